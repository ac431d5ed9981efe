package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Stand-in for Android-PickerView's option picker, a library no registry serves: a dialog with a
 * title that lists the options, marks the selected one and, on the submit button, hands its index
 * to the listener.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int option1, int option2, int option3);
    }

    private final Context context;
    private String cancelText;
    private String submitText;
    private String title;
    private ArrayList<String> options = new ArrayList<>();
    private int selected;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    public void setCancelText(String text) {
        cancelText = text;
    }

    public void setSubmitText(String text) {
        submitText = text;
    }

    public void setTitle(String text) {
        title = text;
    }

    public void setPicker(ArrayList<String> options) {
        this.options = options;
    }

    /** A wheel that wraps around; a list has no ends to join. */
    public void setCyclic(boolean cyclic) {
    }

    public void setSelectOptions(int option) {
        selected = option;
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    public void show() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(options.toArray(new String[0]), selected, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected = which;
                    }
                })
                .setPositiveButton(submitText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null && selected < options.size()) {
                            listener.onOptionsSelect(selected, 0, 0);
                        }
                    }
                })
                .setNegativeButton(cancelText, null)
                .show();
    }
}

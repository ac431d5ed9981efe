/*
 * Extends WebView with a 5-pixel horizontal progress bar laid over its top edge. A WebChromeClient
 * updates the bar as the page loads, hides it at 100% and then dismisses loadingDialog if a caller
 * has set one. onScrollChanged moves the bar by the scroll offset so it stays at the visible top.
 */
package com.ixvenor.wzb.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import com.djtx.gold.R;

import app.reward.core.LoadingDialog;

/*
 *功能说明:带进度条的webview   
 *
 */
public class ProgressWebView extends WebView {

    public ProgressBar progressBar;
    public LoadingDialog loadingDialog;

    public ProgressWebView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.barcolor));
        // Absolute layout parameters place the bar at x 0 and y 0 with full width and 5 pixels of
        // height, so onScrollChanged can move it by setting x and y.
        progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, 5, 0, 0));
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(5);
        addView(progressBar);

        setWebChromeClient(new ProgressChromeClient());
    }

    /**
     * 转化成绝对布视的布局，似乎是对WebView的一个扩展
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Content scrolls under the view, so moving the bar to the scroll offset keeps it at the
        // top of the visible area, not at the top of the page.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /*-******************************内部类************************************-*/
    public class ProgressChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // A finished load hides the bar; the dialog is dismissed only when it is present and
            // showing.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
                if (loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
            } else {
                // A new load after a finished one shows the bar again before its progress is
                // updated.
                if (progressBar.getVisibility() == GONE)
                    progressBar.setVisibility(View.VISIBLE);
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

}

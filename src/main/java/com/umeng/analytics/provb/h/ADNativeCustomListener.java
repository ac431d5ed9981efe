package com.umeng.analytics.provb.h;

import android.view.View;

/** Callbacks of native ads; onClose names the closed ad by its index and view. */
public interface ADNativeCustomListener {
    void onSuccess();

    void onError(ADError error);

    void onClicked();

    void onClose(int index, View view);
}

package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.GdtStandIn;
import com.qq.e.comm.constants.AdPatternType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for a GDT native ad (see com.qq.e.comm.GdtStandIn): title, text and images made from
 * its slot id. Once bound, a tap on a click view is a click and its container on screen an
 * exposure.
 */
public class NativeUnifiedADData {
    private final String posId;
    private final int index;
    private NativeADEventListener listener;

    NativeUnifiedADData(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public int getAdPatternType() {
        return GdtStandIn.patternType(posId);
    }

    public String getTitle() {
        return "GDT " + posId + (index > 0 ? " #" + (index + 1) : "");
    }

    public String getDesc() {
        return "GDT native ad of slot " + posId;
    }

    public String getIconUrl() {
        return GdtStandIn.imageUrl(posId, "icon");
    }

    public String getImgUrl() {
        return getAdPatternType() == AdPatternType.NATIVE_3IMAGE ? "" : GdtStandIn.imageUrl(posId, "img" + index);
    }

    public List<String> getImgList() {
        if (getAdPatternType() != AdPatternType.NATIVE_3IMAGE) return new ArrayList<>();
        return Arrays.asList(GdtStandIn.imageUrl(posId, "a"), GdtStandIn.imageUrl(posId, "b"), GdtStandIn.imageUrl(posId, "c"));
    }

    /**
     * Context and logoParams go unused in this stub and no ad logo is drawn, whereas GDT adds its
     * logo to the container at logoParams.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> {
                if (listener != null) listener.onADClicked();
            });
        }
        GdtStandIn.onShown(container, () -> {
            if (listener != null) listener.onADExposed();
        });
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        listener = null;
    }
}

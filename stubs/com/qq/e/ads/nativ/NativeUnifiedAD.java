package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.GdtStandIn;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for GDT's native ad loader (see com.qq.e.comm.GdtStandIn): count plain ads a load. */
public class NativeUnifiedAD {
    private final String posId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String posId, NativeADUnifiedListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * In this stub the ads are built locally instead of being fetched from GDT's server, as the
     * real loader does.
     */
    public void loadData(final int count) {
        GdtStandIn.post(() -> {
            if (GdtStandIn.isEmpty(posId)) {
                listener.onNoAD(GdtStandIn.emptySlot());
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData(posId, i));
            }
            listener.onADLoaded(ads);
        });
    }
}

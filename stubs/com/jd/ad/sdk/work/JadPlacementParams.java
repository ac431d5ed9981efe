package com.jd.ad.sdk.work;

/**
 * Stand-in for JD's ad request (see com.jd.ad.sdk.JadYunSdk): the placement and a splash's skip
 * time; the plain ads use no other setting.
 */
public class JadPlacementParams {
    public String placementId;
    public int skipTime = 5;

    public static class Builder {
        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        public Builder setSize(float width, float height) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setCloseHide(boolean hide) {
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            return this;
        }

        public Builder setSkipTime(int seconds) {
            params.skipTime = seconds;
            return this;
        }

        public JadPlacementParams build() {
            return params;
        }
    }
}

package com.jd.ad.sdk.work;

/**
 * Stand-in for JD's ad request (see com.jd.ad.sdk.JadYunSdk): the placement and its size in dp.
 */
public class JadPlacementParams {
    public String placementId;
    public float width;
    public float height;
    public boolean supportDeepLink;
    public boolean closeHide;
    public float tolerateTime;
    public int skipTime = 5;

    public static class Builder {
        private final JadPlacementParams params = new JadPlacementParams();

        public Builder setPlacementId(String placementId) {
            params.placementId = placementId;
            return this;
        }

        public Builder setSize(float width, float height) {
            params.width = width;
            params.height = height;
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            params.supportDeepLink = support;
            return this;
        }

        public Builder setCloseHide(boolean hide) {
            params.closeHide = hide;
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            params.tolerateTime = seconds;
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

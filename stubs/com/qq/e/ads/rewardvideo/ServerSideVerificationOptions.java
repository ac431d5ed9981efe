package com.qq.e.ads.rewardvideo;

/**
 * Stand-in for GDT's server-side verification options of a reward video (see
 * com.qq.e.comm.GdtStandIn.verifyReward): the user id and custom data sent with the reward.
 */
public class ServerSideVerificationOptions {
    public final String userId;
    public final String customData;

    private ServerSideVerificationOptions(Builder builder) {
        userId = builder.userId;
        customData = builder.customData;
    }

    public static class Builder {
        private String userId;
        private String customData;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}

package com.qq.e.ads.rewardvideo;

/**
 * Stand-in for GDT's server-side verification options of a reward video (see
 * com.qq.e.comm.GdtStandIn.verifyReward): the user id sent with the reward.
 */
public class ServerSideVerificationOptions {
    public final String userId;

    private ServerSideVerificationOptions(Builder builder) {
        userId = builder.userId;
    }

    public static class Builder {
        private String userId;

        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            return this;
        }

        public ServerSideVerificationOptions build() {
            return new ServerSideVerificationOptions(this);
        }
    }
}

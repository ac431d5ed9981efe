/*
 * Holds the sizes an ad request asks for: a container size for express views and an image size for
 * self-rendered ads. Values are set on Builder and copied into a new AdParameter by build(). Any
 * size left unset stays 0. The two constants are Android's wrap-content and match-parent layout
 * values, so either can be passed where a size is expected.
 */
package com.calsator.libs.open;

import android.view.ViewGroup;

public class AdParameter {
    public int mExpressViewAcceptedWidth;
    public int mExpressViewAcceptedHeight;
    public int mImgAcceptedWidth;
    public int mImgAcceptedHeight;

    //ExpressView在广告展示容器的尺寸
    public static final int AUTO_HEIGHT = ViewGroup.LayoutParams.WRAP_CONTENT;
    public static final int FULL_WIDTH = ViewGroup.LayoutParams.MATCH_PARENT;

    //ExpressView在广告展示容器的尺寸
    //自渲染方式的图片尺寸
    public int getExpressViewAcceptedHeight() {
        return mExpressViewAcceptedHeight;
    }

    public int getExpressViewAcceptedWidth() {
        return mExpressViewAcceptedWidth;
    }


    public int getImgAcceptedHeight() {
        return mImgAcceptedHeight;
    }

    public int getImgAcceptedWidth() {
        return mImgAcceptedWidth;
    }


    /**
     * Each setter returns the builder so calls can be chained. Each build() call makes a separate
     * AdParameter holding the builder's values at that moment.
     */
    public static class Builder {
        //ExpressView在广告展示容器的尺寸
        public int mExpressViewAcceptedWidth = 0;
        public int mExpressViewAcceptedHeight = 0;


        //图片尺寸
        public int mImgAcceptedWidth = 0;
        public int mImgAcceptedHeight = 0;

        public Builder() {
        }

        public Builder setExpressViewAcceptedSize(int expressViewWidth, int expressViewHeight) {
            this.mExpressViewAcceptedWidth = expressViewWidth;
            this.mExpressViewAcceptedHeight = expressViewHeight;
            return this;
        }

        public Builder setImageAcceptedSize(int imgAcceptedWidth, int imgAcceptedHeight) {
            this.mImgAcceptedWidth = imgAcceptedWidth;
            this.mImgAcceptedHeight = imgAcceptedHeight;
            return this;
        }

        public AdParameter build() {
            AdParameter adParameter = new AdParameter();
            adParameter.mExpressViewAcceptedWidth = mExpressViewAcceptedWidth;
            adParameter.mExpressViewAcceptedHeight = mExpressViewAcceptedHeight;
            adParameter.mImgAcceptedWidth = mImgAcceptedWidth;
            adParameter.mImgAcceptedHeight = mImgAcceptedHeight;
            return adParameter;
        }
    }
}

package app.reward;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;

/**
 * One image request of ImageLoader: override() and placeholder() change it in place, into() starts
 * it for a view.
 */
public class RequestBuilder<T> {
    private com.bumptech.glide.RequestBuilder<T> request;

    RequestBuilder(com.bumptech.glide.RequestBuilder<T> request) {
        this.request = request;
    }

    public RequestBuilder<T> override(int width, int height) {
        request = request.apply(RequestOptions.overrideOf(width, height));
        return this;
    }

    public RequestBuilder<T> placeholder(int resourceId) {
        request = request.apply(RequestOptions.placeholderOf(resourceId));
        return this;
    }

    public void into(ImageView view) {
        request.into(view);
    }
}

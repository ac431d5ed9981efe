package app.reward;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Loads images into views: with(context).load(url) gives a request to size and place; Glide does
 * the fetching, decoding and caching.
 */
public class ImageLoader {
    private final RequestManager glide;

    private ImageLoader(RequestManager glide) {
        this.glide = glide;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(glide.load(url));
    }
}

/*
 * Wraps Glide so that a caller either loads a model straight into an ImageView or only warms
 * Glide's cache with it, and one shared instance comes from getInstance.
 */
package image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads a picture (a URL or a drawable resource) into a view through Glide.
 */
public class ImageLoader {

    public static ImageLoader getInstance() {
        return Holder.INSTANCE;
    }

    public void loadImage(Context context, Object model, ImageView view) {
        Glide.with(context).load(model).into(view);
    }

    /** Fetches a picture into Glide's cache ahead of showing it. */
    public void loadImage(Context context, Object model) {
        Glide.with(context).load(model).preload();
    }

    /**
     * The JVM initialises Holder, and so INSTANCE, once, on the first call to getInstance.
     */
    static class Holder {
        static final ImageLoader INSTANCE = new ImageLoader();
    }
}

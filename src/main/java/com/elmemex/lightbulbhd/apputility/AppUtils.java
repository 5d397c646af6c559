/*
 * Shows an image from a URL in an ImageView through the shared Universal Image Loader instance,
 * setting it up with default settings the first time it is used. Images are cached in memory and
 * on disk, and the backpng drawable replaces any image that fails to load.
 */
package com.elmemex.lightbulbhd.apputility;

import android.content.Context;
import android.widget.ImageView;

import com.elmemex.lightbulbhd.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AppUtils {
    public void setImageHomeSlider(String url, ImageView view, int position, Context context) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            // The context of the first caller sets up the shared loader, and every later call
            // reuses it.
            imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnFail(R.drawable.backpng)
                .build();
        imageLoader.displayImage(url, view, options);
    }
}

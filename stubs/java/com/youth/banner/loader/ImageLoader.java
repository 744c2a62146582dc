/*
 * Stand-in for youth Banner 1.4's ImageLoader: the app's loader (widget.BannerImageLoader)
 * extends it; the Banner stand-in asks it for one image view per page and to show a path in it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}

/*
 * Lets the banner create a Fresco view for each page and load that view from a string address.
 */
package com.lorleto.shoutalliance.widget;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 的图片加载：每页一个 SimpleDraweeView，由 Fresco 加载 String 地址。
 */
public class BannerImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The cast requires every banner path to be a String; any other type throws
        // ClassCastException.
        imageView.setImageURI(Uri.parse((String) path));
    }

    @Override
    public ImageView createImageView(Context context) {
        return new SimpleDraweeView(context);
    }
}

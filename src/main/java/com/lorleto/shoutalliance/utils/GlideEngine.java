/*
 * Does Matisse's image loading by setting each Uri directly on the ImageView, and ignores the
 * resize sizes. Thumbnails show the placeholder first. GIFs are shown as still images, because
 * supportAnimatedGif returns false.
 */
package com.lorleto.shoutalliance.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * Matisse 的图片加载：Uri 直接交给 ImageView（SimpleDraweeView 时由 Fresco 加载）。
 */
public class GlideEngine implements ImageEngine {

    @Override
    public void loadThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // The placeholder is set first so that it shows until setImageURI replaces it, for example
        // while a Fresco view is still loading.
        imageView.setImageDrawable(placeholder);
        imageView.setImageURI(uri);
    }

    @Override
    public void loadGifThumbnail(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        // GIF thumbnails take the same path as still thumbnails.
        loadThumbnail(context, resize, placeholder, imageView, uri);
    }

    @Override
    public void loadImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        imageView.setImageURI(uri);
    }

    @Override
    public void loadGifImage(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        imageView.setImageURI(uri);
    }

    @Override
    public boolean supportAnimatedGif() {
        // Tells Matisse not to animate GIFs with this engine.
        return false;
    }
}

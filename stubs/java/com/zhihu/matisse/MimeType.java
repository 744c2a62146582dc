/*
 * Stand-in for Matisse's MimeType: the kinds of media a pick may choose. The app picks images
 * only, handed to the device's picker as one type, image/*.
 */
package com.zhihu.matisse;

import java.util.EnumSet;
import java.util.Set;

public enum MimeType {
    /**
     * Matisse instead has one constant per image format, not one wildcard.
     */
    IMAGE("image/*");

    private final String mMimeTypeName;

    MimeType(String mimeTypeName) {
        mMimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofImage() {
        return EnumSet.of(IMAGE);
    }

    @Override
    public String toString() {
        return mMimeTypeName;
    }
}

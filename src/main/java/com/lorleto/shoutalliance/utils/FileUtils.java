package com.lorleto.shoutalliance.utils;

import android.content.Context;

import java.io.File;

/**
 * Resolves the app-private "doc" directory used for downloaded documents.
 */
public class FileUtils {

    /**
     * 下载文档的目录，不存在时创建。
     */
    public static String getDocFilePath(Context context) {
        File dir = context.getExternalFilesDir("doc");
        // External storage can be unavailable, in which case this falls back to internal storage.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "doc");
        }
        // mkdirs does nothing when the directory already exists.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}

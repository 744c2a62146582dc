/*
 * Downloads a URL into a file through one lazily created OkHttpClient and reports to an
 * OnDownloadListener. download enqueues an asynchronous GET. The response body is copied into
 * saveDir/fileName in 2048-byte chunks, and a percent is posted after each chunk, followed by
 * success or failure. Every listener call is posted through mainHandler, so it runs on the main
 * thread. Only the most recent Call is kept, which is the one cancelDownload acts on.
 */
package com.lorleto.shoutalliance.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadUtils {
    private final OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Created on the first get() and shared by every caller afterwards.
     */
    private static DownloadUtils downloadUtil;
    private Call call;

    public static DownloadUtils get() {
        if (downloadUtil == null) {
            downloadUtil = new DownloadUtils();
        }
        return downloadUtil;
    }

    /**
     * Acts on the Call stored by the latest download, so it has to follow a download call.
     */
    public void cancelDownload() {
        call.cancel();
    }

    private DownloadUtils() {
        okHttpClient = new OkHttpClient();
    }

    /**
     * @param url      下载连接
     * @param saveDir  储存下载文件的目录
     * @param listener 下载监听
     */
    public void download(final String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        final Request request = new Request.Builder().url(url).build();
        // Overwrites the stored Call. Earlier downloads keep running but can no longer be reached
        // through cancelDownload.
        call = okHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp worker thread, as does onResponse; every listener callback is
                // posted to the main thread, so listeners may touch the UI.
                postFailed(listener);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;

                try {
                    is = response.body().byteStream();
                    // An error status (404, 500) carries an error page, not the file.
                    if (!response.isSuccessful()) {
                        postFailed(listener);
                        return;
                    }
                    // OkHttp reports -1 when the length is unknown, and then the computed progress
                    // comes out negative.
                    long total = response.body().contentLength();

                    File file = new File(saveDir, fileName);
                    // Opening the stream creates the file or truncates an existing one. saveDir
                    // has to exist already.
                    fos = new FileOutputStream(file);
                    long sum = 0;

                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                        sum += len;
                        // Float division keeps a fraction that long division would cut to 0. For
                        // example, sum 51200 and total 204800 give 0.25 * 100 = 25. The value is
                        // copied into a final local on each pass, so each posted Runnable reports
                        // the value from its own chunk.
                        final int progress = (int) (sum * 1.0f / total * 100);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onDownloading(progress);
                            }
                        });
                    }
                    fos.flush();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess();
                        }
                    });
                } catch (Exception e) {
                    // Any exception while reading or writing reports failure. The partly written
                    // file is left on disk.
                    postFailed(listener);
                    return;
                } finally {
                    // Runs on both the return and the normal path. Close errors are ignored so
                    // that one failing close does not skip the other.
                    try {
                        if (is != null)
                            is.close();
                    } catch (IOException e) {
                    }

                    try {
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }

    /**
     * Each failure path goes through here, so onDownloadFailed always runs on the main thread.
     */
    private void postFailed(final OnDownloadListener listener) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed();
            }
        });
    }

    /**
     * onDownloading may be called many times. Every path through the callbacks then posts exactly
     * one onDownloadSuccess or onDownloadFailed per request.
     */
    public interface OnDownloadListener {

        /**
         * 下载成功
         */
        void onDownloadSuccess();

        /**
         * @param progress 下载进度
         */
        void onDownloading(int progress);

        /**
         * 下载失败
         */
        void onDownloadFailed();
    }
}

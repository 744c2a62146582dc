/*
 * Adds a header to outgoing OkHttp requests: when PreferenceUtils reports a logged-in user, it
 * puts the stored user token in a "token" header, then passes the request on. Every request that
 * goes through this interceptor gets the same check. Nothing else about the request is changed,
 * and the response is passed back as it came.
 */
package com.lorleto.shoutalliance.http;

import com.lorleto.shoutalliance.utils.PreferenceUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * App 公共参数拦截器
 */

public class CommonInterceptor implements Interceptor {
    private static final String TAG = CommonInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        // newBuilder starts from a copy of the original request, so its URL, method, body and
        // existing headers are kept. addHeader appends rather than replaces, so a request that
        // already has a "token" header would send both.
        Request.Builder requestBuilder = originalRequest.newBuilder();
        // Request customization: add request headers

        if (PreferenceUtils.isLogin()) {
            // The header value is the stored token itself, as getCommonMap carries it. The
            // interceptor adds it only while PreferenceUtils reports a logged-in user, so
            // anonymous requests carry no token header.
            requestBuilder.addHeader("token", PreferenceUtils.getUserToken());
        }

        // The rebuilt request goes down the chain, and whatever response comes back is returned
        // untouched.
        return chain.proceed(requestBuilder.build());
    }

    private String getHeadersByReflection(MultipartBody.Part part) {
        Headers headers = null;
        try {
            Field headerField = MultipartBody.Part.class.getDeclaredField("headers");
            headerField.setAccessible(true);
            headers = (Headers) headerField.get(part);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return headers != null ? headers.get("Content-Disposition").replace("form-data; name=", "").
                substring(1, headers.get("Content-Disposition").replace("form-data; name=", "").
                        length() - 1) : "";
    }

    private String getBodyByReflection(MultipartBody.Part part) {
        RequestBody requestBody = null;
        try {
            Field bodyField = MultipartBody.Part.class.getDeclaredField("body");
            bodyField.setAccessible(true);
            requestBody = (RequestBody) bodyField.get(part);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String body = "";
        if (requestBody != null) {
            try {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                body = buffer.readUtf8();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return body;
    }

    private Map<String, String> getCommonMap() {
        Map<String, String> commonMap = new HashMap<>();
        if (PreferenceUtils.isLogin()) {
            commonMap.put("token", PreferenceUtils.getUserToken());
        }
        return commonMap;
    }
}

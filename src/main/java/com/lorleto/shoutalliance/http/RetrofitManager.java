/*
 * Builds one Retrofit instance per RetrofitManager object with fixed timeouts, an added
 * interceptor, Gson parsing and RxJava 2 Observable results, and exposes it through the protected
 * field.
 */
package com.lorleto.shoutalliance.http;

import com.lorleto.shoutalliance.data.Config;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    /**
     * Must stay declared above retrofit. Field initializers run top to bottom, so below it this
     * would still be null when initRetrofit unboxes it, throwing NullPointerException.
     */
    private Long DEFAULT_TIMEOUT = 10L;

    protected Retrofit retrofit = initRetrofit();

    private Retrofit initRetrofit() {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder();
        //设置超时时间
        okBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
        okBuilder.writeTimeout(10, TimeUnit.SECONDS);
        okBuilder.readTimeout(30, TimeUnit.SECONDS);

        okBuilder.addInterceptor(new CommonInterceptor());

        return new Retrofit.Builder()
                .baseUrl(Config.URL_FLAG)
                .client(okBuilder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

}

/*
 * Makes Glide load every GlideUrl through an OkHttp client derived from the shared
 * HttpClientHolder client. Each request carries its own full url as its Referer header.
 */
package com.huawei.it.xinsheng;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import app.network.HttpClientHolder;

public class CustomGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Glide's default builder options are kept unchanged.
        super.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

        // Image requests carry their own url as Referer
        OkHttpClient client = HttpClientHolder.getInstance().getClient()
                .newBuilder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // header() replaces any Referer already set, so the value is always the
                        // request's own url.
                        Request originalRequest = chain.request();
                        Request request = originalRequest.newBuilder()
                                .header("Referer", originalRequest.url().toString())
                                .build();
                        return chain.proceed(request);
                    }
                })
                .build();
        // replace drops Glide's built-in GlideUrl to InputStream loaders, so image downloads go
        // only through this client. newBuilder produced a separate client, so the shared one does
        // not get the interceptor.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(client));
    }
}

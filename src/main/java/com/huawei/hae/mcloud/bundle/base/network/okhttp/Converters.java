/*
 * Chooses how an OkHttp Response body becomes a result: raw string, byte stream, or an object or
 * array parsed with Gson. The converter is picked either from the callback's type or from a
 * requested Class. The string and stream converters hold no state and are shared; bean converters
 * are created for each call because each holds its target class. A JSON syntax error is logged and
 * turned into a null result instead of an exception.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.huawei.hae.mcloud.bundle.base.network.NetworkConstants;
import com.huawei.hae.mcloud.bundle.base.network.callback.BeanCallback;
import com.huawei.hae.mcloud.bundle.base.network.callback.InputStreamCallback;
import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.base.network.callback.StringCallback;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Response;

public final class Converters {
    private static final StringConverter STRING_CONVERT = new StringConverter();
    private static final InputStreamConverter INPUT_STREAM_CONVERTER = new InputStreamConverter();

    /**
     * A null callback yields a null converter, so the caller must check for it. The StringCallback
     * test runs first and wins over the later tests, and any other callback type falls back to
     * string conversion.
     */
    public static Converter getConverter(NetworkCallback networkCallback) {
        if (networkCallback == null) {
            return null;
        } else if (networkCallback instanceof StringCallback) {
            return STRING_CONVERT;
        } else if (networkCallback instanceof InputStreamCallback) {
            return INPUT_STREAM_CONVERTER;
        } else if (networkCallback instanceof BeanCallback) {
            BeanCallback beanCallback = (BeanCallback) networkCallback;
            // For example, User[].class selects BeanArrayConverter and User.class selects
            // BeanConverter.
            return beanCallback.getResultType().isArray() ? new BeanArrayConverter(beanCallback.getResultType()) : new BeanConverter(beanCallback.getResultType());
        }
        return STRING_CONVERT;
    }

    /**
     * A null resultType fails both equality tests and then throws NullPointerException at
     * isArray().
     */
    public static Converter getConverter(Class resultType) {
        if (resultType == String.class) {
            return STRING_CONVERT;
        } else if (resultType == InputStream.class) {
            return INPUT_STREAM_CONVERTER;
        } else {
            return resultType.isArray() ? new BeanArrayConverter<>(resultType) : new BeanConverter<>(resultType);
        }
    }

    @FunctionalInterface
    public interface Converter<T> {
        /**
         * 转换
         *
         * @param response Response
         * @return T
         * @throws IOException IOException
         */
        T convert(Response response) throws IOException;
    }

    public static class StringConverter implements Converter<String> {
        @Override
        public String convert(Response response) throws IOException {
            // string() reads the whole body into memory and closes it, so the same response body
            // cannot be read again afterwards.
            return response.body().string();
        }
    }

    public static class InputStreamConverter implements Converter<InputStream> {
        @Override
        public InputStream convert(Response response) throws IOException {
            // The stream is handed over still open; whoever reads it must close it to release the
            // underlying connection.
            return response.body().byteStream();
        }
    }

    public static class BeanConverter<T> implements Converter<T> {
        private final Class<T> mClass;

        public BeanConverter(Class<T> mClass) {
            this.mClass = mClass;
        }

        @Override
        public T convert(Response response) throws IOException {
            T object = null;
            // A null response gives null with no logging.
            if (response != null) {
                try {
                    String result = response.body().string();
                    // A new Gson is built on every call. An empty body also yields null, so
                    // success handlers must accept a null object.
                    object = new GsonBuilder().disableHtmlEscaping().create().fromJson(result, mClass);
                } catch (JsonSyntaxException e) {
                    MLog.w(NetworkConstants.TAG, "", e);
                }
            }
            return object;
        }
    }

    public static class BeanArrayConverter<T> implements Converter<T[]> {
        private final Class<T[]> mClass;

        public BeanArrayConverter(Class<T[]> clazz) {
            this.mClass = clazz;
        }

        @Override
        public T[] convert(Response response) throws IOException {
            T[] object = null;
            if (response != null) {
                try {
                    String result = response.body().string();
                    // Same flow as BeanConverter, except Gson is given the array class, so the
                    // body must be a JSON array.
                    object = new GsonBuilder().disableHtmlEscaping().create().fromJson(result, mClass);
                } catch (JsonSyntaxException e) {
                    MLog.w(NetworkConstants.TAG, "", e);
                }
            }
            return object;
        }
    }
}

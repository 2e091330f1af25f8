package com.huawei.hae.mcloud.bundle.base.network;

import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;

import java.io.File;
import java.util.Map;

/**
 * The blocking and the callback forms of the requests that Network offers.
 */
public interface NetworkContract {

    interface INetworkSync {
        <T> NetworkResponse<T> get(String url, Map<String, String> headers, Map<String, String> params, Class<T> resultType);

        <T> NetworkResponse<T> post(String url, Map<String, String> headers, String body, Class<T> resultType, NetworkProgress progress);

        <T> NetworkResponse<T> put(String url, Map<String, String> headers, String body, Class<T> resultType, NetworkProgress progress);

        <T> NetworkResponse<T> delete(String url, Map<String, String> headers, Map<String, String> params, Class<T> resultType);

        <T> NetworkResponse<T> post(String url, Map<String, String> headers, Map<String, String> form, Class<T> resultType, NetworkProgress progress);

        <T> NetworkResponse<T> upload(String url, Map<String, String> headers, File file, Class<T> resultType, NetworkProgress progress);

        <T> NetworkResponse<T> upload(String url, Map<String, String> headers, File[] files, Class<T> resultType, NetworkProgress progress);

        <T> NetworkResponse<T> upload(String url, Map<String, String> headers, Map<String, String> datas, Map<String, File> files,
                                      Class<T> resultType, NetworkProgress progress);
    }

    interface INetworkAsync {
        void get(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback,
                 String className, String methodName, long startElapsedRealtime);

        void delete(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback,
                    String className, String methodName, long startElapsedRealtime);

        void put(String url, Map<String, String> headers, String body, NetworkCallback callback,
                 String className, String methodName, long startElapsedRealtime);

        void post(String url, Map<String, String> headers, String body, NetworkCallback callback,
                  String className, String methodName, long startElapsedRealtime);

        void upload(String url, Map<String, String> headers, File file, NetworkCallback callback,
                    String className, String methodName, long startElapsedRealtime);

        void upload(String url, Map<String, String> headers, File[] files, NetworkCallback callback,
                    String className, String methodName, long startElapsedRealtime);

        void post(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback,
                  String className, String methodName, long startElapsedRealtime);

        void upload(String url, Map<String, String> headers, Map<String, String> datas, Map<String, File> files,
                    NetworkCallback callback, String className, String methodName, long startElapsedRealtime);
    }
}

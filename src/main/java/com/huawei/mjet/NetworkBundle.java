/*
 * Declares a network service contract and a singleton Proxy that carries each call over MBusAccess
 * to the service registered under the alias in SERVICES_ALISA. The contract covers connectivity
 * checks, HTTP form, put, post, delete and get calls, login and logout, file and EDM uploads,
 * stream-to-string conversion, network and speed monitors, and cookie invalidation. Each operation
 * has a blocking method and an Async twin that passes a Callback to the bus instead of returning a
 * value, and most operations also have ForJS forms that take an IBinder and a ParcelableContext
 * where the others take a Context. Blocking proxy methods catch every Exception, log it through
 * LogTools and return false or null. Async proxy methods catch nothing.
 */
package com.huawei.mjet;

import android.content.Context;
import android.os.IBinder;

import com.huawei.hae.mcloud.bundle.log.LogTools;
import com.huawei.hae.mcloud.rt.mbus.access.BusAccessException;
import com.huawei.hae.mcloud.rt.mbus.access.Callback;
import com.huawei.hae.mcloud.rt.mbus.access.MBusAccess;
import com.huawei.hae.mcloud.rt.mbus.access.ParcelableContext;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 网络服务
 */
public interface NetworkBundle {
    /**
     * 服务的别名
     */
    String SERVICES_ALISA = "NetworkBundle";

    /**
     * 判断网络是否可用
     *
     * @param context 上下文对象
     * @return boolean 如果可用则返回true,如果不可用则返回false
     */
    boolean isNetworkAvailable(Context context);

    /**
     * 判断网络是否可用
     *
     * @param callback 回调函数
     * @param context 上下文对象
     */
    void isNetworkAvailableAsync(Callback<Boolean> callback, Context context);

    /**
     * 判断网络是否可用
     *
     * @param binder 实例对象
     * @param context 上下文对象
     * @return boolean 如果可用则返回true,如果不可用则返回false
     */
    boolean isNetworkAvailableForJS(IBinder binder, ParcelableContext context);

    /**
     * 判断网络是否可用
     *
     * @param callback 回调函数
     * @param binder 实例对象
     * @param context 上下文对象
     */
    void isNetworkAvailableForJSAsync(Callback<Boolean> callback, IBinder binder, ParcelableContext context);

    /**
     * 获取可用网络
     *
     * @param context 上下文对象
     * @return int[] 可用网络
     */
    int[] getAvailableNetwork(Context context);

    /**
     * 获取可用网络
     *
     * @param callback 回调函数
     * @param context 上下文对象
     */
    void getAvailableNetworkAsync(Callback<int[]> callback, Context context);

    /**
     * 获取可用网络
     *
     * @param binder 实例对象
     * @param context 上下文对象
     * @return int[] 可用网络
     */
    int[] getAvailableNetworkForJS(IBinder binder, ParcelableContext context);

    /**
     * 获取可用网络
     *
     * @param callback 回调函数
     * @param binder 实例对象
     * @param context 上下文对象
     */
    void getAvailableNetworkForJSAsync(Callback<int[]> callback, IBinder binder, ParcelableContext context);

    /**
     * 取消某个http请求
     *
     * @param seq 请求编号
     */
    void cancel(String seq);

    /**
     * 取消某个http请求
     *
     * @param seq 请求编号
     * @param binder 实例对象
     * @param context 上下文对象
     */
    void cancelForJS(String seq, IBinder binder, ParcelableContext context);

    /**
     * 取消某个http请求
     *
     * @param callback 回调函数
     * @param seq 请求编号
     * @param binder 实例对象
     * @param context 上下文对象
     */
    void cancelForJSAsync(Callback<Void> callback, String seq, IBinder binder, ParcelableContext context);

    /**
     * 取消某个http请求
     *
     * @param callback 回调函数
     * @param seq 请求编号
     */
    void cancelAsync(Callback<Void> callback, String seq);

    /**
     * http的方式提交form
     *
     * @param context 当前上下文
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headerParams 头部参数
     * @param formParams 请求参数
     * @return 请求结果
     */
    HashMap<String, Object> httpForm(Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headerParams, Map<String, Object> formParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交form
     *
     * @param callback 回调函数
     * @param context 当前上下文
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headerParams 头部参数
     * @param formParams 请求参数
     */
    void httpFormAsync(Callback<HashMap<String, Object>> callback, Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headerParams, Map<String, Object> formParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交form
     *
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headerParams 头部参数
     * @param formParams 请求参数
     * @param binder 实例对象
     * @param context 当前上下文
     * @return 请求结果
     */
    HashMap<String, Object> httpFormForJS(String seq, String url, boolean ssl, boolean useCookie, Object headerParams, Object formParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交form
     *
     * @param callback 回调函数
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headerParams 头部参数
     * @param formParams 请求参数
     * @param binder 实例对象
     * @param context 当前上下文
     */
    void httpFormForJSAsync(Callback<HashMap<String, Object>> callback, String seq, String url, boolean ssl, boolean useCookie, Object headerParams, Object formParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交http put
     *
     * @param context 当前上下文
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headParams header参数
     * @param bodyParams 请求参数
     * @return 请求结果
     */
    HashMap<String, Object> httpPut(Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headParams, String bodyParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交http put
     *
     * @param callback 回调函数
     * @param context 当前上下文
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headParams header参数
     * @param bodyParams 请求参数
     */
    void httpPutAsync(Callback<HashMap<String, Object>> callback, Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headParams, String bodyParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交http put
     *
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headParams header参数
     * @param bodyParams 请求参数
     * @param binder 实例对象
     * @param context 当前上下文
     * @return 请求结果
     */
    HashMap<String, Object> httpPutForJS(String seq, String url, boolean ssl, boolean useCookie, Object headParams, String bodyParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交http put
     *
     * @param callback 回调函数
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headParams header参数
     * @param bodyParams 请求参数
     * @param binder 实例对象
     * @param context 当前上下文
     */
    void httpPutForJSAsync(Callback<HashMap<String, Object>> callback, String seq, String url, boolean ssl, boolean useCookie, Object headParams, String bodyParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交http post
     *
     * @param context 当前上下文
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headParams header参数
     * @param bodyParams 请求参数
     * @return 请求结果
     */
    HashMap<String, Object> httpPost(Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headParams, String bodyParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交http post
     *
     * @param callback 回调函数
     * @param context 当前上下文
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headParams header参数
     * @param bodyParams 请求参数
     */
    void httpPostAsync(Callback<HashMap<String, Object>> callback, Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headParams, String bodyParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交http post
     *
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headParams header参数
     * @param bodyParams 请求参数
     * @param binder 实例对象
     * @param context 当前上下文
     * @return 请求结果
     */
    HashMap<String, Object> httpPostForJS(String seq, String url, boolean ssl, boolean useCookie, Object headParams, String bodyParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交http post
     *
     * @param callback 回调函数
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headParams header参数
     * @param bodyParams 请求参数
     * @param binder 实例对象
     * @param context 当前上下文
     */
    void httpPostForJSAsync(Callback<HashMap<String, Object>> callback, String seq, String url, boolean ssl, boolean useCookie, Object headParams, String bodyParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交http delete
     *
     * @param context 当前上下文
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headParams header参数
     * @return 请求结果
     */
    HashMap<String, Object> httpDelete(Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交http delete
     *
     * @param callback 回调函数
     * @param context 当前上下文
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headParams header参数
     */
    void httpDeleteAsync(Callback<HashMap<String, Object>> callback, Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交http delete
     *
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headParams header参数
     * @param binder 实例对象
     * @param context 当前上下文
     * @return 请求结果
     */
    HashMap<String, Object> httpDeleteForJS(String seq, String url, boolean ssl, boolean useCookie, Object headParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交http delete
     *
     * @param callback 回调函数
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headParams header参数
     * @param binder 实例对象
     * @param context 当前上下文
     */
    void httpDeleteForJSAsync(Callback<HashMap<String, Object>> callback, String seq, String url, boolean ssl, boolean useCookie, Object headParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交http get
     *
     * @param context 当前上下文
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headParams header参数
     * @return 请求结果
     */
    HashMap<String, Object> httpGet(Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交http get
     *
     * @param callback 回调函数
     * @param context 当前上下文
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headParams header参数
     */
    void httpGetAsync(Callback<HashMap<String, Object>> callback, Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交http get
     *
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headParams header参数
     * @param binder 实例对象
     * @param context 当前上下文
     * @return 请求结果
     */
    HashMap<String, Object> httpGetForJS(String seq, String url, boolean ssl, boolean useCookie, Object headParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * http的方式提交http get
     *
     * @param callback 回调函数
     * @param seq 请求序列号
     * @param url 请求路径
     * @param ssl 是否使用安全ssl通道
     * @param useCookie 是否使用cookie
     * @param headParams header参数
     * @param binder 实例对象
     * @param context 当前上下文
     */
    void httpGetForJSAsync(Callback<HashMap<String, Object>> callback, String seq, String url, boolean ssl, boolean useCookie, Object headParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * 登录
     *
     * @param context 上下文
     * @param url 路径
     * @param headParam 头部参数
     * @param bodyParams 业务体
     * @return 返回
     */
    HashMap<String, Object> login(Context context, String url, Map<String, String> headParam, Map<String, Object> bodyParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * 登录
     *
     * @param callback 回调函数
     * @param context 上下文
     * @param url 路径
     * @param headParam 头部参数
     * @param bodyParams 业务体
     */
    void loginAsync(Callback<HashMap<String, Object>> callback, Context context, String url, Map<String, String> headParam, Map<String, Object> bodyParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * 登出
     *
     * @param context 上下文
     * @param url 路径
     * @param headParam 头部参数
     * @param bodyParams 业务体
     * @return 返回
     */
    HashMap<String, Object> logout(Context context, String url, Map<String, String> headParam, Map<String, Object> bodyParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * 登出
     *
     * @param callback 回调函数
     * @param context 上下文
     * @param url 路径
     * @param headParam 头部参数
     * @param bodyParams 业务体
     */
    void logoutAsync(Callback<HashMap<String, Object>> callback, Context context, String url, Map<String, String> headParam, Map<String, Object> bodyParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * 上传大数据文件
     *
     * @param context 上下文
     * @param url 请求路径
     * @param headers 请求头部参数
     * @param useCookie 是否需要携带Cookie
     * @param files 上传的文件
     * @return 结果
     */
    HashMap<String, Object> uploadBigDataFile(Context context, String url, Map<String, String> headers, boolean useCookie, File[] files) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException;

    /**
     * 上传大数据文件
     *
     * @param callback 回调函数
     * @param context 上下文
     * @param url 请求路径
     * @param headers 请求头部参数
     * @param useCookie 是否需要携带Cookie
     * @param files 上传的文件
     */
    void uploadBigDataFileAsync(Callback<HashMap<String, Object>> callback, Context context, String url, Map<String, String> headers, boolean useCookie, File[] files) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException;

    /**
     * 上传文件
     *
     * @param context 上下文
     * @param url 请求地址
     * @param headers 头部参数
     * @param useCookie 是否使用cookie
     * @param files 上传的文件
     * @return http请求结果
     */
    HashMap<String, Object> uploadFile(Context context, String url, Map<String, String> headers, boolean useCookie, File[] files) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * 上传文件
     *
     * @param callback 回调函数
     * @param context 上下文
     * @param url 请求路径
     * @param headers 头部参数
     * @param useCookie 是否使用cookie
     * @param files 上传的文件
     */
    void uploadFileAsync(Callback<HashMap<String, Object>> callback, Context context, String url, Map<String, String> headers, boolean useCookie, File[] files) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * EDM上传
     *
     * @param context 上下文
     * @param seq 流水号
     * @param headers 头部
     * @param body 请求体的所有参数包括文件信息
     * @param connectTimeout 连接超时时间
     * @param readTimeOut 读取超时时间
     * @return 结果
     */
    HashMap<String, Object> edmUpload(Context context, String seq, Map<String, String> headers, Map<String, Object> body, long connectTimeout, long readTimeOut) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * EDM上传
     *
     * @param callback 回调函数
     * @param context 上下文
     * @param seq 流水号
     * @param headers 头部
     * @param body 请求体的所有参数包括文件信息
     * @param connectTimeout 连接超时时间
     * @param readTimeOut 读取超时时间
     */
    void edmUploadAsync(Callback<HashMap<String, Object>> callback, Context context, String seq, Map<String, String> headers, Map<String, Object> body, long connectTimeout, long readTimeOut) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * EDM的http post请求
     *
     * @param context 上下文
     * @param url 请求路径
     * @param useSsl 是否使用ssl
     * @param useCookie 是否需要Cookie
     * @param headers 头部
     * @param body 请求体
     * @return 结果
     */
    HashMap<String, Object> edmHttpPost(Context context, String url, boolean useSsl, boolean useCookie, Map<String, String> headers, String body) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * EDM的http post请求
     *
     * @param callback 回调函数
     * @param context 上下文
     * @param url 请求路径
     * @param useSsl 是否使用ssl
     * @param useCookie 是否需要Cookie
     * @param headers 头部
     * @param body 请求体
     */
    void edmHttpPostAsync(Callback<HashMap<String, Object>> callback, Context context, String url, boolean useSsl, boolean useCookie, Map<String, String> headers, String body) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * EDM文件上传
     *
     * @param context 上下文
     * @param seq 流水号
     * @param headers 头部
     * @param body 请求体的所有参数包括文件信息
     * @param connectTimeout 连接超时时间
     * @param readTimeOut 读取超时时间
     * @param binder 实例对象
     * @return 结果
     */
    HashMap<String, Object> edmFileUpload(Context context, String seq, Map<String, String> headers, Map<String, Object> body, long connectTimeout, long readTimeOut, IBinder binder) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * EDM文件上传
     *
     * @param callback 回调函数
     * @param context 上下文
     * @param seq 流水号
     * @param headers 头部
     * @param body 请求体的所有参数包括文件信息
     * @param connectTimeout 连接超时时间
     * @param readTimeOut 读取超时时间
     * @param binder 实例对象
     */
    void edmFileUploadAsync(Callback<HashMap<String, Object>> callback, Context context, String seq, Map<String, String> headers, Map<String, Object> body, long connectTimeout, long readTimeOut, IBinder binder) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException;

    /**
     * 将Inputstream转换为一个字符串
     *
     * @param inputstream 请求结果Inputstream
     * @param charset 字符集
     * @return 请求结果
     */
    String inputStream2String(InputStream inputstream, String charset) throws IOException;

    /**
     * 将Inputstream转换为一个字符串
     *
     * @param callback 回调函数
     * @param inputstream 请求结果Inputstream
     * @param charset 字符集
     */
    void inputStream2StringAsync(Callback<String> callback, InputStream inputstream, String charset) throws IOException;

    /**
     * 是否为移动网络
     *
     * @param context 上下文
     * @return .
     */
    boolean isMobileNetwork(Context context) throws IllegalStateException;

    /**
     * 是否为移动网络
     *
     * @param callback 回调函数
     * @param context 上下文
     */
    void isMobileNetworkAsync(Callback<Boolean> callback, Context context) throws IllegalStateException;

    /**
     * 是否为移动网络
     *
     * @param binder 实例对象
     * @param context 上下文
     * @return .
     */
    boolean isMobileNetworkForJS(IBinder binder, ParcelableContext context) throws IllegalStateException;

    /**
     * 是否为移动网络
     *
     * @param callback 回调函数
     * @param binder 实例对象
     * @param context 上下文
     */
    void isMobileNetworkForJSAsync(Callback<Boolean> callback, IBinder binder, ParcelableContext context) throws IllegalStateException;

    /**
     * 添加网络监控
     *
     * @param context 上下文
     * @param httpDNSCallback 监控回调
     */
    String addNetworkMonitor(Context context, IBinder httpDNSCallback);

    /**
     * 添加网络监控
     *
     * @param callback 回调函数
     * @param context 上下文
     * @param httpDNSCallback 监控回调
     */
    void addNetworkMonitorAsync(Callback<String> callback, Context context, IBinder httpDNSCallback);

    /**
     * 添加网络监控
     *
     * @param binder 实例对象
     * @param context 上下文
     */
    String addNetworkMonitorForJS(IBinder binder, ParcelableContext context);

    /**
     * 添加网络监控
     *
     * @param callback 回调函数
     * @param binder 实例对象
     * @param context 上下文
     */
    void addNetworkMonitorForJSAsync(Callback<String> callback, IBinder binder, ParcelableContext context);

    /**
     * 添加网络速度监控
     *
     * @param context 上下文
     * @param speedCallback 网络速度监控回调
     */
    String addNetworkSpeedMonitor(Context context, IBinder speedCallback);

    /**
     * 添加网络速度监控
     *
     * @param callback 回调函数
     * @param context 上下文
     * @param speedCallback 网络速度监控回调
     */
    void addNetworkSpeedMonitorAsync(Callback<String> callback, Context context, IBinder speedCallback);

    /**
     * 添加网络速度监控
     *
     * @param binder 实例对象
     * @param context 上下文
     */
    String addNetworkSpeedMonitorForJS(IBinder binder, ParcelableContext context);

    /**
     * 添加网络速度监控
     *
     * @param callback 回调函数
     * @param binder 实例对象
     * @param context 上下文
     */
    void addNetworkSpeedMonitorForJSAsync(Callback<String> callback, IBinder binder, ParcelableContext context);

    /**
     * 删除网络监控
     *
     * @param context 上下文
     * @param monitor 监控对象
     */
    void removeNetworkMonitor(Context context, String monitor);

    /**
     * 删除网络监控
     *
     * @param callback 回调函数
     * @param context 上下文
     * @param monitor 监控对象
     */
    void removeNetworkMonitorAsync(Callback<Void> callback, Context context, String monitor);

    /**
     * 删除网络监控
     *
     * @param monitor 监控对象
     * @param binder 实例对象
     * @param context 上下文
     */
    void removeNetworkMonitorForJS(String monitor, IBinder binder, ParcelableContext context);

    /**
     * 删除网络监控
     *
     * @param callback 回调函数
     * @param monitor 监控对象
     * @param binder 实例对象
     * @param context 上下文
     */
    void removeNetworkMonitorForJSAsync(Callback<Void> callback, String monitor, IBinder binder, ParcelableContext context);

    /**
     * 删除网络速度监控
     *
     * @param context 上下文
     * @param monitor 监控对象
     */
    void removeNetworkSpeedMonitor(Context context, String monitor);

    /**
     * 删除网络速度监控
     *
     * @param callback 回调函数
     * @param context 上下文
     * @param monitor 监控对象
     */
    void removeNetworkSpeedMonitorAsync(Callback<Void> callback, Context context, String monitor);

    /**
     * 删除网络速度监控
     *
     * @param monitor 监控对象
     * @param binder 实例对象
     * @param context 上下文
     */
    void removeNetworkSpeedMonitorForJS(String monitor, IBinder binder, ParcelableContext context);

    /**
     * 删除网络速度监控
     *
     * @param callback 回调函数
     * @param monitor 监控对象
     * @param binder 实例对象
     * @param context 上下文
     */
    void removeNetworkSpeedMonitorForJSAsync(Callback<Void> callback, String monitor, IBinder binder, ParcelableContext context);

    /**
     * 删除所有网络监控
     *
     * @param context 上下文
     */
    void removeAllNetworkMonitor(Context context);

    /**
     * 删除所有网络监控
     *
     * @param callback 回调函数
     * @param context 上下文
     */
    void removeAllNetworkMonitorAsync(Callback<Void> callback, Context context);

    /**
     * 删除所有网络监控
     *
     * @param binder 实例对象
     * @param context 上下文
     */
    void removeAllNetworkMonitorForJS(IBinder binder, ParcelableContext context);

    /**
     * 删除所有网络监控
     *
     * @param callback 回调函数
     * @param binder 实例对象
     * @param context 上下文
     */
    void removeAllNetworkMonitorForJSAsync(Callback<Void> callback, IBinder binder, ParcelableContext context);

    /**
     * 删除所有网络速度监控
     *
     * @param context 上下文
     */
    void removeAllNetworkSpeedMonitor(Context context);

    /**
     * 删除所有网络速度监控
     *
     * @param callback 回调函数
     * @param context 上下文
     */
    void removeAllNetworkSpeedMonitorAsync(Callback<Void> callback, Context context);

    /**
     * 删除所有网络速度监控
     *
     * @param binder 实例对象
     * @param context 上下文
     */
    void removeAllNetworkSpeedMonitorForJS(IBinder binder, ParcelableContext context);

    /**
     * 删除所有网络速度监控
     *
     * @param callback 回调函数
     * @param binder 实例对象
     * @param context 上下文
     */
    void removeAllNetworkSpeedMonitorForJSAsync(Callback<Void> callback, IBinder binder, ParcelableContext context);

    /**
     * 使当前Cookie失效
     */
    void setCookieInvalied();

    /**
     * 使当前Cookie失效
     *
     * @param callback 回调函数
     */
    void setCookieInvaliedAsync(Callback<Void> callback);

    /**
     * 使当前Cookie失效
     *
     * @param binder 实例对象
     * @param context 上下文
     */
    void setCookieInvaliedForJS(IBinder binder, ParcelableContext context);

    /**
     * 使当前Cookie失效
     *
     * @param callback 回调函数
     * @param binder 实例对象
     * @param context 上下文
     */
    void setCookieInvaliedForJSAsync(Callback<Void> callback, IBinder binder, ParcelableContext context);

    /**
     * Client-side implementation in which each method puts its arguments into an Object array and
     * names a service method by string. The bus, not this class, finds and runs the
     * implementation. Its only instance field is final and set once, so the class holds no state
     * that changes between calls.
     */
    class Proxy implements NetworkBundle {
        /**
         * First argument of every bus call in this class. It is set once in the constructor to
         * SERVICES_ALISA, so every proxy method addresses the same registered service.
         */
        private final String mServicesAlias;
        /**
         * Created eagerly when Proxy is initialised. The constructor is private, so this is the
         * only instance, and asInterface hands it out.
         */
        private static final Proxy sProxy = new Proxy();

        /**
         * 构造方法
         */
        private Proxy() {
            // Every method below reads this field rather than the constant, so this assignment
            // alone decides which registered service all calls reach.
            mServicesAlias = SERVICES_ALISA;
        }

        /**
         * 获取实例
         *
         * @return Proxy 单例
         */
        public static Proxy asInterface() {
            // Returns the shared instance without creating anything or touching the bus; the bus
            // is reached only inside each method.
            return sProxy;
        }

        /**
         * Blocks until the bus returns the service's answer and returns it as a primitive boolean.
         * Every caught failure collapses to false, so false does not tell an unavailable network
         * apart from a service that could not be reached or replied wrongly.
         */
        @Override
        public boolean isNetworkAvailable(Context context) {
            // The try covers both the bus call and the cast, so a reply of the wrong type is
            // handled the same way as a bus failure.
            try {
                // The (boolean) cast unboxes the returned Object. A null reply throws
                // NullPointerException and a non-Boolean reply throws ClassCastException; both are
                // caught below, giving false.
                return (boolean) MBusAccess.getInstance().callServiceSync(mServicesAlias, "isNetworkAvailable", new Object[]{context});
            } catch (Exception e) {
                // Logs with the tag Proxy, which is the simple name of this nested class, together
                // with the exception's message, which may be null, and the exception itself so its
                // stack trace is kept.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // Fallback for every caught Exception. Errors are not caught by this clause and
                // still propagate to the caller.
                return false;
            }
        }

        /**
         * Passes the callback to MBusAccess with the same service method name as the blocking form
         * and returns at once. There is no try block, so any exception thrown by callService
         * reaches the caller instead of being logged.
         */
        @Override
        public void isNetworkAvailableAsync(Callback<Boolean> callback, Context context) {
            // The callback is its own parameter, separate from the argument array, so the service
            // method receives only the Context, just as in the blocking call.
            MBusAccess.getInstance().callService(mServicesAlias, "isNetworkAvailable", callback, new Object[]{context});
        }

        /**
         * Same contract as isNetworkAvailable, but it invokes a distinct service method,
         * isNetworkAvailableForJS, and sends the binder and the ParcelableContext instead of a
         * Context. A failure again yields false.
         */
        @Override
        public boolean isNetworkAvailableForJS(IBinder binder, ParcelableContext context) {
            // Wraps the call and the unboxing cast so that neither a bus error nor a null reply
            // leaves this method as an exception.
            try {
                // The array holds the binder first and the context second, mirroring the parameter
                // order. Swapping them would change what the service receives at each position.
                return (boolean) MBusAccess.getInstance().callServiceSync(mServicesAlias, "isNetworkAvailableForJS", new Object[]{binder, context});
            } catch (Exception e) {
                // Uses the same tag and log format as the Context variant, so both failures appear
                // under Proxy in the log.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // Same false fallback as the Context variant, so callers cannot tell a failure
                // from a negative answer.
                return false;
            }
        }

        /**
         * Async counterpart of isNetworkAvailableForJS. The callback is typed for a Boolean, it is
         * passed outside the argument array, and exceptions from callService are not caught.
         */
        @Override
        public void isNetworkAvailableForJSAsync(Callback<Boolean> callback, IBinder binder, ParcelableContext context) {
            // The argument array is binder then context, identical to the blocking ForJS call, so
            // both forms reach the service method with the same positional arguments.
            MBusAccess.getInstance().callService(mServicesAlias, "isNetworkAvailableForJS", callback, new Object[]{binder, context});
        }

        /**
         * Returns the int array produced by the service. The result is null both when the service
         * replies null and when any Exception is caught, so callers must null-check before reading
         * its length.
         */
        @Override
        public int[] getAvailableNetwork(Context context) {
            // The try spans the bus call and the array cast.
            try {
                // The cast is on an array reference, so a null reply passes through as null
                // without error. A reply of any other type throws ClassCastException, which is
                // caught below.
                return (int[]) MBusAccess.getInstance().callServiceSync(mServicesAlias, "getAvailableNetwork", new Object[]{context});
            } catch (Exception e) {
                // Records the failure; the caller receives only the null below.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // Returns null on failure, where the boolean methods return false; callers get no
                // empty array.
                return null;
            }
        }

        /**
         * Queues the request with a Callback typed for int[]. This method neither waits for the
         * array nor checks it.
         */
        @Override
        public void getAvailableNetworkAsync(Callback<int[]> callback, Context context) {
            // Single-element argument array holding only the context; the service method name
            // matches the blocking form.
            MBusAccess.getInstance().callService(mServicesAlias, "getAvailableNetwork", callback, new Object[]{context});
        }

        /**
         * ForJS variant of getAvailableNetwork with the same null-on-failure rule. It calls the
         * service method getAvailableNetworkForJS with the binder and then the context.
         */
        @Override
        public int[] getAvailableNetworkForJS(IBinder binder, ParcelableContext context) {
            try {
                // A null reply comes back as null with no exception; only a reply of another type
                // reaches the catch, through ClassCastException.
                return (int[]) MBusAccess.getInstance().callServiceSync(mServicesAlias, "getAvailableNetworkForJS", new Object[]{binder, context});
            } catch (Exception e) {
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // Any failure, including a cast failure, ends here with null.
                return null;
            }
        }

        /**
         * Async ForJS form. It passes binder and context in that order and does not catch
         * exceptions from callService.
         */
        @Override
        public void getAvailableNetworkForJSAsync(Callback<int[]> callback, IBinder binder, ParcelableContext context) {
            MBusAccess.getInstance().callService(mServicesAlias, "getAvailableNetworkForJS", callback, new Object[]{binder, context});
        }

        /**
         * Sends the request sequence string to the service's cancel method and ignores any reply.
         * A failure is only logged, so the caller gets no signal that the cancellation did not
         * reach the service.
         */
        @Override
        public void cancel(String seq) {
            // This catch is the only failure handling: nothing is returned or rethrown after it.
            try {
                // The value returned by callServiceSync is discarded because this method is void.
                // No cast runs, so only exceptions raised by the bus call itself can reach the
                // catch.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "cancel", new Object[]{seq});
            } catch (Exception e) {
                // The log is the only trace of a failed cancel, since the method has no return
                // value.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        /**
         * Async cancel uses Callback<Void>, so the callback signals completion only and carries no
         * data. Exceptions from callService are not caught.
         */
        @Override
        public void cancelAsync(Callback<Void> callback, String seq) {
            // The argument array holds only seq. The callback stays outside it, as in every Async
            // method here.
            MBusAccess.getInstance().callService(mServicesAlias, "cancel", callback, new Object[]{seq});
        }

        /**
         * Blocking cancel on the ForJS path. The argument array is seq, binder, context, matching
         * the parameter order, and failures are logged and swallowed.
         */
        @Override
        public void cancelForJS(String seq, IBinder binder, ParcelableContext context) {
            try {
                // Three positional arguments. The reply, if any, is dropped.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "cancelForJS", new Object[]{seq, binder, context});
            } catch (Exception e) {
                // Any exception ends the method silently apart from this log entry.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        /**
         * Async ForJS cancel. After the callback, seq comes first and binder and context follow,
         * and exceptions from callService are not caught.
         */
        @Override
        public void cancelForJSAsync(Callback<Void> callback, String seq, IBinder binder, ParcelableContext context) {
            // Same three-element array as cancelForJS, so the blocking and Async forms send
            // identical arguments.
            MBusAccess.getInstance().callService(mServicesAlias, "cancelForJS", callback, new Object[]{seq, binder, context});
        }

        /**
         * Blocking form submission that packs the seven arguments in declaration order and returns
         * the service's reply map. The signature declares checked exceptions such as IOException
         * and KeyManagementException, but the catch below takes every Exception, so the method
         * returns null on failure rather than throwing any of them.
         */
        @Override
        public HashMap<String, Object> httpForm(Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headerParams, Map<String, Object> formParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // The try covers the unchecked HashMap cast as well as the bus call.
            try {
                // ssl and useCookie are autoboxed to Boolean inside the Object array. At runtime
                // the cast checks only the raw HashMap class, not the String and Object type
                // arguments, so a map with other key types passes here and fails only where a key
                // is later used as a String.
                return (HashMap<String, Object>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "httpForm", new Object[]{context, seq, url, ssl, useCookie, headerParams, formParams});
            } catch (Exception e) {
                // Logs the failure, including a ClassCastException from a reply that is not a
                // HashMap.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // null covers every failure, including a reply that is not a HashMap. A caller
                // must null-check before reading the map.
                return null;
            }
        }

        /**
         * Sends the same argument array as httpForm to the same service method and adds the
         * callback. Nothing is caught, so any exception callService throws propagates despite the
         * declared list.
         */
        @Override
        public void httpFormAsync(Callback<HashMap<String, Object>> callback, Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headerParams, Map<String, Object> formParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Seven-element array in the same order as httpForm: context, seq, url, ssl,
            // useCookie, headerParams, formParams.
            MBusAccess.getInstance().callService(mServicesAlias, "httpForm", callback, new Object[]{context, seq, url, ssl, useCookie, headerParams, formParams});
        }

        /**
         * ForJS form of httpForm. headerParams and formParams are typed Object rather than Map, so
         * the proxy forwards whatever structure the caller built without checking it, and binder
         * and context go last. Returns null on any caught Exception.
         */
        @Override
        public HashMap<String, Object> httpFormForJS(String seq, String url, boolean ssl, boolean useCookie, Object headerParams, Object formParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Guards both the bus call and the cast. An Object-typed header or form value that the
            // bus cannot carry would surface as an exception here and end as null.
            try {
                // Argument positions are seq, url, ssl, useCookie, headerParams, formParams,
                // binder, context. Unlike httpForm, no Context leads the array.
                return (HashMap<String, Object>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "httpFormForJS", new Object[]{seq, url, ssl, useCookie, headerParams, formParams, binder, context});
            } catch (Exception e) {
                // Same log format as the other blocking calls, so failures of different methods
                // are told apart only by the stack trace.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // A null here may mean a bus error, a wrong reply type, or a null reply from the
                // service.
                return null;
            }
        }

        /**
         * Async ForJS form submission. Its argument array matches httpFormForJS exactly, and the
         * callback is not part of it.
         */
        @Override
        public void httpFormForJSAsync(Callback<HashMap<String, Object>> callback, String seq, String url, boolean ssl, boolean useCookie, Object headerParams, Object formParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Eight positional arguments; the two booleans are boxed as in the blocking form.
            MBusAccess.getInstance().callService(mServicesAlias, "httpFormForJS", callback, new Object[]{seq, url, ssl, useCookie, headerParams, formParams, binder, context});
        }

        /**
         * Blocking PUT. The body is a single String rather than a map, and headers are String to
         * String. Returns the reply map, or null after any logged Exception.
         */
        @Override
        public HashMap<String, Object> httpPut(Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headParams, String bodyParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Wraps the call so that none of the declared checked exceptions leaves this method.
            try {
                // Array order context, seq, url, ssl, useCookie, headParams, bodyParams follows
                // the parameter list, with the two booleans boxed.
                return (HashMap<String, Object>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "httpPut", new Object[]{context, seq, url, ssl, useCookie, headParams, bodyParams});
            } catch (Exception e) {
                // Failure details go only to the log; the caller sees null.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // A caller receiving null cannot tell a service failure from a cast failure; only
                // the log records which one happened.
                return null;
            }
        }

        /**
         * Asynchronous PUT sharing httpPut's service method name and argument array. The callback
         * is typed for the HashMap reply, and no exception is caught here.
         */
        @Override
        public void httpPutAsync(Callback<HashMap<String, Object>> callback, Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headParams, String bodyParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Identical seven-element array to httpPut, so moving an argument in one form without
            // the other would make the two forms disagree.
            MBusAccess.getInstance().callService(mServicesAlias, "httpPut", callback, new Object[]{context, seq, url, ssl, useCookie, headParams, bodyParams});
        }

        /**
         * ForJS PUT. headParams is an Object while bodyParams stays a String, and binder and
         * context follow them. Returns null on any caught failure.
         */
        @Override
        public HashMap<String, Object> httpPutForJS(String seq, String url, boolean ssl, boolean useCookie, Object headParams, String bodyParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Covers both the bus call and the raw HashMap cast.
            try {
                // Eight arguments in parameter order, with ssl and useCookie becoming Boolean
                // objects.
                return (HashMap<String, Object>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "httpPutForJS", new Object[]{seq, url, ssl, useCookie, headParams, bodyParams, binder, context});
            } catch (Exception e) {
                // Logs and falls through to the null return.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // Returns null on failure, as the other blocking HTTP methods do.
                return null;
            }
        }

        /**
         * Async ForJS PUT. Same eight-element array as httpPutForJS, with the callback passed
         * separately and nothing caught.
         */
        @Override
        public void httpPutForJSAsync(Callback<HashMap<String, Object>> callback, String seq, String url, boolean ssl, boolean useCookie, Object headParams, String bodyParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Service method name httpPutForJS is shared with the blocking form.
            MBusAccess.getInstance().callService(mServicesAlias, "httpPutForJS", callback, new Object[]{seq, url, ssl, useCookie, headParams, bodyParams, binder, context});
        }

        /**
         * Blocking POST with the same parameter shape as httpPut. In this proxy it differs from
         * httpPut only in the service method name, httpPost.
         */
        @Override
        public HashMap<String, Object> httpPost(Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headParams, String bodyParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Turns every Exception, declared or not, into the logged null below.
            try {
                // Seven arguments with the String body last; the header map is typed String to
                // String.
                return (HashMap<String, Object>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "httpPost", new Object[]{context, seq, url, ssl, useCookie, headParams, bodyParams});
            } catch (Exception e) {
                // The exception object is logged in full, so its stack trace is kept.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // null means no reply map is available; a caller must check before reading from
                // it.
                return null;
            }
        }

        /**
         * Async POST. It reuses httpPost's name and argument array, adds the callback, and catches
         * nothing.
         */
        @Override
        public void httpPostAsync(Callback<HashMap<String, Object>> callback, Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headParams, String bodyParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Argument order matches httpPost, with bodyParams last.
            MBusAccess.getInstance().callService(mServicesAlias, "httpPost", callback, new Object[]{context, seq, url, ssl, useCookie, headParams, bodyParams});
        }

        /**
         * ForJS POST. The headers arrive as an untyped Object, the body as a String, and binder
         * and context are appended. Returns null after any caught Exception.
         */
        @Override
        public HashMap<String, Object> httpPostForJS(String seq, String url, boolean ssl, boolean useCookie, Object headParams, String bodyParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // The try includes the cast, so a non-map reply is logged rather than thrown.
            try {
                // Positions are seq, url, ssl, useCookie, headParams, bodyParams, binder, context.
                return (HashMap<String, Object>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "httpPostForJS", new Object[]{seq, url, ssl, useCookie, headParams, bodyParams, binder, context});
            } catch (Exception e) {
                // Same tag and format as every other failure in this class.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // Fallback null; the declared checked exceptions are never thrown from here.
                return null;
            }
        }

        /**
         * Async ForJS POST. The array is identical to httpPostForJS, and callService exceptions
         * propagate.
         */
        @Override
        public void httpPostForJSAsync(Callback<HashMap<String, Object>> callback, String seq, String url, boolean ssl, boolean useCookie, Object headParams, String bodyParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // The callback is passed outside the eight-element array.
            MBusAccess.getInstance().callService(mServicesAlias, "httpPostForJS", callback, new Object[]{seq, url, ssl, useCookie, headParams, bodyParams, binder, context});
        }

        /**
         * Blocking DELETE. It takes no body, so its array has six entries ending with headParams.
         * Returns the reply map, or null after logging.
         */
        @Override
        public HashMap<String, Object> httpDelete(Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Catches everything the bus call or the cast can throw.
            try {
                // context, seq, url, ssl, useCookie, headParams, in parameter order.
                return (HashMap<String, Object>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "httpDelete", new Object[]{context, seq, url, ssl, useCookie, headParams});
            } catch (Exception e) {
                // Logged failures include cast errors as well as bus errors.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // null is also what a null reply from the service produces, since casting null
                // succeeds.
                return null;
            }
        }

        /**
         * Async DELETE. Same six-element array as httpDelete, with the callback kept separate and
         * no catch.
         */
        @Override
        public void httpDeleteAsync(Callback<HashMap<String, Object>> callback, Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // No body element, matching the blocking form.
            MBusAccess.getInstance().callService(mServicesAlias, "httpDelete", callback, new Object[]{context, seq, url, ssl, useCookie, headParams});
        }

        /**
         * ForJS DELETE with seven entries: seq, url, ssl, useCookie, headParams, binder, context.
         * headParams is an unchecked Object.
         */
        @Override
        public HashMap<String, Object> httpDeleteForJS(String seq, String url, boolean ssl, boolean useCookie, Object headParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Covers the call and the cast together.
            try {
                // Booleans are boxed, and the binder and context come after the headers.
                return (HashMap<String, Object>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "httpDeleteForJS", new Object[]{seq, url, ssl, useCookie, headParams, binder, context});
            } catch (Exception e) {
                // The only record of the failure.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // Returns null on any caught failure.
                return null;
            }
        }

        /**
         * Async ForJS DELETE. It forwards the same seven arguments and does not catch exceptions
         * from callService.
         */
        @Override
        public void httpDeleteForJSAsync(Callback<HashMap<String, Object>> callback, String seq, String url, boolean ssl, boolean useCookie, Object headParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Shares the service method name httpDeleteForJS with the blocking form.
            MBusAccess.getInstance().callService(mServicesAlias, "httpDeleteForJS", callback, new Object[]{seq, url, ssl, useCookie, headParams, binder, context});
        }

        /**
         * Blocking GET with the same six-argument shape as httpDelete but the service method name
         * httpGet. Returns the reply map, or null after logging.
         */
        @Override
        public HashMap<String, Object> httpGet(Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Every Exception, including a wrong reply type, is caught here.
            try {
                // context, seq, url, ssl, useCookie, headParams; a GET carries no body argument.
                return (HashMap<String, Object>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "httpGet", new Object[]{context, seq, url, ssl, useCookie, headParams});
            } catch (Exception e) {
                // Logs the message and the stack trace.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // null fallback; callers must check it before reading the reply.
                return null;
            }
        }

        /**
         * Async GET. It reuses httpGet's arguments and method name, and nothing is caught.
         */
        @Override
        public void httpGetAsync(Callback<HashMap<String, Object>> callback, Context context, String seq, String url, boolean ssl, boolean useCookie, Map<String, String> headParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Six-element array identical to the blocking call.
            MBusAccess.getInstance().callService(mServicesAlias, "httpGet", callback, new Object[]{context, seq, url, ssl, useCookie, headParams});
        }

        /**
         * ForJS GET. It sends seq, url, ssl, useCookie, the untyped headParams, binder and
         * context, and returns null on failure.
         */
        @Override
        public HashMap<String, Object> httpGetForJS(String seq, String url, boolean ssl, boolean useCookie, Object headParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Guards the bus call and the unchecked cast.
            try {
                // Seven positional arguments, with the booleans boxed.
                return (HashMap<String, Object>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "httpGetForJS", new Object[]{seq, url, ssl, useCookie, headParams, binder, context});
            } catch (Exception e) {
                // Failure is logged and then swallowed.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // Returns null on any caught Exception.
                return null;
            }
        }

        /**
         * Async ForJS GET with the same seven arguments and no exception handling.
         */
        @Override
        public void httpGetForJSAsync(Callback<HashMap<String, Object>> callback, String seq, String url, boolean ssl, boolean useCookie, Object headParams, IBinder binder, ParcelableContext context) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // The callback stays outside the array.
            MBusAccess.getInstance().callService(mServicesAlias, "httpGetForJS", callback, new Object[]{seq, url, ssl, useCookie, headParams, binder, context});
        }

        /**
         * Blocking login. Unlike the HTTP methods it passes no seq and no ssl or useCookie flags,
         * only context, url, the header map and a body map, in that order. Returns the reply map,
         * or null.
         */
        @Override
        public HashMap<String, Object> login(Context context, String url, Map<String, String> headParam, Map<String, Object> bodyParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Catches every Exception, so none of the declared checked exceptions escapes.
            try {
                // Four arguments. The body is a String-to-Object map rather than a String.
                return (HashMap<String, Object>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "login", new Object[]{context, url, headParam, bodyParams});
            } catch (Exception e) {
                // A failed login is visible only through this log entry.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // null on any failure, including a reply that is not a HashMap.
                return null;
            }
        }

        /**
         * Async login. Same four-element array as login, with the callback separate and nothing
         * caught.
         */
        @Override
        public void loginAsync(Callback<HashMap<String, Object>> callback, Context context, String url, Map<String, String> headParam, Map<String, Object> bodyParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Service method name login is shared with the blocking form.
            MBusAccess.getInstance().callService(mServicesAlias, "login", callback, new Object[]{context, url, headParam, bodyParams});
        }

        /**
         * Same argument shape as login, sent to the service method logout. Returns the reply map,
         * or null after logging.
         */
        @Override
        public HashMap<String, Object> logout(Context context, String url, Map<String, String> headParam, Map<String, Object> bodyParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Covers the bus call and the cast.
            try {
                // context, url, headParam, bodyParams, in parameter order.
                return (HashMap<String, Object>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "logout", new Object[]{context, url, headParam, bodyParams});
            } catch (Exception e) {
                // Logs and continues to the null return.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // Returns null on failure.
                return null;
            }
        }

        /**
         * Async logout with the same four arguments and no catch.
         */
        @Override
        public void logoutAsync(Callback<HashMap<String, Object>> callback, Context context, String url, Map<String, String> headParam, Map<String, Object> bodyParams) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // The callback is passed separately from the array.
            MBusAccess.getInstance().callService(mServicesAlias, "logout", callback, new Object[]{context, url, headParam, bodyParams});
        }

        /**
         * Blocking upload of a File array. Its signature omits UnknownHostException, unlike
         * uploadFile, which makes no difference at runtime because the catch takes every Exception
         * and returns null.
         */
        @Override
        public HashMap<String, Object> uploadBigDataFile(Context context, String url, Map<String, String> headers, boolean useCookie, File[] fileList) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException {
            // The try also covers a ClassCastException from the reply cast.
            try {
                // The File array is placed as one element of the Object array, not spread out, so
                // the service receives a single File[] argument. useCookie is boxed to Boolean.
                return (HashMap<String, Object>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "uploadBigDataFile", new Object[]{context, url, headers, useCookie, fileList});
            } catch (Exception e) {
                // Upload failures are logged here and then swallowed.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // Returns null on any caught failure.
                return null;
            }
        }

        /**
         * Async big-data upload. The parameter is named fileList here and files in the interface;
         * either way the array goes through as one element, and nothing is caught.
         */
        @Override
        public void uploadBigDataFileAsync(Callback<HashMap<String, Object>> callback, Context context, String url, Map<String, String> headers, boolean useCookie, File[] fileList) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException {
            // Five-element array in the same order as the blocking form.
            MBusAccess.getInstance().callService(mServicesAlias, "uploadBigDataFile", callback, new Object[]{context, url, headers, useCookie, fileList});
        }

        /**
         * Blocking file upload with the same argument shape as uploadBigDataFile but the service
         * method name uploadFile. Returns the reply map, or null.
         */
        @Override
        public HashMap<String, Object> uploadFile(Context context, String url, Map<String, String> headers, boolean useCookie, File[] files) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Turns every Exception into the logged null below.
            try {
                // context, url, headers, useCookie, files; the whole File[] is one element.
                return (HashMap<String, Object>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "uploadFile", new Object[]{context, url, headers, useCookie, files});
            } catch (Exception e) {
                // The only trace of a failed upload.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // null on failure.
                return null;
            }
        }

        /**
         * Async file upload. Same five-element array, and any exception from callService
         * propagates.
         */
        @Override
        public void uploadFileAsync(Callback<HashMap<String, Object>> callback, Context context, String url, Map<String, String> headers, boolean useCookie, File[] files) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // The callback is separate from the array.
            MBusAccess.getInstance().callService(mServicesAlias, "uploadFile", callback, new Object[]{context, url, headers, useCookie, files});
        }

        /**
         * Blocking EDM upload. The two timeouts are long values boxed to Long, so the service sees
         * Long objects at the fifth and sixth positions. This code fixes no unit; the values pass
         * through unchanged.
         */
        @Override
        public HashMap<String, Object> edmUpload(Context context, String seq, Map<String, String> headers, Map<String, Object> body, long connectTimeout, long readTimeOut) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Catches every Exception from the call or the cast.
            try {
                // context, seq, headers, body, connectTimeout, readTimeOut. body is a
                // String-to-Object map.
                return (HashMap<String, Object>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "edmUpload", new Object[]{context, seq, headers, body, connectTimeout, readTimeOut});
            } catch (Exception e) {
                // Logs the failure with its stack trace.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // Returns null on any caught failure.
                return null;
            }
        }

        /**
         * Async EDM upload. It sends the same six arguments, including the boxed Long timeouts,
         * and does not catch exceptions.
         */
        @Override
        public void edmUploadAsync(Callback<HashMap<String, Object>> callback, Context context, String seq, Map<String, String> headers, Map<String, Object> body, long connectTimeout, long readTimeOut) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Service method name edmUpload is shared with the blocking form.
            MBusAccess.getInstance().callService(mServicesAlias, "edmUpload", callback, new Object[]{context, seq, headers, body, connectTimeout, readTimeOut});
        }

        /**
         * Blocking EDM POST. It takes no seq, and its flag is named useSsl rather than ssl. Array
         * order is context, url, useSsl, useCookie, headers, body, and it returns the reply map or
         * null.
         */
        @Override
        public HashMap<String, Object> edmHttpPost(Context context, String url, boolean useSsl, boolean useCookie, Map<String, String> headers, String body) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Wraps the call and cast.
            try {
                // Both boolean flags are boxed. body is a single String.
                return (HashMap<String, Object>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "edmHttpPost", new Object[]{context, url, useSsl, useCookie, headers, body});
            } catch (Exception e) {
                // Logs, then falls through to null.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // null on failure.
                return null;
            }
        }

        /**
         * Async EDM POST with the same six arguments and no catch.
         */
        @Override
        public void edmHttpPostAsync(Callback<HashMap<String, Object>> callback, Context context, String url, boolean useSsl, boolean useCookie, Map<String, String> headers, String body) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // The callback is outside the array.
            MBusAccess.getInstance().callService(mServicesAlias, "edmHttpPost", callback, new Object[]{context, url, useSsl, useCookie, headers, body});
        }

        /**
         * Like edmUpload, with an IBinder appended as the seventh argument after the two Long
         * timeouts, sent to the service method edmFileUpload. Returns the reply map, or null.
         */
        @Override
        public HashMap<String, Object> edmFileUpload(Context context, String seq, Map<String, String> headers, Map<String, Object> body, long connectTimeout, long readTimeOut, IBinder binder) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // Catches every Exception.
            try {
                // context, seq, headers, body, connectTimeout, readTimeOut, binder.
                return (HashMap<String, Object>) MBusAccess.getInstance().callServiceSync(mServicesAlias, "edmFileUpload", new Object[]{context, seq, headers, body, connectTimeout, readTimeOut, binder});
            } catch (Exception e) {
                // Records the failure.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // Returns null on any caught failure.
                return null;
            }
        }

        /**
         * Async EDM file upload. Same seven arguments, with the binder last and nothing caught.
         */
        @Override
        public void edmFileUploadAsync(Callback<HashMap<String, Object>> callback, Context context, String seq, Map<String, String> headers, Map<String, Object> body, long connectTimeout, long readTimeOut, IBinder binder) throws BusAccessException, KeyManagementException, NoSuchAlgorithmException, IOException, SecurityException, UnknownHostException {
            // The callback is passed separately, and the binder stays inside the array.
            MBusAccess.getInstance().callService(mServicesAlias, "edmFileUpload", callback, new Object[]{context, seq, headers, body, connectTimeout, readTimeOut, binder});
        }

        /**
         * Sends the InputStream and the charset name to the service and returns its String. On any
         * failure it returns null, and because IOException is caught too, it never throws it. This
         * proxy neither reads nor closes the stream; it only forwards the reference.
         */
        @Override
        public String inputStream2String(InputStream inputstream, String charset) throws IOException {
            // The try spans the call and the String cast.
            try {
                // The (String) cast returns null for a null reply. A reply of another type throws
                // ClassCastException, which is caught.
                return (String) MBusAccess.getInstance().callServiceSync(mServicesAlias, "inputStream2String", new Object[]{inputstream, charset});
            } catch (Exception e) {
                // Logs any conversion or bus failure.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // null on failure, so callers cannot tell an empty result from a failure unless
                // the service returns an empty string.
                return null;
            }
        }

        /**
         * Async conversion. It passes the stream and charset with a Callback typed for String and
         * does not catch exceptions.
         */
        @Override
        public void inputStream2StringAsync(Callback<String> callback, InputStream inputstream, String charset) throws IOException {
            // Two-element array, the same as the blocking form.
            MBusAccess.getInstance().callService(mServicesAlias, "inputStream2String", callback, new Object[]{inputstream, charset});
        }

        /**
         * Declares IllegalStateException, an unchecked type, but catches every Exception, so
         * callers of the blocking form receive false instead of that exception.
         */
        @Override
        public boolean isMobileNetwork(Context context) throws IllegalStateException {
            // Covers both the bus call and the unboxing cast.
            try {
                // Boolean unboxing: a null reply becomes a NullPointerException, which is caught
                // and gives false.
                return (boolean) MBusAccess.getInstance().callServiceSync(mServicesAlias, "isMobileNetwork", new Object[]{context});
            } catch (Exception e) {
                // Logs under the Proxy tag.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // false for every failure, the same value as a non-mobile answer.
                return false;
            }
        }

        /**
         * Async mobile-network check. It forwards only the context, and an IllegalStateException
         * or any other exception from callService reaches the caller.
         */
        @Override
        public void isMobileNetworkAsync(Callback<Boolean> callback, Context context) throws IllegalStateException {
            // The callback is typed for a Boolean and passed outside the array.
            MBusAccess.getInstance().callService(mServicesAlias, "isMobileNetwork", callback, new Object[]{context});
        }

        /**
         * ForJS mobile-network check, calling isMobileNetworkForJS with binder then context. It
         * returns false on any failure.
         */
        @Override
        public boolean isMobileNetworkForJS(IBinder binder, ParcelableContext context) throws IllegalStateException {
            // Guards the call and the unboxing.
            try {
                // A null reply leads to false through the caught NullPointerException.
                return (boolean) MBusAccess.getInstance().callServiceSync(mServicesAlias, "isMobileNetworkForJS", new Object[]{binder, context});
            } catch (Exception e) {
                // Logs the failure.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // false fallback.
                return false;
            }
        }

        /**
         * Async ForJS form with binder and context in that order and no catch.
         */
        @Override
        public void isMobileNetworkForJSAsync(Callback<Boolean> callback, IBinder binder, ParcelableContext context) throws IllegalStateException {
            // Same two-element array as the blocking ForJS call.
            MBusAccess.getInstance().callService(mServicesAlias, "isMobileNetworkForJS", callback, new Object[]{binder, context});
        }

        /**
         * Registers a monitor by passing the context and the callback binder to the service, and
         * returns the String the service sends back. It returns null after any caught failure.
         */
        @Override
        public String addNetworkMonitor(Context context, IBinder httpDNSCallback) {
            // Covers the call and the String cast.
            try {
                // The IBinder is forwarded as the second array element.
                return (String) MBusAccess.getInstance().callServiceSync(mServicesAlias, "addNetworkMonitor", new Object[]{context, httpDNSCallback});
            } catch (Exception e) {
                // A failed registration is visible only in this log.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // null on failure; callers must check before using the returned String.
                return null;
            }
        }

        /**
         * Async registration. The callback is typed for the String reply, and the httpDNSCallback
         * binder goes inside the array. Nothing is caught.
         */
        @Override
        public void addNetworkMonitorAsync(Callback<String> callback, Context context, IBinder httpDNSCallback) {
            // context then httpDNSCallback, the same order as the blocking form.
            MBusAccess.getInstance().callService(mServicesAlias, "addNetworkMonitor", callback, new Object[]{context, httpDNSCallback});
        }

        /**
         * ForJS registration. It sends binder then context to addNetworkMonitorForJS and returns
         * the String reply or null.
         */
        @Override
        public String addNetworkMonitorForJS(IBinder binder, ParcelableContext context) {
            // Guards the bus call and the cast.
            try {
                // No separate monitor callback is passed here; only the binder and the context are
                // sent.
                return (String) MBusAccess.getInstance().callServiceSync(mServicesAlias, "addNetworkMonitorForJS", new Object[]{binder, context});
            } catch (Exception e) {
                // Logs the failure.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // null on any caught Exception.
                return null;
            }
        }

        /**
         * Async ForJS registration with no catch.
         */
        @Override
        public void addNetworkMonitorForJSAsync(Callback<String> callback, IBinder binder, ParcelableContext context) {
            // Two-element array: binder, context.
            MBusAccess.getInstance().callService(mServicesAlias, "addNetworkMonitorForJS", callback, new Object[]{binder, context});
        }

        /**
         * Registers a speed monitor with the context and the speedCallback binder, returning the
         * service's String or null after a logged failure.
         */
        @Override
        public String addNetworkSpeedMonitor(Context context, IBinder speedCallback) {
            // Covers the call and the cast.
            try {
                // Service method addNetworkSpeedMonitor receives context then speedCallback.
                return (String) MBusAccess.getInstance().callServiceSync(mServicesAlias, "addNetworkSpeedMonitor", new Object[]{context, speedCallback});
            } catch (Exception e) {
                // Logs the failure.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // null on failure.
                return null;
            }
        }

        /**
         * Async speed-monitor registration. The result callback is separate from the speedCallback
         * binder inside the array, and nothing is caught.
         */
        @Override
        public void addNetworkSpeedMonitorAsync(Callback<String> callback, Context context, IBinder speedCallback) {
            // Same two-element array as the blocking form.
            MBusAccess.getInstance().callService(mServicesAlias, "addNetworkSpeedMonitor", callback, new Object[]{context, speedCallback});
        }

        /**
         * ForJS speed-monitor registration. It sends binder then context and returns the String
         * reply or null.
         */
        @Override
        public String addNetworkSpeedMonitorForJS(IBinder binder, ParcelableContext context) {
            // Guards the call and the cast.
            try {
                // Service method name addNetworkSpeedMonitorForJS.
                return (String) MBusAccess.getInstance().callServiceSync(mServicesAlias, "addNetworkSpeedMonitorForJS", new Object[]{binder, context});
            } catch (Exception e) {
                // Logs the failure.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
                // null on any caught failure.
                return null;
            }
        }

        /**
         * Async ForJS speed-monitor registration with no catch.
         */
        @Override
        public void addNetworkSpeedMonitorForJSAsync(Callback<String> callback, IBinder binder, ParcelableContext context) {
            // binder then context.
            MBusAccess.getInstance().callService(mServicesAlias, "addNetworkSpeedMonitorForJS", callback, new Object[]{binder, context});
        }

        /**
         * Sends the context and the monitor String to the service for removal. The method is void,
         * so a failure shows up only in the log.
         */
        @Override
        public void removeNetworkMonitor(Context context, String monitor) {
            // Catches every Exception; nothing is rethrown.
            try {
                // The reply is discarded, and no cast runs.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "removeNetworkMonitor", new Object[]{context, monitor});
            } catch (Exception e) {
                // The only trace of a failed removal.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        /**
         * Async removal with a Callback<Void>, which signals completion only. No exception is
         * caught.
         */
        @Override
        public void removeNetworkMonitorAsync(Callback<Void> callback, Context context, String monitor) {
            // context then monitor, as in the blocking form.
            MBusAccess.getInstance().callService(mServicesAlias, "removeNetworkMonitor", callback, new Object[]{context, monitor});
        }

        /**
         * ForJS removal puts monitor first, then binder and context, while the Context form puts
         * the context first.
         */
        @Override
        public void removeNetworkMonitorForJS(String monitor, IBinder binder, ParcelableContext context) {
            // Failures are logged and swallowed.
            try {
                // Three positional arguments. The reply is dropped.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "removeNetworkMonitorForJS", new Object[]{monitor, binder, context});
            } catch (Exception e) {
                // Logs the failure.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        /**
         * Async ForJS removal. Same three-element array, and nothing is caught.
         */
        @Override
        public void removeNetworkMonitorForJSAsync(Callback<Void> callback, String monitor, IBinder binder, ParcelableContext context) {
            // The callback stays outside the array.
            MBusAccess.getInstance().callService(mServicesAlias, "removeNetworkMonitorForJS", callback, new Object[]{monitor, binder, context});
        }

        /**
         * Removes a speed monitor identified by the String, sending context then monitor. Failures
         * are logged only.
         */
        @Override
        public void removeNetworkSpeedMonitor(Context context, String monitor) {
            // Catches every Exception.
            try {
                // The reply is discarded.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "removeNetworkSpeedMonitor", new Object[]{context, monitor});
            } catch (Exception e) {
                // Logs the failure.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        /**
         * Async speed-monitor removal with a Void callback and no catch.
         */
        @Override
        public void removeNetworkSpeedMonitorAsync(Callback<Void> callback, Context context, String monitor) {
            // Same two-element array as the blocking form.
            MBusAccess.getInstance().callService(mServicesAlias, "removeNetworkSpeedMonitor", callback, new Object[]{context, monitor});
        }

        /**
         * ForJS speed-monitor removal with the argument order monitor, binder, context.
         */
        @Override
        public void removeNetworkSpeedMonitorForJS(String monitor, IBinder binder, ParcelableContext context) {
            // Failures are logged and swallowed.
            try {
                // Three arguments. The reply is dropped.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "removeNetworkSpeedMonitorForJS", new Object[]{monitor, binder, context});
            } catch (Exception e) {
                // Logs the failure.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        /**
         * Async ForJS speed-monitor removal. It does not catch exceptions.
         */
        @Override
        public void removeNetworkSpeedMonitorForJSAsync(Callback<Void> callback, String monitor, IBinder binder, ParcelableContext context) {
            // Same array as the blocking ForJS form.
            MBusAccess.getInstance().callService(mServicesAlias, "removeNetworkSpeedMonitorForJS", callback, new Object[]{monitor, binder, context});
        }

        /**
         * Sends only the context, with no monitor identifier, to removeAllNetworkMonitor. Failures
         * are logged and swallowed.
         */
        @Override
        public void removeAllNetworkMonitor(Context context) {
            // Catches every Exception.
            try {
                // Single-element array. The reply is discarded.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "removeAllNetworkMonitor", new Object[]{context});
            } catch (Exception e) {
                // Logs the failure.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        /**
         * Async form of removeAllNetworkMonitor with a Void callback and no catch.
         */
        @Override
        public void removeAllNetworkMonitorAsync(Callback<Void> callback, Context context) {
            // The context is the only argument.
            MBusAccess.getInstance().callService(mServicesAlias, "removeAllNetworkMonitor", callback, new Object[]{context});
        }

        /**
         * ForJS removal of all network monitors, sending binder then context.
         */
        @Override
        public void removeAllNetworkMonitorForJS(IBinder binder, ParcelableContext context) {
            // Failures are logged only.
            try {
                // Two-element array. The reply is dropped.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "removeAllNetworkMonitorForJS", new Object[]{binder, context});
            } catch (Exception e) {
                // Logs the failure.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        /**
         * Async ForJS form. Exceptions from callService propagate.
         */
        @Override
        public void removeAllNetworkMonitorForJSAsync(Callback<Void> callback, IBinder binder, ParcelableContext context) {
            // binder then context.
            MBusAccess.getInstance().callService(mServicesAlias, "removeAllNetworkMonitorForJS", callback, new Object[]{binder, context});
        }

        /**
         * Sends only the context to removeAllNetworkSpeedMonitor. Failures are logged and
         * swallowed.
         */
        @Override
        public void removeAllNetworkSpeedMonitor(Context context) {
            // Catches every Exception.
            try {
                // The reply is discarded.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "removeAllNetworkSpeedMonitor", new Object[]{context});
            } catch (Exception e) {
                // Logs the failure.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        /**
         * Async form with a Void callback and no catch.
         */
        @Override
        public void removeAllNetworkSpeedMonitorAsync(Callback<Void> callback, Context context) {
            // The context is the only argument.
            MBusAccess.getInstance().callService(mServicesAlias, "removeAllNetworkSpeedMonitor", callback, new Object[]{context});
        }

        /**
         * ForJS removal of all speed monitors, sending binder then context.
         */
        @Override
        public void removeAllNetworkSpeedMonitorForJS(IBinder binder, ParcelableContext context) {
            // Failures are logged only.
            try {
                // Two-element array. The reply is dropped.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "removeAllNetworkSpeedMonitorForJS", new Object[]{binder, context});
            } catch (Exception e) {
                // Logs the failure.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        /**
         * Async ForJS form with no exception handling.
         */
        @Override
        public void removeAllNetworkSpeedMonitorForJSAsync(Callback<Void> callback, IBinder binder, ParcelableContext context) {
            // binder then context, the same as the blocking ForJS form.
            MBusAccess.getInstance().callService(mServicesAlias, "removeAllNetworkSpeedMonitorForJS", callback, new Object[]{binder, context});
        }

        /**
         * Takes no arguments and passes an empty Object array rather than null, so the bus
         * receives a zero-length argument list. Failures are logged and swallowed.
         */
        @Override
        public void setCookieInvalied() {
            // Catches every Exception.
            try {
                // new Object[0] keeps the argument parameter non-null.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "setCookieInvalied", new Object[0]);
            } catch (Exception e) {
                // Logs the failure.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        /**
         * Async cookie invalidation. The same empty argument array and a Void callback are passed,
         * and nothing is caught.
         */
        @Override
        public void setCookieInvaliedAsync(Callback<Void> callback) {
            // Zero-length array, matching the blocking form.
            MBusAccess.getInstance().callService(mServicesAlias, "setCookieInvalied", callback, new Object[0]);
        }

        /**
         * ForJS cookie invalidation. It sends binder then context to setCookieInvaliedForJS and
         * logs any failure.
         */
        @Override
        public void setCookieInvaliedForJS(IBinder binder, ParcelableContext context) {
            // Catches every Exception.
            try {
                // Two-element array. The reply is discarded.
                MBusAccess.getInstance().callServiceSync(mServicesAlias, "setCookieInvaliedForJS", new Object[]{binder, context});
            } catch (Exception e) {
                // Logs the failure.
                LogTools.getInstance().e(getClass().getSimpleName(), e.getMessage(), e);
            }
        }

        /**
         * Async ForJS cookie invalidation with the same two arguments and no catch.
         */
        @Override
        public void setCookieInvaliedForJSAsync(Callback<Void> callback, IBinder binder, ParcelableContext context) {
            // The callback is passed separately from the binder and context.
            MBusAccess.getInstance().callService(mServicesAlias, "setCookieInvaliedForJS", callback, new Object[]{binder, context});
        }
    }

    /**
     * 结果回调
     */
    interface ResultCallback {
        /**
         * 请求结果
         *
         * @param extInfo 扩展信息
         * @param result  true成功 false 失败
         * @param data    结果数据
         */
        void callResult(String extInfo, boolean result, Object data);
    }
}

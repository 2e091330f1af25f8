/*
 * Receives a raw HTTP response, has ProtocolFactory parse it into a ResponseBean against the
 * configured response class and expand data, then delivers the result on the main thread. Success
 * runs the interceptors, records the MD5 and calls onResponseClass; failure either triggers a
 * retry through CallRetry or ends in onErrorResponseZ. Load state is an int set by onRequestPre,
 * onRequestCancel and onRequestAfter. When built around another callback, both errors and typed
 * results are passed on to it.
 */
package app.component.protocol.publics.callback.impl;

import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.util.LinkedList;
import java.util.List;

import call.CallIntercept;
import call.CallRetry;
import call.InterceptLock;
import http.ProgressListener;
import http.RawResponse;
import network.ResponseBean;

import app.network.BaseCallback;
import app.utils.AppHelper;
import protocol.ProtocolFactory;

import listener.HttpListener;
import http.OnLoadListener;

import z.td.R;

public class HttpResponseCallback<T> extends BaseCallback<T> {
    /**
     * 业务扩展数据
     */
    private String mExpand;
    /**
     * Default response class, used when no constructor or setter supplies one.
     */
    private Class<Object> mClz = (Class<Object>) (Class) String.class;
    private CallRetry mCallRetry;
    private List<CallIntercept> mInterceptList;
    /**
     * Set to 1 by onRequestPre and to 2 by onRequestCancel, which then immediately resets it.
     * onRequestAfter sets it back to 0.
     */
    private int mCurLoadState = 0;
    private String md5;
    private static final String TAG = "HttpLoggingInterceptor";
    private OnLoadListener onLoadListener;
    /** The callback that this one wraps: it is handed each answer too. */
    private HttpResponseCallback<T> mWrapped;

    public HttpResponseCallback() {

    }

    public HttpResponseCallback(HttpResponseCallback<T> wrapped) {
        mWrapped = wrapped;
        // Class and expand data are copied once here, so later changes on the wrapped callback are
        // not picked up.
        mClz = wrapped.getResponseClazz();
        mExpand = wrapped.getExpandData();
    }

    public HttpResponseCallback(Class clz) {
        mClz = clz;
    }

    public HttpResponseCallback(Class clz, String exp) {
        mClz = clz;
        mExpand = exp;
    }

    @Override
    public void addCallIntercept(CallIntercept calllIntercept) {
        // The list is created lazily under a lock on InterceptLock.class, with a second null check
        // inside the lock; the add itself happens outside the lock.
        if (mInterceptList == null) {
            synchronized (InterceptLock.class) {
                if (mInterceptList == null) {
                    mInterceptList = new LinkedList<>();
                }
            }
        }
        mInterceptList.add(calllIntercept);
    }

    @Override
    public CallRetry getCallRetry() {
        return mCallRetry;
    }

    @Override
    public int getCurLoadState() {
        return mCurLoadState;
    }

    @Override
    public String getExpandData() {
        return mExpand;
    }

    public String getMd5() {
        return md5;
    }

    @Override
    public Class<Object> getResponseClazz() {
        return mClz;
    }


    @Deprecated
    @Override
    public void onErrorResponse(String msg) {
    }

    @Override
    public void onErrorResponse(int code, String msg) {
        // Calls the deprecated message-only hook first, so an override of either overload is
        // notified before the wrapped callback.
        onErrorResponse(msg);
        if (mWrapped != null) {
            mWrapped.onErrorResponse(code, msg);
        }
    }

    @Override
    public final void onErrorResponseZ(int code, String msg) {
        // -100001 时先尝试重试，重试时不走错误回调
        if (code == -100001 && mCallRetry != null) {
            // Forcing the flag before reading it back lets CallRetry decide. If isNeedRetry still
            // reports true, the request is retried and no error is delivered; otherwise the retry
            // state is reset and the error path continues.
            mCallRetry.setNeedRetry(true);
            if (mCallRetry.isNeedRetry()) {
                mCallRetry.performRetry();
                return;
            } else {
                mCallRetry.initRetry();
            }
        }
        onErrorResponse(code, msg);
        MLog.p(TAG, "onErrorResponseZ, code: " + code + ",msg: " + msg);
        onRequestAfter();
    }

    @Override
    public void onRequestAfter() {
        mCurLoadState = 0;
    }

    @Override
    public void onRequestCancel() {
        mCurLoadState = 2;
        onRequestAfter();
    }

    @Override
    public void onRequestPre() {
        mCurLoadState = 1;
    }

    @Override
    public void onRequestProgress(long currentSize, long totalSize) {

    }

    @Override
    public final void onResponse(final RawResponse rawResponse, final boolean offerResource) {
        // The retry object reaches the parser and the failure branch only when offerResource is
        // true; otherwise no retry can happen for this response.
        final CallRetry callRetry = offerResource ? mCallRetry : null;
        final ResponseBean bean = ProtocolFactory.getInstance().onResponse(this,
                getResponseClazz(), rawResponse, getExpandData(),
                new ProgressListener() {
                    @Override
                    public void onRequestProgress(final long currentSize, final long totalSize) {
                        // Parsing runs on the caller's thread, but progress is re-posted to the
                        // main thread before it reaches onResponseProgress.
                        AppHelper.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                HttpResponseCallback.this.onResponseProgress(currentSize, totalSize);
                            }
                        });
                    }
                }, callRetry);
        if (bean.isSuccess()) {
            if (callRetry != null) {
                // A successful response resets the retry object through initRetry before delivery.
                callRetry.initRetry();
            }
            AppHelper.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (onLoadListener != null) {
                        onLoadListener.onLoaded();
                    }
                    onResponseClassZ(rawResponse, bean.data, offerResource);
                }
            });
        } else {
            final CallRetry captured = callRetry;
            AppHelper.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // An outside retry ends here with no callback at all, and a pending retry
                    // re-sends the request. Only otherwise is the error delivered, falling back to
                    // a string resource when the bean's message is null or empty.
                    if (captured != null && captured.isOutsideRetry()) {
                        return;
                    }
                    if (captured != null && captured.isNeedRetry()) {
                        captured.performRetry();
                    } else {
                        onErrorResponseZ(
                                bean.code,
                                TextUtils.isEmpty(bean.message) ? AppHelper.getStringById(R.string.my_main_data_parse_exception) : bean
                                        .message);
                        MLog.p(TAG, "onResponse fail, ResponseBean: " + bean);
                    }
                }
            });
        }
    }

    @Override
    public void onResponseClass(T data) {
        // The base implementation only forwards to the wrapped callback, so a subclass that
        // replaces it without calling super stops that forwarding.
        if (mWrapped != null) {
            mWrapped.onResponseClass(data);
        }
    }

    public final void onResponseClassZ(RawResponse rawResponse, Object data, boolean offerResource) {
        // Each interceptor sees the raw response only when offerResource is true, and always sees
        // the parsed data, before the typed callback runs.
        if (mInterceptList != null && !mInterceptList.isEmpty()) {
            for (CallIntercept calllIntercept : mInterceptList) {
                if (offerResource) {
                    calllIntercept.onRawResponse(rawResponse);
                }
                calllIntercept.onData(data);
            }
        }
        md5 = rawResponse.getMd5String();
        // Unchecked cast: the object is whatever the parser produced for mClz, and a mismatch with
        // T surfaces only where the value is used.
        onResponseClass((T) data);
        onRequestAfter();
    }

    @Override
    public void onResponseProgress(final long currentSize, final long totalSize) {

    }

    public void removeAllCallIntercept() {
        if (mInterceptList != null)
            mInterceptList.clear();
    }

    public void removeCallIntercept(CallIntercept calllIntercept) {
        if (mInterceptList != null)
            mInterceptList.remove(calllIntercept);
    }

    @Override
    public void setCallRetry(CallRetry callRetry) {
        mCallRetry = callRetry;
    }

    public void setCurLoadState(int curLoadState) {
        mCurLoadState = curLoadState;
    }

    @Override
    public HttpListener setExpandData(String exp) {
        mExpand = exp;
        return this;
    }

    @Override
    public HttpResponseCallback setResponseClazz(Class<?> clz) {
        // Unchecked cast; returns this so calls can be chained.
        mClz = (Class<Object>) clz;
        return this;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }
}

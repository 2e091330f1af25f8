/*
 * Turns server error replies into Android messages and, for status 1090, opens the activity whose
 * class name was given through setLoginName. handleErrorInfo accepts one of two JSON shapes: a
 * "message" with a "permission" code, or a lone "errorInfo" string shaped "(Code)description". For
 * the second shape, handleErrorByStatusCode chooses the message type from the four digits after
 * the opening bracket. handleErrorCode wraps a transport error code and its text the same way.
 * Every message is posted to responHandler, whose handlerResponMessage acts only on type 1090; the
 * other types arrive there and fall into the default branch.
 */
package com.huawei.it.xinsheng.xscomponent.request.handle;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.huawei.it.xinsheng.xscomponent.request.handle.impl.IXSResponseHandle;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.xscomponent.utility.XSLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求通用错误处理handle
 * 
 * 
 * 
 */
public class IXSResponHandleImpl implements IXSResponseHandle
{

    /** 上下文 **/
    private Context context = null;

    /** 当前类的标记 **/
    private final String LOG_TAG = getClass().getSimpleName();
    
    /**
     * Handler() binds to the Looper of the thread that creates this object, so the instance must
     * be built on a thread that has a Looper, such as the UI thread. Posted messages then run
     * handlerResponMessage on that thread.
     */
    private Handler responHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            handlerResponMessage(msg);
        }
    };
    
    /**
     * Fully qualified class name of the activity opened on a type 1090 message; left empty, no
     * navigation happens.
     */
    private String loginName = "";

    public IXSResponHandleImpl(Context context)
    {
        this.context = context;
    }
    
    /**
     * 跳转到登录页面处理
     * 
     * @param msg
     * 
     */
    private void handlerResponMessage(Message msg)
    {
        switch (msg.what)
        {
            case 1090: // 跳转到 loginName 指定的页面
                // With an empty or null name, a 1090 message is consumed and has no effect.
                if (StringUtils.isEmptyOrNull(loginName))
                {
                    // 不需要处理
                }
                else
                {
                    Intent intent = new Intent();
                    try
                    {
                        // Class.forName resolves the name at run time; an unknown name lands in
                        // the catch below and no activity is started.
                        intent.setClass(context, Class.forName(loginName));
                        context.startActivity(intent);
                    }
                    catch (ClassNotFoundException e)
                    {
                        // 打印异常错误
                        XSLog.i(LOG_TAG,
                            "[IXSResponHandleImpl:handlerResponMessage] ClassNotFoundException:",
                            e);
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 请求错误信息(服务器错误)处理
     * 
     * @param jsonObject
     *            : 错误信息Json数据
     * @return boolean: 处理是否成功
     */
    @Override
    public boolean handleErrorInfo(JSONObject jsonObject)
    {
        try
        {
            // 服务有错误返回处理 类似 : { "message":"访问的权限已经过期请联系管理员" , "permission",
            // Code }
            if (!jsonObject.isNull("message"))
            {
                // Permission replies become type 7 with the text "permission:message", so
                // permission 403 and message "expired" give "403:expired". A missing or
                // non-numeric "permission" throws JSONException before anything is sent, and the
                // method then returns false.
                Message poMsg = responHandler.obtainMessage();
                poMsg.what = 7;
                poMsg.obj = jsonObject.getInt("permission") + ":" + jsonObject.getString("message");
                responHandler.sendMessage(poMsg);
                return true;
            }
            else if (jsonObject.has("errorInfo") && (jsonObject.length() == 1)
                    && (jsonObject.getString("errorInfo") != null)
                    && (jsonObject.getString("errorInfo").length() >= 6))
            {
                // 处理返回的错误信息 errorInfo：服务错误返回信息编号，格式 ：(Code)错误描述

                String errorInfo = jsonObject.getString("errorInfo");

                // This branch runs only when errorInfo is the object's sole key and is at least
                // six characters long, which keeps substring(6) further down in range.
                XSLog.v("errorInfo", errorInfo);
                // 获取错误信息编号
                int statusCode = 0;
                // 标记转换是否成功
                boolean isDig = true;
                try
                {
                    // Characters 1 to 4 hold the code, so "(1003)Token expired" gives 1003. A
                    // non-digit code such as "(ab12)x" throws here, which leaves statusCode at 0
                    // and isDig false; the default branch then sends the whole string.
                    statusCode = Integer.parseInt(errorInfo.substring(1, 5));

                    XSLog.v("statusCode", "statusCode" + statusCode);
                }
                catch (Exception e)
                {
                    XSLog.e(LOG_TAG, e);
                    isDig = false;
                }
                // 根据返回的编号做相应的处理
                handleErrorByStatusCode(statusCode, isDig, errorInfo);

                return true;
            }
        }
        catch (JSONException e)
        {
            XSLog.e(LOG_TAG, e);
        }
        // Reached when neither shape matches or a JSON read fails; false signals that this handler
        // did not recognise the error.
        return false;
    }

    /**
     * 错误请求返回处理
     * 
     * @param errorCode
     *            ：错误码
     * @param result
     *            ： 错误信息
     */
    @Override
    public void handleErrorCode(int errorCode, String result)
    {
        Message msg = responHandler.obtainMessage();
        msg.what = 1;
        // Null, empty or the literal text "null" is replaced by the localized string resource
        // named mjet_alertdialog_str_un, sent as type 1.
        if ((result == null) || ("".equals(result)) || ("null".equals(result)))
        {

            msg.obj = context.getText(
                CResoure.getStringsId(context, "mjet_alertdialog_str_un")).toString();
        }
        else
        {
            // For any other code, the code is appended in brackets, so "Timeout" with 500 gives
            // "Timeout(500)". Code 4936 falls through to the last branch and sends the text
            // unchanged.
            if (errorCode != 4936){

                msg.obj = result + "("+errorCode+")";
            }else if(errorCode == 1090){
                msg.what = 1090;
                msg.obj = "";
            }else{
                msg.obj = result;
            }

        }

        responHandler.sendMessage(msg);


    }

    /**
     * 根据状态码进行相应的处理
     * 
     * @param statusCode
     *            状态编号
     * @param isDig
     *            错误信息编号是否是数字
     * @param errorInfo
     *            错误信息
     */
    protected void handleErrorByStatusCode(int statusCode, boolean isDig,
            String errorInfo)
    {
        // 1000 sends its type alone with no text. The listed codes use the status code itself as
        // the message type and carry the text after "(Code)". Anything else becomes type 0. For
        // 1090, handlerResponMessage ignores the text and opens the loginName activity.
        switch (statusCode)
        {
            // 1000 :只发送状态编号
            case 1000:
                Message msg1000 = responHandler.obtainMessage();
                msg1000.what = 1000;
                responHandler.sendMessage(msg1000);
                break;
            // 以状态编号作为消息类型，发送去掉编号后的错误描述
            case 1003:
            case 1006:
            case 1008:
            case 1014:
            case 1015:
            case 1016:
            case 1090:
            case 1091:
                Message msg_default = responHandler.obtainMessage();
                msg_default.what = statusCode;
                msg_default.obj = errorInfo.substring(6);
                responHandler.sendMessage(msg_default);
                break;
            default:
                XSLog.v("default", "default" + statusCode);
                Message msg = responHandler.obtainMessage();
                msg.what = 0;
                // isDig false means the code part was not a number, so the full errorInfo is kept
                // instead of cutting off its first six characters.
                if (isDig)
                {
                    msg.obj = errorInfo.substring(6);
                }
                else
                {
                    msg.obj = errorInfo;
                }
                responHandler.sendMessage(msg);
                break;

        }
    }

    /**
     * 获取要跳转的类的名称
     * 
     * @return the loginName
     */
    public String getLoginName()
    {
        return loginName;
    }

    /**
     * 设置要跳转的类的名称
     * 
     * @param loginName
     *            the loginName to set
     */
    public void setLoginName(String loginName)
    {
        this.loginName = loginName;
    }
}

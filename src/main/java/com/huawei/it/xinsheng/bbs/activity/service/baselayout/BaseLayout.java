/*
 * Abstract base for the form sections hosted on the HR service screen. Each subclass inflates its
 * own layout, fills its fields from a string and checks its input. The constructor runs initView
 * and then bindListeners, so the views exist before listeners attach. Both calls run before any
 * subclass field initializer, so they must not rely on those fields. Passing isInit true to
 * validate, toJson or getValue asks for a check without toasts.
 */
package com.huawei.it.xinsheng.bbs.activity.service.baselayout;

import android.content.Context;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.circle.activity.HRServiceActivity;
import com.huawei.it.xinsheng.news.util.ToastUtil;

import org.json.JSONObject;

public abstract class BaseLayout extends LinearLayout {

    protected String status = "0";

    public BaseLayout(Context context) {
        super(context);
        initView();
        bindListeners();
    }

    public abstract void setRequired(boolean required);

    /**
     * 初始化界面
     */
    protected abstract void initView();

    /**
     * 初始化并绑定控件事件监听器
     */
    protected abstract void bindListeners();

    /**
     * 设置控件内容
     *
     * @param content 内容
     */
    public abstract void setContent(String content);

    /**
     * @return 返回json对象
     */
    public abstract JSONObject toJson(boolean isInit);

    /**
     * Default for sections that produce no plain string: always returns the empty string.
     */
    public String getValue(boolean isInit) {
        return "";
    }

    /**
     * 校验用户输入合法性
     */
    public abstract boolean validate(boolean isInit);


    protected void showToast(String toastString) {
        ToastUtil.show(toastString);
    }

    /**
     * Requires the context to be an HRServiceActivity; any other context fails the cast with a
     * ClassCastException.
     */
    public void setFaceAndActionVisible(boolean visible) {
        if (visible) {
            ((HRServiceActivity) getContext()).getFaceKeyboardView().setFaceImageVisible(VISIBLE);
            ((HRServiceActivity) getContext()).getFaceKeyboardView().setImageActionVisible(VISIBLE);
        } else {
            ((HRServiceActivity) getContext()).getFaceKeyboardView().setFaceImageVisible(GONE);
            ((HRServiceActivity) getContext()).getFaceKeyboardView().setImageActionVisible(GONE);
        }
    }
}

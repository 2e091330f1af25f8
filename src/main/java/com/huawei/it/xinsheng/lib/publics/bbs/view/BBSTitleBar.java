/*
 * A title bar with a left and a right text button on either side of a title. Every constructor
 * inflates the same layout into this view and wires both buttons to onClick, which passes taps on
 * to a CallBack set by the caller. The right button's enabled state and text color are controlled
 * separately: setRightEnabled changes both, setRightClickable changes only the enabled flag, and
 * setRightEnable and setRightUnAble change only the color.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

public class BBSTitleBar extends LinearLayout implements View.OnClickListener {

    private final String TAG = this.getClass().getSimpleName();

    private TextView left;
    private TextView title;
    private TextView right;

    private CallBack mCallBack;

    public BBSTitleBar(Context context) {
        super(context);
        initView(context);
    }

    public BBSTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BBSTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated with this view as its parent, so the three ids are looked up among
     * the bar's own children. They must exist in bbs_title_bar, or the setOnClickListener calls
     * throw.
     */
    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.bbs_title_bar, this);
        left = (TextView) findViewById(R.id.left);
        title = (TextView) findViewById(R.id.title);
        right = (TextView) findViewById(R.id.right);
        left.setOnClickListener(this);
        right.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // mCallBack is used without a check, so setCallBack must be called before either button
        // can be tapped. Taps on any other id are ignored.
        int id = view.getId();
        if (id == R.id.left) {
            Logger2.debug(TAG, "View onClick: left");
            mCallBack.onClickLeft();
        } else if (id == R.id.right) {
            Logger2.debug(TAG, "View onClick: right");
            mCallBack.onClickRight();
        }
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setTitle(int resId) {
        title.setText(resId);
    }

    public void setLeft(String text) {
        left.setText(text);
    }

    public void setRight(String text) {
        right.setText(text);
    }

    /**
     * 设置右边按钮是否可以被点击
     */
    public void setRightEnabled(boolean enable) {
        right.setEnabled(enable);
        if (enable) {
            right.setTextColor(ResourceUtils.getColor(getContext(), R.color.card_post_enable));
        } else {
            right.setTextColor(ResourceUtils.getColor(getContext(), R.color.card_post_disable));
        }
    }
    /**
     * Changes only the color; the button stays enabled or disabled as it already was.
     */
    public void setRightEnable(){
        right.setTextColor(ResourceUtils.getColor(getContext(),R.color.card_post_enable));
    }
    public void setRightUnAble(){
        right.setTextColor(ResourceUtils.getColor(getContext(),R.color.card_post_disable));
    }

    /**
     * 设置右侧按钮是否可以被点击
     */
    public void setRightClickable(boolean clickable) {
        right.setEnabled(clickable);
    }

    /**
     * Implemented by the host to handle taps on the left and right buttons.
     */
    public interface CallBack {

        public void onClickLeft();

        public void onClickRight();
    }

}

/*
 * Builds and drives a title bar: initView inflates the title_bar layout, caches the title, back
 * button, three right buttons, two side text views and the divider in fields, and gives the
 * buttons and side texts their starting colours. Every other public method acts on those cached
 * fields, so it needs initView to have run first or it throws NullPointerException. The listen
 * methods both show a view and attach its click listener, and the show methods switch between
 * VISIBLE and GONE. While the view is attached, a SAVE_DATA broadcast receiver clears the title's
 * click listener. When the context is a BaseActivity, a lifecycle callback is registered that
 * removes itself on destroy.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.lib.publics.R;

import app.android.ThreadUtils;

import app.utils.ResourceUtils;

import app.component.base.BaseActivity;
import app.component.base.LifeCycleAble;
import app.component.base.SimpleLifeCycle;
import z.td.component.constant.Broadcast;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.view.FocusedTextView;

/**
 * mContext, inflate and the initView, initListener and attach/detach hooks used below come from
 * BoxBaseHolder.
 */
public class XsActionBarHolder extends BoxBaseHolder {

    /**
     * This is the action_bar_rl container, which both setBackgroundColor and initActionBarView
     * paint.
     */
    public ViewGroup root;

    public FocusedTextView title;

    private Button backBtn, rightBtn, rightBtn2, rightBtn3;

    private TextView leftTv, rightTv;

    private View divider;

    /**
     * Created on attach and nulled on detach; the null check in onViewDetachedFromWindow relies on
     * this field being null while the view is detached.
     */
    private BroadcastReceiver mainBroadcastReceiver;

    /**
     * Uses the fragment's host activity as the context, so the fragment must already be attached,
     * because getActivity returns null otherwise.
     */
    public XsActionBarHolder(Fragment activity) {
        super(activity.getActivity());
    }

    public XsActionBarHolder(Context activity) {
        super(activity);
    }

    public void setLeftTvText(int resId) {
        leftTv.setText(resId);
    }

    public void setRightBtn3Text(int resId) {
        rightBtn3.setText(resId);
    }

    public void setLeftTvText(String text) {
        leftTv.setText(text);
    }

    public void setRightBtn3Text(String text) {
        rightBtn3.setText(text);
    }

    /**
     * Takes a colour resource id and resolves it through ResourceUtils, unlike setBackgroundColor,
     * which takes the colour value itself.
     */
    public void setTitleTextColor(int color) {
        title.setTextColor(ResourceUtils.getColor(color));
    }

    /**
     * Also forces the title visible, which undoes an earlier showTitle(false).
     */
    public void setTitle(int resId) {
        title.setVisibility(View.VISIBLE);
        title.setText(resId);
    }

    public void setTitle(String text) {
        title.setVisibility(View.VISIBLE);
        title.setText(text);
    }

    /**
     * 根据日间/夜间模式设置标题文字颜色
     *
     * @param isLight 是否日间模式
     */
    public void setTitleTextColor(boolean isLight) {
        int resId;
        if (isLight) {
            resId = R.color.common_title;
        } else {
            resId = R.color.common_title_night;
        }
        title.setTextColor(ResourceUtils.getColor(resId));
    }

    public TextView getTitleView() {
        return title;
    }


    /**
     * 将标题栏恢复为默认样式
     *
     * @param isNightMode 未使用
     */
    public void initActionBarView(boolean isNightMode) {
        root.setBackgroundColor(ResourceUtils.getColor(R.color.white));
        title.setTextColor(ResourceUtils.getColor(R.color.common_title));
        backBtn.setBackgroundResource(R.drawable.title_button_back_selector);
        divider.setBackgroundResource(R.color.common_line_height_1dp);
    }

    @Override
    public void initListener() {
        super.initListener();

        // 页面销毁前延迟注销本生命周期回调
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).registerLifeCycle(new SimpleLifeCycle() {

                @Override
                public void onDestroyPre() {
                    // Captured so the Runnable below can unregister this exact callback; inside
                    // the Runnable, this would refer to the Runnable instead.
                    final SimpleLifeCycle callback = this;

                    // The callback removes itself, so the unregister is scheduled through
                    // ThreadUtils.runDelayed rather than run inside onDestroyPre;
                    // super.onDestroyPre below runs before the removal.
                    ThreadUtils.runDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity) mContext).unRegisterLifeCycle((LifeCycleAble) callback);
                        }
                    }, 233L);
                    super.onDestroyPre();
                }
            });
        }
    }

    @Override
    public View initView() {
        View rootView = inflate(R.layout.title_bar);
        root = rootView.findViewById(R.id.action_bar_rl);

        // Each cast assumes title_bar declares the id with that view type; a mismatch fails here
        // with ClassCastException.
        title = (FocusedTextView) rootView.findViewById(R.id.tvw_title);
        backBtn = (Button) rootView.findViewById(R.id.btn_left);
        rightBtn = (Button) rootView.findViewById(R.id.btn_right);
        rightBtn2 = (Button) rootView.findViewById(R.id.btn_right_two);
        rightBtn3 = (Button) rootView.findViewById(R.id.btn_right_three);
        leftTv = (TextView) rootView.findViewById(R.id.tv_left_text);
        rightTv = (TextView) rootView.findViewById(R.id.tv_right_text);
        divider = rootView.findViewById(R.id.divider);

        // All buttons share the yellow text colour, and the two side texts use
        // dialog_title_text_color; the setters below override these per view.
        backBtn.setTextColor(ResourceUtils.getColor(R.color.yellow));
        rightBtn.setTextColor(ResourceUtils.getColor(R.color.yellow));
        rightBtn2.setTextColor(ResourceUtils.getColor(R.color.yellow));
        rightBtn3.setTextColor(ResourceUtils.getColor(R.color.yellow));

        rightTv.setTextColor(ResourceUtils.getColor(R.color.dialog_title_text_color));
        leftTv.setTextColor(ResourceUtils.getColor(R.color.dialog_title_text_color));

        // The title starts with no click handler, and callers can add one through getTitleView.
        title.setOnClickListener(null);

        return rootView;
    }

    /**
     * Each listen method makes its view VISIBLE as well as attaching the listener, so callers need
     * no separate show call.
     */
    public void listenBackBtn(View.OnClickListener listener) {
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(listener);
    }

    public void listenLeftTv(View.OnClickListener listener) {
        leftTv.setVisibility(View.VISIBLE);
        leftTv.setOnClickListener(listener);
    }

    public void listenRightBtn(View.OnClickListener listener) {
        rightBtn.setVisibility(View.VISIBLE);
        rightBtn.setOnClickListener(listener);
    }

    public void listenRightBtn2(View.OnClickListener listener) {
        rightBtn2.setVisibility(View.VISIBLE);
        rightBtn2.setOnClickListener(listener);
    }

    public void listenRightBtn3(View.OnClickListener listener) {
        rightBtn3.setVisibility(View.VISIBLE);
        rightBtn3.setOnClickListener(listener);
    }

    public void listenRightTv(View.OnClickListener listener) {
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(listener);
    }

    @Override
    public void onViewAttachedToWindow(View view) {
        super.onViewAttachedToWindow(view);
        // 收到保存数据广播时移除标题的点击事件
        mainBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only the SAVE_DATA action clears the title listener, and any other action leaves
                // it in place.
                if (Broadcast.parse(intent.getAction()) == Broadcast.SAVE_DATA) {
                    title.setOnClickListener(null);
                }
            }
        };
        // A new receiver is created and registered on each attach and unregistered on detach,
        // which keeps at most one active per attach cycle.
        Broadcast.SAVE_DATA.registerReceiver(mainBroadcastReceiver);
    }

    @Override
    public void onViewDetachedFromWindow(View view) {
        super.onViewDetachedFromWindow(view);
        // The guard skips unregistering when no receiver was registered, and nulling afterwards
        // stops a second detach from unregistering twice.
        if (mainBroadcastReceiver != null) {
            Broadcast.unregisterReceiver(mainBroadcastReceiver);
            mainBroadcastReceiver = null;
        }
    }

    public void setBackBtnBg(int resId) {
        backBtn.setBackgroundResource(resId);
    }

    public void setBackBtnMargin(int left, int top, int right, int bottom) {
        // The cast assumes the back button sits in a LinearLayout; the values go straight to
        // setMargins as pixels.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) backBtn
                .getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        backBtn.setLayoutParams(layoutParams);
    }

    public void setBackBtnWidthAndHeight(int width, int height) {
        // Uses the generic ViewGroup params, so it works in any parent; width and height are
        // pixels or MATCH_PARENT/WRAP_CONTENT.
        ViewGroup.LayoutParams layoutParams = backBtn.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        backBtn.setLayoutParams(layoutParams);
    }

    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

    public void setLeftTvSingleLine() {
        leftTv.setEllipsize(TextUtils.TruncateAt.END);
        leftTv.setMaxLines(1);
    }

    public void setLeftTvTextColor(int resId) {
        leftTv.setTextColor(ResourceUtils.getColor(resId));
    }

    /**
     * Size is in pixels, whereas setRightBtn2TextSize and setRightBtn3TextSize use TextView's
     * default sp unit.
     */
    public void setLeftTvTextSize(float size) {
        leftTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setRightBtn2Bg(int resId) {
        rightBtn2.setBackgroundResource(resId);
    }

    public void setRightBtn2BgTransparent() {
        rightBtn2.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setRightBtn2Text(int resId) {
        rightBtn2.setText(resId);
    }

    /**
     * The int widens to float and is read as sp, so passing 14 gives 14sp.
     */
    public void setRightBtn2TextSize(int size) {
        rightBtn2.setTextSize(size);
    }

    /**
     * Only mutates the existing params without calling setLayoutParams, so the new width applies
     * on the next layout pass.
     */
    public void setRightBtn2Width() {
        rightBtn2.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    public void setRightBtn3Bg(int resId) {
        rightBtn3.setBackgroundResource(resId);
    }

    public void setRightBtn3TextSize(int size) {
        rightBtn3.setTextSize(size);
    }

    public void setRightBtnBg(int resId) {
        rightBtn.setBackgroundResource(resId);
    }

    public void setRightBtnClickable(boolean clickable) {
        rightBtn.setClickable(clickable);
    }

    /**
     * Arguments are height then width; margins are reset to 30 px on the right and zero elsewhere,
     * replacing any earlier margins.
     */
    public void setRightBtnSize(int height, int width) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rightBtn
                .getLayoutParams();

        layoutParams.height = height;
        layoutParams.width = width;
        layoutParams.setMargins(0, 0, 30, 0);
        rightBtn.setLayoutParams(layoutParams);
    }

    public void setRightTvBgTransparent() {
        rightTv.setBackgroundColor(Color.TRANSPARENT);
    }

    public void setRightTvClickable(boolean clickable) {
        rightTv.setClickable(clickable);
    }

    public void setRightTvText(int resId) {
        rightTv.setText(resId);
    }

    public void setRightTvTextColor(int resId) {
        rightTv.setTextColor(ResourceUtils.getColor(resId));
    }

    /**
     * Like setRightBtn2Width, it changes the params in place, and the new width shows on the next
     * layout.
     */
    public void setRightTvWidth() {
        rightTv.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    /**
     * setCompoundDrawables draws the icon only if the drawable already has bounds, so callers must
     * call setBounds first.
     */
    public void setTitleIcon(Drawable mdrawable) {
        title.setCompoundDrawables(mdrawable, null, null, null);
    }

    public void showDivider(boolean isShow) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its space in the bar.
        divider.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showLeftTv(boolean isShow) {
        leftTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showRightBtn(boolean isShow) {
        rightBtn.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showRightBtn2(boolean isShow) {
        rightBtn2.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showRightTv(boolean isShow) {
        rightTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showTitle(boolean isShow) {
        title.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}

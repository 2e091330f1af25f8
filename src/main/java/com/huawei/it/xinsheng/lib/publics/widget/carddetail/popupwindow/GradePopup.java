/*
 * Shows a full-screen popup where the user picks a star rating and then confirms or cancels it.
 * The static show method builds the popup and places it at the bottom of the parent's root view.
 * The constructor inflates the layout, looks up the views, seeds the rating with the start value
 * and colors the bottom bar for day or night. The rating bar listener keeps grade current, and
 * only the confirm button passes it to the OnGradeClickListener before the popup is dismissed.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.popupwindow;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.widget.ratingbar.RatingBar;

import app.utils.ResourceUtils;

/**
 * Description:评分WiseRatingBar弹窗条窗口
 */
public class GradePopup extends BasePopupWindow implements View.OnClickListener {
    private OnGradeClickListener listener;

    private View lly_bottom;
    private TextView tv_confirm;//确认
    private View tv_cancel;//取消
    private RatingBar ratingBar;//评分view
    private float grade;//评分的值

    private boolean isDay;
    private float mStart;


    /**
     * Private, so instances come only from show. init must run before initBackgroundColor, because
     * setOnBackground paints lly_bottom, which is only looked up inside init.
     */
    private GradePopup(Context context, boolean isDay, float start, OnGradeClickListener listener) {
        super(context);
        this.isDay = isDay;
        this.mStart = start;
        init(context, listener);
        initBackgroundColor(isDay ? 1 : 2);//背景颜色跟随全局主题
    }

    /**
     * desc:private初始化视图
     */
    private void init(Context context, OnGradeClickListener listener) {
        this.listener = listener;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(ResourceUtils.inflate(context, R.layout.popup_idea_grade));
        setAnimationStyle(android.R.style.Animation);
        setTouchable(true);

        // Views are looked up first because initListener dereferences ratingBar, tv_cancel and
        // tv_confirm.
        initViewAndData();//初始化视图
        initListener();//初始化监听
    }

    /**
     * 初始化背景颜色
     *
     * @param skin 从1数起颜色：日间模式 夜间模式 护眼 清爽
     */
    private void initBackgroundColor(int skin) {
        int color = R.color.skin_default_color;
        // The constructor passes only 1 or 2, so only the day and night colors are reached here;
        // any value outside 1 to 4 keeps the default color.
        switch (skin) {
            case 1:
                color = R.color.skin_default_color;
                break;
            case 2:
                color = R.color.skin_night_color;
                break;
            case 3:
                color = R.color.skin_save_ear_color;
                break;
            case 4:
                color = R.color.skin_clear_color;
                break;
            default:
                break;
        }
        setOnBackground(color);
    }

    /**
     * desc:private初始化监听
     */
    private void initListener() {
        // ll_out also routes to onClick, where every id other than tv_confirm only dismisses, so
        // tapping it closes the popup without reporting a grade.
        getContentView().findViewById(R.id.ll_out).setOnClickListener(this);

        // The listener is attached after setStar() in initViewAndData, so the initial star value
        // is copied into grade there. Grade then follows the user's changes to the rating.
        ratingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                grade = RatingCount;
                //评分的时候高亮确认按钮
                tv_confirm.setTextColor(ResourceUtils.getColor(R.color.card_post_enable));
            }
        });

        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    /**
     * desc:private初始化数据，视图
     */
    private void initViewAndData() {
        tv_cancel = getContentView().findViewById(R.id.tv_cancel);
        tv_confirm = (TextView) getContentView().findViewById(R.id.tv_confirm);
        ratingBar = (RatingBar) getContentView().findViewById(R.id.ratingbar);
        ratingBar.setStar(mStart);
        // grade starts at the start value, so confirming without touching the stars reports that
        // value unchanged.
        grade = mStart;
        lly_bottom = getContentView().findViewById(R.id.lly_bottom);
    }

    /**
     * 设置视图背景颜色
     */
    private void setOnBackground(int skinId) {
        lly_bottom.setBackgroundColor(ResourceUtils.getColor(skinId));
    }

    /**
     * 显示布局
     */
    public static void show(Context context, View parentView, boolean isDay, float start, OnGradeClickListener listener) {
        GradePopup popup = new GradePopup(context, isDay, start, listener);
        popup.showAtLocation(parentView.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View view) {
        // Example: shown with start 3 and changed to 4 stars, confirm calls onGradeChange(4) and
        // then dismisses; cancel dismisses without calling the listener.
        if (view.getId() == R.id.tv_confirm) {
            //在布局消失前回调监听(内部方法)
            if (listener != null)
                listener.onGradeChange(grade);
        }
        dismiss();
    }

    /**
     * desc:对外评分监听
     */
    public interface OnGradeClickListener {
        void onGradeChange(float grade);
    }
}

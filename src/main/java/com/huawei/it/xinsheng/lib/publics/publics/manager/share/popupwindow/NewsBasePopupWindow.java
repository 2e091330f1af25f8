/*
 * Base for popups that slide in from the bottom. The constructor sets the animation, builds the
 * content through the subclass's initView, and then installs a dismiss listener. Because initView
 * runs inside this constructor, subclass field initializers have not yet run when it is called.
 * Each show method places the window and, if isShowImm returns true, schedules the soft keyboard
 * after a delay through the handler. Dismissing the window cancels a pending keyboard message and
 * forwards the event to the outer listener.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.BasePopupWindow;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.OnPopuItemClickListener;

import app.utils.SoftKeyboardUtil;

/**
 * 泡泡窗口
 */
public abstract class NewsBasePopupWindow extends BasePopupWindow {

    private PopupWindow.OnDismissListener mOnDismissListener;
    private OnPopuItemClickListener onPopuItemClickListener;
    public Context mContext;
    //PopupWindow业务的view
    private View root;

    /**
     * The delay in milliseconds before the soft keyboard is shown.
     */
    private static final int DELAYD_TIME = 633;
    //子类是否实现显示键盘
    public boolean isShowImm() {
        // Subclasses return true to have the keyboard appear after each show.
        return false;
    }

    private void showImm() {
        if (isShowImm()) {
            // Message what 0 is the only message used; the dismiss listener cancels it with
            // removeMessages(0).
            handler.sendEmptyMessageDelayed(0, DELAYD_TIME);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //延迟弹出键盘
            SoftKeyboardUtil.showSoftKeyboard(mContext);
        }
    };


    public NewsBasePopupWindow(Context context) {
        super(context);
        mContext = context;
        setAnimationStyle(getAnimationStyle());
        root = initView();
        setContentView(root);
        initListener();
    }

    @Override
    public int getAnimationStyle() {
        return R.style.AnimBottom;
    }

    public void initListener() {
        //隐藏时取消键盘消息并通知外部监听
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // If the popup closes within the delay, the keyboard is not shown.
                handler.removeMessages(0);
                // The outer listener is optional and is set through setOuterOnDismissListener.
                if (mOnDismissListener != null)
                    mOnDismissListener.onDismiss();
            }


        });
    }

    /**
     * 子类必须实现这个方法，此popopwindow的样子
     *
     * @return
     */
    public abstract View initView();

    /**
     * 子类提供popupwindow是否启用夜间模式
     *
     * @return
     */
    public boolean isDisPlayNightModeEnabled() {
        return true;
    }

    /**
     * 基础day night 模式判断
     *
     * @return
     */
    public boolean isDayMode() {
        // In day mode the result is always true. In night mode it is false when the subclass
        // allows night display and true when it opts out.
        if (!ModeInfo.isDay()) {
            return !isDisPlayNightModeEnabled();
        } else {
            return true;
        }
    }

    public void onItemClick(int position) {
        // Clicks are dropped when no item listener has been set.
        if (onPopuItemClickListener != null)
            onPopuItemClickListener.onItemClick(position);
    }

    /**
     * 实现点击菜单的
     *
     * @param onPopuItemClickListener
     */
    public void setOnPopuItemClickListener(OnPopuItemClickListener onPopuItemClickListener) {
        this.onPopuItemClickListener = onPopuItemClickListener;
    }

    /**
     * 设置PopupWindow关闭的监听
     *
     * @param listener
     */
    public void setOuterOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.mOnDismissListener = listener;
    }


    /**
     * 传递父布局
     *
     * @param parent
     * @param yOffset
     */
    public void showPViewTop(View parent, int xOffset, int yOffset) {
        int location[] = new int[2];
        //将锚点view的xy坐标赋
        // 值给location数组
        parent.getLocationInWindow(location);
        // Puts the window's top-left at the anchor's x and yOffset pixels above the anchor's top.
        // For example, an anchor at (40, 800) with yOffset 200 gives (40, 600).
        showAtLocation(parent, Gravity.TOP | Gravity.LEFT, location[0], location[1] - yOffset);
        showImm();
    }

    public void showViewBottom(View view, int xOffset, int yOffset) {
        showAsDropDown(view, xOffset, yOffset);
        showImm();
    }

    public void showViewTop(View parent, int w, int yOffset) {
        int location[] = new int[2];
        //将锚点view的xy坐标赋
        // 值给location数组
        parent.getLocationInWindow(location);
        // Centres a window of width w over the anchor. For example, an anchor at x 40 with width
        // 300 and w 200 gives x = 40 + 50 = 90.
        showAtLocation(parent, Gravity.TOP | Gravity.LEFT, location[0] + (parent.getWidth() - w) / 2, location[1] - yOffset);
        showImm();
    }

    public void showWindowBottom(View view) {
        // Pins the window to the bottom of the screen.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
        showImm();
    }

    public void showWindowTop(View view) {
        // The top of the visible display frame sits below the status bar, so the window is placed
        // just under it. This cast requires mContext to be an Activity.
        Rect r = new Rect();
        ((Activity) mContext).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        showAtLocation(view, Gravity.NO_GRAVITY, 0, r.top);
        showImm();
    }


}

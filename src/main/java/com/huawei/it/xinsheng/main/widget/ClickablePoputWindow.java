/*
 * A popup of actions shown when a comment is long-pressed. initViews inflates a single layout and
 * caches each action view. Most listener setters also make their action visible, and the delete
 * and translate setters also reveal the shared tools row. showAt displays the popup across the
 * full width at a given vertical offset and then enables touch and focus.
 */
package com.huawei.it.xinsheng.main.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;

/**
 * 长按评论弹窗
 */
public class ClickablePoputWindow extends PopupWindow {
    /**
     * 普通评论
     */
    public static int TYPE_NORMAL = 17;
    /**
     * 我的评论
     */
    public static int TYPE_MINE = 18;

    /**
     * 长按弹窗的整体view
     */
    private View contentView = null;
    /**
     * 上下文
     */
    private Context context;
    /**
     * 回复
     */
    private TextView replyView;
    /**
     * 评论
     */
    private TextView commentView;
    /**
     * 举报
     */
    private TextView informView;
    /**
     * 有点赞等功能的TextView
     */
    private TextView lookForwardView;
    /**
     * 复制
     */
    private TextView copyView;
    /**
     * 镜像
     */
    private TextView mirrorView;
    /**
     * 撤销
     */
    private TextView regretView;
    /**
     * 删除
     */
    private TextView deleteView;
    /**
     * 翻译
     */
    private LinearLayout translateLayout;
    /**
     * 翻译
     */
    private TextView translateText;
    /**
     * 翻译图标
     */
    private TextView translateIcon;

    /** 对应的工具布局,（翻译删除布局） */
    private LinearLayout toolsLayout;
    /** 删除关注布局 */
    private FrameLayout deleteFollowLayout;
    /** 弹窗类型 */
    private int mode;

    /**
     * mode is stored as given. The three-argument constructor below sets TYPE_MINE instead.
     */
    public ClickablePoputWindow(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
        initViews();
    }

    public ClickablePoputWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.mode = TYPE_MINE;
        initViews();
    }

    /**
     * Description: 初始化View
     */
    protected void initViews() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty BitmapDrawable background is set. On older platform versions a PopupWindow
        // needs a background before outside touches and the back key can dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
        // With a null root, the layout's own root layout parameters are dropped; the size comes
        // from the setWidth and setHeight calls above.
        contentView = LayoutInflater.from(context).inflate(R.layout.clickable_view, null);
        replyView = (TextView) contentView.findViewById(R.id.tv_click_reply);
        commentView = (TextView) contentView.findViewById(R.id.tv_click_comment);
        informView = (TextView) contentView.findViewById(R.id.tv_click_inform);
        lookForwardView = (TextView) contentView.findViewById(R.id.iv_click_lookforward);
        copyView = (TextView) contentView.findViewById(R.id.tv_click_copy);
        mirrorView = (TextView) contentView.findViewById(R.id.tv_click_mirror);
        regretView = (TextView) contentView.findViewById(R.id.tv_click_regret);
        deleteView = (TextView) contentView.findViewById(R.id.tv_click_deletepid);
        toolsLayout = (LinearLayout) contentView.findViewById(R.id.ll_my_tools);

        translateLayout = (LinearLayout) contentView.findViewById(R.id.fl_menu_translate);
        translateText = (TextView) contentView.findViewById(R.id.tv_menu_translate);
        translateIcon = (TextView) contentView.findViewById(R.id.tv_translate_icon);

        deleteFollowLayout = (FrameLayout) contentView.findViewById(R.id.fl_delete_follor);

        setContentView(contentView);
    }

    /**
     * 
     * Description: 设置点赞监听事件
     */
    public void setLookForwardListener(View.OnClickListener l) {
        // findViewById returns null for an id the layout lacks, so each setter checks its view
        // first.
        if (lookForwardView != null) {
            lookForwardView.setOnClickListener(l);
        }
    }

    /**
     * Description:设置回复事件
     */
    public void setReplyListener(View.OnClickListener l) {
        if (replyView != null) {
            replyView.setVisibility(View.VISIBLE);
            replyView.setOnClickListener(l);
        }
    }

    /**
     * 
     * Description: 设置复制
     */
    public void setCopyListener(View.OnClickListener l) {
        if (copyView != null) {
            copyView.setVisibility(View.VISIBLE);
            copyView.setOnClickListener(l);
        }
    }

    /**
     * 
     * Description: 设置评论
     */
    public void setCommentListener(View.OnClickListener l) {
        // Unlike the reply, copy and inform setters, this one and setLookForwardListener leave the
        // view's visibility as the layout sets it.
        if (commentView != null) {
            commentView.setOnClickListener(l);
        }
    }

    /**
     * 
     * Description:设置举报事件监听
     */
    public void setInformListener(View.OnClickListener l) {
        if (informView != null) {
            informView.setVisibility(View.VISIBLE);
            informView.setOnClickListener(l);
        }
    }

    /**
     * 
     * Description: 设置删除
     */
    public void setDeleteListener(View.OnClickListener l) {
        if (deleteView != null) {
            // Only deleteView is null-checked; toolsLayout and deleteFollowLayout are used as
            // found.
            if (toolsLayout.getVisibility() != View.VISIBLE) {
                toolsLayout.setVisibility(View.VISIBLE);
            }
            deleteView.setVisibility(View.VISIBLE);
            // 显示删除关注布局
            deleteFollowLayout.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(l);
        }
    }

    /**
     * 
     * Description: 隐藏举报
     */
    public void hideInform() {
        // This has no null check, so the layout must contain the inform view.
        informView.setVisibility(View.GONE);
    }

    /**
     * 
     * Description: 设置翻译事件
     */
    public void setTranslateListener(View.OnClickListener l) {
        if (translateLayout != null) {
            if (toolsLayout.getVisibility() != View.VISIBLE) {
                toolsLayout.setVisibility(View.VISIBLE);
            }
            // Showing the translate action also reveals the tools row, which it shares with
            // delete.
            translateLayout.setVisibility(View.VISIBLE);
            translateLayout.setOnClickListener(l);
        }
    }

    /**
     * Description: 设置翻译按钮的显示和隐藏
     * 
     * @param visibility
     */
    public void setTranslateVisibility(int visibility) {
        translateLayout.setVisibility(visibility);
    }

    /**
     * Description: 设置翻译按钮的文字内容，呈现当前可以做什么操作，而不是当前的状态
     * 
     * @param visible
     */
    public void setTranslateState(boolean visible) {
        // true chooses the "show translation" label and the normal icon; false chooses the "hide"
        // label and the hide icon.
        if (visible) {
            translateText.setText(context.getString(R.string.card_show_translate));
            translateIcon.setBackgroundResource(R.drawable.icon_menu_translate);
        } else {
            translateText.setText(context.getString(R.string.card_hide_translate));
            translateIcon.setBackgroundResource(R.drawable.icon_menu_translate_hide);
        }
    }

    /**
     * Description: 显示位置
     */
    public void showAt(View view, int x, int y) {
        // The x argument is not used. The full-width popup always starts at x 0, and only y places
        // it.
        showAtLocation(view, 0, 0, y);
        setTouchable(true);
        setOutsideTouchable(true);
        setFocusable(true);
        // The touch and focus flags are set after the popup is already showing, so update() is
        // needed to push them to the open window.
        update();
    }

    /**
     * Description: 设置点赞文本
     */
    public void setLookForwardText(String text) {
        lookForwardView.setText(text);
    }

    /**
     * 
     * Description: 设置评论显示与隐藏
     * 
     * @param visibility
     */
    public void setCommentVisibility(int visibility) {
        commentView.setVisibility(visibility);
    }

    /**
     * 
     * Description: 设置回复显示与隐藏
     * 
     * @param visibility
     */
    public void setReplyVisibility(int visibility) {
        replyView.setVisibility(visibility);
    }

    /**
     * 
     * Description: 设置删除的显示和隐藏
     * 
     * @param visibility
     */
    public void setDeleteVisibility(int visibility) {
        deleteView.setVisibility(visibility);
    }

}

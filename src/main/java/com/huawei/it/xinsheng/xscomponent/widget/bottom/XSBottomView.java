/*
 * A transparent bottom bar of five ViewBottomItem cells (back, page number, comment, like and
 * more) that routes their clicks to one BottomControlListener and owns the popup of extra options.
 * Construction inflates the layout, looks up the cells, builds the MorePoputWindow from viewType
 * and then makes this view the click listener of every cell. The setters either restyle a cell by
 * delegating to ViewBottomItem or pass listeners and the collect state on to the popup. A click on
 * the more cell calls the control listener first and then, unless disabled, opens the popup.
 */
package com.huawei.it.xinsheng.xscomponent.widget.bottom;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.BottomControlListener;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.MoreOptionListener;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.OnJoinGroupListener;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.OnTransArticleListener;
import com.huawei.it.xinsheng.xscomponent.widget.bottom.impl.OnWordChangeListener;
import com.huawei.xinsheng.xscomponent.R;

/**
 * <p>
 * <b>XSBottomView</b> 修改说明：自定义底部条
 * </p>
 * 
 * @ClassName: XSBottomView
 */
public class XSBottomView extends LinearLayout implements View.OnClickListener
{
    private ViewBottomItem imageBack;

    private ViewBottomItem imagePageNum;

    private ViewBottomItem imageComment;

    private ViewBottomItem imageLike;

    private ViewBottomItem imageMoreOpt;

    /**
     * Built once in init with the viewType current at that point, and reused for every click on
     * the more cell.
     */
    private MorePoputWindow pWindow;

    private Context context;

    /**
     * 消失监听
     */
    private PopupWindow.OnDismissListener dismissListener;

    private BottomControlListener controlListener;

    /**
     * Passed to the MorePoputWindow constructor; the two-argument constructor overrides it before
     * init runs.
     */
    private int viewType = 32;

    /**
     * When false, a click on the more cell reaches only the control listener and the popup is not
     * shown.
     */
    private boolean isUseMore = true;

    public PopupWindow.OnDismissListener getDismissListener()
    {
        return dismissListener;
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener)
    {
        this.dismissListener = dismissListener;
    }

    /**
     * 设置监听
     * 
     * @Description:setControlListener
     * @Title: setControlListener
     * @param controlListener
     */
    public void setControlListener(BottomControlListener controlListener)
    {
        this.controlListener = controlListener;
    }

    public BottomControlListener getControlListener()
    {
        return controlListener;
    }

    public XSBottomView(Context context)
    {
        super(context);
        this.context = context;
        init();
        initListener();
    }

    public XSBottomView(Context context, int type)
    {
        super(context);
        this.context = context;
        // viewType is assigned before init because init hands it to the popup it creates.
        this.viewType = type;
        init();
        initListener();
    }

    public XSBottomView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        init();
        initListener();
    }

    /**
     * init
     * 
     * @Title: init
     */
    private void init()
    {
        setBackgroundColor(Color.TRANSPARENT);

        // Inflates into this LinearLayout with attachToRoot true, so the lookups below find the
        // five cells in this view's own tree; the casts require those ids to be ViewBottomItem
        // instances in the layout.
        LayoutInflater.from(context).inflate(R.layout.xinsheng_bottom_layout_old, this, true);

        imageBack = (ViewBottomItem) findViewById(R.id.image_back);
        imagePageNum = (ViewBottomItem) findViewById(R.id.button_page_num);
        imageComment = (ViewBottomItem) findViewById(R.id.image_comment);
        imageLike = (ViewBottomItem) findViewById(R.id.image_like);
        imageMoreOpt = (ViewBottomItem) findViewById(R.id.image_more_opt);

        pWindow = new MorePoputWindow(context, viewType);
    }

    /**
     * initListener
     * 
     * @Title: initListener
     */
    private void initListener()
    {
        // initListener runs after init in every constructor, since it uses the cell fields without
        // a null check.
        imageBack.setOnClickListener(this);
        imagePageNum.setOnClickListener(this);
        imageComment.setOnClickListener(this);
        imageLike.setOnClickListener(this);
        imageMoreOpt.setOnClickListener(this);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v)
    {
        // Clicks are matched by view id against each cell's id, so the cells need distinct ids; a
        // click from any other view falls through every branch and does nothing. Each branch
        // ignores the click while no control listener is set.
        if (v.getId() == imageBack.getId())
        {
            if (controlListener != null)
            {
                controlListener.onBackListener(v);
            }

        }
        else if (v.getId() == imagePageNum.getId())
        {
            if (controlListener != null)
            {
                controlListener.onSetPageListener(v);
            }

        }
        else if (v.getId() == imageComment.getId())
        {
            if (controlListener != null)
            {
                controlListener.onCommentListener(v);
            }
        }
        else if (v.getId() == imageLike.getId())
        {
            if (controlListener != null)
            {
                controlListener.onLikeListener(v);
            }

        }
        else if (v.getId() == imageMoreOpt.getId())
        {
            if (controlListener != null)
            {
                controlListener.onMoreOptListener(v);
            }

            // The popup opens after the control listener has run, and the dismiss listener, if
            // any, is attached right after showing on every click, so a listener changed through
            // setDismissListener reaches the popup at the next click on the more cell.
            if (isUseMore)
            {
                pWindow.showWindow(this);

                if (dismissListener != null)
                {
                    pWindow.setOnDismissListener(dismissListener);
                }

            }

        }
    }

    /**
     * 返回默认popoutWindow
     * 
     * @return
     */
    public MorePoputWindow getPoputWindow()
    {
        return pWindow;
    }

    /**
     * 设置是否使用默认的更多listener
     * 
     * @param use
     */
    public void setMoreDefaultListenerSign(boolean use)
    {
        isUseMore = use;
    }

    /**
     * 设置默认更多的listener
     * 
     * @param oListener
     */
    public void setMoreOptionListener(MoreOptionListener oListener)
    {
        if (pWindow != null)
        {
            // Goes to the popup, so it only matters while the default popup is in use (see
            // setMoreDefaultListenerSign).
            pWindow.setoListener(oListener);
        }
    }

    /**
     * setWordChangeListener 设置更改字体大小接口
     * 
     * @Title: setWordChangeListener
     * @param wordListener
     */
    public void setWordChangeListener(OnWordChangeListener wordListener)
    {
        if (pWindow != null)
        {
            pWindow.setoWordListener(wordListener);
        }
    }

    /**
     * setBackViewResource
     * 
     * @Description: 返回按钮图片
     * @Title: setBackViewResource
     * @param resId
     */
    public void setBackViewResource(int resId)
    {
        if (imageBack != null)
        {
            imageBack.setViewImage(resId);
        }
    }

    /**
     * setLikeViewResource
     * 
     * @Description: 点赞按钮图片
     * @Title: setLikeViewResource
     * @param resId
     */
    public void setLikeViewResource(int resId)
    {
        if (imageLike != null)
        {
            imageLike.setViewImage(resId);
        }
    }

    /**
     * setCommentViewResource
     * 
     * @Description: 评论按钮图片
     * @Title: setCommentViewResource
     * @param resId
     */
    public void setCommentViewResource(int resId)
    {
        if (imageComment != null)
        {
            imageComment.setViewImage(resId);
        }
    }

    /**
     * setPageNumViewResource
     * 
     * @Description: 分页按钮
     * @Title: setPageNumViewResource
     * @param resId
     */
    public void setPageNumViewResource(int resId)
    {
        if (imagePageNum != null)
        {
            imagePageNum.setViewImage(resId);
        }
    }

    /**
     * setPageNumText
     * 
     * @Description: 设置底部分页文本
     * @Title: setPageNumText
     * @param text
     */
    public void setPageNumText(String text)
    {
        if (imagePageNum != null)
        {
            // Puts the page cell into text mode: the text is shown and the cell's image is hidden.
            imagePageNum.setViewText(text);
        }
    }

    /**
     * setMoreOptViewResource
     * 
     * @Description: set更多
     * @Title: setMoreOptViewResource
     * @param resId
     */
    public void setMoreOptViewResource(int resId)
    {
        if (imageMoreOpt != null)
        {
            imageMoreOpt.setViewImage(resId);
        }
    }

    /**
     * setBackViewResource
     * 
     * @Description: set back
     * @Title: setBackViewResource
     * @param drawable
     */
    public void setBackViewResource(Drawable drawable)
    {
        if (imageBack != null)
        {
            imageBack.setViewImage(drawable);
        }
    }

    /**
     * setLikeViewResource
     * 
     * @Description: set Like
     * @Title: setLikeViewResource
     * @param drawable
     */
    public void setLikeViewResource(Drawable drawable)
    {
        if (imageLike != null)
        {
            imageLike.setViewImage(drawable);
        }
    }

    /**
     * setCommentViewResource
     * 
     * @Description: set Comment
     * @Title: setCommentViewResource
     * @param drawable
     */
    public void setCommentViewResource(Drawable drawable)
    {
        if (imageComment != null)
        {
            imageComment.setViewImage(drawable);
        }
    }

    /**
     * setMoreOptViewResource
     * 
     * @Description: 设置更多图片
     * @Title: setMoreOptViewResource
     * @param drawable
     */
    public void setMoreOptViewResource(Drawable drawable)
    {
        if (imageMoreOpt != null)
        {
            imageMoreOpt.setViewImage(drawable);
        }
    }

    /**
     * setCollectViewResource
     * 
     * @Description: set Collect
     * @Title: setCollectViewResource
     * @param resId
     */
    public void setCollectViewResource(int resId)
    {
        if (pWindow != null)
        {
            // Any resource id is passed on; the Drawable overload below instead skips null.
            pWindow.setCollectState(resId);
        }
    }

    public void setCollectViewResource(Drawable drawable)
    {
        // A null drawable is ignored, so the popup keeps its current collect state.
        if (pWindow != null && drawable != null)
        {
            pWindow.setCollectState(drawable);
        }
    }

    
    /**
     * setOnJoinGroupListener
     * @Title: setOnJoinGroupListener
     * @param onJoinGroupListener
     */
    public void setOnJoinGroupListener(OnJoinGroupListener onJoinGroupListener){
    	if(pWindow != null){
    		pWindow.setJoinGroupListener(onJoinGroupListener);
    	}
    	
    }
    
    /**
     * setOnTransArticleListener
     * @Title: setOnTransArticleListener
     * @param onTransArticleListener
     */
    public void setOnTransArticleListener(OnTransArticleListener onTransArticleListener){
    	if(pWindow != null){
    		pWindow.setTransArticleistener(onTransArticleListener);
    	}
    	
    }
    
    
    /**
     * setPageNumTextColor
     * 
     * @Description:设置上一页、下一页字体颜色
     * @Title: setPageNumTextColor
     * @param color
     */
    public void setPageNumTextColor(int color)
    {
        if (imagePageNum != null)
        {
            imagePageNum.setViewTextColor(color);
        }
    }

    /**
     * setCommentWeight
     * 
     * @Description: 设置评论按钮的权重
     * @Title: setCommentWeight
     * @param weight
     */
    public void setCommentWeight(float weight)
    {
        // LayoutParams resolves to LinearLayout.LayoutParams, inherited from this class; the cell
        // gets WRAP_CONTENT in both directions plus the weight, replacing the width, height and
        // weight it had from the layout.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, weight);

        if (imageComment != null)
        {
            imageComment.setLayoutParams(lp);
        }
    }

    
    public void setCommentText(String text,int resId){
    	if (imageComment != null)
    	{
    		// Switches the comment cell to text mode with a background resource and the fixed 80
    		// by 14 pixel padding that ViewBottomItem applies.
    		imageComment.setViewTextBackground(text,resId);
    	}	
    }
    
    /**
     * setCommentTextColor
     * 
     * @Description: 设置评论字体颜色
     * @Title: setCommentTextColor
     * @param color
     */
    public void setCommentTextColor(int color)
    {
        if (imageComment != null)
        {
            imageComment.setViewTextColor(color);
        }
    }
    
    /**
     * setLikeInvisiable 设置点赞按钮是否隐藏
     * 
     * @Title: setLikeInvisiable
     * @param visible--GONE ,INVISIABLE ,VISIBLE
     */
    public void setLikeInvisiable(int visible)
    {
        if (imageLike != null)
        {
            // Takes View.VISIBLE, View.INVISIBLE or View.GONE; GONE also frees the cell's space in
            // the bar, while INVISIBLE keeps it.
            imageLike.setVisibility(visible);
        }
    }
    
    public void setLikeEnable(boolean b){
    	// A disabled cell does not fire onClick, so onLikeListener is not called while it is off.
    	imageLike.setEnabled(b);
    }
}

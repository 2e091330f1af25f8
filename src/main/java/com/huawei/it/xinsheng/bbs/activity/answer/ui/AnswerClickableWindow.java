/*
 * Shows a full-width action menu for one answer item, with labels for the copy, comment, pump,
 * answer, accept, ding and delete actions. The base constructor runs initView and then
 * bindListeners, so the labels exist before this class is attached as their click handler. The
 * caller pairs a listener with an item through setActionListener, hides the actions that don't
 * apply, and then calls show. Each tap hands that same item to the matching listener method.
 */
package com.huawei.it.xinsheng.bbs.activity.answer.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.answer.entity.AnswerItem;

public class AnswerClickableWindow extends BasePopupWindow implements View.OnClickListener
{
    
    /**
     * The label views are assigned inside the base constructor through initView. They carry no
     * initializer because a field initializer here would run after that constructor and reset them
     * to null.
     */
    private TextView copyView;
    
    private TextView commentView;
    
    private TextView dingView;
    
    private TextView pumpView;
    
    private TextView answerView;
    
    private TextView acceptView;
    
    private TextView deleteView;
    
    
    
    public AnswerClickableWindow(Context context, int gravity) {
        super(context, gravity);
    }
    
    public AnswerClickableWindow(Context context, AttributeSet attrs, int gravity) {
        super(context, attrs, gravity);
    }
    
    /**
     * Widens the base class's protected show to public so code outside the package can open the
     * menu; placement and flag handling stay in the base class.
     */
    @Override
    public void show(View parent, int x, int y) {
        super.show(parent, x, y);
    }
    
    @Override
    protected void initView() {
        // The popup takes the display's full width in pixels and only the height that the visible
        // labels need.
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(metrics);
        this.setWidth(metrics.widthPixels);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        // Inflated without a parent because the popup owns this layout rather than a view group;
        // setContentView below attaches it.
        contentView = LayoutInflater.from(context).inflate(R.layout.answer_clickable_view, null);
        acceptView = (TextView)contentView.findViewById(R.id.tv_click_accept);
        copyView = (TextView)contentView.findViewById(R.id.tv_click_copy);
        commentView = (TextView)contentView.findViewById(R.id.tv_click_comment);
        deleteView = (TextView)contentView.findViewById(R.id.tv_click_deletepid);
        dingView = (TextView)contentView.findViewById(R.id.tv_click_ding);
        pumpView = (TextView)contentView.findViewById(R.id.tv_click_pump);
        answerView = (TextView)contentView.findViewById(R.id.tv_click_answer);
        
        this.setContentView(contentView);
    }
    
    @Override
    protected void bindListeners() {
        acceptView.setOnClickListener(this);
        copyView.setOnClickListener(this);
        commentView.setOnClickListener(this);
        dingView.setOnClickListener(this);
        pumpView.setOnClickListener(this);
        answerView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }
    
    public void setDingText(String text) {
        dingView.setText(text);
    }
    
    /**
     * Puts the drawable above the ding label's text at its intrinsic size, and sets the left,
     * right and bottom drawables to none.
     */
    public void setDingIcon(int resId) {
        Drawable drawable = context.getResources().getDrawable(resId);
        dingView.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
    
    /**
     * Each hide method sets its label to GONE so it takes no space, then requests a new layout so
     * the popup shrinks to the labels that remain.
     */
    public void hideAccept() {
        acceptView.setVisibility(View.GONE);
        contentView.requestLayout();
    }
    
    public void hidePump() {
        pumpView.setVisibility(View.GONE);
        contentView.requestLayout();
    }
    
    public void hideAnswer() {
        answerView.setVisibility(View.GONE);
        contentView.requestLayout();
    }
    
    public void hideCopy() {
        copyView.setVisibility(View.GONE);
        contentView.requestLayout();
    }
    
    public void hideDelete() {
        deleteView.setVisibility(View.GONE);
        contentView.requestLayout();
    }
    
    /**
     * Dispatches on the tapped view's id. With no listener set, a tap does nothing. The item
     * passed on is whatever setActionListener stored last, and it is null if that method was never
     * called.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tv_click_copy:
                if (listener != null)
                {
                    listener.onCopyClick(item);
                }
                break;
            //楼层评论
            case R.id.tv_click_comment:
                if (listener != null)
                {
                    listener.onCommentClick(item);
                }
                break;
            //追问
            case R.id.tv_click_pump:
                if (listener != null)
                {
                    listener.onPumpClick(item);
                }
                break;
            //回答
            case R.id.tv_click_answer:
                if (listener != null)
                {
                    listener.onAnswerClick(item);
                }
                break;
            //采纳
            case R.id.tv_click_accept:
                if (listener != null)
                {
                    listener.onAcceptClick(item);
                }
                break;
            //点赞
            case R.id.tv_click_ding:
                if (listener != null)
                {
                    listener.onDingClick(item);
                }
                break;
            //删除
            case R.id.tv_click_deletepid:
                if (listener != null)
                {
                    listener.onDeleteClick(item);
                }
                break;
            default:
                break;
        }
    }
    
    /**
     * Callback for the menu's actions; every method receives the item that was passed to
     * setActionListener.
     */
    public interface ActionListener
    {
        public void onCopyClick(AnswerItem item);
        
        public void onCommentClick(AnswerItem item);
        
        public void onPumpClick(AnswerItem item);
        
        public void onAnswerClick(AnswerItem item);
        
        public void onAcceptClick(AnswerItem item);
        
        public void onDingClick(AnswerItem item);
        
        public void onDeleteClick(AnswerItem item);
        
        
    }
    
    /**
     * This initializer runs after the base constructor, which does no harm because initView and
     * bindListeners never touch the listener.
     */
    private ActionListener listener = null;
    
    private AnswerItem item;
    
    /**
     * The listener and item are stored together, so calling this again before a show switches both
     * at once.
     */
    public void setActionListener(ActionListener listener, AnswerItem item) {
        this.listener = listener;
        this.item = item;
    }
    
}

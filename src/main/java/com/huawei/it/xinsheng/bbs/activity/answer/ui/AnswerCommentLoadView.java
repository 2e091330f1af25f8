/*
 * Provides a tappable load-more footer. A tap anywhere on it swaps the image for the loading row,
 * then asks the registered LoadMoreListener to load more.
 */
package com.huawei.it.xinsheng.bbs.activity.answer.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.R;

public class AnswerCommentLoadView extends FrameLayout implements View.OnClickListener
{
    private ImageView spinner = null;
    
    private LinearLayout loadingView = null;
    
    /**
     * Every constructor inflates the layout and binds the click once through init.
     */
    @TargetApi(11)
    public AnswerCommentLoadView(Context context) {
        super(context, null);
        init(context);
    }
    
    @TargetApi(11)
    public AnswerCommentLoadView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        init(context);
    }
    
    @TargetApi(11)
    public AnswerCommentLoadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }
    
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.answer_comment_load_view, this, true);
        spinner = (ImageView)findViewById(R.id.iv_add_more);
        loadingView = (LinearLayout)findViewById(R.id.lly_loading);
        bindClick();
    }
    
    private void bindClick() {
        setOnClickListener(this);
    }
    
    /**
     * The image becomes INVISIBLE rather than GONE, so it keeps its space. With no listener set,
     * only the visuals change.
     */
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
        spinner.setVisibility(View.INVISIBLE);
        if (listener != null) {
            listener.onLoadMore();
        }
    }
    
    @Override
    public void onClick(View v) {
        // The click listener is registered only on this view, so the tap is matched against its
        // own id.
        if (v.getId() == getId()) {
            showLoading();
        }
    }
    
    private LoadMoreListener listener = null;
    
    public void setLoadMoreListener(LoadMoreListener listener) {
        this.listener = listener;
    }
    
    public interface LoadMoreListener
    {
        public void onLoadMore();
    }
    
}

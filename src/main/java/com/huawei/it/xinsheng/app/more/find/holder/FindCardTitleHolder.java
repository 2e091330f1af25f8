/*
 * Renders a card title row: initView inflates the layout and caches the title, description and
 * arrow views, initListener sends taps on the description and arrow to the holder's handler as a
 * "click" action, and refreshView fills the views from the bound FindCardTitleBean. initView must
 * run before initListener and refreshView, because both use the views it caches.
 */
package com.huawei.it.xinsheng.app.more.find.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.more.R;
import com.huawei.it.xinsheng.app.more.find.bean.FindCardTitleBean;

import z.td.component.holder.base.BaseHolder;

/**
 * 发现：小卡片标题
 */
public class FindCardTitleHolder extends BaseHolder<FindCardTitleBean> {
    
    public TextView titleView;
    
    public TextView descView;
    
    public View arrowView;
    
    public FindCardTitleHolder(Context context) {
        super(context);
    }
    
    @Override
    public void initListener() {
        super.initListener();
        // Both views report the same "click" action and pass the view that was tapped along with
        // it.
        descView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performHolderViewHandle("click", descView);
            }
        });
        arrowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performHolderViewHandle("click", arrowView);
            }
        });
    }
    
    @Override
    public View initView() {
        View view = inflate(R.layout.holder_find_card_title);
        
        titleView = view.findViewById(R.id.tv_title);
        descView = view.findViewById(R.id.tv_desc);
        arrowView = view.findViewById(R.id.iv_arrow);
        
        return view;
    }
    
    @Override
    public void refreshView() {
        FindCardTitleBean bean = getData();
        titleView.setText(bean.getTitle());
        // With a non-empty description, the text and the arrow are both shown. With null or empty
        // text, the description becomes INVISIBLE and keeps its space, while the arrow becomes
        // GONE and frees its space.
        if (!TextUtils.isEmpty(bean.getDesc())) {
            descView.setText(bean.getDesc());
            descView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.VISIBLE);
        } else {
            descView.setVisibility(View.INVISIBLE);
            arrowView.setVisibility(View.GONE);
        }
        
        // Puts the bean's drawable resource on the left of the title. A resource id of 0 shows no
        // drawable.
        titleView.setCompoundDrawablesWithIntrinsicBounds(bean.getDrawResId(), 0, 0, 0);
    }
    
}

/*
 * Bottom toolbar of five ViewBottomItems, with back, page number, comment, like and more, inflated
 * from a layout on a transparent background. Each tap is dispatched by view id to the matching
 * BottomViewListener callback, which is skipped when no listener is set. Tapping "more" also shows
 * a BottomPopupWindow anchored to this view, provided showPopup is true.
 */
package com.huawei.it.xinsheng.lib.publics.widget.bottom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.view.View.OnClickListener;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.listener.BottomViewListener;


public class XSBottomView extends LinearLayout implements OnClickListener{

    private ViewBottomItem backItem;

    private ViewBottomItem pageNumItem;
    
    private ViewBottomItem commentItem;
    
    private ViewBottomItem likeItem;
    
    private ViewBottomItem moreItem;

    /**
     * Read once in initViews, where the popup is built with this size.
     */
    private int popupSize = 32;

    private BottomPopupWindow popup;

    private PopupWindow.OnDismissListener dismissListener;

    private boolean showPopup = true;

    private BottomViewListener listener;

    private Context context;

    public XSBottomView(Context context) {
        super(context);
        // context must be stored before initViews, because the inflater and the popup are built
        // from this field, not from getContext(). bindClicks must run after initViews, since the
        // items are null until they are found.
        this.context = context;
        initViews();
        bindClicks();
    }

    public XSBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
        bindClicks();

    }

    private void bindClicks() {
        backItem.setOnClickListener(this);
        pageNumItem.setOnClickListener(this);
        commentItem.setOnClickListener(this);
        likeItem.setOnClickListener(this);
        moreItem.setOnClickListener(this);
    }

    private void initViews() {
        setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater.from(context).inflate(R.layout.xinsheng_bottom_layout, this, true);

        backItem = (ViewBottomItem) findViewById(R.id.image_back);
        pageNumItem = (ViewBottomItem) findViewById(R.id.button_page_num);
        commentItem = (ViewBottomItem) findViewById(R.id.image_comment);
        likeItem = (ViewBottomItem) findViewById(R.id.image_like);
        moreItem = (ViewBottomItem) findViewById(R.id.image_more_opt);
        // The popup is created once and reused for every "more" tap.
        popup = new BottomPopupWindow(context, popupSize);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The branches compare against each item's id in order, so the first item whose id matches
        // v's id handles the tap.
        if (viewId == backItem.getId()) {
            if (listener != null) {
                listener.onBackClick(v);
            }
        } else if (viewId == pageNumItem.getId()) {
            if (listener != null) {
                listener.onPageNumClick(v);
            }
        } else if (viewId == commentItem.getId()) {
            if (listener != null) {
                listener.onCommentClick(v);
            }
        } else if (viewId == likeItem.getId()) {
            if (listener != null) {
                listener.onLikeClick(v);
            }
        } else if (viewId == moreItem.getId()) {
            if (listener != null) {
                listener.onMoreClick(v);
            }
            // The listener is called first, then the popup is shown. The dismiss listener is
            // attached after each show when one is set.
            if (showPopup) {
                popup.show(this);
                if (dismissListener != null) {
                    popup.setOnDismissListener(dismissListener);
                }
            }
        }
    }



}

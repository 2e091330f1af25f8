/*
 * Renders one row of a join list. The bound item does most of the work: each of its zset methods
 * writes its own text view and returns whether that view should be shown, and refreshView turns
 * that result into VISIBLE or GONE. The holder only loads the optional image itself. A tap on the
 * join button is logged and passed to an optional listener, together with the holder, the button
 * and the item.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.INeedPositionable;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.Logger2;

/**
 * 描述:参与列表
 */
public class ListJoinItemHolder extends BaseHolder<ListJoinItemHolder.IListJoinItemable> {
    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    private TextView tv_joinlist_title;
    private TextView tv_joinlist_summary, tv_joinlist_summary2, tv_joinlist_join;
    private RelativeLayout rly_joinlist_img;
    private RoundView iv_joinlist_img;
    private TextView tv_joinlist_count;
    /**
     * Stays null when the single-argument constructor is used; join taps are then only logged.
     */
    private IJoinClickListener listener;


    public ListJoinItemHolder(Context mContext) {
        super(mContext);
    }

    public ListJoinItemHolder(Context mContext, IJoinClickListener listener) {
        super(mContext);
        this.listener = listener;
    }


    @Override
    public View initView() {
        View view = inflate(R.layout.common_joinlist);
        rly_joinlist_img = view.findViewById(R.id.rly_joinlist_img);
        iv_joinlist_img = view.findViewById(R.id.iv_joinlist_img);
        tv_joinlist_count = view.findViewById(R.id.tv_joinlist_count);
        tv_joinlist_title = view.findViewById(R.id.tv_joinlist_title);
        // The title size comes from the list font setting in sp. It is set here rather than in
        // refreshView, so binding a new item does not reapply it.
        tv_joinlist_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());
        tv_joinlist_summary = view.findViewById(R.id.tv_joinlist_summary);
        tv_joinlist_summary2 = view.findViewById(R.id.tv_joinlist_summary2);
        tv_joinlist_join = view.findViewById(R.id.tv_joinlist_join);
        return view;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void refreshView() {
        final IListJoinItemable data = getData();
        // TextUtils.isEmpty treats null as empty, so a null or empty URL hides the whole image
        // container, count badge area included.
        if (!TextUtils.isEmpty(data.zgetJoinImg())) {
            rly_joinlist_img.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadImage(mContext, iv_joinlist_img, data.zgetJoinImg());
        } else {
            rly_joinlist_img.setVisibility(View.GONE);
        }
        // The bean both fills the view and decides its visibility. True gives VISIBLE; false gives
        // GONE, so the view takes no space in the row.
        if (data.zsetJoinPhotoCount(mContext, tv_joinlist_count)) {
            tv_joinlist_count.setVisibility(View.VISIBLE);
        } else {
            tv_joinlist_count.setVisibility(View.GONE);
        }
        if (data.zsetJoinTitle(mContext, tv_joinlist_title)) {
            tv_joinlist_title.setVisibility(View.VISIBLE);
        } else {
            tv_joinlist_title.setVisibility(View.GONE);
        }
        if (data.zsetJoinSummary(mContext, tv_joinlist_summary)) {
            tv_joinlist_summary.setVisibility(View.VISIBLE);
        } else {
            tv_joinlist_summary.setVisibility(View.GONE);
        }
        if (data.zsetJoinSummary2(mContext, tv_joinlist_summary2)) {
            tv_joinlist_summary2.setVisibility(View.VISIBLE);
        } else {
            tv_joinlist_summary2.setVisibility(View.GONE);
        }
        // A fresh listener is attached on every refresh so that the captured data is the item
        // currently bound. In a recycled row, an earlier listener would report the previous item.
        tv_joinlist_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: tv_joinlist_join");
                if (listener != null) listener.onJoinClick(ListJoinItemHolder.this, tv_joinlist_join, data);
            }
        });
        // The listener is attached even when the button ends up GONE, but a GONE view receives no
        // taps.
        if (data.zsetJoinBtn(mContext, tv_joinlist_join)) {
            tv_joinlist_join.setVisibility(View.VISIBLE);
        } else {
            tv_joinlist_join.setVisibility(View.GONE);
        }
    }


    /**
     * Contract for row data. Each zset method writes into the view it is given and returns true
     * when that view should be visible.
     */
    public interface IListJoinItemable extends INeedPositionable, BaseBeanAble {
        String zgetJoinImg();

        boolean zIsRoundImg();

        boolean zsetJoinTitle(Context mContext, TextView tv_joinlist_title);

        boolean zsetJoinPhotoCount(Context mContext, TextView tv_joinlist_count);

        boolean zsetJoinSummary(Context mContext, TextView tv_joinlist_summary);

        boolean zsetJoinSummary2(Context mContext, TextView tv_joinlist_summary2);

        boolean zsetJoinBtn(Context mContext, TextView tv_joinlist_join);


    }

    /**
     * Receives the holder as well as the item, so the callee can reach the row that was tapped.
     */
    public interface IJoinClickListener {
        void onJoinClick(BaseHolder<IListJoinItemable> itemholder, View view, IListJoinItemable data);
    }
}

/*
 * Renders a header-style row: a name, an optional coloured divider, a large separator line and an
 * optional operate icon. initView looks up the views. initListener wires the icon to onClick, so
 * it needs initView to have run first or the icon field is still null. refreshView reads
 * everything from an IListMulItemable, and icon taps go to a listener set through
 * setiListMulItemListener. SimpleListMulItemBean is a plain field-backed implementation of that
 * contract.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.Logger2;

/**
 * 描述:只存在文字和编辑控件的类型
 */
public class ListMulItemHolder extends BaseHolder<ListMulItemHolder.IListMulItemable> implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private ImageView iv_mulitem_operate;
    private View view_line_big;
    private TextView tv_mulitem_name;
    private View view_mulitem_line, ll_mulitem;
    /**
     * Optional. Until it is set, icon taps are only logged.
     */
    private IListMulItemListener iListMulItemListener;


    public ListMulItemHolder(Context mContext) {
        super(mContext);
    }

    @Override
    public void initListener() {
        super.initListener();
        iv_mulitem_operate.setOnClickListener(this);
    }


    @Override
    public View initView() {
        View inflate = inflate(R.layout.common_mullist_head_title);
        ll_mulitem = inflate.findViewById(R.id.ll_mulitem);
        view_mulitem_line = inflate.findViewById(R.id.view_mulitem_line);
        view_line_big = inflate.findViewById(R.id.view_line_big);
        tv_mulitem_name = inflate.findViewById(R.id.tv_mulitem_name);
        iv_mulitem_operate = inflate.findViewById(R.id.iv_mulitem_operate);
        return inflate;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_mulitem_operate) {
            Logger2.debug(TAG, "View onClick: iv_mulitem_operate");
            if (iListMulItemListener != null) {
                // getData() is read at tap time, so the callback gets the item bound when the tap
                // happens, not when the listener was attached.
                iListMulItemListener.onListMulItemOperaterViewClick(this, getData(), iv_mulitem_operate);
            }
        }
    }

    @Override
    public void refreshView() {
        IListMulItemable data = getData();
        // A resource id of 0 means no icon. INVISIBLE rather than GONE keeps the icon's space, so
        // the name does not shift between rows with and without an icon.
        if (data.getOperateViewResId() != 0) {
            iv_mulitem_operate.setImageResource(data.getOperateViewResId());
            iv_mulitem_operate.setVisibility(View.VISIBLE);
        } else {
            iv_mulitem_operate.setVisibility(View.INVISIBLE);
        }
        // True from zInvisibleLine removes the big separator entirely.
        view_line_big.setVisibility(data.zInvisibleLine() ? View.GONE : View.VISIBLE);
        // An empty or null name hides the whole name block, and background, divider and text
        // colour are then not applied.
        if (!TextUtils.isEmpty(data.zgetMulItemName())) {
            ll_mulitem.setVisibility(View.VISIBLE);
            // With a bean built by the shorter constructors, this drawable is null, and a null
            // background clears any background left from a recycled row.
            ll_mulitem.setBackgroundDrawable(data.zgetbackGroundColor());
            // A line colour of 0 is read as "no divider". A fully transparent colour is also 0, so
            // it hides the divider too.
            if (data.zgetmulitemLineColor() != 0) {
                view_mulitem_line.setVisibility(View.VISIBLE);
                view_mulitem_line.setBackgroundColor(data.zgetmulitemLineColor());
            } else {
                view_mulitem_line.setVisibility(View.GONE);
            }
            // The item's own colour is used only for video rows; other rows take the common_title
            // colour resource.
            if (data.zIsVideo()) {
                tv_mulitem_name.setTextColor(data.zgetMulItemColor());
            } else {
                tv_mulitem_name.setTextColor(ModeInfo.isDay() ? ResourceUtils.getColor(R.color.common_title) : ResourceUtils.getColor(R.color.common_title));
            }
            tv_mulitem_name.setText(data.zgetMulItemName());
        } else {
            ll_mulitem.setVisibility(View.GONE);
        }


    }


    public void setiListMulItemListener(IListMulItemListener iListMulItemListener) {
        this.iListMulItemListener = iListMulItemListener;
    }

    public interface IListMulItemable extends BaseBeanAble {

        int zgetMulItemColor();

        int zgetmulitemLineColor();

        boolean zInvisibleLine();

        String zgetMulItemName();

        int getOperateViewResId();

        Drawable zgetbackGroundColor();

        boolean zIsVideo();

        String getIconUrl();
    }

    public interface IListMulItemListener {
        void onListMulItemOperaterViewClick(ListMulItemHolder itemholder, IListMulItemable data, ImageView iv_mulitem_operate);
    }


    /**
     * Holds values passed in at construction and returns them unchanged. Any field a constructor
     * does not set keeps its Java default.
     */
    public static class SimpleListMulItemBean extends BaseBean implements IListMulItemable {
        private String name;
        private int color;
        private int lineColor;
        private int operateViewResId;
        private Drawable backGroundColor;
        private boolean invisible;
        private boolean isVideo;
        private String iconUrl;

        /**
         * The only constructor that sets the background, invisible and isVideo. iconUrl stays
         * null.
         */
        public SimpleListMulItemBean(int lineColor, Drawable backGroundColor, int color, String name, boolean invisible, int operateViewResId, boolean isVideo) {
            this.color = color;
            this.lineColor = lineColor;
            this.backGroundColor = backGroundColor;
            this.name = name;
            this.operateViewResId = operateViewResId;
            this.invisible = invisible;
            this.isVideo = isVideo;
        }

        /**
         * Leaves the background null, invisible and isVideo false and iconUrl null. Such a row
         * shows the big separator and uses the common_title colour for its name.
         */
        public SimpleListMulItemBean(int lineColor, int color, String name, int operateViewResId) {
            this.color = color;
            this.lineColor = lineColor;
            this.name = name;
            this.operateViewResId = operateViewResId;
        }

        /**
         * The only constructor that sets iconUrl. The background stays null and both flags stay
         * false.
         */
        public SimpleListMulItemBean(int lineColor, int color, String name, int operateViewResId, String iconUrl) {
            this.color = color;
            this.lineColor = lineColor;
            this.name = name;
            this.operateViewResId = operateViewResId;
            this.iconUrl = iconUrl;
        }


        @Override
        public int zgetMulItemColor() {
            return color;
        }

        @Override
        public int zgetmulitemLineColor() {
            return lineColor;
        }


        @Override
        public boolean zInvisibleLine() {
            return invisible;
        }

        @Override
        public String zgetMulItemName() {
            return name;
        }

        @Override
        public int getOperateViewResId() {
            return operateViewResId;
        }

        @Override
        public Drawable zgetbackGroundColor() {
            return backGroundColor;
        }

        @Override
        public boolean zIsVideo() {
            return isVideo;
        }

        @Override
        public String getIconUrl() {
            return iconUrl;
        }
    }
}

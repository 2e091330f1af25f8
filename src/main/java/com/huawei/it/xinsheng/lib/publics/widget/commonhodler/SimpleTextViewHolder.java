/*
 * Binds a simple text row: a label with an optional left icon, an optional grey rounded
 * background, an optional divider, and a bottom margin that is dropped for the last item. A click
 * anywhere on the root view hands the currently bound bean to the listener set through
 * setiVideoQualitySelectItemListener; with none set, the click is ignored. refreshView reads every
 * display choice from the bean's public fields, so callers change a row by editing its bean and
 * refreshing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.holder.base.BaseHolder;

public class SimpleTextViewHolder extends BaseHolder<SimpleTextViewHolder.IVideoQualitySelectItemBean> implements View.OnClickListener {

    public interface IVideoQualitySelectItemListener {
        void onItemClick(IVideoQualitySelectItemBean bean);
    }

    /**
     * The three constructors cover the icon form, the background/last-item form and the face-URL
     * form, and each one sets index; isShowBottomLine stays false unless the field is assigned
     * directly.
     */
    public static class IVideoQualitySelectItemBean extends BaseBean {

        public String name = "";
        public int drawableId = 0;
        public boolean isDifTitleBg = false;
        public boolean isShowBottomLine = false;
        public int index = -1;
        public String faceUrl;
        public boolean isLastIndex;

        public IVideoQualitySelectItemBean(String textStr, int drawableId, int index) {
            name = textStr;
            this.drawableId = drawableId;
            this.index = index;
        }

        public IVideoQualitySelectItemBean(String textStr, boolean isDifTitleBg, int index, boolean isLastIndex) {
            this.index = index;
            name = textStr;
            this.isDifTitleBg = isDifTitleBg;
            this.isLastIndex = isLastIndex;
        }

        public IVideoQualitySelectItemBean(String name, int index, String faceUrl) {
            this.name = name;
            this.index = index;
            this.faceUrl = faceUrl;
        }
    }

    private TextView tv_simpleholder_text_desc;
    private View view_line;
    private RelativeLayout rly_simpleholder_text_desc;
    /**
     * Boxed so that null can mean the layout's original bottom margin has not been captured yet.
     */
    private Integer defaultBottomMargin;

    private IVideoQualitySelectItemListener iVideoQualitySelectItemListener;


    public SimpleTextViewHolder(Context context) {
        super(context);
    }

    @Override
    public void initListener() {
        super.initListener();
        getRootView().setOnClickListener(this);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.common_simpleholder_text);

        tv_simpleholder_text_desc = view.findViewById(R.id.tv_simpleholder_text_desc);
        rly_simpleholder_text_desc = view.findViewById(R.id.rly_simpleholder_text_desc);
        view_line = view.findViewById(R.id.view_line);

        return view;
    }

    @Override
    public void onClick(View v) {
        if (iVideoQualitySelectItemListener != null) {
            iVideoQualitySelectItemListener.onItemClick(getData());
        }
    }

    @Override
    public void refreshView() {
        IVideoQualitySelectItemBean bean = getData();

        tv_simpleholder_text_desc.setText(bean.name);
        if (bean.isDifTitleBg) {
            tv_simpleholder_text_desc.setBackgroundResource(R.drawable.xinsheng_new_item_grey_corner);
            int padding = (int) ResourceUtils.getDimension(R.dimen.common_list_margin);
            tv_simpleholder_text_desc.setPadding(padding, padding, padding, padding);
        }
        if (bean.isLastIndex) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rly_simpleholder_text_desc.getLayoutParams();
            // Captures the layout's own margin the first time a last item is bound, before zeroing
            // it, so that a reused row can get it back later.
            if (defaultBottomMargin == null) {
                defaultBottomMargin = params.bottomMargin;
            }
            params.bottomMargin = 0;
        } else if (defaultBottomMargin != null) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rly_simpleholder_text_desc.getLayoutParams();
            params.bottomMargin = defaultBottomMargin;
        }
        view_line.setVisibility(bean.isShowBottomLine ? View.VISIBLE : View.GONE);
        // Zero means no icon, and the left drawable is then cleared so a reused row does not keep
        // an earlier item's icon.
        if (bean.drawableId != 0) {
            tv_simpleholder_text_desc.setCompoundDrawablesWithIntrinsicBounds(bean.drawableId, 0, 0, 0);
        } else {
            tv_simpleholder_text_desc.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void setiVideoQualitySelectItemListener(IVideoQualitySelectItemListener iVideoQualitySelectItemListener) {
        this.iVideoQualitySelectItemListener = iVideoQualitySelectItemListener;
    }
}

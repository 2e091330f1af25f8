/*
 * Shows one list row with an icon, a title, an optional message count, a tip badge, a right arrow
 * and a bottom line, all driven by an ISimpleImgTextViewItemBean. initView inflates the row and
 * makes the whole row clickable. refreshView copies the bean from getData into the views and then
 * picks the icon source. A click hands that same bean to the registered OnItemClickListener, so
 * callers can tell rows apart by fields such as index. The tip badge is set only through
 * refreshMessageTip, and refreshView leaves it unchanged.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.Logger2;

public class SimpleImgTextViewHolder extends BaseHolder<SimpleImgTextViewHolder.ISimpleImgTextViewItemBean> implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private ImageView mIcon;
    private TextView mDescIconTextView;
    private TextView mMessageTipTextView;
    private TextView mMessageCountTextView;
    private ImageView mRightArrowImageView;
    /**
     * When this is null, a click is only logged.
     */
    private OnItemClickListener OnItemClickListener;
    private View mLineView;

    public SimpleImgTextViewHolder(Context context) {
        super(context);
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.common_simpleholder_imgtext);
        mIcon = (ImageView) view.findViewById(R.id.iv_icon);
        mDescIconTextView = (TextView) view.findViewById(R.id.tv_simpleholder_imgtext_desc);
        mMessageTipTextView = (TextView) view.findViewById(R.id.tv_simpleholder_messagetip);
        mRightArrowImageView = (ImageView) view.findViewById(R.id.tv_simpleholder_imgtext_arr_next);
        mMessageCountTextView = (TextView) view.findViewById(R.id.tv_simpleholder_msg_count);
        mLineView = view.findViewById(R.id.view_line);
        // The root view takes the click, so a tap anywhere on the row reaches onClick.
        view.setOnClickListener(this);
        return view;
    }

    @Override
    public void refreshView() {
        ISimpleImgTextViewItemBean bean = getData();
        mDescIconTextView.setText(bean.name);
        mRightArrowImageView.setVisibility(bean.isShowNextArrowhead ? View.VISIBLE : View.GONE);
        // A centred title is centred both ways. Otherwise it is left-aligned and centred
        // vertically.
        if (bean.isTitleCenter) {
            mDescIconTextView.setGravity(Gravity.CENTER);
        } else {
            mDescIconTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }

        if (bean.isShowMsgCount) {
            mMessageCountTextView.setVisibility(View.VISIBLE);
            // Appending an empty string turns the int into text. Passing the int straight to
            // setText would make it be read as a string resource id.
            mMessageCountTextView.setText(bean.messageCount + "");
        } else {
            mMessageCountTextView.setVisibility(View.GONE);
        }
        // The line shows only when the flag is set and lineType is 3, e.g. the second bean
        // constructor with isShowArrow true and lineType 1 shows no line.
        mLineView.setVisibility(bean.isShowBottomLine && bean.lineType == 3 ? View.VISIBLE : View.GONE);

        //初始化Icon
        refreshIcon(bean);
    }

    @Override
    public void onClick(View v) {
        Logger2.debug(TAG, "View onClick: OnItemClickListener");
        if (OnItemClickListener != null) {
            OnItemClickListener.onItemClick(getData());
        }
    }

    public void setItemClickListener(OnItemClickListener ItemClickListener) {
        this.OnItemClickListener = ItemClickListener;
    }

    /**
     * isShow sets visibility no matter what messageTip holds. A non-empty tip gives a 22dp badge
     * with the text; an empty or null tip gives an 8dp dot with no text.
     */
    public void refreshMessageTip(boolean isShow, String messageTip) {
        mMessageTipTextView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(messageTip)) {
            mMessageTipTextView.getLayoutParams().width = ResourceUtils.dpToPx(22);
            mMessageTipTextView.getLayoutParams().height = ResourceUtils.dpToPx(22);
            mMessageTipTextView.setText(messageTip);
        } else {
            mMessageTipTextView.getLayoutParams().width = ResourceUtils.dpToPx(8);
            mMessageTipTextView.getLayoutParams().height = ResourceUtils.dpToPx(8);
            mMessageTipTextView.setText("");
        }
        // Setting the same params object back makes the view apply the changed width and height.
        mMessageTipTextView.setLayoutParams(mMessageTipTextView.getLayoutParams());
    }

    /**
     * Picks one source in this order: resource id, then Drawable, then image URL. When all three
     * are unset, the icon is left as it was.
     */
    private void refreshIcon(ISimpleImgTextViewItemBean bean) {
        if (bean.drawableId != 0) {
            mIcon.setImageResource(bean.drawableId);
        } else if (bean.drawable != null) {
            mIcon.setImageDrawable(bean.drawable);
            // Only an AnimationDrawable flagged with isDrawableAni is started; any other drawable
            // is shown still.
            if (bean.drawable instanceof AnimationDrawable && bean.isDrawableAni) {
                ((AnimationDrawable) bean.drawable).start();
            }
        } else if (!TextUtils.isEmpty(bean.imgUrl)) {
            ImageLoader.getInstance().loadImage(mContext, mIcon, bean.imgUrl);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ISimpleImgTextViewItemBean bean);
    }

    /**
     * Holds plain data for one row. Each constructor presets a different set of flags, and the
     * fields are public so callers can change them before refreshView.
     */
    public static class ISimpleImgTextViewItemBean extends BaseBean {
        public int drawableId = 0;//icon的resouce id
        public Drawable drawable = null;
        public boolean isShowMsgCount; //是否显示消息个数
        public int messageCount;//显示的消息的数量
        public String name; //Item名称
        public String imgUrl; //Item图片Url
        public int index; //Item序号
        public boolean isShowNextArrowhead = false; //是否显示右边进入下级的箭头
        public boolean isDrawableAni = false;//drawablea是否需要动画
        public boolean isTitleCenter;//标题是否居中
        public boolean isShowBottomLine = false; //是否显示底部的线
        public int lineType = -1;//分割线的类型

        /**
         * 构造函数
         *
         * @param lineType        分割线的类型
         * @param messageCountNum 显示的消息的数量
         */
        public ISimpleImgTextViewItemBean(String imgUrl, String name, int index, int lineType, int messageCountNum) {
            // This form turns on the arrow, the bottom line and the count; the line still needs
            // lineType 3 to show.
            this.isShowNextArrowhead = true;
            this.isShowBottomLine = true;
            this.isShowMsgCount = true;
            this.imgUrl = imgUrl;
            this.name = name;
            this.index = index;
            this.lineType = lineType;
            this.messageCount = messageCountNum;
        }

        /**
         * 构造函数
         *
         * @param isShowArrow 是否显示右箭头
         * @param id          icon的resId
         * @param lineType    分割线的类型
         */
        public ISimpleImgTextViewItemBean(boolean isShowArrow, int id, String name, int index, int lineType) {
            // The bottom-line flag follows the arrow flag, and the count stays hidden.
            isShowNextArrowhead = isShowArrow;
            this.isShowBottomLine = isShowNextArrowhead;
            drawableId = id;
            this.name = name;
            this.index = index;
            this.lineType = lineType;
        }

        /**
         * In this form the arrow, line and count are all off, and isStartAni decides whether an
         * AnimationDrawable is started.
         */
        public ISimpleImgTextViewItemBean(String name, Drawable drawable, boolean isStartAni, int index) {
            this.name = name;
            this.drawable = drawable;
            this.index = index;
            this.isDrawableAni = isStartAni;
        }

        /**
         * A title item: the name beside the icon resource. The arrow, line and count stay off.
         */
        public ISimpleImgTextViewItemBean(String name, int drawableId, int index) {
            this.name = name;
            this.drawableId = drawableId;
            this.index = index;
        }
    }
}

/*
 * Binds a reply's title row: nickname, link-aware title, dotted creation time and avatar. prepare
 * wires the avatar and the whole row to one click handler and sizes the title from the font mode.
 * onBind stores the bean that onClick later uses.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.TextViewLinkTouchListener;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyTitleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ReplyTitlePartDefinition;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

/**
 * 回复大标题
 */
public class ReplyTitleViewHolder extends BaseCardViewHolder<ReplyTitlePartDefinition> implements View.OnClickListener {
    /**
     * Set in onBind and read by onClick.
     */
    private ReplyTitleBean mData;
    public ReplyTitleViewHolder(Context context, ViewGroup parentView)
    {
        super(context, parentView, R.layout.item_reply_title);

    }

    @Override
    public BaseView getView()
    {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Avatar taps open the author's space by maskId; any other click, which here is the row
        // itself, is delegated to the bean's open.
        if (v.getId() == R.id.civ_face) {
            ActivitySkipUtils.friendSpaceSkip(v.getContext(), mData.maskId);
        } else {
            mData.open(context);
        }
    }

    @Override
    public void prepare() {
        setOnClickListener(R.id.civ_face, this);
        convertView.setOnClickListener(this);
        TextView textView = (TextView) retrieveView(R.id.tv_title);
        // Font size is read from FontMode when the holder is prepared, not on each bind.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());
        textView.setOnTouchListener(new TextViewLinkTouchListener());
    }

    @Override
    public void onBind(ReplyTitlePartDefinition partDefinition)
    {
        mData = partDefinition.data;
        setText(R.id.tv_nick,mData.maskName);
        setText(R.id.tv_title, ContentHandleManager.handleXsContentAtFaceUrl(context, partDefinition.data.title));
        // Time is shown after a middle dot, U+00B7.
        setText(R.id.tv_time,"\u00b7"+partDefinition.data.createTime);
        // The avatar is loaded with the row view's context rather than the holder's context field.
        ImageLoader.getInstance().loadImage(convertView.getContext(), (ImageView) retrieveView(R.id.civ_face),partDefinition.data.faceurl);
    }

}

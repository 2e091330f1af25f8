/*
 * Shows a post's body text in an expandable text view and keeps its collapsed state on the bound
 * data item rather than on the holder. On bind, the stored state is applied through setMarkText
 * before the spannable is set, so a recycled holder shows the text as the user left it. When the
 * spannable is empty the view is hidden. When the user expands or collapses, onExpandStateChanged
 * writes the new state back to the data item. prepare sizes the source line from the font mode,
 * makes its links tappable and registers this holder as the expand listener.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BaseView;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.IContentExpandle;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentExpandlePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.view.ExpandableTextView;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

/**
 * 图文详情
 */
public class ContentExpandleViewHolder extends BaseCardViewHolder<ContentExpandlePartDefinition> implements ExpandableTextView.OnExpandStateChangeListener {


    private IContentExpandle mData;

    public ContentExpandleViewHolder(Context context, ViewGroup root) {
        super(context, root, R.layout.item_card_content_expandle);
    }

    @Override
    public void onExpandStateChanged(boolean isCollapsed) {
        // The state lives on the data item, so it survives recycling and is restored by the next
        // onBind.
        mData.setCollapsed(isCollapsed);
    }

    @Override
    public void prepare() {
        TextView tvSource = (TextView) retrieveView(R.id.id_source_textview);
        tvSource.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());
        // A LinkMovementMethod lets clickable spans in the source line receive taps.
        tvSource.setMovementMethod(new LinkMovementMethod());
        ExpandableTextView expandableTextView = (ExpandableTextView) retrieveView(R.id.expandable_text);
        expandableTextView.setListener(this);
        expandableTextView.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getPosition();
                if (position < 0 || !mData.isCollapsed()) {//防止卡片不存在和未折叠
                    return;
                }
            }
        });
    }

    @Override
    public void onBind(ContentExpandlePartDefinition partDefinition) {
        this.mData = partDefinition.data;
        ExpandableTextView expandableTextView = (ExpandableTextView) retrieveView(R.id.expandable_text);
        // Checked on the spannable itself, so both null and empty hide the whole view.
        if (!TextUtils.isEmpty(partDefinition.data.getSpannable())) {
            expandableTextView.setMarkText(partDefinition.data.isCollapsed());
            ExpressionManager.setText(context, expandableTextView.getContentTextView(), partDefinition.data.getSpannable());
            expandableTextView.setVisibility(View.VISIBLE);
        } else {
            expandableTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public BaseView getView() {
        return null;
    }

}

/*
 * Editable row for one sub-option: an edit field whose text getName returns, and a delete icon
 * that appears only once a delete listener is set.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.activityView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import app.utils.ResourceUtils;

public class SubOptionItemView extends LinearLayout
{
    private ImageView ivDelete;
    private EditText tvName;

    public SubOptionItemView(Context context)
    {
        super(context);
        initView(context);
    }

    public SubOptionItemView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        initView(context);
    }

    public SubOptionItemView(Context context, AttributeSet attributeSet, int defStyleAttr)
    {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors run this, so the field and icon exist before setHint, getName or
     * setOnDeleteListener is called. The edit field gets its background from XsViewUtil right
     * after lookup.
     */
    private void initView(Context context)
    {
        ResourceUtils.inflate(context, R.layout.sub_option_item, this);
        this.tvName = (EditText) findViewById(R.id.sub_option_name);
        XsViewUtil.setBackground(this.tvName);
        this.ivDelete = (ImageView) findViewById(R.id.delete);
    }

    public String getName()
    {
        // Returns the current text, which is an empty string when nothing has been typed.
        return this.tvName.getText().toString();
    }

    public void setHint(String hint)
    {
        this.tvName.setHint(hint);
    }

    public void setOnDeleteListener(View.OnClickListener onClickListener)
    {
        this.ivDelete.setVisibility(VISIBLE);
        this.ivDelete.setOnClickListener(onClickListener);
    }
}

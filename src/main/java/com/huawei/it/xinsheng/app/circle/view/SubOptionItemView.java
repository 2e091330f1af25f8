/*
 * Row for editing one sub-option name, built from the sub_option_item layout inflated into the
 * view itself. Each constructor runs initViews, and the delete icon is shown only once a delete
 * listener is set.
 */
package com.huawei.it.xinsheng.app.circle.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import app.utils.ResourceUtils;

public class SubOptionItemView extends LinearLayout {

    public EditText nameEditText;
    public ImageView deleteButton;

    public SubOptionItemView(Context context) {
        super(context);
        initViews(context);
    }

    public SubOptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public SubOptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        // Passing this as the root attaches the layout's views to this LinearLayout, so the
        // lookups below find them.
        ResourceUtils.inflate(context, R.layout.sub_option_item, this);

        nameEditText = findViewById(R.id.sub_option_name);
        XsViewUtil.setBackground(nameEditText);
        deleteButton = findViewById(R.id.delete);
    }

    public String getName() {
        // Gives the current text, which is an empty string when nothing has been typed.
        return nameEditText.getText().toString();
    }

    public void setHint(String hint) {
        nameEditText.setHint(hint);
    }

    public void setOnDeleteListener(OnClickListener listener) {
        // Setting a listener also makes the delete icon visible, so rows without one show no
        // delete control.
        deleteButton.setVisibility(VISIBLE);
        deleteButton.setOnClickListener(listener);
    }
}

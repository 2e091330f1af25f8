/*
 * Dialog that shows a single text at the top. onCreate inflates dialog_top and puts content into
 * tv_content, and resetScreen hands placement to ScreenManager.setTop.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base.dialog;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

/**
 * 顶部显示文本内容的弹框
 */
public class TopDialog extends AppBaseDialog {

    /**
     * Set only by the String constructor; with the other two constructors it is still null when
     * onCreate sets the text.
     */
    private String content;


    public TopDialog(Context context) {
        super(context);
    }

    public TopDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public TopDialog(Context context, String content) {
        super(context);
        this.content = content;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_top);
        ((TextView)findViewById(R.id.tv_content)).setText(content);
    }

    @Override
    public void resetScreen() {
        ScreenManager.setTop(this);
    }
}

/*
 * Builds a read-more row from holder_read_more and can make it tappable. The separator line
 * follows showLine, but hide, applied afterward, hides both the text and the line whatever
 * showLine says. The three-argument constructor is the same as passing hide false. When
 * hasListener is set, initListener forwards taps on the root view to performHolderViewHandle;
 * otherwise no click listener is set here.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.utils.Logger2;

public class ReadMoreHolder extends BoxBaseHolder {
    private final String TAG = getClass().getSimpleName();
    private boolean showLine;
    private boolean hasListener;
    private boolean hide;
    private View view_line;
    public ReadMoreHolder(Context context, boolean showLine, boolean hasListener) {
        super(context);
        this.showLine = showLine;
        this.hasListener = hasListener;
        hide=false;
    }

    public ReadMoreHolder(Context context, boolean showLine, boolean hasListener, boolean hide) {
        super(context);
        this.showLine = showLine;
        this.hasListener = hasListener;
        this.hide = hide;
    }

    @Override
    public void initListener() {
        super.initListener();
        if (hasListener) {
            getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger2.info(TAG, "View onClick: getRootView");
                    performHolderViewHandle(getRootView());
                }
            });
        }
    }
    @Override
    public View initView() {
        View view = inflateByLayoutId(R.layout.holder_read_more);
        view_line = view.findViewById(R.id.view_line);
        view_line.setVisibility(showLine ? View.VISIBLE : View.GONE);
        // Checked after the showLine setting, so it overrides that setting.
        if(hide){
            view.findViewById(R.id.text).setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
        return view;
    }

}

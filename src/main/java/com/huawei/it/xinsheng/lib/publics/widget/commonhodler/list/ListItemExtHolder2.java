/*
 * Wraps a ListItemHolder, reusing its root view as its own and turning on its description line.
 * The inner holder is created in the constructor so that initView can take its root view, show
 * tv_list_desc, and cap the title and the description at one line. refreshView passes the item to
 * the inner holder through setData and then writes the description itself. Listener setup is
 * delegated to the inner holder as well.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import z.td.component.holder.base.BaseHolder;

public class ListItemExtHolder2 extends BaseHolder<ListItemExtHolder2.IListItemExtable2> {
    private ListItemHolder listItemHolder;
    private TextView tv_list_desc;
    public interface IListItemExtable2 extends ListItemHolder.IListItemable {

        @Override
        boolean zsetDescStr(Context context, TextView textView);
    }
    public ListItemExtHolder2(Context context) {
        super(context);
        listItemHolder = new ListItemHolder(mContext);
    }


    @Override
    public View initView() {
        View rootView = listItemHolder.getRootView();
        // The description view is looked up again by id in the shared root so the wrapper can
        // write it directly.
        tv_list_desc = rootView.findViewById(com.huawei.it.xinsheng.lib.publics.R.id.tv_list_desc);
        tv_list_desc.setVisibility(View.VISIBLE);
        listItemHolder.setTitleMinLines(1);
        listItemHolder.setDescMinLines(1);
        setMaxLines(listItemHolder.tv_list_desc);
        setMaxLines(listItemHolder.tv_list_title);
        return rootView;
    }

    @Override
    public void initListener() {
        listItemHolder.initListener();
    }

    @Override
    public void refreshView() {
        IListItemExtable2 iListItemExtable2 = getData();
        listItemHolder.setData(iListItemExtable2);
        // Runs after setData, so the wrapper's description is the last one written; on false the
        // text is cleared rather than keeping an earlier value.
        if(!iListItemExtable2.zsetDescStr(mContext,tv_list_desc)){
            tv_list_desc.setText("");
        }

    }
    private void setMaxLines(TextView textView) {
        // setMaxLines is called only when the limit is not already one.
        if (textView.getMaxLines() != 1) {
            textView.setMaxLines(1);
        }
    }
}

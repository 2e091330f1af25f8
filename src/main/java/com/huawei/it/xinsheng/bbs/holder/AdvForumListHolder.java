package com.huawei.it.xinsheng.bbs.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.AdvForumResult;
import com.huawei.it.xinsheng.bbs.util.ForumItemFormatter;

import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;

/** The older recommended list (RecomAdvListActivity): one row an item, its name over the formatter's line. */
public class AdvForumListHolder extends PullListViewHolder<AdvForumResult> {
    private final ForumItemFormatter formatter;

    public AdvForumListHolder(Context context, ForumItemFormatter formatter) {
        super(context);
        this.formatter = formatter;
    }

    @Override
    public BaseHolder<AdvForumResult> getHolder(int position) {
        return new ItemHolder(mContext);
    }

    class ItemHolder extends BaseHolder<AdvForumResult> {
        private TextView nameView;
        private TextView detailView;

        ItemHolder(Context context) {
            super(context);
        }

        @Override
        public View initView() {
            View view = inflate(R.layout.adv_forum_list_item);
            nameView = (TextView) view.findViewById(R.id.tv_adv_name);
            detailView = (TextView) view.findViewById(R.id.tv_adv_detail);
            return view;
        }

        @Override
        public void refreshView() {
            AdvForumResult item = getData();
            nameView.setText(item.name);
            detailView.setText(formatter.formatDetail(item));
        }
    }
}

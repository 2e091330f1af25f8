/*
 * List adapter for browsing-history records, showing a title with flag icons, the section name,
 * view and comment counts, a shortened time and a corner badge. In mode 1 it also shows a checkbox
 * whose state is read from each record rather than from a separate selection holder. setItems and
 * refresh redraw at once, while setMode only stores the value and waits for the next redraw.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;

import java.util.ArrayList;

import app.utils.ResourceUtils;
import app.utils.StringUtils2;

public class HistoryAdapter2 extends BaseAdapter {
    public Context context_;
    public ArrayList items;
    public int mode = 0;

    public HistoryAdapter2(Context context, ArrayList items, String empty) {
        this.context_ = context;
        this.items = items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * 设置浏览历史模式
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void refresh(String empty) {
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Assumes a non-null list.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((PersonalResult)items.get(position)).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HistoryViewHolder holder;

        // Child views are looked up only when a row is inflated; recycled rows reuse the holder in
        // their tag.
        if (convertView == null) {
            convertView = ResourceUtils.inflate(context_, R.layout.history_adapter_item_layout);

            holder = new HistoryViewHolder();
            holder.titleText = (TextView) convertView.findViewById(R.id.tvw_cardtitle);
            holder.moduleText = (TextView) convertView.findViewById(R.id.tvw_module_name);
            holder.themeText = (TextView) convertView.findViewById(R.id.tvw_theme_name);
            holder.viewCountText = (TextView) convertView.findViewById(R.id.tvw_viewcount);
            holder.replyText = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.timeText = (TextView) convertView.findViewById(R.id.tvw_time);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.selectedMark);
            holder.tipIcon = (ImageView) convertView.findViewById(R.id.tip_iv);
            holder.tipText = (TextView) convertView.findViewById(R.id.tip_tv);

            convertView.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
        }

        // 绑定数据
        if (items != null && items.size() > 0) {
            PersonalResult item = (PersonalResult) items.get(position);

            // 如果是部分删除模式
            if (mode == 0) {
                holder.checkBox.setVisibility(View.GONE);
            } else if (mode == 1) {
                holder.checkBox.setVisibility(View.VISIBLE);
                // Selection lives on each record, so toggling must update the record itself for
                // the tick to survive a redraw.
                holder.checkBox.setChecked(item.isChecked());
            }

            // 设置名称信息和标签
            int specialId = "1".equals(item.getHide()) ? R.drawable.icon_special_invisible_normal : 0;
            CharSequence cardTitle = XsViewUtil.appenXsTitleFlagIcon(context_, item.getTitle(), holder.titleText, specialId);
            holder.titleText.setText(cardTitle);

            // Set on every bind, in both branches, so a recycled row never keeps the enabled state
            // from another mode.
            if (mode == 1) {
                holder.titleText.setEnabled(false);
            } else {
                holder.titleText.setEnabled(true);
            }

            holder.moduleText.setText(item.getSectionName());

            // Both counts are turned into text and run through the same number formatter.
            String viewCount = item.getViewCount() + "";
            holder.viewCountText.setText(StringUtils2.formatNumber2Wan(viewCount));

            String commentCount = item.getCommentCount() + "";
            holder.replyText.setText(StringUtils2.formatNumber2Wan(commentCount));

            // A time string longer than 16 characters is cut to its first 16, so a 19-character
            // value loses its last 3; shorter strings are shown whole.
            if (item.getcTime().length() > 16) {
                holder.timeText.setText(item.getcTime().substring(0, 16));
            } else {
                holder.timeText.setText(item.getcTime());
            }

            // The record's sign value chooses the corner badge, with the fixed "2" passed through
            // to that helper.
            XsViewUtil.setBbsListItemRightTopIcon(context_, holder.tipIcon, holder.tipText, item.getSign(), "2");
        }

        // Applied after the data block on every bind, so these hold for recycled rows and even
        // when the list was empty.
        convertView.setBackgroundResource(R.drawable.listview_selector);//设置点击事件颜色
        holder.titleText.setTextColor(context_.getResources().getColor(R.color.dark_black));

        return convertView;
    }

    public static class HistoryViewHolder {
        public TextView titleText;
        public TextView viewCountText;
        public TextView moduleText;
        public TextView themeText;
        public TextView replyText;
        public TextView timeText;
        public CheckBox checkBox;
        public TextView tipText;
        public ImageView tipIcon;

    }
}

/*
 * List adapter for draft records: each row shows a type label, a title and a formatted creation
 * time, plus a checkbox when mode is 1. The mode and the selection holder are shared with the
 * caller, and setMode and refresh both trigger a redraw so rows pick up changes at once. The type
 * label comes either from the record's ext field or from typeLabelRes.
 */
package app.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.mine.bean.DraftResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.base.CheckBean;

import java.util.ArrayList;

import app.utils.ResourceUtils;
import app.utils.TimeUtils;

import z.td.component.utils.TimeFormat;

public class DraftAdapter2 extends BaseAdapter {

    public Context context;
    public ArrayList items;
    public int mode = 0;
    public CheckBean checkBean;

    public DraftAdapter2(Context context, ArrayList items, CheckBean checkBean, String empty) {
        this.context = context;
        this.items = items;
        this.checkBean = checkBean;
    }

    /**
     * Redraws immediately after storing the mode so checkboxes appear or vanish at once.
     */
    public void setMode(int mode) {
        this.mode = mode;
        this.notifyDataSetChanged();
    }

    public void refresh(String empty) {
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested; getItem and getItemId do not
        // check for null themselves.
        return (items == null) ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((DraftResult) items.get(position)).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        DraftViewHolder holder;
        View view = convertView;

        if (view == null) {
            view = ResourceUtils.inflate(context, R.layout.draft_box_item);

            holder = new DraftViewHolder();
            holder.checkBox = (CheckBox) view.findViewById(R.id.selectedMark);
            holder.typeText = (TextView) view.findViewById(R.id.draft_type);
            holder.titleText = (TextView) view.findViewById(R.id.draft_title);
            holder.timeText = (TextView) view.findViewById(R.id.draftbox_time);

            view.setTag(holder);
        } else {
            holder = (DraftViewHolder) view.getTag();
        }

        //设置点击事件颜色改变
        view.setBackgroundResource(R.drawable.listview_selector);
        holder.typeText.setTextColor(context.getResources().getColor(R.color.dark_black));
        holder.titleText.setTextColor(context.getResources().getColor(R.color.dark_black));
        holder.timeText.setTextColor(context.getResources().getColor(R.color.card_reply_tip_bg));

        //数据实体
        DraftResult result = (DraftResult) items.get(position);

        // 批量模式处理
        if (mode == 0) {
            holder.checkBox.setVisibility(View.GONE);
        } else if (mode == 1) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Checked state comes from the selection holder by position, so the holder must stay
            // in step with the list order.
            holder.checkBox.setChecked(checkBean.isChecked(position));
        }

        // Type "0" shows the ext field in brackets; any other type must parse as an int, or this
        // throws, and is then mapped to a string resource.
        if (result.getType().equals("0")) {
            holder.typeText.setText("【" + result.getExt() + "】");
        } else {
            holder.typeText.setText(typeLabelRes(Integer.parseInt(result.getType())));
        }
        holder.titleText.setText(result.getTitle());
        // The creation time string must parse as a long, otherwise binding the row throws.
        String cTime = TimeUtils.formatRelativeTime(Long.parseLong(result.getcTime()), TimeFormat.yyyy_MM_dd);
        holder.timeText.setText(cTime);

        return view;
    }

    /**
     * 草稿类型描述
     */
    private int typeLabelRes(int type) {
        // Several codes share a label: 0, 4 and any unlisted code give the write-card label, while
        // 1, 10 and 20 give the reply label. For example type 12 yields the video label.
        switch (type) {
            case 0:
                return R.string.draft_type_write_card;
            case 4:
                return R.string.draft_type_write_card;
            case 12:
                return R.string.draft_type_video;
            case 2:
                return R.string.draft_type_question_card;
            case 1:
                return R.string.draft_type_reply_card;
            case 3:
                return R.string.draft_type_answer_card;
            case 5:
                return R.string.draft_type_vote_card;
            case 7:
                return R.string.draft_type_activity;
            case 8:
                return R.string.draft_type_weekend;
            case 9:
                return R.string.draft_type_idea;
            case 10:
                return R.string.draft_type_reply_card;
            case 20:
                return R.string.draft_type_reply_card;
            default:
                return R.string.draft_type_write_card;
        }
    }

    /**
     * 视图持有者
     */
    public static class DraftViewHolder {
        public TextView typeText;
        public TextView titleText;
        public TextView timeText;
        public CheckBox checkBox;
    }
}

package com.huawei.it.xinsheng.bbs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.bean.DraftSelectItem;
import com.huawei.it.xinsheng.bbs.bean.PostDraft;

import java.util.ArrayList;

/**
 * The rows of a draft box: each draft's kind (a reply, type "1", or a new card), title and time;
 * in edit mode (1) each row shows whether it is selected.
 */
public class DraftListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<DraftSelectItem> items;
    private final String skinMode;
    private int editMode;

    public DraftListAdapter(Context context, ArrayList<DraftSelectItem> items, String skinMode) {
        this.context = context;
        this.items = items;
        this.skinMode = skinMode;
    }

    public void setEditMode(int editMode) {
        this.editMode = editMode;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.draft_box_item, parent, false);
        }
        DraftSelectItem item = items.get(position);
        PostDraft draft = item.getDraft();
        CheckBox mark = (CheckBox) convertView.findViewById(R.id.selectedMark);
        mark.setVisibility(editMode == 1 ? View.VISIBLE : View.GONE);
        mark.setChecked(item.isSelected());
        mark.setClickable(false);
        ((TextView) convertView.findViewById(R.id.draft_type)).setText("1".equals(draft.getDraftType())
                ? R.string.draft_type_reply_card : R.string.draft_type_write_card);
        ((TextView) convertView.findViewById(R.id.draft_title)).setText(draft.getTitle());
        ((TextView) convertView.findViewById(R.id.draftbox_time)).setText(draft.getTime());
        convertView.setBackgroundResource("1".equals(skinMode) ? R.color.night : R.color.white);
        return convertView;
    }
}

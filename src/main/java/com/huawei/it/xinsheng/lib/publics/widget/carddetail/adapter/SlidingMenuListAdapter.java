/*
 * Backs a chapter list in a sliding menu. Each row shows a localized chapter prefix, numbered from
 * one, followed by the item's cleaned-up name. The adapter reads the list given to its constructor
 * and highlights the row whose menuId equals the value passed to setCurChapterPid. A tapped row's
 * menuId goes to the listener registered through setMenuListener. Rows reuse recycled views
 * through a ViewHolder stored as the view tag.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.adapter;

import android.content.Context;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;

/**
 * 侧滑菜单列表适配器
 */

public class SlidingMenuListAdapter extends BaseAdapter {

    /**
     * Scratch slot reassigned on every getView call; it only holds the holder of the row being
     * bound right now.
     */
    private ViewHolder holder;
    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list without copying it, so count
     * and rows follow later edits to that list.
     */
    private List<SlingMenuItemBean> mSlingMenuItemBeans = new ArrayList<>();
    /**
     * menuId of the chapter to highlight; while null, no row is highlighted.
     */
    private String curChapterPid;
    private MenuListener menuListener;

    public SlidingMenuListAdapter(Context context, List<SlingMenuItemBean> mSlingMenuItemBeans) {
        this.mContext = context;
        this.mSlingMenuItemBeans = mSlingMenuItemBeans;
    }

    public static class ViewHolder {
        public TextView title;
    }


    /**
     * Returns "" for null or empty input. Each entity is removed with its semicolon first and then
     * without it, so the bare form cannot leave a stray ";" behind. For example, "a&nbsp;b"
     * becomes "ab" and "a&nbspb" also becomes "ab".
     */
    private String filterData(String menuName) {
        if (TextUtils.isEmpty(menuName)) {
            return "";
        }
        return menuName.replace("\n", "")
                .replace("\t", "")
                .replace("\r", "")
                .replace("\b", "")
                .replace("\f", "")
                .replace("&nbsp;", "")
                .replace("&nbsp", "")
                .replace("&ldquo;", "")
                .replace("&ldquo", "")
                .replace("&hellip;", "")
                .replace("&hellip", "")
                .replace("&rdquo;", "")
                .replace("&rdquo", "");
    }

    @Override
    public int getCount() {
        return mSlingMenuItemBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return mSlingMenuItemBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so rows are told apart only by position and the bean's menuId.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row inflates reading_section_item and keeps its title view in a holder tag. A
        // recycled row gets the holder back from its tag, so findViewById runs once per view.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ResourceUtils.inflate(mContext, R.layout.reading_section_item);
            holder.title = convertView.findViewById(R.id.iv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches below set fake bold on this paint, so a recycled row never keeps the
        // weight of the row it showed before.
        TextPaint tp = holder.title.getPaint();

        // The current chapter gets a color chosen by ModeInfo.isDay, plus fake bold. Every other
        // row uses black_night at normal weight.
        if (curChapterPid != null && curChapterPid.equals(mSlingMenuItemBeans.get(position).menuId)) {
            if (ModeInfo.isDay()) {
                holder.title.setTextColor(ResourceUtils.getColor(R.color.gray_light_night));
            } else {
                holder.title.setTextColor(ResourceUtils.getColor(R.color.dynamic_title_night));
            }
            tp.setFakeBoldText(true);
        } else {
            holder.title.setTextColor(ResourceUtils.getColor(R.color.black_night));
            tp.setFakeBoldText(false);
        }
        // Position is zero-based, so the row at position 0 passes 1 to the chapter string, and the
        // filtered name is appended after it.
        String menuName = ResourceUtils.getString(R.string.chapter, position + 1) + filterData(mSlingMenuItemBeans.get(position).menuName);
        holder.title.setText(menuName);
        // A fresh listener is set on every bind, so a reused view reports the menuId of its
        // current position. menuListener is used without a null check, so setMenuListener must be
        // called before any tap.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuListener.onMenuClick(mSlingMenuItemBeans.get(position).menuId);
            }
        });
        return convertView;
    }

    /**
     * Only stores the id; rows restyle on their next getView call.
     */
    public void setCurChapterPid(String curChapterPid) {
        this.curChapterPid = curChapterPid;
    }

    public interface MenuListener {
        void onMenuClick(String pid);
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }
}

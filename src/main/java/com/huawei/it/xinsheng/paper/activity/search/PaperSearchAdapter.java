/*
 * Binds search result beans to list rows that show a title, summary, category, sort node name,
 * date and author. Rows are reused through a ViewHolder. Night styling is applied when dis_mode is
 * "1".
 */
package com.huawei.it.xinsheng.paper.activity.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.bean.PaperSearchResultBean;

import java.util.ArrayList;

public class PaperSearchAdapter extends BaseAdapter {
    
    private Context context;
    private ArrayList<PaperSearchResultBean> items;
    /**
     * "1" selects night styling. It is fixed at construction.
     */
    private String dis_mode = "0";


    public PaperSearchAdapter(Context context,ArrayList<PaperSearchResultBean> paperSearchResultBeans,String dis_mode) {
        super();
        this.context = context;
        // The list is kept by reference, so changes the caller makes to it show up in the count
        // and in the rows.
        this.items = paperSearchResultBeans;
        this.dis_mode=dis_mode;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        // Ids come from the bean's hashCode, so they are only as distinct as that hash.
        return items.get(position).hashCode();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.paper_search_item_layout, null);
            holder.title = (TextView) convertView.findViewById(R.id.paper_search_title);
            holder.content = (TextView) convertView.findViewById(R.id.paper_search_content);
            holder.cateDesc = (TextView) convertView.findViewById(R.id.paper_search_content_cate);
            holder.sortDesc = (TextView) convertView.findViewById(R.id.paper_search_content_sort);
            holder.time = (TextView) convertView.findViewById(R.id.paper_search_content_time);
            holder.autor = (TextView) convertView.findViewById(R.id.paper_search_content_autor);
            // Night colours are applied only when a row is inflated; reused rows keep them because
            // the mode never changes after construction.
            if(dis_mode.equals("1")){
                convertView.setBackgroundResource(R.drawable.night_listview_selector);
                holder.title.setTextColor(context.getResources().getColor(R.color.night_dark_black));
                holder.content.setTextColor(context.getResources().getColor(R.color.content_text_color));
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every call sets all six texts, so a reused row never shows an earlier position's data.
        PaperSearchResultBean result = items.get(position);
        if (items != null && items.size()>0) {
            holder.title.setText(result.getAutn_title());
            holder.content.setText(result.getAutn_summary());
            holder.cateDesc.setText(result.getRESERVE_FIELD1());
            holder.sortDesc.setText(result.getDOC_CNODE_NAME());
            holder.time.setText(result.getCreateDate());
            holder.autor.setText(result.getRESERVE_INDEX_FIELD2());
        }
        return convertView;
    }
    
    /**
     * Holds the six TextViews so a reused row skips the findViewById lookups.
     */
    static class ViewHolder {
        TextView title;
        TextView content;
        TextView cateDesc;
        TextView sortDesc;
        TextView time;
        TextView autor;
     }

}

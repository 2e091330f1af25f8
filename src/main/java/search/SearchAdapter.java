/*
 * Shows search entries in a list, one row per SearchBean. Each row gets an icon by entry type and
 * a title with the keyword highlighted, plus colors and divider lines chosen by day or night mode.
 * Rows are recycled through a ViewHolder kept in each view's tag.
 */
package search;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.search.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.SearchBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.CommonUtil;

import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;

/**
 * 搜索功能-列表适配器
 */
public class SearchAdapter extends BaseAdapter {
    public Context context = null;
    public List items = new ArrayList();
    public final String highlightKeyword;

    /**
     * The given list is kept as is, not copied, and each element must be a SearchBean or getView
     * fails with a ClassCastException.
     */
    public SearchAdapter(Context ctx, List list, String highlightKeyword) {
        context = ctx;
        items = list;
        this.highlightKeyword = highlightKeyword;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * The position doubles as the row id, so ids stay stable only while the list order does not
     * change.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its child views are looked up once; a recycled row reuses the
        // holder from its tag, so every field below must be set on each call to replace the
        // previous row's state.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = ResourceUtils.inflate(context, R.layout.item_auto_search);
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_search_logo);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.line = convertView.findViewById(R.id.ll_list_line);
            holder.lineNight = convertView.findViewById(R.id.ll_list_line_night);
            convertView.setTag(holder);
        }
        else {
            holder = (ViewHolder) convertView.getTag();
        }

        SearchBean item = (SearchBean) items.get(position);
        // icon
        if ("history".equals(item.getType())) {
            holder.logo.setImageResource(R.drawable.icon_search_history);
        }
        else {
            holder.logo.setImageResource(R.drawable.icon_search_default);
        }

        // 标题颜色及关键字高亮处理
        int color;
        if (ModeInfo.isDay()) {
            color = ResourceUtils.getColor(R.color.common_title);
        }
        else {
            color = ResourceUtils.getColor(R.color.common_title_night);
        }
        holder.title.setTextColor(color);
        // Every row uses the same highlightKeyword given to the constructor.
        holder.title.setText(CommonUtil.makeHighlightSpannable(highlightKeyword, item.getName()));

        // Exactly one of the two divider views is visible: line in day mode, and lineNight
        // otherwise.
        holder.line.setVisibility(ModeInfo.isDay() ? View.VISIBLE : View.GONE);
        holder.lineNight.setVisibility(ModeInfo.isDay() ? View.GONE : View.VISIBLE);

        return convertView;
    }

    public class ViewHolder {
        public ImageView logo;
        public TextView title;
        public View line;
        public View lineNight;
    }
}

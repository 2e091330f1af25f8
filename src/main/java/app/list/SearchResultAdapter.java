/*
 * Shows search results as rows with an icon and a name in which each match of the current keyword
 * is colored. setKeyword stores a changed keyword and refreshes the list. getView then picks each
 * result's display name, adds a color span over each match, loads the icon or a default picture,
 * and hides the divider on the last row. The list given to the constructor is read on every call
 * and cast to SearchResult.
 */
package app.list;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.bean.SearchResult;

import java.util.List;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

import z.td.component.manager.image.ImageDaoAble;

/**
 * 搜索结果Adpater
 */
public class SearchResultAdapter extends BaseAdapter {

    /**
     * 结果集
     */
    public List results;

    /**
     * 关键词
     */
    public String keyword = "";

    /**
     * Context
     */
    public Context context;

    /**
     * 搜索结果构造函数
     * 
     * @param context
     *            Context
     * @param results
     *            结果集
     */
    public SearchResultAdapter(Context context, List results) {
        this.context = context;
        this.results = results;
    }

    /**
     * 设置关键词
     * 
     * @param keyword
     *            关键词
     */
    public void setKeyword(String keyword) {
        // Null is ignored, and an unchanged keyword does not trigger a refresh. Only a real change
        // calls notifyDataSetChanged, which runs the highlighting in getView again.
        if (keyword != null && !TextUtils.equals(keyword, this.keyword)) {
            this.keyword = keyword;
            notifyDataSetChanged();
        }
    }

    /**
     * 获取数据长度
     * 
     * @return int
     */
    @Override
    public int getCount() {
        return results.size();
    }

    /**
     * 获取对象
     * 
     * @param position
     *            位置
     * @return Object
     */
    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    /**
     * 获取对象id
     * 
     * @param position
     *            位置
     * @return long
     */
    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    /**
     * View渲染
     * 
     * @param position
     *            位置
     * @param convertView
     *            convertView
     * @param parent
     *            parent
     * @return View
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResultViewHolder resultViewHolder = null;
        // Builds and tags a holder only for newly inflated rows.
        if (convertView == null) {
            resultViewHolder = new ResultViewHolder();
            convertView = ResourceUtils.inflate(context,
                R.layout.search_mask_result_list_layout);
            resultViewHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            resultViewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            resultViewHolder.dividerView = convertView.findViewById(R.id.line);
            convertView.setTag(resultViewHolder);
        } else {
            resultViewHolder = (ResultViewHolder) convertView.getTag();
        }
        SearchResult result = (SearchResult) results.get(position);
        // showName is used first, and name is used when showName is null or empty.
        String name = TextUtils.isEmpty(result.showName) ? result.name : result.showName;
        // indexOf is case-sensitive, so only matches with the exact case are colored.
        int start = name.indexOf(keyword);
        // 空关键词不做高亮，否则会在同一位置无限循环
        if (start >= 0 && keyword.length() > 0) {
            SpannableStringBuilder builder = new SpannableStringBuilder(name);
            // end is where the next search starts, so matches never overlap. Example: name "abab"
            // with keyword "ab" colors 0–2 and 2–4, and then indexOf from 4 returns -1. Name "aaa"
            // with keyword "aa" colors only 0–2, because the search resumes at 2 and finds
            // nothing.
            int end = start + keyword.length();
            do {
                builder.setSpan(new ForegroundColorSpan(0xFFFF8833), start, start + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                start = name.indexOf(keyword, end);
                end = start + keyword.length();
            } while (start >= 0 && start < name.length());
            resultViewHolder.nameView.setText(builder);
        } else {
            resultViewHolder.nameView.setText(name);
        }

        // A non-empty icon URL is loaded with the default portrait for both image arguments.
        // Otherwise the default is set directly, so a recycled row does not keep the previous
        // icon.
        if (!TextUtils.isEmpty(((SearchResult) results.get(position)).icon)) {
            ImageDaoAble imageLoader = ImageLoader.getInstance();
            imageLoader.loadImageResized(context, resultViewHolder.iconView,
                ((SearchResult) results.get(position)).icon, R.drawable.default_protrait_icon_new,
                R.drawable.default_protrait_icon_new);
        } else {
            resultViewHolder.iconView.setImageResource(R.drawable.default_protrait_icon_new);
        }
        // The divider visibility is set in both branches, because a recycled row may last have
        // been the final row.
        if (position == results.size() - 1) {
            // 搜索列表的最后一条不画分割线
            resultViewHolder.dividerView.setVisibility(View.GONE);
        } else {
            resultViewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * 内部类
     */
    public class ResultViewHolder {
        /**
         * ImageView
         */
        public ImageView iconView;

        /**
         * TextView
         */
        public TextView nameView;

        /**
         * View
         */
        public View dividerView;
    }
}

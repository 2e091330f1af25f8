/*
 * Turns one NewsPaperContentResult into a two-level expandable list: each page result is a group
 * row and its article results are the child rows. Group rows and the pinned header built by
 * configureNewsPaperHeader style names by the same rule. A name made only of digits gets large
 * text with the extra text and underline image shown; any other name gets smaller text underlined
 * through a span. The dis_mode value "1" picks night colours and every other value picks day
 * colours. changeData swaps the data and mode and refreshes the list, while changeDismode only
 * stores the mode for the next bind.
 */
package com.huawei.it.xinsheng.paper.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.paper.bean.NewsPaperArticleResult;
import com.huawei.it.xinsheng.app.paper.bean.NewsPaperContentResult;
import com.huawei.it.xinsheng.app.paper.bean.NewsPaperPageResult;
import com.huawei.it.xinsheng.paper.ui.ArticleListView;
import com.huawei.it.xinsheng.paper.ui.NewsPaperHeaderAdapter;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 某个版面下的文章列表
 * 
 */
public class ArticleListAdapter extends BaseExpandableListAdapter implements NewsPaperHeaderAdapter{


    /**
     * One shared loader instance; the per-adapter display options are built in the constructor.
     */
    private ImageLoader imgLoader = ImageLoader.getInstance();

    private DisplayImageOptions options;

    private Context context;

    /**
     * Read only to ask whether a group is expanded when working out the header state.
     */
    private ArticleListView listView;

    private NewsPaperContentResult result;

    /**
     * "1" selects night colours and anything else selects day colours; it must not be null,
     * because equals is called on it during every bind.
     */
    private String dis_mode = "0";

    private int sortId;

    /**
     * Instantiates a new article list adapter.
     *
     */
    public ArticleListAdapter(ArticleListView listView, Context context,
                              NewsPaperContentResult result,int sortId, String dis_mode) {
        this.context = context;
        this.listView = listView;
        this.result = result;
        this.sortId = sortId;
        this.dis_mode = dis_mode;
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.paper_list_default_image) // 设置图片下载期间显示的图片
        .showImageForEmptyUri(R.drawable.paper_list_default_image) // 设置图片Uri为空或是错误的时候显示的图片
        .showImageOnFail(R.drawable.paper_list_default_image) // 设置图片加载或解码过程中发生错误显示的图片
        .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
        .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
        .build();
    }

    /**
     * Replaces the whole data set and mode, then notifies the list so that every visible row is
     * rebound with the new content and colours.
     */
    public void changeData(NewsPaperContentResult result, int sortId, String dis_mode){
        this.result = result;
        this.sortId = sortId;
        this.dis_mode = dis_mode;
        this.notifyDataSetChanged();
    }

    /**
     * Does not notify the list, so rows already on screen keep their old colours until they are
     * rebound or the caller refreshes the list.
     */
    public void changeDismode(String dis_mode){
        this.dis_mode = dis_mode;
    }

    /**
     * 2: header pushed up, 0: header gone, 1: header visible.
     */
    @Override
    public int getArticleHeaderState(int groupPosition, int childPosition) {
        // Example with 3 children: childPosition 2 returns 2, childPosition -1 on a collapsed
        // group returns 0, and childPosition 0 returns 1. When a group has no children, childCount
        // - 1 is -1, so childPosition -1 returns 2 even if the group is collapsed, because the
        // first test wins. A negative groupPosition also gives a count of 0 and takes this path.
        final int childCount = getChildrenCount(groupPosition);
        if (childPosition == childCount - 1) {
            return 2;
        } else if (childPosition == -1
                && !listView.isGroupExpanded(groupPosition)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void configureNewsPaperHeader(View header, int groupPosition,
                                     int childPosition, int alpha) {
        // Takes the group through getGroup and a cast, so every group object must be a
        // NewsPaperPageResult.
        String name = ((NewsPaperPageResult)getGroup(groupPosition)).getPageName();
        TextView groupTv = ((TextView) header.findViewById(R.id.news_list_group));
        TextView appendTv = ((TextView) header.findViewById(R.id.append_text));
        ImageView underLine = ((ImageView) header.findViewById(R.id.news_list_underline));
        if (dis_mode.equals("1")) {
            header.setBackgroundResource(R.color.night);
            appendTv.setTextColor(context.getResources().getColor(R.color.night_dark_black));
        } else {
            header.setBackgroundResource(R.color.white);
            appendTv.setTextColor(context.getResources().getColor(R.color.num_indicator_text));
        }
        // The pattern has to match the whole name, and "*" also allows zero digits. "12" and the
        // empty string take the digit branch at size 20, while "Focus" gets the underlined size-16
        // form.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(name);
        if (!isNum.matches()) {
            groupTv.setTextSize(16);

            appendTv.setVisibility(View.GONE);
            underLine.setVisibility(View.GONE);

            SpannableString spanStr = new SpannableString(name);
            spanStr.setSpan(new UnderlineSpan(), 0, spanStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            groupTv.setText(spanStr);
        } else {
            appendTv.setVisibility(View.VISIBLE);
            underLine.setVisibility(View.VISIBLE);
            groupTv.setTextSize(20);
            groupTv.setText(name);
        }
        // mutate() gives this header its own drawable state, so setting the alpha does not fade
        // other views that share the same background resource.
        header.getBackground().mutate().setAlpha(alpha);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A fresh row is inflated only when there is no recycled view; styling below runs on
            // every call, so recycled rows are restyled too.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.news_list_group_layout_paper, null);

        }
        TextView groupTv = ((TextView) convertView.findViewById(R.id.news_list_group));
        TextView appendTv = ((TextView) convertView.findViewById(R.id.append_text));
        ImageView underLine = ((ImageView) convertView.findViewById(R.id.news_list_underline));
        if (dis_mode.equals("1")) {
            // Group rows use a selector drawable at night, whereas the pinned header uses a plain
            // night colour.
            convertView.setBackgroundResource(R.drawable.night_listview_selector);
            appendTv.setTextColor(context.getResources().getColor(R.color.night_dark_black));
        } else {
            convertView.setBackgroundResource(R.color.white);
            appendTv.setTextColor(context.getResources().getColor(R.color.num_indicator_text));
        }
        // The styling below repeats configureNewsPaperHeader, so the pinned header looks the same
        // as the group row it covers; change both together.
        String name = result.getPageResults().get(groupPosition).getPageName();
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(name);
        if (!isNum.matches()) {
            groupTv.setTextSize(16);

            appendTv.setVisibility(View.GONE);
            underLine.setVisibility(View.GONE);

            SpannableString spanStr = new SpannableString(name);
            spanStr.setSpan(new UnderlineSpan(), 0, spanStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            groupTv.setText(spanStr);
        } else {
            appendTv.setVisibility(View.VISIBLE);
            underLine.setVisibility(View.VISIBLE);
            groupTv.setTextSize(20);
            groupTv.setText(name);
        }
        convertView.setClickable(true);
        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return result.getPageResults().get(groupPosition).getArticleResults().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is the article object's hashCode, so it changes whenever changeData brings in new
        // objects.
        return result.getPageResults().get(groupPosition).getArticleResults().get(childPosition).hashCode();
    }

    /**
     * 版面下文章列表的子项的模板
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        // Holder pattern: child views are looked up once when a row is inflated, kept in the tag,
        // and reused when the row is recycled.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.news_list_child_layout_paper, null);
            holder.title = (TextView) convertView.findViewById(R.id.news_list_child_title);
            holder.img = (ImageView) convertView.findViewById(R.id.news_list_child_img);
            holder.content = (TextView) convertView.findViewById(R.id.news_list_child_content);
            holder.replyNum = (TextView) convertView.findViewById(R.id.news_list_child_reply_num);
            holder.clickNum = (TextView) convertView
                    .findViewById(R.id.news_list_child_visitor_num);
            holder.loadNum = (TextView) convertView.findViewById(R.id.news_list_child_good_num);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
            // Colours are applied on every call, so a recycled row follows the current mode.
            if (dis_mode.equals("1")) {
                convertView.setBackgroundResource(R.drawable.night_listview_selector);
                holder.title.setTextColor(context.getResources().getColor(R.color.night_dark_black));
                holder.content.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
                holder.replyNum.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
                holder.clickNum.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
                holder.loadNum.setTextColor(context.getResources().getColor(R.color.night_ldark_black));
            } else {
                convertView.setBackgroundResource(R.drawable.listview_selector);
                holder.title.setTextColor(context.getResources().getColor(R.color.title_text_color));
                holder.content.setTextColor(context.getResources().getColor(R.color.content_text_color));
                holder.replyNum.setTextColor(context.getResources().getColor(R.color.tips_text_color));
                holder.clickNum.setTextColor(context.getResources().getColor(R.color.tips_text_color));
                holder.loadNum.setTextColor(context.getResources().getColor(R.color.tips_text_color));
            }

        // Every entry in a page's article list is cast to NewsPaperArticleResult.
        NewsPaperArticleResult articles = (NewsPaperArticleResult) result.getPageResults().get(groupPosition).getArticleResults()
                .get(childPosition);
        holder.title.setText(articles.getTitle());
        holder.content.setText(articles.getSummary());
        // A sort id of 4 in the result picks the English label strings; every other value picks
        // the default ones. Each counter is shown as label plus the count in brackets, so 5
        // comments reads as the label followed by "(5)".
        if (result!=null && result.getSortId() == 4) {
            holder.replyNum.setText(new StringBuilder(context.getResources().getString(
                    R.string.paper_commentary_en)).append("(")
                    .append(articles.getCommentNum()).append(")").toString());
            holder.clickNum.setText(new StringBuilder(context.getResources().getString(
                    R.string.paper_click_num_en)).append("(")
                    .append(articles.getClickNum()).append(")").toString());
            holder.loadNum.setText(new StringBuilder(context.getResources().getString(
                    R.string.paper_loud_en)).append("(").append(articles.getDingNum())
                    .append(")").toString());
        } else {
            holder.replyNum
                    .setText(new StringBuilder(context.getResources().getString(
                            R.string.paper_commentary)).append("(")
                            .append(articles.getCommentNum()).append(")")
                            .toString());
            holder.clickNum.setText(new StringBuilder(context.getResources().getString(
                    R.string.paper_click_num)).append("(")
                    .append(articles.getClickNum()).append(")").toString());
            holder.loadNum.setText(new StringBuilder(context.getResources().getString(
                    R.string.paper_loud)).append("(").append(articles.getDingNum())
                    .append(")").toString());
        }
        // Images load only when SystemUtils allows it and the URL is neither null nor empty. In
        // every other case the image is hidden, so a recycled row never keeps a stale picture
        // visible.
        if(SystemUtils.isLoadingImage(context)){
            String photoUrl = articles.getImgUrl();
            if (photoUrl != null && !"".equals(photoUrl)) {
                holder.img.setVisibility(View.VISIBLE);
                imgLoader.displayImage(photoUrl, holder.img, options);
            } else {
                holder.img.setVisibility(View.GONE);
            }
        }else{
            holder.img.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A negative position returns 0 instead of indexing the list; getArticleHeaderState relies
        // on this when it is passed an invalid group.
        return groupPosition<0?0:result.getPageResults().get(groupPosition).getArticleResults().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return result.getPageResults().get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return result.getPageResults().size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The group id is just its position, so it belongs to a slot rather than to a page.
        return groupPosition;
    }

    /**
     * False because group ids are positions and child ids are hash codes, and neither survives a
     * data change.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * Every article row can be selected.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the six child views of one article row and is stored as that row's tag.
     */
    static class ViewHolder {
        /** The title. */
        TextView title;
        /** The img. */
        ImageView img;

        /** The content. */
        TextView content;

        /** The reply num. */
        TextView replyNum;

        /** The click num. */
        TextView clickNum;

        /** The load num. */
        TextView loadNum;
    }
}

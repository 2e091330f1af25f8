/*
 * Holds one topic search result and renders it through the join-item interface. The title shows
 * the name with the search text highlighted, and the summary shows the introduction. Every other
 * slot (image, second summary, photo count, button) returns false or an empty string and leaves
 * its view untouched. The nested wrapper carries the list parsed from a search response.
 * searchContent is not set by either constructor, so the caller fills it in before display.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.bean;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.CommonUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListJoinItemHolder;

import java.util.List;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class SubjectSearchResultBean extends BaseBean implements ListJoinItemHolder.IListJoinItemable {

    /**
     * Response body wrapper; data may be null, which callers check before use.
     */
    public static class SubjectSearchResultWapperBean extends BaseBean {
        public List<SubjectSearchResultBean> data;
    }

    public String id;
    public String name;
    // 绑定到 zsetJoinSummary
    public String introduction;
    /**
     * The user's query, copied onto each item by the dialog and used only when building the
     * highlighted title.
     */
    public String searchContent;

    public SubjectSearchResultBean() {
    }

    /**
     * Used by the dialog to build a placeholder entry whose id is "0".
     */
    public SubjectSearchResultBean(String id, String name, String introduction) {
        this.id = id;
        this.name = name;
        this.introduction = introduction;
    }

    @Override
    public String toString() {
        return "SubjectSearchResultBean{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", introduction='" + introduction + '\'' +
                ", searchContent='" + searchContent + '\'' +
                '}';
    }

    /**
     * Position and count are ignored, so getItemPosition and getItemCount always return 0.
     */
    @Override
    public void setPosition7Count(int pos, int totalCount) {
        //不设置
    }

    @Override
    public int getItemPosition() {
        return 0;
    }

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public String zgetJoinImg() {
        return "";
    }

    @Override
    public boolean zIsRoundImg() {
        return false;
    }

    @Override
    public boolean zsetJoinTitle(Context context, TextView joinTitleTv) {
        // Passes searchContent and name to CommonUtil.makeHighlightSpannable and shows the result;
        // returns true so the title is always reported as set.
        joinTitleTv.setText(CommonUtil.makeHighlightSpannable(searchContent, name));
        return true;
    }

    @Override
    public boolean zsetJoinSummary(Context context, TextView joinSummaryTv) {
        joinSummaryTv.setText(introduction);
        // The text is set even when empty, but the summary is reported as shown only when
        // introduction has text.
        return !TextUtils.isEmpty(introduction);
    }

    @Override
    public boolean zsetJoinSummary2(Context context, TextView joinSummary2Tv) {
        return false;
    }

    @Override
    public boolean zsetJoinPhotoCount(Context context, TextView joinPhotoCountTv) {
        return false;
    }

    @Override
    public boolean zsetJoinBtn(Context context, TextView joinButton) {
        return false;
    }
}

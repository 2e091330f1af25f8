/*
 * Adapts one search hit to the list-row holder interfaces it implements, so shared holders can
 * draw it. Rows are chosen from genre and an image type read from the imgUrl JSON array. Text
 * setters highlight searchContent in the title, summary, author and description, and grey out
 * items whose id the history type marks as browsed. Three values are computed on first use and
 * then reused: simpleInfoList, imageUrlList and showType. Later changes to the fields they came
 * from are not reflected. open() moves to the detail screen, and performQueryAttachResult stores a
 * local attachment record in tAttachResult.
 */
package com.huawei.it.xinsheng.app.search.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.search.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.ModuleManager;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TAttachResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.TAttachAdapter;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.CommonUtil;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemAttachHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemExtHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListJoinItemHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.utils.ResourceUtils;
import app.utils.StringUtils2;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.constant.PhotoViewStyle;
import z.td.component.utils.Logger2;

/**
 * Each z-prefixed setter returns whether this bean filled the given view itself; the getters
 * answer holder queries from the public fields below.
 */
public class SearchResultItemBean extends BaseBean implements ListJoinItemHolder.IListJoinItemable, ListItemExtHolder.IListItemExtable, ListItemAttachHolder.IListItemAttachAble, IAttachListable {

    private static final long serialVersionUID = -967149148148663542L;
    public String               contentType;
    public String               title;
    public String               summary;
    public String               createTime;
    public String               genre;
    public Long                 fileSize;
    public String               imageType;
    public String               imgUrl;
    public String               icon;
    public String               joined;
    public String               maskId;
    public String               groupName;
    public String               maskName;
    public String               cateName;
    public String               status;
    public String               replyCount;
    public String               id;
    public String               viewCount;
    public String               spaceGrade;
    public String               downloadUrl;
    public int                  downloadCount;
    public int                  backTotaldowns;
    public int                  downLoadstatus = -1;
    public String               sign           = "";
    /**
     * Only the value "1" counts: it makes zNeedEncrypt true and adds the invisible icon to the
     * title.
     */
    public String               hide           = "-1";
    public String               sync_type      = "-1";
    public String               pid            = "";
    public String               videoLength;
    public String               issueName;
    public String               url;
    public String               issueId;
    public long                 cateId;
    public int                  membersCount;
    public String               photoCount;
    /**
     * serachOne compares against this value, so beans that keep the default -1 all match a search
     * for -1.
     */
    public int                  attachId       = -1;
    public String               topicCount;
    public int                  spaceFollowed;
    /**
     * Keyword passed to makeHighlightSpannable by the title, summary, author-name and description
     * setters.
     */
    public String               searchContent  = "";
    public String               faceurl;
    public String               gid;
    private String              postType;
    private String[]            imageUrlList;
    private int                 dataPosition;
    private int                 dataCount;
    public boolean              isVideo;
    /**
     * Sentinel meaning the show type has not been computed yet; zgetShowType replaces it on its
     * first call.
     */
    private int                 showType       = -111;
    /**
     * Built on the first getSimpleInfoDatas call and returned unchanged afterwards.
     */
    private List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;
    /**
     * Not serialized with the bean; it is filled by performQueryAttachResult.
     */
    public transient TAttachResult                 tAttachResult;
    private final    String                        TAG            = getClass().getSimpleName();

    @Override
    public long returnPostType() {
        return 0;
    }

    /**
     * Any type other than "3" or "4" counts as small, including a null imageType; getImageType
     * parses imgUrl on each of its two calls.
     */
    public boolean isSmallImgType() {
        return !"3".equals(getImageType()) && !"4".equals(getImageType());
    }

    private boolean isBigImgType() {
        return "3".equals(getImageType());
    }

    private boolean isThreeImgType() {
        return "4".equals(getImageType());
    }

    /**
     * Only "space" is compared ignoring case; the other four genres must match exactly.
     */
    private boolean isRightGroup() {
        return "group".equals(genre) || "group_album".equals(genre) || "space".equalsIgnoreCase(genre) || "space_album".equals(genre) || "space_sign".equals(genre);
    }

    /**
     * True only for a signed-in non-visitor viewing an item owned by another mask id, and only for
     * group and space genres, so albums never get the button.
     */
    public boolean isShowRightButon() {
        return (!UserInfo.isVisitor() && !maskId.equals(NickInfo.getMaskId())
                && ("group".equals(genre) || "space".equalsIgnoreCase(genre) || "space_sign".equals(genre)));
    }

    /**
     * 2: circle/space items, 3: group files, 1: big or three-image items, 0: otherwise.
     */
    public int getDataHolderType() {
        // Genre is checked before image type, so a "group" item whose image type is "3" still
        // returns 2, not 1.
        if (isRightGroup()) {
            return 2;
        }
        if ("group_file".equals(genre)) {
            return 3;
        }
        if (!isSmallImgType()) {
            return 1;
        }
        return 0;
    }

    private String getSingleImgUrl() {
        if (TextUtils.isEmpty(imgUrl)) {
            return null;
        }

        JSONArray json = null;

        try {
            json = new JSONArray(imgUrl);
        } catch (JSONException e) {
            Logger2.error(TAG, "---getSingleImgUrl Exception---" + e.getMessage());
        }

        if (json != null && json.length() > 0) {
            String url = json.optString(0);
            if (url != null) {
                url = appendUrl(url);
            }
            return url;
        }

        return null;
    }

    private String appendUrl(String url) {
        if (url == null) {
            return "";
        }
        if (!url.startsWith("http") && !url.startsWith("https")) {
            url = "https:" + url;
        }
        return url;
    }

    /**
     * Empty imgUrl or an empty JSON array means type "1". Unparsable JSON leaves json null and
     * falls through to the genre check. Non-video items return the raw imageType, which may be
     * null.
     */
    public String getImageType() {
        if (TextUtils.isEmpty(imgUrl)) {
            return "1";
        }
        JSONArray json = null;
        try {
            json = new JSONArray(imgUrl);
        } catch (JSONException e) {
            Logger2.error(TAG, "---getImageType Exception---" + e.getMessage());
        }
        if (json != null && json.length() == 0) {
            return "1";
        }
        // Video genre, matched ignoring case, forces "3" unless imageType is "5". For example,
        // genre "VIDEO" with imageType "2" gives "3", and genre "paper" with imageType "4" gives
        // "4".
        if (!"video".equalsIgnoreCase(genre) || "5".equals(imageType)) {
            return imageType;
        }
        return "3";
    }

    @Override
    public boolean isAdsTypeImage() {
        return false;
    }

    public boolean isCircleCard() {
        return false;

    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPostType() {
        return postType;
    }

    public void setPostType(String postType) {
        this.postType = postType;
    }

    /**
     * Both "group_topic" and any unlisted genre map to CIRCLE.
     */
    public HistoryType getHistoryType() {
        switch (genre) {
            case "paper":
                return HistoryType.PAPER;
            case "video":
                return HistoryType.VIDEO;
            case "forum_topic":
                return HistoryType.FORUM;
            case "group_topic":
                return HistoryType.CIRCLE;

            default:
                return HistoryType.CIRCLE;
        }
    }

    /**
     * isGray picks the tips colour used for already-browsed items; otherwise the normal secondary
     * text colour applies.
     */
    private void setSecondarytextGray(Context context, TextView text, boolean isGray) {
        if (isGray) {
            text.setTextColor(ResourceUtils.getColor(R.color.tips_text_color));
        } else {
            text.setTextColor(ResourceUtils.getColor(R.color.common_secondarytext));
        }
    }


    /**
     * Same greying rule as the description, but the normal colour is the title colour.
     */
    private void setTitleGray(Context context, TextView titleText, boolean isGray) {
        if (isGray) {
            titleText.setTextColor(ResourceUtils.getColor(R.color.tips_text_color));
        } else {
            titleText.setTextColor(ResourceUtils.getColor(R.color.common_title));
        }
    }

    public boolean isJoined() {
        return "1".equals(joined);
    }

    public boolean zNeedEncrypt() {
        return "1".equals(hide);
    }

    public boolean isNeedExamine() {
        return "2".equals(joined);
    }

    /**
     * joined "1" means joined and "2" means awaiting review; any other value, null included,
     * counts as not joined.
     */
    public boolean isNotJoin() {
        return !isJoined() && !isNeedExamine();
    }

    @Override
    public int getItemPosition() {
        return dataPosition;
    }

    @Override
    public int getItemCount() {
        return dataCount;
    }

    /**
     * Stores the pair that getItemPosition and getItemCount later return.
     */
    @Override
    public void setPosition7Count(int position, int count) {
        dataPosition = position;
        dataCount = count;
    }

    @Override
    public String zgetVoiceUrl() {
        return "";
    }

    @Override
    public String zgetJoinImg() {
        return getSingleImgUrl();
    }

    @Override
    public boolean zsetJoinTitle(Context context, TextView titleText) {
        titleText.setText(CommonUtil.makeHighlightSpannable(searchContent, title));
        return true;
    }

    @Override
    public boolean zsetJoinSummary(Context context, TextView summaryText) {

        // Space genres show the highlighted summary. Albums show author and creation time. "group"
        // clears the view. Any other genre returns false.
        if ("space".equalsIgnoreCase(genre) || "space_sign".equals(genre)) {
            summaryText.setText(CommonUtil.makeHighlightSpannable(searchContent, summary));

            return true;

        } else if ("group_album".equals(genre) || "space_album".equals(genre)) {
            String time = "";
            if (!TextUtils.isEmpty(getCreateTime())) {
                time = ResourceUtils.getString(R.string.create_on) + " " + getCreateTime();
            }
            String authorName = "";
            if (!TextUtils.isEmpty(maskName)) {
                authorName = maskName + " ";
            }
            // Either part may be empty. For example, maskName "M" with no createTime gives "M "
            // and a trailing space.
            String target = authorName + time;
            summaryText.setText(CommonUtil.makeHighlightSpannable(searchContent, target));

            return true;
        } else if ("group".equals(genre)) {
            summaryText.setText("");
            return true;
        }
        return false;
    }

    @Override
    public boolean zsetJoinSummary2(Context context, TextView summaryText) {
        // Fills the second summary line with counts: topics and members for groups, followers for
        // spaces, photos for albums.
        if ("group".equals(genre)) {
            summaryText.setText(ResourceUtils.getFormattedString(R.string.circle_list_summary_member_topic, topicCount, membersCount));
            return true;
        } else if ("space".equalsIgnoreCase(genre) || "space_sign".equals(genre)) {
            summaryText.setText(ResourceUtils.getFormattedString(R.string.fans_num, spaceFollowed));
            return true;

        } else if ("group_album".equals(genre) || "space_album".equals(genre)) {
            summaryText.setText(ResourceUtils.getFormattedString(R.string.photo_count, photoCount));
            return true;
        }
        return false;
    }

    @Override
    public boolean zsetJoinPhotoCount(Context context, TextView photoCountText) {

        return false;
    }

    @Override
    public boolean zsetJoinBtn(Context context, TextView joinButton) {
        // A visible button is made clickable and styled by join state. Spaces say follow or
        // followed, groups say join or joined, and a pending review shows the verify text for
        // both.
        if (isShowRightButon()) {
            joinButton.setClickable(true);
            joinButton.setEnabled(true);
            if (isNotJoin()) {

                joinButton.setTextColor(ResourceUtils.getColor(R.color.common_xs_orange));
                joinButton.setBackgroundResource(R.drawable.join_circle_bg);
                joinButton.setText(ResourceUtils.getString(("space".equals(genre) || "space_sign".equals(genre)) ? R.string.news_servicedetail_follow : R.string.join));
            } else if (isJoined()) {
                joinButton.setTextColor(ResourceUtils.getColor(R.color.hint));
                joinButton.setBackgroundResource(R.drawable.join_circle_bg_unselected);
                joinButton.setText(ResourceUtils.getString(("space".equals(genre) || "space_sign".equals(genre)) ? R.string.news_friend_followed : R.string.Joined));

            } else if (isNeedExamine()) {
                joinButton.setTextColor(ResourceUtils.getColor(R.color.hint));
                joinButton.setBackgroundResource(R.drawable.join_circle_bg_unselected);
                joinButton.setText(ResourceUtils.getString(R.string.on_verify));

            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean zsetRootViewStyle(Context context, IListItemBaseable item, View rootView) {
        return false;
    }

    @Override
    public boolean isShowSubject(TextView subjectV, IListItemBaseable item) {
        return false;
    }

    @Override
    public boolean zsetSuperscriptData(Context context, IListItemBaseable item, ImageView badgeView) {
        return false;
    }

    @Override
    public boolean zsetAuthorName(Context context, TextView authorName, ImageView ishostsIcon) {
        // Returns false when there is no mask name, leaving the view as it is.
        if (TextUtils.isEmpty(maskName)) {
            return false;
        }
        authorName.setText(CommonUtil.makeHighlightSpannable(searchContent, maskName));
        return true;

    }

    @Override
    public String zgetTime() {
        return getCreateTime();
    }

    /**
     * Computed once and cached. The list is built from the leading 0 and one line of formatted
     * view and reply counts. The post, reply or comment label is appended directly after the reply
     * count; other content types add an empty label.
     */
    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        if (simpleInfoList != null) {
            return simpleInfoList;
        }
        List<Object> objects = new ArrayList();
        String type = "";
        if ("POST".equals(contentType)) {
            type = ResourceUtils.getString(R.string.str_search_type_topic);
        } else if ("COMMENT".equals(contentType)) {
            type = ResourceUtils.getString(R.string.str_search_type_reply);
        } else if ("COMMENT_REPLY".equals(contentType)) {
            type = ResourceUtils.getString(R.string.str_search_type_comment);
        }
        objects.add(0);
        objects.add(ResourceUtils.getFormattedString(R.string.str_browseNum, StringUtils2.formatNumber2WanFloor(viewCount)) + " · " + ResourceUtils.getFormattedString(R.string.str_replyNum, StringUtils2.formatNumber2WanFloor(replyCount)) + type);
        simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(objects.toArray());
        return simpleInfoList;
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView titleText) {

        // The first icon appears only when hide is "1"; the second is always 0 because
        // isCircleCard returns false.
        CharSequence content = XsViewUtil.appenXsTitleFlagIcon(context, title,
                titleText,
                hide.equals("1") ? R.drawable.icon_special_invisible_normal : 0,
                isCircleCard() ? R.drawable.icon_synchronizer_flag : 0);

        titleText.setText(CommonUtil.makeHighlightSpannable(searchContent, content));
        // Greyed when the history type reports this id as already browsed.
        setTitleGray(context, titleText, getHistoryType().isBrowser(id));
        return true;
    }

    @Override
    public String zgetImgUrl() {
        // Only small-image rows get a single URL; big and three-image rows return null. A video
        // with no usable image gets the literal "DEFAULT" instead of an empty URL.
        if (isSmallImgType()) {
            String url = getSingleImgUrl();
            if (TextUtils.isEmpty(url) && isVideo) {
                url = "DEFAULT";
            }
            return url;
        } else {
            return null;
        }

    }

    @Override
    public int zgetVideoType2() {
        return 0;
    }


    @Override
    public boolean zgetImgBottomRightRes(Context context, ImageView iv, TextView tv) {
        if ("video".equals(genre)) {
            if (!TextUtils.isEmpty(videoLength)) {
                tv.setText(videoLength);
                return true;
            }
        }
        return false;
    }

    @Override
    public List<ImageBean> zgetAttachImageList() {
        return null;
    }

    /**
     * Empty imgUrl returns a fresh empty array that is not cached. Unparsable JSON returns null
     * and is parsed again on the next call. A successful parse is cached.
     */
    @Override
    public String[] zgetImageUrlList() {
        if (TextUtils.isEmpty(imgUrl)) {
            return new String[0];
        }
        if (imageUrlList != null) {
            return imageUrlList;
        }

        imageUrlList = null;
        JSONArray json = null;
        try {
            json = new JSONArray(imgUrl);
            // The array is sized before the loop, and each entry goes through appendUrl so
            // scheme-relative URLs gain "https:".
            imageUrlList = new String[json.length()];
            for (int i = 0; i < json.length(); i++) {
                imageUrlList[i] = appendUrl(json.optString(i));
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "------zgetImageUrlList Exception---" + e.getMessage());
        }
        return imageUrlList;
    }


    @Override
    public String zgetAttachInfoText() {
        return videoLength;
    }

    /**
     * Paper items show the issue name; all other genres show the category name. The view is always
     * set and true returned.
     */
    @Override
    public boolean zgetInfo(Context context, TextView info) {
        String text = "";
        if ("paper".equals(genre)) {
            text = issueName;

        } else {
            text = cateName;
        }
        info.setText(text);
        return true;

    }

    @Override
    public boolean isCloseLine() {
        return false;
    }

    @Override
    public boolean isShowFaceIcon() {
        return true;
    }

    @Override
    public String zgetFaceurl() {
        return appendUrl(faceurl);
    }

    @Override
    public String zgetFromurl() {
        return null;
    }

    /**
     * Only album genres ask for rounded images.
     */
    @Override
    public boolean zIsRoundImg() {
        return "group_album".equals(genre) || "space_album".equals(genre);
    }

    @Override
    public boolean isShowArrow() {
        return false;
    }

    @Override
    public PhotoViewStyle getShowStyle() {
        return PhotoViewStyle.DEFAULT;
    }

    /**
     * Image type "3" gives 3, "4" gives 4, and anything else gives 0. The result is cached in
     * showType, so it is computed once.
     */
    @Override
    public int zgetShowType() {
        if (showType != -111) {
            return showType;
        }
        if (isBigImgType()) {
            showType = 3;
        } else if (isThreeImgType()) {
            showType = 4;
        } else {
            showType = 0;
        }
        return showType;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }

    /**
     * A "STORAGE" post type opens a section module in box mode. The title is stripped of em
     * highlight tags, so "<em>foo</em> bar" becomes "foo bar". Every other item opens a thread
     * page by id and url.
     */
    public void open(Context context) {

        if (postType != null && postType.equals("STORAGE")) {
            ModuleInfo info = new ModuleInfo();
            info.setType("SECTION");
            info.getParam().sectionId = id;
            info.getParam().isBox = true;
            info.setTitle(title.replaceAll("<em>", "").replaceAll("</em>", ""));
            ModuleManager.skip(context, info);
        } else {
            new ThreadParams(id).setUrl(url).open(context);
        }
    }

    /**
     * Returns the first bean in the list whose attachId equals the argument. A null list, no
     * match, or any exception thrown while scanning returns null.
     */
    public static SearchResultItemBean serachOne(List<ListHolder.IListHolderable> list, int attachId) {
        if (list == null) {
            return null;
        }
        try {
            for (ListHolder.IListHolderable holder : list) {
                if (holder.getHolderData() instanceof SearchResultItemBean) {
                    SearchResultItemBean item = (SearchResultItemBean) holder.getHolderData();
                    if (item.attachId == attachId) {
                        return item;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    @Override
    public boolean zsetDescStr(Context context, TextView desc) {
        desc.setText(CommonUtil.makeHighlightSpannable(searchContent, summary));
        setSecondarytextGray(context, desc, getHistoryType().isBrowser(id));
        return true;
    }

    /**
     * A null context returns null without querying. Otherwise the record is looked up by download
     * path, current mask id as a string, and user id.
     */
    private TAttachResult queryAttachResult(Context context, String path) {
        if (context == null) {
            return null;
        }
        return TAttachAdapter.queryDataByDownloadPath(path, NickInfo.getMaskId() + "", UserInfo.getUserId());
    }

    /**
     * Overwrites tAttachResult with the query result, even when that result is null.
     */
    public TAttachResult performQueryAttachResult(Context context) {
        tAttachResult = queryAttachResult(context, downloadUrl);
        return tAttachResult;
    }
}

/*
 * Models one forum list entry, filled from server fields, and answers the list holders' rendering
 * queries: title, author, info line, counts, images and layout code. Most decisions rest on two
 * inputs. One is type (live, video, special and others). The other is the image kind that
 * getImageType derives from the img_url JSON array and imageType. That kind selects the layout in
 * zgetShowType, decides whether a single image URL is offered and whether the entry is a
 * promotional card with a hidden title. getSimpleInfoDatas, zgetImageUrlList and zgetShowType
 * cache their results in private fields, so later changes to the public fields are not reflected
 * once a result is computed.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.listener.ILinkModlueAble;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.BaseListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.IListItemBaseable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemAttachHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.utils.ResourceUtils;
import app.utils.StringUtils2;

import com.huawei.it.xinsheng.news.bean.BaseBean;
import z.td.component.constant.PhotoViewStyle;
import z.td.component.utils.Logger2;

public class AdvForumResult extends BaseBean implements
        ILinkModlueAble, BaseListItemHolder.IListItemable, ListItemAttachHolder.IListItemAttachAble, IAttachListable {
    private static final long serialVersionUID = 8972406157005812067L;
    private static final String TAG = AdvForumResult.class.getSimpleName();
    public String name;
    public String url;
    /**
     * Expected to hold a JSON array of image URLs. getImageType, zgetImgUrl and zgetImageUrlList
     * all parse it on each uncached call.
     */
    public String img_url = "";
    public int imageType;
    public long lastUpdateDate;// 更新时间
    public long sortNum;// 排序号
    public String isNewPop;
    public String targetDesc;
    public String status;
    /**
     * hide, isLock and isTechnicalContention count as set only when they equal "1", so the "-1"
     * default means off.
     */
    public String hide = "-1";
    public String isLock;
    public String sync_type = "-1";// "2" 表示圈子帖子
    public String isTechnicalContention;
    public String faceurl;  // 头像
    public String trueUserName;// 实名制用户名
    public String maskName;// 匿名制用户名
    public String createTime;
    public String id;
    public String commentCount = "";
    public String tipsCount = "";
    public String visitCount;
    public String h5Url = "";
    public String tid = "";
    public String type;
    public String topicType;
    public String templateType;
    public String startTime;
    public String isShowRecommend;
    public boolean isEthics;
    public String moduleName;
    // 活动卡帖子
    public ModuleResult.ActivityCardInfo activity;

    // 话题
    public String subjectExposed;

    public String module;

    private String[] imageUrlList;
    private List<SimpleInfoHodler.SimpleInfobean> simpleInfoList;
    public String isPubUser; //认证用户
    /**
     * -111 marks zgetShowType as not yet computed. Any other value is returned as is.
     */
    private int showType = -111;  //直接返回布局，不再计算

    public String detail = "";
    public String videoLength;// 视频卡片的时长

    public String voiceUrl;//音频帖url
    public String isTop;
    // 投票卡片
    public String voteCount;

    // PK卡片
    public ModuleResult.CardPkInfo pkInfo;

    public boolean hideLine;

    @Override
    public boolean isShowFaceIcon() {
        return true;
    }

    @Override
    public boolean isShowArrow() {
        return false;
    }

    @Override
    public List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas() {
        if (simpleInfoList != null) {
            return simpleInfoList;
        }
        List<Object> infoList = new ArrayList<>();
        // The leading 0 is always the first element, and the list is only built when a text
        // follows it.
        infoList.add(0);
        // type may be null here. Live cards show the start time instead of the counts.
        if ("live".equalsIgnoreCase(type)) {
            infoList.add(startTime);
        } else if (!TextUtils.isEmpty(visitCount) && !TextUtils.isEmpty(commentCount)) {
            infoList.add(ResourceUtils.getFormattedString(R.string.str_browseNum, StringUtils2.formatNumber2Wan(visitCount)) + " · "
                    + ResourceUtils.getFormattedString(R.string.str_replyNum, StringUtils2.formatNumber2Wan(commentCount)));
        } else if (!TextUtils.isEmpty(visitCount)) {
            infoList.add(ResourceUtils.getFormattedString(R.string.str_browseNum, StringUtils2.formatNumber2Wan(visitCount)));
        } else if (!TextUtils.isEmpty(commentCount)) {
            infoList.add(ResourceUtils.getFormattedString(R.string.str_replyNum, StringUtils2.formatNumber2Wan(commentCount)));
        }
        // 只有首项时不生成信息列表
        if (infoList.size() > 1) {
            simpleInfoList = SimpleInfoHodler.SimpleInfobean.createList(infoList.toArray());
        }
        return simpleInfoList;
    }

    @Override
    public List<MedalResult> getSimpleMedalDatas() {
        return null;
    }

    @Override
    public long returnPostType() {
        return 0;
    }

    @Override
    public boolean zsetRootViewStyle(Context context, IListItemBaseable data, View rootView) {
        return false;
    }

    @Override
    public boolean zsetSuperscriptData(Context context, IListItemBaseable data, ImageView iconView) {
        return false;
    }

    @Override
    public boolean isShowSubject(TextView tv_subject, IListItemBaseable data) {
        // A non-empty subjectExposed is shown with a "# " prefix and reported as handled.
        if (!TextUtils.isEmpty(subjectExposed)) {
            String string = "# " + subjectExposed;
            tv_subject.setText(string);
            return true;
        }
        return false;
    }

    private String getInfo() {
        // Starts from moduleName, and the special and newspecial types replace it with the special
        // label. For ethics entries createTime is appended: des "A" with createTime "B" gives "A
        // B", while an empty des gives just "B". A null createTime is first replaced by "" in the
        // field itself.
        String des = moduleName;
        if ("special".equalsIgnoreCase(type) || "newspecial".equalsIgnoreCase(type)) {
            des = ResourceUtils.getString(R.string.special);
        }
        if (isEthics) {
            if (createTime == null) {
                createTime = "";
            }

            if (TextUtils.isEmpty(des)) {
                des = createTime;
            } else {
                des = des + " " + createTime;
            }
        }
        return des;
    }

    @Override
    public boolean zgetInfo(Context context, TextView zGet_infoView) {
        if ("live".equalsIgnoreCase(type)) {
            // 直播
            String text;
            // Live status "1", "2" and "3" map to not started, live and over. Any other status
            // gets an empty label.
            switch (status) {
                case "1":
                    text = ResourceUtils.getString(R.string.live_state_unstart);
                    break;
                case "2":
                    text =ResourceUtils.getString(R.string.live_state_living);
                    break;
                case "3":
                    text = ResourceUtils.getString(R.string.live_state_over);
                    break;
                default:
                    text = "";
            }
            zGet_infoView.setText(XsViewUtil.appenLiveIcon(text));
        } else {
            updateTextView(context, zGet_infoView);
        }
        // Returns true on both branches, so this method always reports the info view as handled.
        return true;
    }

    private void updateTextView(Context context, TextView textView) {
        // Each flag contributes its drawable id or 0, and all four ids are passed together to
        // appenXsTitleFlagIcon.
        int lockId = "1".equals(isLock) ? R.drawable.icon_lock : 0;
        int hideId = "1".equals(hide) ? R.drawable.icon_special_invisible_normal : 0;
        int technicalId = "1".equals(isTechnicalContention) ? R.drawable.icon_technical_contend : 0;
        int isSynchronizerId = isCircleCard() ? R.drawable.icon_synchronizer_flag : 0;

        textView.setText(XsViewUtil.appenXsTitleFlagIcon(context, getInfo(), textView, technicalId, hideId, lockId, isSynchronizerId));
    }

    public boolean isCircleCard() {
        // sync_type "2" marks a circle post, and the "-1" default never matches.
        return "2".equals(sync_type);
    }

    @Override
    public boolean zsetDescStr(Context context, TextView descView) {
        return false;
    }

    @Override
    public boolean zgetImgBottomRightRes(Context context, ImageView imgRightBottomFlag, TextView videoTimeView) {
        // Only video entries that have a duration show it, and the flag image view is left
        // untouched.
        if ("video".equalsIgnoreCase(type)
                && !TextUtils.isEmpty(videoLength)) {
            videoTimeView.setText(videoLength);
            return true;
        }
        return false;
    }

    @Override
    public PhotoViewStyle getShowStyle() {
        return PhotoViewStyle.DEFAULT;
    }

    @Override
    public String zgetImgUrl() {
        // Only small-image kinds offer a single URL, which is the first array entry. An img_url
        // that cannot be parsed is logged and yields null, as does an empty array.
        if(isSmallImgType()) { //使用单图张显示图片
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(img_url);
            } catch (JSONException e) {
                Logger2.error(TAG, "---zgetImgUrl Exception---" + e.getMessage());
            }
            if (jsonArray != null && jsonArray.length() > 0) {
                return jsonArray.optString(0);
            }
        }
        return null;
    }

    @Override
    public String[] zgetImageUrlList() {
        if (imageUrlList != null) {
            return imageUrlList;
        }
        // A parse failure is logged and leaves imageUrlList null, so the parse is retried on the
        // next call. An empty array is cached as a zero-length result.
        try {
            JSONArray jsonArray = new JSONArray(img_url);
            imageUrlList = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                imageUrlList[i] = jsonArray.optString(i);
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "---zgetImageUrlList Exception---" + e.getMessage());
        }
        return imageUrlList;
    }

    @Override
    public List<ImageBean> zgetAttachImageList() {
        return null;
    }

    @Override
    public String zgetAttachInfoText() {
        return videoLength;
    }

    @Override
    public String zgetVoiceUrl() {
        return voiceUrl;
    }

    @Override
    public String zgetFromurl() {
        return null;
    }

    @Override
    public boolean zsetTitleStr(Context context, TextView titleView) {
        // Promotional cards hide the title. Other entries use the list font size and switch to the
        // tips color once HistoryType.isBrowser reports the entry as browsed.
        if (!isAdsType()) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setTextSize(FontMode.getFontMode().getListFontSize());
            titleView.setText(XsViewUtil.appenXsTitleFlagIcon(context, name, titleView));
            titleView.setTextColor(ResourceUtils.getColor(HistoryType.isBrowser(this) ? R.color.tips_text_color : R.color.common_title));
        } else {
            titleView.setVisibility(View.GONE);
        }
        return true;
    }

    private boolean isBigImgType() {
        return "3".equals(getImageType());
    }

    private boolean isThreeImgType() {
        return "4".equals(getImageType());
    }

    @Override
    public String zgetFaceurl() {
        return faceurl;
    }

    @Override
    public boolean zsetAuthorName(Context context, TextView authorNameView, ImageView authorFlagView) {
        // The true name wins. Otherwise the mask name is shown, with the official badge only when
        // isPubUser is "1". When both names are empty the method returns false and leaves the
        // views untouched.
        if (!TextUtils.isEmpty(trueUserName)) {
            authorFlagView.setVisibility(View.VISIBLE);
            authorNameView.setText(trueUserName);
            authorFlagView.setImageResource(R.drawable.truename);
            return true;
        }
        if (!TextUtils.isEmpty(maskName)) {
            if (!TextUtils.isEmpty(isPubUser) && "1".equals(isPubUser)) {
                // 官方用户标识
                authorFlagView.setImageResource(R.drawable.authentication_publish);
                authorFlagView.setVisibility(View.VISIBLE);
            } else {
                authorFlagView.setVisibility(View.GONE);
            }
            authorNameView.setText(maskName);
            return true;
        }
        return false;
    }

    @Override
    public String zgetTime() {
        return null;
    }

    @Override
    public boolean isAdsTypeImage() {
        return isAdsType();
    }

    public String getImageType() {
        try {
            // Order matters: an empty array returns "1" before the live check, so a live entry
            // with no images is kind "1". A parse failure is only logged and falls through.
            // Examples: img_url "[]" gives "1", a non-empty array with type "live" gives "8", and
            // otherwise imageType 3 gives "3".
            JSONArray jsonArray = new JSONArray(img_url);
            if (jsonArray.length() == 0) {
                // 没有图片的情况
                return "1";
            }
        } catch (JSONException e) {
            Logger2.error(TAG, "---getImageType Exception---" + e.getMessage());
        }
        if ("live".equals(type)) {
            return String.valueOf(8);//兼容直播
        }
        return "" + imageType;
    }

    public long getSortNum() {
        return sortNum;
    }

    public void setSortNum(long sortNum) {
        this.sortNum = sortNum;
    }

    public long getLastUpdateDate() {
        return lastUpdateDate;
    }

    public void setLastUpdateDate(long lastUpdateDate) {
        this.lastUpdateDate = lastUpdateDate;
    }

    @Override
    public int zgetVideoType2() {
        return 1;
    }

    /**
     * 判断单帖类型
     */

    public boolean isActivityCard() {
        return ThreadType.ACTIVITY.match(topicType);
    }

    public boolean isVoteCard() {
        return ThreadType.POLL.match(topicType);//投票卡片
    }

    public boolean isPkCard() {
        return ThreadType.DEBATE.match(topicType);
    }

    /**
     * 宣传卡片
     */
    public boolean isAdsType() {
        // Activity and vote cards are never promotional, even when their image kind is "5".
        if (!isActivityCard() && !isVoteCard()) {
            return "5".equals(getImageType());
        }
        return false;
    }

    public boolean isSmallImgType() {
        // Every kind other than 3, 4, 5 and 8 counts as small, including "1" for no images and the
        // default imageType 0. Each comparison re-parses img_url through getImageType.
        return !"3".equals(getImageType()) && !"4".equals(getImageType())
                && !"5".equals(getImageType()) && !String.valueOf(8).equals(getImageType());
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public String getType() {
        return type;
    }

    @Override
    public boolean isCloseLine() {
        return hideLine;
    }

    @Override
    public int zgetShowType() {
        // Layout codes: live gives 8, a big image gives 3 with a video duration and 1 without,
        // three images give 4, promotional gives 6, and anything else gives 0. Example: type
        // "video", imageType 3, a non-empty img_url array and videoLength set give 3. The same
        // entry with img_url "[]" has kind "1" and gives 0.
        if (showType != -111) {
            return showType;
        }
        if ("live".equalsIgnoreCase(type)) {
            // 直播
            showType = 8;
        } else if (isBigImgType()) {

            if ("video".equalsIgnoreCase(type)
                    && !TextUtils.isEmpty(videoLength)) {
                showType = 3;
            } else {
                showType = 1;
            }
        } else if (isThreeImgType()) {
            showType = 4;
        } else if (isAdsType()) {
            showType = 6;
        } else {
            showType = 0;
        }
        return showType;
    }

}

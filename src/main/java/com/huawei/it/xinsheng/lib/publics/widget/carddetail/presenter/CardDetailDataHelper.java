package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.bean.ShareData;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.dialog.ShareDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.interfacez.ShareType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardAttachBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentClassBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardContentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ParseCardData;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.AttachPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentClassPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ContentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.FooterPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;

import java.util.ArrayList;
import java.util.List;

import toast.ToastUtils;
import z.td.component.utils.Logger2;
import app.utils.ResourceUtils;

import org.json.JSONArray;
import org.json.JSONException;

import z.td.component.utils.TimeFormat;

/**
 * 组装数据，构造对象
 */

public class CardDetailDataHelper {
    private final String TAG = this.getClass().getName();

    /**
     * The share type decides how the card info becomes share data.
     */
    private ShareData getShareData(CardInfoBean cardInfoBean, ShareType shareType) {
        return shareType.create(cardInfoBean);
    }

    /**
     * Builds the parts for a newly posted reply from intent extras. They come in this order: an
     * optional comment class box, then the header, content, attachments and footer. It also raises
     * the card's reply count and count by one each.
     */
    public List<BasePartDefinition> addReplyData(Context context, Intent data,
                                                 String picUrl, CardInfoBean cardInfoInful, int commentSort, String postAttentionUserCount) {
        List<BasePartDefinition> partDefinitions = new ArrayList<>(5);

        // The reply count is read before updateCommentCount raises it, so the comment class box is
        // added only when this is the first reply.
        if (CardDataUtil.stringToInteger(cardInfoInful.getReplycount()) <= 0) {

            // 如果没有评论，构造评论分类框
            updateCommentCount(cardInfoInful);
            // This uses the count after the increment, so an empty or "0" count shows as "1".
            CardCommentClassBean cardCommentClassBean = produceCommentClass(cardInfoInful.getCount(), commentSort);
            cardCommentClassBean.extra = cardInfoInful;
            cardCommentClassBean.isAllComment = true;
            partDefinitions.add(new CommentClassPartDefinition(cardCommentClassBean));
        } else {

            updateCommentCount(cardInfoInful);
        }

        CardHeaderBean headerBean = produceReplyHeader(data, picUrl, postAttentionUserCount,
                cardInfoInful.getTopicType(), cardInfoInful.syncType);
        // The header carries the card info. Content, attachments and footer carry the header.
        headerBean.extra = cardInfoInful;
        partDefinitions.add(new HeaderPartDefinition(headerBean));

        CardContentBean contentBean = produceReplyContent(context, picUrl, data.getStringExtra("content"));
        contentBean.extra = headerBean;
        partDefinitions.add(new ContentPartDefinition(contentBean));

        String attachStr = data.getStringExtra("attachStr");
        // A JSON attachment string takes priority over the "attach" list. If parsing fails, the
        // error is logged, no attachments are added and the list is not used as a fallback.
        if (!TextUtils.isEmpty(attachStr)) {
            try {

                partDefinitions.addAll(ParseCardData.parserGridImage(headerBean, new JSONArray
                        (attachStr), false, cardInfoInful.syncType));
            } catch (JSONException e) {
                Logger2.error(TAG, "exception:" + e.getMessage());
            }
        } else {
            partDefinitions.addAll(produceReplyAttach(picUrl, data.getStringArrayListExtra("attach")));
        }

        CardFooterBean footerBean = produceReplyFooter(picUrl, cardInfoInful.getTopicType(), cardInfoInful.syncType);
        footerBean.extra = headerBean;
        partDefinitions.add(new FooterPartDefinition(footerBean));

        return partDefinitions;
    }

    public void handleShare(Activity activity, CardInfoBean cardInfoBean, ShareType shareType) {
        // Only the exact string "1" allows sharing. Null or any other value shows the no-share
        // toast.
        if ("1".equals(cardInfoBean.getIs_share())) {
            // 可以分享
             new ShareDialog(activity, R.id.carddeta_f_tok,
                    getShareData(cardInfoBean, shareType)).show();

        } else {
            ToastUtils.showToast(R.string.that_dont_share);
        }
    }

    public CardCommentClassBean produceCommentClass(String commentCount, int commentSort) {
        CardCommentClassBean classBean = new CardCommentClassBean();

        String allCommnetCount = ResourceUtils.getFormattedString(R.string.all_comment, commentCount);
        classBean.commentClass = new SpannableString(allCommnetCount);
        // 判断排列条件
        if (commentSort == 1) {
            classBean.isInvertNorder = true;
        }
        return classBean;
    }

    public List<BasePartDefinition> produceReplyAttach(String pid, List<String> attachList) {
        List<BasePartDefinition> attachs = new ArrayList<>(3);
        // A null or empty list yields an empty list, never null.
        if (attachList != null && attachList.size() > 0) {
            for (int i = 0, size = attachList.size(); i < size; i++) {

                CardAttachBean attachBean = new CardAttachBean();
                attachBean.isHost = false;
                // Reply attachments built from names alone have an empty extension and empty cover
                // URLs. Their tid is the given pid.
                attachBean.status = "0";
                attachBean.tid = pid;
                attachBean.extension = "";
                attachBean.name = attachList.get(i);
                attachBean.coverUrlDay = "";
                attachBean.coverUrlNight = "";
                AttachPartDefinition attachPartDefinition = new AttachPartDefinition(attachBean);
                attachs.add(attachPartDefinition);
            }
        }
        return attachs;
    }

    public CardContentBean produceReplyContent(Context context, String pid, String content) {
        Spannable ec = ContentHandleManager.handleXsContentAtFaceUrl(context, content);
        CardContentBean contentBean = new CardContentBean();
        contentBean.setContent(content);
        contentBean.tid = pid;
        contentBean.setSpannable(new SpannableStringBuilder(ec));
        return contentBean;
    }

    public CardFooterBean produceReplyFooter(String pid, String topicType, String syncType) {
        CardFooterBean footerBean = new CardFooterBean(topicType, syncType);
        footerBean.replyCount = 0;
        footerBean.isHost = false;
        footerBean.tid = pid;
        return footerBean;
    }

    public CardHeaderBean produceReplyHeader(Intent data, String pid, String postAttentionUserCount, String topicType,
                                             String syncType) {
        CardHeaderBean headerBean = new CardHeaderBean(topicType, syncType);
        headerBean.tid = pid;
        headerBean.content = "content";
        headerBean.isHost = false;
        headerBean.maskId = data.getStringExtra("maskId");
        headerBean.maskName = data.getStringExtra("maskName");
        headerBean.faceurl = data.getStringExtra("faceUrl");
        headerBean.uid = data.getStringExtra("uid");
        headerBean.cTime = TimeFormat.yyyy_MM_dd_HH_mm_ss.toString();
        headerBean.tipscount = "0";
        // The follower count shown is the post's attention count plus one, followed by the
        // localized suffix. For example, "5" becomes "6" plus the suffix.
        headerBean.follor = (CardDataUtil.stringToInteger(postAttentionUserCount) + 1) + ResourceUtils
                .getString(R.string.card_follor);
        headerBean.pid = data.getStringExtra("pid");
        headerBean.isHost = false;
        return headerBean;
    }

    /**
     * Raises both counters on the card by one, writing them back as strings.
     */
    public void updateCommentCount(CardInfoBean cardInfoInful) {
        String replycount = cardInfoInful.getReplycount();
        String count = cardInfoInful.getCount();

        // Empty values count as zero before the increment. For example, a reply count of ""
        // becomes "1", and "7" becomes "8".
        if (TextUtils.isEmpty(replycount)) {
            replycount = "0";
        }

        if (TextUtils.isEmpty(count)) {
            count = "0";
        }

        replycount = "" + (CardDataUtil.stringToInteger(replycount) + 1);
        count = "" + (CardDataUtil.stringToInteger(count) + 1);

        cardInfoInful.setReplycount(replycount);
        cardInfoInful.setCount(count);
    }
}

/*
 * Records a comment on the reply floor identified by pid. It raises the footer bean's stored reply
 * count, finds that reply's header and the first reply title after it, and inserts before the
 * title. The updated count decides the change: below three the comment itself is inserted, at
 * exactly three a more-comments item is inserted, and above three the more item sitting just
 * before the title is incremented. Nothing is inserted when no title follows the header.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.HeaderPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.ReplyTitlePartDefinition;

import java.util.List;

public class ReplyStoreyHandleHelper {
    public int commentSuccess(Context context, String pid, List<MedalResult> medalRecord, ReplyFooterBean bean, List<BasePartDefinition> definitions, int position, String content, Nick nick) {
        // The count is written back as a string before the list is searched, so it rises even when
        // nothing is inserted.
        int replyCount = CardDataUtil.stringToInteger(bean.extra.replyCount) + 1;
        bean.extra.replyCount = String.valueOf(replyCount);
        // headerIndex stays 0 if no header matches, so the title search then starts from the top
        // of the list.
        int headerIndex = 0;
        int size = definitions.size();

        // Find the header of the reply with the given pid
        for(int index = 0; index < size; ++index) {
            BasePartDefinition definition = definitions.get(index);
            if (definition instanceof HeaderPartDefinition) {
                Object data = definition.data;
                // TextUtils.equals treats two nulls as equal, so a header with a null pid matches
                // a null pid argument.
                if (data instanceof ReplyHeaderBean && TextUtils.equals(((ReplyHeaderBean)data).pid, pid)) {
                    headerIndex = index;
                    break;
                }
            }
        }

        size = definitions.size();
        // The title search starts at the header itself and takes the first
        // ReplyTitlePartDefinition at or after it; if none exists, titleIndex falls back to
        // headerIndex.
        int titleIndex = headerIndex;

        while(true) {
            if (titleIndex >= size) {
                titleIndex = headerIndex;
                break;
            }

            if (definitions.get(titleIndex) instanceof ReplyTitlePartDefinition) {
                break;
            }

            ++titleIndex;
        }

        // This is true only when a title was found after the header; otherwise the list is left
        // unchanged and headerIndex is returned.
        if (titleIndex > headerIndex) {
            ReplyCommentBean comment = new ReplyCommentBean(ThreadType.REPLY.value, bean.syncType);
            comment.parentId = "0";
            comment.maskId = nick.getMaskId();
            comment.maskName = nick.getMaskName();
            comment.trueUserName = nick.getTrueName();
            comment.faceurl = nick.getFaceUrl();
            comment.cid = nick.getCid();
            // The content is wrapped as given, without the ContentHandleManager step that the
            // other helpers apply.
            comment.content = new SpannableStringBuilder(content);
            comment.cTime = "";
            comment.tid = bean.tid;
            comment.toMaskId = bean.extra.maskId;
            comment.toMaskName = bean.extra.maskName;
            comment.extra = bean.extra;
            comment.pk = nick.getPkYesOrNo();
            comment.pkYesOrNo = bean.pkYesOrNo;
            comment.medalRecord = medalRecord;
            if (replyCount < 3) {
                definitions.add(titleIndex, new CardCommentPartDefinition(comment));
            } else if (replyCount == 3) {
                MoreCommentBean moreBean = new MoreCommentBean();
                // This reparses the count just written, so the value is always 3 - 2 = 1. For
                // example, a stored count of 2 becomes 3 here, and a more item showing 1 is
                // inserted before the title.
                moreBean.replyCount = Integer.parseInt(bean.extra.replyCount) - 2;
                moreBean.pkYesOrNo = comment.pkYesOrNo;
                moreBean.extra = bean.extra;
                moreBean.tid = bean.tid;
                moreBean.pid = bean.getPid();
                moreBean.isReplay = bean.isReply();
                moreBean.maskId = bean.getMaskId();
                moreBean.maskName = bean.getMaskName();
                moreBean.realNameReply = bean.extra.extra.realNameReply;
                moreBean.sync_type = bean.extra.extra.sync_type;
                definitions.add(titleIndex, new MoreCommentPartDefinition(moreBean));
            } else {
                // Above three, only a more item directly before the title is updated, with its
                // count rising by one; any other item there leaves the list unchanged.
                BasePartDefinition previous = definitions.get(titleIndex - 1);
                if (previous instanceof MoreCommentPartDefinition) {
                    MoreCommentBean moreBean = ((MoreCommentPartDefinition)previous).data;
                    ++moreBean.replyCount;
                }
            }
        }

        // titleIndex is the inserted item's index when one was added, the title's index otherwise,
        // or headerIndex when no title was found.
        return titleIndex;
    }
}

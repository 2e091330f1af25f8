/*
 * Records a comment on a reply in the detail list, as the reply-level counterpart of
 * CommentHelper. It builds a ReplyCommentBean of the REPLY thread type from the poster's Nick,
 * bumps the footer count found above position, and places either a comment or a more-comments item
 * in the flat list of part definitions. Here view type 50 marks the next reply's header, where the
 * card flow uses type 1. No stored reply-count string is changed, and no speaks-only or
 * comment-detail mode applies.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyTitleBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;

import java.util.List;

public class ReplyCommentHelper {
    public int commentSuccess(Context context, List<MedalResult> medalRecord, ReplyCommentBean bean, List<BasePartDefinition> definitions, int position, String content, Nick nick) {
        ReplyCommentBean comment = new ReplyCommentBean(ThreadType.REPLY.value, bean.syncType);
        comment.parentId = "0";
        comment.extra = bean.extra;
        comment.maskId = nick.getMaskId();
        comment.maskName = nick.getMaskName();
        comment.faceurl = nick.getFaceUrl();
        comment.cid = nick.getCid();
        comment.content = new SpannableStringBuilder(ContentHandleManager.handleXsContentAtFaceUrl(context, content));
        comment.tid = bean.tid;
        comment.cTime = "";
        comment.toMaskId = bean.maskId;
        comment.toMaskName = bean.maskName;
        comment.pkYesOrNo = nick.getPkYesOrNo();
        comment.pk = nick.getPkYesOrNo();
        comment.medalRecord = medalRecord;
        // size is the length before any insertion, and each scan below returns right after it
        // inserts.
        int size = definitions.size();
        // replyCount stays 0 when no footer sits between index 1 and position - 1.
        int replyCount = 0;
        boolean hasMoreComment = false;

        // Walk back to the footer (view type 3) of this reply and bump its reply count
        for(int index = position - 1; index > 0; --index) {
            BasePartDefinition definition = definitions.get(index);
            if (definition.getViewType() == 3) {
                ICardFooter footer = (ICardFooter)definition.data;
                footer.setReplyCount(footer.getReplyCount() + 1);
                replyCount = footer.getReplyCount();
                break;
            }
        }

        // Update an existing "more comments" item (view type 192) before the next reply header (view type 50)
        for (int index = position - 1; index < size; ++index) {
            BasePartDefinition definition = definitions.get(index);
            int viewType = definition.getViewType();
            if (viewType == 50) {
                break;
            }

            // For example, a footer count of 4 sets the existing more item to 2, and
            // hasMoreComment then blocks adding another one.
            if (viewType == 192) {
                ((MoreCommentBean)definition.data).replyCount = replyCount - 2;
                hasMoreComment = true;
                break;
            }
        }

        int nextPosition = position + 1;
        if (nextPosition < size) {
            BasePartDefinition current = definitions.get(position);
            // Placement scans run only when the item at position is type 6 or 193; for any other
            // type, the comment is inserted right after position regardless of the reply count.
            if (current.getViewType() == 6 || current.getViewType() == 193) {
                for (int index = position; index < size; ++index) {
                    BasePartDefinition definition = definitions.get(index);
                    // Unlike the card flow, the comment goes before the first 193, taking its
                    // index, and that index is returned.
                    if (definition.getViewType() == 193 && replyCount < 3) {
                        definitions.add(index, new CardCommentPartDefinition(comment));
                        return index;
                    }

                    // With three or more replies and no existing more item, a more item is placed
                    // before the next reply header or appended after the last item, and the
                    // comment itself is not added. Its pkYesOrNo comes from the new comment, which
                    // took it from the poster's Nick.
                    if (replyCount > 2 && !hasMoreComment) {
                        MoreCommentBean moreBean = new MoreCommentBean();
                        moreBean.replyCount = replyCount - 2;
                        moreBean.pkYesOrNo = comment.pkYesOrNo;
                        moreBean.extra = bean.extra;
                        moreBean.pid = bean.getPid();
                        moreBean.isReplay = bean.isReply();
                        moreBean.maskId = bean.maskId;
                        moreBean.maskName = bean.maskName;
                        moreBean.tid = bean.tid;
                        moreBean.realNameReply = bean.extra.extra.realNameReply;
                        moreBean.sync_type = bean.extra.extra.sync_type;
                        if (definition.getViewType() == 50) {
                            definitions.add(index, new MoreCommentPartDefinition(moreBean));
                            return index;
                        }

                        int following = index + 1;
                        if (following == size) {
                            definitions.add(following, new MoreCommentPartDefinition(moreBean));
                            return following;
                        }
                    }
                }

                // This is reached when nothing was inserted, for example with three or more
                // replies and a more item already present.
                return position;
            }

            definitions.add(nextPosition, new CardCommentPartDefinition(comment));
        } else {
            // Here position is the last item, so fewer than three replies append the comment;
            // otherwise the more item below is appended instead, if none exists yet.
            if (replyCount < 3) {
                definitions.add(nextPosition, new CardCommentPartDefinition(comment));
            }

            if (replyCount > 2 && !hasMoreComment) {
                MoreCommentBean moreBean = new MoreCommentBean();
                moreBean.replyCount = replyCount - 2;
                moreBean.pkYesOrNo = comment.pkYesOrNo;
                moreBean.extra = bean.extra;
                moreBean.tid = bean.tid;
                moreBean.pid = bean.getPid();
                moreBean.isReplay = bean.isReply();
                moreBean.maskId = bean.maskId;
                moreBean.maskName = bean.maskName;
                moreBean.realNameReply = bean.extra.extra.realNameReply;
                moreBean.sync_type = bean.extra.extra.sync_type;
                definitions.add(nextPosition, new MoreCommentPartDefinition(moreBean));
            }
        }

        // nextPosition is returned whether or not anything was added.
        return nextPosition;
    }
}

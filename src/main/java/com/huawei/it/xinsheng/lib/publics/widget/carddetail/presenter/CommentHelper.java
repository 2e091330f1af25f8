/*
 * Records a newly posted comment on a card in the detail list. It raises the card's stored reply
 * count, builds a CardCommentBean from the poster's Nick and the bean being answered, and then
 * edits the flat list of part definitions in place. The list is read by view type: 1 starts a
 * card, 3 is its footer, 192 is an existing more-comments item, and 7 and 193 are placement
 * anchors. Outside speaks-only mode, the footer's updated count decides the result: below three
 * replies the comment is shown inline, and at three or more it is folded into a more-comments item
 * that holds the count minus two. Most paths return the index of the item they inserted, and the
 * other cases are noted where they return.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentDetailPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;

import java.util.List;

public class CommentHelper {
    public int commentSuccess(Context context, List<NickexposureBean.NickData> nickList, List<MedalResult> medalRecord, List<BasePartDefinition> definitions, CardCommentBean bean, int position, String content, Nick nick) {
        CardInfoBean cardInfo = bean.extra.extra;
        // The speaks-only flag is read from shared temp data under the key view_Speaks_only, and
        // it changes where the comment is placed below.
        boolean speaksOnly = (Boolean)AppPublicsManager.get().getTempData("view_Speaks_only");
        // The card's reply count is held as a string and is incremented before any list work, so
        // it rises even when no list item is inserted.
        cardInfo.setReplycount(CardDataUtil.stringNumberAddOne(cardInfo.getReplycount()));
        // The new comment takes its topic and sync type from the bean being answered and is
        // addressed to that bean's mask, while its author fields come from nick.
        CardCommentBean comment = new CardCommentBean(bean.topicType, bean.syncType);
        comment.parentId = "0";
        comment.maskId = nick.getMaskId();
        comment.extra = bean.extra;
        comment.maskName = nick.getMaskName();
        comment.trueUserName = nick.getTrueName();
        comment.faceurl = nick.getFaceUrl();
        comment.cid = nick.getCid();
        comment.content = new SpannableStringBuilder(ContentHandleManager.handleXsContentAtFaceUrl(context, content));
        comment.cTime = "";
        comment.tid = bean.tid;
        comment.toMaskId = bean.maskId;
        comment.toMaskName = bean.maskName;
        comment.pkYesOrNo = nick.getPkYesOrNo();
        comment.pk = nick.getPkYesOrNo();
        comment.medalRecord = medalRecord;
        comment.NickList = nickList;
        // size is the length before any insertion, and it stays valid for the scans below because
        // each of them returns right after it inserts.
        int size = definitions.size();
        // replyCount stays 0 if no footer lies between index 1 and position - 1, because index 0
        // is never checked.
        int replyCount = 0;
        boolean hasMoreComment = false;

        BasePartDefinition definition;
        // Walk back to the footer (view type 3) of this card and bump its reply count
        for (int index = position - 1; index > 0; --index) {
            definition = definitions.get(index);
            if (definition.getViewType() == 3) {
                ICardFooter footer = (ICardFooter)definition.data;
                footer.setReplyCount(footer.getReplyCount() + 1);
                replyCount = footer.getReplyCount();
                break;
            }
        }

        // Update an existing "more comments" item (view type 192) before the next header (view type 1)
        for (int index = position - 1; index < size; ++index) {
            definition = definitions.get(index);
            int viewType = definition.getViewType();
            if (viewType == 1) {
                break;
            }

            // The existing more item stores the footer count minus two, so a footer count of 5
            // gives 3. hasMoreComment then stops a second more item from being added below.
            if (viewType == 192) {
                ((MoreCommentBean)definition.data).replyCount = replyCount - 2;
                hasMoreComment = true;
                break;
            }
        }

        // Comment-detail beans skip all positional placement: the detail item is appended at the
        // end, and the new list size, which is one past its index, is returned.
        if (bean.isCommentDetail) {
            definitions.add(definitions.size(), new CommentDetailPartDefinition(comment));
            return definitions.size();
        }

        // A view type 7 after position wins over the branches below: the plain comment is inserted
        // before the first one and its index returned. If there is none, commentPosition falls
        // back to position and nothing is inserted here.
        int nextPosition = position + 1;
        int commentPosition = nextPosition;

        while (true) {
            if (commentPosition >= size) {
                commentPosition = position;
                break;
            }

            if (definitions.get(commentPosition).getViewType() == 7) {
                definitions.add(commentPosition, new CommentPartDefinition(comment));
                return commentPosition;
            }

            ++commentPosition;
        }

        // This branch runs only when position is not the last item; otherwise the tail below
        // inserts at position + 1 directly.
        if (nextPosition < size) {
            // The scan starts at position itself, so in speaks-only mode a header at position gets
            // the comment inserted right before it.
            for (int index = position; index < size; ++index) {
                definition = definitions.get(index);
                // In speaks-only mode the comment goes before the next header, or is appended
                // after the last item. In both cases the index of the new comment is returned.
                if (speaksOnly) {
                    if (definition.getViewType() == 1) {
                        definitions.add(index, new CardCommentPartDefinition(comment));
                        return index;
                    }

                    int following = index + 1;
                    if (following == size) {
                        definitions.add(following, new CardCommentPartDefinition(comment));
                        return following;
                    }
                } else if (definition.getViewType() == 193 && replyCount < 3) {
                    // Otherwise, with fewer than three replies, the comment goes directly after
                    // the first view type 193, and its index is returned.
                    definitions.add(index + 1, new CardCommentPartDefinition(comment));
                    return index + 1;
                }

                // This block runs for each scanned item that the 193 check did not claim, so the
                // more item lands before the first header after position or is appended at the
                // end, and the comment itself is not added. For example, if the footer count
                // becomes 3 and no 192 was found, a more item with replyCount 1 is added in place
                // of the comment.
                if (!speaksOnly && replyCount > 2 && !hasMoreComment) {
                    MoreCommentBean moreBean = new MoreCommentBean();
                    moreBean.replyCount = replyCount - 2;
                    moreBean.tid = bean.tid;
                    moreBean.pid = bean.getPid();
                    moreBean.isReplay = bean.isReply();
                    moreBean.pkYesOrNo = bean.pkYesOrNo;
                    moreBean.maskId = bean.maskId;
                    moreBean.maskName = bean.maskName;
                    moreBean.realNameReply = bean.extra.extra.getRealNameReply();
                    moreBean.sync_type = bean.extra.extra.getSyncForum();
                    moreBean.pkType = bean.extra.extra.getPkType();
                    if (definition.getViewType() == 1) {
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

            // Reached when the scan inserted nothing, and returns position.
            return commentPosition;
        }

        // This is the tail for a position at the end of the list, where the new item is appended
        // at position + 1.
        if (speaksOnly) {
            definitions.add(nextPosition, new CardCommentPartDefinition(comment));
        } else if (comment.isCommentDetail) {
            definitions.add(nextPosition, new CommentDetailPartDefinition(comment));
        } else if (replyCount < 3) {
            definitions.add(nextPosition, new CardCommentPartDefinition(comment));
        }

        // The more item is added at the same nextPosition, so if a detail item was just inserted
        // there, the detail item ends up after the more item.
        if (replyCount > 2 && !hasMoreComment && !speaksOnly) {
            MoreCommentBean moreBean = new MoreCommentBean();
            moreBean.replyCount = replyCount - 2;
            moreBean.tid = bean.tid;
            moreBean.pid = bean.getPid();
            moreBean.pkYesOrNo = bean.pkYesOrNo;
            moreBean.isReplay = bean.isReply();
            moreBean.maskId = bean.maskId;
            moreBean.maskName = bean.maskName;
            moreBean.realNameReply = bean.extra.extra.getRealNameReply();
            moreBean.sync_type = bean.extra.extra.getSyncForum();
            moreBean.pkType = bean.extra.extra.getPkType();
            definitions.add(nextPosition, new MoreCommentPartDefinition(moreBean));
        }

        // nextPosition is returned even when nothing was inserted, for example with three or more
        // replies and a more item already present.
        return nextPosition;
    }
}

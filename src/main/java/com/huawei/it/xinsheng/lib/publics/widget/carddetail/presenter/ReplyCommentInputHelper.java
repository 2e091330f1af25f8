/*
 * Adds a reply made from a reply-comment input box to the part list. commentSuccess builds a
 * ReplyCommentBean typed as a reply, from the Nick and the input bean. It walks upward from the
 * input part to the nearest footer (view type 3), raising its count and copying it into
 * extra.replyCount, and notes any "view more" part (type 54) passed on the way. It then inserts
 * the reply above the input part, replacing an entry when a collapsed type-54 part was seen, and
 * returns the input part's original index.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadType;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ReplyViewMoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;

import java.util.List;

public class ReplyCommentInputHelper {

    /**
     * 回复动态成功后，重新生产集合数据
     *
     * @param context context
     * @param simpleMedal simpleMedal
     * @param partDefinitionList partDefinitionList
     * @param replyCommentInputBean replyCommentInputBean
     * @param replyCommentPartDefinitionsIndex replyCommentPartDefinitionsIndex
     * @param content content
     * @param commentBean commentBean
     * @return location
     */
    public int commentSuccess(Context context, List<MedalResult> simpleMedal, List<BasePartDefinition> partDefinitionList, ReplyCommentInputBean replyCommentInputBean, int replyCommentPartDefinitionsIndex, String content, Nick commentBean) {
        // The target mask and extra come from the input bean's extra, which must be non-null;
        // unlike the card helpers, no PK fields or exposure list are set.
        ReplyCommentBean replyCommentBean = new ReplyCommentBean(ThreadType.REPLY.value, replyCommentInputBean.syncType);
        replyCommentBean.parentId = "0";
        replyCommentBean.maskId = commentBean.getMaskId();
        replyCommentBean.maskName = commentBean.getMaskName();
        replyCommentBean.trueUserName = commentBean.getTrueName();
        replyCommentBean.faceurl = commentBean.getFaceUrl();
        replyCommentBean.cid = commentBean.getCid();
        replyCommentBean.content = new SpannableStringBuilder(ContentHandleManager.handleXsContentAtFaceUrl(context, content));
        replyCommentBean.cTime = "";
        replyCommentBean.tid = replyCommentInputBean.tid;
        replyCommentBean.toMaskId = replyCommentInputBean.extra.maskId;
        replyCommentBean.toMaskName = replyCommentInputBean.extra.maskName;
        replyCommentBean.extra = replyCommentInputBean.extra;
        replyCommentBean.medalRecord = simpleMedal;

        boolean replyView = false;
        boolean replyCountAdd = false;
        //查找上方的部分
        int index = replyCommentPartDefinitionsIndex - 1;
        // The walk stops at index 1, so position 0 is never checked; after the loop index holds
        // the type-3 position, or 0 when none was found.
        for (; index > 0; index--) {
            BasePartDefinition partDefinition = partDefinitionList.get(index);
            // 找到上层的更新对象
            if (partDefinition.getViewType() == 3) {
                ICardFooter commentInputBean = (ICardFooter) partDefinition.data;
                commentInputBean.setReplyCount(commentInputBean.getReplyCount() + 1);
                replyCommentInputBean.extra.replyCount = commentInputBean.getReplyCount() + "";
                break;
            } else if (partDefinition.getViewType() == 54) {
                // Because the walk moves upward and later matches overwrite earlier ones, the
                // type-54 part nearest below the footer decides replyView.
                replyView = ((ReplyViewMoreCommentBean) partDefinition.data).isExpandle;
                replyCountAdd = true;
            }
        }

        // When the more-comment part is expanded, or there is none, the reply goes in at the input
        // part's index N, pushing the input part down one.
        if (replyView || !replyCountAdd) {
            partDefinitionList.add(replyCommentPartDefinitionsIndex, new CommentPartDefinition(replyCommentBean));
        } else {
            // Otherwise the part two below the footer is removed and the reply goes in at N - 1.
            // With the footer at 2 and input at 7, part 4 goes, the input shifts to 6 and the
            // reply lands at 6, just above it, so the list size is unchanged.
            partDefinitionList.remove(index + 2);
            partDefinitionList.add(replyCommentPartDefinitionsIndex - 1, new CommentPartDefinition(replyCommentBean));
        }
        // N is returned in both branches: it is the reply's position in the first and the input
        // part's in the second.
        return replyCommentPartDefinitionsIndex;
    }
}

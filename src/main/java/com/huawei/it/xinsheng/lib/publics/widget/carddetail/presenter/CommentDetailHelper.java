/*
 * Inserts a freshly posted reply into the comment-detail part list. commentSuccess raises the
 * count on each footer part (view type 3) and builds the new bean via createCardCommentBean, which
 * also broadcasts the exposure list. It places the bean above a trailing type-7 part, or at the
 * end otherwise. The returned int is the new entry's position.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentDetailPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.NickexposureViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailHelper {

    /**
     * Unlike the card-level builder, the reply target and extra both come from the header bean.
     * The exposure broadcast is sent here, once per built bean, and nickList must be an ArrayList
     * or null for the raw cast.
     */
    private CardCommentBean createCardCommentBean(Context context, List<NickexposureBean.NickData> nickList, List<MedalResult> simpleMedal,
                                                  CardHeaderBean headerBean, Nick nick, String content) {
        CardCommentBean commentBean = new CardCommentBean(headerBean.topicType, headerBean.syncType);
        commentBean.parentId = "0";
        commentBean.maskId = nick.getMaskId();
        commentBean.maskName = nick.getMaskName();
        commentBean.cid = nick.getCid();
        commentBean.trueUserName = nick.getTrueName();
        commentBean.faceurl = nick.getFaceUrl();
        commentBean.content = new SpannableStringBuilder(ContentHandleManager.handleXsContentAtFaceUrl(context, content));
        commentBean.cTime = "";
        commentBean.tid = headerBean.tid;
        commentBean.toMaskId = headerBean.maskId;
        commentBean.toMaskName = headerBean.maskName;
        commentBean.extra = headerBean;
        commentBean.pk = nick.getPkYesOrNo();
        commentBean.pkYesOrNo = headerBean.pkYesOrNo;
        commentBean.medalRecord = simpleMedal;
        //传递的是用户曝光的数据
        commentBean.NickList = nickList;
        NickexposureViewHolder.sendNickxposureUpdateBroadcast(context, (ArrayList) nickList);
        return commentBean;
    }


    public int commentSuccess(Context context, List<NickexposureBean.NickData> nickList, List<MedalResult> simpleMedal, CardHeaderBean headerBean, List<BasePartDefinition> partDefinitions, Nick nick, String content, int location) {

        // The last part is read before any insert, so the list must be non-empty, or get(-1)
        // throws IndexOutOfBoundsException.
        BasePartDefinition nextPart = partDefinitions.get(partDefinitions.size() - 1);
        for (int i = 0; i < partDefinitions.size(); i++) {
            BasePartDefinition basePartDefinition = partDefinitions.get(i);
            // Every type-3 part in the list gets its count raised, not just the first, and its
            // data must implement ICardFooter.
            if (3 == basePartDefinition.getViewType()) {
                ICardFooter footer = (ICardFooter) basePartDefinition.data;
                footer.setReplyCount(footer.getReplyCount() + 1);
            }
        }
        //如果最后一条为评论的回复下方的输入框，插入在其上方
        if (nextPart.getViewType() == 7) {
            partDefinitions.add(partDefinitions.size() - 1, new CommentDetailPartDefinition(createCardCommentBean(context, nickList, simpleMedal, headerBean, nick, content)));
            // Starting from 5 parts, the entry lands at 4, the type-7 part moves to 5, and 4 is
            // returned.
            return partDefinitions.size() - 2;
        } else {
            //否则插入在partDefinitions的最后
            int index = partDefinitions.size() - 1 + 1;
            // index equals the current size, so the add appends and index is the new entry's
            // position: 5 parts give index 5.
            partDefinitions.add(index, new CommentDetailPartDefinition(createCardCommentBean(context, nickList, simpleMedal, headerBean, nick, content)));

            CardCommentInputBean footerInput = new CardCommentInputBean(headerBean.topicType, headerBean.syncType);
            footerInput.extra = headerBean;
            footerInput.count = "1";
            footerInput.tid = headerBean.tid;
            footerInput.hasMore = false;
            footerInput.pkYesOrNo = headerBean.pkYesOrNo;
            return index;
        }

    }

}

/*
 * Records a comment posted from a card's comment input. The card's string reply count is raised by
 * one, a CardCommentBean is built from the poster's Nick and addressed to the mask held in
 * bean.extra, and the footer (view type 3) found by walking back from position gets its count
 * bumped. The comment is then inserted as a plain comment item at position, so it takes the slot
 * of the item currently there and pushes that item down.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.interfaces.ICardFooter;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;

import java.util.List;

public class CommentInputHelper {
    public int commentSuccess(Context context, List<NickexposureBean.NickData> nickList, List<MedalResult> medalRecord, List<BasePartDefinition> definitions, CardCommentInputBean bean, int position, String content, Nick nick) {
        CardInfoBean cardInfo = bean.extra.extra;
        cardInfo.setReplycount(CardDataUtil.stringNumberAddOne(cardInfo.getReplycount()));
        CardCommentBean comment = new CardCommentBean(bean.topicType, bean.syncType);
        comment.parentId = "0";
        comment.maskId = nick.getMaskId();
        comment.maskName = nick.getMaskName();
        comment.trueUserName = nick.getTrueName();
        comment.faceurl = nick.getFaceUrl();
        comment.cid = nick.getCid();
        comment.content = new SpannableStringBuilder(ContentHandleManager.handleXsContentAtFaceUrl(context, content));
        comment.cTime = "";
        comment.tid = bean.tid;
        comment.toMaskId = bean.extra.maskId;
        comment.toMaskName = bean.extra.maskName;
        comment.extra = bean.extra;
        // pk comes from the poster's Nick, while pkYesOrNo is copied from the input bean.
        comment.pk = nick.getPkYesOrNo();
        comment.pkYesOrNo = bean.pkYesOrNo;
        comment.medalRecord = medalRecord;
        comment.NickList = nickList;

        // Walk back to the footer (view type 3) of this card and bump its reply count
        for (int index = position - 1; index > 0; --index) {
            BasePartDefinition definition = definitions.get(index);
            if (definition.getViewType() == 3) {
                ICardFooter footer = (ICardFooter)definition.data;
                footer.setReplyCount(footer.getReplyCount() + 1);
                break;
            }
        }

        // At position 0 nothing is inserted, even though both reply counts were already raised,
        // and position is returned either way.
        if (position > 0) {
            definitions.add(position, new CommentPartDefinition(comment));
        }

        return position;
    }
}

/*
 * Updates the flat list of card-detail parts after a reply to a post succeeds, so that the new
 * comment appears without a reload. commentSuccess raises the reply counts held on the footer and
 * on its card info. It then builds a comment bean from the server's Nick and the footer, and picks
 * where to insert it by looking at the part after the footer. The view type of that part, the
 * comment's PK state and the "view_Speaks_only" temp flag choose between a plain comment, a PK
 * comment with a reply box, or a "view more comments" entry. On every path it broadcasts the
 * exposure list and returns the list position it settled on.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail.presenter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.CardDataUtil;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.base.BasePartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardCommentInputBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardFooterBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardHeaderBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.CardInfoBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.MoreCommentBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.NickexposureBean;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CardCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentDetailPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentInputPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.CommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.partdefinition.MoreCommentPartDefinition;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.NickexposureViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CardStoreyHandleHelper {

    /**
     * 回复成功后评论回复体
     * @param context context
     * @param nickList 用户曝光的数据
     * @param simpleMedal 勋章信息
     * @param footerBean data
     * @param nick 请求发送回复体返回的信息
     * @param content 用户评论的内容
     * @return CardCommentBean
     */
    private CardCommentBean getCardCommentBean(Context context, List<NickexposureBean.NickData> nickList,
                                               List<MedalResult> simpleMedal, CardFooterBean footerBean,
                                               Nick nick, String content) {
        // Identity, avatar and PK state come from the Nick returned by the reply request; the
        // thread, target mask and PK flag come from the footer, so footerBean.extra must be
        // non-null.
        CardCommentBean commentBean = new CardCommentBean(footerBean.topicType, footerBean.syncType);
        commentBean.parentId = "0";
        commentBean.maskId = nick.getMaskId();
        commentBean.maskName = nick.getMaskName();
        commentBean.trueUserName = nick.getTrueName();
        commentBean.faceurl = nick.getFaceUrl();
        commentBean.cid = nick.getCid();
        // enContent keeps the raw text and content holds the rendered spannable from
        // ContentHandleManager, so the bean carries both forms.
        commentBean.enContent = content;
        commentBean.content = new SpannableStringBuilder(ContentHandleManager.handleXsContentAtFaceUrl(context, content));
        commentBean.cTime = "";
        commentBean.tid = footerBean.tid;
        commentBean.toMaskId = footerBean.extra.maskId;
        commentBean.toMaskName = footerBean.extra.maskName;
        commentBean.extra = footerBean.extra;
        commentBean.pk = nick.getPkYesOrNo();
        commentBean.pkYesOrNo = footerBean.pkYesOrNo;
        commentBean.medalRecord = simpleMedal;
        //传递的是用户曝光的数据
        commentBean.NickList = nickList;

        return commentBean;
    }
    /**
     * 在startIndex之后插入评论，pk场景下再插入回复框
     * @param totalList 页面对象集合
     * @param startIndex 插入位置的前一个位置
     * @param footerBean data
     * @param commentBean 评论的对象
     * @return startIndex + 2
     */
    private int getIndex(List<BasePartDefinition> totalList, int startIndex, CardFooterBean footerBean,
                         CardCommentBean commentBean) {

        //pk状态不为空且不为-1时为pk场景
        if (!TextUtils.isEmpty(commentBean.pk) && !"-1".equals(commentBean.pk)) {
            // A non-empty pk other than "-1" selects the PK layout, and an empty or "-1" value
            // falls to the plain comment part; in both cases the new part goes directly after
            // startIndex.
            totalList.add(startIndex + 1, new CommentPartDefinition(commentBean));
        } else {
            //非PK场景，插入的时候，显示认证头像
            totalList.add(startIndex + 1, new CardCommentPartDefinition(commentBean));

        }
        CardCommentInputBean footerInput = new CardCommentInputBean(footerBean.topicType, footerBean.syncType);
        footerInput.extra = footerBean.extra;
        footerInput.count = "1";
        footerInput.tid = footerBean.tid;
        footerInput.hasMore = false;
        footerInput.pkYesOrNo = footerBean.pkYesOrNo;

        // Only the PK case gets the input box, right after the comment. The return is startIndex +
        // 2 in both cases: startIndex 4 gives 6, which is the box in the PK case and the slot
        // after the comment otherwise.
        if (!TextUtils.isEmpty(commentBean.pk) && !"-1".equals(commentBean.pk)) {
            //添加回复框
            totalList.add(startIndex + 2, new CommentInputPartDefinition(footerInput));
        }
        return startIndex + 2;
    }

    /**
     * 主贴回复成功后，组装查看全部评论对象
     * @param footerBean ：FooterBean
     * @return MoreCommentBean
     */
    private MoreCommentBean getMoreCommentBean(CardFooterBean footerBean) {
        MoreCommentBean moreCommentBean = new MoreCommentBean();
        // The count excludes two replies, so a replyCount of 5 yields 3.
        moreCommentBean.replyCount = footerBean.replyCount - 2;
        moreCommentBean.tid = footerBean.tid;
        moreCommentBean.pid = footerBean.getPid();
        //PK信息
        moreCommentBean.pkYesOrNo = footerBean.pkYesOrNo;
        moreCommentBean.isReplay = footerBean.isReply();
        moreCommentBean.maskId = footerBean.getMaskId();
        moreCommentBean.maskName = footerBean.getMaskName();
        // Sync forum, PK type and real-name flags are read from the card info two levels down, so
        // footerBean.extra.extra must be non-null.
        moreCommentBean.sync_type = footerBean.extra.extra.getSyncForum();
        moreCommentBean.pkType = footerBean.extra.extra.getPkType();
        moreCommentBean.realNameReply = footerBean.extra.extra.getRealNameReply();
        return moreCommentBean;
    }

    /**
     * 回复成功后的处理 更新
     * @param context context
     * @param nickList 用户曝光的列表
     * @param simpleMedal 勋章信息
     * @param partDefinitions data
     * @param index 从这个位置往后遍历
     * @param footerBean Footerbean
     * @param nick 返回的facurl cname
     * @param content 修改过的content
     * @return 当前评论的item在list中所在的位置
     */
    public int commentSuccess(Context context, List<NickexposureBean.NickData> nickList,
                              List<MedalResult> simpleMedal, List<BasePartDefinition> partDefinitions,
                              int index, CardFooterBean footerBean, Nick nick, String content) {

        CardInfoBean cardInfoBean = footerBean.extra.extra;
        // The unboxing cast needs the "view_Speaks_only" temp value to be set to a Boolean; a
        // missing value throws NullPointerException here.
        boolean isSpeaksOnly = (Boolean) AppPublicsManager.get().getTempData("view_Speaks_only");
        String replyCount = cardInfoBean.getReplycount();
        // Both counters are raised before any list change: the string count on the card info
        // through CardDataUtil, and the int count on the footer, which every threshold below
        // compares against.
        cardInfoBean.setReplycount(CardDataUtil.stringNumberAddOne(replyCount));
        //回复数加一
        footerBean.replyCount = footerBean.replyCount + 1;
        boolean replyCountAdd = false;
        //生成CardCommentBean
        CardCommentBean commentBean = getCardCommentBean(context, nickList, simpleMedal,
                footerBean, nick, content);
        //遍历partDefinitions，更新查看更多评论的回复数
        for (int i = index; i < partDefinitions.size(); i++) {
            BasePartDefinition partDefinition = partDefinitions.get(i);
            // The first type-192 part at or after index gets its MoreCommentBean count synced to
            // replyCount - 2 and sets replyCountAdd, which later blocks a second "more" entry; a
            // type-1 part ends the search without a match.
            if (partDefinition.getViewType() == 192) {
                ((MoreCommentBean) partDefinition.data).replyCount = footerBean.replyCount - 2;
                replyCountAdd = true;
                break;
            }
            if (partDefinition.getViewType() == 1) {
                break;
            }
        }
        //如果是对评论回复，则直接将新的回复插到最后
        if (footerBean.isComment) {
            // The detail part is appended, so the returned size is one past its position: with 8
            // parts after the add, the reply sits at 7 and 8 is returned.
            partDefinitions.add(partDefinitions.size(), new CommentDetailPartDefinition(commentBean));
            // The raw ArrayList cast requires nickList to be an ArrayList or null; any other List
            // type throws ClassCastException.
            NickexposureViewHolder.sendNickxposureUpdateBroadcast(context, (ArrayList) nickList);
            return partDefinitions.size();
        }
        // From here index points at the part just after the footer, and nextPart stays null when
        // the footer is the last entry.
        index = index + 1;
        BasePartDefinition nextPart = null;
        if (index < partDefinitions.size()) {
            nextPart = partDefinitions.get(index);
        }
        if (nextPart == null) {
            //后面没有数据，直接添加在当前位置之后
            if (!TextUtils.isEmpty(commentBean.pk) && !"-1".equals(commentBean.pk)) {
                // With nothing after the footer, the comment takes index. In the PK case index
                // moves one further to the reply box, so the return points at the box.
                partDefinitions.add(index, new CommentPartDefinition(commentBean));
            } else {
                partDefinitions.add(index, new CardCommentPartDefinition(commentBean));
            }
            CardCommentInputBean footerInput = new CardCommentInputBean(footerBean.topicType, footerBean.syncType);
            footerInput.extra = footerBean.extra;
            footerInput.count = "1";
            footerInput.tid = footerBean.tid;
            footerInput.hasMore = false;
            footerInput.pkYesOrNo = footerBean.pkYesOrNo;
            if (!TextUtils.isEmpty(commentBean.pk) && !"-1".equals(commentBean.pk)) {
                //添加回复框
                index = index + 1;
                partDefinitions.add(index, new CommentInputPartDefinition(footerInput));
            }
        } else {
            // For view types 6 and 193, a scan from index inserts at the first matching slot and
            // records it in position; if no slot matches before the end, nothing is inserted and
            // position stays 0. Any other type goes through getIndex with index - 1, which places
            // the comment at index and returns index + 1.
            if (nextPart.getViewType() == 6 || nextPart.getViewType() == 193) {
                int position = 0;
                for (int i = index; i < partDefinitions.size(); i++) {
                    BasePartDefinition partDefinition = partDefinitions.get(i);
                    // A type-7 part ends the block: the PK-style comment goes before it, pushing
                    // the type-7 part down one.
                    if (partDefinition.getViewType() == 7) {
                        partDefinitions.add(i, new CommentPartDefinition(commentBean));
                        position = i;
                        break;
                    } else {
                        //只看楼主时，插入到下一楼层之前或列表末尾
                        if (isSpeaksOnly) {
                            // In speaks-only mode the comment goes before the next type-1 part, or
                            // after the last part when none is found.
                            if (partDefinition.getViewType() == 1) {
                                partDefinitions.add(i, new CardCommentPartDefinition(commentBean));
                                position = i;
                                break;
                            }
                            if (i + 1 == partDefinitions.size()) {
                                // At the end of the list, the comment is appended, and position
                                // records i + 1, where it now sits.
                                partDefinitions.add(i + 1, new CardCommentPartDefinition(commentBean));
                                position = i + 1;
                                break;
                            }
                        } else {
                            //回复数少于3条时直接插入评论
                            if (partDefinition.getViewType() == 193 && footerBean.replyCount < 3) {
                                // With replyCount below 3 after the increment (for example 2), the
                                // comment goes straight after the type-193 part, at i + 1.
                                partDefinitions.add(i + 1, new CardCommentPartDefinition(commentBean));
                                position = i + 1;
                                break;
                            }
                        }
                        //如果评论超过2条 添加查看更多评论
                        if (partDefinition.getViewType() == 193 && !replyCountAdd && footerBean.replyCount > 2 && !isSpeaksOnly) {
                            // This is reached with replyCount above 2 and no type-192 part found
                            // earlier, and only a MoreComment entry is added, at i + 2. For
                            // example, replyCount 3 with type 193 at i = 5 puts the entry at 7
                            // with a count of 1.
                            MoreCommentBean moreCommentBean = getMoreCommentBean(footerBean);
                            partDefinitions.add(i + 2, new MoreCommentPartDefinition(moreCommentBean));
                            position = i + 2;
                            break;
                        }
                    }
                }
                index = position;
            } else {
                //在当前位置之后插入评论
                index = getIndex(partDefinitions, index - 1, footerBean, commentBean);
            }
        }
        // Every non-comment path broadcasts the exposure list here, under the same ArrayList
        // requirement as above.
        NickexposureViewHolder.sendNickxposureUpdateBroadcast(context, (ArrayList) nickList);
        return index;
    }

}

/*
 * Turns a RecyclerView view type into a new holder for the card detail list, using one if-else
 * chain over fixed integers. Each number maps to exactly one holder class, so the order of the
 * tests does not change the result, even though they are not in numeric order. Only the vote
 * holder receives the button argument; every other holder is built from context and parent alone.
 * Each call returns a new holder and keeps no state between calls.
 */
package com.huawei.it.xinsheng.lib.publics.widget.carddetail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.CardCommentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.CardMoreCommentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ContentExpandleViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ContentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.DivideLineHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.FooterViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.GridImageViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.HeaderViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ImageViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ReplyTitleViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.InforViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.CommentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.CommentInputViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.AttachViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.FloorHostHandleViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.CommentClassViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.HotRecommendTitleViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.HotRecommendViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.VideoViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.SubmitButtonViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.TranslateHandleViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.CommentTranslateViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ActivityCardViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.SmallVideoViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.AdminImageViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.AdminAttachViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.AdminBatchAttachViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ReplyHeaderViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ReplyCollapsedContentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ReplyExpandleContentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.VoteViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.TipContentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.PKHostViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.CardWeekViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ContentRecruitViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.NickexposureViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.PatrolFooterViewholder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.CommentDetailInputViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.OrganizeAccountViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.SplitLineViewholder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ShapterDiscussViewholder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ExpandOpViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.HeaderCommentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.FooterCommentViewHolder;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.viewholder.ContentViewHostHolder;

import z.td.component.manager.commonadapter.recyclerview.RecyclerViewHolder;
import z.td.component.utils.Logger2;

public class ViewHolderFactory {
    /**
     * viewType is the type RecyclerView asks a holder for: each part definition's getViewType.
     * Any value not listed, including a newly added type, becomes a DivideLineHolder instead of
     * failing, so a missing case shows up as a divider line. button is the screen's vote button,
     * which the poll holder restyles.
     */
    public static RecyclerViewHolder create(Context context, ViewGroup parent, int viewType, Button button) {
        // Runs on every call, so each creation and its requested type appear in the debug log.
        Logger2.debug("--BaseViewHolder--", " viewType = " + viewType );
        // Types 1 to 4 come first, then 8; types 5, 6 and 7 are tested later in the chain, after
        // 192 and 193.
        if (viewType == 1) {
            return new HeaderViewHolder(context, parent);
        } else if (viewType == 2) {
            return new ContentViewHolder(context, parent);
        } else if (viewType == 3) {
            return new FooterViewHolder(context, parent);
        }else if(viewType == 4){
            return new ImageViewHolder(context, parent);
        }else if(viewType == 8){
            return new GridImageViewHolder(context, parent);
        }else if (viewType == 50) {
            return new ReplyTitleViewHolder(context, parent);
        }else if (viewType == 53) {
            return new ContentExpandleViewHolder(context,parent);
        }else if (viewType == 192) {
            return new CardMoreCommentViewHolder(context,parent);
        }  else if (viewType == 193) {
            return new CardCommentViewHolder(context,parent);
        } else if (viewType == 5) {
            return new InforViewHolder(context, parent);
        } else if (viewType == 6) {
            return new CommentViewHolder(context, parent);
        } else if (viewType == 7) {
            return new CommentInputViewHolder(context, parent);
        } else if (viewType == 9) {
            return new AttachViewHolder(context, parent);
        } else if (viewType == 10) {
            return new FloorHostHandleViewHolder(context, parent);
        } else if (viewType == 11) {
            return new CommentClassViewHolder(context, parent);
        } else if (viewType == 12) {
            return new HotRecommendTitleViewHolder(context, parent);
        } else if (viewType == 13) {
            return new HotRecommendViewHolder(context, parent);
        } else if (viewType == 14) {
            return new VideoViewHolder(context, parent);
        } else if (viewType == 15) {
            return new SubmitButtonViewHolder(context, parent);
        } else if (viewType == 16) {
            return new TranslateHandleViewHolder(context, parent);
        } else if (viewType == 17) {
            return new CommentTranslateViewHolder(context, parent);
        } else if (viewType == 18) {
            return new ActivityCardViewHolder(context, parent);
        } else if (viewType == 19) {
            return new SmallVideoViewHolder(context, parent);
        } else if (viewType == 35) {
            return new AdminImageViewHolder(context, parent);
        } else if (viewType == 36) {
            return new AdminAttachViewHolder(context, parent);
        } else if (viewType == 37) {
            return new AdminBatchAttachViewHolder(context, parent);
        } else if (viewType == 51) {
            return new ReplyHeaderViewHolder(context, parent);
        } else if (viewType == 54) {
            return new ReplyCollapsedContentViewHolder(context, parent);
        } else if (viewType == 55) {
            return new ReplyExpandleContentViewHolder(context, parent);
        } else if (viewType == 80) {
            return new VoteViewHolder(context, parent, button);
        } else if (viewType == 100) {
            return new TipContentViewHolder(context, parent);
        } else if (viewType == 120) {
            return new PKHostViewHolder(context, parent);
        } else if (viewType == 150) {
            return new CardWeekViewHolder(context, parent);
        } else if (viewType == 170) {
            return new ContentRecruitViewHolder(context, parent);
        } else if (viewType == 190) {
            return new NickexposureViewHolder(context, parent);
        } else if (viewType == 191) {
            return new PatrolFooterViewholder(context, parent);
        } else if (viewType == 194) {
            return new CommentDetailInputViewHolder(context, parent);
        } else if (viewType == 195) {
            return new OrganizeAccountViewHolder(context, parent);
        } else if (viewType == 196) {
            return new SplitLineViewholder(context, parent);
        } else if (viewType == 197) {
            return new ShapterDiscussViewholder(context, parent);
        } else if (viewType == 198) {
            return new ExpandOpViewHolder(context, parent);
        } else if (viewType == 201) {
            return new HeaderCommentViewHolder(context, parent);
        } else if (viewType == 202) {
            return new FooterCommentViewHolder(context, parent);
        } else if (viewType == 2000) {
            return new ContentViewHostHolder(context, parent);
        } else {
            return new DivideLineHolder(context, parent);
        }
    }

}

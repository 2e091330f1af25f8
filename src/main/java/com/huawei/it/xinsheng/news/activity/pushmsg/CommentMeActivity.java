/*
 * Lists the comment notifications on the shared push-message screen under the category key
 * "comment". Each row shows the sender's face, name and time, and the info text followed by the
 * source title in orange. It also shows the source content through the selectable text view.
 * Unlike the mention screen, navigation reads ids straight from the source fields rather than
 * parsing JSON. Row taps and description taps both go through onItemClick.
 */
package com.huawei.it.xinsheng.news.activity.pushmsg;

import com.huawei.it.xinsheng.news.activity.FriendSpaceActivity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.adapter.base.ViewHolder;
import com.huawei.it.xinsheng.bbs.activity.answer.AnswerDetailActivity;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.circle.activity.CirleDetailActivity;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.news.activity.pushmsg.bean.PushMsgBean;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;

/**
 * <p>Description: 评论通知</p>
 */
public class CommentMeActivity extends BasePushMsgActivity{

    @Override
    protected String getPageTitle() {
        return "评论";
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.push_msg_comment_list_item_layout;
    }

    @Override
    protected void bindItem(ViewHolder viewHolder, PushMsgBean item) {
        ImageView faceImage = (ImageView) viewHolder.getView(R.id.system_item_iv);
        ImageLoader.getInstance().loadImage(this, faceImage, item.faceurl);
        // A fresh listener is made on each bind so a recycled row opens the space of its current
        // sender.
        viewHolder.getView(R.id.system_item_iv).setOnClickListener(new CommentMeFaceClickListener(this, item));
        TextView tv = (TextView) viewHolder.getView(R.id.push_msg_title_tv);
        tv.setText(item.maskName);
        TextView tvTime = (TextView) viewHolder.getView(R.id.push_msg_time_tv);
        tvTime.setText(item.cTime);
        TextView tvInfo = (TextView) viewHolder.getView(R.id.push_msg_desc_tv);
        // The orange span covers only the appended title. With info "Re: " (length 4) and title
        // "Post" (length 4), start is 4 and end is 8, coloring "Post".
        int start = item.info.length();
        int end = start + item.source.sourceTitle.length();
        String text = item.info + item.source.sourceTitle;
        SpannableString spText = new SpannableString(text);
        spText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.push_msg_orange_color)), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInfo.setText(spText);
        // Tapping the description opens the same screen as tapping the row.
        tvInfo.setOnClickListener(new CommentMeContentClickListener(this, item));
        SelectableTextView tvContent = (SelectableTextView) viewHolder.getView(R.id.push_msg_content_tv);
        // When the source is null the content view is left untouched.
        if(item.source != null) {
            String desc = item.source.content;
            if(!TextUtils.isEmpty(desc)) {
                tvContent.setTextAtFaceUrl(desc);
            } else {
                // Empty content clears the text view.
                tvContent.setTextAtFaceUrl("");
            }
        }
    }

    @Override
    protected String getMsgCategory() {
        return "comment";
    }

    @Override
    protected void onItemClick(View view, int position, PushMsgBean item) {
        Intent intent = new Intent();
        if (item.source != null) {
            // Sign "89" wins over the circle check, so such an item always opens
            // AnswerDetailActivity.
            if(ToastUtil.isEqual(item.source.sign, "89")) {
                intent.setClass(CommentMeActivity.this, AnswerDetailActivity.class);
                // For answers and ordinary cards the thread id comes from sourceId, while the
                // circle branch uses tid.
                intent.putExtra("card_tid", item.source.sourceId);
                intent.putExtra("fid", item.source.fid);
            }else if(item.source.isCircleCard()) {
                intent.setClass(CommentMeActivity.this, CirleDetailActivity.class);
                intent.putExtra("circle_name", item.source.group_name);
                intent.putExtra("circle_id", item.source.gid);
                intent.putExtra("card_tid", item.source.tid);
            }else {
                intent.setClass(CommentMeActivity.this, CardDetailActivity.class);
                intent.putExtra("fid", item.source.fid);
                intent.putExtra("card_tid", item.source.sourceId);
            }
            // Nothing opens when source is null.
            startActivity(intent);
        }
    }

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        // Records the page view for this screen after the base setup.
        HwaTracker.getInstance().onPageShow(R.id.comment_um_tok);
    }

    /** The sender's face opens the sender's space. */
    static class CommentMeFaceClickListener implements View.OnClickListener {
        private final CommentMeActivity activity;
        private final PushMsgBean item;

        CommentMeFaceClickListener(CommentMeActivity activity, PushMsgBean item) {
            this.activity = activity;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(activity, FriendSpaceActivity.class);
            intent.putExtra("maskId", item.maskId);
            intent.putExtra("maskName", item.maskName);
            activity.startActivity(intent);
        }
    }

    /** The notice's text opens what it is about, as a tap on its row does. */
    static class CommentMeContentClickListener implements View.OnClickListener {
        private final CommentMeActivity activity;
        private final PushMsgBean item;

        CommentMeContentClickListener(CommentMeActivity activity, PushMsgBean item) {
            this.activity = activity;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Position -1 marks a tap that is not tied to a list position.
            activity.onItemClick(v, -1, item);
        }
    }
}

/*
 * Builds the "see more" row at the end of a comment's preview. initView inflates the layout and
 * caches the root and the label. refreshView writes the label from totalMessageNum and sets a
 * click handler that opens OrganizeSpaceMessageActivity. The handler passes the values given to
 * the constructor as intent extras and does not call getData().
 */
package app.news.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.OrganizeSpaceMessageActivity;
import com.huawei.it.xinsheng.app.news.R;

import app.utils.ResourceUtils;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.Logger2;

// 查看更多点击打开组织空间评论列表界面
public class MoreCommentHolder extends BaseHolder {

    public final String tag = getClass().getSimpleName();

    public LinearLayout rootLayout;

    public TextView commentText;
    public String commentId;
    public int replyNum;
    public String maskId;
    public boolean canReport;
    public boolean canWriteMessage;
    public int totalMessageNum;

    /**
     * All values are fixed at construction; rebinding data does not change what the click sends.
     */
    public MoreCommentHolder(Context context, String commentId, String maskId, int replyNum, int totalMessageNum,
                             boolean canReport, boolean canWriteMessage) {
        super(context);
        this.commentId = commentId;
        this.replyNum = replyNum;
        this.maskId = maskId;
        this.canReport = canReport;
        this.canWriteMessage = canWriteMessage;
        this.totalMessageNum = totalMessageNum;
    }

    @Override
    public View initView() {
        View view = inflate(R.layout.organize_more_message_layout);

        rootLayout = view.findViewById(R.id.ll_root);
        commentText = view.findViewById(R.id.comment_string);

        return view;
    }

    @Override
    public void refreshView() {
        // The int is boxed for the format arguments; with totalMessageNum 12, the
        // card_more_comment placeholder is filled with 12.
        commentText.setText(ResourceUtils.getFormattedString(R.string.card_more_comment, Integer.valueOf(totalMessageNum)));
        // The listener is set on each refresh, and each call replaces the previous one, so at most
        // one handler is attached.
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(tag, "View onClick: tvComment");
                Intent intent = new Intent(mContext, OrganizeSpaceMessageActivity.class);
                // The extras use these literal keys, so renaming one here needs the same change
                // wherever OrganizeSpaceMessageActivity reads it.
                intent.putExtra("commentId", commentId);
                intent.putExtra("maskId", maskId);
                intent.putExtra("canReport", canReport);
                intent.putExtra("canWriteMessage", canWriteMessage);
                intent.putExtra("totalMessageNum", totalMessageNum);
                mContext.startActivity(intent);
            }
        });
    }
}

package com.huawei.it.xinsheng.paper.activity.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.widget.EditText;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.util.ToastUtil;

/**
 * The article's comment box: a dialog with the text (from draft or reply to comment commentId,
 * as its arguments say); send hands the text to the CommentCallback, which posts it through the
 * article page.
 */
public class CommentDialogFragment extends DialogFragment {
    /** Told of the text to post. */
    public interface CommentCallback {
        void onSend(String content, int commentId);
    }

    private CommentCallback callback;

    public static CommentDialogFragment newInstance(int cateId, String sortId, int infoId, int commentId,
        int fromWhere, int draftId, int type, boolean reply, int trackId, int skinType) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        Bundle args = new Bundle();
        args.putInt("cateId", cateId);
        args.putString("sortId", sortId);
        args.putInt("infoId", infoId);
        args.putInt("commentId", commentId);
        args.putInt("fromWhere", fromWhere);
        args.putInt("draftId", draftId);
        args.putInt("skinType", skinType);
        fragment.setArguments(args);
        return fragment;
    }

    public void setCommentCallback(CommentCallback callback) {
        this.callback = callback;
    }

    /** The comment was posted: the box is emptied and closed. */
    public void refreshComments() {
        if (getDialog() != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText input = new EditText(getActivity());
        input.setHint(R.string.paper_publish_comment);
        final int commentId = getArguments().getInt("commentId", -1);
        return new AlertDialog.Builder(getActivity()).setView(input)
            .setPositiveButton(R.string.paper_publish_comment, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String content = input.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showToastById(R.string.comment_content_not_null);
                    } else if (callback != null) {
                        callback.onSend(content, commentId);
                    }
                }
            })
            .setNegativeButton(R.string.cancel, null)
            .create();
    }
}

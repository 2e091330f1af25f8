package com.huawei.it.xinsheng.bbs.activity.writecard;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.huawei.it.xinsheng.R;

/**
 * The composers' send-status dialog: btn1 sends the post again, btn2 saves it as a draft and
 * leaves, btn3 leaves.
 */
class DialogButtonListener implements View.OnClickListener {
    private final Activity activity;

    private final Dialog dialog;

    private final Runnable resend;

    private final Runnable saveDraft;

    DialogButtonListener(final BBSSendPostActivity activity, Dialog dialog) {
        this(activity, dialog, new Runnable() {
            @Override
            public void run() {
                activity.submitPost();
            }
        }, new Runnable() {
            @Override
            public void run() {
                activity.saveDraft();
            }
        });
    }

    DialogButtonListener(final BBSQuizeActivity activity, Dialog dialog) {
        this(activity, dialog, new Runnable() {
            @Override
            public void run() {
                activity.submitPost();
            }
        }, new Runnable() {
            @Override
            public void run() {
                activity.saveDraft();
            }
        });
    }

    private DialogButtonListener(Activity activity, Dialog dialog, Runnable resend, Runnable saveDraft) {
        this.activity = activity;
        this.dialog = dialog;
        this.resend = resend;
        this.saveDraft = saveDraft;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        int id = v.getId();
        if (id == R.id.btn1) {
            resend.run();
        } else if (id == R.id.btn2) {
            saveDraft.run();
            activity.finish();
        } else if (id == R.id.btn3) {
            activity.finish();
        }
    }
}

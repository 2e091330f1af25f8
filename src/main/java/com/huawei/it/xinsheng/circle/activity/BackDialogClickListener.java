package com.huawei.it.xinsheng.circle.activity;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.huawei.it.xinsheng.R;

/**
 * The circle composers' leave dialog: btn1 saves the post as a draft and leaves, btn2 leaves
 * without saving, btn3 stays on the composer.
 */
class BackDialogClickListener implements View.OnClickListener {
    private final Activity activity;

    private final Dialog dialog;

    private final Runnable saveDraft;

    BackDialogClickListener(final CreateTopicActivity activity, Dialog dialog) {
        this(activity, dialog, new Runnable() {
            @Override
            public void run() {
                activity.saveDraft();
            }
        });
    }

    BackDialogClickListener(final CircleReplyCard activity, Dialog dialog) {
        this(activity, dialog, new Runnable() {
            @Override
            public void run() {
                activity.saveDraft();
            }
        });
    }

    BackDialogClickListener(final HRServiceActivity activity, Dialog dialog) {
        this(activity, dialog, new Runnable() {
            @Override
            public void run() {
                activity.saveDraft();
            }
        });
    }

    private BackDialogClickListener(Activity activity, Dialog dialog, Runnable saveDraft) {
        this.activity = activity;
        this.dialog = dialog;
        this.saveDraft = saveDraft;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        int id = v.getId();
        if (id == R.id.btn1) {
            saveDraft.run();
            activity.finish();
        } else if (id == R.id.btn2) {
            activity.finish();
        }
    }
}

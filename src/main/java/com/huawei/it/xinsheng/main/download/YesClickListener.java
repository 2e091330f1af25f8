package com.huawei.it.xinsheng.main.download;

import android.content.DialogInterface;

/** The cancel dialog's "go on" button: the download goes on. */
class YesClickListener implements DialogInterface.OnClickListener {
    YesClickListener(MulThreadDownloader activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

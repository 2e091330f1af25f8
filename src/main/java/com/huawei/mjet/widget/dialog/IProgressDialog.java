package com.huawei.mjet.widget.dialog;

/**
 * A dialog with a progress bar or spinner; AndroidProgressDialog is the default.
 */
public interface IProgressDialog extends IDialog {
    int getProgress();

    String getProgressText();

    void setMax(int max);

    void setProgress(int value);

    void setProgressStyle(int style);

    void setProgressText(String text);
}

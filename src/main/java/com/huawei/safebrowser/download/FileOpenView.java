/*
 * Shows a bottom pop-up bar that tracks one download as a DownloadTaskListener: a file-type icon,
 * the name, the transferred size, a progress strip and one action button. onPreStart builds the
 * views from the task's context, name and length and then shows the bar. onProgressChanged updates
 * the strip and the size text, and onDownloadFinished and onDownlodFailed change the button and
 * the icon or reveal an error hint. The widget fields are set only once createSwitcherContainer
 * has run, so onPreStart must come first. A single static Listener, shared by every instance, is
 * told when a bar is shown or dismissed.
 */
package com.huawei.safebrowser.download;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.huawei.anyoffice.web.download.DownloadTask;
import com.huawei.anyoffice.web.download.DownloadTaskListener;
import com.huawei.safebrowser.R;
import com.huawei.safebrowser.utils.Utils;

import java.text.DecimalFormat;

/**
 * hint download finish container and operator
 * show when prestart to download
 */
public class FileOpenView implements DownloadTaskListener {
    /**
     * View id given to the icon so that the text column can be placed RIGHT_OF it in the same
     * RelativeLayout.
     */
    private static final int FILEICON = 10001;

    /**
     * Each icon pair holds the grey image shown while downloading at index 0 and the finished
     * image at index 1.
     */
    private static final int[] txtIcId = { R.drawable.browser_ic_txt_grey,
            R.drawable.browser_ic_txt_downloaded };

    private static final int[] pptIcId = { R.drawable.browser_ic_ppt_grey,
            R.drawable.browser_ic_ppt_downloaded };

    private static final int[] xlsIcId = { R.drawable.browser_ic_xls_grey,
            R.drawable.browser_ic_xls_downloaded };

    private static final int[] docIcId = { R.drawable.browser_ic_doc_grey,
            R.drawable.browser_ic_doc_downloaded };

    private static final int[] defaultFileIcId = { R.drawable.browser_ic_default_grey,
            R.drawable.browser_ic_default_downloaded };

    private ViewSwitcher mSwitch = null;

    private ProgressBar mProgressBar = null;

    private ImageView mProgressBarUnknow = null;

    private ImageView mFileIcon = null;

    private TextView mFileOperate = null;

    private TextView mFileName = null;

    private TextView mFileSize = null;

    private TextView mErrHint = null;

    private View mSwitcherContainer = null;

    private Context mContext = null;

    /**
     * One of the icon pairs, chosen from the file extension by getCurrentFileIC before any icon is
     * set.
     */
    private int[] mCurrentFileIcId = null;

    private String mDownloadFileName = null;

    /**
     * Cached "/total" suffix for the size text, built on the first progress update; it is empty
     * when the length is unknown.
     */
    private String mProgressStringPart = null;

    /**
     * Total size taken from the task; zero or less means unknown, which selects the animated strip
     * instead of the percentage bar.
     */
    private long mContentLenth = 0;

    /**
     * Static, so the last listener set serves every instance.
     */
    private static Listener listener = null;

    public interface Listener {
        void onShow(FileOpenView fileOpenView);

        void onDismiss(FileOpenView fileOpenView);
    }

    private RelativeLayout createRelativeLayoutContainer() {
        RelativeLayout retLinearLayout = new RelativeLayout(mContext);
        retLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        retLinearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        retLinearLayout.setVisibility(View.VISIBLE);
        return retLinearLayout;
    }

    private ImageView createImageViewFileIcon() {
        ImageView imageView = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                Utils.dip2px(mContext, 50), Utils.dip2px(mContext, 65));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.leftMargin = Utils.dip2px(mContext, 8);
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(FILEICON);
        return imageView;
    }

    private LinearLayout createLinearLayoutZero() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Utils.dip2px(mContext, 10);
        layoutParams.rightMargin = Utils.dip2px(mContext, 10);
        layoutParams.topMargin = Utils.dip2px(mContext, 10);
        layoutParams.addRule(RelativeLayout.RIGHT_OF, FILEICON);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(layoutParams);
        return linearLayout;
    }

    /**
     * A height of 0 with weight 1 makes this name row and the size row below it share the column
     * height equally.
     */
    private LinearLayout createLinearLayoutOne() {
        final LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, 0);
        layoutParams.weight = 1f;
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

        mFileName = new TextView(mContext);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        mFileName.setLayoutParams(layoutParams);
        mFileName.setSingleLine(true);
        mFileName.setTextColor(Color.parseColor("#373737"));
        mFileName.setTextSize(11);
        mFileName.getPaint().setFakeBoldText(true);
        linearLayout.addView(mFileName);
        return linearLayout;
    }

    /**
     * The error hint and the size text share one LayoutParams object and occupy the same spot.
     * Only one is visible at a time: the size at first, the hint after a failure.
     */
    private RelativeLayout createRelativeLayoutOne() {
        final RelativeLayout relativeLayout = new RelativeLayout(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, 0);
        layoutParams.topMargin = Utils.dip2px(mContext, 8);
        layoutParams.weight = 1f;
        relativeLayout.setLayoutParams(layoutParams);

        mErrHint = new TextView(mContext);
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        relativeParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mErrHint.setLayoutParams(relativeParams);
        mErrHint.setVisibility(View.GONE);
        mErrHint.setTextColor(Color.parseColor("#ff8e2c"));
        mErrHint.setSingleLine(true);
        mErrHint.setTextSize(11);
        mErrHint.setText(R.string.browser_download_failed);
        relativeLayout.addView(mErrHint);

        mFileSize = new TextView(mContext);
        mFileSize.setLayoutParams(relativeParams);
        mFileSize.setVisibility(View.VISIBLE);
        mFileSize.setTextColor(Color.parseColor("#929292"));
        mFileSize.setSingleLine(true);
        mFileSize.setTextSize(11);
        relativeLayout.addView(mFileSize);

        return relativeLayout;
    }

    /**
     * Action button pinned to the right edge; its label and click handler are set later by
     * onPreStart, onDownloadFinished and onDownlodFailed.
     */
    private TextView createTextViewFileOperate() {
        TextView aTextView = new TextView(mContext);
        final RelativeLayout.LayoutParams rLayoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rLayoutParams.rightMargin = Utils.dip2px(mContext, 8);
        aTextView.setTextColor(Color.parseColor("#157EFB"));
        aTextView.setSingleLine(true);
        aTextView.setTextSize(18);
        aTextView.setLayoutParams(rLayoutParams);
        return aTextView;
    }

    /**
     * Range 0..100 so that onProgressChanged can pass a percentage directly; the bar is 2 dp high
     * along the bottom.
     */
    private ProgressBar createProgressBar() {
        ProgressBar progressBar = new ProgressBar(mContext, null,
                android.R.attr.progressBarStyleHorizontal);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, 2));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressBar.setLayoutParams(layoutParams);
        progressBar.setVisibility(View.VISIBLE);
        return progressBar;
    }

    private LinearLayout createLinearLayoutZeroLevel() {
        LinearLayout linearLayoutZero = createLinearLayoutZero();
        LinearLayout linearLayoutOne = createLinearLayoutOne();
        RelativeLayout relativeLayoutOne = createRelativeLayoutOne();
        linearLayoutZero.addView(linearLayoutOne);
        linearLayoutZero.addView(relativeLayoutOne);
        return linearLayoutZero;
    }

    /**
     * Indeterminate strip for unknown lengths: ten 50 ms frames looped, a 500 ms cycle. The
     * animation starts at once, but the view stays hidden unless createContent reveals it.
     */
    private ImageView createUnknowProgressBar() {
        ImageView pUnknownView = new ImageView(mContext);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Utils.dip2px(mContext, 2));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pUnknownView.setLayoutParams(layoutParams);
        AnimationDrawable unknowProgressDrawable = new AnimationDrawable();
        unknowProgressDrawable.setOneShot(false);
        unknowProgressDrawable.addFrame(
                mContext.getDrawable(R.drawable.browser_unknow_progress_icon0), 50);
        unknowProgressDrawable.addFrame(
                mContext.getDrawable(R.drawable.browser_unknow_progress_icon1), 50);
        unknowProgressDrawable.addFrame(
                mContext.getDrawable(R.drawable.browser_unknow_progress_icon2), 50);
        unknowProgressDrawable.addFrame(
                mContext.getDrawable(R.drawable.browser_unknow_progress_icon3), 50);
        unknowProgressDrawable.addFrame(
                mContext.getDrawable(R.drawable.browser_unknow_progress_icon4), 50);
        unknowProgressDrawable.addFrame(
                mContext.getDrawable(R.drawable.browser_unknow_progress_icon5), 50);
        unknowProgressDrawable.addFrame(
                mContext.getDrawable(R.drawable.browser_unknow_progress_icon6), 50);
        unknowProgressDrawable.addFrame(
                mContext.getDrawable(R.drawable.browser_unknow_progress_icon7), 50);
        unknowProgressDrawable.addFrame(
                mContext.getDrawable(R.drawable.browser_unknow_progress_icon8), 50);
        unknowProgressDrawable.addFrame(
                mContext.getDrawable(R.drawable.browser_unknow_progress_icon9), 50);
        pUnknownView.setBackgroundDrawable(unknowProgressDrawable);
        unknowProgressDrawable.start();
        pUnknownView.setVisibility(View.GONE);
        return pUnknownView;
    }

    /**
     * Reads mContentLenth, so the length must be set before this runs. With a length of zero or
     * less the animated strip replaces the percentage bar.
     */
    private View createContent() {
        RelativeLayout mainView = createRelativeLayoutContainer();
        // main
        mFileIcon = createImageViewFileIcon();
        LinearLayout linearLayoutZeroLevel = createLinearLayoutZeroLevel();
        mFileOperate = createTextViewFileOperate();
        mainView.addView(mFileIcon);
        mainView.addView(linearLayoutZeroLevel);
        mainView.addView(mFileOperate);
        // bottom
        mProgressBarUnknow = createUnknowProgressBar();
        mainView.addView(mProgressBarUnknow);
        mProgressBar = createProgressBar();
        mainView.addView(mProgressBar);

        if (0 >= mContentLenth) {
            mProgressBar.setVisibility(View.GONE);
            mProgressBarUnknow.setVisibility(View.VISIBLE);
        }
        return mainView;
    }

    private ViewSwitcher createViewSwitcher() {
        ViewSwitcher switcher = new ViewSwitcher(mContext);
        // ViewSwitcher.setFactory calls makeView twice, so createContent runs twice and the widget
        // fields end up pointing at the second child. show relies on this by calling showNext.
        switcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                View targetView = createContent();
                // Measures with no size limits before the view is attached; requestLayout then
                // asks for a fresh layout pass.
                targetView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                targetView.requestLayout();
                return targetView;
            }
        });
        return switcher;
    }

    private LinearLayout createSwitcherContainer() {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        View divisionLine = new View(mContext);
        // Grey divider 2 pixels high, not 2 dp, above the switcher.
        divisionLine.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 2));
        divisionLine.setBackgroundColor(Color.parseColor("#dadada"));
        linearLayout.addView(divisionLine);
        mSwitch = createViewSwitcher();
        linearLayout.addView(mSwitch);
        return linearLayout;
    }

    private PopupWindow popupWindow = null;


    /**
     * mContext must be an Activity, because its decor view anchors the pop-up. showNext moves from
     * the first child to the second, the one whose widgets the fields update; without it the bar
     * would show views that never change.
     */
    private void show() {
        showPopupWindow((ViewGroup) ((Activity) mContext).getWindow().getDecorView());
        mSwitch.showNext();
        if (listener != null) {
            listener.onShow(FileOpenView.this);
        }
    }

    /**
     * A new PopupWindow is created on each call, full width and 76 dp high, anchored at the bottom
     * centre. Its dismiss listener is empty, so only dismiss() reports to Listener.onDismiss.
     */
    private void showPopupWindow(View parent) {
        popupWindow = new PopupWindow(mContext);
        final View mainView = mSwitcherContainer;
        popupWindow.setAnimationStyle(R.style.Browser_PopAnim);
        popupWindow.setContentView(mainView);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F5F5F5")));
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(Utils.dip2px(mContext, 76));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        popupWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The listener is notified even when the pop-up was not showing.
     */
    private void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (listener != null) {
            listener.onDismiss(FileOpenView.this);
        }
    }

    /**
     * Extensions are matched without regard to case: doc/docx, txt, ppt/pptx and xls/xlsx. Any
     * other extension, or a null name, gets the default pair.
     */
    private void getCurrentFileIC() {
        if (mDownloadFileName == null) {
            mCurrentFileIcId = defaultFileIcId;
            return;
        }
        String filePostfix = DownloadUtil.getSuffix(mDownloadFileName);
        if (filePostfix.equalsIgnoreCase("doc") || filePostfix.equalsIgnoreCase("docx")) {
            mCurrentFileIcId = docIcId;
        } else if (filePostfix.equalsIgnoreCase("txt")) {
            mCurrentFileIcId = txtIcId;
        } else if (filePostfix.equalsIgnoreCase("ppt") || filePostfix.equalsIgnoreCase("pptx")) {
            mCurrentFileIcId = pptIcId;
        } else if (filePostfix.equalsIgnoreCase("xls") || filePostfix.equalsIgnoreCase("xlsx")) {
            mCurrentFileIcId = xlsIcId;
        } else {
            mCurrentFileIcId = defaultFileIcId;
        }
    }

    /**
     * Counts up to 2048 show as whole bytes, up to 1 MiB as KB, up to 1 GiB as MB and anything
     * larger as GB, each with two decimals. Example: 3000 gives 2.93KB and 5242880 gives 5.00MB.
     */
    private String getShwoNumber(float bytes) {
        DecimalFormat df = new DecimalFormat(".00");
        if (bytes > 2048 && bytes <= 1024 * 1024) {
            return df.format(bytes / 1024) + "KB";
        } else if (bytes > 1024 * 1024 && bytes <= 1024 * 1024 * 1024) {
            return df.format(bytes / (1024 * 1024)) + "MB";
        } else if (bytes <= 2048) {
            return Integer.toString((int) bytes) + "B";
        } else {
            return df.format(bytes / (1024 * 1024 * 1024)) + "GB";
        }
    }

    /**
     * Produces text such as "1.50MB/10.00MB", or only the transferred part when the length is
     * unknown.
     */
    private String getProgressString(final long value) {
        long i = value;
        if (mProgressStringPart == null) {
            if (0 < mContentLenth) {
                mProgressStringPart = "/" + getShwoNumber(mContentLenth);
            } else {
                mProgressStringPart = "";
            }
        }

        return getShwoNumber(i) + mProgressStringPart;
    }

    @Override
    public void onProgressChanged(long size) {
        if (mContentLenth > 0) {
            long progress = size * 100 / mContentLenth;
            mProgressBar.setProgress((int) progress);
        }
        mFileSize.setText(getProgressString(size));
    }

    /**
     * Resets the bar to zero when a download ends. For an unknown length it hides the looping
     * strip and shows the empty bar, so no animation keeps running.
     */
    private void setDismissProgress() {
        mProgressBar.setProgress(0);
        if (mContentLenth <= 0) {
            mProgressBarUnknow.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDownloadFinished(final DownloadTask task) {
        if (mSwitcherContainer != null) {
            mFileOperate.setText(R.string.browser_download_open);
            mFileOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    task.openFile();
                    dismiss();
                }
            });
            mFileIcon.setImageResource(mCurrentFileIcId[1]);
            setDismissProgress();
        }
    }

    @Override
    public void onDownlodFailed(final DownloadTask task) {
        mFileOperate.setText(R.string.browser_cancel);
        mFileOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dismiss();
            }
        });

        mFileSize.setVisibility(View.GONE);
        mErrHint.setVisibility(View.VISIBLE);
        setDismissProgress();
    }

    @Override
    public void onPreStart(final DownloadTask task) {
        if (task == null) {
            Log.e("SDK", "on prestart task is null");
        } else {
            mContext = task.getContext();
            mDownloadFileName = task.getFileName();
            mContentLenth = task.getContentLent();
            getCurrentFileIC();
            mSwitcherContainer = createSwitcherContainer();
            mFileName.setText(mDownloadFileName);
            mFileIcon.setImageResource(mCurrentFileIcId[0]);
            mFileOperate.setText(R.string.browser_cancel);
            mFileOperate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    task.cancel();
                    dismiss();
                }
            });
            show();
        }
    }

    /**
     * Replaces the listener for all instances; passing null turns off the show and dismiss
     * callbacks.
     */
    public static void setListener(Listener l) {
        listener = l;
    }
}

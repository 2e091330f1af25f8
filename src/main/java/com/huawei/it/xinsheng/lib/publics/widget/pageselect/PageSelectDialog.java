/*
 * Lets the user jump to a page: a seek bar covers every page in steps of 50 units, the
 * previous/next buttons move one page, and the count label and a floating page number follow the
 * drag. setPageNumCount stores the current and total page multiplied by 50 and places the thumb.
 * onProgressChanged maps the thumb back to a page and reports it to the OnSeekPageListener.
 * onStopTrackingTouch snaps the thumb to a page mark, reports a stop only if the page changed,
 * then fades the number out and closes the dialog. All these steps share the scaled fields
 * currentPage, tempCurrentPage, totalPage and sureTotalPage.
 */
package com.huawei.it.xinsheng.lib.publics.widget.pageselect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.dialog.XSAbstractDialog;

/**
 * 选择某一页的对话框
 */
public class PageSelectDialog extends XSAbstractDialog {

    private View rootView;
    private TextView textLastPage;
    private TextView textNextPage;
    private TextView textPageCount;
    private SeekBar pageSeekBar;
    /**
     * Page times 50. While dragging it becomes progress + 50, so dividing by 50 gives the page
     * shown.
     */
    private int currentPage;
    /**
     * Scaled page from the last setPageNumCount call. The stop handler compares against it to
     * decide whether the page really changed.
     */
    private int tempCurrentPage;
    private View viewLine;

    private OnSeekPageListener listener;
    private TextView showPageTv;
    private LinearLayout pageBarLl;
    private int totalPage;
    /**
     * Seek bar maximum, one less than the scaled total: 10 pages give 500, so the maximum is 499.
     */
    private int sureTotalPage;
    private static final int times = 50;// 跳页跨度，50为一段
    private View main;

    public PageSelectDialog(Context context, int themeResId, OnSeekPageListener listener) {
        super(context, themeResId);
        this.listener = listener;
    }

    /**
     * Both buttons tell the listener first and then close the dialog. A click on any other view
     * does nothing here.
     */
    private View.OnClickListener PageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (textLastPage.getId() == v.getId()) {
                if (listener != null) {
                    listener.onPageLastClick();
                }
                dismiss();
            } else if (textNextPage.getId() == v.getId()) {
                if (listener != null) {
                    listener.onPageNextClick();
                }
                dismiss();
            }
        }

    };

    /**
     * Turns a scaled value back into a page number by integer division, e.g. 187 / 50 = 3.
     */
    private int getSurePage(int currentPage) {
        return currentPage / times;
    }

    /**
     * 设置底部page count
     */
    private void setPageCountDesc() {
        // Builds "page/total": currentPage 150 and totalPage 500 give "3/10". The label is skipped
        // if the views are not bound yet.
        StringBuilder pageCount = new StringBuilder(getSurePage(currentPage) + "").append("/").append(getSurePage(totalPage));
        if (textPageCount != null) {
            textPageCount.setText(pageCount.toString());
        }
    }

    public OnSeekPageListener getListener() {
        return listener;
    }

    @Override
    public void initDialogData() {
        textPageCount.setText("0/0");
    }

    @Override
    public void initDialogSizeAndLocation() {
        // Transparent full-screen window anchored to the bottom, so the layout itself decides
        // where the bar sits and the rest of the screen can take taps.
        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.gravity = Gravity.BOTTOM;
        this.getWindow().setAttributes(attributes);
    }

    @Override
    public void initDialogView() {
        rootView = this.inflate(R.layout.xinsheng_select_page);
        setContentView(rootView);
        main = rootView.findViewById(R.id.main);
        textLastPage = rootView.findViewById(R.id.text_last_page);
        textNextPage = rootView.findViewById(R.id.text_next_page);
        textPageCount = rootView.findViewById(R.id.text_desc_page);
        pageSeekBar = rootView.findViewById(R.id.page_progress_bar);
        viewLine = rootView.findViewById(R.id.view_split);
        showPageTv = rootView.findViewById(R.id.page_progress_show_page_tv);
        pageBarLl = rootView.findViewById(R.id.page_progress_bar_ll);
    }

    @Override
    public void registerListener() {
        textLastPage.setOnClickListener(PageClickListener);
        textNextPage.setOnClickListener(PageClickListener);
        pageSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("NewApi")
            private void alphaAnimator(float start, float end) {
                // Fades the floating page number over 500 ms. When a fade that starts at 1 (the
                // fade-out) ends, the dialog closes, so releasing the thumb always closes the
                // dialog.
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(showPageTv, "alpha", new float[]{start, end});
                objectAnimator.setDuration(500);
                objectAnimator.setInterpolator(new DecelerateInterpolator());
                objectAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (start == 1.0f) {
                            dismiss();
                        }
                    }
                });
                objectAnimator.start();
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    if (fromUser) {
                        // Progress from (p - 1) * 50 to p * 50 - 1 maps to page p: progress 137
                        // gives currentPage 187 and page 3. The count text and floating number
                        // update only for user drags and only while a listener is set.
                        currentPage = progress + times;
                        int page = getSurePage(currentPage);
                        listener.onSeekPageProgress(page);
                        setPageCountDesc();
                        showPageTv.setText(page + "");
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                alphaAnimator(0.0f, 1.0f);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (listener != null) {
                    // The stop callback fires only when the dragged page differs from the page
                    // last set by setPageNumCount.
                    if (getSurePage(currentPage) != getSurePage(tempCurrentPage)) {
                        listener.onSeekStopTouch();
                    }
                }
                // 此方法的作用是使进度条保持在刻度点上
                // 当currentPage为总页数时，显示的页数为currentPage - 1；当currentPage不为总页数时依然要减一
                if (getSurePage(currentPage) - 1 == getSurePage(sureTotalPage)) {
                    seekBar.setProgress(sureTotalPage);
                } else {
                    // Any other page snaps to the start of its step, e.g. page 3 goes to progress
                    // 100.
                    seekBar.setProgress((getSurePage(currentPage) - 1) * times);
                }
                alphaAnimator(1.0f, 0.0f);
            }
        });
        // A tap on the main view closes the dialog without telling the listener.
        main.setOnClickListener(v -> dismiss());
    }

    public void setDismode(String dis_mode) {
            pageBarLl.setBackgroundColor(Color.WHITE);
            textLastPage.setTextColor(getContext().getResources().getColor(R.color.black));
            textNextPage.setTextColor(getContext().getResources().getColor(R.color.black));
            textPageCount.setTextColor(getContext().getResources().getColor(R.color.black));
            viewLine.setBackgroundColor(getContext().getResources().getColor(R.color.item_subline_color));
    }

    public void setListener(OnSeekPageListener listener) {
        this.listener = listener;
    }

    /**
     * Set the approximate pages of the list
     *
     * @param currentPage: current page
     * @param totalPage: sum page
     */
    public void setPageNumCount(int currentPage, int totalPage) {
        // Arguments outside 0 ≤ currentPage ≤ totalPage are ignored, and nothing changes.
        if (currentPage >= 0 && totalPage >= 0 && currentPage <= totalPage) {
            // Values are scaled by 50. If the seek bar is not bound yet, only these fields and the
            // count text are set.
            this.currentPage = currentPage * times;
            tempCurrentPage = currentPage * times;
            this.totalPage = totalPage * times;
            sureTotalPage = this.totalPage - 1;
            setPageCountDesc();
            if (pageSeekBar != null) {
                if (getSurePage(this.totalPage) > 1) {
                    pageSeekBar.setMax(sureTotalPage);
                } else {
                    pageSeekBar.setMax(sureTotalPage);
                }
                // Thumb placement works as follows. Page 0 stays at progress 0, the last page goes
                // to the maximum, and any other page p goes to (p - 1) * 50. For example, page 3
                // of 10 gives progress 100 and page 10 gives 499.
                if (getSurePage(this.currentPage) < 1 || getSurePage(this.currentPage) == getSurePage(this.totalPage)) {
                    if (getSurePage(this.totalPage) == getSurePage(this.currentPage)) {
                        pageSeekBar.setProgress(sureTotalPage);
                    } else {
                        pageSeekBar.setProgress(this.currentPage);
                    }
                } else {
                    pageSeekBar.setProgress(this.currentPage - times);
                }
                // Checked against the unscaled argument. A single page disables the bar and pins
                // both its maximum and its progress at 1.
                if (totalPage == 1) {
                    pageSeekBar.setEnabled(false);
                    pageSeekBar.setMax(1);
                    pageSeekBar.setProgress(1);
                } else {
                    pageSeekBar.setEnabled(true);
                }
            }
        }
    }

}

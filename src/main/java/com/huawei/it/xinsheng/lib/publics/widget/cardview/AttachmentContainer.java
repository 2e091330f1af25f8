/*
 * Shows picked attachment files as fixed-width rows, each with an icon, the path text and a delete
 * button, and stays hidden while it holds none. addImage inflates one row per path, sizes it to
 * about half the screen and shows the container. A row's delete button removes that row, clears
 * the left margin of whichever row is now first, notifies the caller, and hides the container once
 * it is empty. Each row's tag holds its file path.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.XSFileGetter;

import app.utils.ResourceUtils;

public class AttachmentContainer extends LinearLayout {

    /**
     * Returns the text after the last dot, e.g. "docs/report.pdf" gives "pdf"; with no dot,
     * lastIndexOf yields -1, so the whole path comes back.
     */
    private String getExtName(String filepath) {
        return filepath.substring(filepath.lastIndexOf(".") + 1);
    }

    public interface OnItemDeleteListener {
        void onDelete();
    }

    public AttachmentContainer(Context context) {
        super(context);
        init();
    }

    public AttachmentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AttachmentContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setVisibility(GONE);
    }

    /**
     * The listener is called on every delete of this row without a null check, so callers must
     * pass one.
     */
    public void addImage(final String filepath, final OnItemDeleteListener listener) {

        final LinearLayout item = (LinearLayout) ResourceUtils.inflate(getContext(), R.layout.layout_attachment_wrapper);

        final TextView attachTitle = (TextView) item.findViewById(R.id.attach_tv1);
        final ImageView fileIcon = (ImageView) item.findViewById(R.id.file_icon);
        ImageView deleteBtn = (ImageView) item.findViewById(R.id.delete);

        deleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeView(item);

                //删除了第一个的时候取第二个图标设置为第一个图标
                LinearLayout firstView = (LinearLayout) getChildAt(0);

                if (firstView != null) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) firstView.getLayoutParams();
                    lp.leftMargin = 0;

                    firstView.setLayoutParams(lp);
                }

                listener.onDelete();

                // Once the last row is gone the container returns to the hidden state that init
                // set.
                if (getChildCount() == 0) {
                    setVisibility(GONE);
                }
            }
        });

        XSFileGetter.setIcon(getExtName(filepath), fileIcon);
        attachTitle.setText(filepath);
        item.setTag(filepath);
        addView(item);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
                );
        // Overrides the MATCH_PARENT width: on a 1080-pixel-wide screen at density 3 this is (1080
        // - 45) / 2 = 517 pixels after truncation.
        lp.width = (int) ((ScreenManager.getWidth(getContext()) - ScreenManager.getDensity(getContext())*15)/2);

        // only items after the first get a left margin
        if (getChildCount() > 1) {

            // 5 dp converted to pixels, e.g. 15 at density 3.
            lp.leftMargin = (int) (metrics.density * 5);
        }


        item.setLayoutParams(lp);

        if (getVisibility() != VISIBLE) {
            setVisibility(VISIBLE);
        }
    }
}

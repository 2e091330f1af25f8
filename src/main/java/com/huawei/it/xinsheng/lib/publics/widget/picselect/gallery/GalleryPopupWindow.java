/*
 * Popup that lists albums through AlbumAdapter and passes row clicks to the
 * GalleryOnItemClickListener set by setListener. The listener is read at click time, so it may be
 * set after construction. A pick_pic button instead opens FileSelectActivity limited to image
 * extensions, and the result returns to the hosting activity under request code 257. show drops
 * the popup below an anchor and showUp fills the space above it; both, like dismiss, notify an
 * optional OnShowAndDismissListener.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picselect.gallery;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.fileselect.FileSelectActivity;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.OnShowAndDismissListener;

import java.util.ArrayList;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

public class GalleryPopupWindow extends PopupWindow {
    private final String TAG = getClass().getSimpleName();
    private GalleryOnItemClickListener listener;
    private Activity context;
    private OnShowAndDismissListener sdListener;

    public GalleryPopupWindow(Activity context, ArrayList<PhotoAlbumResult> results) {
        super(context);
        this.context = context;
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, with outside touch enabled and a non-null background, so a tap outside the
        // popup or the back key dismisses it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());
        LinearLayout layout = (LinearLayout) ResourceUtils.inflate(context, R.layout.gallery_popup_layout);
        ListView picList = (ListView) layout.findViewById(R.id.popup_list);
        this.setContentView(layout);
        // Converts 10dp to pixels for the list's top and bottom padding, e.g. 30 px at density 3.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
        picList.setPadding(0, padding, 0, padding);
        picList.setScrollingCacheEnabled(false);
        picList.setFadingEdgeLength(0);
        picList.setCacheColorHint(0);
        picList.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        picList.setAdapter(new AlbumAdapter(context, results));
        picList.setOnItemClickListener(new itemClickListener());

        layout.findViewById(R.id.pick_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: pick_pic");
                Intent intent = new Intent(GalleryPopupWindow.this.context, FileSelectActivity.class);
                //只选择图片
                intent.putExtra("attachTypes", "jpg,gif,jpeg,bmp,png");
                // The hosting activity's onActivityResult receives the picked file under request
                // code 257.
                GalleryPopupWindow.this.context.startActivityForResult(intent, 257);
            }
        });
        picList.setBackgroundResource(android.R.color.white);
    }

    public void setListener(GalleryOnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // The listener gets onDismiss with a null view before the window closes, on every dismiss
        // that goes through this override.
        if (null != sdListener)
            sdListener.onDismiss(null);
        super.dismiss();
    }

    public void setOnDissmissAndShowListener(OnShowAndDismissListener sdListener) {
        this.sdListener = sdListener;
    }

    public void show(View anchor) {
        // Skips showing when the activity is finishing, since adding a window for a finishing
        // activity can fail.
        if (context.isFinishing()) {
            Logger2.debug(TAG, "show, activity isFinishing.");
            return;
        }
        if (null != sdListener)
            sdListener.onShow(anchor);
        showAsDropDown(anchor);
    }

    public void showUp(View anchor) {
        if (null != sdListener)
            sdListener.onShow(anchor);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        Rect visibleFrame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleFrame);
        int frameTop = visibleFrame.top;
        // The height runs from 80dp below the visible frame top down to the anchor's top edge. For
        // example, an anchor at y 1500, a frame top of 60 and 80dp as 240 px give 1200 px.
        setHeight(location[1] - frameTop - ResourceUtils.dpToPx(80.0F));
        if (context.isFinishing()) {
            Logger2.debug(TAG, "showUp, activity isFinishing.");
            return;
        }
        // The popup is placed at frameTop plus 80dp so that its bottom meets the anchor, e.g. 300
        // px down in the case above.
        showAtLocation(anchor, Gravity.NO_GRAVITY, 0, frameTop + ResourceUtils.dpToPx(80.0F));
    }

    public class itemClickListener implements AdapterView.OnItemClickListener {

        private itemClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listener != null)
                listener.onItemClick(parent, view, position, id);
        }

    }
}

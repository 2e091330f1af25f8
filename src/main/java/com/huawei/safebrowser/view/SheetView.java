/*
 * Builds an action sheet: a column of tappable text rows collected through addSheetItem, with a
 * separate cancel row below, shown in a full-width PopupWindow while a dimming overlay is added to
 * the parent view. Rows are only turned into views when showAtLocation runs, so items must be
 * added before showing. Every way out (row tap, cancel tap, touch above the sheet, or a dismissal
 * started by the PopupWindow itself) ends in the popup's dismiss listener, which removes the
 * overlay and resets the status bar colour. The popupWindow field doubles as a flag: dismiss
 * clears it first, so the listener reports cancel only for dismissals the sheet did not start.
 */
package com.huawei.safebrowser.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.huawei.safebrowser.R;
import com.huawei.safebrowser.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SheetView extends LinearLayout {
    private Context mContext;
    private TextView txt_cancel;
    private LinearLayout lLayout_content;
    private ScrollView sLayout_content;
    /**
     * Stays null until the first addSheetItem call; entries are kept across shows and are never
     * removed.
     */
    private List<SheetItem> mItemDataList;
    private PopupWindow popupWindow;
    /**
     * Dimming overlay and the parent it was added to, set only when the show parent is a ViewGroup
     * and cleared on dismissal.
     */
    private View popuBackgroudView;
    private ViewGroup parentView;
    /**
     * Shared by the cancel row, a touch above the sheet, cancel(), and dismissals started by the
     * PopupWindow itself.
     */
    private View.OnClickListener onCancelClickListener;

    /**
     * which is the 1-based position of the tapped row, so the first row reports 1.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        /**
         * The hex string is passed to Color.parseColor when rows are built; since enum constants
         * are shared, setName changes the colour for every sheet using that constant.
         */
        Blue("#037BFF"),
        Red("#FD4A2E"),
        Black("#000000");

        SheetItemColor(String name) {
            this.name = name;
        }

        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public SheetView(Context context) {
        this(context, null);
    }

    public SheetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SheetView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Every shorter constructor chains here, so the scroll area and cancel row are built exactly
     * once per instance.
     */
    public SheetView(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init();
    }

    /**
     * Rebuilds all row views from mItemDataList; removeAllViews first keeps repeated shows from
     * stacking duplicate rows.
     */
    private void createItemViews() {
        // Reset item views
        lLayout_content.removeAllViews();
        // get screen height
        Display display = ((WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int screenHeight = display.getHeight();
        // With a null or empty list no rows are added and only the cancel row shows.
        if (mItemDataList != null && mItemDataList.size() > 0) {
            int size = mItemDataList.size();
            // too many items which result in items that can't display entirely


            if (size >= 7) {
                LayoutParams params = (LayoutParams) sLayout_content
                        .getLayoutParams();
                params.height = screenHeight / 2;
                sLayout_content.setLayoutParams(params);
            }

            // Counting from 1 makes index match the 1-based which passed to the listener.
            for (int i = 1; i <= size; i++) {
                final int index = i;
                SheetItem item = mItemDataList.get(i - 1);
                String strItem = item.name;
                final OnSheetItemClickListener listener = item.itemClickListener;
                TextView textView = new TextView(mContext);
                textView.setText(strItem);
                textView.setTextSize(16);   // 16sp
                textView.setSingleLine();
                textView.setGravity(Gravity.CENTER);
                textView.setBackgroundColor(getResources().getColor(R.color.browser_sheet_item_color));
                // A null colour falls back to the same text colour resource used by the cancel
                // row.
                textView.setTextColor(item.color == null
                        ? getResources().getColor(R.color.browser_menu_cancle_text_color)
                        : Color.parseColor(item.color.getName()));
                // 48dp
                int height = (int) (mContext.getResources().getDisplayMetrics().density * 48 + 0.5f);
                MarginLayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
                // i starts at 1, so every row, the first included, gets a 1px top gap through
                // which the split-coloured ScrollView background shows as a divider.
                if (i != 0) {
                    lp.setMargins(0, 1, 0, 0);
                }
                textView.setLayoutParams(lp);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row listener runs first, then dismiss clears popupWindow before
                        // closing, so the cancel listener is not also called.
                        listener.onClick(index);
                        dismiss();
                    }
                });
                lLayout_content.addView(textView);
            }
        }
    }

    /**
     * Stacks a ScrollView holding the row column, then the cancel row, inside this vertical
     * layout.
     */
    private void init() {
        this.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundColor(getResources().getColor(R.color.browser_sheet_background));

        sLayout_content = new ScrollView(mContext);
        sLayout_content.setVerticalScrollBarEnabled(false);
        LayoutParams sLayout_para = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        sLayout_content.setLayoutParams(sLayout_para);
        sLayout_content.setBackgroundColor(getResources().getColor(R.color.browser_sheet_split_color));
        addView(sLayout_content);

        lLayout_content = new LinearLayout(mContext);
        LayoutParams mlayout_para = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lLayout_content.setLayoutParams(mlayout_para);
        lLayout_content.setOrientation(LinearLayout.VERTICAL);
        sLayout_content.addView(lLayout_content);

        // the cancel button
        txt_cancel = new TextView(mContext);
        MarginLayoutParams cancelLayoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                Utils.dip2px(mContext, 48));
        // The 10dp top margin separates the cancel row from the scrolling rows.
        cancelLayoutParams.setMargins(0, Utils.dip2px(mContext, 10), 0, 0);
        txt_cancel.setLayoutParams(cancelLayoutParams);
        txt_cancel.setGravity(Gravity.CENTER);
        txt_cancel.setText(Utils.getResourceText(mContext,R.string.browser_dialog_cancel));
        txt_cancel.setTextSize(16); // 16sp
        txt_cancel.setTextColor(getResources().getColor(R.color.browser_menu_cancle_text_color));
        txt_cancel.setBackgroundColor(getResources().getColor(R.color.browser_sheet_item_color));

        // Reports cancel itself, then dismiss clears popupWindow so the dismiss listener does not
        // report it a second time.
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCancelClickListener != null) {
                    onCancelClickListener.onClick(v);
                }
                dismiss();
            }
        });

        addView(txt_cancel);
    }

    /**
     * adds items to this action sheet
     *
     */
    public void addSheetItem(String strItem, SheetItemColor color,
                             OnSheetItemClickListener listener) {
        if (mItemDataList == null) {
            mItemDataList = new ArrayList<SheetItem>();
        }
        mItemDataList.add(new SheetItem(strItem, color, listener));
    }

    /**
     * notifies the cancel listener
     */
    public void cancel() {
        // Only notifies, with a null view; the popup stays open.
        if (this.onCancelClickListener != null) {
            this.onCancelClickListener.onClick(null);
        }
    }

    /**
     * dismiss
     */
    public void dismiss() {
        // The field is cleared before window.dismiss() because that call runs the dismiss
        // listener, which treats a non-null popupWindow as an unrequested dismissal and reports
        // cancel.
        if (popupWindow != null) {
            PopupWindow window = popupWindow;
            popupWindow = null;
            window.dismiss();
        }
        if (parentView != null) {
            parentView.removeView(popuBackgroudView);
            parentView = null;
        }
        popupWindow = null;
    }

    /**
     * whether show or not
     */
    public boolean isShowing() {
        // Returns false once dismiss has run, since the field is then null.
        return popupWindow == null ? false : popupWindow.isShowing();
    }

    public void setOnCancelClickListener(View.OnClickListener onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (Utils.isBadToken(mContext)) {
            return;
        }
        Utils.setStatusbarColor(mContext, "#24262F");
        // Row views are rebuilt on every show, picking up items added since the last one.
        createItemViews();
        popupWindow = new PopupWindow(mContext);
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setAnimationStyle(R.style.Browser_PopAnim);
        popupWindow.setContentView(this);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F5F5F5")));
        // This later MATCH_PARENT width replaces the WRAP_CONTENT set above.
        popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);

        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Utils.setStatusbarColor(mContext, "#343745");
                if (parentView != null) {
                    parentView.removeView(popuBackgroudView);
                    parentView = null;
                }
                // popupWindow is still set only when the PopupWindow closed itself, such as on an
                // outside touch, so that case is reported as cancel.
                if (popupWindow != null && onCancelClickListener != null) {
                    onCancelClickListener.onClick(null);
                }
            }
        });

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Y is relative to the popup content, so a negative value means a press above the
                // sheet; it is consumed and handled as cancel.
                if (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() < 0) {
                    if (onCancelClickListener != null) {
                        onCancelClickListener.onClick(v);
                    }
                    dismiss();
                    return true;
                }
                return false;
            }
        });

        // The token is checked again just before showing, after the popup has been configured.
        if (Utils.isBadToken(mContext)) {
            return;
        }
        popupWindow.showAtLocation(parent, gravity, x, y);
        // The overlay is added only when parent is a ViewGroup; its colour is a translucent black
        // with alpha 0x50.
        if (parent instanceof ViewGroup) {
            parentView = (ViewGroup) parent;
            popuBackgroudView = new View(mContext);
            popuBackgroudView.setBackgroundColor(Color.parseColor("#50000000"));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            popuBackgroudView.setLayoutParams(layoutParams);
            parentView.addView(popuBackgroudView);

        }
    }

    /**
     * Holds one row's label, optional colour and tap listener until createItemViews turns it into
     * a view.
     */
    public class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener itemClickListener;

        public SheetItem(String name, SheetItemColor color,
                         OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }
}

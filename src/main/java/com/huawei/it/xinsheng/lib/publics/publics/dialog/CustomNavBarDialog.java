/*
 * Full-screen dialog where the user picks and arranges navigation modules across three grids: a
 * draggable grid of selected modules, a grid of unselected apps and a grid of unselected circles.
 * It copies the three lists it is given, and its click handlers move ModuleInfo objects between
 * those copies while keeping the adapters, the "add more" headers and the focus item in step.
 * Tapping a selected item outside edit mode makes it the focus and closes the dialog. Each dismiss
 * runs save() through the dismiss listener, which persists through HotspotInfoManager when
 * something changed and reports to the OnSelectListener.
 */
package com.huawei.it.xinsheng.lib.publics.publics.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.manager.sensors.SensorsHelper;
import com.huawei.it.xinsheng.lib.widget.drag.DragGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;
import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

/**
 * 自定义导航栏按钮
 *
 */


public class CustomNavBarDialog extends FullScreenDialog {

    private final String TAG = this.getClass().getSimpleName();
    private List<ModuleInfo> selectedItems = new ArrayList<>();
    private List<ModuleInfo> unselectedAppItems = new ArrayList<>();
    private List<ModuleInfo> unselectedCircleItems = new ArrayList<>();
    private CustomNavBarAdapter unselectedAppAdapter;
    private CustomNavBarAdapter unselectedCircleAdapter;
    private CustomNavBarDragAdapter selectedAppAdapter;
    private OnSelectListener mOnSelectListener;
    /**
     * focusItem is the highlighted module and focusPos is its index in selectedItems; that index
     * goes stale when earlier items are removed, so save() recomputes it from focusItem.
     */
    private ModuleInfo focusItem;
    private int focusPos;
    private DragGridView selectedGridView;
    private GridView unselectedGridView;
    private GridView circleGirdView;
    private Comparator mComparator;
    /**
     * hasChanged is set by any move between grids and by any edit-mode toggle; initfocusPos keeps
     * the starting focus so save() can tell when only the focus changed.
     */
    private boolean hasChanged;
    private int initfocusPos;
    private Context mContext;
    private TextView btnEdit;
    private TextView allMoreAppTv;
    private TextView allMoreCircleTv;
    /**
     * Both orientations use three columns, so the landscape check in the init methods and in
     * onConfigurationChanged gives the same count either way.
     */
    private static final int PORT_COL_NUM = 3;
    private static final int LAND_COL_NUM = 3;

    public CustomNavBarDialog(Context context, List<ModuleInfo> selectedItems, List<ModuleInfo> unselectedAppItems,
                              List<ModuleInfo> unselectedCircleItems, int fcousPos, OnSelectListener mOnSelectListener) {
        super(context, R.style.MyBackDialog);
        this.mContext = context;
        this.focusPos = fcousPos;
        this.initfocusPos = fcousPos;
        // The lists are copied into this dialog's own ArrayLists, so moves never change the
        // caller's lists, though the ModuleInfo objects are shared; fcousPos must be a valid index
        // or get() throws.
        this.selectedItems.addAll(selectedItems);
        focusItem = selectedItems.get(fcousPos);
        this.unselectedAppItems.addAll(unselectedAppItems);
        this.unselectedCircleItems.addAll(unselectedCircleItems);
        this.mOnSelectListener = mOnSelectListener;
        SensorsHelper.Companion.trackViewScreenDialog("CustomNavBarDialog");
    }

    private void initCloseView() {
        ImageView ivClose = (ImageView) findViewById(R.id.close);
        // On the two fold models ScreenManager checks, the close button gets a 16dp top margin;
        // the cast requires the close view's parent to be a LinearLayout.
        if (ScreenManager.isFoldGLPhoneM(mContext) || ScreenManager.isFoldGLPhoneG(mContext)) {
            LinearLayout.LayoutParams ivCloseParams = (LinearLayout.LayoutParams) ivClose.getLayoutParams();
            ivCloseParams.topMargin = ResourceUtils.dpToPx(16.0F);
            ivClose.setLayoutParams(ivCloseParams);
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: ivClose");
                SensorsHelper.Companion.trackAppClick(ivClose, "更多返回");
                dismiss();
            }
        });
    }

    private void initComparator() {
        mComparator = new Comparator<ModuleInfo>() {
            @Override
            public int compare(ModuleInfo moduleInfo1, ModuleInfo moduleInfo2) {
                return moduleInfo1.getSort() - moduleInfo2.getSort();
            }
        };
    }

    private void initEditView() {
        btnEdit = (TextView) findViewById(R.id.edit);
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.debug(TAG, "View onClick: btnEdit");
                SensorsHelper.Companion.trackAppClick(btnEdit, btnEdit.getText().toString());
                // Toggles edit mode, while the DragGridView's OnEditListener2 callback can only
                // turn it on.
                setEditable(!selectedGridView.isEditable());
            }
        });
    }

    private void initSelectedGrid() {
        selectedGridView = (DragGridView) findViewById(R.id.selected_gv);
        boolean isLandScape = AppBaseActivity.isLandScape;
        selectedGridView.setNumColumns(isLandScape ? LAND_COL_NUM : PORT_COL_NUM);
        // Index 0 is fixed for dragging, and the click handler below never removes it, so
        // selectedItems cannot be emptied by removal and index 0 is always a valid fallback focus.
        selectedGridView.setFixedPosition(0);
        selectedGridView.setOnEditListener(new DragGridView.OnEditListener2() {
            @Override
            public void onEdit() {
                setEditable(true);
            }
        });
        selectedAppAdapter = new CustomNavBarDragAdapter(getContext(), selectedItems, focusItem);
        selectedGridView.setAdapter(selectedAppAdapter);
        selectedGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger2.debug(TAG, "onItemClick selectedGridView:" + position);
                // Outside edit mode a tap makes the item the focus, passes it to ThreadActivity
                // and closes; the dismiss then reports the new focusPos through save().
                if (!selectedGridView.isEditable()) {
                    focusPos = position;
                    focusItem = selectedItems.get(position);
                    ThreadActivity.setModule(focusItem);
                    SensorsHelper.Companion.trackAppClick(view, focusItem.getTitle());
                    dismiss();
                } else if (position != 0) {
                    hasChanged = true;
                    SensorsHelper.Companion.trackAppClick(view, selectedItems.get(position).getTitle());
                    // In edit mode a tap removes the item, and if it was the focus, focus falls
                    // back to the fixed item at index 0; for example, removing index 3 while the
                    // focus is at 3 sets focusPos to 0.
                    ModuleInfo moduleInfo = selectedItems.remove(position);
                    if (moduleInfo.equals(focusItem)) {
                        focusPos = 0;
                        focusItem = selectedItems.get(0);
                    }
                    // Items of type "group" go back to the circle grid and all others to the app
                    // grid; the target list is re-sorted by sort, so an item with sort 5 added to
                    // circles sorted 2, 7 gives 2, 5, 7, and that grid's header shows again.
                    if (moduleInfo.getType().equals("group")) {
                        unselectedCircleItems.add(moduleInfo);
                        Collections.sort(unselectedCircleItems, mComparator);
                        unselectedCircleAdapter.notifyDataSetChanged();
                        allMoreCircleTv.setVisibility(View.VISIBLE);
                    } else {
                        unselectedAppItems.add(moduleInfo);
                        Collections.sort(unselectedAppItems, mComparator);
                        unselectedAppAdapter.notifyDataSetChanged();
                        allMoreAppTv.setVisibility(View.VISIBLE);
                    }
                    // The drag adapter keeps its own focus reference, so it must be updated before
                    // the redraw or the removed item would stay highlighted.
                    selectedAppAdapter.setFocusItem(focusItem);
                    selectedAppAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void initUnSelectAppView() {
        allMoreAppTv = (TextView) findViewById(R.id.add_more_app);
        if (unselectedAppItems.isEmpty()) {
            allMoreAppTv.setVisibility(View.GONE);
        }
        unselectedGridView = (GridView) findViewById(R.id.unselected_gv);
        GridView gridView = unselectedGridView;
        boolean isLandScape = AppBaseActivity.isLandScape;
        gridView.setNumColumns(isLandScape ? LAND_COL_NUM : PORT_COL_NUM);
        unselectedAppAdapter = new CustomNavBarAdapter(getContext(), unselectedAppItems);
        gridView.setAdapter(unselectedAppAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger2.debug(TAG, "onItemClick unselectedAppGridView:" + position);
                hasChanged = true;
                SensorsHelper.Companion.trackAppClick(view, unselectedAppItems.get(position).getTitle());
                // The tapped app is appended to the end of selectedItems without sorting, and the
                // header hides once no apps remain.
                selectedItems.add(unselectedAppItems.remove(position));
                selectedAppAdapter.notifyDataSetChanged();
                unselectedAppAdapter.notifyDataSetChanged();
                if (unselectedAppItems.isEmpty()) {
                    allMoreAppTv.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initUnSelectCircleView() {
        allMoreCircleTv = (TextView) findViewById(R.id.add_circle);
        if (unselectedCircleItems.isEmpty()) {
            allMoreCircleTv.setVisibility(View.GONE);
        }
        circleGirdView = (GridView) findViewById(R.id.circle_gv);
        GridView gridView = circleGirdView;
        boolean isLandScape = AppBaseActivity.isLandScape;
        gridView.setNumColumns(isLandScape ? LAND_COL_NUM : PORT_COL_NUM);
        unselectedCircleAdapter = new CustomNavBarAdapter(getContext(), unselectedCircleItems);
        gridView.setAdapter(unselectedCircleAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Logger2.debug(TAG, "onItemClick unselectedCircleGridView:" + position);
                hasChanged = true;
                // Same move as in the app grid, appended to the end of selectedItems, but no click
                // is tracked here.
                selectedItems.add(unselectedCircleItems.remove(position));
                selectedAppAdapter.notifyDataSetChanged();
                unselectedCircleAdapter.notifyDataSetChanged();
                if (unselectedCircleItems.isEmpty()) {
                    allMoreCircleTv.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initViews() {
        initCloseView();
        initEditView();
        initSelectedGrid();
        initUnSelectAppView();
        initUnSelectCircleView();
        // The comparator is created last, but it is only read inside click handlers, which cannot
        // fire before the views exist, so it is set before first use.
        initComparator();
    }

    private void resetFocusPos() {
        // Finds focusItem's current index by equality, and focusPos keeps its old value if no
        // match is found; for example, with focus at 3 and index 1 removed, focusPos is still 3
        // while the item sits at 2, and this loop corrects it to 2.
        for (int i = 0; i < selectedItems.size(); i++) {
            if (focusItem.equals(selectedItems.get(i))) {
                focusPos = i;
                break;
            }
        }
    }

    private void save() {
        SpUtils.putBoolean("com.huawei.setting", "isCustom", true);
        // The custom flag is written on every dismiss. A change persists all three lists and
        // notifies the listener with the corrected focus; a focus-only change, which comes from a
        // tap outside edit mode, notifies without persisting; otherwise nothing is reported.
        if (hasChanged) {
            resetFocusPos();
            HotspotInfoManager.setSelectedItems(selectedItems);
            HotspotInfoManager.setUnelectedItems(unselectedAppItems);
            HotspotInfoManager.setUnelectedCircleItems(unselectedCircleItems);
            HotspotInfoManager.recordAllItems(mContext);
            mOnSelectListener.onSelect(selectedItems, unselectedAppItems, unselectedCircleItems, focusPos);
        } else if (initfocusPos != focusPos) {
            mOnSelectListener.onSelect(selectedItems, unselectedAppItems, unselectedCircleItems, focusPos);
        }
    }

    private void setDismissListener() {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                save();
            }
        });
    }

    private void setEditable(boolean editable) {
        // Even a toggle of edit mode counts as a change, so once edit mode has been entered or
        // left, save() will persist and report.
        hasChanged = true;
        if (!editable) {
            btnEdit.setText(R.string.edit);
            selectedGridView.setEditable(false);
            selectedAppAdapter.setEditable(false);
        } else {
            btnEdit.setText(R.string.subject_finish);
            selectedGridView.setEditable(true);
            selectedAppAdapter.setEditable(true);
        }
        // The adapter's flag takes effect only on redraw, which shows or hides the delete marks.
        selectedAppAdapter.notifyDataSetChanged();
    }

    /**
     * Re-applies the column counts; it must be called after onCreate, because the grids are looked
     * up there.
     */
    public void onConfigurationChanged() {
        boolean isLandScape = AppBaseActivity.isLandScape;
        selectedGridView.setNumColumns(isLandScape ? LAND_COL_NUM : PORT_COL_NUM);
        isLandScape = AppBaseActivity.isLandScape;
        unselectedGridView.setNumColumns(isLandScape ? LAND_COL_NUM : PORT_COL_NUM);
        isLandScape = AppBaseActivity.isLandScape;
        circleGirdView.setNumColumns(isLandScape ? LAND_COL_NUM : PORT_COL_NUM);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(inflate(R.layout.custom_nav_bar));
        setDismissListener();
        initViews();

        Window window = getWindow();
        if (window != null) {
            // Lets the dialog draw behind a translucent status bar and removes the dim layer, so
            // the screen behind is not darkened.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.0f;
            window.setAttributes(params);
        }
    }

    /**
     * Receives the final state once, from save() on dismiss, and only when something changed or
     * the focus moved; the lists passed are the dialog's own copies.
     */
    public interface OnSelectListener {
        /**
         *
         * @param selectedItems 已选中的item
         * @param unselectedAppItems 未选中的APP item
         * @param unselectedCircleItems 未选中的圈子 item
         * @param focusIndex    焦点item的index
         */
        void onSelect(List<ModuleInfo> selectedItems, List<ModuleInfo> unselectedAppItems,
                      List<ModuleInfo> unselectedCircleItems, int focusIndex);
    }
}

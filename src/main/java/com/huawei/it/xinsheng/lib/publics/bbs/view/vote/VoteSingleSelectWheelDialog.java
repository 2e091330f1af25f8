/*
 * Shows a bottom dialog with one non-cyclic wheel of strings and reports the entry picked when the
 * user confirms. The caller passes the list and a starting index through setData before the dialog
 * is shown. onCreate builds the wheel from that list, and each call to show rebuilds the adapter
 * and moves the wheel to the stored index. Confirm hands the text and its index to the listener
 * and then dismisses the dialog; cancel only dismisses it.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.vote;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.widget.view.WheelView;

import com.huawei.it.xinsheng.interfaces.OnWheelChangedListener;

import java.util.List;

import z.td.component.utils.Logger2;

public class VoteSingleSelectWheelDialog extends BottomDialog implements View.OnClickListener,
        OnWheelChangedListener {

    private final String TAG = getClass().getSimpleName();

    private WheelView house;

    private Button btn_confirm;

    private Button btn_cancel;

    private ServiceLayoutWheelListener layoutListener;

    /**
     * Stays null until setData is called; onCreate reads its size, so a dialog created without
     * data throws.
     */
    private List<String> selectItems = null;

    private int position;

    public VoteSingleSelectWheelDialog(Context context, int themeResId, ServiceLayoutWheelListener listener) {
        super(context, themeResId);
        layoutListener = listener;
    }

    private void initViewData() {
        btn_confirm = (Button) findViewById(R.id.btn_confirm);
        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        house = (WheelView) findViewById(R.id.house);
        HRServiceWheelAdapter levelAdapter = new HRServiceWheelAdapter(selectItems);
        house.setAdapter(levelAdapter);
        house.setVisibleItems(5);
        house.setCyclic(false);
        house.addChangingListener(this);
        // Starts the wheel in the middle, e.g. 7 items give index 3; show later overrides this
        // with position.
        house.setCurrentItem(selectItems.size() / 2);
    }

    private void registerListener() {
        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            Logger2.info(TAG, "View onClick: btn_cancel");
            dismiss();
        } else if (id == R.id.btn_confirm) {
            Logger2.info(TAG, "View onClick: btn_confirm");
            // The wheel's index is used directly on selectItems, so the list must not shrink while
            // the dialog is open.
            int index = house.getCurrentItem();
            String content = selectItems.get(index);
            layoutListener.updateLayoutUI(content, index);
            // The listener is told to close its dialog after the UI update, and then this dialog
            // dismisses itself as well.
            layoutListener.cancelLayoutWheelDialog();
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_house_layout_dialog);

        initViewData();
        registerListener();
    }

    public void setData(List<String> selectItems, int position) {
        this.selectItems = selectItems;
        this.position = position;
    }

    @Override
    public void show() {
        // super.show runs onCreate the first time, so house is only set after this call. The
        // adapter is rebuilt here so that a list passed to setData after creation is the one
        // shown.
        super.show();
        HRServiceWheelAdapter levelAdapter = new HRServiceWheelAdapter(selectItems);
        house.setAdapter(levelAdapter);
        house.setCurrentItem(position);
    }

    public interface ServiceLayoutWheelListener {

        void updateLayoutUI(String content, int index);

        void cancelLayoutWheelDialog();

    }

}

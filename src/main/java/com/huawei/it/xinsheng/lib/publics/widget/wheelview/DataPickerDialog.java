/*
 * Shows a dialog of up to five data wheels whose labels, title, colors and data come from a
 * PickerConfig filled in by Builder. onCreateDialog first writes the localized label strings into
 * both the shared DefaultConfig and this dialog's config, then inflates the layout, wires the
 * cancel and sure buttons and hands the view to DataWheel. Pressing sure reads the current
 * position of all five wheels, passes them to the config's OnDataSetListener, and dismisses the
 * dialog. Cancel, back, or a touch outside only dismiss the dialog and do not call the listener.
 */
package com.huawei.it.xinsheng.lib.publics.widget.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseDialogFragment;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.config.DefaultConfig;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.config.PickerConfig;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnDataSetListener;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.listener.OnUpdateChangeListener;
import com.huawei.it.xinsheng.lib.widget.R;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

/**
 * Picker dialog with up to five data wheels.
 */
public class DataPickerDialog extends AppBaseDialogFragment implements View.OnClickListener {

    private final String TAG = this.getClass().getSimpleName();

    private DataWheel mDataWheel;

    /**
     * Changed only by show(boolean, ...); updateMode applies the same white background whatever
     * this value is.
     */
    private boolean mIsDay = true;

    /**
     * Set once, through newIntance, before the dialog exists; initDefaultConfig and initView
     * dereference it without a null check.
     */
    PickerConfig mPickerConfig;

    /**
     * Stays null until initView runs, which is why updateMode checks it: show(boolean, ...) may
     * call updateMode before any view is inflated.
     */
    private View mLinearWheel;

    /**
     * Writes each label both to the process-wide DefaultConfig singleton and to this dialog's
     * config. Any cancel or sure text already on the config is overwritten. It must run before
     * initView, which reads these strings for the buttons.
     */
    private void initDefaultConfig() {
        DefaultConfig.INSTANCE.setCANCEL(ResourceUtils.getString(R.string.picker_cancel));
        mPickerConfig.setMCancelString(ResourceUtils.getString(R.string.picker_cancel));

        DefaultConfig.INSTANCE.setSURE(ResourceUtils.getString(R.string.picker_sure));
        mPickerConfig.setMSureString(ResourceUtils.getString(R.string.picker_sure));

        DefaultConfig.INSTANCE.setYEAR(ResourceUtils.getString(R.string.picker_year));
        mPickerConfig.setMYear(ResourceUtils.getString(R.string.picker_year));

        DefaultConfig.INSTANCE.setMONTH(ResourceUtils.getString(R.string.picker_month));
        mPickerConfig.setMMonth(ResourceUtils.getString(R.string.picker_month));

        DefaultConfig.INSTANCE.setDAY(ResourceUtils.getString(R.string.picker_day));
        mPickerConfig.setMDay(ResourceUtils.getString(R.string.picker_day));

        DefaultConfig.INSTANCE.setHOUR(ResourceUtils.getString(R.string.picker_hour));
        mPickerConfig.setMHour(ResourceUtils.getString(R.string.picker_hour));

        DefaultConfig.INSTANCE.setMINUTE(ResourceUtils.getString(R.string.picker_minute));
        mPickerConfig.setMMinute(ResourceUtils.getString(R.string.picker_minute));

    }

    private void initialize(PickerConfig pickerConfig) {
        mPickerConfig = pickerConfig;
    }

    /**
     * Private, so dialogs are created only through Builder.build, which guarantees mPickerConfig
     * is set.
     */
    private static DataPickerDialog newIntance(PickerConfig pickerConfig) {
        DataPickerDialog dataPickerDialog = new DataPickerDialog();
        dataPickerDialog.initialize(pickerConfig);
        return dataPickerDialog;
    }

    private void updateMode(boolean isDay) {
        if (mLinearWheel != null) {
            mLinearWheel.setBackgroundResource(android.R.color.white);
        }
    }

    /**
     * DataWheel is built last and can throw IllegalArgumentException when the config lacks a
     * listener that the chosen Type requires. The button and toolbar setup above has already run
     * by then.
     */
    public View initView() {
        View view = inflate(R.layout.timepicker_layout);
        mLinearWheel = view.findViewById(R.id.linear_wheel);
        updateMode(mIsDay);

        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(this);
        TextView sure = (TextView) view.findViewById(R.id.tv_sure);
        sure.setOnClickListener(this);
        TextView title = (TextView) view.findViewById(R.id.tv_title2);
        View toolbar = view.findViewById(R.id.toolbar);
        title.setText(mPickerConfig.getMTitleString());
        cancel.setText(mPickerConfig.getMCancelString());
        sure.setText(mPickerConfig.getMSureString());
        int color = mPickerConfig.getThemeColor();
        toolbar.setBackgroundColor(color);
        mDataWheel = new DataWheel(view, mPickerConfig);
        return view;
    }

    /**
     * Clicks from views other than the two buttons are ignored.
     */
    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_cancel) {
            Logger2.debug(TAG, "View onClick: tv_cancel");

            dismiss();

        } else if (vid == R.id.tv_sure) {
            Logger2.debug(TAG, "View onClick: tv_sure");

            sureClicked();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden in the host activity's window while the dialog is shown.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        initDefaultConfig();
        Dialog mDialog = new Dialog(getActivity(), R.style.Dialog_NoTitle);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both ways of cancelling only dismiss the dialog, and sureClicked is not run.
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setCancelable(true);
        mDialog.setContentView(initView());
        return mDialog;
    }

    /**
     * Updates the mode flag before showing, so a view inflated later by initView already sees the
     * new value.
     */
    public void show(boolean isDay, Activity actitity, String tag) {
        if (isDay != mIsDay) {
            mIsDay = isDay;
            updateMode(isDay);
        }
        show(actitity, tag);
    }

    /**
     * The values passed on are wheel positions, not labels. For example, a year wheel on its
     * fourth item gives year = 3. Wheels hidden by the Type are still read, and they report their
     * own current position.
     */
    public void sureClicked() {
        int year = mDataWheel.getWheel1Data();
        int month = mDataWheel.getWheel2Data();
        int day = mDataWheel.getWheel3Data();
        int hour = mDataWheel.getWheel4Data();
        int minute = mDataWheel.getWheel5Data();
        // A missing callback is allowed: the dialog still dismisses, and the selection is dropped.
        if (mPickerConfig.getMCallBack2() != null)
            mPickerConfig.getMCallBack2().onDateSet(this, year, month, day, hour, minute);
        dismiss();
    }

    /**
     * Collects settings into one PickerConfig, which build hands to the new dialog as the same
     * object.
     */
    public static class Builder {

        PickerConfig pickerConfig;

        public Builder() {
            pickerConfig = new PickerConfig();
        }

        public Builder setType(Type type) {
            pickerConfig.setMType(type);
            return this;
        }

        public Builder setWheelItemTextNormalColor(int normalColor) {
            pickerConfig.setWheelTVNormalColor(normalColor);
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int selectorColor) {
            pickerConfig.setWheelTVSelectorColor(selectorColor);
            return this;
        }

        public Builder setWheelItemTextSize(int wheelItemTextSize) {
            pickerConfig.setMWheelTVSize(wheelItemTextSize);
            return this;
        }

        public Builder setCyclic(boolean isCyclic) {
            pickerConfig.setCyclic(isCyclic);
            return this;
        }


        /**
         * Takes the title text itself, which initView puts in the title view.
         */
        public Builder setTitleStringId(String titleString) {
            pickerConfig.setMTitleString(titleString);
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            pickerConfig.setThemeColor(themeColor);
            return this;
        }


        /**
         * The index selects the wheel this listener supplies data for: 0 is the first column.
         * DataWheel reads slots 0 to 4.
         */
        public Builder setUpdateChangeListener(int index, OnUpdateChangeListener listener) {
            pickerConfig.getMWheelChangedListeners()[index] = listener;
            return this;
        }

        public Builder setCallBack(OnDataSetListener callBack) {
            pickerConfig.setMCallBack2(callBack);
            return this;
        }

        public DataPickerDialog build() {
            return DataPickerDialog.newIntance(pickerConfig);
        }
    }
}

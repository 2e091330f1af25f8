/*
 * Inflates the day or night house-lease form into itself and keeps references to a radio group, a
 * type row, a type TextView and nine HREditText inputs. bindListeners registers helper listener
 * objects that are each built with a reference to this layout. showModelPicker, createModelAdapter
 * and setHouseType are non-private so those helpers can call back into the layout: one builds and
 * shows a wheel picker, one supplies its adapter, and one writes the chosen type label.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.service;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.util.ViewHelper;
import com.huawei.it.xinsheng.lib.publics.publics.config.NightModeHelper;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.DataPickerDialog;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.data.Type;

/**
 * 房屋租赁
 */
public class HouseLeaseLayout extends BaseLayout {
    private RadioGroup typeGroup;

    private LinearLayout typeLayout;

    TextView houseTypeView;

    private HREditText area;

    private HREditText where;

    private HREditText what;

    private HREditText money;

    private HREditText adminMoney;

    private HREditText cTime;

    private HREditText contact;

    private HREditText personPhone;

    private HREditText phone;

    String[] houseModels;

    DataPickerDialog modelPicker;

    Context context;

    String wholeLetLabel;

    public HouseLeaseLayout(Context context) {
        super(context);
        // These assignments run only after BaseLayout's constructor has already called initViews
        // and bindListeners, so during those calls context, wholeLetLabel and houseModels are
        // still null; use getContext() there.
        this.context = context;
        this.wholeLetLabel = context.getString(R.string.whole_let);

        // Read once per layout instance from the house_model string array resource.
        houseModels = context.getResources().getStringArray(R.array.house_model);
    }

    @Override
    public void initViews() {
        int resId = NightModeHelper.isDayMode(getContext()) ? R.layout.house_lease_fragment
                : R.layout.house_lease_fragment_night;

        View houseLeaseLayout = LayoutInflater.from(getContext()).inflate(resId, this, true);

        // bindListeners dereferences typeGroup and typeLayout, so both layout variants must
        // contain C1 and house_type_ll or construction fails.
        typeGroup = (RadioGroup) ViewHelper.findView(houseLeaseLayout, R.id.C1);
        typeLayout = (LinearLayout) ViewHelper.findView(houseLeaseLayout, R.id.house_type_ll);
        houseTypeView = (TextView)ViewHelper.findView(houseLeaseLayout, R.id.house_type);
        area = (HREditText)ViewHelper.findView(houseLeaseLayout, R.id.house_area);
        where = (HREditText)ViewHelper.findView(houseLeaseLayout, R.id.house_where);
        what = (HREditText)ViewHelper.findView(houseLeaseLayout, R.id.house_what);
        money = (HREditText)ViewHelper.findView(houseLeaseLayout, R.id.house_money);
        adminMoney = (HREditText)ViewHelper.findView(houseLeaseLayout, R.id.house_admin_money);
        cTime = (HREditText)ViewHelper.findView(houseLeaseLayout, R.id.house_cTime);
        contact = (HREditText)ViewHelper.findView(houseLeaseLayout, R.id.C2);
        personPhone = (HREditText)ViewHelper.findView(houseLeaseLayout, R.id.phone_person_51);
        phone = (HREditText)ViewHelper.findView(houseLeaseLayout, R.id.phone);
    }

    @Override
    public void bindListeners() {
        typeGroup.setOnCheckedChangeListener(new TypeCheckListener(this));
        typeLayout.setOnClickListener(new TypeClickListener(this));
    }

    /**
     * A new single-column, non-cyclic picker is built on every call, replaces the previous one
     * in modelPicker, and is shown over the activity that holds this layout.
     */
    final void showModelPicker() {
        // Column index 0 is the only column of a COLUMN_ONE picker; ModelPickListener is attached
        // to that column and ModelSelectListener is set as the builder's callback.
        modelPicker = new DataPickerDialog.Builder()
                .setCyclic(false)
                .setTitleStringId(context.getString(R.string.select_house_model))
                .setThemeColor(getResources().getColor(R.color.xs_orange))
                .setType(Type.COLUMN_ONE)
                .setWheelItemTextNormalColor(getResources().getColor(R.color.timetimepicker_default_text_color))
                .setWheelItemTextSize(12)
                .setUpdateChangeListener(0, new ModelPickListener(this)).setCallBack(new ModelSelectListener(this)).build();
        // The cast needs this layout to have been created with an Activity context; any other
        // Context throws ClassCastException here.
        modelPicker.show(NightModeHelper.isDayMode(context), (Activity) getContext(), "houseModel");
    }

    /**
     * Each call returns a new HouseModelAdapter bound to this layout and the stored context.
     */
    final DataWheelAdapter createModelAdapter() {
        return new HouseModelAdapter(this, context);
    }

    /**
     * Needs houseTypeView, which initViews has already set by the time the constructor returns.
     */
    public void setHouseType(String houseType) {
        houseTypeView.setText(houseType);
    }

}

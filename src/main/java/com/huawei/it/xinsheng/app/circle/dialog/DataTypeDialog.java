/*
 * Shows a bottom dialog with a wheel picker holding three data type labels (character, digital,
 * date). onCreate inflates the layout, looks up the views, builds the label list and its adapter,
 * and wires the two buttons, in that order. Cancel closes the dialog without a callback. OK passes
 * the label under the wheel and its index to the registered listener, then dismisses.
 */
package com.huawei.it.xinsheng.app.circle.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.lib.widget.view.WheelView;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;

import com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.activityView.CircleDataTypeAdapter;

import app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class DataTypeDialog extends BottomDialog implements View.OnClickListener {

    public TextView cancelView;
    public TextView okView;
    public WheelView wheelView;
    public List<String> dataTypes;
    public OnDataTypeSelectedListener listener;

    /**
     * 监听接口回调
     */
    public interface OnDataTypeSelectedListener {
        void onDataTypeSelected(String dataType,int position);
    }

    public DataTypeDialog(Context context) {
        super(context, R.style.MyBackDialog);
    }

    public final int getLayoutId() {
        return R.layout.select_data_type;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // initView must run first, because initData and initListener both use the views it looks
        // up.
        initView();
        initData();
        initListener();
    }

    public void setListener(OnDataTypeSelectedListener listener) {
        this.listener = listener;

    }

    /**
     * Labels are added in a fixed order, so wheel index 0, 1 and 2 map to the same indexes in
     * dataTypes.
     */
    public final void initData() {
        dataTypes = new ArrayList<String>();
        dataTypes.add(ResourceUtils.getString(R.string.circle_activity_data_char));
        dataTypes.add(ResourceUtils.getString(R.string.circle_activity_data_digital));
        dataTypes.add(ResourceUtils.getString(R.string.circle_activity_data_date));
        CircleDataTypeAdapter adapter = new CircleDataTypeAdapter(dataTypes);

        wheelView.setAdapter(adapter);

    }

    public final void initListener() {
        cancelView.setOnClickListener(this);
        okView.setOnClickListener(this);

    }

    public final void initView() {
        cancelView = (TextView) findViewById(R.id.tv_select_cancel);
        okView = (TextView) findViewById(R.id.tv_select_ok);
        wheelView = (WheelView) findViewById(R.id.data_type_wheel);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_select_cancel) {
            cancel();
        } else if (id == R.id.tv_select_ok) {

            // The wheel index also picks the label, so item 2 reports the date label with position
            // 2.
            int position = wheelView.getCurrentItem();
            String dataType = dataTypes.get(wheelView.getCurrentItem());
            // The listener is called without a null check, so setListener must be called before OK
            // can be tapped.
            listener.onDataTypeSelected(dataType,position);
            dismiss();
        }
    }

}

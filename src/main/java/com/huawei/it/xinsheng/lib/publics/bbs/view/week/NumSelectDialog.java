/*
 * Bottom dialog with a single non-cyclic wheel over a list of integers; confirm reports the
 * selected index to a listener. The constructor only stores the list; onCreate sets the layout,
 * finds the buttons and wheel, then fills the wheel and subscribes to its changes, which keep
 * position up to date.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.week;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.widget.view.WheelView;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import java.util.ArrayList;

/**
 * 下拉框滚动列表ui
 */

public class NumSelectDialog extends BottomDialog implements View.OnClickListener, WheelView.OnWheelChangedListener {

    private static final int VISIBLE_NUMBER = 5;

    private WheelView mWheelView;
    private OnNumSelectedListener mOnSelectedListener;
    private Context context;
    private ArrayList<Integer> numList;
    /**
     * Index, not value, of the chosen item; it starts at 0 and is also the wheel's first selected
     * item in onCreate.
     */
    private int position = 0;


    public NumSelectDialog(Context context, int theme,ArrayList<Integer> numList) {
        super(context, theme);     // 有主题
        this.context = context;
        this.numList = numList;

    }

    private void initContentView() {
        findViewById(R.id.btn_num_cancel).setOnClickListener(this);
        findViewById(R.id.btn_num_confirm).setOnClickListener(this);
        mWheelView = (WheelView) findViewById(R.id.num_wheel);
    }

    //设置滚轮控件的数据
    private void setWheelData(WheelView wheel, ArrayList<Integer> numsStringListList, int preSectEedtVer, boolean needEvevt) {
        WeekNumWheelAdapter months = new WeekNumWheelAdapter(numsStringListList);
        wheel.setAdapter(months);
        wheel.setVisibleItems(VISIBLE_NUMBER);
        wheel.setCyclic(false);

        if (needEvevt) {
            wheel.addChangingListener(this);
        }
        wheel.setCurrentItem(preSectEedtVer);
    }

    public void setListener(OnNumSelectedListener listener) {
        this.mOnSelectedListener = listener;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        position = mWheelView.getCurrentItem();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_num_cancel) {
            cancel();
        } else if (viewId == R.id.btn_num_confirm) {
            mOnSelectedListener.onSelected(position);
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ModeInfo.isDay();
            setContentView(R.layout.select_num);
        initContentView();
        // 数据设置
        setWheelData(mWheelView, numList, position, true);
    }

    /**
     * position is an index into the numList given to the constructor.
     */
    public interface OnNumSelectedListener {
        void onSelected(int position);
    }
}

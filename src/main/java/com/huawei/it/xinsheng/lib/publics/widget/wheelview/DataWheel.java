/*
 * Builds up to five cascaded WheelViews and keeps them in step, taking each wheel's adapter from
 * the matching OnUpdateChangeListener slot in PickerConfig. The listener for wheel n receives the
 * current positions of all wheels to its left, so setup runs in fixed order: find the views, hide
 * unused columns and check the required listeners, then fill wheels 1 to 5 left to right. Change
 * listeners refresh later wheels whenever an earlier one moves. The getters expose raw positions
 * for the dialog's sure button.
 */
package com.huawei.it.xinsheng.lib.publics.widget.wheelview;

import android.view.View;

import com.huawei.it.xinsheng.lib.publics.widget.wheelview.adapters.DataWheelAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.config.PickerConfig;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.utils.Utils;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel.OnWheelChangedListener;
import com.huawei.it.xinsheng.lib.publics.widget.wheelview.wheel.WheelView;
import com.huawei.it.xinsheng.lib.widget.R;

public class DataWheel {

    private WheelView mWheelView1;
    private WheelView mWheelView2;
    private WheelView mWheelView3;
    private WheelView mWheelView4;
    private WheelView mWheelView5;

    private PickerConfig mPickerConfig;

    /**
     * Replaced every time the matching wheel is refreshed. A slot stays at its last value, or
     * null, when the listener returns null.
     */
    private DataWheelAdapter mAdapter1;
    private DataWheelAdapter mAdapter2;
    private DataWheelAdapter mAdapter3;
    private DataWheelAdapter mAdapter4;
    private DataWheelAdapter mAdapter5;

    public DataWheel(View view, PickerConfig pickerConfig) {
        this.mPickerConfig = pickerConfig;
        initialize(view);
    }

    /**
     * Checks only the leading count slots and throws on the first empty one. The message carries
     * that zero-based index.
     */
    private void checkAdapterAvailable(int count) {
        for (int i = 0; i < count; i++) {
            if (mPickerConfig.getMWheelChangedListeners()[i] == null)
                throw new IllegalArgumentException("必须设置第" + i + "个UpdateChangeListener");
        }
    }


    /**
     * init five WheelViews.
     */
    public void initView(View view) {
        mWheelView1 = (WheelView) view.findViewById(R.id.year);
        mWheelView2 = (WheelView) view.findViewById(R.id.month);
        mWheelView3 = (WheelView) view.findViewById(R.id.day);
        mWheelView4 = (WheelView) view.findViewById(R.id.hour);
        mWheelView5 = (WheelView) view.findViewById(R.id.minute);
        // The number of leading listener slots that must be set. For example, COLUMN_TWO requires
        // slots 0 and 1 and hides wheels 3 to 5, while ALL hides none. Any other Type value leaves
        // count at 0, so nothing is checked or hidden. A null Type makes the switch throw
        // NullPointerException.
        int count = 0;
        switch (mPickerConfig.getMType()) {
            case ALL:
                count = 5;
                checkAdapterAvailable(count);

                break;
            case COLUMN_ONE:
                count = 1;
                checkAdapterAvailable(count);
                Utils.hideViews(mWheelView2, mWheelView3, mWheelView4, mWheelView5);
                break;
            case COLUMN_TWO:
                count = 2;
                checkAdapterAvailable(count);
                Utils.hideViews(mWheelView3, mWheelView4, mWheelView5);
                break;
            case COLUMN_THREE:
                count = 3;
                checkAdapterAvailable(count);
                Utils.hideViews(mWheelView4, mWheelView5);
                break;
            case COLUMN_FOUR:
                count = 4;
                checkAdapterAvailable(count);
                Utils.hideViews(mWheelView5);
                break;
        }
        // Each wheel gets the refresh listeners for every wheel to its right. Moving wheel 1
        // therefore runs updateWheel2 through updateWheel5, and moving wheel 3 runs updateWheel4
        // and updateWheel5. Wheel 5 gets none. These refreshes do not check visibility, so a
        // hidden wheel is rebuilt whenever its slot holds a listener.
        mWheelView1.addChangingListener(WheelView1Listener);
        mWheelView1.addChangingListener(WheelView2Listener);
        mWheelView1.addChangingListener(WheelView3Listener);
        mWheelView1.addChangingListener(WheelView4Listener);
        mWheelView2.addChangingListener(WheelView2Listener);
        mWheelView2.addChangingListener(WheelView3Listener);
        mWheelView2.addChangingListener(WheelView4Listener);
        mWheelView3.addChangingListener(WheelView3Listener);
        mWheelView3.addChangingListener(WheelView4Listener);
        mWheelView4.addChangingListener(WheelView4Listener);
    }


    /**
     * The order matters because initWheelN reads the positions that the earlier wheels were just
     * set to.
     */
    public void initialize(View view) {
        initView(view);
        initWheel1();
        initWheel2();
        initWheel3();
        initWheel4();
        initWheel5();
    }

    /**
     * The first wheel depends on no other wheel, so it calls the no-argument onUpdateData. Unlike
     * wheels 2 to 5, it never receives the config's cyclic setting.
     */
    private void initWheel1() {
        if (mPickerConfig.getMWheelChangedListeners()[0] != null) {
            mAdapter1 = mPickerConfig.getMWheelChangedListeners()[0].onUpdateData();
            if (mAdapter1 != null) {
                mAdapter1.setConfig(mPickerConfig);
                mWheelView1.setViewAdapter(mAdapter1);
                mWheelView1.setCurrentItem(mAdapter1.getCurrentShowPosition());
            }
        }
    }

    /**
     * Columns hidden by initView are skipped. Cyclic mode is set only when the listener produced
     * an adapter.
     */
    private void initWheel2() {
        if (mWheelView2.getVisibility() == View.GONE) return;
        updateWheel2();
        if (mAdapter2 != null) mWheelView2.setCyclic(mPickerConfig.getCyclic());
    }

    private void initWheel3() {
        if (mWheelView3.getVisibility() == View.GONE) return;
        updateWheel3();
        if (mAdapter3 != null) mWheelView3.setCyclic(mPickerConfig.getCyclic());
    }

    private void initWheel4() {
        if (mWheelView4.getVisibility() == View.GONE) return;
        updateWheel4();
        if (mAdapter4 != null) mWheelView4.setCyclic(mPickerConfig.getCyclic());
    }

    private void initWheel5() {
        if (mWheelView5.getVisibility() == View.GONE) return;
        updateWheel5();
        if (mAdapter5 != null) mWheelView5.setCyclic(mPickerConfig.getCyclic());
    }

    /**
     * Ignores oldValue and newValue, and recomputes wheel 2 from wheel 1's current position.
     */
    private OnWheelChangedListener WheelView1Listener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateWheel2();
        }
    };

    private OnWheelChangedListener WheelView2Listener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateWheel3();
        }
    };

    private OnWheelChangedListener WheelView3Listener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateWheel4();
        }
    };

    private OnWheelChangedListener WheelView4Listener = new OnWheelChangedListener() {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            updateWheel5();
        }
    };

    /**
     * Every refresh resets wheel 2 to the new adapter's getCurrentShowPosition, so the previous
     * selection is not carried over. For example, with wheel 1 on item 3 the call is
     * onUpdateData(3).
     */
    private void updateWheel2() {
        if (mPickerConfig.getMWheelChangedListeners()[1] != null) {
            mAdapter2 = mPickerConfig.getMWheelChangedListeners()[1].onUpdateData(mWheelView1.getCurrentItem());
            if (mAdapter2 != null) {
                mAdapter2.setConfig(mPickerConfig);
                mWheelView2.setViewAdapter(mAdapter2);
                mWheelView2.setCurrentItem(mAdapter2.getCurrentShowPosition());
            }
        }
    }

    /**
     * Wheel 3's data depends on the positions of wheels 1 and 2, in that argument order.
     */
    private void updateWheel3() {
        if (mPickerConfig.getMWheelChangedListeners()[2] != null) {
            mAdapter3 = mPickerConfig.getMWheelChangedListeners()[2]
                    .onUpdateData(mWheelView1.getCurrentItem(), mWheelView2.getCurrentItem());
            if (mAdapter3 != null) {
                mAdapter3.setConfig(mPickerConfig);
                mWheelView3.setViewAdapter(mAdapter3);
                mWheelView3.setCurrentItem(mAdapter3.getCurrentShowPosition());
            }
        }
    }

    /**
     * Wheel 4's data depends on the positions of wheels 1, 2 and 3, in that argument order.
     */
    private void updateWheel4() {
        if (mPickerConfig.getMWheelChangedListeners()[3] != null) {
            mAdapter4 = mPickerConfig.getMWheelChangedListeners()[3]
                    .onUpdateData(mWheelView1.getCurrentItem(), mWheelView2.getCurrentItem(), mWheelView3.getCurrentItem());
            if (mAdapter4 != null) {
                mAdapter4.setConfig(mPickerConfig);
                mWheelView4.setViewAdapter(mAdapter4);
                mWheelView4.setCurrentItem(mAdapter4.getCurrentShowPosition());
            }
        }
    }

    /**
     * Wheel 5 receives all four earlier positions. For example, with wheels 1 to 4 at 2, 0, 14 and
     * 9, slot 4 gets onUpdateData(2, 0, 14, 9).
     */
    private void updateWheel5() {
        if (mPickerConfig.getMWheelChangedListeners()[4] != null) {
            mAdapter5 = mPickerConfig.getMWheelChangedListeners()[4]
                    .onUpdateData(mWheelView1.getCurrentItem(), mWheelView2.getCurrentItem(), mWheelView3.getCurrentItem(), mWheelView4.getCurrentItem());
            if (mAdapter5 != null) {
                mAdapter5.setConfig(mPickerConfig);
                mWheelView5.setViewAdapter(mAdapter5);
                mWheelView5.setCurrentItem(mAdapter5.getCurrentShowPosition());
            }
        }
    }


    /**
     * Each getter returns the wheel's current position, not its value. Hidden wheels still report
     * their own position.
     */
    public int getWheel1Data() {
        return mWheelView1.getCurrentItem();
    }

    public int getWheel2Data() {
        return mWheelView2.getCurrentItem();
    }


    public int getWheel3Data() {
        return mWheelView3.getCurrentItem();
    }

    public int getWheel4Data() {
        return mWheelView4.getCurrentItem();
    }


    public int getWheel5Data() {
        return mWheelView5.getCurrentItem();
    }


}

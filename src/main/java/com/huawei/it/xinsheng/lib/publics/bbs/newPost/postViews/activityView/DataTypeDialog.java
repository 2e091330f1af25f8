/*
 * Bottom dialog that lets the user pick one of three fixed data-type labels from a wheel and
 * passes the choice back through a callback. onCreate inflates the layout, then looks up the
 * views, fills the wheel and wires the two buttons, in that order, since initData and initListener
 * use the views found by initView. Cancel closes the dialog with no callback. OK reads the wheel's
 * current index, looks the label up in the same list the adapter shows, and hands both to the
 * listener before dismissing.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.newPost.postViews.activityView;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.BottomDialog;
import com.huawei.it.xinsheng.lib.widget.view.WheelView;

import z.td.component.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class DataTypeDialog extends BottomDialog implements View.OnClickListener
{
    private final String TAG = getClass().getSimpleName();
    private WheelView dataTypeWheel;
    private List<String> list;
    private OnSelectedListener mOnSelectedListener;
    private TextView tvSelectCancel;
    private TextView tvSelectOk;

    public interface OnSelectedListener
    {
        void onSelected(String value, int position);
    }

    public DataTypeDialog(Context context)
    {
        super(context, R.style.MyBackDialog);
    }

    private int getLayoutId()
    {
        return R.layout.select_data_type;
    }

    /**
     * The list is kept as a field because onClick maps the wheel index back to a label through it;
     * the adapter wraps this same list.
     */
    private void initData()
    {
        this.list = new ArrayList();
        this.list.add("字符");
        this.list.add("数字");
        this.list.add("日期");
        this.dataTypeWheel.setAdapter(new CircleDataTypeAdapter(this.list));
    }

    private void initListener()
    {
        this.tvSelectCancel.setOnClickListener(this);
        this.tvSelectOk.setOnClickListener(this);
    }

    private void initView()
    {
        this.tvSelectCancel = (TextView) findViewById(R.id.tv_select_cancel);
        this.tvSelectOk = (TextView) findViewById(R.id.tv_select_ok);
        this.dataTypeWheel = (WheelView) findViewById(R.id.data_type_wheel);
    }

    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.tv_select_cancel)
        {
            Logger2.debug(this.TAG, "View onClick: tv_select_cancel");
            cancel();
            return;
        }
        if (id == R.id.tv_select_ok)
        {
            Logger2.debug(this.TAG, "View onClick: tv_select_ok");
            int currentItem = this.dataTypeWheel.getCurrentItem();
            String value = this.list.get(this.dataTypeWheel.getCurrentItem());
            // The listener is called without a null check, so setListener must have been called
            // before OK can be tapped.
            this.mOnSelectedListener.onSelected(value, currentItem);
            dismiss();
        }
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(getLayoutId());
        initView();
        initData();
        initListener();
    }

    public void setListener(OnSelectedListener onSelectedListener)
    {
        this.mOnSelectedListener = onSelectedListener;
    }
}

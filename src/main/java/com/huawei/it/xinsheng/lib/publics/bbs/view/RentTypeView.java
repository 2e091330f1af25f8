/*
 * Two-button chooser for rental type that keeps its own String value, WHOLE or JOINT, in step with
 * which RadioButton is checked. Clicks update both the check state and the value, setValue pushes
 * a value in from outside, and getValue reads it back. WHOLE is the starting value.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

public class RentTypeView extends LinearLayout implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    public static final String WHOLE = "整租";
    public static final String JOINT = "合租";
    private RadioButton rbWhole;
    private RadioButton rbJoint;
    /**
     * Holds what getValue returns; it is not read from the buttons, so the value and the checks
     * change together only in onClick and setValue.
     */
    private String rent_type = WHOLE;

    public RentTypeView(Context context) {
        super(context);
        initView(context);
    }

    public RentTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RentTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        ResourceUtils.inflate(context, R.layout.rent_type, this);
        rbWhole = (RadioButton) findViewById(R.id.rb_whole);
        rbWhole.setOnClickListener(this);
        rbJoint = (RadioButton) findViewById(R.id.rb_joint);
        rbJoint.setOnClickListener(this);
        setChecked(R.id.rb_whole);
    }

    /**
     * Works as a hand-made radio group: clears both buttons, then checks the one with the given
     * id, which must be one of the two.
     */
    private void setChecked(int id) {
        rbWhole.setChecked(false);
        rbJoint.setChecked(false);
        RadioButton rb = (RadioButton) findViewById(id);
        rb.setChecked(true);
    }

    public String getValue() {
        return rent_type;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rb_whole) {
            setChecked(R.id.rb_whole);
            rent_type = WHOLE;
            Logger2.debug(TAG, "View onClick: rb_whole");
        } else if (v.getId() == R.id.rb_joint) {
            setChecked(R.id.rb_joint);
            rent_type = JOINT;
            Logger2.debug(TAG, "View onClick: rb_joint");
        }
    }

    /**
     * Stores any string; for example setValue("x") leaves the previous check in place, but
     * getValue then returns "x".
     */
    public void setValue(String value) {
        this.rent_type = value;
        if (WHOLE.equals(value)) {
            setChecked(R.id.rb_whole);
        } else if (JOINT.equals(value)) {
            setChecked(R.id.rb_joint);
        }
    }

    /**
     * Changes only the labels; getValue still returns WHOLE or JOINT.
     */
    public void setValueNames(String oneName, String twoName) {
        rbWhole.setText(oneName);
        rbJoint.setText(twoName);
    }

}

/*
 * Lets the user pick a department by tapping this key-value row. The click opens
 * SelectDepartmentDialog, which calls onSelected back. The view then stores the chosen pair, shows
 * it as the value text and notifies the update listener. setOnUpdateListener must be called before
 * any selection completes, since onSelected dereferences the listener with !!.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view

import android.content.Context
import android.util.AttributeSet
import com.huawei.it.xinsheng.lib.publics.R
import com.huawei.it.xinsheng.lib.publics.bbs.bean.DepartmentBean
import com.huawei.it.xinsheng.lib.publics.bbs.view.department.SelectDepartmentDialog

/**
 * @description 选择部门（一级部门，可选二级部门）
 */
class SelectDepartmentView : KeyValueView, SelectDepartmentDialog.OnSelectedListener {

    private var mOnUpdateListener: OnUpdateListener? = null

    var firstClass: DepartmentBean? = null
        private set
    var secondClass: DepartmentBean? = null
        private set

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        setKey(R.string.department)

        setOnClickListener {
            // Hands the dialog the current selection and this view as its OnSelectedListener. Both
            // values are null before the first pick.
            SelectDepartmentDialog(context, firstClass, secondClass, this).show()
        }
    }

    override fun onSelected(firstClass: DepartmentBean, secondClass: DepartmentBean?) {
        this.firstClass = firstClass
        this.secondClass = secondClass

        hideKey()
        // With both levels, for example "A" and "B", the value reads "A-B". With no second level
        // it is just "A".
        setValue(if (secondClass != null)
            firstClass.deptName + "-" + secondClass.deptName
        else
            firstClass.deptName)

        mOnUpdateListener!!.onUpdate()
    }

    interface OnUpdateListener {
        /**
         * 选择部门后回调
         */
        fun onUpdate()
    }

    fun setOnUpdateListener(listener: OnUpdateListener) {
        mOnUpdateListener = listener
    }
}

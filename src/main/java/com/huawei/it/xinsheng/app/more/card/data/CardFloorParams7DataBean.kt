/*
 * Carries pid and cid plus a lazily created CardParams7DataBean, and copies them to and from an
 * Android Bundle. When handleIDataStateAble is true, put2Bundle and valueOf also pass the Bundle
 * to each IDataStateAble in mIDataStateAble; clone round-trips through a Bundle with that flag
 * false.
 */
package com.huawei.it.xinsheng.app.more.card.data

import android.os.Bundle

import com.huawei.it.xinsheng.app.more.card.widget.IDataStateAble

import com.huawei.it.xinsheng.news.bean.BaseBean

open class CardFloorParams7DataBean:BaseBean(),Cloneable {
    val mCardParams7DataBean:CardParams7DataBean by lazy { CardParams7DataBean() }
    var pid = ""
    var cid = ""
    var mIDataStateAble:MutableList<IDataStateAble> = arrayListOf()

    /**
     * With a null bundle, pid, cid and the state holders are skipped, but the nested bean still
     * receives the null.
     */
    open fun put2Bundle(mBundle:Bundle?,handleIDataStateAble:Boolean = true) {
        mCardParams7DataBean.put2Bundle(mBundle,handleIDataStateAble)
        mBundle?.let {
            it.putString("pid",pid)
            it.putString("cid",cid)
            if(handleIDataStateAble) {
                mIDataStateAble.forEach {
                    it.put2Bundle(mBundle)
                }
            }
        }
    }

    open fun valueOf(mBundle:Bundle,handleIDataStateAble:Boolean = true):CardFloorParams7DataBean {
        // Missing keys read as empty strings, which match the field defaults.
        pid = mBundle.getString("pid","")
        cid = mBundle.getString("cid","")
        mCardParams7DataBean.valueOf(mBundle,handleIDataStateAble)
        if(handleIDataStateAble) {
            mIDataStateAble.forEach {
                it.valueOf(mBundle)
            }
        }
        return this
    }

    /**
     * Because handleIDataStateAble is false, the copy's mIDataStateAble list starts empty, and the
     * copy is always a plain CardFloorParams7DataBean even when clone is called on a subclass.
     */
    public override fun clone():CardFloorParams7DataBean {
        val mBundle = Bundle()
        put2Bundle(mBundle,false)
        val mCardAnswerTxtUIDataBean = CardFloorParams7DataBean()
        mCardAnswerTxtUIDataBean.valueOf(mBundle,false)
        return mCardAnswerTxtUIDataBean
    }
}

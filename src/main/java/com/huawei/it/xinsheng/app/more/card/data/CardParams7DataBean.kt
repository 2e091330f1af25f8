/*
 * Holds the request and paging state for one post's detail card, and saves it to or restores it
 * from a Bundle. put2Bundle writes the fields under fixed keys and stores the loaded detail's raw
 * response in the shared Cache under "cardDetail". It can also pass the Bundle on to
 * mIDataStateAble. valueOf reads the same keys back and reuses the cached detail only when its tid
 * matches. nowReqP changes only through setNowReqP, which keeps the previous page in nowReqPTmp so
 * a failed request can be undone. clone copies the state by a round trip through a fresh Bundle.
 */
package com.huawei.it.xinsheng.app.more.card.data

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import com.huawei.it.xinsheng.app.more.card.widget.IDataStateAble
import com.huawei.it.xinsheng.lib.publics.publics.nosql.Cache
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams

import app.utils.JsonUtils

import com.huawei.it.xinsheng.news.bean.BaseBean

open class CardParams7DataBean : BaseBean(), Cloneable {
    var gid = "" //版块id
    var tid = "" //帖子id
    var pid = ""//取楼层id。初始可为空
    var cardTypeBean: CardTypeBean? = null //当前卡片的实体bean

    lateinit var cardData: CardDetailDataBean  //当前帖子的实体内容
    var isSecondReq = false //是否二次请求
    var isReqHideData = false //是否请求隐藏内容？true可以请求。false不允许
    var isPatrolModel = false //巡楼模式
    var isTop = 0
    var isSpam = 0//是否已经被屏蔽。0：不屏蔽；1：屏蔽
    var spamCount = 0//被屏蔽回复的个数
    var isSpamFloorType = 0 //0 全部打开   1：正常

    var sort = "asc"//帖子的回复排序  asc ：正序  new ：倒序
    var onlyViewAuthorMaskId: String = ""  //仅看层主
    var skipLocation: String = "-1" //跳转至最近楼层 默认不跳转为-1
    var skipOffset: Int = 0  //跳转至最近楼层 是帖子的第offset楼
    var dataStartP: Int = -1 //请求帖子的开始页
    var dataEndP: Int = -1 //请求帖子的结束页
    var dataAllP: Int = -1 //总共的页数

    //以下是公共存储
    var dataStartPTempS = -1; //请求帖子的开始页
    var dataEndPTempS = -1; //请求帖子的结束页
    var dataAllPTempS = -1; //总共的页数

    //以下是公共存储
    var dataStartPTempN = -1; //请求帖子的开始页
    var dataEndPTempN = -1; //请求帖子的结束页
    var dataAllPTempN = -1; //总共的页数

    private var nowReqP: Int = 1 //当前请求的页数
    var nowReqPTmp: Int = 1//上一次当前请求的页数

    var mIDataStateAble: IDataStateAble? = null
    var requestCount = 0 //当前请求的次数  0：为第一次请求

    open fun open(context: Context) {
        ThreadParams(tid).setGid(gid).open(context)
    }

    open fun put2Bundle(outState: Bundle?, handleIDataStateAble: Boolean = true) {
        // A null Bundle makes this a no-op; nothing is written to the Cache either.
        if (outState == null) return
        outState.putString("gid", gid)
        outState.putString("tid", tid)
        outState.putString("pid", pid)
        outState.putString("sort", sort)
        outState.putString("onlyViewAuthorMaskId", onlyViewAuthorMaskId)
        outState.putString("skipLocation", skipLocation)
        outState.putInt("skipOffset", skipOffset)
        outState.putInt("dataStartP", dataStartP)
        outState.putInt("dataEndP", dataEndP)
        outState.putInt("dataAllP", dataAllP)
        outState.putInt("nowReqP", nowReqP)
        outState.putInt("nowReqPTmp", nowReqPTmp)
        outState.putBoolean("isPatrolModel", isPatrolModel)
        // When cardData is unset, any earlier "cardDetail" entry stays in the Cache, possibly for
        // another post; valueOf filters it by tid.
        if (isCardDetailDataBeanInit()) {
            Cache.put("cardDetail", cardData._response)
        }

        cardTypeBean?.also {
            outState.putSerializable("_cardTypeBean", it)
        }
        if (handleIDataStateAble) {
            mIDataStateAble?.put2Bundle(outState)
        }
    }

    open fun valueOf(bundle: Bundle, handleIDataStateAble: Boolean = true): CardParams7DataBean {
        // An already-set gid wins over the Bundle.
        if (TextUtils.isEmpty(gid)) gid = bundle.getString("gid", "")
        tid = bundle.getString("tid", tid)
        isSpam = bundle.getInt("isSpam", isSpam)
        // Defaults to "" rather than the current pid, so a Bundle without the key clears it.
        pid = bundle.getString("pid", "")
        sort = bundle.getString("sort", sort)
        onlyViewAuthorMaskId = bundle.getString("onlyViewAuthorMaskId", onlyViewAuthorMaskId)
        skipLocation = bundle.getString("skipLocation", skipLocation)
        skipOffset = bundle.getInt("skipOffset", skipOffset)
        dataStartP = bundle.getInt("dataStartP", dataStartP)
        dataEndP = bundle.getInt("dataEndP", dataEndP)
        dataAllP = bundle.getInt("dataAllP", dataAllP)
        // setNowReqP shifts the old page into nowReqPTmp, and the next line then overrides it from
        // the Bundle. Example: now=1, Bundle nowReqP=3, nowReqPTmp=2 gives tmp=1, now=3, then
        // tmp=2.
        setNowReqP(bundle.getInt("nowReqP", nowReqP))
        nowReqPTmp = bundle.getInt("nowReqPTmp", nowReqPTmp)
        isPatrolModel = bundle.getBoolean("isPatrolModel", isPatrolModel)

        val detailData = Cache.get("cardDetail")
        // cardData stays as it was when nothing is cached or the cache holds another card.
        if (!TextUtils.isEmpty(detailData)) {
            val cached = JsonUtils.parseObject(detailData, CardDetailDataBean::class.java)
            if (cached.tid == tid) {
                cardData = cached
                cardData._response = detailData
            }
        }

        (bundle.getSerializable("_cardTypeBean") as CardTypeBean?)?.also {
            cardTypeBean = it
        }

        if (handleIDataStateAble) {
            mIDataStateAble?.valueOf(bundle)
        }
        return this
    }

    /**
     * 排序为asc时为正序
     */
    fun isAsc(): Boolean = "asc" == sort

    fun isOnlyView(): Boolean {
        return !TextUtils.isEmpty(onlyViewAuthorMaskId)
    }

    fun onlyViewHasMoreMaskId(): Boolean {
        return onlyViewAuthorMaskId.contains(",")
    }

    //访问未初始化的cardData会抛异常
    fun isCardDetailDataBeanInit(): Boolean {
        // Returns false instead of letting the uninitialized lateinit access escape.
        return try {
            cardData
            true
        } catch (e: Exception) {
            false
        }
    }


    /**
     * Going through setNowReqP stores the page that was in force in nowReqPTmp, so
     * reqErrorRollBack after a failed reload returns to it.
     */
    fun reInitReqStatus() {
        isSpamFloorType = 0
        dataStartP = -1
        dataEndP = -1
        dataAllP = -1
        setNowReqP(1)
    }

    /**
     * Swaps the current and previous pages. Example: now=3, tmp=2 becomes now=2, tmp=3, and a
     * second call swaps them back.
     */
    fun reqErrorRollBack() {
        setNowReqP(nowReqPTmp)
    }

    fun getNowReqP(): Int {
        return nowReqP
    }

    //先记下上一次的请求页，再更新当前请求页
    fun setNowReqP(nowReqP: Int) {
        nowReqPTmp = this.nowReqP
        this.nowReqP = nowReqP
    }

    /**
     * 返回切换后的排序
     */
    fun toggleSort(): String {
        // Only computes the result and never assigns sort. Any value other than "asc" maps to
        // "asc".
        return when (sort) {
            "asc" -> "new"
            else -> "asc"
        }
    }


    override fun clone(): CardParams7DataBean {
        val bundle = Bundle()
        // Passing false leaves mIDataStateAble out. The copy has no delegate, and fields
        // put2Bundle does not write, such as requestCount and the TempS/TempN pages, keep their
        // defaults. This also overwrites the shared "cardDetail" Cache entry, so the copy's
        // cardData is parsed back from it.
        put2Bundle(bundle, false)
        val res = CardParams7DataBean()
        res.valueOf(bundle, false)

        res.gid = gid
        return res
    }

}

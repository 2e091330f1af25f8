/*
 * Opens the thread detail and floor detail screens. Each public skip method builds its intent
 * through the matching get*Intent builder, passes that intent to the optional IHandlerIntent, then
 * starts it on the given context. The builders ask ActivitySkipUtils.getIntent for the XsIntent
 * route and add the ids as string extras. Only the two thread detail builders also pass the intent
 * and tid to ThreadParams.setSingleTop.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams

/**
 * 帖子详情页相关的跳转工具
 */
object ActivitySkipUtilsKtx {

    /**
     * 帖子详情页
     *
     * @param context   活动
     * @param tid       帖子id
     * @param iHandlerIntent  intent接口
     */
    fun cardDetailH5Skip(
        context: Context,
        tid: String,
        iHandlerIntent: IHandlerIntent? = null
    ) {
        val intent = getCardDetailH5Intent(context, tid)
        // Runs before startActivity, so any extras or flags the handler adds reach the launched
        // screen; with a null handler the intent is started unchanged.
        iHandlerIntent?.handleIntent(intent)
        context.startActivity(intent)
    }

    /**
     * 帖子详情页
     *
     * @param context   活动
     * @param tid       帖子id
     * @param syncType  sync_type 参数
     * @param iHandlerIntent  intent接口
     */
    fun cardDetailH5SkipForType(
        context: Context,
        tid: String,
        syncType: String,
        iHandlerIntent: IHandlerIntent? = null
    ) {
        val intent = getCardDetailH5IntentForType(context, tid, syncType)
        iHandlerIntent?.handleIntent(intent)
        context.startActivity(intent)
    }

    /**
     * 帖子楼中楼详情页
     *
     * @param context 活动
     * @param tid     帖子id
     * @param pid     楼层id
     * @param cid     回复楼层id
     * @param iHandlerIntent  intent接口
     */
    fun cardFloorDetailH5Skip(context: Context, tid: String, pid: String, cid: String, gid: String? = null, iHandlerIntent: IHandlerIntent? = null
    ) {
        val intent = getCardFloorDetailH5Intent(context, tid, pid, cid, gid)
        iHandlerIntent?.handleIntent(intent)
        context.startActivity(intent)
    }

    /**
     * Lets callers change the built intent, for example by adding extras or flags, before any skip
     * method launches it.
     */
    interface IHandlerIntent {
        fun handleIntent(intent: Intent)
    }

    fun getCardDetailH5Intent(context: Context, tid: String): Intent {
        val intent = ActivitySkipUtils.getIntent(context, XsIntent.More.MORE_CARDDETAIL)
        intent.putExtra("tid", tid)
        // Called after the tid extra is already on the intent, with the same tid.
        ThreadParams.setSingleTop(intent, tid)
        return intent
    }

    fun getCardDetailH5IntentForType(context: Context, tid: String, syncType: String): Intent {
        val intent = ActivitySkipUtils.getIntent(context,XsIntent.More.MORE_CARDDETAIL)
        intent.putExtra("tid", tid)
        // This is the only difference from getCardDetailH5Intent: the intent also carries the
        // sync_type extra.
        intent.putExtra("sync_type", syncType)
        ThreadParams.setSingleTop(intent, tid)
        return intent
    }

    /**
     * 进入帖子楼中楼详情页
     *
     * @param context
     * @param tid     帖子id
     * @param pid     楼层id
     * @param cid     回复楼层id
     */
    fun getCardFloorDetailH5Intent(context: Context, tid: String, pid: String, cid: String, gid: String?): Intent {
        // Unlike the thread detail builders, this one skips the ThreadParams.setSingleTop step.
        val intent = ActivitySkipUtils.getIntent(context, XsIntent.More.MORE_CARDFLOORDETAIL)
        intent.putExtra("tid", tid)
        intent.putExtra("pid", pid)
        intent.putExtra("cid", cid)
        // TextUtils.isEmpty treats null and "" the same way, so either value adds no gid extra,
        // while a gid of "7" is added.
        if (!TextUtils.isEmpty(gid)) {
            intent.putExtra("gid", gid)
        }
        return intent
    }
}

package com.huawei.it.xinsheng.app.more.card.detail.pk

import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract
import com.huawei.it.xinsheng.app.more.card.detail.IGeneralCardContract.IGeneralCardView as ICardView
import app.component.protocol.publics.callback.impl.HttpResponseCallback
import org.json.JSONObject

/**
 * <br></br> 
 * 类描述:PK属性卡片模块
 */
interface IPkCardContract {
    /**
     * 方法描述：请求接口
     */
    interface IPkCardRequester : IGeneralCardContract.IGeneralCardRequester {
        /**
         * 方法描述：点赞/取消点赞
         * @param pid 回帖ID
         * @param positive 1 或者 2
         * @param call
         */
        fun addLike(pid: String, positive: String, call: HttpResponseCallback<JSONObject>)

        /**
         * 方法描述：请求楼主回复pk接口
         *
         * @param choose 1 或者 2 选项
         */
        fun reqPkChoose(tid: String, choose: String, maskId:String, call: HttpResponseCallback<JSONObject>)
    }

    /**
     * 方法描述：核心业务
     */
    interface IPkCardPresenter : IGeneralCardContract.IGeneralCardPresenter {
        /**
         * 方法描述：点击pk
         * @param positive 是否是正方
         * @param pid 回帖ID
         */
        fun clickPKViewpoint(pid: String, positive: Boolean)

        /**
         * 方法描述：点击pk 楼主回复按钮
         * @param isYes 是否点击了正方
         */
        fun clickReplyHostPk(isYes: Boolean)

        /**
         * 方法描述：楼主回复pk成功后， 操作数据
         */
        fun pkHandleAfterReplyHostSuccess(pid: String, choose: String, maskId: String)
    }

    /**
     * 方法描述：View层
     */
    interface IPkCardView : ICardView<IPkCardPresenter> {
        /**
         * 方法描述：打开楼主回复pk 的编辑页
         */
        fun openPkReplyActivityForResult(tid: String, title: String, fid: String, tclass: String,
                                         realNameReply: Boolean, adduction: String = "", isYes: Boolean, chooseYes: Int)

        /**
         * 方法描述：回调给js 点赞成功
         */
        fun pkPraiseSuccess(pid: String, isHost: Boolean, status: Boolean, pk: String)
    }

    /**
     * 方法描述：供app调用js的接口
     */
    interface IPkAppCallJs : IGeneralCardContract.IGeneralAppCallJs {
        /**
         * 方法描述：点赞成功后通知js页面
         *
         * @param pid        当前回帖id
         * @param isHost     是否是楼主
         * @param status     点赞状态
         * @param pk         点赞的是正方 还是反方
         */
        fun pkPraiseSuccess(pid: String, isHost: Boolean, status: Boolean, pk: String)
    }
}

/*
 * Fetches topic images and reports the outcome to the view callback. requestPictureData packs its
 * arguments into a TopicImagesParam and passes it to ManagerRequest.reqTopicImages. The anonymous
 * callback then takes one of two paths. On success it parses the response into large-image infos
 * and hands them to onPictureDataLoaded with status 1. On error it passes status 0 and the error
 * message to onRequestFailed.
 */
package com.huawei.it.xinsheng.app.bbs.admin

import android.content.Context

import com.huawei.it.xinsheng.app.bbs.request.Parsers
import com.huawei.it.xinsheng.lib.publics.bbs.bean.param.TopicImagesParam
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest
import com.huawei.it.xinsheng.lib.publics.widget.cardview.HandleResult

import module.feature.forum.bbs.board.admin.contract.RecommendPictureCallback
import module.feature.forum.bbs.board.admin.contract.RecommendPicturePresenter

import app.component.protocol.publics.callback.impl.HttpResponseCallback

import org.json.JSONObject

class RecommendSelectPicturePresent(private val view: RecommendPictureCallback) : RecommendPicturePresenter {
    override fun requestPictureData(
        context: Context,
        currentImageId: String,
        tid: String,
        way: String,
        count: String,
        type: Int
    ) {
        // Argument names differ from the request fields: way goes into direction and count goes
        // into rowCount.
        val requestHeader = TopicImagesParam()
        requestHeader.imageId = currentImageId
        requestHeader.tid = tid
        requestHeader.direction = way
        requestHeader.rowCount = count
        requestHeader.type = type
        ManagerRequest.reqTopicImages(context, requestHeader, object : HttpResponseCallback<JSONObject>() {
            public override fun onResponseClass(response: JSONObject) {
                super.onResponseClass(response)
                val result = Parsers.getLargeImageResultObject(response)
                val infos = result.largeImageInfos
                // The result object carries only the status on this path; the parsed images travel
                // as a separate argument.
                val outData = HandleResult<Any>()
                // 1: success
                outData.status = 1
                view.onPictureDataLoaded(outData, infos)
            }

            public override fun onErrorResponse(code: Int, msg: String) {
                super.onErrorResponse(code, msg)
                val outData = HandleResult<Any>()
                // 0: failure
                outData.status = 0
                // Only the failure path fills msg.
                outData.msg = msg
                view.onRequestFailed(outData)
            }
        })
    }
}

package client.module.feature.common.base.support.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.param.TopicImagesParam;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.model.ManagerRequest;

import listener.HttpListener;

/** The large images of thread tid around image imageId, in a direction ("before", "middle", "after"). */
public final class PhotoRequests {

    private PhotoRequests() {
    }

    public static void requestLargeImages(Context context, String tid, String imageId, String direction,
                                          String rowCount, HttpListener listener) {
        TopicImagesParam param = new TopicImagesParam();
        param.setTid(tid);
        param.setImageId(imageId);
        param.setDirection(direction);
        param.setRowCount(rowCount);
        ManagerRequest.reqTopicImages(context, param, listener);
    }
}

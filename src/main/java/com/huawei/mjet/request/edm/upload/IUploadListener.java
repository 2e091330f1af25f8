package com.huawei.mjet.request.edm.upload;

import com.huawei.mjet.request.edm.upload.model.DocVO;

/**
 * Told how an EDM document upload goes.
 */
public interface IUploadListener {

    void uploadProgress(DocVO docVO);

    void uploadSucceed(DocVO docVO);

    void uploadFailure(DocVO docVO);
}

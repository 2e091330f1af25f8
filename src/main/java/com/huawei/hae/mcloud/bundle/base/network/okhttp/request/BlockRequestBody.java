/*
 * Request body that uploads only a slice of a file: length bytes starting at offset, as built by
 * OkHttpRequest when "offset" and "length" headers are present. writeTo opens the file afresh on
 * each call, so the body can be written again, for example by a retry.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.request;

import com.huawei.hae.mcloud.bundle.base.util.IOUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;

final class BlockRequestBody extends RequestBody {

    private final MediaType mContentType;

    private final long offset;

    private final long length;

    private final File file;

    public BlockRequestBody(File file, long offset, long length,
            MediaType contentType) {
        this.file = file;
        this.offset = offset;
        this.length = length;
        this.mContentType = contentType;
    }

    @Override
    public long contentLength() throws IOException {
        return length;
    }

    @Override
    public MediaType contentType() {
        return mContentType;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        BufferedSource buffer = null;
        try {
            source = Okio.source(file);
            buffer = Okio.buffer(source);
            buffer.skip(offset);
            // Copies exactly length bytes; Okio throws EOFException if the file ends first.
            sink.write(buffer, length);
            sink.flush();
        } finally {
            IOUtils.close(source,buffer);
        }
    }
}

/*
 * Request body that streams a whole file, reopening it on each writeTo so it can be written more
 * than once.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.request;

import com.huawei.hae.mcloud.bundle.base.util.IOUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

final class FileRequestBody extends RequestBody {

    private final MediaType mContentType;

    private final File file;
    private final long length;

    public FileRequestBody(File file, MediaType mediaType) {
        this.file = file;
        this.mContentType = mediaType;
        // The size is read once here, and contentLength and writeTo both use this value, so later
        // growth is not sent and a file that shrinks makes the copy fail with EOFException.
        this.length = file.length();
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
        Source fileSource = null;
        Source buffer = null;
        try {
            fileSource = Okio.source(file);
            buffer = Okio.buffer(fileSource);
            sink.write(buffer, length);
            sink.flush();
        } finally {
            IOUtils.close(fileSource, buffer);
        }
    }
}

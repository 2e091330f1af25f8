package com.huawei.svn.sdk.thirdpart.okhttp.internal.spdy;

import java.io.IOException;

/**
 * Handler for incoming SPDY streams.
 */
public interface IncomingStreamHandler {
  /** Refuse all incoming streams. */
  IncomingStreamHandler REFUSE_INCOMING_STREAMS = new IncomingStreamHandler() {
    // Closes each incoming stream at once with REFUSED_STREAM, so no stream from the peer is ever
    // served.
    @Override public void receive(SpdyStream stream) throws IOException {
      stream.close(ErrorCode.REFUSED_STREAM);
    }
  };

  void receive(SpdyStream stream) throws IOException;
}

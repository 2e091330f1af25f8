/*
 * Reads an HTTP response body as GZIP data, inflates it in 4 KB chunks into a growing byte buffer,
 * decodes the whole buffer as UTF-8, and stores the text as the request result.
 */
package com.huawei.it.xinsheng.bbs.http;

import com.huawei.mjet.request.method.MPHttpMethod;
import com.huawei.mjet.request.receiver.MPHttpReceiver;
import com.huawei.mjet.request.receiver.MPHttpResult;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.util.ByteArrayBuffer;

/** 
 * 自定义接收GZIP方式压缩内容
 */
public class XSHttpReceiver extends MPHttpReceiver {

  @Override
  public MPHttpResult receiveHttpResult(MPHttpMethod mpHttpMethod, MPHttpResult result) {
    String content = "";
    InputStream inStream = null ;
    ByteArrayBuffer bt = new ByteArrayBuffer(4096);
    
    try {
      inStream = mpHttpMethod.getInputStream();
      GZIPInputStream zis = new GZIPInputStream(new BufferedInputStream( inStream));
      try {
        byte[] tmp = new byte[1024*4];
        int separesize = 0;
        
        // read returns -1 only at end of stream, and a chunk may be shorter than 4096 bytes, so
        // only separesize bytes are appended each pass.
        while((separesize=zis.read(tmp))!=-1)
        {
          bt.append(tmp,0,separesize);
        }
        
        content = new String(bt.toByteArray(), "utf-8");
      } finally {
        zis.close();
      }
      // Set only after a full decode; on an IOException the result goes back holding whatever it
      // had before.
      result.setResult(content);
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // Closes the raw stream even when the GZIP wrapper was never built, for example if its
      // constructor throws on a body that is not GZIP.
      if (inStream != null) {
        try {
          inStream.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return result;
  }

}

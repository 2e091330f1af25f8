/*
 * Posts a SOAP XML payload as an HTTP POST to the URL and SOAPAction fixed at construction and
 * returns the response body as a single string. sendRequest simply delegates to sendHttpRequest.
 */
package com.huawei.anyoffice.sdk.policy;

import com.huawei.anyoffice.sdk.utils.Pubutils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class SendRequester
{
  private String soapURL = null;
  private String soapAction = null;
  
  public SendRequester(String url, String action)
  {
    this.soapURL = url;
    this.soapAction = action;
  }
  
  public String sendHttpRequest(byte[] soapXML) throws IOException
  {
    InputStreamReader isr = null;
    BufferedReader br = null;
    HttpURLConnection urlcon = null;
    OutputStream postOutputStream = null;
    try
    {
      URL url = new URL(this.soapURL);
      urlcon = (HttpURLConnection)url.openConnection();
      
      // Content-Length is the byte count of the payload, not a character count.
      urlcon.setRequestProperty("Content-Length", 
        String.valueOf(soapXML.length));
      urlcon.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
      urlcon.setRequestProperty("SOAPAction", this.soapAction);
      
      urlcon.setRequestMethod("POST");
      urlcon.setDoOutput(true);
      urlcon.setDoInput(true);
      // Connect and read each time out after 60000 ms, that is one minute.
      urlcon.setConnectTimeout(60000);
      urlcon.setReadTimeout(60000);
      
      postOutputStream = urlcon.getOutputStream();
      postOutputStream.write(soapXML);
      postOutputStream.close();
      
      // HttpURLConnection throws IOException here for error statuses, which the catch below
      // rewraps with its own message.
      isr = new InputStreamReader(urlcon.getInputStream(), StandardCharsets.UTF_8);
      br = new BufferedReader(isr);
      StringBuffer buffer = new StringBuffer();
      String line = br.readLine();
      
      while (line != null)
      {
        // Lines are appended without separators, so line breaks in the response are dropped.
        buffer.append(line);
        line = br.readLine();
      }
      isr.close();
      return buffer.toString();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      throw new IOException(
        "try to send the SOAP request, but met exception, " + 
        e.getMessage());
    }
    finally
    {
      // The finally block closes the streams on both success and failure, including those already
      // closed above.
      Pubutils.closeFileStreamNotThrow(postOutputStream);
      Pubutils.closeFileStreamNotThrow(isr);
      Pubutils.closeFileStreamNotThrow(br);
    }
  }
  
  public String sendRequest(byte[] soapXML)
    throws IOException
  {
    return sendHttpRequest(soapXML);
  }
}

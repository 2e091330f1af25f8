/*
 * Copies one direction of a proxied connection on its own low-priority thread. Bytes from the
 * remote input are written and flushed to the local output until end of stream or an I/O error.
 * After that the session's local socket is closed.
 */
package com.huawei.svn.sdk.webview;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class SvnProxyRedirector extends Thread {
	
	private static final String LOG_TAG = "ProxyServer";
	
	private static final int BUFFER_SIZE = 8192;
	
	

	private SvnProxySession connection;

	private InputStream  in;

	private OutputStream out;

	private byte[] buffer = new byte[BUFFER_SIZE];
	
	public SvnProxyRedirector(final SvnProxyServer server, final SvnProxySession session, final InputStream remoteIn, final OutputStream localOut) {
		connection = session;
		in = remoteIn;
		out = localOut;

		setPriority(Thread.MIN_PRIORITY);
	}
	
    public void run() {
    	redirectResponse();
    	
    	connection = null;
        in = null;
        out = null;
    }
    
    private void redirectResponse() {
    	try {
    		int bytesRead;
    		while ((bytesRead = in.read(buffer)) != -1) {
        		// Each chunk is flushed at once, so the local side gets data as it arrives rather
        		// than only when the 8192-byte buffer fills.
        		out.write(buffer, 0, bytesRead);
        		out.flush();
        	}
		} catch (IOException e) {
			Log.e(LOG_TAG, "redirectResponse Error:" + e.getMessage());
		}
    	
    	try {
    		// Runs after both a normal end and an I/O error, so the local client sees the response
    		// end either way.
    		Socket localSocket = connection.getLocalSocket();
    		if (localSocket != null) {
    			localSocket.close();
    		}
		} catch (IOException e) {
        	Log.e(LOG_TAG, "Error:" + e.getMessage());
		}
    }
    
    public void close() {
        try {
            in.close();
        } catch (IOException e) {
        	Log.e(LOG_TAG, "Error:" + e.getMessage());
        }
    }
}

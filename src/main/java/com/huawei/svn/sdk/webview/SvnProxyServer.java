/*
 * Runs a single local proxy on a port chosen by the system, handing each accepted loopback client
 * to its own SvnProxySession thread. init must run first: it reads this app's uid and binds the
 * server socket that serve then accepts on. shutdownServer clears the running flag and closes that
 * socket. localSocketCanUseL4VPN checks which uid owns a client's connection by reading
 * /proc/net/tcp.
 */
package com.huawei.svn.sdk.webview;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.huawei.anyoffice.sdk.log.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Locale;

public class SvnProxyServer implements Runnable {
	
	private static final String LOG_TAG = "ProxyServer";
	
	private static final String HTTP_VERSION = "HTTP/1.1";

	/**
	 * Linux uid of this app, read in init and compared with the owner of incoming connections; it
	 * stays 0 if the package lookup fails.
	 */
	private int uid;
	
	private int port = 0;

	private boolean serverRunning = false;

	private boolean isDebug = true;
	
	private ServerSocket serverSocket;
	
	private int numConnections;
	
	private boolean isInitError;
	
	private String errorMessage;

    private static SvnProxyServer server = null;
    private static final Object LOCK = new Object();
	
    private SvnProxyServer () {
    }
    
    /**
     * Lazily creates the one instance under LOCK, so callers racing here all receive the same
     * object.
     */
    public static SvnProxyServer getInstance() {
    	synchronized (LOCK) {
    		if (server == null) {
    			server = new SvnProxyServer();
    		}
    		
    		return server;
		}
    	
    }
	
    /**
     * Returns null when the socket cannot be bound, otherwise the singleton; isInitError stays set
     * after such a failure.
     */
    public SvnProxyServer init(boolean isDebug, Context context) {
    	setDebug(isDebug);
    	writeLog("proxy server startup...");

        PackageManager packageManager = context.getPackageManager();
		try {
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(),0);
			uid = applicationInfo.uid;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(LOG_TAG, e.toString());
		}

        try {
			// Port 0 lets the system pick any free port, whose real number is read back right
			// after.
			serverSocket = new ServerSocket(0);
			port = serverSocket.getLocalPort();
		} catch (IOException e) {
			isInitError = true;
			setErrorMsg("init failed:IO Exception occured while creating server socket on port " + port + ". " + e.getMessage());
		}
        
        if (isInitError) {
        	writeLog(errorMessage);
        	return null;
        }
        
        SvnProxyServer instance;
        synchronized (LOCK) {
        	instance = server;
        }
        return instance;
    }

    
    /**
     * shutdownServer clears serverRunning and then closes the socket, so a blocked accept throws
     * and the loop sees the cleared flag and stops; other accept errors are logged and the loop
     * keeps going.
     */
    void serve() {
    	serverRunning = true;
    	while (serverRunning) {
    		try {
    			Socket accept = serverSocket.accept();
    			new SvnProxySession(this, accept).start();
			} catch (IOException e) {
				writeLog("Exception in Proxy Server.serve(): " + e.getMessage());
			}		
    	}
    }
    
    public void run() {
    	serve();
    }

	public void shutdownServer() {
        serverRunning = false;
        if (serverSocket != null) {
            try {
                serverSocket.close();
            } catch (IOException e) {
                writeLog("Exception while closing server socket: " + e.getMessage());
            }
        }
        closeLog();
    }
	
	
    public boolean isDebug() {
    	return isDebug;
    }

	public void setDebug(boolean isDebug) {
		this.isDebug = isDebug;
	}

	public int getPort() {
		return port;
	}
	
	public boolean isInitError() {
		return isInitError;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMessage = errorMsg;
	}

	public String getServerIdentification() {
		return  "SvnHttpProxy";
	}
    
    public String getHttpVersion() {
    	return HTTP_VERSION;
    }
    
    public void writeLog(String msg) {
    	if (isDebug) {
    		Log.i(LOG_TAG, msg);
    	}
    }
	
    public void closeLog(){
    	writeLog("close log.");
    }
	
	public int getServerConnections() {
		return numConnections;
	}
	
	public void increaseNumConnections() {
		numConnections++;
	}

	public void decreaseNumConnections() {
		numConnections--;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
	
	/**
	 * Gives true when the client's uid equals this app's uid or cannot be found (-1), and false
	 * for a null socket.
	 */
	public boolean localSocketCanUseL4VPN(Socket localSocket) {
		boolean isCorrect = false;
		if (null != localSocket) {
			int uidFromProc = getUID(localSocket.getPort());
			if ((-1 == uidFromProc || uid == uidFromProc)) {
				isCorrect = true;
			}

			if (!isCorrect) {
				writeLog("localSocketCanUseL4VPN: appuid " + uid + " is diff with socket uid " + uidFromProc);
			}
		}

		writeLog("localSocketCanUseL4VPN: " + isCorrect);
		return isCorrect;
	}

	private int getUID(int port) {
		int uid = -1;
		BufferedReader bufferedReader = null;
		String matcher = "0100007F:" + Integer.toHexString(port);

		try {
			Process nativeProcess = Runtime.getRuntime().exec("cat /proc/net/tcp");
			InputStream readStream = nativeProcess.getInputStream();
			bufferedReader = new BufferedReader(new InputStreamReader(readStream, "UTF-8"));
			// index of the "uid" column in the header; 0 while the header is not parsed yet
			int uidColumn = 0;
			for (String line = bufferedReader.readLine();
				 line != null;
				 line = bufferedReader.readLine()) {
				// The first line is the header, parsed only to find which token is the uid column.
				if (uidColumn == 0) {
					ArrayList<String> value = parseValue(line);
					int size = value.size();
					if (size < 2) {
						Log.e(LOG_TAG, "getuid failed, can not read 'tcp'");
						break;
					}
					// With the usual header, uid is token 9. In data lines, tx_queue:rx_queue and
					// tr:tm->when each join into one token, so the uid is token 7.
					for (uidColumn = 0; uidColumn < size; uidColumn++) {
						if (value.get(uidColumn).equalsIgnoreCase("uid")) {
							break;
						}
					}
					if (uidColumn == size - 1) {
						Log.e(LOG_TAG, "getuid failed, can not find 'uid'");
						break;
					}
				} else {
					// Both sides are lowercased because toHexString gives lowercase digits while
					// the kernel prints uppercase; if several lines match, the last one sets uid.
					String valueFormat = line.toLowerCase(Locale.US);
					if (-1 != valueFormat.indexOf(matcher.toLowerCase(Locale.US))) {
						ArrayList<String> value = parseValue(valueFormat);
						if (value.size() < 2) {
							Log.e(LOG_TAG, "getuid failed, can not read 'tcp'");
							break;
						}
						// data lines join two header columns pairwise, so the uid sits two tokens earlier
						uid = Integer.parseInt(value.get(uidColumn - 2).trim());
					}
				}
			}

		} catch (IOException e) {
			Log.e(LOG_TAG, "getUID " + e.getMessage());
		} finally {
			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					Log.e(LOG_TAG, "getUID " + e.getMessage());
				}
			}
		}
		return uid;
	}

	/**
	 * Splits on single spaces, treating runs of spaces as one separator; a token is added only
	 * when a space follows it, so a final token without a trailing space is not added.
	 */
	private ArrayList<String> parseValue(String line) {
		ArrayList<String> values = new ArrayList<>(15);
		StringBuffer sb = null;
		final int lineLength = line.length();

		boolean beforeFirstSpace = true;
		for (int i = 0; i < lineLength; i++) {
			char c = line.charAt(i);
			if (c == ' ') {
				if (beforeFirstSpace == false) {
					values.add(sb.toString());
				}
				beforeFirstSpace = true;
			} else {
				if (beforeFirstSpace) {
					// new token
					sb = new StringBuffer();
				}
				sb.append(c);

				beforeFirstSpace = false;
			}
		}
		return values;
	}
	
}

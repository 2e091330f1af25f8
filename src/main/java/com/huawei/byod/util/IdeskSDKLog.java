/*
 * Writes leveled messages to the Android log and appends them to a per-day text file under
 * ClientConfig.FILELOGPATH. Each level method compares its fixed number with the static logLevel,
 * which starts at 0, so nothing is emitted until setLogLevel raises it; 1 lets only errors
 * through, 5 lets all through. openSDKLog should run first: it names today's file and either
 * creates the folder or prunes logs older than three days. writeIntoFile names the file lazily if
 * needed, but returns false when the folder is missing, so messages then reach only the Android
 * log.
 */
package com.huawei.byod.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class IdeskSDKLog {
	private static final String LOG_TAG = "iDeskSDK";
    //打印日志到文件时是否带位置信息
    private static final boolean Log_WITH_POSTION = true;
    //log等级定义
    private static final int Log_Level_error = 1;
    private static final int Log_Level_warn = 2;
    private static final int Log_Level_info = 3;
    private static final int Log_Level_debug = 4;
    private static final int Log_Level_verbose = 5;
    //日志全局开关
    private static int logLevel = 0;

    //---------------写到文件相关---------------------
    private static final boolean Log_IN_FILE = true;
	private static String logFileName = null;
    
    /**
     * 初始化日志目录，并清理过期的日志文件
     */
	public static void openSDKLog(Context context)
	{
		// The file name is fixed to the date of this call; a process running past midnight keeps
		// writing to the earlier day's file until this runs again.
		initLogFileName();
		try {
			File logFolder = new File(ClientConfig.FILELOGPATH);
			if (!logFolder.exists()) {
				logFolder.mkdirs();
				// Emitted only if logLevel is already 4 or more at this point.
				d(LOG_TAG, "mkdirs sucess:" + ClientConfig.FILELOGPATH);
			}else
			{
				// Pruning runs only when the folder already existed; a newly created folder has
				// nothing to prune.
				deleteOverdueFiles(ClientConfig.FILELOGPATH);
			}
		} catch (Exception e) {
			e(LOG_TAG, "Check file path exception:" + e.toString());
		}
	}
	
	/**
     * 初始化log写入文件名
     */
    @SuppressLint("SimpleDateFormat")
	private static void initLogFileName(){
    	SimpleDateFormat LogTempSDF = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date(System.currentTimeMillis());
        String dateTimeString = LogTempSDF.format(date);
        // FILELOGPATH already ends with a slash, so with the default the name ends in
        // log//iDeskSDK_<yyyy-MM-dd>_log.txt.
        logFileName = ClientConfig.FILELOGPATH+ "/" + LOG_TAG + "_" + dateTimeString + "_log.txt";
    }
	
	public static void deleteOverdueFiles(String fileUrl)
	{
		try{
			
			long currenttime = System.currentTimeMillis();
			// 3*24*60*60*1000 = 259,200,000 ms, which fits in int before being widened to long.
			long millisecondsOf3days = 3 * 24 * 60 * 60 * 1000; // 3天
			File F = new File(fileUrl);
			// listFiles returns null when the path is not a readable directory; the resulting
			// exception is caught below and nothing is deleted.
			File[] files = F.listFiles();
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				// Only plain files whose name contains "iDeskSDK_" and that were last modified
				// more than three days ago are removed; other files stay.
				if (file.isFile() && file.getName().contains(LOG_TAG + "_")
						&& (currenttime - file.lastModified()) > millisecondsOf3days) {
					file.delete();
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressLint("SimpleDateFormat")
	public static String CurrentTime()
    {
    	String Tdate = "";
    	try{
		    SimpleDateFormat myformato = new SimpleDateFormat(
					"MM-dd HH:mm:ss");
			long now = System.currentTimeMillis();
			
			if (now > 0) {
				// Month-day and time with no year, so entries from different years look alike; on
				// any failure an empty string is returned and the prefix becomes "<> ".
				Tdate = myformato.format(now);
			}
    	}catch (Exception e) {
    		e.printStackTrace();
    		Tdate = "";
		}
    	
		return Tdate;
    }
    public static void v(String info)
    {
    	v(LOG_TAG, info);
    }
    
    public static void v(String tag, String info)
    {    
    	try{
			if(Log_Level_verbose <= logLevel)
    		{
    			// The prefix always names LOG_TAG even when another tag is passed; the tag affects
    			// only the Android log entry, while the file receives this prefixed text.
    			info = "<" +CurrentTime()+ "> " + LOG_TAG + ":  "+ info;
        		Log.v(tag, info);
        		
                writeIntoFile(info);
    		}
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
      
    }
    
    /**
     * 输出信息到log
     */
    public static void d(String info)
    {
    	d(LOG_TAG, info);
    }
    
    /**
     *  输出信息到log
     */
    public static void d(String tag, String info)
    {
    	try{
	    	if(Log_Level_debug <= logLevel)
			{
	    		info = "<" +CurrentTime()+ "> " + LOG_TAG + ":  "+ info;
	    		Log.d(tag, info);
	    		
				writeIntoFile(info);
			}
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
    	
    }
    
    public static void i(String info)
    {
    	i(LOG_TAG, info);
    }
    
    public static void i(String tag, String info)
    {
    	try{
			if(Log_Level_info <= logLevel)
    		{
    			info = "<" +CurrentTime()+ "> " + LOG_TAG + ":  "+ info;
        		Log.i(tag, info);
        		
                writeIntoFile(info);
    		}
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
        
    }
    
    public static void w(String info)
    {
    	w(LOG_TAG, info);
    }
    
    public static void w(String tag, String info)
    {
    	try{
			if(Log_Level_warn <= logLevel)
    		{
    			info = "<" +CurrentTime()+ "> " + LOG_TAG + ":  "+ info;
        		Log.w(tag, info);
        		
                writeIntoFile(info);
    		}
    	}catch (Exception e) {
    		e.printStackTrace();
    	} 
    }
    
    public static void e(String info)
    {
    	e(LOG_TAG, info);
    }
    
    public static void e(String tag, String info)
    {
    	try{
			if(Log_Level_error <= logLevel)
    		{
    			info = "<" +CurrentTime()+ "> " + LOG_TAG + ":  "+ info;
    			if (info != null) {
    				Log.e(tag, info);
				}else {
					Log.e(LOG_TAG, "info null");
				}
        		
                writeIntoFile(info);
    		}
    	}catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Builds "errorInfo: exception text", using "null" when e is null, and logs it at error level
     * under LOG_TAG.
     */
    public static void e(String errorInfo, Exception e)
    {
        String msg = null;
        try{
        	if (null == e) {
        		msg = errorInfo + ": " + "null";
			}else {
				msg = errorInfo + ": " + e.toString();
			}	
        }catch (Exception ex) {
    		e.printStackTrace();
    		msg = null;
    	}
        e(msg);
    }
    
//------------------------------------------------
    
    /**
     * 写入文件
     */
    public static boolean writeIntoFile(String argInfo)
    {
        boolean re = false;
        // Each record ends with "# " and a newline; getBytes uses the platform default charset.
        String  infoToWrite = argInfo + "# \n";
        FileOutputStream fos = null;

            try
            {
                if((null == logFileName || "".equals(logFileName))){
                	initLogFileName();
                }
                
                File fileToWrite = new File(logFileName);
                File F = new File(ClientConfig.FILELOGPATH);
                // The folder is not created here; without it nothing is written and false is
                // returned.
                if (!F.exists()) {
					return false;
				}
                // Opened in append mode and closed per message, so no file handle stays open
                // between calls.
                fos = new FileOutputStream(fileToWrite, true);
                fos.write(infoToWrite.getBytes());
                
                re = true;
            }
            catch (FileNotFoundException e)
            {
            	Log.e(LOG_TAG, e.toString());
            }
            catch (IOException e)
            {
            	Log.e(LOG_TAG, e.toString());
            }
            finally
            {
                if (null != fos)
                {
                    try
                    {
                        fos.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        return re;
    }
    
    /**
     * No range check: 0 or below silences every level, 5 or above enables all of them.
     */
    public static void setLogLevel(int level)
    {
    	logLevel = level;
    }
    
    public static int getLogLevel()
    {
    	return logLevel;
    }
}

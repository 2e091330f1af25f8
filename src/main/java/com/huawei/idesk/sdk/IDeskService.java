/*
 * Gives callers one static entry point to the secure file, stream, file-view, VPN, HTTP, MDM,
 * device-info, certificate, web-app and SQLite services. When the class is initialized, the static
 * block gets one provider per service area from the byod SDK singletons and stores each in a
 * private static field. After that, every public factory method passes its arguments to the
 * matching provider and returns its result unchanged. Callers need no setup call first, because
 * class initialization finishes the provider lookup before any static method can run. A separate
 * static boolean, read and toggled through three small methods, is also held here.
 */
package com.huawei.idesk.sdk;

import android.content.Context;

import com.huawei.byod.sdk.fsm.FileViewServiceProvider;
import com.huawei.byod.sdk.fsm.iDeskFileServiceProvider;
import com.huawei.byod.sdk.fsm.iDeskStreamServiceProvider;
import com.huawei.byod.sdk.http.iDeskHttpServiceProvider;
import com.huawei.byod.sdk.mdm.ca.iDeskCertAuthUtilProvider;
import com.huawei.byod.sdk.mdm.iDeskDeviceInfoProvider;
import com.huawei.byod.sdk.mdm.iDeskMDMCheckProvider;
import com.huawei.byod.sdk.server.VpnServiceProvider;
import com.huawei.byod.sdk.socket.iDeskSocketServiceProvider;
import com.huawei.byod.sdk.sqlite.iDeskSqliteDatebaseProvider;
import com.huawei.byod.sdk.webview.iDeskWebAppProvider;
import com.huawei.idesk.mdm.IDeviceInfo;
import com.huawei.idesk.mdm.IDeviceInfoProvider;
import com.huawei.idesk.mdm.IMDMCheck;
import com.huawei.idesk.mdm.IMDMCheckProvider;
import com.huawei.idesk.mdm.manage.ca.ICertAuthUtil;
import com.huawei.idesk.mdm.manage.ca.ICertAuthUtilProvider;
import com.huawei.idesk.sdk.fsm.IFile;
import com.huawei.idesk.sdk.fsm.IFileInputStream;
import com.huawei.idesk.sdk.fsm.IFileOutputStream;
import com.huawei.idesk.sdk.fsm.IFileServiceProvider;
import com.huawei.idesk.sdk.fsm.IFileViewServiceProvider;
import com.huawei.idesk.sdk.fsm.IFileViewUtil;
import com.huawei.idesk.sdk.fsm.IStreamServiceProvider;
import com.huawei.idesk.sdk.http.IClientConnectionOperator;
import com.huawei.idesk.sdk.http.IHttpApi;
import com.huawei.idesk.sdk.http.IHttpServiceProvider;
import com.huawei.idesk.sdk.http.IHttpSocketFactory;
import com.huawei.idesk.sdk.http.IResponseData;
import com.huawei.idesk.sdk.http.IURLStreamHandlerFactory;
import com.huawei.idesk.sdk.server.IVpnApiService;
import com.huawei.idesk.sdk.server.IVpnServiceProvider;
import com.huawei.idesk.sdk.socket.ISocketServiceProvider;
import com.huawei.idesk.sdk.sqlite.ISqliteDatebase;
import com.huawei.idesk.sdk.sqlite.ISqliteDatebaseProvider;
import com.huawei.idesk.sdk.webview.IWebApp;
import com.huawei.idesk.sdk.webview.IWebAppProvider;

import java.net.URI;

import org.apache.http.conn.scheme.SchemeRegistry;

/**
 * 
 * 获取fsm访问接口类<br/>
 *<p>主要包含：
 *<ul>
 *<li>获取iDeskFile对象的方法
 *<li>获取客户端vpn接口
 *</ul></p>
 */
public abstract class IDeskService {
   
    /**
     * These null initializers run before the static block below because Java runs static
     * initializers in textual order. If the block were moved above these declarations, the nulls
     * would overwrite the providers it had just stored.
     */
    private static IFileServiceProvider fileProvider = null;
    private static IFileViewServiceProvider fileViewProvider = null;
    private static IStreamServiceProvider streamProvider = null;
    private static IVpnServiceProvider vpnProvider = null;
    private static ISocketServiceProvider socketProvider = null;
    private static IHttpServiceProvider iHttpServiceProvider = null;
    private static IMDMCheckProvider mDMCheckProvider = null;
    private static IDeviceInfoProvider deviceInfoProvider = null;
    private static ICertAuthUtilProvider certAuthUtilProvider = null;
    private static IWebAppProvider iWebAppProvider = null;
    private static ISqliteDatebaseProvider iSqliteDatebaseProvider = null;
    public static final String LANGUAGE_ZH = "zh";
    public static final String LANGUAGE_EN = "en";
    public static final String LANGUAGE_ZHT = "zht";
    public static final String TEST_SVN = "test_svn";
    static {
        fileProvider = iDeskFileServiceProvider.getInstance();
        fileViewProvider = FileViewServiceProvider.getInstance();
        streamProvider = iDeskStreamServiceProvider.getInstance();
        vpnProvider = VpnServiceProvider.getInstance();
        socketProvider = iDeskSocketServiceProvider.getInstance();
        iHttpServiceProvider = iDeskHttpServiceProvider.getInstatnce();
        mDMCheckProvider = iDeskMDMCheckProvider.getInstance();
        deviceInfoProvider = iDeskDeviceInfoProvider.getInstance();
        certAuthUtilProvider = iDeskCertAuthUtilProvider.getInstance();
        iWebAppProvider = iDeskWebAppProvider.getInstatnce();
        iSqliteDatebaseProvider = iDeskSqliteDatebaseProvider.getInstance();
    }

    /**
     * 描述内部文件（iDesk）信息的抽象路径名<br/>
     * 一个抽象路径名由可选的驱动器范围名、用来指向文件层次结构中具体文件或目录的目录名序列、可选的文件名或目录名组成。
     * 
     * @param pathname
     *            文件绝对路径名
     */
    public static IFile iDeskFile(String pathname) {
        // The four iDeskFile overloads match the java.io.File constructor shapes (String; String,
        // String; File, String; URI), with IFile in place of File. Each is forwarded to
        // fileProvider as is.
        return fileProvider.iDeskFile(pathname);
    }

    /**
     * 描述内部文件（iDesk）信息的抽象路径名<br/>
     * 一个抽象路径名由可选的驱动器范围名、用来指向文件层次结构中具体文件或目录的目录名序列、可选的文件名或目录名组成。
     * 
     * @param parent
     *            父路径
     * @param child
     *            子路径
     */
    public static IFile iDeskFile(String parent, String child) {
        // Both parts go to the provider unchanged, so any joining of parent and child into one
        // path happens there.
        return fileProvider.iDeskFile(parent, child);
    }

    /**
     * 描述内部文件（iDesk）信息的抽象路径名<br/>
     * 一个抽象路径名由可选的驱动器范围名、用来指向文件层次结构中具体文件或目录的目录名序列、可选的文件名或目录名组成。
     * 
     * @param uri
     *            IDeskFile file:/iDeskFileManager/folder/fileName
     */
    public static IFile iDeskFile(URI uri) {
        // The URI is passed through to fileProvider as received.
        return fileProvider.iDeskFile(uri);
    }
    
    /**
     * 描述内部文件（iDesk）信息的抽象路径名<br/>
     * 一个抽象路径名由可选的驱动器范围名、用来指向文件层次结构中具体文件或目录的目录名序列、可选的文件名或目录名组成。
     * 
     * @param parent
     *            父文件对象
     * @param child
     *            子路径
     */
    public static IFile iDeskFile(IFile parent, String child) {
        // This overload takes the parent as an IFile, so a parent already built by another
        // overload can be reused.
        return fileProvider.iDeskFile(parent, child);
    }
    
    /**
     * 创建IDeskInputStream文件输入流对象
     * 
     * @return IFileInputStream 文件输入流
     */
    public static IFileInputStream iDeskInputStream(String path) {
        // The input-stream overloads accept either a raw path or an IFile already built by
        // iDeskFile, and both go to streamProvider.
        return streamProvider.getiDeskInputStream(path);
    }

    /**
     * 创建IDeskInputStream文件输入流对象
     * 
     * @return IFileInputStream 文件输入流
     */
    public static IFileInputStream iDeskInputStream(IFile file) {
        return streamProvider.getiDeskInputStream(file);
    }

    /**
     * 创建IDeskOutputStream文件输出流对象
     * 
     * @return IFileOutputStream 文件输出流
     */
    public static IFileOutputStream iDeskOutputStream(String path) {
        return streamProvider.getiDeskOutputStream(path);
    }

    /**
     * 创建IDeskOutputStream文件输出流对象
     * 
     * @return IFileOutputStream 文件输出流
     */
    public static IFileOutputStream iDeskOutputStream(String path, boolean append) {
        // The append flag is forwarded unchanged. The overloads without it leave the open mode to
        // streamProvider.
        return streamProvider.getiDeskOutputStream(path, append);
    }

    /**
     * 创建IDeskOutputStream文件输出流对象
     * 
     * @return IFileOutputStream 文件输出流
     */
    public static IFileOutputStream iDeskOutputStream(IFile file) {
        return streamProvider.getiDeskOutputStream(file);
    }

    /**
     * 创建IDeskOutputStream文件输出流对象
     * 
     * @return IFileOutputStream 文件输出流
     */
    public static IFileOutputStream iDeskOutputStream(IFile file, boolean append) {
        // This is the IFile form of the path-and-append overload above, sent to the same
        // streamProvider.
        return streamProvider.getiDeskOutputStream(file, append);
    }

    
    public static IFileViewUtil iDeskFileViewUtil(){
        
        // This takes no arguments and returns whatever file-view utility fileViewProvider
        // supplies.
        return fileViewProvider.getiDeskFileViewUtil();
    }
    
    
    public static IVpnApiService iDeskVpnApi(Context context){
        
        // The Android Context goes straight to vpnProvider. The VPN, device-info, web-app and
        // SQLite methods are the only ones here that need one.
        return vpnProvider.getiDeskVpnApi(context);
    }    
    
	/**
	 * This starts as true, so isStartAcc() returns true until unStartAcc() is called. Only the
	 * three methods below read or write it in this class.
	 */
	private static boolean isStartAcc = true;

	/**
	 * This clears the flag. Later isStartAcc() calls return false until startAcc() runs again.
	 */
	public static void unStartAcc() {
		isStartAcc = false;
	}
	
	/**
	 * This sets the flag back to true, restoring its starting value.
	 */
	public static void startAcc() {
		isStartAcc = true;
	}
	
	/**
	 * This reports the current flag value. Nothing in this class branches on it.
	 */
	public static boolean isStartAcc() {
		return isStartAcc;
	}
    
    
    /**
     * The Apache HttpClient SchemeRegistry is forwarded to iHttpServiceProvider, which builds the
     * connection operator from it.
     */
    public static IClientConnectionOperator createIClientConnectionOperator(SchemeRegistry schreg){
        
        return iHttpServiceProvider.createIClientConnectionOperator(schreg);
    }
    
    /**
     * This and the four HTTP methods below all go to the same iHttpServiceProvider fetched in the
     * static block.
     */
    public static IURLStreamHandlerFactory createIURLStreamHandlerFactory(){
        
        return iHttpServiceProvider.createIURLStreamHandlerFactory();
    }
    
    public static IResponseData createIResponseData(){
        
        // Whether each call yields a fresh IResponseData depends on the provider.
        return iHttpServiceProvider.createIResponseData();
    }
    
    public static IHttpApi createIHttpApi(){
        
        // This returns the IHttpApi whose handle-based request methods callers then use.
        return iHttpServiceProvider.createIHttpApi();
    }  
    
    public static IHttpSocketFactory createIHttpSocketFactory(){
    		
    		// This returns the provider's socket factory wrapper for use with Apache HTTP
    		// connections.
    		return iHttpServiceProvider.createIHttpSocketFactory();
    }
    public static IMDMCheck iDeskMDMCheck() {

        // This takes no arguments and returns the MDM check object from mDMCheckProvider.
        return mDMCheckProvider.iDeskMDMCheck();
    }
   
    public static IDeviceInfo iDeskDeviceInfo(Context mContext){
        
        // The Context argument is passed to deviceInfoProvider unchanged.
        return deviceInfoProvider.iDeskDeviceInfo(mContext);
    }
    
    public static ICertAuthUtil iDeskCertAuthUtil(){
        
        // This returns the certificate-authentication utility supplied by certAuthUtilProvider.
        return certAuthUtilProvider.iDeskCertAuthUtil();
    }
    
    public static IWebApp getIWebApp(Context context){
        
        // Unlike most methods here, this one is named with a get prefix, but it still just
        // delegates to iWebAppProvider.
        return iWebAppProvider.iDeskIWebApp(context);
        
    }
    
    public static ISqliteDatebase iDeskSqliteDatebase(Context context){
        
        // The Context goes to iSqliteDatebaseProvider, which returns the database wrapper.
        return iSqliteDatebaseProvider.iSqliteDatebase(context);
    }   
   
}

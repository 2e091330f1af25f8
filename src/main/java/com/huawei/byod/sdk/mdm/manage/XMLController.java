/*
 * Writes lists of folder entries and request records to XML files on device storage, and reads the
 * folder list back. The folder list lives at ClientConfig.FOLDPACKAGE + "/folderPath". The first
 * writeFolderPathXML call builds that file with saveFolderPathXML. Later calls parse it into a
 * DOM, compare the incoming paths with getFolderInforList, append only the unmatched ones via
 * addToFolderPathXML, and write the whole DOM back with a Transformer. writeReportXML and
 * writeQueryReportXML recreate a target directory and rewrite a named file with XmlSerializer.
 * Write failures are swallowed and the partial file is deleted.
 */
package com.huawei.byod.sdk.mdm.manage;

import android.os.Environment;
import android.util.Xml;

import com.huawei.byod.util.ClientConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

public class XMLController {
	/**
	 * Folder-list directory, overwritten from ClientConfig.FOLDPACKAGE by writeFolderPathXML and
	 * getFolderInforList before each use, so its earlier value never matters.
	 */
	private static String packagePath ;
	
	 /**
	  * Streams a fresh root/folderinfor/path document into xmlFile, replacing any content, and
	  * closes the stream only on the success path.
	  */
	 private static void saveFolderPathXML(List<FolderInfor> folderInfors, File xmlFile) throws Exception {
         XmlSerializer serializer = Xml.newSerializer();
         OutputStream out = new FileOutputStream(xmlFile);
         serializer.setOutput(out, "UTF-8");
         serializer.startDocument("UTF-8", true);
         serializer.startTag(null, "root");
         for(FolderInfor fileInfor : folderInfors) {
                 // Null list entries are skipped rather than written as empty elements.
                 if (fileInfor==null) continue;
                 serializer.startTag(null, "folderinfor");
                 serializer.startTag(null, "path");
                 String folderPath = fileInfor.getFolderPath();
                 // A null path still yields an empty path element, so every non-null entry
                 // produces exactly one folderinfor.
                 if(null != folderPath) {
                         serializer.text(folderPath);
                 }
                 serializer.endTag(null, "path");
                 serializer.endTag(null, "folderinfor");
         }
		serializer.endTag(null, "root");
		serializer.endDocument();
		// Flushing and closing here is what completes the file on disk; writeFolderPathXML later
		// parses it with a DOM parser.
		out.flush();
		out.close();
	 }
	 
	 
	/**
	 * Writes every non-null RequestInfo as a report holding a datatype, a common block of device
	 * fields and an info block of app fields, in the fixed order below.
	 */
	private static void saveReportXML(List<RequestInfo> reports, File xmlFile) throws Exception {
         XmlSerializer serializer = Xml.newSerializer();
         OutputStream out = new FileOutputStream(xmlFile);
         serializer.setOutput(out, "UTF-8");
         serializer.startDocument("UTF-8", true);
         serializer.startTag(null, "root");
         for(RequestInfo requestInfo : reports) {
                 if (requestInfo==null) continue;
                 serializer.startTag(null, "report");
                 serializer.startTag(null, "datatype");
                 // The datatype is a constant, so every report in this file carries the same
                 // value.
                 serializer.text("mdm_appinfo"); 
                 serializer.endTag(null, "datatype");
                 serializer.startTag(null, "common");
                 //username
                 serializer.startTag(null, "username");
                 String userName = requestInfo.getUsername();
                 if(null != userName) {
                         serializer.text(userName);
                 }
                 serializer.endTag(null, "username");
                 //isroot
                 serializer.startTag(null, "isRoot");
                 // The boolean is written as the text "true" or "false".
                 serializer.text(requestInfo.isRoot()+""); 
                 serializer.endTag(null, "isRoot");
                 //carrieroperator
                 serializer.startTag(null, "carrieroperatpr");
                 String carrieroperator = requestInfo.getCarrieroperator();
                 // For this field an empty string is treated like null, so both leave the element
                 // empty.
                 if(null != carrieroperator && !carrieroperator.equals("")) {
                         serializer.text(carrieroperator);
                 }
                 serializer.endTag(null, "carrieroperatpr");
                 //devicecap
                 serializer.startTag(null, "devicecapacity");
                 String deviceCap = requestInfo.getDeviceCapactity();
                 if(null != deviceCap) {
                         serializer.text(deviceCap);
                 }
                 serializer.endTag(null, "devicecapacity");
                 //availableSpace
                 serializer.startTag(null, "availableSpace");
                 String availableSpace = requestInfo.getAvailableSpace();
                 if(null != availableSpace) {
                         serializer.text(availableSpace);
                 }
                 serializer.endTag(null, "availableSpace");
                 //devicetype
                 serializer.startTag(null, "deviceType");
                 String deviceType = requestInfo.getDeviceType();
                 if(null != deviceType) {
                         serializer.text(deviceType);
                 }
                 serializer.endTag(null, "deviceType");
                 //deviceID
                 serializer.startTag(null, "deviceID");
                 String deviceID = requestInfo.getDeviceID();
                 if(null != deviceID) {
                         serializer.text(deviceID);
                 }
                 serializer.endTag(null, "deviceID");
                 //emei
                 serializer.startTag(null, "emei");
                 String emei = requestInfo.getEmei();
                 if(null != emei) {
                         serializer.text(emei);
                 }
                 serializer.endTag(null, "emei");
                 //mac
                 serializer.startTag(null, "mac");
                 String mac = requestInfo.getMac();
                 if(null != mac) {
                         serializer.text(mac);
                 }
                 serializer.endTag(null, "mac");
                 //curip
                 serializer.startTag(null, "curip");
                 String curIP = requestInfo.getCurIP();
                 if(null != curIP) {
                         serializer.text(curIP);
                 }
                 serializer.endTag(null, "curip");
                 //clientVersion
                 serializer.startTag(null, "clientVersion");
                 String clientVersion = requestInfo.getClientVersion();
                 if(null != clientVersion) {
                         serializer.text(clientVersion);
                 }
                 serializer.endTag(null, "clientVersion");
                 serializer.endTag(null, "common");
                 serializer.startTag(null, "info");
                 //device_state
                 serializer.startTag(null, "device_state");
                 int deviceState = requestInfo.getDevice_state();
                 // A device state of -200 leaves the element empty; any other int, including
                 // negatives, is written in decimal, e.g. 3 becomes "3".
                 if(-200 != deviceState) {
                         serializer.text(deviceState+"");
                 }
                 serializer.endTag(null, "device_state");
                 //device name
                 serializer.startTag(null, "device_name");
                 String deviceName = requestInfo.getDevice_name();
                 if(null != deviceName) {
                         serializer.text(deviceName);
                 }
                 serializer.endTag(null, "device_name");
                 //app_name
                 serializer.startTag(null, "app_name");
                 String appName = requestInfo.getApp_name();
                 if(null != appName) {
                         serializer.text(appName);
                 }
                 serializer.endTag(null, "app_name");
                 //app_version
                 serializer.startTag(null, "app_version");
                 String appVersion = requestInfo.getApp_version();
                 if(null != appVersion) {
                         serializer.text(appVersion);
                 }
                 serializer.endTag(null, "app_version");
                 //package_name
                 serializer.startTag(null, "package_name");
                 String packageName = requestInfo.getPackageName();
                 if(null != packageName) {
                         serializer.text(packageName);
                 }
                 serializer.endTag(null, "package_name");
                 //register_time
                 serializer.startTag(null, "register_time");
                 String registertime = requestInfo.getRegister_time();
                 if(null != registertime) {
                         serializer.text(registertime);
                 }
                 serializer.endTag(null, "register_time");
                 //last_login_time
                 serializer.startTag(null, "last_login_time");
                 String loginTime = requestInfo.getLast_login_time();
                 if(null != loginTime) {
                         serializer.text(loginTime);
                 }
                 serializer.endTag(null, "last_login_time");
                 serializer.endTag(null, "info");
                 serializer.endTag(null, "report");
         }
		serializer.endTag(null, "root");
         serializer.endDocument();
         out.flush();
         out.close();
 }
	 
	 /**
	  * Reduced variant of saveReportXML: each report holds only an info block with user, device
	  * name, emei and the three app fields, with no datatype or common block.
	  */
	 private static void saveQueryReportXML(List<RequestInfo> reports, File xmlFile) throws Exception {
         XmlSerializer serializer = Xml.newSerializer();
         OutputStream out = new FileOutputStream(xmlFile);
         serializer.setOutput(out, "UTF-8");
         serializer.startDocument("UTF-8", true);
         serializer.startTag(null, "root");
         for(RequestInfo requestInfo : reports) {
                 if (requestInfo==null) continue;
                 serializer.startTag(null, "report");
                 serializer.startTag(null, "info");
                 //username
                 serializer.startTag(null, "username");
                 String userName = requestInfo.getUsername();
                 if(null != userName) {
                         serializer.text(userName);
                 }
                 serializer.endTag(null, "username");
                 //device_name
                 serializer.startTag(null, "device_name");
                 String deviceName = requestInfo.getDevice_name();
                 if(null != deviceName) {
                         serializer.text(deviceName);
                 }
                 serializer.endTag(null, "device_name");
                 //emei
                 serializer.startTag(null, "emei");
                 String emei = requestInfo.getEmei();
                 if(null != emei) {
                         serializer.text(emei);
                 }
                 serializer.endTag(null, "emei");
                 //app_name
                 serializer.startTag(null, "app_name");
                 String appName = requestInfo.getApp_name();
                 if(null != appName) {
                         serializer.text(appName);
                 }
                 serializer.endTag(null, "app_name");
                 //app_version
                 serializer.startTag(null, "app_version");
                 String appVersion = requestInfo.getApp_version();
                 if(null != appVersion) {
                         serializer.text(appVersion);
                 }
                 serializer.endTag(null, "app_version");
                 //package_name
                 serializer.startTag(null, "package_name");
                 String packageName = requestInfo.getPackageName();
                 if(null != packageName) {
                         serializer.text(packageName);
                 }
                 serializer.endTag(null, "package_name");
                 serializer.endTag(null, "info");
                 serializer.endTag(null, "report");
         }
         serializer.endTag(null, "root");
         serializer.endDocument();
         out.flush();
         out.close();
 }
	
	/**
	 * Writes folder info entries to the folder path XML file, adding only paths not already stored.
	 * @param foldpackageList
	 */
	public static void writeFolderPathXML (List<FolderInfor> foldpackageList) {
		// Without a configured folder the method returns before touching the file system.
		String myFolderPath = ClientConfig.FOLDPACKAGE;
		if(myFolderPath != null) {
			packagePath = myFolderPath;
		} else {
			return;
		}
		// The folder list file has no extension and sits directly under the configured folder.
		File xmlFile = new File(packagePath+"/folderPath");
		try {
			// First write: the whole incoming list is serialized, with no duplicate check inside
			// it.
			if (!xmlFile.exists()) {
				xmlFile.createNewFile();
				saveFolderPathXML(foldpackageList, xmlFile);
			} else {
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance() ;
				DocumentBuilder builder = factory.newDocumentBuilder() ;
				// This parsed DOM is the object that gets modified and written back; the
				// comparison below uses a separately parsed list of the same file.
				Document document = builder.parse(xmlFile) ;
				// Reads the file a second time via the pull parser to get plain FolderInfor
				// objects for matching; null is returned only if the file vanished in between.
				List<FolderInfor> foldinfos = getFolderInforList();
				for(FolderInfor foldinfo:foldpackageList) {
					boolean isEqual = false ;
					if(foldinfos!=null) {
						for(FolderInfor temp:foldinfos) {
							String tempPath = temp.getFolderPath();
							String fodPath = foldinfo.getFolderPath();
							// A new entry with a null or empty path never counts as a match, so it
							// is always appended.
							if(fodPath != null && fodPath.length()>0) {
								// Matching ignores case, e.g. stored "/sdcard/Docs" matches
								// incoming "/SDCARD/docs", and that entry is skipped.
								if(tempPath.equalsIgnoreCase(fodPath)) {
									isEqual = true;
									break;
								}
							}
						}
					}
					if(!isEqual) {
						// Appended entries go into the DOM only, not into foldinfos, so two
						// incoming entries with the same new path are both appended.
						addToFolderPathXML(document,foldinfo);
					}
				}
				// The Transformer serializes the entire modified DOM over the same file, so on
				// success the file holds the old entries followed by the new ones.
				TransformerFactory tfactory = TransformerFactory.newInstance();
				Transformer tformer = tfactory.newTransformer();
				DOMSource source = new DOMSource(document);
				StreamResult result = new StreamResult(xmlFile);
				tformer.transform(source, result);
			}
		} catch (Exception e) {
			// Any failure, including parse errors on a corrupt file, deletes the list, so the next
			// call takes the first-write branch and starts fresh.
			if(xmlFile.exists()) {
				xmlFile.delete();
			}
		}
	}
	

	/**
	 * Appends folderinfor/path with the entry's path text to the document root; the caller has
	 * already excluded paths that match a stored one.
	 */
	private static void addToFolderPathXML(Document document,
			FolderInfor pkgInfo) {
		Node folderInfor = document.createElement("folderinfor");
        Element path = document.createElement("path");
		Text t_path = document.createTextNode(pkgInfo.getFolderPath());
		folderInfor.appendChild(path).appendChild(t_path);
		document.getDocumentElement().appendChild(folderInfor);
	}
	
	/**
	 * Reads the folder info entries from the folder path XML file.
	 * @return ArrayList<FolderInfor>, or null if the file does not exist
	 * @throws Exception 
	 */
	public static ArrayList<FolderInfor> getFolderInforList() throws Exception {
		// Parses the folder list into FolderInfor objects, returning null when the file does not
		// exist, as opposed to an empty list for a file with no entries.
		packagePath = ClientConfig.FOLDPACKAGE;
		File xmlFile = new File(packagePath+"/folderPath");
		if(!xmlFile.exists()) {
			return null ;
		}
		FileInputStream fis = new FileInputStream(xmlFile);
		try {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(fis, "UTF-8");
        // Pull-parser loop: each START_TAG or END_TAG event updates the current entry, and the
        // loop ends at END_DOCUMENT.
        int type = parser.getEventType();
        ArrayList<FolderInfor> folderPathList = null; 
        FolderInfor folderInfor = null;
        while(type != XmlPullParser.END_DOCUMENT) {
                switch (type) {
                case XmlPullParser.START_DOCUMENT:
                		// The first event is START_DOCUMENT, so the list exists before any
                		// folderinfor end tag tries to add to it.
                		folderPathList = new ArrayList<FolderInfor>();
                        break;
                case XmlPullParser.START_TAG:
                        if("folderinfor".equals(parser.getName())) {
                        		folderInfor = new FolderInfor();
                        }
                        if("path".equals(parser.getName())){
                        		// nextText reads the element's text and moves the parser to the
                        		// path end tag, so the next event is what follows that end tag.
                        		String path = parser.nextText();
                        		folderInfor.setFolderPath(path);
                        }
                        break;
                case XmlPullParser.END_TAG:
                        if("folderinfor".equals(parser.getName())) {
                        		// An entry is added only when its folderinfor closes; a
                        		// folderinfor without a path is added with no folder path set.
                        		folderPathList.add(folderInfor);
                        		folderInfor = null;
                        }
                        break;
                }
                type = parser.next();
        }
        return folderPathList;
		} finally {
			fis.close();
		}
	}
	
	
	/**
	 * Returns the top-level folder under external storage that contains the given path.
	 * @param safedir
	 */
	public static String getFolderPathStr(String safedir) { 
			// Returns the first directory level below external storage for a path inside it, or
			// null when storage is unavailable or the path is not under it.
			File sdDir = Environment.getExternalStorageDirectory() ;
			if(sdDir == null) {
				return null;
			}	
			String sdPath = sdDir.getAbsolutePath();
			if(sdPath == null) {
				return null;
			}
			
			// split treats its argument as a regular expression. Example: storage
			// "/storage/emulated/0" and safedir "/storage/emulated/0/Docs/a/b.txt" give ["",
			// "Docs/a/b.txt"].
			String[] s_sdPath = safedir.split(sdPath+"/");
			if(s_sdPath != null && (2 <= s_sdPath.length)) {
				 String mSdPath = s_sdPath[1];
				 String[] folderPathStr = mSdPath.split("/");
				 if(folderPathStr != null && (1 <= folderPathStr.length)) {
					 // Continuing the example, the first segment "Docs" yields
					 // "/storage/emulated/0/Docs"; a safedir equal to the storage path itself
					 // gives a single-element split and null.
					 return sdPath+"/"+folderPathStr[0];
				 }
			}
			return null;
	}
	
	
	/**
	 * Rewrites path+name from scratch with the reduced query-report format. The name is
	 * concatenated directly, so path needs a trailing separator.
	 */
	public static void writeQueryReportXML (String path, String name, List<RequestInfo> pkgInfos) {
		File f = new File(path);
		if(f.exists()) {
			// File.delete removes a directory only when it is empty, so a directory that already
			// holds files is kept and mkdirs then does nothing.
			f.delete();
		}
		if(!f.exists()) {
			f.mkdirs();
		}
		File xmlFile = new File(path+name);
		try {
			if (!xmlFile.exists()) {
				xmlFile.createNewFile();
				saveQueryReportXML(pkgInfos, xmlFile);
			} else {
				// An existing file is deleted and recreated, so the result never contains earlier
				// reports.
				xmlFile.delete();
				xmlFile.createNewFile();
				saveQueryReportXML(pkgInfos, xmlFile);
			}
		} catch (Exception e) {
			// On any write error the partially written file is removed, leaving no file at all
			// rather than a truncated one.
			if(xmlFile.exists()) {
				xmlFile.delete();
			}
		}
	}
	
	
	/**
	 * Same steps as writeQueryReportXML, but writes the full report format with datatype, common
	 * and info blocks through saveReportXML.
	 */
	public static void writeReportXML (String path, String name, List<RequestInfo> pkgInfos) {
		File f = new File(path);
		if(f.exists()) {
			f.delete();
		}
		if(!f.exists()) {
			f.mkdirs();
		}
		File xmlFile = new File(path+name);
		try {
			if (!xmlFile.exists()) {
				xmlFile.createNewFile();
				saveReportXML(pkgInfos, xmlFile);
			} else {
				xmlFile.delete();
				xmlFile.createNewFile();
				saveReportXML(pkgInfos, xmlFile);
			}
		} catch (Exception e) {
			if(xmlFile.exists()) {
				xmlFile.delete();
			}
		}
	}
	
	
	/**
	 * DOM counterpart of one saveReportXML entry. Unlike the streamed version, it filters neither
	 * null values nor the -200 device state, and its info container is named "infor".
	 */
	private static void addToReportXML(Document document, RequestInfo requestInfo) {
		Node report = document.createElement("report");
		//common
		Element datatype = document.createElement("datatype");
		Node common = document.createElement("common");
		Element user = document.createElement("username");
		Element deviceState = document.createElement("isRoot");
		Element carrieroperator = document.createElement("carrieroperatpr");
		Element deviceCap = document.createElement("devicecapacity");
		Element availableSpace = document.createElement("availableSpace");
		Element deviceType = document.createElement("deviceType");
		Element deviceID = document.createElement("deviceID");
		Element emei = document.createElement("emei");
		Element mac = document.createElement("mac");
		Element curip = document.createElement("curip");
		Element clientVersion = document.createElement("clientVersion");
		//info
		Node info = document.createElement("infor");
		Element device_state = document.createElement("device_state");
		Element device_name = document.createElement("device_name");
		Element app_name = document.createElement("app_name");
		Element app_version = document.createElement("app_version");
		Element package_name = document.createElement("package_name");
		Element register_time = document.createElement("register_time");
		Element last_login_time = document.createElement("last_login_time");
		
		//text
		Text datatype_s = document.createTextNode("mdm_appinfo");
		Text user_s = document.createTextNode(requestInfo.getUsername());
		// The boolean becomes the text "true" or "false", as in saveReportXML.
		Text deviceState_s = document.createTextNode(requestInfo.isRoot()+""); 
		Text carrieroperator_s = document.createTextNode(requestInfo.getCarrieroperator());
		Text deviceCap_s = document.createTextNode(requestInfo.getDeviceCapactity());
		Text availableSpace_s = document.createTextNode(requestInfo.getAvailableSpace());
		Text deviceType_s = document.createTextNode(requestInfo.getDeviceType());
		Text deviceID_s = document.createTextNode(requestInfo.getDeviceID());
		Text emei_s = document.createTextNode(requestInfo.getEmei());
		Text mac_s = document.createTextNode(requestInfo.getMac());
		Text curip_s = document.createTextNode(requestInfo.getCurIP());
		Text clientVersion_s = document.createTextNode(requestInfo.getClientVersion());
		
		Text device_state_s = document.createTextNode(requestInfo.getDevice_state()+"");
		Text dev_name_s = document.createTextNode( requestInfo.getDevice_name());
		Text app_name_s = document.createTextNode(requestInfo.getApp_name());
		Text app_version_s = document.createTextNode(requestInfo.getApp_version());
		Text packag_name_s = document.createTextNode(requestInfo.getPackageName() );
		Text register_time_s = document.createTextNode(requestInfo.getRegister_time());
		Text last_log_time_s = document.createTextNode(requestInfo.getLast_login_time());
		
		report.appendChild(datatype).appendChild(datatype_s);
		common.appendChild(user).appendChild(user_s);
		common.appendChild(deviceState).appendChild(deviceState_s);
		common.appendChild(carrieroperator).appendChild(carrieroperator_s);
		common.appendChild(deviceCap).appendChild(deviceCap_s);
		common.appendChild(availableSpace).appendChild(availableSpace_s);
		common.appendChild(deviceType).appendChild(deviceType_s);
		common.appendChild(deviceID).appendChild(deviceID_s);
		common.appendChild(emei).appendChild(emei_s);
		common.appendChild(mac).appendChild(mac_s);
		common.appendChild(curip).appendChild(curip_s);
		common.appendChild(clientVersion).appendChild(clientVersion_s);
		report.appendChild(common);
		
		info.appendChild(device_state).appendChild(device_state_s);
		info.appendChild(device_name).appendChild(dev_name_s);
		info.appendChild(app_name).appendChild(app_name_s);
		info.appendChild(app_version).appendChild(app_version_s);
		info.appendChild(package_name).appendChild(packag_name_s);
		info.appendChild(register_time).appendChild(register_time_s);
		info.appendChild(last_login_time).appendChild(last_log_time_s);
		report.appendChild(info);
		
		// The report is attached last, after its common and info blocks are filled, as a new child
		// of the document root.
		document.getDocumentElement().appendChild(report);
	}

	
	/**
	 * Reads the whole file into a String, returning null if opening or reading throws.
	 */
	public static String fileToString(File file,String FILE_CODE) {
	    InputStreamReader is = null;
	    StringWriter sw = new StringWriter();
	    try {
	            // A null, empty or whitespace-only charset name falls back to the platform default
	            // charset; otherwise that name is used and an unknown one throws into the catch
	            // below.
	            if(FILE_CODE == null || "".equals(FILE_CODE.trim())) {
	                    is = new InputStreamReader(new FileInputStream(file));
	            } else {
	                    is = new InputStreamReader(new FileInputStream(file),FILE_CODE);
	            }
	            char buffer[] = new char[512];
	            int length;
	            // Copies up to 512 chars per read until read returns -1 at end of stream; a
	            // 1300-char file takes reads of 512, 512 and 276.
	            while (-1 != (length = is.read(buffer))) {
	                    sw.write(buffer, 0, length);
	            }
	            // The finally block still closes the reader after this return, and a close failure
	            // is only printed.
	            return sw.toString();
	    } catch (Exception ex) {
	            ex.printStackTrace();
	    } finally {
	            try {
	                    if(is != null) {
	                            is.close();
	                    }
	            } catch (IOException ex) {
	                    ex.printStackTrace();
	            }
	    }
	    // Reached only when an exception was caught above, so null signals a failed read.
	    return null;
	}
}

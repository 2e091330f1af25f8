/*
 * Stores two kinds of records as XML files: folder paths in folderPath.xml at the root of external
 * storage, and request reports in a file the caller names. Each public writer either creates the
 * file and fills it with an XmlSerializer, or, if the file already exists, parses it into a DOM,
 * appends new elements under the root element through the private add helpers, and writes the
 * whole DOM back over the same file. getFolderInforList reads folder entries back with a pull
 * parser, and writeFolderPathXML calls it to skip paths that are already stored. The element names
 * used by the save, add and read methods must stay in step with one another. fileToString,
 * getFolderPathStr and getGroupXML are separate string and file helpers.
 */
package com.huawei.byod.sdk.webview;

import android.os.Environment;
import android.util.Xml;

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

/**
 *
 * XML manage class.
 *
 */
public class XMLManage {
    /**
     * Adds the folder info to the XML document.
     *
     * @param doc
     *            the org.w3c.dom.Document.
     * @param info
     *            FolderInfor.
     */
    private static void addToFolderPathXML(Document doc, FolderInfor info) {
        // Builds the same folderinfor/path layout that saveFolderPathXML writes and
        // getFolderInforList reads, so an entry appended to an existing file can be read back like
        // one written at creation.
        Node folderinfor = doc.createElement("folderinfor");
        Element path = doc.createElement("path");
        Text folderpathTxt = doc.createTextNode(info.getFolderPath());
        path.appendChild(folderpathTxt);
        folderinfor.appendChild(path);
        doc.getDocumentElement().appendChild(folderinfor);
    }

    /**
     * Adds the request info to the report XML document.
     *
     * @param doc
     *            the org.w3c.dom.Document.
     * @param info
     *            request info.
     */
    private static void addToReportXML(Document doc, RequestBean info) {

        // Appends only an info element, with no datatype or common part, so a report file that
        // already exists grows by info blocks alone, while saveReportXML writes all three parts
        // for each bean.
        Node infoNode = doc.createElement("info");
        Element actionTime = doc.createElement("action_time");
        Element finishTime = doc.createElement("finish_time");

        Element urlNode = doc.createElement("url");
        Element ipAddressNode = doc.createElement("ip_address");
        Element actionNetNode = doc.createElement("action_net");

        Text actionTimeTxt = doc.createTextNode(info.getAction_time());
        Text finishTimeTxt = doc.createTextNode(info.getFinish_time());

        Text urlTxt = doc.createTextNode(info.getUrl());
        Text ipAddressTxt = doc.createTextNode(info.getIp_address());
        // Concatenating with an empty string turns whatever getAction_net returns into text, the
        // same way saveReportXML writes this value.
        Text netTxt = doc.createTextNode(info.getAction_net() + "");

        actionTime.appendChild(actionTimeTxt);
        finishTime.appendChild(finishTimeTxt);

        urlNode.appendChild(urlTxt);
        ipAddressNode.appendChild(ipAddressTxt);
        actionNetNode.appendChild(netTxt);

        infoNode.appendChild(actionTime);
        infoNode.appendChild(finishTime);

        infoNode.appendChild(urlNode);
        infoNode.appendChild(ipAddressNode);
        infoNode.appendChild(actionNetNode);

        doc.getDocumentElement().appendChild(infoNode);
    }

    /**
     * @param destFile
     *            destFile
     * @param encoding
     *            encoding format.
     * @return the String of file, or null on error.
     */
    public static String fileToString(File destFile, String encoding) {
        StringWriter sw = new StringWriter();
        InputStreamReader isr = null;
        try {
            // A null or blank encoding falls back to the reader's default charset, which is the
            // platform default; any other value is passed on as a charset name.
            if ((null == encoding) || ("".equals(encoding.trim()))) {
                isr = new InputStreamReader(new FileInputStream(destFile));
            } else {
                isr = new InputStreamReader(new FileInputStream(destFile),
                        encoding);
            }
            char[] cbuf = new char[512];
            int count = 0;
            // Copies the file in chunks of at most 512 chars; read returns -1 only at end of
            // stream, and count can be smaller than the buffer on the last chunk, which is why
            // only count chars are written.
            while (-1 != (count = isr.read(cbuf))) {
                sw.write(cbuf, 0, count);
            }
        } catch (Exception e) {
            // Any failure, such as a missing file or an unknown encoding name, yields null rather
            // than a partial string; the finally block still closes the reader.
            e.printStackTrace();
            return null;
        } finally {
            if (null != isr) {
                try {
                    isr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return sw.toString();
    }

    /**
     * get the folderinfor List in XML file.
     *
     * @return the List<FolderInfor>, or null if the file does not exist.
     * @throws Exception
     */
    public static ArrayList<FolderInfor> getFolderInforList() throws Exception {
        // Holds the entry being built between its folderinfor start tag and end tag, and is reset
        // to null once the entry is added.
        FolderInfor user = null;
        File sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        if (!sdDir.exists()) {
            return null;
        }
        String absSdPath = sdDir.getAbsolutePath();
        if (null == absSdPath) {
            return null;
        }
        // Same fixed location that writeFolderPathXML writes to.
        File file = new File(absSdPath + "/folderPath.xml");
        if (!file.exists()) {

            return null;
        }
        FileInputStream inputStream = new FileInputStream(file);
        try {

        // create a pull parser object
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        ArrayList<FolderInfor> userList = null;
        // Right after setInput the event is START_DOCUMENT, so the list is created on the first
        // pass; a readable file with no folderinfor elements therefore gives an empty list, not
        // null.
        int eventCode = parser.getEventType();

        // check if it is the end
        while (eventCode != XmlPullParser.END_DOCUMENT) {
            switch (eventCode) {
            case XmlPullParser.START_DOCUMENT:
                userList = new ArrayList<FolderInfor>();
                break;
            case XmlPullParser.START_TAG:
                if ("folderinfor".equals(parser.getName())) {
                    user = new FolderInfor();
                }
                if ("path".equals(parser.getName())) {
                    // nextText moves the parser to the path end tag, so the following next call
                    // continues after the path element.
                    user.setFolderPath(parser.nextText());
                }
                break;
            case XmlPullParser.END_TAG:
                if ("folderinfor".equals(parser.getName())) {
                    userList.add(user);

                    user = null;
                }
                break;
            default:
                break;
            }
            // Parse errors and I/O errors from here propagate to the caller, and the finally block
            // closes the stream on both success and failure.
            eventCode = parser.next();
        }

        return userList;
        } finally {
            inputStream.close();
        }
    }

    /**
     * @param path
     *            file path
     * @return the pathStr.
     */
    public static String getFolderPathStr(String path) {
        File sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        // 获取SDCard的路径
        if (sdDir == null) {
            return null;
        }

        String absSDCard = sdDir.getAbsolutePath();
        if (null == absSDCard) {
            return null;
        }
        // The root path plus a slash is used as a regular expression by String.split. Example:
        // root /storage/emulated/0 and path /storage/emulated/0/Download/a.txt give ["",
        // "Download/a.txt"], then ["Download", "a.txt"], and the result is
        // /storage/emulated/0/Download.
        String[] splitoneStrs = path.split(absSDCard + "/");
        // A path that does not contain the root followed by a slash splits into one piece, so null
        // is returned; the same happens when nothing follows the root, because split drops
        // trailing empty strings.
        if (null == splitoneStrs || 2 > splitoneStrs.length) {
            return null;
        }
        String[] splittwoStrs = splitoneStrs[1].split("/");
        if (null == splittwoStrs || 1 > splittwoStrs.length) {
            return null;
        }
        return absSDCard + "/" + splittwoStrs[0];
    }

    /**
     * @param fileString
     *            common xml string.
     * @param find
     *            find str.
     * @return int.
     */
    public static int getGroupXML(String fileString, String find) {
        // Counts occurrences of find that do not overlap, because each search resumes right after
        // the previous match. Example: "<a><a>" with "<a>" gives 2, while "aaa" with "aa" gives 1.
        String xmlFirstString = fileString.trim();
        int fast = 0;
        int intAll = 0;
        while (fast < xmlFirstString.length()) {
            int indexOf = xmlFirstString.indexOf(find, fast);
            if (indexOf < 0) {
                break;
            }
            fast = indexOf + find.length();
            intAll++;
        }
        return intAll;
    }

    /**
     * @param userInforList
     *            List<FolderInfor>
     * @param file
     *            the File
     * @throws Exception
     */
    private static void saveFolderPathXML(List<FolderInfor> userInforList,
            File file) throws Exception {
        // 获得序列化器对象
        XmlSerializer serializer = Xml.newSerializer();
        // 指定序列化的输出流以及编码
        OutputStream os = new FileOutputStream(file);
        // Output is UTF-8, matching the encoding getFolderInforList passes to its parser.
        serializer.setOutput(os, "UTF-8");
        // 开始文档标签
        // standalone 是否是独立文件
        serializer.startDocument("UTF-8", true);
        serializer.startTag(null, "root");
        for (FolderInfor folderInfor : userInforList) {

            // Null list elements are skipped, and a null path still writes an empty path element,
            // so each non-null entry gives exactly one folderinfor element.
            if (folderInfor == null) {
                continue;
            }
            serializer.startTag(null, "folderinfor");
                // 开始path标签
                serializer.startTag(null, "path");
                // 写入文本
                String folderpathStr = folderInfor.getFolderPath();
                if (null != folderpathStr) {
                    serializer.text(folderpathStr);
                }
                // 结束标签
                serializer.endTag(null, "path");
            serializer.endTag(null, "folderinfor");
        }
        serializer.endTag(null, "root");
        serializer.endDocument();
        // The stream is flushed and closed only after endDocument, which closes every open tag.
        os.flush();
        os.close();
    }

    /**
     * @param userInforList
     *            List<RequestBean>
     * @param file
     *            the File
     * @throws Exception
     */
    private static void saveReportXML(List<RequestBean> userInforList, File file)
            throws Exception {
        // 获得序列化器对象
        XmlSerializer serializer = Xml.newSerializer();
        // 指定序列化的输出流以及编码
        OutputStream os = new FileOutputStream(file);
        // Writes report as the root element; for each bean it writes datatype, common and info in
        // turn, directly under report.
        serializer.setOutput(os, "UTF-8");
        // 开始文档标签
        // standalone 是否是独立文件
        serializer.startDocument("UTF-8", true);

        // 开始根标签

        serializer.startTag(null, "report");
        for (RequestBean requestBean : userInforList) {

            if (requestBean != null) {
                serializer.startTag(null, "datatype");
                // The datatype and machine values are constant text; only the other fields come
                // from the bean.
                serializer.text("secure_browser");
                serializer.endTag(null, "datatype");

                serializer.startTag(null, "common");
                    serializer.startTag(null, "user_code");
                    String user_codeStr = requestBean.getUser_code();
                    if (null != user_codeStr) {
                        serializer.text(user_codeStr);
                    }
                    serializer.endTag(null, "user_code");

                    serializer.startTag(null, "app_name");
                    String app_nameStr = requestBean.getApp_name();
                    if (null != app_nameStr) {
                        serializer.text(app_nameStr);
                    }
                    serializer.endTag(null, "app_name");

                    serializer.startTag(null, "machine");
                    serializer.text("Android");
                    serializer.endTag(null, "machine");

                    serializer.startTag(null, "machine_type");
                    String machine_typeStr = requestBean.getMachine_type();
                    if (null != machine_typeStr) {
                        serializer.text(machine_typeStr);
                    }
                    serializer.endTag(null, "machine_type");

                    serializer.startTag(null, "machine_version");
                    String machine_versionStr = requestBean.getMachine_version();
                    if (null != machine_versionStr) {
                        serializer.text(machine_versionStr);
                    }

                    serializer.endTag(null, "machine_version");
            }

            // The common and info parts that follow are written for every loop element.
            serializer.endTag(null, "common");

            serializer.startTag(null, "info");
                serializer.startTag(null, "action_time");
                String action_timeStr = requestBean.getAction_time();
                if (null != action_timeStr) {
                    serializer.text(action_timeStr);
                }
                serializer.endTag(null, "action_time");

                serializer.startTag(null, "finish_time");
                String finish_timeStr = requestBean.getFinish_time();
                if (null != finish_timeStr) {
                    serializer.text(finish_timeStr);
                }
                serializer.endTag(null, "finish_time");

                serializer.startTag(null, "url");
                String urlStr = requestBean.getUrl();
                if (null != urlStr) {
                    serializer.text(urlStr);
                }
                serializer.endTag(null, "url");

                serializer.startTag(null, "ip_address");
                String ip_addressStr = requestBean.getIp_address();
                if (null != ip_addressStr) {
                    serializer.text(ip_addressStr);
                }
                serializer.endTag(null, "ip_address");

                serializer.startTag(null, "action_net");
                // Written with no null check, as concatenation always yields a string.
                serializer.text(requestBean.getAction_net() + "");
                serializer.endTag(null, "action_net");

            serializer.endTag(null, "info");
        }
        serializer.endTag(null, "report");
        // 结束文档标签
        serializer.endDocument();
        os.flush();
        os.close();

    }

    /**
     * save list to xml file.
     *
     * @param userInforList
     *            List<FolderInfor>
     */
    public static void writeFolderPathXML(List<FolderInfor> userInforList) {

        File sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
        // 获取SDCard的路径
        if (!sdDir.exists()) {
            return;
        }
        String absSdPath = sdDir.getAbsolutePath();
        if (null == absSdPath) {
            return;
        }
        File file = new File(absSdPath + "/folderPath.xml");
        try {
            // A new file is filled with the whole list in one pass; no duplicate check is done in
            // this branch.
            if (!file.exists()) {
                file.createNewFile();
                // 写xml
                saveFolderPathXML(userInforList, file);
            } else {
                // 解析
                DocumentBuilder builder = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder();
                // The DOM and the list read by getFolderInforList both come from the same file, so
                // the new entries are appended to the DOM while the duplicate check uses the
                // parsed list.
                Document doc = builder.parse(file);
                // Set to 1 when a stored path equals the new one and reset to 0 after each stored
                // path that does not match; an entry is appended only while it is 0.
                int isExist = 0;
                ArrayList<FolderInfor> tempinforList = getFolderInforList();
                for (FolderInfor info : userInforList) {
                    if (null != tempinforList) {
                        for (FolderInfor tempinfor : tempinforList) {
                            String pathString_1 = tempinfor.getFolderPath();
                            String pathString = info.getFolderPath();
                            // Paths match without regard to case, and a null or empty new path
                            // never counts as a match, so it is always appended. Example: stored
                            // /sdcard/Music and new /SDCARD/music match, so the new entry is
                            // skipped.
                            if (null != pathString && pathString.length() > 0
                                    && pathString_1.equalsIgnoreCase(pathString)) {
                                isExist = 1;
                                break;
                            }
                            isExist = 0;
                        }
                    }

                    if (0 == isExist) {
                        addToFolderPathXML(doc, info);
                    }
                }
                // A Transformer with no stylesheet copies the DOM as it is, so this rewrites the
                // file with the old entries followed by the appended ones.
                TransformerFactory tf = TransformerFactory.newInstance();
                Transformer t = tf.newTransformer();
                DOMSource dos = new DOMSource(doc);
                StreamResult sr = new StreamResult(file);
                t.transform(dos, sr);
            }
        } catch (Exception e) {
            // Any failure while reading, parsing or writing deletes the whole file, so the next
            // call starts a new file from only the list it is given.
            if (file.exists()) {
                file.delete();
            }
        }

    }

    /**
     * save list to xml file.
     *
     * @param userInforList
     *            List<RequestBean>
     * @param outputFile
     *            file path.
     * @param fileName
     *            file name.
     */
    public static void writeReportXML(String outputFile, String fileName,
            List<RequestBean> userInforList) {

        // Missing directories, parents included, are created first so that createNewFile below can
        // succeed.
        File sdDir = new File(outputFile);// 输出目录

        if (!sdDir.exists()) {
            sdDir.mkdirs();
        }

        // The two arguments are joined with no separator, so outputFile must end with one.
        // Example: "/sdcard/reports/" and "r.xml" give /sdcard/reports/r.xml.
        File file = new File(outputFile + fileName);
        try {
            if (!file.exists()) {
                file.createNewFile();
                // 写xml
                saveReportXML(userInforList, file);

            } else {
                // 解析
                DocumentBuilder builder = DocumentBuilderFactory.newInstance()
                        .newDocumentBuilder();
                Document doc = builder.parse(file);
                // Every bean is appended as a new info element; unlike writeFolderPathXML, no
                // duplicate check is made.
                for (RequestBean info : userInforList) {

                    addToReportXML(doc, info);
                }
                TransformerFactory tf = TransformerFactory.newInstance();
                Transformer t = tf.newTransformer();
                DOMSource dos = new DOMSource(doc);
                StreamResult sr = new StreamResult(file);
                t.transform(dos, sr);
            }
        } catch (Exception e) {

            // As with the folder file, any exception removes the report file, and any entries
            // already stored in it are lost.
            if (file.exists()) {
                file.delete();
            }
        }

    }
}

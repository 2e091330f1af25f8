/*
 * Writes files and directory trees into a zip archive. zipFiles opens the output and hands each
 * source with its parent folder to addToZip, which recurses through directories and names each
 * entry by its path relative to that parent.
 */
package app.utils;

import com.huawei.hae.mcloud.bundle.base.util.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zip文件压缩
 */

public abstract class ZipUtils {

  public static void addToZip(String path, String srcFile, ZipOutputStream zip) throws IOException {
    // srcFile is the entry name; only its last segment is appended to path to locate the file.
    // Example: zipping /sdcard/logs holding a.txt calls this with /sdcard/ and logs, then
    // /sdcard/logs/ and logs/a.txt, giving entry logs/a.txt.
    int lastIndexOf = srcFile.lastIndexOf("/");
    String name;
    if (lastIndexOf > 0) {
      name = srcFile.substring(lastIndexOf + 1);
    } else {
      name = srcFile;
    }
    File folder = new File(path + File.separator + name);
    if (folder.isFile()) {
      FileInputStream in = null;
      try {
        ZipEntry zipEntry = new ZipEntry(srcFile);
        in = new FileInputStream(folder);
        zip.putNextEntry(zipEntry);
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
          zip.write(buffer, 0, read);
        }
        zip.closeEntry();
      } catch (IOException e) {
        e.printStackTrace();
      } finally {
        IOUtils.close(in);
      }
    } else {
      String fileList[] = folder.list();
      if (fileList != null && fileList.length > 0) {
        for (String fileName : fileList) {
          addToZip(path + name
              + File.separator, srcFile + File.separator + fileName, zip);
        }
      } else {
        // An empty directory, or a path that does not exist, is written as an empty directory
        // entry named srcFile with a trailing slash.
        zip.putNextEntry(new ZipEntry(srcFile + "/"));
        zip.closeEntry();
      }
    }
  }

  public static void zipFiles(List<String> srcFiles, String zipFile) {
    ZipOutputStream zip = null;
    FileOutputStream out = null;
    // Any exception here ends the whole archive; finally closes the file stream and then the zip
    // stream.
    try {
      out = new FileOutputStream(zipFile);
      zip = new ZipOutputStream(out);
      for (String eachFile : srcFiles) {
        File srcFile = new File(eachFile);
        String oldPath = srcFile.getParent() + File.separator;
        addToZip(oldPath, srcFile.getName(), zip);
      }
      zip.finish();
      zip.close();
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      IOUtils.close(out);
      IOUtils.close(zip);
    }
  }

}

/*
 * Builds FileProvider content URIs for local files and reads a query parameter from an incoming
 * URI.
 */
package app.utils;

import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

import app.android.ThreadUtils;
import z.td.component.utils.Logger2;

public abstract class UriUtils {

  /**
   * 通过FileProvider获取文件的uri
   */
  public static Uri getUriForFile(File file) {
    // The authority is the package name plus .fileprovider; FileProvider throws
    // IllegalArgumentException when the file lies outside the roots configured for it.
    String authority = String.format("%s.fileprovider", ThreadUtils.getContext().getPackageName());
    return FileProvider.getUriForFile(ThreadUtils.getContext(), authority, file);
  }

  /** The player's data (zdata) of a VIEW intent's address: its zdata parameter. */
  public static String parseData(android.content.Context context, Uri uri) {
    return uri == null ? null : uri.getQueryParameter("zdata");
  }

  /**
   * 从文件路径生成uri
   */
  public static Uri fromFilePath(String filePath) {
    File file = new File(filePath);
    try {
      // The canonical path is only checked for logging; an empty result or an IOException does not
      // stop the URI being built from the original File.
      String canonicalPath = file.getCanonicalPath();
      if (TextUtils.isEmpty(canonicalPath)) {
        Logger2.warn("UriUtils", "canonicalPath is empty");
      }
    } catch (IOException e) {
      Logger2.error("UriUtils", "fromFile exception: " + e.getMessage());
    }
    return getUriForFile(file);
  }

}

/*
 * Collects the signing certificates of an APK or JAR file by reading every non-directory entry
 * outside META-INF, which makes JarFile verify it. Each entry must carry the same certificate set
 * as the first. The method returns one Signature per certificate of that set. It returns null when
 * any entry is unsigned or differs, when no entry qualifies, or when reading fails.
 */
package com.huawei.hae.mcloud.rt.pluginloader;

import android.content.pm.Signature;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.cert.CertificateEncodingException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

abstract class SignatureUtils {

  public static Signature[] collectCertificates(File packageFile) {
    JarFile jarFile = null;
    // One 8 KB buffer is reused to drain every entry.
    byte[] readBuffer = new byte[8192];
    Signature[] signatures = null;
    try {
      jarFile = new JarFile(packageFile.getAbsolutePath());
      java.security.cert.Certificate[] certs = null;
      Enumeration<JarEntry> entries = jarFile.entries();
      while (entries.hasMoreElements()) {
        final JarEntry jarEntry = entries.nextElement();
        final String name = jarEntry.getName();
        // META-INF holds the signature files themselves, which are not signed entries.
        if (jarEntry.isDirectory() || name.startsWith("META-INF/")) {
          continue;
        }
        final java.security.cert.Certificate[] localCerts = loadCertificates(jarFile, jarEntry, readBuffer);
        if (localCerts == null) {
          jarFile.close();
          jarFile = null;
          return null;
        } else if (certs == null) {
          // because all apk's entries must be signed by the same signature
          // we choose the first entry as our check target
          certs = localCerts;
        } else {
          // check the integrity of the check target
          for (int i = 0; i < certs.length; ++i) {
            boolean found = false;
            for (int j = 0; j < localCerts.length; ++j) {
              if (certs[i] != null && certs[i].equals(localCerts[j])) {
                found = true;
                break;
              }
            }
            // Each certificate of the first entry must appear in this entry, and the counts must
            // match. For example, a first entry of {A,B} passes against {B,A}, fails against {A}
            // because B is missing, and fails against {A,B,C} on length.
            if (!found || (certs.length != localCerts.length)) {
              jarFile.close();
              jarFile = null;
              return null;
            }
          }
        }
      }
      jarFile.close();
      jarFile = null;
      // When no entry qualifies, certs stays null, so null is returned.
      if (certs != null && certs.length > 0) {
        final int N = certs.length;
        signatures = new Signature[certs.length];
        for (int i = 0; i < N; i++) {
          signatures[i] = new Signature(
              certs[i].getEncoded());
        }
      }
      return signatures;
    } catch (CertificateEncodingException | IOException | RuntimeException e) {

    }
    return null;
  }

  private static java.security.cert.Certificate[] loadCertificates(JarFile jarFile,
                                                                   JarEntry je, byte[] readBuffer) {
    try {
      // We must read the stream for the JarEntry to retrieve
      // its certificates.
      InputStream is = new BufferedInputStream(jarFile.getInputStream(je));
      // JarFile only exposes an entry's certificates after its stream has been read to the end.
      while (is.read(readBuffer, 0, readBuffer.length) != -1) {
        // drain the entry
      }
      is.close();
      return je != null ? je.getCertificates() : null;
    } catch (IOException | RuntimeException e) {

    }
    // Returns null on a read failure, which collectCertificates treats as an unsigned entry.
    return null;
  }

}

/*
 * File helpers for checksums (CRC32 as a decimal string, MD5 as hex), deleting single files, gzip
 * compression into a target file, building a file path inside a directory it creates, and UTF-8
 * text reading and writing through Okio. The stream-based methods catch their own I/O errors, log
 * them through MLog and return null or do nothing instead of throwing. They close their streams
 * through IOUtils.close in finally blocks.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.zip.CRC32;
import java.util.zip.GZIPOutputStream;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class FileUtils {

	private final static String TAG = "FileUtils";

	/**
	 * 计算文件Crc32
	 *
	 * @param file File
	 * @return Crc32
	 */
	public static String calculateCrc32(final File file) {
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			long value = crc32(fis);
			// A CRC32 value lies between 0 and 2^32-1, so only the -1 from a read failure is
			// negative and maps to null.
			return value < 0 ? null : String.valueOf(value);
		} catch (IOException e) {
			MLog.w(TAG, "", e);
		} finally {
			IOUtils.close(fis);
		}
		return null;
	}

	private static long crc32(final InputStream is) {
		final CRC32 crc32 = new CRC32();
		byte[] buf = new byte[4096];
		BufferedInputStream bis = null;
		try {
			bis = new BufferedInputStream(is);
			int readLen;
			// The file is read in 4 KB chunks, so memory use stays flat for any file size.
			while ((readLen = bis.read(buf)) != -1) {
				crc32.update(buf, 0, readLen);
			}
			return crc32.getValue();
		} catch (IOException e) {
			MLog.w(TAG, "", e);
		} finally {
			IOUtils.close(bis);
		}
		return -1;
	}

	/**
	 * 删除文件。
	 *
	 * @param file 待删除的文件对象
	 * @return true 删除成功；false 删除失败
	 */
	public static boolean deleteFile(final File file) {
		// A null file or a directory gives false, because directories are never deleted; a missing
		// file counts as deleted.
		if (file != null) {
			if (!file.exists()) {
				// 文件不存在时视为成功删除
				return true;
			}
			if (file.isFile()) {
				if (file.delete()) {
					return true;
				}
			}
		}
		return false;
	}

	public static String getMd5ByFile(final File file) {
		FileInputStream in = null;
        String md5 = null;
		try {
			in = new FileInputStream(file);
			// The whole file is mapped read-only; an empty file maps zero bytes and gives the MD5
			// of empty input.
			MappedByteBuffer byteBuffer = in.getChannel().map(
					FileChannel.MapMode.READ_ONLY, 0, file.length());
			MessageDigest md5MD = MessageDigest.getInstance("MD5");
			md5MD.update(byteBuffer);
			// Signum 1 reads the digest as a positive number, so the hex text never gets a minus
			// sign.
			BigInteger bi = new BigInteger(1, md5MD.digest());
            md5 = bi.toString(16);
		} catch (Exception e) {
			MLog.w(TAG, "", e);
		} finally {
			IOUtils.close(in);
		}
        return md5;
	}

    /**
     * gzip文件压缩
     *
     * @param srcFile 源文件
     * @param dest 目标文件
     * @return 目标文件
     */
    public static File gzipCompress(File srcFile, File dest) {
        InputStream in = null;
        GZIPOutputStream out = null;
        FileOutputStream target = null;
        try {
            // newFile only creates missing parent directories and its result is not used;
            // FileOutputStream below creates the file itself.
            if (!dest.exists()) {
                String[] path = dest.getAbsolutePath().split("/");
				newFile(dest.getParent(),path[path.length-1]);
            }
            in = new FileInputStream(srcFile);
            target = new FileOutputStream(dest);
			out = new GZIPOutputStream(target);
			byte[] buf = new byte[2048];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			// 写出gzip尾部，避免目标流先于gzip流关闭时数据不完整
			out.finish();
		} catch (Exception e) {
			MLog.w(TAG, "", e);
			return null;
		} finally {
            IOUtils.close(in,target,out);
		}
		// On success the same dest object is returned; any exception gives null after logging.
		return dest;
	}

	/*
	 *返回目录下的文件对象，目录不存在时先创建目录
	 *dirPath 目录路径 fileName 文件名
	 */
	public static File newFile(String dirPath,String fileName){
		// The result of mkdirs is not checked; the returned File is only a path, and nothing is
		// created for the file itself.
		File dir = new File(dirPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(dir, fileName);
		return file;
	}

    /**
     * 读取文本信息
     * @param file 文件
     * @return 文本信息
     */
    public static String readString(File file) {
        BufferedSource source = null;
        try {
            // A missing file returns null without logging, just as a read error does after
            // logging.
            if (file.exists()) {
                source = Okio.buffer(Okio.source(file));
                return source.readUtf8();
            }
        } catch (IOException e) {
            MLog.w(TAG, "", e);
        } finally {
            IOUtils.close(source);
        }
        return null;
    }

    /**
     * 写入文本到文件
     * @param filename 写入的目标文件
     */
    public static void writeString(String token, File filename) {
        BufferedSink sink = null;
        try {
            // Okio.sink creates the file or truncates an existing one; a missing parent directory
            // raises IOException, which is logged.
            sink = Okio.buffer(Okio.sink(filename));
            sink.writeUtf8(token).flush();
        } catch (IOException e) {
            MLog.w(TAG, "", e);
        } finally {
            IOUtils.close(sink);
        }
    }

}

/*
 * Image helpers: Base64 encoding of a byte array or of a whole file, and format detection.
 * Detection decodes only the image header with BitmapFactory and maps its MIME type onto the
 * ImageType enum.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class ImageUtils {

	private static final String TAG = "ImageUtils";

	/**
	 * 字节数组转化为base64编码，urlencoder
	 */
	public static String byte2Base64EncodeString(byte[] bytes) {
		String txt = "";
		try {
			// Base64.DEFAULT inserts line breaks every 76 characters, and the URL encoding below
			// turns them into %0A along with "+", "/" and "=".
			txt = android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);
			return URLEncoder.encode(
					txt,
					String.valueOf(StandardCharsets.UTF_8));
		} catch (UnsupportedEncodingException e) {
			MLog.w(TAG + "encryptionParam", e.getMessage(), e);
		}
		return "";
	}

	/**
	 * 根据文件路径获取图片的MIME类型（只解码图片边界）
	 * @param iconPath
	 * @return 图片的MIME类型，无法解码时为null
	 */
	public static String getImageMimeType(String iconPath) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Only the header is read, so no pixel memory is allocated; outMimeType stays null when
		// the file is missing or cannot be decoded.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(iconPath, options);
		return options.outMimeType;
	}

	/**
	 * 根据文件路径获取图片类型
	 * @param iconPath
	 * @return 图片支持JPG PNG WEBP GIF BMP，其他格式返回UNSUPPORTED
	 */
	public static ImageType getImageType(String iconPath) {
		String imageMimeType = getImageMimeType(iconPath);
		for (ImageType it: ImageType.values()) {
			// Each constant's type is compared against the decoded one, so a null MIME type
			// matches none and falls through to UNSUPPORTED.
			if (it.getMimeType().equals(imageMimeType)) {
				return it;
			}
		}
		return ImageType.UNSUPPORTED;
	}

	/**
	 * @param path 图片路径
	 * @return 图片的Base64编码
	 */
	public static String image2Base64EncodeString(String path) {
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		FileInputStream in = null;
		byte[] data = null;
		String base64 = null;
		try {
			in = new FileInputStream(path);
			// For a FileInputStream on a regular file, available() is the number of bytes left, so
			// at the start it is the file length.
			data = new byte[in.available()];
			in.read(data);
			base64 = android.util.Base64.encodeToString(data, android.util.Base64.DEFAULT);
		} catch (Exception e) {
			// Any failure leaves base64 null, which is what the method returns.
			MLog.p(TAG, e.getMessage());
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
				MLog.p(TAG, e.getMessage());
			}
		}
		return base64;
	}

	/**
	 * 图片类型
	 */
	public enum ImageType {
		JPG("image/jpeg"),
		PNG("image/png"),
		WEBP("image/webp"),
		GIF("image/gif"),
		BMP("image/bmp"),
		/**
		 * Its empty MIME type matches only an empty decoded type; getImageType otherwise returns
		 * it as the fallback.
		 */
		UNSUPPORTED("");

		ImageType(String mimeType) {
			this.mimeType = mimeType;
		}

		String mimeType;

		public String getMimeType() {
			return mimeType;
		}
	}
}

/*
 * Collects the app's shared constants and static helpers: request and result codes, string keys, a
 * broadcast action name, storage locations under the external storage root, and tag or file-type
 * to drawable lookups. Each directory helper creates its folder when it is absent before returning
 * the path. The file-name helpers build on getImagePath and create an empty file first.
 * getFitBitmap decodes an image file and downsamples it when the file is larger than a byte limit.
 * Nothing is cached between calls except the static fields, which are set once when the class
 * loads.
 */
package com.huawei.it.xinsheng.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Environment;

import com.huawei.it.xinsheng.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Declared abstract so it is not instantiated directly; every member shown is static and used
 * through the class name.
 */
public abstract class Values {
	/**
	 * 主账号别名 = "main_alias";
	 */
	public static final String MAIN_ALIAS = "main_alias";
	/**
	 * 数据类型 = "data_type";
	 */
	public static final String DATA_TYPE = "data_type";
	/**
	 * 建立好友关系 = "create_friend_ship";
	 */
	public static final String CREATE_FRIEND_SHIP = "create_friend_ship";
	/**
	 * 删除通知框aciton = "happy.blog.android.DELETE_NOTIFICATION_ACTION";
	 */
	public static final String DELETE_NOTIFICATION_BROADCAST_ACTION = "happy.blog.android.DELETE_NOTIFICATION_ACTION";
	/**
	 * 缩放图片时默认的文件大小上限
	 */
	public static final long BITMAP_MAX_SIZE = 300 * 1024L;
	
	/**
	 * 内存缓存图片的最大数量 = 500;
	 */
	public static final int CACHE_MAX_BITMAP_COUNT = 500;
	/**
	 * 拍照
	 */
	public static final int REQUEST_CODE_CAPTURE = 1;
	/**
	 * 相册
	 */
	public static final int REQUEST_CODE_ALBUM = 2;
	/**
	 * 模板
	 */
	public static final int REQUEST_CODE_TEMPLATE = 3;
	/**
	 * 选择帐号
	 */
	public static final int REQUEST_CODE_SELECT_ACCOUNT = 4;
	/**
	 * 帐号管理
	 */
	public static final int REQUEST_CODE_ACCOUNT_MANAGER = 5;
	/**
	 * 存为本地图片
	 */
	public static final int REQUEST_CODE_SAVE_AS_IMAGE = 6;
	/**
	 * 添加微博帐号
	 */
	public static final int REQUEST_CODE_ADD_ACCOUNT = 7;
	/**
	 * 语音识别
	 */
	public static final int REQUEST_CODE_VOICE_RECOGNITION = 8;
	/**
	 * 主题目录
	 */
	public static final int REQUEST_CODE_THEME_CATALOGS = 9;
	/**
	 * 刷新微博好友的最后一微博标志
	 *
	 */
	public static final int REFLUSH_REPLY_CARD_LAST = 1;
	/**
	 * 刷新微博好友的发布标志
	 *
	 */
	public static final int REFLUSH_NEW_CARD_PUBLISH = 2;
	/**
	 * 搜索标志，搜索全部
	 *
	 */
	public static final int REFLUSH_SEARCH_CARD_ALL = 0;
	/**
	 * 搜索标志，搜索主要
	 *
	 */
	public static final int REFLUSH_SEARCH_CARD_PRIME = 1;
	/**
	 * 图片保存
	 *
	 */
	public static final int REQUEST_PIC_SAVE = 101;
	/**
	 * 获取图片原始尺寸请求
	 *
	 */
	public static final int RESULT_PIC_ORIGIN = 102;
	/**
	 * 获取图片大图请求
	 *
	 */
	public static final int RESULT_PIC_LARGE = 103;
	/**
	 * 获取图片中等尺寸请求
	 *
	 */
	public static final int RESULT_PIC_MEDIUM = 104;
	/**
	 * 获取图片小图请求
	 *
	 */
	public static final int RESULT_PIC_SMALL = 105;
	/**
	 * 保存
	 */
	public static final int RESULT_CODE_SAVE = 1;
	/**
	 * 取消
	 */
	public static final int RESULT_CODE_CANCEL = 2;
	/**
	 * 选择帐号
	 */
	public static final int RESULT_CODE_SELECT_ACCOUNT = 3;
	/**
	 * 帐号管理
	 */
	public static final int RESULT_CODE_ACCOUNT_MANAGER = 4;
	/**
	 * 存为本地图片
	 */
	public static final int RESULT_CODE_SAVE_AS_IMAGE = 5;
	/**
	 * 添加微博帐号
	 */
	public static final int RESULT_CODE_ADD_ACCOUNT = 6;
	/**
	 * 主题目录
	 */
	public static final int RESULT_CODE_THEME_CATALOGS = 7;

	/**
	 * Starts empty, and no method in this class adds entries; being a single static map, any
	 * contents put in it are shared process-wide.
	 */
	public static final Map<String, Integer> BLOG_NAME_ID_MAP = new HashMap<String, Integer>();

	/**
	 * 根目录路径
	 */
	public static final String HAPPY_BLOG_ROOT_PATH = Environment.getExternalStorageDirectory()
			.getAbsolutePath() + "/~~happyblog/";

	public static final float TARGET_HEAP_UTILIZATION = 0.75f;

	/**
	 * 存放微博美图临时文件
	 */
	public static final String EFFECT_TEMP_IMAGE_PATH = HAPPY_BLOG_ROOT_PATH + "images/effect.jpg";

	private static final String TAG = "Values";

	/**
	 * 获取图片标记
	 */
	public static HashMap<String, Integer> getSignMapImage() {
		// Builds a fresh map on every call, keyed by numeric tag codes as strings; many codes
		// share the img_bad drawable, and any code not listed returns null from get.
		HashMap<String, Integer> signs = new HashMap<String, Integer>();
		signs.put("1", R.drawable.img_show_total_head);
		signs.put("2", R.drawable.img_show_head);
		signs.put("3", R.drawable.img_bad);
		signs.put("4", R.drawable.img_bad);
		// 精华
		signs.put("5", R.drawable.img_essence);
		signs.put("10", R.drawable.img_bad);
		signs.put("25", R.drawable.img_bad);
		signs.put("26", R.drawable.img_bad);
		signs.put("27", R.drawable.img_bad);
		// 公告
		signs.put("28", R.drawable.img_announcement);
		// 热门
		signs.put("24", R.drawable.img_show_hot);
		// 推荐
		signs.put("23", R.drawable.img_commend);
		signs.put("77", R.drawable.img_bad);
		signs.put("78", R.drawable.img_bad);
		signs.put("79", R.drawable.img_bad);
		return signs;
	}

	/**
	 * 获取图片附件
	 */
	public static HashMap<String, Integer> getSignAccessoryImage() {
		// Fresh map per call, keyed by lower-case type names such as "xls" or "word", not always
		// by file extension; unknown keys return null.
		HashMap<String, Integer> signs = new HashMap<String, Integer>();
		// apk
		signs.put("apk", R.drawable.apk);
		// chm
		signs.put("chm", R.drawable.chm);
		// excel
		signs.put("xls", R.drawable.excel);
		// mp3
		signs.put("mp3", R.drawable.mp3);
		// html
		signs.put("html", R.drawable.html);
		// pdf
		signs.put("pdf", R.drawable.pdf);
		// pic
		signs.put("pic", R.drawable.pic);
		// ppt
		signs.put("ppt", R.drawable.ppt);
		// rar
		signs.put("rar", R.drawable.rar);
		// video
		signs.put("video", R.drawable.video);
		// word
		signs.put("word", R.drawable.word);
		// accessory
		signs.put("accessory", R.drawable.accessory);
		return signs;
	}

	/**
	 * 剩余多少字符数
	 */
	public static int getRemainWordCount(String content) {
		// Uses a default limit of 140 units.
		return getRemainWordCount(content, 140);
	}

	/**
	 * 剩余多少字符数
	 */
	public static int getRemainWordCount(String content, int size) {
		int result = 0;

		try {
			// In GBK, ASCII characters take one byte and common Chinese characters take two, so
			// halving the byte count counts a Chinese character as one unit and an ASCII character
			// as half.
			byte[] bytes = content.getBytes("GBK");
			// Integer division rounds down: "ab中" is 1+1+2 = 4 bytes, 4/2 = 2, so 140 - 2 = 138; a
			// lone "a" gives 1/2 = 0 and uses nothing. The result goes negative once the text
			// exceeds the limit.
			result = size - bytes.length / 2;
		} catch (Exception e) {
			MyLog.e(TAG, e.toString());
			// A null content or an unsupported encoding lands here and reports 0 remaining.
			return 0;
		}

		return result;
	}

	/**
	 * 图片放置地点
	 */
	public static String getImagePath() {
		String path = HAPPY_BLOG_ROOT_PATH + "images/";

		File file = new File(path);
		if (!file.exists()) {
			// The result of mkdirs is ignored, so the path is returned even if the folder could
			// not be created.
			file.mkdirs();
		}

		return path;
	}

	/**
	 * 主题图片根目录
	 *
	 */
	public static String getThemeImagePath() {
		String path = HAPPY_BLOG_ROOT_PATH + "theme_images/";

		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}

		return path;
	}

	/**
	 * 系统数据库路径
	 */
	public static String getSystemDBPath() {
		String path = HAPPY_BLOG_ROOT_PATH + "databases/";

		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}

		return path;
	}

	/**
	 * 文件缓存路径
	 *
	 */
	public static String getCachePath() {
		String path = HAPPY_BLOG_ROOT_PATH + "cache/";

		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}

		return path;
	}

	/**
	 * 拍照 图片文件
	 */
	public static String getCaptureTempImageFilename() {
		File file = new File(getImagePath() + "temp.png");

		if (!file.exists()) {
			try {
				// Creates an empty placeholder only when missing; the fixed name means every
				// capture reuses the same file, and a failure is just logged.
				file.createNewFile();
			} catch (Exception e) {
				MyLog.e(TAG, e.toString());
			}
		}

		return getImagePath() + "temp.png";
	}

	/**
	 * 图片特效.
	 */
	public static String getEffectTempImageFilename() {
		// The name depends only on TimeUtils.getStringDate(), so two calls that get the same
		// string share one file.
		String filename = getImagePath() + TimeUtils.getStringDate() + ".jpg";
		File file = new File(filename);

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception e) {
				MyLog.e(TAG, e.toString());
			}
		}

		return filename;
	}

	/**
	 * 头像文件
	 */
	public static String getProfileImageFilename() {
		File file = new File(getImagePath() + "profile.png");

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (Exception e) {
				MyLog.e(TAG, e.toString());
			}
		}

		// Fixed name, so each profile image replaces the previous one at this path.
		return getImagePath() + "profile.png";
	}

	/**
	 * 根据ImageFile获取经过缩放的Bitmap
	 */
	public static Bitmap getFitBitmap(String imageFile, long max) {
		File file = new File(imageFile);

		if (!file.exists()) {
			// A missing file yields null instead of throwing.
			return null;
		} else {
			Bitmap bitmap = null;
			try {
				if (file.length() > max) {
					// Sample size comes from file bytes, not pixel size: a 1,000,000-byte file
					// with max 307,200 gives 1,000,000/307,200 = 3, plus 1 = 4, so each side is
					// decoded at about a quarter. A max of 0 with a non-empty file divides by
					// zero, which the outer catch turns into a null result.
					int ratio = (int) (file.length() / max + 1);

					BitmapFactory.Options options = new BitmapFactory.Options();
					// A 16 KB scratch buffer the decoder uses while reading the stream.
					options.inTempStorage = new byte[16 * 1024];
					options.inSampleSize = ratio;

					FileInputStream fs = null;
					try {
						fs = new FileInputStream(imageFile);
						// The Rect is the padding output argument that decodeStream fills in; its
						// contents are not read afterwards. A decode failure leaves bitmap null.
						bitmap = BitmapFactory.decodeStream(fs, new Rect(-1, -1, -1, -1), options);
					} catch (Exception e) {
						MyLog.e(TAG, e.toString());
					} finally {
						// Runs whether decoding succeeded or not, so the stream is not left open.
						closeStream(fs);
					}

				} else {
					FileInputStream fs = null;
					try {
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inTempStorage = new byte[16 * 1024];

						fs = new FileInputStream(imageFile);
						// Files at or below the limit are decoded at full size.
						bitmap = BitmapFactory.decodeStream(fs, new Rect(-1, -1, -1, -1), options);
					} catch (Exception e) {
						MyLog.e(TAG, e.toString());
					} finally {
						closeStream(fs);
					}
				}
			} catch (Exception e) {
				MyLog.e(TAG, e.toString());
			}
			return bitmap;
		}
	}

	/**
	 * 根据ImageFile获取经过缩放的Bitmap
	 */
	public static Bitmap getFitBitmap(String imageFile) {
		// Applies the 300 KB default limit.
		return getFitBitmap(imageFile, BITMAP_MAX_SIZE);
	}

	private static void closeStream(FileInputStream fs) {
		// Accepts null so callers can pass a stream that failed to open; errors on close are
		// logged, not thrown.
		if (fs != null) {
			try {
				fs.close();
			} catch (Exception e) {
				MyLog.e(TAG, e.toString());
			}
		}
	}

	/**
	 * 微博美图缓存文件路径
	 */
	public static String getBitmapCachePath() {
		// getCachePath already ends in a slash, so this path holds a double slash, which the file
		// system reads as one separator.
		String path = getCachePath() + "/images/";

		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}

		return path;
	}
	/**
	 * 获取rgb颜色
	 */
	public static int[][] getColorRGB(){
		// Ten RGB triples, indexes 0 to 9, each channel 0 to 255; a new array is built per call,
		// so a caller changing it does not affect other calls.
		int[][] rgbInt = {{255, 115, 115}, {40, 168, 249}, {117, 225, 194}, {115, 141, 255},{144, 108, 248},
		        		  {255, 141,96}, {255, 191, 115}, {255, 132, 190}, {255, 215, 75}, {103, 225, 115}};

		return rgbInt;
	}
}

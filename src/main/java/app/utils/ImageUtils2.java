/*
 * Image helpers for Android bitmaps. They compute sizes for several scaling modes, decode from
 * files, streams and Base64 data URLs with sampling and EXIF rotation, encode to PNG or JPEG,
 * composite images and round corners, rewrite image URLs with size suffixes, and classify files by
 * extension or header. computeTargetSize maps a mode number to the four compute* methods, and
 * buildResizedUrl reuses computeSampledSize to pick thumbnail dimensions. Decoding chains
 * decodePath to decodeSampledPath, then decodeSampledFile, then decodeSampledStream.
 * decodeScaledFile reads the bounds first, then the sampled pixels, and passes the result to
 * rotateByExif.
 */
package app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.Base64;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.log.XLog;

import androidx.exifinterface.media.ExifInterface;
import z.td.component.utils.Logger2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

/**
 * 图片处理工具类
 */
public abstract class ImageUtils2 {
    public static final String TAG = "h";

    /**
     * Lowercase only, which is why isImagePath lowercases before checking.
     */
    public static final String[] IMAGE_EXTENSIONS = {"png", "jpg", "jpeg", "bmp", "webp"};
    /**
     * The image extensions plus gif, used by isImageExtension. gif stays out of the URL pattern,
     * which is built from IMAGE_EXTENSIONS only.
     */
    public static final String[] ALL_EXTENSIONS = Stream
            .concat(Arrays.stream(IMAGE_EXTENSIONS), Arrays.stream(new String[]{"gif"})).toArray(String[]::new);

    public static final Pattern THUMBNAIL_URL_PATTERN = Pattern.compile("(https?://\\S+)_(\\d+)x(\\d+)(?:--org)?\\.("
            + TextUtils.join("|", IMAGE_EXTENSIONS) + ")");

    /**
     * 按图片大小计算缩放值，不会进行放大
     *
     * @return 返回一个两位数组表示缩放后的图片大小，其中的0索引表示宽度，1索引表示高度
     */
    public static int[] computeFitInside(float sourceRatio, float targetRatio, Resolution source, Resolution target) {
        // Ratios are width/height. A source shaped wider than the target is capped by the target
        // width, and a taller one by the target height. If that side already fits, the source size
        // is kept. Example: 2000x1000 (2.0) into 800x800 (1.0) is limited by width and gives
        // 800x400.
        int[] size = new int[2];
        if (sourceRatio >= targetRatio && source.getWidth() > target.getWidth()) {
            size[0] = target.getWidth();
            size[1] = (int) (target.getWidth() / sourceRatio);
        } else if (sourceRatio < targetRatio && source.getHeight() > target.getHeight()) {
            size[0] = (int) (target.getHeight() * sourceRatio);
            size[1] = target.getHeight();
        } else {
            size[0] = source.getWidth();
            size[1] = source.getHeight();
        }
        return size;
    }

    /**
     * 按图片大小计算缩放值，使图片覆盖目标尺寸
     *
     * @return 返回一个两位数组表示缩放后的图片大小，其中的0索引表示宽度，1索引表示高度
     */
    public static int[] computeFitOutside(float sourceRatio, float targetRatio, Resolution source, Resolution target) {
        // This is the reverse of fit-inside: a wider source is matched on the target height and a
        // taller one on the target width, so the result covers the target. Example: 2000x1000 into
        // 800x800 gives 1600x800. When the governing side does not exceed the target, the source
        // size is returned.
        int[] size = new int[2];
        if (sourceRatio >= targetRatio && source.getWidth() > target.getWidth()) {
            size[0] = (int) (target.getHeight() * sourceRatio);
            size[1] = target.getHeight();
        } else if (sourceRatio < targetRatio && source.getHeight() > target.getHeight()) {
            size[0] = target.getWidth();
            size[1] = (int) (target.getWidth() / sourceRatio);
        } else {
            size[0] = source.getWidth();
            size[1] = source.getHeight();
        }
        return size;
    }

    /**
     * 按目标宽度计算缩放值
     *
     * @return 返回一个两位数组表示缩放后的图片大小，其中的0索引表示宽度，1索引表示高度
     */
    public static int[] computeFitWidth(float sourceRatio, float targetRatio, Resolution source, Resolution target) {
        // A wider source that exceeds the target width is capped to that width, with the height
        // taken from the ratio. Every other case goes to computeFitOutside, so 1000x2000 into
        // 800x800 gives 800x1600.
        int[] size = new int[2];
        if (sourceRatio >= targetRatio && source.getWidth() > target.getWidth()) {
            size[0] = target.getWidth();
            size[1] = (int) (target.getWidth() / sourceRatio);
        } else {
            return computeFitOutside(sourceRatio, targetRatio, source, target);
        }
        return size;
    }

    /**
     * 按目标宽度等比缩放原始图片
     *
     * @return 返回一个两位数组表示缩放后的图片大小，其中的0索引表示宽度，1索引表示高度
     */
    public static int[] computeFillWidth(float sourceRatio, float targetRatio, Resolution source, Resolution target) {
        // Always uses the target width and scales up as well as down; targetRatio and source are
        // not read. Example: a 2.0 ratio into width 1000 gives 1000x500.
        int[] size = new int[2];
        size[0] = target.getWidth();
        size[1] = (int) (target.getWidth() / sourceRatio);
        return size;
    }

    /**
     * 解码一个Base64图片的data URL为Bitmap
     *
     * @param dataUrl 以`data:image/${extension};base64,`打头的Base64图片
     * @return Bitmap
     */
    public static Bitmap decodeBase64Bitmap(String dataUrl) {
        // base64编码之前会带上头部信息，多了“data:imgage/png;base64,”、"data:imgage/jpg;base64,"或"data:imgage/webp;base64,"之类的内容，所以要把,后面内容分割开
        String base64Data = dataUrl.split(",")[1];
        // decodeByteArray returns null when the decoded bytes are not an image.
        byte[] imgBytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(imgBytes, 0, imgBytes.length);
    }

    public static InputStream bitmapToPngStream(Bitmap bitmap) {
        ByteArrayOutputStream basos = new ByteArrayOutputStream();

        try {
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, basos);
            // toByteArray copies the buffer, so closing basos in finally leaves the returned
            // stream intact.
            return new ByteArrayInputStream(basos.toByteArray());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(basos);
        }

        // Reached only when compress throws. Callers get an empty stream rather than null.
        return new ByteArrayInputStream(new byte[0]);
    }

    /**
     * 按图片大小计算缩放后的尺寸
     *
     * @param originWidth 原始图片的宽
     * @param originHeight 原始图片的高
     * @param targetSize 限制尺寸
     * @return 返回一个两位数组表示缩放后的图片大小，其中的0索引表示宽度，1索引表示高度；无需缩小时返回限制尺寸
     */
    public static int[] computeSampledSize(int originWidth, int originHeight, Resolution targetSize) {
        // Uses the same branches as computeFitInside, but when no shrinking is needed it returns
        // the limit size, not the origin size. Example: 300x200 under 800x800 gives 800x800, while
        // 1600x800 gives 800x400.
        float originRatio = (float) originWidth / originHeight;
        float targetRatio = (float) targetSize.getWidth() / targetSize.getHeight();
        int[] size = new int[2];
        if (originRatio >= targetRatio && originWidth > targetSize.getWidth()) {
            size[0] = targetSize.getWidth();
            size[1] = (int) (targetSize.getWidth() / originRatio);
        } else if (originRatio < targetRatio && originHeight > targetSize.getHeight()) {
            size[0] = (int) (targetSize.getHeight() * originRatio);
            size[1] = targetSize.getHeight();
        } else {
            size[0] = targetSize.getWidth();
            size[1] = targetSize.getHeight();
        }
        return size;
    }

    /**
     * 将两张图居中叠放
     *
     * @param bitmap 图1
     * @param addBitmap 图2
     * @return 合图
     */
    public static Bitmap overlayBitmapCenter(Bitmap bitmap, Bitmap addBitmap) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int addWidth = addBitmap.getWidth();
        int addHeight = addBitmap.getHeight();

        // The result takes the base bitmap's size. RGB_565 has no alpha channel, so the merged
        // image is opaque.
        Bitmap mergeBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(mergeBitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        // Half the size difference, using integer division, centers the overlay. A larger overlay
        // gets negative offsets and is clipped on the sides: a 100-pixel base with a 140-pixel
        // overlay gives -20.
        canvas.drawBitmap(addBitmap, (width - addWidth) / 2, (height - addHeight) / 2, null);

        canvas.save();
        canvas.restore();

        return mergeBitmap;
    }

    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream basos = new ByteArrayOutputStream();

        try {
            // JPEG has no alpha channel, so transparency is lost. An exception gives an empty
            // array rather than null.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, basos);
            return basos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(basos);
        }

        return new byte[0];
    }

    /**
     * 将一个Bitmap转为小于指定大小的JPEG图片，逐步降低压缩质量直到满足大小
     *
     * @param bitmap    Bitmap
     * @param maxSizeKb 最大不得超过这个大小（单位KB）
     * @return 返回一个字节数组表示这个JPEG图片，失败时返回一个空数组
     */
    public static byte[] compressJpegUnderKb(Bitmap bitmap, int maxSizeKb) {
        ByteArrayOutputStream basos = new ByteArrayOutputStream();

        try {
            int quality = 100;

            // compress
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, basos);

            // lower quality until the size fits
            while (basos.size() > maxSizeKb * 1024) {
                // The step grows with the overshoot, counting the decrement below. Over twice the
                // limit it is 11 points per pass, over 1.5 times it is 6, over 1.3 times it is 3,
                // and otherwise 1. Example: a 100 KB limit with 250 KB of output moves the quality
                // from 100 to 89.
                if (basos.size() - maxSizeKb * 1024 > maxSizeKb * 1024) {
                    quality -= 10;
                } else if (basos.size() - maxSizeKb * 1024 > maxSizeKb * 0.5f * 1024) {
                    quality -= 5;
                } else if (basos.size() - maxSizeKb * 1024 > maxSizeKb * 0.3f * 1024) {
                    quality -= 2;
                }
                // reset empties the stream so the next compress writes a fresh image instead of
                // appending to the old one.
                basos.reset();
                quality--;

                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, basos);
            }

            return basos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(basos);
        }

        return new byte[0];
    }

    /**
     * 生成带目标尺寸参数的缩图链接
     *
     * @param originUrl    原始图片的链接
     * @param targetSize   目标图片尺寸
     */
    public static String buildResizedUrl(String originUrl, Resolution targetSize) {
        String url = originUrl;
        // An empty or null URL is logged and returned as it is.
        if (TextUtils.isEmpty(originUrl)) {
            XLog.e(TAG, "Try to load a empty url: " + originUrl);
            return url;
        }

        // URLs ending in /origin_file only get the size suffix. A null or ZERO target skips every
        // rewrite, and the URL comes back unchanged.
        if (originUrl.endsWith("/origin_file") && targetSize != null && !targetSize.equals(Resolution.ZERO)) { // eg:http://host/images/{id}/{fileName}/origin_file
            url = appendSizeParam(url, targetSize);
        } else if (originUrl.contains("/tinyimage/") && targetSize != null && !targetSize.equals(Resolution.ZERO)
                && Arrays.stream(IMAGE_EXTENSIONS).anyMatch(originUrl::endsWith)) {
            // Any existing @ suffix is cut off so the size is worked out from the base thumbnail
            // name.
            int pos = originUrl.lastIndexOf("@");
            String cleanUrl;
            if (pos > 0) {
                cleanUrl = originUrl.substring(0, pos);
            } else {
                cleanUrl = originUrl;
            }
            // real one is eg:http://xxx/{fileId}_{width}x{height}--org.{ext}@{size}-f.{ext}
            Matcher m = THUMBNAIL_URL_PATTERN.matcher(cleanUrl);
            if (m.find()) {
                String prefix = m.group(1);
                String originWidth = m.group(2);
                String originHeight = m.group(3);
                String extension = m.group(4);
                // eg: http://xxx/{fileId}_{originWidth}x{originHeight}--org.{extension}@{width}-{height}-90-f.{extension}
                if (!TextUtils.isEmpty(originWidth) && !TextUtils.isEmpty(originHeight)) {
                    int[] res = ImageUtils2.computeSampledSize(Integer.parseInt(originWidth),
                            Integer.parseInt(originHeight), targetSize);
                    url = String.format(Locale.getDefault(), "%s_%sx%s.%s@%d-%d-90-f.%s", prefix, originWidth, originHeight, extension, res[0], res[1], extension);
                } else { // eg: http://xxx/{fileId}.{extension}
                    // http://xxx/{fileId}.{extension}@{size}-f.{extension}
                    url = String.format(Locale.getDefault(), "%s.%s@%d-%d-90-f.%s", prefix, extension, targetSize.getWidth(), targetSize.getHeight(), extension);
                }
            } else if (originUrl.equals(cleanUrl)) { // 针对{fileId}.{extension}的情况
                String extension = originUrl.substring(originUrl.lastIndexOf(".") + 1);
                // http://xxx/{fileId}.{extension}@{size}-f.{extension}
                url = String.format(Locale.getDefault(), "%s@%d-%d-90-f.%s", originUrl, targetSize.getWidth(), targetSize.getHeight(),
                        extension);
            }
        }

        return url;
    }

    public static String appendSizeParam(String url, Resolution targetSize) {
        int[] res = {targetSize.getWidth(), targetSize.getHeight()};

        // Appends @W-H-90-f with no extension, so an 800x600 target gives url@800-600-90-f.
        return String.format(Locale.getDefault(), "%s@%d-%d-90-f", url, res[0], res[1]);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // The drawable's own bitmap is returned, not a copy, so recycling the result affects the
        // drawable.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof NinePatchDrawable) {
            // Nine-patches are rendered at their intrinsic size. Translucent ones need ARGB_8888
            // to keep alpha, while opaque ones use the smaller RGB_565.
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        } else if (drawable instanceof GifDrawable) {
            // A GIF gives only its first frame.
            return ((GifDrawable) drawable).getFirstFrame();
        }

        // Any other drawable type gives null.
        return null;
    }

    /**
     * 通过采样率读取文件位图
     *
     * @param file       源文件
     * @param sampleSize 采样率
     * @return Bitmap
     */
    public static Bitmap decodeSampledFile(File file, int sampleSize) throws FileNotFoundException {
        Bitmap bitmap = null;
        // A null or missing file gives null without throwing. FileNotFoundException can still come
        // from an existing file that cannot be opened.
        if (file != null && file.exists()) {
            FileInputStream fis = new FileInputStream(file);
            try {
                bitmap = decodeSampledStream(fis, sampleSize);
            } finally {
                IOUtils.close(fis);
            }
        }
        return bitmap;
    }

    /**
     * 通过采样率来读取输入流生成图片
     *
     * @param inputStream 输入流（图片资源的）
     * @param sampleSize  采样率
     * @return Bitmap
     */
    public static Bitmap decodeSampledStream(InputStream inputStream, int sampleSize) {
        if (inputStream == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 halves the memory per pixel compared with ARGB_8888 but drops alpha. A sample
        // size of n keeps every nth pixel on each axis, so 4 turns 4000x3000 into 1000x750.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inSampleSize = sampleSize;
        // The stream is read but not closed here; the caller owns it.
        return BitmapFactory.decodeStream(inputStream, null, options);
    }

    public static Bitmap decodePath(String path) throws FileNotFoundException {
        // A sample size of 1 decodes at full resolution.
        return decodeSampledPath(path, 1);
    }

    public static Bitmap decodeSampledPath(String path, int sampleSize) throws FileNotFoundException {
        // An empty or null path gives null before any file access.
        return TextUtils.isEmpty(path) ? null : decodeSampledFile(new File(path), sampleSize);
    }

    /**
     * 按指定的大小读取图片，并按EXIF方向旋转
     */
    public static Bitmap decodeScaledFile(String imagePath, int requestWidth, int requestHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the header into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        int hSampleSize = options.outHeight / requestHeight;
        int wSampleSize = options.outWidth / requestWidth;

        // The larger quotient is used so that both sides end near or below the request. Example:
        // 4000x3000 requested as 1000x1000 gives max(4, 3) = 4. An image smaller than the request
        // gives 0, which the decoder treats as 1.
        int sampleSize = wSampleSize > hSampleSize ? wSampleSize : hSampleSize;
        options.inJustDecodeBounds = false;
        // 设置让解码器以inSampleSize的大小来获得图片
        options.inSampleSize = sampleSize;
        Bitmap bm = BitmapFactory.decodeFile(imagePath, options);
        if (bm == null) {
            return null;
        }

        Bitmap newBitmap = rotateByExif(bm, imagePath);

        // rotateByExif returns the same object when no rotation applies. Only a new rotated copy
        // lets the decoded source be recycled.
        if (!bm.equals(newBitmap)) {
            bm.recycle();
        }

        return newBitmap;
    }

    public static Bitmap rotateByExif(Bitmap bitmap, String imagePath) {
        ExifInterface exif = null;
        try {
            // A read failure is logged, and the bitmap is returned unrotated.
            exif = new ExifInterface(imagePath);
        } catch (IOException e) {
            Logger2.error(TAG, "---getBitmapwithAdjustOritation Exception---" + e.getMessage());
        }
        int ori = 0;
        if (exif != null) {
            // EXIF orientations 3, 6 and 8 map to 180, 90 and 270 degrees. Mirrored and other
            // values leave the bitmap as it is.
            int degree = exif.getAttributeInt("Orientation", 0);
            switch (degree) {
                case 3:
                    ori = 180;
                    break;
                case 6:
                    ori = 90;
                    break;
                case 8:
                    ori = 270;
                    break;
            }
        }
        if (ori != 0) {
            Matrix mat = new Matrix();
            mat.postRotate(ori);
            // filter=true smooths the rotated pixels. A rotation of 90 or 270 swaps width and
            // height in the result.
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mat, true);
        }
        return bitmap;
    }

    /**
     * 按屏幕比例进行缩放
     */
    public static Bitmap decodeFileForScreen(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        options.inJustDecodeBounds = false;

        // 可接受的放的倍数
        float screenSize = 1.0F;
        int width = options.outWidth;
        int height = options.outHeight;
        // A landscape image is compared with 1080 and a portrait one with 1920. A square image
        // keeps a factor of 1 at any size.
        if (width > height && width > 1080.0f) {
            screenSize = width / 1080.0f;
        } else if (width < height && height > 1920.0f) {
            screenSize = height / 1920.0f;
        }

        screenSize = screenSize <= 0 ? 1.0F : screenSize;
        // 取不小于缩放倍数的最小2的幂作为采样率
        for (int i = 0; i < 20; i++) {
            // The comparison is inclusive and starts at 1. So a factor of 1.0 stays 1, 2.0 stays
            // 2, and 3.7 (4000 wide) becomes 4.
            if (screenSize <= Math.pow(2, i)) {
                screenSize = (float) Math.pow(2, i);
                break;
            }
        }

        options.inSampleSize = (int) screenSize;
        // The second pass decodes the pixels with the power-of-two sample size, so 4000x3000
        // decodes to 1000x750.
        return BitmapFactory.decodeFile(imagePath, options);
    }

    public static boolean isGifFile(String file) {
        // Reads the file's data rather than its name. The result is true whenever Movie can decode
        // it.
        Movie movie = Movie.decodeFile(file);
        return movie != null;
    }

    /** True when BitmapFactory reads the file's header as a GIF. */
    public static boolean isGifByBitmapFactory(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outMimeType without allocating pixels. For an unreadable file
        // it stays null, so the comparison is false.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return "image/gif".equals(options.outMimeType);
    }

    public static boolean isOversized(Context context, Bitmap bitmap) {
        // Either side above 4096 pixels counts as oversized. A null bitmap is not oversized.
        return bitmap != null
                && (bitmap.getWidth() > 4096 || bitmap.getHeight() > 4096);
    }

    /**
     * 根据文件路径的扩展名判断文件是否是图片类型
     */
    public static boolean isImagePath(String path) {
        // Takes the text after the last dot. With no dot, lastIndexOf gives -1 and the whole path
        // is tested. Locale.ROOT keeps the lowercasing independent of the device locale.
        String lcExt = path.substring(path.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
        return isImageExtension(lcExt);
    }

    /**
     * 根据文件扩展名判断文件是否是图片类型
     */
    public static boolean isImageExtension(String ext) {
        // Letters only, so inputs such as jpg2 fail. Uppercase input passes the regex but then
        // fails, because the list is lowercase. endsWith rather than equals also accepts names
        // like xpng.
        if (ext.isEmpty() || !ext.matches("[a-zA-Z]+")) {
            return false;
        } else {
            return Arrays.stream(ALL_EXTENSIONS).anyMatch(s -> ext.endsWith(s));
        }
    }

    /**
     * <p>
     * 获取圆角位图的方法
     * </p>
     *
     * @param radius  设置圆角的弧度
     * @return 圆角图片
     */
    public static Bitmap roundCorners(Bitmap bitmap, float radius) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(0xFFffffff);

        // ARGB_8888 keeps the corners outside the rounded shape transparent.
        Bitmap bitmapOut = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapOut);
        final RectF rectF = new RectF(0, 0, width, height);
        // The white rounded rectangle only serves as a mask. With SRC_IN, the bitmap is then drawn
        // only where the mask has coverage, and anti-aliasing softens the curved edges.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // 取两层绘制的交集，得到圆角效果
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // 将源图片绘制到圆角区域
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return bitmapOut;
    }

    public static void saveAsPng(Bitmap bitmap, String toPath) {
        FileOutputStream out = null;
        try {
            // Any failure is printed and swallowed, so callers get no signal that the file was not
            // written.
            out = new FileOutputStream(FileUtil.getOrCreateFile(toPath));

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.close(out);
        }
    }

    /**
     * 将大图等比压缩到适合目标尺寸
     * <p>
     * 如果一张图已经小于目标尺寸，则返回原图，不进行放大操作
     * </p>
     */
    public static Bitmap scaleToFit(Context context, Bitmap bitmap, int width, int height) {
        context.getResources().getDisplayMetrics();

        int bW = bitmap.getWidth(), bH = bitmap.getHeight();

        // scale to fit target size
        float scale = Math.max(width / (float) bW, height / (float) bH);
        // The larger of the two ratios is used, so the image shrinks only until one side reaches
        // the target and the other may stay larger. Example: 2000x1000 into 500x500 gives
        // max(0.25, 0.5) = 0.5, which is 1000x500. filter=false means nearest-neighbour sampling.
        if (scale < 1.0f) {
            return Bitmap.createScaledBitmap(bitmap, (int) (bW * scale), (int) (bH * scale), false);
        }

        return bitmap;
    }

    public static int[] computeTargetSize(Resolution sourceSize, Resolution targetSize, int scaleMode) {
        float originRatio = (float) sourceSize.getWidth() / sourceSize.getHeight();
        float targetRatio = (float) targetSize.getWidth() / targetSize.getHeight();
        int[] size = new int[2];

        // Mode 0 is fit inside, 1 is fit outside, 2 is fit width and 3 is fill width. Any other
        // value returns {0, 0}.
        switch (scaleMode) {
            case 0:
                return computeFitInside(originRatio, targetRatio, sourceSize, targetSize);

            case 1:
                return computeFitOutside(originRatio, targetRatio, sourceSize, targetSize);

            case 2:
                return computeFitWidth(originRatio, targetRatio, sourceSize, targetSize);

            case 3:
                return computeFillWidth(originRatio, targetRatio, sourceSize, targetSize);
        }

        return size;
    }
}

package app.pinyin;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws QR codes (ZXing's encoder) as bitmaps, puts a logo in their middle, and draws a bitmap
 * scaled into a rectangle of a canvas.
 */
public final class QrCodeEncoder {

    private QrCodeEncoder() {
    }

    /**
     * A size x size black-on-white QR code of content, with high error correction so that a logo
     * over its middle leaves it readable; null when content can't be encoded.
     */
    public static Bitmap createQrCode(String content, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** Draws logo, scaled to logoSize x logoSize, in the middle of qrCode (a mutable bitmap) and returns qrCode. */
    public static Bitmap addLogo(Bitmap qrCode, int logoSize, Bitmap logo) {
        if (qrCode == null || logo == null) {
            return qrCode;
        }
        int left = (qrCode.getWidth() - logoSize) / 2;
        int top = (qrCode.getHeight() - logoSize) / 2;
        drawBitmap(new Canvas(qrCode), logo, left, top, logoSize, logoSize, 0, 0);
        return qrCode;
    }

    /**
     * Draws the part of bitmap from (srcX, srcY) to its bottom right corner into the width x height
     * rectangle at (left, top) of canvas.
     */
    public static void drawBitmap(Canvas canvas, Bitmap bitmap, int left, int top, int width, int height,
                                  int srcX, int srcY) {
        if (bitmap == null) {
            return;
        }
        Rect src = new Rect(srcX, srcY, bitmap.getWidth(), bitmap.getHeight());
        Rect dst = new Rect(left, top, left + width, top + height);
        canvas.drawBitmap(bitmap, src, dst, null);
    }
}

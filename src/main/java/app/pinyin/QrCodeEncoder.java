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

/** Draws QR codes (through zxing) and bitmap regions. */
public final class QrCodeEncoder {
    private QrCodeEncoder() {
    }

    /**
     * A square, mutable QR code of the text, size pixels wide, black on white. The high error
     * correction leaves room for a logo in the middle (addLogo). Null when the text can't be encoded.
     */
    public static Bitmap createQrCode(String text, int size) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Draws logo, logoSize pixels square, in the middle of the code (in place). */
    public static void addLogo(Bitmap qrCode, int logoSize, Bitmap logo) {
        if (qrCode == null || logo == null) {
            return;
        }
        int left = (qrCode.getWidth() - logoSize) / 2;
        int top = (qrCode.getHeight() - logoSize) / 2;
        new Canvas(qrCode).drawBitmap(logo, null, new Rect(left, top, left + logoSize, top + logoSize), null);
    }

    /** Draws the width x height region of bitmap at (srcX, srcY) onto the canvas at (x, y). */
    public static void drawBitmap(Canvas canvas, Bitmap bitmap, int x, int y, int width, int height, int srcX, int srcY) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, new Rect(srcX, srcY, srcX + width, srcY + height), new Rect(x, y, x + width, y + height), null);
    }
}

package com.garmevel.horizonSDK.Utils;

import android.content.Context;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Copies the camera's EXIF tags from the original JPEG data to the written photo. The orientation
 * is set to normal, since the photo is written upright.
 */
public class ExifUtils {
    private static final String[] TAGS = {
            ExifInterface.TAG_DATETIME, ExifInterface.TAG_MAKE, ExifInterface.TAG_MODEL,
            ExifInterface.TAG_FLASH, ExifInterface.TAG_FOCAL_LENGTH, ExifInterface.TAG_EXPOSURE_TIME,
            ExifInterface.TAG_APERTURE, ExifInterface.TAG_ISO, ExifInterface.TAG_WHITE_BALANCE,
            ExifInterface.TAG_GPS_LATITUDE, ExifInterface.TAG_GPS_LATITUDE_REF,
            ExifInterface.TAG_GPS_LONGITUDE, ExifInterface.TAG_GPS_LONGITUDE_REF,
            ExifInterface.TAG_GPS_ALTITUDE, ExifInterface.TAG_GPS_ALTITUDE_REF,
            ExifInterface.TAG_GPS_TIMESTAMP, ExifInterface.TAG_GPS_DATESTAMP
    };

    public static void copyExifFromData(byte[] data, ExifInterface dst, Context context) throws IOException {
        ExifInterface src = new ExifInterface(new ByteArrayInputStream(data));
        for (String tag : TAGS) {
            String value = src.getAttribute(tag);
            if (value != null) {
                dst.setAttribute(tag, value);
            }
        }
        dst.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
        dst.saveAttributes();
    }
}

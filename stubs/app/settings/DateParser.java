/*
 * Stand-in for the SDK's date parser of the Microsoft Rights Management (RMS) SDK for Android, which no registry
 * serves: only what the app's RMS code calls.
 */
package app.settings;

import com.microsoft.rightsmanagement.exceptions.ProtectionException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** Reads the UTC times that the identity store writes (yyyy-MM-dd'T'HH:mm:ss). */
public final class DateParser {
    private DateParser() {
    }

    public static Date parse(String value) throws ProtectionException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(value);
        } catch (ParseException | NullPointerException e) {
            throw new ProtectionException("DateParser", "Cannot parse date: " + value, e);
        }
    }
}

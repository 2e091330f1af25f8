/*
 * Maps error codes to display text, loaded once when the class loads from a resource bundle for
 * the default locale. Each text is cut at its first '#', trimmed and stored. It is converted from
 * ISO-8859-1 to GBK only when read. getErrorMessage returns the code itself when no text is found,
 * so a code with no bundle entry, such as "Invalid input", is shown unchanged.
 */
package com.huawei.it.support.encryption.exception;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

public class ErrorMessage
{
    private static HashMap hmError;
    static
    {
        try
        {
            ResourceBundle res =
                ResourceBundle.getBundle("com/huawei/it/support/encryption/nls/ErrorMessage",
                    Locale.getDefault());
            Enumeration e = res.getKeys();
            hmError = new HashMap();
            while (e.hasMoreElements())
            {
                String errorCode = (String)e.nextElement();
                String errorMsg = res.getString(errorCode);
                
                // Text after a '#' is dropped, so "Key error # note" is stored as "Key error".
                int i = errorMsg.indexOf("#");
                if (i != -1)
                {
                    errorMsg = errorMsg.substring(0, i).trim();
                }
                hmError.put(errorCode, errorMsg);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
    
    public static String getErrorMessage(String errorCode)
    {
        String s = unicodeToGBK((String)hmError.get(errorCode));
        // An unknown code or an empty text falls back to returning the code.
        return !s.isEmpty() ? s : errorCode;
    }
    
    private static String unicodeToGBK(String s)
    {
        if (s == null || s.equals(""))
        {
            return "";
        }
        // Turns the stored chars back into ISO-8859-1 bytes and decodes those bytes as GBK; null
        // or empty text gives the empty string, which getErrorMessage reads as not found.
        return new String(s.getBytes(StandardCharsets.ISO_8859_1), Charset.forName("GBK"));
    }
}

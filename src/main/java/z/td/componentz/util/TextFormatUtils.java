package z.td.componentz.util;

/** Message text as a one-line preview in chat lists. */
public abstract class TextFormatUtils {

    /** The text with its line breaks and runs of white space as single spaces; null gives "". */
    public static String formatShowText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("\\s+", " ").trim();
    }
}

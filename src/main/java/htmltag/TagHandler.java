package htmltag;

import android.text.Editable;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

/**
 * Handles a tag that {@link html.HtmlUtils} does not know itself, once when it opens and once when
 * it closes, with the tag's attributes (the closing call gets none).
 */
public interface TagHandler {
    void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader, Attributes attributes);
}

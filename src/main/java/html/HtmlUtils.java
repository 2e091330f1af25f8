package html;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;

import org.ccil.cowan.tagsoup.HTMLSchema;
import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.StringReader;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import htmltag.TagHandler;

/**
 * HTML of posts and comments to styled text, parsed leniently with TagSoup. Tags it does not know
 * (such as the app's own xsat) go to the caller's {@link TagHandler}; a {@link SimpleSpanGetter}
 * makes the spans of links and font sizes.
 */
public class HtmlUtils {

    /** TagSoup's element table, shared by every parse; callers may declare their own tags in it. */
    private static final HTMLSchema SCHEMA = new HTMLSchema();

    private HtmlUtils() {
    }

    public static HTMLSchema getSchema() {
        return SCHEMA;
    }

    /** Hands the span getter its arguments: "textSize" (px of the view), "htmlTextSureSize" (the HTML's base size). */
    public interface SimpleSpanDataGetter {
        Bundle getArgument();
    }

    /** Makes the spans whose look depends on the caller: links, and font sizes scaled to the view. */
    public static class SimpleSpanGetter {
        protected final Context context;
        private final SimpleSpanDataGetter dataGetter;
        private Bundle arguments;

        public SimpleSpanGetter(Context context, SimpleSpanDataGetter dataGetter) {
            this.context = context;
            this.dataGetter = dataGetter;
        }

        /** The span of {@code <a href>}. */
        public Object getAHrefSpanCompat(String href) {
            return new URLSpan(href);
        }

        /** A font size given in px at the HTML's base size, scaled to the view's text size. */
        public Object getTextSizeSpan(float htmlPx) {
            Bundle args = getArguments();
            float sure = args.getInt("htmlTextSureSize", 0);
            float textSize = args.getFloat("textSize", 0f);
            if (sure > 0 && textSize > 0) {
                return new AbsoluteSizeSpan(Math.round(htmlPx * textSize / sure));
            }
            return new AbsoluteSizeSpan(Math.round(htmlPx), true);
        }

        private Bundle getArguments() {
            if (arguments == null) {
                arguments = dataGetter == null ? null : dataGetter.getArgument();
                if (arguments == null) {
                    arguments = new Bundle();
                }
            }
            return arguments;
        }
    }

    /** Marks a block with the text-align of its tag ("left", "center", "right"). */
    public static class AlignSpan {
        public final String align;

        public AlignSpan(String align) {
            this.align = align;
        }
    }

    public static Spannable fromHtml(String source, Html.ImageGetter imageGetter, TagHandler tagHandler,
                                     SimpleSpanGetter spanGetter) {
        Parser parser = new Parser();
        try {
            parser.setProperty(Parser.schemaProperty, SCHEMA);
        } catch (SAXException e) {
            // TagSoup's own parser knows this property.
            throw new IllegalStateException(e);
        }
        Converter converter = new Converter(source, parser, imageGetter, tagHandler, spanGetter);
        return converter.convert();
    }

    /** No images and the default link spans. */
    public static Spannable fromHtmlSimple(String source, TagHandler tagHandler) {
        return fromHtml(source, null, tagHandler, null);
    }

    private static final Pattern TEXT_ALIGN = Pattern.compile("(?:\\s+|\\A|;\\s*)text-align\\s*:\\s*(\\S*?)\\s*(?:;|\\z)");
    private static final Pattern COLOR = Pattern.compile("(?:\\s+|\\A|;\\s*)color\\s*:\\s*(\\S*?)\\s*(?:;|\\z)");
    private static final Pattern BACKGROUND = Pattern.compile("(?:\\s+|\\A|;\\s*)background(?:-color)?\\s*:\\s*(\\S*?)\\s*(?:;|\\z)");
    private static final Pattern FONT_SIZE = Pattern.compile("(?:\\s+|\\A|;\\s*)font-size\\s*:\\s*(\\d+(?:\\.\\d+)?)px\\s*(?:;|\\z)");
    private static final Pattern DECORATION = Pattern.compile("(?:\\s+|\\A|;\\s*)text-decoration\\s*:\\s*(\\S*?)\\s*(?:;|\\z)");
    /** HTML font sizes 1..7 in px at the base size 16. */
    private static final float[] FONT_SIZES = {10f, 13f, 16f, 18f, 24f, 32f, 48f};
    private static final float[] HEADING_SIZES = {1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f};

    private static final class Converter implements ContentHandler {
        private final String source;
        private final Parser reader;
        private final Html.ImageGetter imageGetter;
        private final TagHandler tagHandler;
        private final SimpleSpanGetter spanGetter;
        private final SpannableStringBuilder out = new SpannableStringBuilder();

        Converter(String source, Parser reader, Html.ImageGetter imageGetter, TagHandler tagHandler,
                  SimpleSpanGetter spanGetter) {
            this.source = source;
            this.reader = reader;
            this.imageGetter = imageGetter;
            this.tagHandler = tagHandler;
            this.spanGetter = spanGetter != null ? spanGetter : new SimpleSpanGetter(null, null);
        }

        Spannable convert() {
            reader.setContentHandler(this);
            try {
                reader.parse(new InputSource(new StringReader(source == null ? "" : source)));
            } catch (IOException | SAXException e) {
                // A string reader does not fail, and TagSoup accepts any text.
                throw new RuntimeException(e);
            }
            // Spans still open at the end (unclosed tags) are dropped with their marks.
            for (Mark mark : out.getSpans(0, out.length(), Mark.class)) {
                out.removeSpan(mark);
            }
            return out;
        }

        private void open(String tag, Attributes attributes) {
            switch (tag) {
                case "br":
                    out.append('\n');
                    return;
                case "p":
                case "div":
                case "li":
                case "ul":
                case "ol":
                case "h1": case "h2": case "h3": case "h4": case "h5": case "h6":
                case "blockquote":
                    blockBreak();
                    startBlock(tag, attributes);
                    return;
                case "strong": case "b":
                    mark(new Mark(tag, new StyleSpan(Typeface.BOLD)));
                    return;
                case "em": case "i": case "cite": case "dfn":
                    mark(new Mark(tag, new StyleSpan(Typeface.ITALIC)));
                    return;
                case "u": case "ins":
                    mark(new Mark(tag, new UnderlineSpan()));
                    return;
                case "s": case "strike": case "del":
                    mark(new Mark(tag, new StrikethroughSpan()));
                    return;
                case "big":
                    mark(new Mark(tag, new RelativeSizeSpan(1.25f)));
                    return;
                case "small":
                    mark(new Mark(tag, new RelativeSizeSpan(0.8f)));
                    return;
                case "tt":
                    mark(new Mark(tag, new TypefaceSpan("monospace")));
                    return;
                case "sup":
                    mark(new Mark(tag, new SuperscriptSpan()));
                    return;
                case "sub":
                    mark(new Mark(tag, new SubscriptSpan()));
                    return;
                case "a": {
                    String href = attributes.getValue("", "href");
                    mark(new Mark(tag, href == null ? null : spanGetter.getAHrefSpanCompat(href)));
                    return;
                }
                case "font":
                    mark(new Mark(tag, fontSpans(attributes)));
                    return;
                case "span":
                    mark(new Mark(tag, styleSpans(attributes.getValue("", "style"))));
                    return;
                case "img":
                    image(attributes.getValue("", "src"));
                    return;
                default:
                    if (tagHandler != null) {
                        tagHandler.handleTag(true, tag, out, reader, attributes);
                    }
            }
        }

        private void close(String tag) {
            switch (tag) {
                case "br":
                case "img":
                    return;
                case "p": case "div": case "li": case "ul": case "ol":
                case "h1": case "h2": case "h3": case "h4": case "h5": case "h6":
                case "blockquote":
                    end(tag);
                    blockBreak();
                    return;
                case "strong": case "b": case "em": case "i": case "cite": case "dfn": case "u": case "ins":
                case "s": case "strike": case "del": case "big": case "small": case "tt": case "sup": case "sub":
                case "a": case "font": case "span":
                    end(tag);
                    return;
                default:
                    if (tagHandler != null) {
                        tagHandler.handleTag(false, tag, out, reader, null);
                    }
            }
        }

        private void startBlock(String tag, Attributes attributes) {
            java.util.List<Object> spans = new java.util.ArrayList<>();
            String style = attributes.getValue("", "style");
            String align = attributes.getValue("", "align");
            if (style != null) {
                Matcher m = TEXT_ALIGN.matcher(style);
                if (m.find()) {
                    align = m.group(1);
                }
                spans.add(styleSpans(style));
            }
            if (!TextUtils.isEmpty(align)) {
                spans.add(new AlignSpan(align));
            }
            if (tag.length() == 2 && tag.charAt(0) == 'h') {
                spans.add(new RelativeSizeSpan(HEADING_SIZES[tag.charAt(1) - '1']));
                spans.add(new StyleSpan(Typeface.BOLD));
            } else if (tag.equals("blockquote")) {
                spans.add(new QuoteSpan());
            }
            mark(new Mark(tag, spans.toArray()));
        }

        private Object[] fontSpans(Attributes attributes) {
            java.util.List<Object> spans = new java.util.ArrayList<>();
            Integer color = parseColor(attributes.getValue("", "color"));
            if (color != null) {
                spans.add(new ForegroundColorSpan(color));
            }
            String size = attributes.getValue("", "size");
            if (size != null) {
                try {
                    int n = Integer.parseInt(size.trim());
                    spans.add(spanGetter.getTextSizeSpan(FONT_SIZES[Math.max(1, Math.min(7, n)) - 1]));
                } catch (NumberFormatException ignored) {
                    // a size that is no number is left out, as browsers do
                }
            }
            String face = attributes.getValue("", "face");
            if (!TextUtils.isEmpty(face)) {
                spans.add(new TypefaceSpan(face));
            }
            spans.add(styleSpans(attributes.getValue("", "style")));
            return spans.toArray();
        }

        private Object[] styleSpans(String style) {
            if (style == null) {
                return new Object[0];
            }
            java.util.List<Object> spans = new java.util.ArrayList<>();
            Matcher m = COLOR.matcher(style);
            if (m.find()) {
                Integer c = parseColor(m.group(1));
                if (c != null) {
                    spans.add(new ForegroundColorSpan(c));
                }
            }
            m = BACKGROUND.matcher(style);
            if (m.find()) {
                Integer c = parseColor(m.group(1));
                if (c != null) {
                    spans.add(new BackgroundColorSpan(c));
                }
            }
            m = FONT_SIZE.matcher(style);
            if (m.find()) {
                spans.add(spanGetter.getTextSizeSpan(Float.parseFloat(m.group(1))));
            }
            m = DECORATION.matcher(style);
            if (m.find()) {
                String d = m.group(1).toLowerCase(Locale.ROOT);
                if (d.contains("line-through")) {
                    spans.add(new StrikethroughSpan());
                } else if (d.contains("underline")) {
                    spans.add(new UnderlineSpan());
                }
            }
            return spans.toArray();
        }

        private static Integer parseColor(String value) {
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            value = value.trim();
            Matcher rgb = Pattern.compile("rgb\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\)").matcher(value);
            if (rgb.matches()) {
                return Color.rgb(channel(rgb.group(1)), channel(rgb.group(2)), channel(rgb.group(3)));
            }
            if (value.length() == 4 && value.charAt(0) == '#') {
                value = "#" + value.charAt(1) + value.charAt(1) + value.charAt(2) + value.charAt(2)
                        + value.charAt(3) + value.charAt(3);
            }
            try {
                return Color.parseColor(value);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        /** One rgb() channel in decimal digits, clamped to 0..255. */
        private static int channel(String digits) {
            String d = digits.replaceFirst("^0+(?=\\d)", "");
            return d.length() > 3 ? 255 : Math.min(255, Integer.parseInt(d));
        }

        private void image(String src) {
            Drawable d = imageGetter == null || src == null ? null : imageGetter.getDrawable(src);
            if (d == null) {
                return;
            }
            int len = out.length();
            out.append('\uFFFC');
            out.setSpan(new ImageSpan(d, src), len, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        private void blockBreak() {
            int len = out.length();
            if (len > 0 && out.charAt(len - 1) != '\n') {
                out.append('\n');
            }
        }

        private void mark(Mark mark) {
            int len = out.length();
            out.setSpan(mark, len, len, Spanned.SPAN_MARK_MARK);
        }

        /** Ends the last open mark of this tag: its spans cover the text written since it opened. */
        private void end(String tag) {
            Mark[] marks = out.getSpans(0, out.length(), Mark.class);
            for (int i = marks.length - 1; i >= 0; i--) {
                if (!marks[i].tag.equals(tag)) {
                    continue;
                }
                int start = out.getSpanStart(marks[i]);
                out.removeSpan(marks[i]);
                int end = out.length();
                if (end > start) {
                    for (Object span : marks[i].spans) {
                        if (span instanceof Object[]) {
                            for (Object inner : (Object[]) span) {
                                out.setSpan(inner, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else if (span != null) {
                            out.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                }
                return;
            }
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes) {
            open(localName.toLowerCase(Locale.ROOT), attributes);
        }

        @Override
        public void endElement(String uri, String localName, String qName) {
            close(localName.toLowerCase(Locale.ROOT));
        }

        @Override
        public void characters(char[] ch, int start, int length) {
            // Runs of white space are one space, and none starts a line, as in a browser.
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < length; i++) {
                char c = ch[start + i];
                if (c == ' ' || c == '\n' || c == '\t' || c == '\r') {
                    int len = sb.length();
                    char prev;
                    if (len == 0) {
                        int outLen = out.length();
                        prev = outLen == 0 ? '\n' : out.charAt(outLen - 1);
                    } else {
                        prev = sb.charAt(len - 1);
                    }
                    if (prev != ' ' && prev != '\n') {
                        sb.append(' ');
                    }
                } else {
                    sb.append(c);
                }
            }
            out.append(sb);
        }

        @Override
        public void setDocumentLocator(Locator locator) {
        }

        @Override
        public void startDocument() {
        }

        @Override
        public void endDocument() {
        }

        @Override
        public void startPrefixMapping(String prefix, String uri) {
        }

        @Override
        public void endPrefixMapping(String prefix) {
        }

        @Override
        public void ignorableWhitespace(char[] ch, int start, int length) {
        }

        @Override
        public void processingInstruction(String target, String data) {
        }

        @Override
        public void skippedEntity(String name) {
        }
    }

    /** An open tag: where it started (the mark's position) and the spans it gets when it closes. */
    private static final class Mark {
        final String tag;
        final Object[] spans;

        Mark(String tag, Object... spans) {
            this.tag = tag;
            this.spans = spans == null ? new Object[0] : spans;
        }
    }
}

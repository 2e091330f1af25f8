/*
 * Turns post content made of HTML, mention markers and image/video markers into styled Android
 * text. Mention markers such as [at::::maskName=..::::maskId=..::::] are first rewritten to xsat
 * tags, which XSTagHandlerImpl turns into mention LinkSpans during HTML parsing, while
 * ClickSpanFactory turns anchors into URL LinkSpans. buildSegments then cuts the parsed text at
 * each image or video marker and at each alignment span into SpanSegments. Text segments then get
 * face spans, URL links and a span reordering. buildSpannable skips the segmenting, and
 * buildPlainSpannable also skips HTML parsing.
 */
package com.huawei.it.xinsheng.main.manager.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.huawei.it.xinsheng.main.util.AdvRouter;
import com.huawei.it.xinsheng.main.util.LoginNavigator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import html.HtmlUtils;
import htmltag.TagHandler;

/**
 * Content handle dispatcher
 */
public class ContentHandleManager {
    // register the xsat tag with the parser's HTML schema
    static {
        // Runs once when the class loads, so every parse done through the methods below already
        // has xsat registered as an element whose parent is body.
        HtmlUtils.getSchema().elementType("xsat", 1073745920, 36864, 0);
        HtmlUtils.getSchema().parent("xsat", "body");
    }

    /**
     * Universal span post process interface
     */
    public interface SpanConverter<T> {
        /**
         * Returns the span that replaceSpans sets on the same start, end and flags in place of the
         * given one.
         */
        Object convert(T span);
    }

    /**
     * Handler for the xsat mention tag
     */
    private static final class XSTagHandlerImpl implements TagHandler {
        /**
         * Keeps the context so the mention spans created on closing tags can resolve their colour
         * and open user pages.
         */
        public XSTagHandlerImpl(Context context) {
            this.context = context;
        }

        private Context context;

        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader, Attributes attributes) {
            // Only xsat tags are handled; for any other tag this method leaves the output
            // unchanged.
            if (tag.equalsIgnoreCase("xsat")) {
                if (opening) {
                    // Opening: a zero-length MaskTag mark is placed at the current end of the
                    // output, recording where the mention text starts and carrying the maskname
                    // and maskid attributes, which are read with an empty namespace URI.
                    int start = output.length();
                    MaskTag mtag = new MaskTag();
                    mtag.maskName = attributes.getValue("", "maskname");
                    mtag.maskId = attributes.getValue("", "maskid");
                    output.setSpan(mtag,
                            start,
                            start,
                            Spannable.SPAN_MARK_MARK);
                } else {
                    // Closing: the last MaskTag found in the text is taken as the one to close,
                    // its start is read, and the mark is removed whether or not a link is made.
                    MaskTag mtag = findLastSpan(output, MaskTag.class);
                    int start = output.getSpanStart(mtag);
                    output.removeSpan(mtag);
                    // A mention link is added only when both attributes are non-empty; it runs
                    // from the mark to the current end, which is the tag's body text, e.g. the "
                    // @abc" written by buildMaskTag.
                    if (mtag != null
                            && !TextUtils.isEmpty(mtag.maskName)
                            && !TextUtils.isEmpty(mtag.maskId)) {
                        output.setSpan(
                                new LinkSpan(context, LinkSpan.SpanTypeMention, mtag.maskName, mtag.maskId),
                                start,
                                output.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        /**
         * Searches the whole text for spans of the given kind and returns the last element of the
         * resulting array, or null when there is none.
         */
        @SuppressWarnings("unchecked")
        private <T> T findLastSpan(Spanned spanned, Class<T> kind) {
            T[] spans = spanned.getSpans(0, spanned.length(), kind);
            if (spans.length == 0) {
                return null;
            }
            return (T) spans[spans.length - 1];
        }
    }

    /**
     * Parses the content and splits it into text, image and video segments.
     *
     * @param context      all usable context
     * @param source       contents to be formatted
     * @param baseTextSize base text size for the parsed spans
     * @return segments list
     */
    public static List<SpanSegment> buildSegments(Context context, String source, float baseTextSize) {
        // A null or empty source yields an empty list. Otherwise mention markers are rewritten to
        // xsat tags, the HTML is parsed with the mention handler and the URL span factory, and the
        // result is cut into segments.
        List<SpanSegment> out;
        if (TextUtils.isEmpty(source)) {
            out = new ArrayList<>();
        } else {
            Spannable spannable = HtmlUtils.fromHtml(
                    replaceMaskTags(context, source),
                    null,
                    new XSTagHandlerImpl(context),
                    new ClickSpanFactory(context, baseTextSize, 16));
            out = splitSegments(spannable);
            // Faces, URL links and span sorting are applied after splitting and only to text
            // segments, so image and video segments never receive them from this call.
            applyTextSegments(context, out);
        }
        return out;
    }

    /**
     * Parses the content and applies the formatting and link spans.
     *
     * @param context all usable context
     * @param source  contents to be formatted
     * @return formatted content
     */
    public static Spannable buildSpannable(Context context, String source) {
        // Null or empty input gives an empty SpannableString without any parsing.
        if (TextUtils.isEmpty(source)) {
            return new SpannableString("");
        } else {
            // Parses with only the mention tag handler and no span factory, then adds faces and
            // URL links over the whole result; no segmenting or span sorting is done.
            Spannable spannable = HtmlUtils.fromHtmlSimple(replaceMaskTags(context, source), new XSTagHandlerImpl(context));
            applyAllSpans(context, spannable);
            return spannable;
        }
    }

    /**
     * Applies the formatting and link spans to plain text without parsing tags.
     *
     * @param context all usable context
     * @param source  contents to be formatted
     * @return formatted content
     */
    public static Spannable buildPlainSpannable(Context context, String source) {
        Spannable spannable;
        if (TextUtils.isEmpty(source)) {
            spannable = new SpannableString("");
        } else {
            // The source is kept as literal text, so HTML tags and [at::::...] markers stay
            // visible; only face spans and URL links are added.
            spannable = new SpannableString(source);
            applyAllSpans(context, spannable);

        }
        return spannable;
    }

    /**
     * Builds the xsat tag for a mention.
     *
     * @param maskName mask name
     * @param maskId   mask id
     * @param showStr  to show
     * @return the xsat tag markup
     */
    public static String buildMaskTag(CharSequence maskName, CharSequence maskId, CharSequence showStr) {
        // Produces markup such as <xsat maskname="abc" maskid="12" showstr=" @abc"> @abc</xsat>;
        // the values are inserted as given, and showStr is written both as an attribute and as the
        // body that becomes the visible, linked text.
        StringBuilder buffer = new StringBuilder("<").append("xsat");
        return buffer
                .append(" maskname=\"").append(maskName)
                .append("\" maskid=\"").append(maskId)
                .append("\" showstr=\"").append(showStr)
                .append("")
                .append("\">").append(showStr)
                .append("</").append("xsat").append(">")
                .toString();
    }

    /**
     * Replaces every span of the given class with the span returned by the converter.
     */
    @SuppressWarnings("unchecked")
    public static <T> void replaceSpans(CharSequence in, Class<T> spanClass, SpanConverter<T> converter) {
        // Input that is not Spannable is left untouched. Each matching span is replaced in place,
        // e.g. a converter can return new LinkSpan(span, listener) to attach a click listener to
        // every link.
        if (in instanceof Spannable) {
            Spannable spannable = (Spannable) in;
            Object[] spans = spannable.getSpans(0, spannable.length(), spanClass);
            if (spans != null) {
                for (Object span : spans) {
                    spannable.setSpan(
                            converter.convert((T) span),
                            spannable.getSpanStart(span),
                            spannable.getSpanEnd(span),
                            spannable.getSpanFlags(span));
                    // The original is removed only after its start, end and flags have been read
                    // for the new span; once it is removed those reads would no longer give its
                    // range.
                    spannable.removeSpan(span);
                }
            }
        }
    }

    /**
     * Only ALIGN_TEXT segments get face spans, URL links and span sorting; image and video
     * segments keep their raw marker text.
     */
    private static void applyTextSegments(Context context, List<SpanSegment> segments) {
        for (SpanSegment segment : segments) {
            if (segment.align == SpanSegment.ALIGN_TEXT) {
                applyAllSpans(context, segment.content);
                sortSpans(segment.content);
            }
        }
    }

    /**
     * Face spans are added before URL links, and both work on the given Spannable in place.
     */
    private static void applyAllSpans(Context context, Spannable source) {
        ExpressionManager.handleFaceSpanable(context, source);
        linkifyUrls(context, source);
    }

    private static void linkifyUrls(Context context, Spannable spannable) {
        Pattern pattern = Pattern.compile("(((http\\:\\/\\/)|(https\\:\\/\\/)|(www\\.))[a-zA-Z0-9_\\.\\-\\?\\/\\=\\&\\.\\#]+)");
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String url = matcher.group();
            spannable.setSpan(
                    new LinkSpan(context, LinkSpan.SpanTypeUrl, url),
                    start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
        }
    }

    private static String replaceMaskTags(Context context, String source) {
        String result;

        // Rewrites one marker per call and recurses on the result until no marker remains, so a
        // text with n mentions nests n calls. The name is matched lazily up to "::::maskId=" and
        // the id must be digits, e.g. [at::::maskName=abc::::maskId=12::::] becomes the xsat
        // markup for name abc, id 12 and display text " @abc".
        Pattern pattern = Pattern.compile("\\[at::::maskName=(.*?)::::maskId=(\\d+)::::\\]");
        Matcher matcher = pattern.matcher(source);
        if (matcher.find()) {
            // quoteReplacement stops any $ or backslash in the generated markup from being read as
            // a group reference by replaceFirst.
            result = replaceMaskTags(context, matcher.replaceFirst(Matcher.quoteReplacement(buildMaskTag(
                    matcher.group(1),
                    matcher.group(2),
                    new StringBuffer(" @").append(matcher.group(1))))));
        } else {
            result = source;
        }

        return result;
    }

    private static List<SpanSegment> splitSegments(Spannable text) {
        // Groups 1 to 4 belong to an image marker (name, size as digits*digits, attachId, optional
        // status) and groups 5 and 6 to a video marker (url, videoId); parseImage and parseVideo
        // use the same pattern.
        Pattern pattern = Pattern.compile("\\[img::::(.*?)::::(\\d+\\*\\d+)::::attachId=(\\d+)(::::status=\\d+)?::::\\]|\\[video::::(.*?)::::videoId=(\\d+)::::\\]");
        List<SpanSegment> segments = new ArrayList<>();
        collectImageSegments(segments, text, pattern);
        return segments;
    }

    /**
     * Finds the first marker, emits the text before it as text segments, emits the marker as one
     * segment, then recurses on the text after it; with no marker the whole text goes to
     * collectTextSegments. Offsets are relative to the subsequence being split, e.g. "ab" + image
     * marker + "cd" gives text 0..2, the image segment at 2..e, then text "cd" at 0..2.
     */
    private static void collectImageSegments(List<SpanSegment> segments, Spannable text, Pattern pattern) {
        int length = text.length();
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            int s = matcher.start();
            int e = matcher.end();

            // Spans that fully cover the marker are cut back onto the surrounding text: one from s
            // to beyond e is moved to start at e, one from before s to exactly e is shortened to
            // end at s, and one exactly on the marker is dropped; spans that only partly overlap
            // are not touched.
            trimSpans(text, s, e);

            // collect text segment if needed
            if (s > 0) {
                // The prefix keeps its spans through subSequence, and its alignment spans may
                // split it further.
                collectTextSegments(segments, (Spannable) text.subSequence(0, s));
            }

            // collect image segment
            {
                SpanSegment segment = new SpanSegment();
                segment.start = s;
                segment.end = e;
                // Only the matched marker string is kept as content, so spans from the parsed HTML
                // are not carried into this segment.
                segment.content = new SpannableString(matcher.group());
                // The matched text decides the type; anything that is not an img marker is treated
                // as video.
                if (matcher.group().startsWith("[img::::")) {
                    segment.align = SpanSegment.ALIGN_IMAGE;
                    segment.imageInfo = SpanSegment.parseImage(segment.content);
                } else {
                    segment.align = SpanSegment.ALIGN_VIDEO;
                    segment.videoInfo = SpanSegment.parseVideo(segment.content);
                }
                segments.add(segment);
            }

            // collect left
            if (e < length) {
                // Recursion continues on the remainder, so a text with k markers nests k calls.
                collectImageSegments(segments, (Spannable) text.subSequence(e, length), pattern);
            }

        } else {
            collectTextSegments(segments, text);
        }
    }

    /**
     * Splits text at alignment spans into the text before the first AlignSpan, the aligned range
     * with its parsed alignment, and the rest, handled recursively. Only spans[0] is checked for
     * an empty align value; if there are no spans or that value is empty, the whole source becomes
     * one unaligned text segment.
     */
    private static void collectTextSegments(List<SpanSegment> segments, Spannable source) {
        int length = source.length();
        HtmlUtils.AlignSpan alignTag;

        HtmlUtils.AlignSpan[] spans = source.getSpans(0, length, HtmlUtils.AlignSpan.class);
        if (spans == null
                || spans.length <= 0
                || TextUtils.isEmpty(spans[0].align)) {
            // deal with plain text
            SpanSegment segment = new SpanSegment();
            segment.start = 0;
            segment.end = length;
            segment.align = SpanSegment.ALIGN_TEXT;
            segment.content = source;
            segments.add(segment);
        } else {
            // deal with the first align tag, the rest is collected recursively
            alignTag = spans[0];

            // The AlignSpan's range sets the cut points, and segment offsets are relative to this
            // source.
            int s = source.getSpanStart(alignTag);
            int e = source.getSpanEnd(alignTag);

            // collect text segment if needed
            if (s > 0) {
                SpanSegment segment = new SpanSegment();
                segment.start = 0;
                segment.end = s;
                segment.align = SpanSegment.ALIGN_TEXT;
                segment.content = (Spannable) source.subSequence(segment.start, segment.end);
                segments.add(segment);
            }

            // collect text align segment
            {
                SpanSegment segment = new SpanSegment();
                segment.start = s;
                segment.end = e;
                segment.align = SpanSegment.ALIGN_TEXT;
                segment.content = (Spannable) source.subSequence(segment.start, segment.end);
                // e.g. an align value of "center" gives alignment 1, while the segments outside
                // the aligned range keep the default 0.
                segment.alignment = SpanSegment.parseAlign(alignTag.align);
                segments.add(segment);
            }

            // collect left
            if (e < length) {
                collectTextSegments(segments, (Spannable) source.subSequence(e, length));
            }
        }
    }

    /**
     * Holds the attributes of an open xsat tag between its opening and closing callbacks, serving
     * as a zero-length mark in the output.
     */
    private static class MaskTag {
        String maskName;
        String maskId;
    }

    /**
     * Records one span's range and class for sorting spans of the same class; time comes from
     * System.nanoTime when the entry is made, so it follows the order in which getSpans returned
     * the spans.
     */
    private static class SpanEntry implements Comparable {
        Object span;
        int start;
        int end;
        Class<?> spanClass;
        long time;

        @Override
        public int compareTo(Object another) {
            return compareRange((SpanEntry) another);
        }

        /**
         * @param another another range
         * @return results with range's overlap situation
         */
        public int compareRange(SpanEntry another) {
            // Orders by containment and position: a span that encloses the other and is wider on
            // at least one side sorts first (-1), one lying inside sorts after (1), one ending at
            // or before the other's start sorts first, one starting at or after its end sorts
            // after, and partial overlaps give 0. E.g. [0,10] vs [2,5] gives -1, [2,5] vs [0,10]
            // gives 1, [0,3] vs [3,8] gives -1.
            if ((start <= another.start && end > another.end) ||
                    (start < another.start && end >= another.end)) {
                // 0|========|
                // 0-----|===========|
                return -1;
            } else if ((start >= another.start && end < another.end) ||
                    (start > another.start && end <= another.end)) {
                // 0=======|
                //    ----------|
                return 1;
            } else if (start == another.start && end == another.end) {
                // 0|====|
                // 0|====|
                if (time < another.time) {
                    // For identical ranges the entry with the earlier time sorts after, so spans
                    // returned later by getSpans come first.
                    return 1;
                } else {
                    return -1;
                }
            } else if (end <= another.start && start <= another.start) {
                // 0===|
                //     |==========|
                return -1;
            } else if (start >= another.end && start >= another.start) {
                //       0===|
                // |===|
                return 1;
            }

            return 0;
        }
    }

    /**
     * Handles every span of any type and keeps the same span object, only moving its range; spans
     * that are set again get SPAN_EXCLUSIVE_EXCLUSIVE in place of their original flags.
     */
    private static void trimSpans(Spannable source, int start, int end) {
        int length = source.length();
        Object[] allSpans = source.getSpans(0, length, Object.class);
        for (Object span : allSpans) {
            int currStart = source.getSpanStart(span);
            int currEnd = source.getSpanEnd(span);
            if (currStart <= start && currEnd >= end) {
                source.removeSpan(span);
                if (currStart != start) {
                    source.setSpan(span, currStart, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (currEnd != end) {
                    source.setSpan(span, currStart != start ? currStart : end, currEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * Groups all spans by simple class name, sorts each group with SpanEntry's ordering, then
     * removes each span and sets it again on its original range in that order. Spans of different
     * classes are not ordered against each other, every re-set span ends up
     * SPAN_EXCLUSIVE_EXCLUSIVE, and the returned value is the argument itself.
     */
    private static Spanned sortSpans(Spannable source) {
        int length = source.length();
        String currClassName;

        Object[] allSpans = source.getSpans(0, length, Object.class);
        Map<String, List<SpanEntry>> map = new HashMap<>();
        SpanEntry entry;
        List<SpanEntry> list;
        for (Object span : allSpans) {
            entry = new SpanEntry();
            entry.start = source.getSpanStart(span);
            entry.end = source.getSpanEnd(span);
            entry.spanClass = span.getClass();
            entry.span = span;
            entry.time = System.nanoTime();

            currClassName = entry.spanClass.getSimpleName();
            list = map.get(currClassName);
            if (list == null) {
                list = new ArrayList<>();
                list.add(entry);
                map.put(currClassName, list);
            } else {
                list.add(entry);
            }
        }

        for (Map.Entry<String, List<SpanEntry>> item : map.entrySet()) {
            list = item.getValue();
            Collections.sort(list);
            for (SpanEntry e : list) {
                // Each span is removed and then set again, so within a class the spans are
                // re-added one after another in sorted order.
                source.removeSpan(e.span);
                source.setSpan(e.span, e.start, e.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return source;
    }

    /**
     * Clickable span link.
     * Handles clicks on mentions and URLs.
     */
    public static class LinkSpan extends ClickableSpan {
        private Context context;
        private int type;
        /**
         * For a URL span args[0] is the URL; for a mention args[0] is the mask name and args[1]
         * the mask id.
         */
        private String[] args;
        /**
         * Null unless the copy constructor set it; when present it is notified after the built-in
         * navigation on click.
         */
        private OnSpanClickListener listener;

        public interface OnSpanClickListener {
            /**
             * Can be used to do something except inner processing.
             *
             * @param type one of {@link LinkSpan#SpanTypeUrl}, {@link LinkSpan#SpanTypeMention}
             * @param args intro params for this span
             */
            void onSpanClick(int type, String args);
        }

        private static final int SpanTypeMention = 0;
        private static final int SpanTypeUrl = 1;

        /**
         * Creates a span of the given type.
         *
         * @param context context
         * @param type    one of {@link LinkSpan#SpanTypeUrl}, {@link LinkSpan#SpanTypeMention}
         * @param args    the URL, or the mask name and mask id of a mention
         */
        public LinkSpan(Context context, int type, String... args) {
            this.context = context;
            this.type = type;
            this.args = args;
        }

        /**
         * Copies a span and attaches a click listener.
         *
         * @param listener click listener for link span.
         */
        public LinkSpan(LinkSpan span, OnSpanClickListener listener) {
            // The new span shares the original's context and its args array, and takes the given
            // listener.
            this.context = span.context;
            this.type = span.type;
            this.args = span.args;
            this.listener = listener;
        }

        /**
         * Both kinds use the dynamic_nick_color resource; only URLs are underlined, and any other
         * type keeps the paint's underline setting.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(context.getResources().getColor(R.color.dynamic_nick_color));
            switch (type) {
                case SpanTypeUrl: {
                    ds.setUnderlineText(true);
                }
                break;
                case SpanTypeMention: {
                    ds.setUnderlineText(false);
                }
                break;
                default: {
                }
                break;
            }
        }

        /**
         * A URL span opens args[0] through AdvRouter and reports the URL; a mention needs both
         * name and id, calls LoginNavigator.openUser with the id in args[1] and reports the id.
         * When the values are empty nothing happens and the listener is not called.
         */
        @Override
        public void onClick(View widget) {
            switch (type) {
                case SpanTypeUrl: {
                    if (!TextUtils.isEmpty(args[0])) {
                        AdvRouter.openUrl(context, args[0]);
                        if (listener != null) {
                            listener.onSpanClick(type, args[0]);
                        }
                    }
                }
                break;
                case SpanTypeMention: {
                    if (!TextUtils.isEmpty(args[0])
                            && !TextUtils.isEmpty(args[1])) {
                        LoginNavigator.openUser(context, args[1]);
                        if (listener != null) {
                            listener.onSpanClick(type, args[1]);
                        }
                    }
                }
                break;
                default: {
                }
                break;
            }
        }
    }

    /**
     * Span segment model.
     * Contains all segment params.
     */
    public static class SpanSegment {
        // image segment.
        private static final int ALIGN_IMAGE = 1;
        // video segment.
        private static final int ALIGN_VIDEO = 2;
        // text segment.
        private static final int ALIGN_TEXT = 0;

        /**
         * Offsets within the text the segment was cut from, which after recursion is a subsequence
         * rather than the whole parsed text.
         */
        public int start;
        public int end;
        // segment type.
        public int align;
        // text alignment: 0 left, 1 center, 2 right.
        public int alignment;
        // segment content.
        public Spannable content;
        // image info
        public ImageInfo imageInfo;
        // video info
        public VideoInfo videoInfo;

        /**
         * Parses the image info out of an img tag.
         *
         * @param source all data sources
         * @return the image info, or null if no tag matches
         */
        public static ImageInfo parseImage(Spannable source) {
            // Reads the first match as an image, e.g.
            // [img::::a.png::::640*480::::attachId=7::::status=2::::] gives name a.png, width 640,
            // height 480, attachId 7 and status "2"; without the status part, status stays null.
            // Exceptions are swallowed, so a non-null result can be only partly filled, as when
            // the first match is a video marker and group 2 is null.
            ImageInfo result = null;
            Pattern pattern = Pattern.compile("\\[img::::(.*?)::::(\\d+\\*\\d+)::::attachId=(\\d+)(::::status=\\d+)?::::\\]|\\[video::::(.*?)::::videoId=(\\d+)::::\\]");
            Matcher matcher = pattern.matcher(source);
            if (matcher.find()) {
                try {
                    result = new ImageInfo();
                    result.name = matcher.group(1);
                    String[] ar = matcher.group(2).split("\\*");
                    result.width = Integer.parseInt(ar[0]);
                    result.height = Integer.parseInt(ar[1]);
                    result.attachId = Integer.parseInt(matcher.group(3));
                    if (matcher.group(4) != null) {
                        // "::::status=2" split on "=" gives "2" at index 1.
                        result.status = matcher.group(4).split("\\=")[1];
                    }
                } catch (Exception e) {
                }
            }
            return result;
        }

        /**
         * Parses the video info out of a video tag.
         *
         * @param source all data sources
         * @return the video info, or null if no tag matches
         */
        public static VideoInfo parseVideo(Spannable source) {
            // Reads groups 5 and 6 of the first match, e.g. [video::::v.mp4::::videoId=9::::]
            // gives url v.mp4 and videoId 9. For an image marker those groups are null, parseInt
            // throws, and the caught exception leaves a VideoInfo with a null url and videoId 0.
            VideoInfo result = null;
            Pattern pattern = Pattern.compile("\\[img::::(.*?)::::(\\d+\\*\\d+)::::attachId=(\\d+)(::::status=\\d+)?::::\\]|\\[video::::(.*?)::::videoId=(\\d+)::::\\]");
            Matcher matcher = pattern.matcher(source);
            if (matcher.find()) {
                try {
                    result = new VideoInfo();
                    result.url = matcher.group(5);
                    result.videoId = Integer.parseInt(matcher.group(6));
                } catch (Exception e) {
                }
            }
            return result;
        }

        /**
         * Image item
         */
        public static class ImageInfo {
            public String name;
            public int width;
            public int height;
            public int attachId;
            /**
             * Digits after "status=" in the marker, or null when the marker has no status part.
             */
            public String status;
        }

        /**
         * Parses an alignment string.
         *
         * @param alignment align string
         * @return 0 for left or unknown, 1 for center, 2 for right
         */
        @SuppressLint("DefaultLocale")
        public static int parseAlign(String alignment) {
            // Tests "left", then "right", then "center" on the lower-cased value, so the first
            // keyword found in that order wins: "text-align: Right" gives 2, a value holding both
            // left and center gives 0, and empty or unknown values give 0.
            int alignMode = 0;
            if (!TextUtils.isEmpty(alignment)) {
                if (alignment.toLowerCase().contains("left")) {
                    alignMode = 0;
                } else if (alignment.toLowerCase().contains("right")) {
                    alignMode = 2;
                } else if (alignment.toLowerCase().contains("center")) {
                    alignMode = 1;
                }
            }
            return alignMode;
        }

        /**
         * Filled by parseVideo from a video marker's url and numeric videoId.
         */
        public static class VideoInfo {
            public String url;
            public int videoId;
        }
    }

    /**
     * Creates URL link spans.
     */
    private static final class ClickSpanFactory extends HtmlUtils.SimpleSpanGetter {
        private Context context;

        /**
         * Gives the parent getter a data source whose getArgument builds a new Bundle on each
         * call, carrying baseTextSize under "textSize".
         */
        private ClickSpanFactory(Context context, final float baseTextSize, int textColorMode) {
            super(context, new HtmlUtils.SimpleSpanDataGetter() {
                @Override
                public Bundle getArgument() {
                    Bundle arguments = new Bundle();
                    arguments.putFloat("textSize", baseTextSize);
                    return arguments;
                }
            });
            this.context = context;
        }

        /**
         * Anchors in the parsed HTML become URL LinkSpans, so they get the same colour, underline
         * and click handling as linkified URLs.
         */
        @Override
        public Object getAHrefSpanCompat(String url) {
            return new LinkSpan(context, LinkSpan.SpanTypeUrl, url);
        }
    }
}

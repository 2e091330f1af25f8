/*
 * Turns post content strings into styled Android text. Inline at-markers are first rewritten into
 * an xsat HTML tag. The HTML is then parsed by HtmlUtils with XSTagHandlerImpl and
 * XSSimpleSpanGetter, so mentions and links become XsClickSpan objects. The result is either
 * returned as one Spannable or, through handleXsContentAll, cut into a list of text, image and
 * video blocks at media markers and alignment spans. Text then gets topic, face and URL spans, and
 * sortSpanned reorders the spans of each class by range, while XsClickSpan routes taps by its
 * type. All members are static, and the static block registers the xsat tag on class
 * initialisation, before any parsing here.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.subject.manager.SubjectControl;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;
import com.huawei.it.xinsheng.stub.AppConfigs;

import html.HtmlUtils;

import htmltag.TagHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xml.sax.Attributes;
import org.xml.sax.XMLReader;

import app.utils.ResourceUtils;
import z.td.component.utils.Logger2;

/**
 * 文本消息处理管理类
 */
public class ContentHandleManager {

    /**
     * Name of the custom element that createAtHtmlStr writes and XSTagHandlerImpl turns into a
     * mention span.
     */
    private static final String XSAT_TAG = "xsat";

    /**
     * Log tag used by XsClickSpan.onClick.
     */
    private static final String TAG = ContentHandleManager.class.getSimpleName();
    /**默认textsize*/
    private static final int HTML_TEXT_SIZE = 16;

    /**
     * 图片 、视频
     * 图片和视频控制是分开的,需要合成此匹配
     */
    private static final String PATTERN_IMG_VIDEO =
            "\\[img::::([^\\[]*?)::::(\\d+\\*\\d+)::::attachId=(\\d+)(::::status=\\d+)?(::::type=0)?::::\\]"
                    + "|\\[video::::(.*?)::::videoId=(.*?)::::\\]";

    /**
     * Matches one mention marker; for example "[at::::maskName=abc::::maskId=12::::]" gives group
     * 1 "abc" and group 2 "12". maskId must be all digits or the marker stays as plain text.
     */
    private static final String PATTERN_AT = "\\[at::::maskName=(.*?)::::maskId=(\\d+)::::\\]";
    private static final String PATTERN_URL = "(((http\\:\\/\\/)|(https\\:\\/\\/)|(www\\.))"
            + "[a-zA-Z0-9_\\.\\-\\?\\/\\=\\&\\.\\#]+)";

    /**
     * Static-only holder, so it is never instantiated.
     */
    private ContentHandleManager() {
    }

    static {
        // Registers xsat with the schema from HtmlUtils and makes body its parent, so the parser
        // keeps the tag and passes it to the tag handler instead of dropping it.
        HtmlUtils.getSchema().elementType(XSAT_TAG, 1073745920, 36864, 0);
        HtmlUtils.getSchema().parent(XSAT_TAG, "body");
    }

    /**
     * Swaps every span of type clz in source for the span the factory builds, keeping the same
     * start, end and flags. Input that is not a Spannable is left untouched.
     */
    public static <T> void replaceSpan(CharSequence source, Class<T> clz, SpanReplaceFactory<T> factory) {
        if (source instanceof Spannable) {
            Spannable spannable = (Spannable) source;
            int length = spannable.length();
            T[] spans = spannable.getSpans(0, length, clz);
            if (spans == null) {
                return;
            }
            int count = spans.length;
            for (int i = 0; i < count; i++) {
                T old = spans[i];
                Object newSpan = factory.createNewSpan(old);
                // The new span is attached before the old one is removed, because the old span's
                // range and flags are read through the spannable and are gone once it is removed.
                spannable.setSpan(newSpan, spannable.getSpanStart(old), spannable.getSpanEnd(old),
                        spannable.getSpanFlags(old));
                spannable.removeSpan(old);
            }
        }
    }

    /**
     * Snapshot of one span (range, class, object and read time) so that sortSpanned can order
     * spans of one class and set them again in that order.
     */
    public static class SpanItem implements Comparable<SpanItem> {
        int start;
        int end;
        Class<?> clz;
        Object span;
        /**
         * System.nanoTime() taken when the span was read in sortSpanned. It only breaks ties
         * between spans with the same range.
         */
        long cTime;

        private SpanItem() {
        }

        /**
         * Enclosing spans sort before the spans they enclose. For example, [0,10] vs [2,5] gives
         * -1. Same ranges put the larger cTime first. Disjoint spans sort by position. Partly
         * overlapping spans such as [0,5] and [3,8] fall through to 0, so the stable
         * Collections.sort keeps their read order.
         */
        @Override
        public int compareTo(SpanItem o) {
            if (encloses(o)) {
                return -1;
            } else if (isEnclosedBy(o)) {
                // 判断区间是否包含
                return 1;
            } else if (hasSameRange(o)) {
                // 判断区间是否一致
                return this.cTime < o.cTime ? 1 : -1;
            } else if (liesBefore(o)) {
                // 判断区间是否交集
                return -1;
            } else if (liesAfter(o)) {
                // 判断区间是否交集
                return 1;
            }
            return 0;
        }

        /**
         * True when this range contains o and is strictly wider on at least one side. Equal ranges
         * give false here and are handled by hasSameRange.
         */
        private boolean encloses(SpanItem o) {
            return ((this.start <= o.start) && (this.end > o.end))
                    || ((this.start < o.start) && (this.end >= o.end));
        }

        private boolean isEnclosedBy(SpanItem o) {
            return ((this.start >= o.start) && (this.end < o.end))
                    || ((this.start > o.start) && (this.end <= o.end));
        }

        private boolean hasSameRange(SpanItem o) {
            return this.start == o.start && this.end == o.end;
        }

        private boolean liesBefore(SpanItem o) {
            // True when this span ends at or before o starts, so touching ranges like [0,3] and
            // [3,6] count as before.
            return this.end <= o.start && this.start <= o.start;
        }

        private boolean liesAfter(SpanItem o) {
            return this.start >= o.end && this.start >= o.start;
        }

        /**
         * True when the ranges or the cTime values differ, so equals needs both the same range and
         * the same read time.
         */
        private boolean isNotSameBaseType(SpanItem other) {
            return !(this.start == other.start && this.end == other.end)
                    || (this.cTime != other.cTime)
                    || (Long.bitCount(this.cTime) != Long.bitCount(other.cTime));
        }

        /**
         * Null-safe comparison of the span class and the span object with equals.
         */
        private boolean isSameRefObj(SpanItem other) {
            if (((clz == null) && (other.clz != null)) || (clz != null) &&
                    (!clz.equals(other.clz))) {
                return false;
            }
            if (((this.span == null) && (other.span != null))
                    || ((this.span != null) && (!this.span.equals(other.span)))) {
                return false;
            }
            return true;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof SpanItem)){
                return false;
            }
            SpanItem o = (SpanItem) obj;
            if (isNotSameBaseType(o)) {
                return false;
            }
            if (!isSameRefObj(o)) {
                return false;
            }
            return true;
        }

        /**
         * Built from the fields equals compares, using the bit count of cTime. Items that equals
         * accepts share cTime and therefore hash alike.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result + this.start;
            result = prime * result + this.end;
            result = prime * result
                    + ((this.clz == null) ? 0 : this.clz.hashCode());
            result = prime * result
                    + ((this.span == null) ? 0 : this.span.hashCode());
            result = prime * result + Long.bitCount(this.cTime);
            return result;
        }

    }

    /**
     * 按类名对span分组,组内排序后按顺序重新设置span
     */
    private static Spanned sortSpanned(Spannable spanned) {
        // Pass one reads every span once and buckets it by simple class name. Spans of different
        // classes are never compared with each other.
        int start = 0;
        int end = spanned.length();
        Map<String, List<SpanItem>> spanItems = new HashMap<>();
        for (Object o : spanned.getSpans(start, end, Object.class)){
            SpanItem spanItem = new SpanItem();
            spanItem.start = spanned.getSpanStart(o);
            spanItem.end = spanned.getSpanEnd(o);
            spanItem.clz = o.getClass();
            spanItem.span = o;
            // Spans read later get a later or equal time, which compareTo uses to put the
            // later-read span first when ranges are equal.
            spanItem.cTime = System.nanoTime();
            String key = spanItem.clz.getSimpleName();
            List<SpanItem> tmpSpanItems = spanItems.get(key);
            if (null == tmpSpanItems) {
                tmpSpanItems = new ArrayList<>();
                tmpSpanItems.add(spanItem);
                spanItems.put(key, tmpSpanItems);
            } else {
                tmpSpanItems.add(spanItem);
            }
        }
        // 循环排序
        for (Map.Entry<String, List<SpanItem>> span : spanItems.entrySet()) {
            // Each bucket is sorted, then every span is removed and set again in that order, so
            // its insertion order follows the sort. Every span comes back as
            // SPAN_EXCLUSIVE_EXCLUSIVE, whatever flags it had before.
            Collections.sort(span.getValue());
            for (SpanItem item : span.getValue()) {
                spanned.removeSpan(item.span);
                spanned.setSpan(item.span, item.start, item.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spanned;
    }

    /**
     * Span getter for HtmlUtils that makes every <a href> an in-app link span, so taps go through
     * XsClickSpan.onClick instead of a plain URL span.
     */
    public static final class XSSimpleSpanGetter extends HtmlUtils.SimpleSpanGetter {

        private Context mContext;

        /**
         * Private, so only this class builds it, always around the caller's data getter.
         */
        private XSSimpleSpanGetter(Context context,
                                   HtmlUtils.SimpleSpanDataGetter simpleSpanDataGetter) {
            super(context, simpleSpanDataGetter);
            mContext = context;
        }

        @Override
        public Object getAHrefSpanCompat(String href) {
            return new XsClickSpan(mContext, XsClickSpan.TYPE_INSIDEURL, href);
        }

    }

    /**
     * Zero-length marker span that carries the mention attributes from the opening xsat tag to the
     * closing one.
     */
    public static class XSAtObj {
        String maskId;
        String maskName;

        private XSAtObj() {
        }
    }

    /**
     * Tag handler for HtmlUtils that turns each xsat element into a mention span covering the
     * element's text. Other tags are ignored here.
     */
    public static final class XSTagHandlerImpl implements TagHandler {
        private Context mContext;

        public XSTagHandlerImpl(Context context) {
            mContext = context;
        }

        /**
         * Returns the last span of clz in getSpans order, or null when there is none. The most
         * recent open mark is the one a closing tag belongs to.
         */
        private <T> T getLast(Spanned text, Class<T> clz) {
            Object[] spans = text.getSpans(0, text.length(), clz);
            if (spans.length == 0) {
                return null;
            }
            return (T) spans[(spans.length - 1)];
        }

        @Override
        public void handleTag(boolean opening, String tag, Editable output,
                              XMLReader xmlReader, Attributes attributes) {
            // Case-insensitive, so <XSAT> is handled like <xsat>.
            if (tag.equalsIgnoreCase(XSAT_TAG)) {
                if (opening) {
                    // 解析开始
                    int len = output.length();
                    XSAtObj saveObj = new XSAtObj();
                    saveObj.maskName = attributes.getValue("", "maskname");
                    saveObj.maskId = attributes.getValue("", "maskid");
                    // The mark has zero length at the current end of output and keeps the
                    // attributes until the closing tag arrives.
                    output.setSpan(saveObj, len, len, Spannable.SPAN_MARK_MARK);
                } else {
                    // On close, the text appended since the mark is the element body, so the click
                    // span runs from the mark's position to the current end.
                    XSAtObj obj = getLast(output, XSAtObj.class);
                    int where = output.getSpanStart(obj);
                    output.removeSpan(obj);
                    // A missing maskname or maskid leaves the body as plain text, with the mark
                    // already removed.
                    if (obj == null || TextUtils.isEmpty(obj.maskName) || TextUtils.isEmpty(obj.maskId)) {
                        return;
                    }
                    // For createAtHtmlStr output, the clickable range is the " @name" text inside
                    // the tag.
                    output.setSpan(new XsClickSpan(mContext, XsClickSpan.TYPE_AT, obj.maskName, obj.maskId), where,
                            output.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * 按图片、视频标记把文本拆分为文本块与媒体块
     */
    private static void spiltSpannableRecursion(List<TextMediaDataBean> targetSplanList,
                                                Spannable spanned, Pattern partten) {
        // Finds the first image or video marker, emits the text before it (further split by
        // alignment), then the marker block, and recurses on the rest. Text with no marker goes to
        // alignment splitting whole.
        int len = spanned.length();
        Matcher matcher = partten.matcher(spanned);
        if (matcher.find()) {
            // 处理之前文本块
            int imgBegin = matcher.start();
            int imgEnd = matcher.end();
            // Spans covering the marker are cut back first, so the sliced head and tail do not
            // carry spans stretched across the media.
            handleSpanImgVideo(spanned, imgBegin, imgEnd);
            // A marker at position 0 produces no empty text block before it.
            if (imgBegin > 0) {
                // segment
                handleTextAlignSpanCompatRecursion(targetSplanList,
                        (Spannable) spanned.subSequence(0, imgBegin));
            }
            // 处理复杂视图数据
            TextMediaDataBean bean = new TextMediaDataBean();
            // start and end are offsets within the current slice, not the original text; after a
            // recursion step they restart at 0. For "ab[img…]cd", the image block starts at 2 and
            // the "cd" block at 0.
            bean.start = imgBegin;
            bean.end = imgEnd;
            bean.data = new SpannableString(matcher.group());
            // The block type depends only on whether the matched text is an img marker.
            if (matcher.group().startsWith("[img::::")) {
                bean.type = TextMediaDataBean.TYPE_IMG;
                // Parsed from the marker alone; null when the pattern does not match, partly
                // filled when a field fails to parse.
                bean.imgValue = TextMediaDataBean.valueImgValue(bean.data);
            } else {
                bean.type = TextMediaDataBean.TYPE_VIDEO;
                bean.VideoValue = TextMediaDataBean.valueVideoValue(bean.data);
            }
            targetSplanList.add(bean);
            // 其他
            if (imgEnd < len) {
                // Recursion only runs while text remains after the marker, so a trailing marker
                // ends the list.
                spiltSpannableRecursion(targetSplanList, (Spannable) spanned.subSequence(
                        imgEnd, len), partten);
            }
        } else {
            handleTextAlignSpanCompatRecursion(targetSplanList, spanned);
        }
    }

    /**
     * [视频]格式
     * [video::::视频截图::::videoId=视频ID::::]
     * <p>
     * [图片]格式：
     * [img::::图片URL::::宽*高::::attachId=wenjian_id::::]
     */

    private static void handleSpanImgVideo(Spannable spannable, int imgOrVideoStart, int imgOrVideoEnd) {
        // 删除图片中的所有Spans
        int spannableLen = spannable.length();
        // Every span of any type is checked against the marker range.
        for (Object span : spannable.getSpans(0, spannableLen, Object.class)) {
            int spanStart = spannable.getSpanStart(span);
            int spanEnd = spannable.getSpanEnd(span);
            // Only spans that fully cover the marker are changed; spans lying inside or beside it
            // are kept as they are.
            if (spanStart <= imgOrVideoStart && spanEnd >= imgOrVideoEnd){
                spannable.removeSpan(span);
                // 如果是span start 需要保留背景头部
                if (spanStart != imgOrVideoStart) {
                    // Keeps the part before the marker when the span began earlier.
                    spannable.setSpan(span, spanStart, imgOrVideoStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // 如果是span end 需要保留背景尾部
                if (spanEnd != imgOrVideoEnd) {
                    // When the span began exactly at the marker, its remaining part starts at the
                    // marker's end and runs to the span's old end.
                    spannable.setSpan(span, spanStart != imgOrVideoStart ? spanStart : imgOrVideoEnd, spanEnd,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
    }

    /**
     * 按对齐span把文本拆分为文本块
     */
    private static void handleTextAlignSpanCompatRecursion(List<TextMediaDataBean> targetSplanList,
                                                           Spannable spannable) {
        // Uses only the first AlignSpan from getSpans. The text before it becomes a plain block,
        // the aligned range becomes a block with its alignment, and the rest is handled
        // recursively.
        int len = spannable.length();
        HtmlUtils.AlignSpan[] o = spannable.getSpans(0, len, HtmlUtils.AlignSpan.class);
        // With no AlignSpan, or a first one with an empty align value, the whole slice is one
        // left-aligned text block, even if later align spans exist.
        if (o == null || o.length <= 0 || TextUtils.isEmpty(o[0].align)) {
            // 无对齐span时整段作为一个文本块
            TextMediaDataBean bean = new TextMediaDataBean();
            bean.start = 0;
            bean.end = len;
            bean.type = TextMediaDataBean.TYPE_TEXT;
            bean.data = spannable;
            targetSplanList.add(bean);
            return;
        }
        HtmlUtils.AlignSpan alignSpan = o[0];
        int alignSpanStart = spannable.getSpanStart(alignSpan);
        int alignSpanEnd = spannable.getSpanEnd(alignSpan);
        // Text before the aligned range becomes its own block with the default alignment.
        if (alignSpanStart > 0) {
            TextMediaDataBean headBlock = new TextMediaDataBean();
            headBlock.start = 0;
            headBlock.end = alignSpanStart;
            headBlock.type = TextMediaDataBean.TYPE_TEXT;
            headBlock.data = (Spannable) spannable.subSequence(0, alignSpanStart);
            targetSplanList.add(headBlock);
        }
        // 处理alignSpan设置的整行块
        TextMediaDataBean block = new TextMediaDataBean();
        block.start = alignSpanStart;
        block.end = alignSpanEnd;
        block.type = TextMediaDataBean.TYPE_TEXT;
        block.data =
                (Spannable) spannable.subSequence(alignSpanStart, alignSpanEnd);
        // Maps the align string to one of the ALIGN_ constants; for example, "center" gives
        // ALIGN_CENTER.
        block.textAlign = TextMediaDataBean.valueTextAlign(alignSpan.align);
        targetSplanList.add(block);
        // 剩下的其他块,继续匹配
        if (alignSpanEnd < len) {
            // Recursion stops when the aligned range reaches the end of the slice.
            handleTextAlignSpanCompatRecursion(targetSplanList,
                    (Spannable) spannable.subSequence(alignSpanEnd, len));
        }
    }

    /**
     * One block of split content. type says which of data, imgValue or VideoValue is meaningful.
     */
    public static class TextMediaDataBean {

        /**
         * 文本
         */
        public static final int TYPE_TEXT = 0;
        /**
         * 图片
         */
        public static final int TYPE_IMG = 1;
        /**
         * 视频
         */
        public static final int TYPE_VIDEO = 2;

        /**
         * 居左对齐
         */
        public static final int ALIGN_LEFT = 0;
        /**
         * 居中对齐
         */
        public static final int ALIGN_CENTER = 1;
        /**
         * 居右对齐
         */
        public static final int ALIGN_RIGHT = 2;

        /**
         * Offsets within the slice the block was cut from, not within the whole content.
         */
        public int start;
        public int end;
        /**
         * For text, the styled slice; for media, the raw marker text.
         */
        public Spannable data;
        public int type;
        public ImgValue imgValue;
        public VideoValue VideoValue;
        /**
         * Defaults to 0, which is ALIGN_LEFT, for blocks created without an align span.
         */
        public int textAlign;
        public float textSize;

        // string-image
        public static class ImgValue {
            public String imgUrl;
            public int width;
            public int height;
            public String attachId;
            public String status;
        }

        // string-video
        public static class VideoValue {
            public String imgUrl;
            public String videoId;
        }

        /**
         * Reads group 6 (cover image) and group 7 (video id) from the first media match. An image
         * marker matches the other branch, leaving both fields null.
         */
        public static TextMediaDataBean.VideoValue valueVideoValue(
                Spannable text) {
            // Null is returned when the text has no marker.
            VideoValue value = null;
            Matcher matcher = Pattern.compile(PATTERN_IMG_VIDEO).matcher(text);
            if (matcher.find()) {
                try {
                    value = new VideoValue();
                    value.imgUrl = matcher.group(6);
                    value.videoId = matcher.group(7);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return value;
        }

        /**
         * Example: "[img::::u::::640*480::::attachId=7::::status=2::::]" gives imgUrl "u", width
         * 640, height 480, attachId "7" and status "2".
         */
        public static TextMediaDataBean.ImgValue valueImgValue(Spannable text) {
            ImgValue value = null;
            Matcher matcher = Pattern.compile(PATTERN_IMG_VIDEO).matcher(text);
            // The object is created before the fields are read, so a parse failure returns it
            // partly filled, for instance with width and height left at 0.
            if (matcher.find()) {
                try {
                    value = new ImgValue();
                    value.imgUrl = matcher.group(1);
                    String parent = matcher.group(2);
                    String[] wh = parent.split("\\*");
                    value.width = Integer.parseInt(wh[0]);
                    value.height = Integer.parseInt(wh[1]);
                    value.attachId = matcher.group(3);
                    if (matcher.group(4) != null) {
                        // Group 4 is "::::status=N", and the part after "=" is kept.
                        value.status = matcher.group(4).split("\\=")[1];
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return value;
        }

        @SuppressLint("DefaultLocale")
        public static int valueTextAlign(String align) {
            int value = ALIGN_LEFT;
            if (TextUtils.isEmpty(align)) {
                return value;
            }
            if (align.toLowerCase(Locale.getDefault()).contains("left")) {
                value = ALIGN_LEFT;
            } else if (align.toLowerCase(Locale.getDefault()).contains("right")) {
                value = ALIGN_RIGHT;
            } else if (align.toLowerCase(Locale.getDefault()).contains("center")) {
                value = ALIGN_CENTER;
            }
            return value;
        }
    }

    /**
     * 将新生内容解析为文本、图片、视频块列表
     * @param containerView  用于图片的展示及动态大小计算
     * @param source         需要处理的文本
     * @param simpleSpanDataGetter 颗粒数据
     * @return 拆分后的内容块列表
     */
    public static List<TextMediaDataBean> handleXsContentAll(
                                             Context context, TextView containerView, String source,
                                             HtmlUtils.SimpleSpanDataGetter simpleSpanDataGetter) {
        // A null or empty source yields an empty list without parsing.
        if (TextUtils.isEmpty(source)) {
            // 空文本处理
            return new ArrayList<>(0);
        }
        // 1.转换源字符串符合Html
        source = handleAt2Tag(context, source);
        // 2.解析源字符串html为Spanned模型
        Spannable spanned = HtmlUtils.fromHtml(source, null, new XSTagHandlerImpl(context),
                new XSSimpleSpanGetter(context, new HtmlUtils.SimpleSpanDataGetter() {
                    @Override
                    public Bundle getArgument() {
                        // Adds the default text size of 16 to the bundle the caller's getter
                        // returns, on every call, so that getter must return a non-null Bundle.
                        Bundle bundle = simpleSpanDataGetter.getArgument();
                        //设置默认TextSize
                        bundle.putInt("htmlTextSureSize", HTML_TEXT_SIZE);
                        return bundle;
                    }
                }));
        // 3.处理好的Spanable, 以字符char进行顺序列表,进行分割模型,并包含各种类型数据
        List<TextMediaDataBean> list = handleHtmlSpanned(spanned);
        // 4.对文本块处理表情与url
        handleFaceInsideUrl7sort(context, containerView, list);
        // The list holds text, image and video blocks in reading order. Only the text blocks carry
        // topic, face and URL spans.
        return list;
    }

    /**
     * Starts the split with an empty list and the media pattern compiled on each call.
     */
    private static List<TextMediaDataBean> handleHtmlSpanned(Spannable spanned) {
        Pattern imgVideoPartten = Pattern.compile(
                PATTERN_IMG_VIDEO);
        List<TextMediaDataBean> targetSplanList = new ArrayList<>(4);
        // 分割模型, 根据slice类型进行替换操作
        spiltSpannableRecursion(targetSplanList, spanned,
                imgVideoPartten);
        return targetSplanList;
    }

    /**
     * Media blocks are skipped, so markers never get face or URL spans. Each text block is
     * decorated first and then has its spans re-sorted.
     */
    private static void handleFaceInsideUrl7sort(Context mContext, TextView containerView,
                                                 List<TextMediaDataBean> list) {
        for (TextMediaDataBean item : list) {
            // 只处理文本块
            if (item.type != TextMediaDataBean.TYPE_TEXT) {
                continue;
            }
            handleFaceInsideUrlSubject(mContext, containerView, item.data);
            sortSpanned(item.data);
        }
    }

    /**
     * 处理话题、表情及内部超链接
     *
     * @param context
     * @param spannableString
     */
    public static void handleFaceInsideUrlSubject(
            Context context, TextView textView, Spannable spannableString) {
        // Defaults to no xsat resolving for topics, with URLs and topics both handled.
        handleFaceInsideUrlSubject(textView, false, context, spannableString);
    }

    public static void handleFaceInsideUrlSubject(TextView textView,
                                                  boolean canResolveXSat, Context context, Spannable spannableString) {
        // Handles both inside URLs and topics.
        handleFaceInsideUrlSubject(textView, canResolveXSat, context, spannableString,
                true, true);
    }

    public static void handleFaceInsideUrlSubject(TextView textView, boolean canResolveXSat,
                                                  Context context, Spannable spannableString,
                                                  boolean handleTopic) {
        // Inside URLs are always handled; topics follow the flag.
        handleFaceInsideUrlSubject(textView, canResolveXSat, context, spannableString, true, handleTopic);
    }

    public static void handleFaceInsideUrlSubject(TextView textView, Context context,
                                                  Spannable spannableString,
                                                  boolean handleInsideUrl, boolean handleTopic) {
        // Topics are handled without xsat resolving.
        handleFaceInsideUrlSubject(textView, false, context, spannableString,
                handleInsideUrl, handleTopic);
    }

    /**
     * Runs topics first, then faces, then inside URLs, each working on the same spannable in
     * place.
     */
    public static void handleFaceInsideUrlSubject(TextView textView, boolean canResolveXSat,
                                                  Context context, Spannable spannableString,
                                                  boolean handleInsideUrl, boolean handleTopic) {
        if (handleTopic) SubjectControl.handSubjectData7Entry(canResolveXSat, context, spannableString);
        // Faces are always processed; only topics and URLs can be switched off.
        ExpressionManager.handleFaceSpannable(textView, spannableString);
        if (handleInsideUrl) {
            handleInsideUrl(context, spannableString);
        }
    }

    /**
     * Same as the full overload with inside URLs handled.
     */
    public static Spannable handleXsContentAllSpanable(
            TextView containerView, Context context, String source, boolean handleTopic,
            HtmlUtils.SimpleSpanDataGetter simpleSpanDataGetter) {
        return handleXsContentAllSpanable(containerView, context, source,
                true, handleTopic, simpleSpanDataGetter);
    }

    public static Spannable handleXsContentAllSpanable(TextView containerView,
                                                       Context context, String source,
                                                       boolean handleInsideUrl, boolean handleTopic,
                                                       HtmlUtils.SimpleSpanDataGetter simpleSpanDataGetter) {
        // A null or empty source returns an empty SpannableString.
        if (TextUtils.isEmpty(source)) {
            // 空文本处理
            return new SpannableString("");
        }
        // 1.转换源字符串符合Html
        source = handleAt2Tag(context, source);
        // 2.解析源字符串html为Spanned模型
        Spannable spanned = HtmlUtils.fromHtml(source, null, new XSTagHandlerImpl(context),
                new XSSimpleSpanGetter(context, new HtmlUtils.SimpleSpanDataGetter() {
                    @Override
                    public Bundle getArgument() {
                        // Same default text size as in handleXsContentAll; the caller's bundle
                        // must be non-null.
                        Bundle bundle = simpleSpanDataGetter.getArgument();
                        //设置默认TextSize
                        bundle.putInt("htmlTextSureSize", HTML_TEXT_SIZE);
                        return bundle;
                    }
                }));
        // The whole parsed text is decorated as one piece, without splitting at media markers or
        // align spans.
        handleFaceInsideUrlSubject(containerView, context, spanned, handleInsideUrl, handleTopic);
        // Re-sorts spans of each class after decoration, in place.
        sortSpanned(spanned);
        return spanned;
    }

    /**
     * Skips HTML parsing: the xsat markup made by handleAt2Tag stays in the builder as literal
     * text, and only topics, faces and URLs become spans.
     */
    public static Spannable handleXsContentAllSpanable3(Context context,
                                                        TextView containerView, String source,
                                                        boolean handleUrl, boolean handleTopic,
                                                        HtmlUtils.SimpleSpanDataGetter simpleSpanDataGetter) {
        // Empty or null source gives an empty SpannableString.
        if (TextUtils.isEmpty(source)) {
            return new SpannableString("");
        }
        source = handleAt2Tag(context, source);
        SpannableStringBuilder builder = new SpannableStringBuilder(source);
        handleFaceInsideUrlSubject(containerView, context, builder,
                handleUrl, handleTopic);
        // Sorting works in place on the builder, which is then returned.
        sortSpanned(builder);
        return builder;
    }

    /** The same, for text that no view holds yet (faces take their default size). */
    public static Spannable handleXsContentAtFaceUrl(Context context, String source) {
        // Passes a null view through to the face handler.
        return handleXsContentAtFaceUrl(context, null, source);
    }

    /**
     * Short form for previews: drops everything from the first image marker on, parses with the
     * simple HTML path, and applies topics, faces and URLs.
     */
    public static Spannable handleXsContentAtFaceUrl(Context context,
                                                     final TextView containerView, String source) {
        if (TextUtils.isEmpty(source)) {
            return new SpannableString("");
        }

        // 去掉附件
        int index = source.indexOf("[img:::");
        // Everything after the first marker is cut, including any text that follows it.
        if (index > -1) {
            source = source.substring(0, index);
        }
        source = handleAt2Tag(context, source);

        // Uses the simple parse with only the mention tag handler, so no span getter or text-size
        // bundle is involved.
        Spannable spanned = HtmlUtils.fromHtmlSimple(source, new XSTagHandlerImpl(context));

        // Topics are resolved without xsat, and URLs are handled.
        handleFaceInsideUrlSubject(context, containerView, spanned);

        return spanned;
    }

    public static String createAtHtmlStr(final CharSequence maskName,
                                         CharSequence maskId, CharSequence showCnStr) {
        return "<xsat maskname=\"" + maskName + "\" maskid=\"" + maskId + "\" showstr=\"" + showCnStr
                + "\">" + showCnStr + "</xsat>";
    }

    /**
     * Rewrites one mention marker per call and recurses on the new string until none is left; each
     * marker becomes an xsat element showing " @" plus the name.
     */
    private static String handleAt2Tag(Context context, String source) {
        Pattern p = Pattern.compile(PATTERN_AT);
        Matcher matcher = p.matcher(source);
        boolean found = matcher.find();
        // quoteReplacement keeps any $ or \ in the name from being read as group references by
        // replaceFirst.
        if (found) {
            // 每次只替换第一个,递归处理剩余的at
            source = handleAt2Tag(context, matcher.replaceFirst(Matcher.quoteReplacement(createAtHtmlStr(
                    matcher.group(1), matcher.group(2), new StringBuffer(" @").append(matcher.group(1))))));
        }
        // A source with no marker comes back unchanged.
        return source;
    }

    /**
     * Returns the first URL-like substring of source, or an empty string when there is none.
     */
    public static String parseUrl(String source) {
        Matcher matcher = Pattern.compile(PATTERN_URL).matcher(source);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    /**
     * 超链接主路由 点击跳转
     */
    public static class XsClickSpan extends ClickableSpan {

        /**
         * A mention; mData[0] is the name and mData[1] the id.
         */
        public static final int TYPE_AT = 0;
        /**
         * A link; mData[0] is the URL, or "reply" for the reply callback.
         */
        public static final int TYPE_INSIDEURL = 1;
        /**
         * A topic; mData[0] is the topic text.
         */
        public static final int TYPE_SUBJECT = 2;

        protected Context mContext;
        /**
         * Chooses the branch in onClick and the styling in updateDrawState.
         */
        protected int mType;// type  传参的数据
        /**
         * Arguments whose meaning depends on mType, as listed at the type constants.
         */
        protected String[] mData;
        /**
         * Switches mention and topic links to bold white text in updateDrawState.
         */
        protected boolean isShortVideo;// 判断是否为短视频

        /**
         * Called after the default action for every type except topics, with the URL or the
         * mention id.
         */
        private IXsSpanOnclick mIXsSpanOnclick;

        /**
         * Called for the "reply" link instead of page navigation.
         */
        private IXsSpanOnclick mIXsReplySpanOnclick;

        /**
         * The varargs become mData as passed, so the indexes read in onClick must be supplied for
         * the given type.
         */
        public XsClickSpan(Context mContext, int mType, String... mData) {
            this.mContext = mContext;
            this.mType = mType;
            this.mData = mData;
        }

        /**
         * Same as the plain constructor, with the short-video style flag set.
         */
        public XsClickSpan(boolean isShortVideo, Context mContext, int mType, String... mData) {
            this.mContext = mContext;
            this.mType = mType;
            this.mData = mData;
            this.isShortVideo = isShortVideo;
        }

        /**
         * 复制原span的数据并设置点击回调
         *
         * @param span
         * @param mIXsSpanOnclick
         */
        public XsClickSpan(XsClickSpan span, IXsSpanOnclick mIXsSpanOnclick) {
            // Copies the type, context, data reference and short-video flag of the given span and
            // attaches a click callback.
            this.mContext = span.mContext;
            this.isShortVideo = span.isShortVideo;
            this.mType = span.mType;
            this.mData = span.mData;
            this.mIXsSpanOnclick = mIXsSpanOnclick;
        }

        /**
         * Copies through the two-argument constructor, then adds the reply callback.
         */
        public XsClickSpan(XsClickSpan span, IXsSpanOnclick mIXsSpanOnclick, IXsSpanOnclick mIXsReplySpanOnclick) {
            this(span, mIXsSpanOnclick);
            this.mIXsReplySpanOnclick = mIXsReplySpanOnclick;
        }

        @Override
        public void onClick(View view) {
            // Logs the type before dispatching.
            Logger2.debug(TAG, "View onClick: " + mType);
            switch (mType) {
                case TYPE_INSIDEURL:
                    // An empty link target does nothing, and no callback fires.
                    if (TextUtils.isEmpty(mData[0])) {
                        break;
                    }

                    // The literal "reply" goes to the reply callback, if any, instead of opening a
                    // page.
                    if ("reply".equals(mData[0])) {
                        if (mIXsReplySpanOnclick != null) {
                            mIXsReplySpanOnclick.onclick(mType, mData[0]);
                        }
                    } else {
                        XsPage.Companion.skip(mContext, mData[0]);
                    }

                    // The general callback runs after navigation or the reply callback, with the
                    // same argument.
                    if (mIXsSpanOnclick != null) {
                        mIXsSpanOnclick.onclick(mType, mData[0]);
                    }
                    break;
                case TYPE_AT:
                    // A mention needs both name and id; the page is opened with the id alone.
                    if (TextUtils.isEmpty(mData[0]) || TextUtils.isEmpty(mData[1])) {
                        break;
                    }

                    ActivitySkipUtils.friendSpaceSkip(mContext, mData[1]);

                    if (mIXsSpanOnclick != null) {
                        mIXsSpanOnclick.onclick(mType, mData[1]);
                    }
                    break;
                case TYPE_SUBJECT:
                    // Topics only act when AppConfigs.getMode returns 2.
                    if (AppConfigs.getMode(mContext) != 2) {
                        break;
                    }
                    try {
                        // The topic is URL-encoded as UTF-8 before the topic URL is built. Java
                        // always supports UTF-8, so the catch below is not reached in practice.
                        String newUrl = URLEncoder.encode(mData[0], "UTF-8");
                        String webTopicIndexUrl = UrlManager.getTopicUrl(newUrl);
                        ShowWebActivity.start(mContext, webTopicIndexUrl);
                    } catch (UnsupportedEncodingException e) {

                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // Every type first gets the link colour; the cases below only adjust it.
            paint.setColor(ResourceUtils.getColor(R.color.app_urllink_textcolor));
            switch (mType) {
                case TYPE_AT:
                case TYPE_SUBJECT:
                    // Short-video mode overrides the link colour with bold white.
                    if (isShortVideo) {
                        paint.setColor(ResourceUtils.getColor(R.color.white));
                        paint.setFakeBoldText(true);
                    }
                    paint.setUnderlineText(false);
                    break;
                case TYPE_INSIDEURL:
                    // Only inside links are underlined.
                    paint.setUnderlineText(true);
                    break;
                default:
                    break;
            }
        }

    }

    private static void handleInsideUrl(Context context,
                                        Spannable spannable) {
        // Same expression as PATTERN_URL, compiled on each call.
        Pattern pattern = Pattern
                .compile("(((http\\:\\/\\/)|(https\\:\\/\\/)|(www\\.))[a-zA-Z0-9_\\.\\-\\?\\/\\=\\&\\.\\#]+)");
        Matcher matcher = pattern.matcher(spannable);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            // Type 1 is TYPE_INSIDEURL, and 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text typed
            // at either edge stays outside the link.
            spannable
                    .setSpan(new XsClickSpan(context, 1,
                                    new String[]{matcher.group()}), start,
                            end, 33);
        }
    }

    /** The same, for content that no view holds yet (faces take their default size). */
    public static List<TextMediaDataBean> handleXsContentAll(Context context, String source,
                                             HtmlUtils.SimpleSpanDataGetter simpleSpanDataGetter) {
        // Passes a null view through to the full overload.
        return handleXsContentAll(context, null, source, simpleSpanDataGetter);
    }
}

/*
 * Models one live-stream chat comment and renders it two ways: as a barrage item through
 * createDanmaku, and as nickname plus message text in TextViews. Colors come from the comment's
 * own fields when set, otherwise from the VideoChatConfigBean matched by type and by whether the
 * poster is the current user, a check computed once and cached. Long barrage text is cut by
 * cutText, which uses SpanRange to treat each embedded image span as one unit. Nested beans carry
 * the polled comment batch with its flags and the current question, and comments sort by
 * chatLongTime.
 */
package com.huawei.it.xinsheng.app.video.bean;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.controller.interfaces.IVideoChatData;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput.CentrerImageSpan;

import d.e.c.b.b.j.e.a.ILiveCommentable;

import g.a.a.a.f_2;
import g.a.a.b.a.d_2;
import g.a.a.b.a.s.c_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class VideoLiveCommentBean extends BaseBean implements IVideoChatData, ILiveCommentable, Comparable<VideoLiveCommentBean> {
    /**
     * Eight radii, an x and y pair for each of the four corners, give the nickname background
     * rounded corners of 12 px.
     */
    private static final float[] OUTER_R = new float[] { 12, 12, 12, 12, 12, 12, 12, 12 };
    public String chatId = "";
    public String nickId;
    public String nickName;
    public String chatMessage;
    public long chatLongTime;
    public int type;
    public String barrageMessageColor;// 弹幕消息颜色
    public String chatMessageColor;// 评论区消息颜色
    public String nickNameBackColor;// 评论区昵称背景色
    public String nickNameTextColor;// 评论区昵称字样颜色
    /**
     * Cached result of the current-user check; null means it has not been computed yet.
     */
    private Boolean isNowUser;

    public VideoLiveCommentBean() {

    }

    public VideoLiveCommentBean(String chatId, String nickId, String nickName, String chatMessage, long chatLongTime) {
        this.chatId = chatId;
        this.nickId = nickId;
        this.nickName = nickName;
        this.chatMessage = chatMessage;
        this.chatLongTime = chatLongTime;
    }

    public VideoLiveCommentBean(long chatLongTime, String chatId, int type, String nickName, String nickId, String chatMessage) {
        this.chatLongTime = chatLongTime;
        this.chatId = chatId;
        this.type = type;
        this.nickName = nickName;
        this.nickId = nickId;
        this.chatMessage = chatMessage;
    }

    /**
     * Resolves the config colors first, then runs the message through the face/at handler and cuts
     * it to 20 units before it becomes the item text; 300 is added to the player's current time
     * before that value is passed on. The fill color prefers this comment's barrageMessageColor
     * over the config's.
     */
    private d_2 addDanmaKuShowTextAndImage(Context context, f_2 danmaku, long textColor) {
        VideoChatConfigBean chatConfigBean = zgetChatConfig(context);
        c_2 danmakuContext = danmaku.getConfig().n;
        chatConfigBean.isImportantType();
        d_2 item = danmakuContext.b(0x1);
        item.c = cutText(20, ContentHandleManager.handleXsContentAtFaceUrl(context, this.chatMessage));
        item.n = 0x2;
        item.z = true;
        item.o = (byte) (isNowUser(context) ? 0x1 : 0x0);
        item.B(danmaku.getCurrentTime() + 300);
        // Worked example: if the config's i() returns 1.0 the value set is (1.0 - 0.6) * 25 = 10;
        // anything below 0.6 gives a negative result.
        item.l = (danmaku.getConfig().b().i() - 0.6f) * 25;
        item.g_4 = parseColor(!TextUtils.isEmpty(this.barrageMessageColor) ? this.barrageMessageColor : chatConfigBean.barrageMessageColor);// 弹幕消息颜色
        item.j = Color.parseColor("#333333");
        return item;
    }

    /**
     * Cuts to about maxLength units and appends "..." when anything was dropped. Plain text is cut
     * by characters; with spans, text between spans counts by characters and each span counts as
     * one, however long. Example with maxLength 20: "hello", an image span at 5..6, then "world"
     * gives count 5, end extended to 6 + 15 = 21 and clamped to 11, so the whole string returns
     * without dots.
     */
    private CharSequence cutText(int maxLength, Spannable span) {
        CharSequence temp;
        Object[] allitems = span.getSpans(0, span.length(), Object.class);
        if (allitems != null && allitems.length != 0) {// 如果这段消息中有图标，则对文字及图标进行截断。
            List<SpanRange> ranges = SpanRange.collectSpanRanges(span, allitems);
            int count = 0;
            int end = 0;
            boolean overLength = false;
            for (int i = 0; i < ranges.size(); i++) {
                SpanRange preRange = i == 0 ? new SpanRange() : ranges.get(i - 1);
                SpanRange nowRange = ranges.get(i);
                int standardCount = nowRange.start - preRange.end;// 获取纯文本至少所占的长度
                // The +1 stands for the previous span, counted as a single unit regardless of its
                // length.
                count += (i == 0) ? standardCount : standardCount + 1;
                end = nowRange.end;
                // Up to maxLength - 1 the text so far still fits; only at the last span is the
                // trailing text sized from the remaining budget.
                if (count <= maxLength - 1) {// 如果还未到截断处
                    if (i == ranges.size() - 1) {
                        end += maxLength - count;
                        // True when the budget ends before the string does, so the tail was cut
                        // and dots are needed.
                        overLength = end < span.length();
                        end = Math.min(end, span.length());
                    }
                } else {// 截断处
                    // Over budget: cut at the current span's start, then step back by the
                    // overshoot, or by the whole gap if the overshoot covers it. Example: 25 plain
                    // characters then a span at 25..26 gives count 25, sub 5, end 25 - 5 = 20, so
                    // 20 characters plus "...".
                    int sub = count - maxLength;
                    end = nowRange.start;
                    if (standardCount != 0) {// 如果当前文本为空串,不做下面的处理
                        if (sub >= standardCount) {// 如果超出的长度不小于两个span之间的纯文本长度，截断应该从前一个span的末端开始，故substring(0, end -
                                                    // standardCount)
                            end -= standardCount;
                        } else {
                            end -= sub;// 否则只回退超出的长度
                        }
                    }
                    break;
                }
            }
            if (count <= maxLength - 1 && !overLength) {// 如果整个字符串都没有截断，不追加结尾的"..."
                temp = span.subSequence(0, end);
            } else {
                temp = new SpannableStringBuilder(span.subSequence(0, end)).append("...");
            }
        } else if (span.length() > maxLength) {// 如果整段消息中都是纯文本且超出最大字符数则直接进行截断
            // Concatenation yields a plain String; there are no spans here to keep.
            temp = span.subSequence(0, maxLength) + "...";
        } else {
            temp = span;
        }
        return temp;
    }

    /**
     * Accepts only "#RRGGBB" and returns the opaque complement, e.g. "#102030" gives red 0xEF,
     * green 0xDF, blue 0xCF. Any other length, including null or an "#AARRGGBB" value, falls back
     * to the gray resource, and non-hex digits throw NumberFormatException.
     */
    private int invertColor(String color) {
        int rgb;
        if (!TextUtils.isEmpty(color) && color.length() == 7) {
            String red = color.substring(1, 3);
            String green = color.substring(3, 5);
            String blue = color.substring(5, 7);
            rgb = Color.argb(0xff, 0xff - Integer.parseInt(red, 16), 0xff - Integer.parseInt(green, 16), 0xff - Integer.parseInt(blue, 16));
        } else {
            rgb = ResourceUtils.getColor(R.color.gray);
        }
        return rgb;
    }

    /**
     * The lookup by nickId runs once per bean; later calls reuse the cached Boolean.
     */
    private boolean isNowUser(Context context) {
        if (isNowUser == null) {
            isNowUser = NickInfo.getNickList(nickId);
        }
        return isNowUser;
    }

    /**
     * Any exception, e.g. for null, empty or malformed input, is caught so a bad color string does
     * not abort rendering.
     */
    private int parseColor(String color){
        int c;
        try {
            c = Color.parseColor(color);
        } catch (Exception e) {
            //默认黑色
            c = Color.BLACK;
        }
        return c;
    }

    private VideoChatConfigBean zgetChatConfig(Context context){
        return VideoChatConfigBean.findChatConfigByUserType(isNowUser(context), type);
    }

    @Override
    public d_2 createDanmaku(Context context, f_2 danmaku, long textColor) {
        return addDanmaKuShowTextAndImage(context, danmaku, textColor);
    }

    @Override
    public String getUUID() {
        return chatId;
    }

    @Override
    public String zgetCommentContent() {
        return chatMessage;
    }

    @Override
    public String zgetCommentTargetName() {
        return nickName;
    }

    /**
     * Returns false, leaving the view untouched, when the message is null, empty or only
     * whitespace; otherwise the trimmed message gets a " :" prefix before face/at handling.
     */
    @Override
    public boolean zsetChatMessage(Context context, TextView textView) {
        VideoChatConfigBean chatConfigBean = zgetChatConfig(context);
        if (!TextUtils.isEmpty(chatMessage) && !TextUtils.isEmpty(chatMessage.trim())) {
            textView.setTextColor(parseColor(!TextUtils.isEmpty(chatMessageColor) ? chatMessageColor : chatConfigBean.chatMessageColor));// 聊天消息颜色
            textView.setText(ContentHandleManager.handleXsContentAtFaceUrl(context, " :" + chatMessage.trim()));
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean zsetNickname(Context context, TextView textView) {
        // A one-character placeholder is replaced by the notice icon at 1.5 times the text size
        // and the background is cleared; the text color is not changed here.
        if (type == 0x2) {// 公告处理
            SpannableStringBuilder ssb = new SpannableStringBuilder("Y");
            ssb.setSpan(new CentrerImageSpan(context, R.drawable.icon_video_notice, textView.getTextSize() * 1.5f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(ssb);
            textView.setBackgroundResource(R.color.transparent);
            return true;
        }

        VideoChatConfigBean chatConfigBean = zgetChatConfig(context);
        // An empty nickname returns false without touching the view; otherwise text color and the
        // rounded, filled background each prefer this comment's own color over the config's.
        if (!TextUtils.isEmpty(nickName)) {
            textView.setTextColor(parseColor(!TextUtils.isEmpty(nickNameTextColor) ? nickNameTextColor : chatConfigBean.nickNameTextColor));// 昵称字样颜色
            RoundRectShape shape = new RoundRectShape(OUTER_R, null, null);
            ShapeDrawable bd = new ShapeDrawable(shape);
            bd.getPaint().setColor(parseColor(!TextUtils.isEmpty(nickNameBackColor) ? nickNameBackColor : chatConfigBean.nickNameBackColor));// 昵称背景色
            bd.getPaint().setStyle(Paint.Style.FILL);
            textView.setBackground(bd);
            textView.setText(nickName);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Batch returned with polled comments, carrying the room's flags as "0"/"1" strings plus the
     * chat color configs.
     */
    public static class VideoLiveCommentWapperBean extends BaseBean {
        private static final long serialVersionUID = 7018130992982506018L;
        public List<VideoLiveCommentBean> commentList = new ArrayList<>(0);
        public String onlineUserNumber;
        public String stop;
        public String pause;
        public int channelVersion;
        public String truename;
        public String isShowBarrage;// 0：不显示弹幕；1：显示弹幕
        public String isCloseComment;// 0：开启评论， 1：关闭评论
        public List<VideoChatConfigBean> chatConfig = new ArrayList<>(0);
        public long sysLongTime;

        /**
         * Comments count as open for any value other than "1", including null, while the two
         * checks below require exactly "1".
         */
        public boolean isOpenComment() {
            return !"1".equals(isCloseComment);
        }

        // 是否实名
        public boolean isRealComment() {
            return "1".equals(truename);
        }

        public boolean isShowBarrage() {
            return "1".equals(isShowBarrage);
        }
    }

    public static class LiveStatusBean extends BaseBean {
        private static final long serialVersionUID = 5899373216604333356L;
        public Ask askCurrent = new Ask();// 当前提问

        public static class Ask extends BaseBean {
            private static final long serialVersionUID = -8207705547489396495L;
            public String content;
            public String id;
        }
    }

    /**
     * Start and end positions of one span, ordered by the larger of the two, normally the end.
     */
    public static class SpanRange implements Comparable<Object> {
        public int start;
        public int end;

        public static List<SpanRange> collectSpanRanges(Spannable span, Object[] spans) {
            List<SpanRange> ranges = new ArrayList<>();
            for (Object item : spans) {
                SpanRange range = new SpanRange();
                range.start = span.getSpanStart(item);
                range.end = span.getSpanEnd(item);
                ranges.add(range);
            }
            Collections.sort(ranges);
            return ranges;
        }

        /**
         * Anything that is not a SpanRange compares as equal, leaving its place to the sort.
         */
        @Override
        public int compareTo(Object another) {
            if (!(another instanceof SpanRange)) {
                return 0;
            }
            SpanRange other = (SpanRange) another;
            return Math.max(start, end) - Math.max(other.start, other.end);
        }
    }

    /**
     * A null other sorts first; otherwise the earlier chatLongTime comes first, e.g. 1000 against
     * 1500 gives -500.
     */
    @Override
    public int compareTo(VideoLiveCommentBean another) {
        if (another == null) {
            return 1;
        }
        return (int) (chatLongTime - another.chatLongTime);
    }
}

package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.lib.publics.app.subject.manager.SubjectControl;
import com.huawei.it.xinsheng.lib.publics.publics.config.SettingInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;

import java.util.Locale;

import app.android.ThreadUtils;

/**
 * View helpers shared by the list items and screens: flag icons after titles, status tags before
 * them, topics in titles, images that follow the user's picture setting, double-click guard, and
 * sizes that follow the screen width.
 */
public final class XsViewUtil {

    private static final long DOUBLE_CLICK_INTERVAL = 500L;
    private static long lastClickTime;

    private XsViewUtil() {
    }

    // ---- titles

    /** The title with its faces shown, and each non-zero drawable appended as an icon. */
    public static CharSequence appenXsTitleFlagIcon(Context context, CharSequence title, TextView textView, int... iconResIds) {
        SpannableStringBuilder builder = new SpannableStringBuilder(title == null ? "" : title);
        ContentHandleManager.handleFaceInsideUrlSubject(textView, context, builder, false, false);
        appendIcons(context, builder, textView, iconResIds);
        return builder;
    }

    /** As above with no icons; handleTopic also marks the #topics# of the title. */
    public static CharSequence appenXsTitleFlagIcon(Context context, CharSequence title, TextView textView, boolean handleTopic) {
        return appenXsTitleFlagIcon(false, context, title, textView, handleTopic);
    }

    /** canResolveXSat: the title's @mentions are resolved too; handleTopic: its #topics# are marked. */
    public static CharSequence appenXsTitleFlagIcon(boolean canResolveXSat, Context context, CharSequence title,
                                                    TextView textView, boolean handleTopic) {
        SpannableStringBuilder builder = new SpannableStringBuilder(title == null ? "" : title);
        ContentHandleManager.handleFaceInsideUrlSubject(textView, canResolveXSat, context, builder, false, handleTopic);
        return builder;
    }

    /** Marks the #topics# of a text in place. */
    public static void appenXsTitleSubject(Context context, TextView textView, Spannable text) {
        if (text != null) {
            SubjectControl.handSubjectData7Entry(false, context, text);
        }
    }

    /**
     * The title after a tag of the post's state: an activity post's (not started, open for sign-up,
     * full, ended), an ended post (expireStatus "1"), or a question that is solved or open
     * (status "1" / "0").
     */
    public static CharSequence appenCardStatusStr(Context context, CharSequence title, String topicType, String status,
                                                  String expireStatus, ModuleResult.ActivityCardInfo activity, String fid) {
        SpannableStringBuilder builder = new SpannableStringBuilder(title == null ? "" : title);
        int tag = 0;
        if (activity != null) {
            long now = System.currentTimeMillis();
            if (now < millis(activity.getStartTime())) {
                tag = R.string.card_status_not_started;
            } else if (activity.getEndTime() > 0 && now > millis(activity.getEndTime())) {
                tag = R.string.card_status_ended;
            } else if (activity.getFullEntry() > 0 && activity.getNumEntry() >= activity.getFullEntry()) {
                tag = R.string.card_status_full;
            } else {
                tag = R.string.card_status_open;
            }
        } else if ("1".equals(expireStatus)) {
            tag = R.string.card_status_ended;
        } else if ("1".equals(status)) {
            tag = R.string.card_status_solved;
        } else if ("0".equals(status)) {
            tag = R.string.card_status_unsolved;
        }
        if (tag != 0) {
            String text = "[" + context.getString(tag) + "] ";
            builder.insert(0, text);
            builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.card_status_tag)),
                    0, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** Server times come in seconds or in milliseconds. */
    private static long millis(long time) {
        return time > 0 && time < 100000000000L ? time * 1000 : time;
    }

    /** A live-broadcast icon before the text. */
    public static CharSequence appenLiveIcon(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(" ");
        builder.setSpan(icon(ThreadUtils.getContext(), R.drawable.xs_title_live_icon, 0), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(' ').append(text == null ? "" : text);
        return builder;
    }

    /** A reading (audio) icon after the text. */
    public static CharSequence appenReadingIcon(Context context, CharSequence text, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
        appendIcons(context, builder, textView, R.drawable.xs_title_reading_icon);
        return builder;
    }

    private static void appendIcons(Context context, SpannableStringBuilder builder, TextView textView, int... iconResIds) {
        if (iconResIds == null) {
            return;
        }
        int size = textView == null ? 0 : (int) textView.getTextSize();
        for (int res : iconResIds) {
            if (res == 0) {
                continue;
            }
            int start = builder.length();
            builder.append("  ");
            builder.setSpan(icon(context, res, size), start + 1, start + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static ImageSpan icon(Context context, int res, int size) {
        Drawable d = context.getResources().getDrawable(res);
        int h = size > 0 ? size : d.getIntrinsicHeight();
        int w = d.getIntrinsicHeight() > 0 ? d.getIntrinsicWidth() * h / d.getIntrinsicHeight() : h;
        d.setBounds(0, 0, Math.max(w, 1), Math.max(h, 1));
        return new ImageSpan(d, ImageSpan.ALIGN_BOTTOM);
    }

    // ---- clicks and text views

    public static boolean isFastDoubleClick() {
        return isFastDoubleClick(DOUBLE_CLICK_INTERVAL);
    }

    /** True when the last click was less than interval ms ago; the click is remembered either way. */
    public static synchronized boolean isFastDoubleClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }

    /** Lets the links (clickable spans) of the text be clicked, without the row taking the click. */
    public static void setTextViewClickable(TextView textView) {
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setOnTouchListener(new TextViewLinkTouchListener());
    }

    /** The rounded, outlined input background. */
    public static void setBackground(View view) {
        GradientDrawable bg = new GradientDrawable();
        float density = view.getResources().getDisplayMetrics().density;
        bg.setCornerRadius(4 * density);
        bg.setStroke(Math.max(1, (int) density), Color.parseColor("#DDDDDD"));
        bg.setColor(Color.WHITE);
        view.setBackground(bg);
    }

    // ---- images

    /** Runs load when the user's setting shows pictures; else the view keeps its placeholder. */
    public static void loadImgUseUserSet(Context context, View imageView, Runnable load) {
        if (SettingInfo.isShowPicture()) {
            load.run();
        } else {
            placeholder(imageView);
        }
    }

    private static void placeholder(View view) {
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(R.drawable.xs_image_placeholder);
        } else {
            view.setBackgroundResource(R.drawable.xs_image_placeholder);
        }
    }

    /** As loadImgUseUserSet, with the administrator's picture setting. */
    public static void loadImgUseUserSetAsAdmin(Context context, View imageView, Runnable load) {
        if (SettingInfo.isShowPictureAsAdmin()) {
            load.run();
        } else {
            placeholder(imageView);
        }
    }

    /** The face, with the avatar box drawn over it when there is one. */
    public static void displayMergeBitmap2(Context context, final String boxUrl, String faceUrl, final ImageView imageView) {
        if (TextUtils.isEmpty(boxUrl)) {
            Glide.with(context).load(faceUrl).placeholder(R.drawable.xs_image_placeholder).into(imageView);
            return;
        }
        final Context app = context.getApplicationContext();
        Glide.with(context).asBitmap().load(faceUrl).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap face, Transition<? super Bitmap> transition) {
                Glide.with(app).asBitmap().load(boxUrl).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap box, Transition<? super Bitmap> t) {
                        imageView.setImageBitmap(merge(face, box));
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        imageView.setImageBitmap(face);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                    }
                });
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    private static Bitmap merge(Bitmap face, Bitmap box) {
        int w = box.getWidth();
        int h = box.getHeight();
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        // the face fills the box's inner square, a sixth of the box in from each side
        int inset = Math.min(w, h) / 6;
        canvas.drawBitmap(face, null, new Rect(inset, inset, w - inset, h - inset), null);
        canvas.drawBitmap(box, 0, 0, null);
        return out;
    }

    /** The icon of an attached file's type. */
    public static int getSignAccessoryImage(String extension) {
        String ext = extension == null ? "" : extension.toLowerCase(Locale.ROOT).replace(".", "");
        switch (ext) {
            case "doc":
            case "docx":
            case "wps":
                return R.drawable.accessory_doc;
            case "xls":
            case "xlsx":
            case "et":
                return R.drawable.accessory_xls;
            case "ppt":
            case "pptx":
            case "dps":
                return R.drawable.accessory_ppt;
            case "pdf":
                return R.drawable.accessory_pdf;
            case "txt":
                return R.drawable.accessory_txt;
            case "zip":
            case "rar":
            case "7z":
                return R.drawable.accessory_zip;
            default:
                if (FileType.isImageFile("a." + ext)) {
                    return R.drawable.accessory_img;
                }
                if (FileType.isVideoFile("a." + ext)) {
                    return R.drawable.accessory_video;
                }
                return R.drawable.accessory;
        }
    }

    // ---- sizes

    /** A square picture of a row of four, with gapDp between the pictures and at both sides. */
    public static void setImagesFillParent(Context context, View view, int gapDp) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int gap = (int) (gapDp * dm.density);
        int side = (dm.widthPixels - gap * 5) / 4;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(side, side);
        }
        lp.width = side;
        lp.height = side;
        view.setLayoutParams(lp);
    }

    /** The top picture spans the screen width at 16:9. */
    public static void setTopViewBigPictureSize(Context context, View view) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, width * 9 / 16);
        }
        lp.width = width;
        lp.height = width * 9 / 16;
        view.setLayoutParams(lp);
    }

    /**
     * The tag at the right top of a forum row: sign is a picture's address (shown in tipIcon) or a
     * word (shown in tipText); nothing shows when it is empty.
     */
    public static void setBbsListItemRightTopIcon(Context context, ImageView tipIcon, TextView tipText, String sign, String type) {
        if (TextUtils.isEmpty(sign)) {
            tipIcon.setVisibility(View.GONE);
            tipText.setVisibility(View.GONE);
        } else if (sign.startsWith("http")) {
            tipText.setVisibility(View.GONE);
            tipIcon.setVisibility(View.VISIBLE);
            Glide.with(context).load(sign).into(tipIcon);
        } else {
            tipIcon.setVisibility(View.GONE);
            tipText.setVisibility(View.VISIBLE);
            tipText.setText(sign);
        }
    }
}

/*
 * Text helpers for post content: clipboard copy, parsing inline image, video and @-mention markup,
 * choosing an icon for a paper type, and comparing dates. cardDetailContentParser rewrites every
 * img and video tag into one IMGVIDEO wrapper through getImageVideoResult. It then splits on that
 * wrapper into alternating text and media pieces. getContentChange runs this parse and keeps only
 * the text pieces.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.text;

import android.content.ClipboardManager;
import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.AnswerClickMaskBean;
import com.huawei.it.xinsheng.lib.publics.publics.bean.CardDetailContentResult;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.utils.ResourceUtils;

public class TextUtil {

    /**
     * 实现文本复制功能
     *
     * @param content
     */
    @SuppressWarnings("deprecation")
    public static void copy2Clipboard(Context context, String content) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService("clipboard");
        // Uses the older setText API of android.content.ClipboardManager, which is why the
        // deprecation warning is suppressed.
        cmb.setText(content);
    }

    /**
     * Media pieces are dropped and text pieces are joined in order. For example, text "a", then an
     * image, then "b" gives "ab". Null or unparsable input gives "".
     */
    public static String getContentChange(String contentStr) {
        StringBuffer buffer = new StringBuffer();
        ArrayList<CardDetailContentResult> contents = cardDetailContentParser(contentStr);
        if (null != contents && contents.size() > 0) {
            for (CardDetailContentResult bean : contents) {
                if (bean.isUrl()) // 过滤图片与视频
                {
                    continue;
                }
                buffer.append(bean.getText());
            }
        }
        return buffer.toString();
    }

    public static ArrayList<CardDetailContentResult> cardDetailContentParser(String content) {
        ArrayList<CardDetailContentResult> contentList = new ArrayList<>();
        try {
            String regex = "\\[img::::.*?:::.*?::::.*?::::\\]|\\[video::::.*?:::.*?::::\\]";
            Pattern pattern = Pattern.compile(regex);
            Matcher m = pattern.matcher(content);
            while (m.find()) {
                String g = m.group(0);
                // String.replace changes every copy of the matched tag. The matcher keeps scanning
                // the unmodified original, so a later identical match simply replaces nothing.
                content = content.replace(g, getImageVideoResult(g));
            }
            // After the rewrite each tag body sits between "[IMGVIDEO::::" and "IMGVIDEO::::]".
            // Splitting on either marker leaves the bodies and the surrounding text as separate
            // pieces.
            String[] temp = content.split("\\[IMGVIDEO::::|IMGVIDEO::::\\]");
            for (String str : temp) {
                CardDetailContentResult result = new CardDetailContentResult();
                if ((str.startsWith("http://") || str.startsWith("https://")) && str.contains("::::")) {
                    String[] strinfo = str.split("::::");
                    result.setUrl(true);
                    result.setText(strinfo[0]);
                    if (strinfo[1].contains("videoId=")) {
                        result.setVideo(true);
                        // The video id is the text after the first "=", so "videoId=42" gives
                        // "42".
                        result.setInfoId(strinfo[1].substring(strinfo[1].indexOf("=") + 1));
                    } else {
                        String sizestr = strinfo[1];
                        String[] size = sizestr.split("\\*");
                        // A non-numeric size becomes 0 through parseInt. A missing part throws and
                        // is swallowed, leaving the remaining fields unset, but the piece is still
                        // added as media.
                        try {
                            result.setWidth(parseInt(size[0]));
                            result.setHeight(parseInt(size[1]));
                            result.setAttachId(strinfo[2].substring(strinfo[2].lastIndexOf("=") + 1));
                        } catch (Exception e) {

                        }
                    }
                } else {
                    result.setText(str);
                }

                contentList.add(result);
            }
        } catch (Exception e) {

        }
        // Any exception ends parsing early and returns the pieces collected so far. A null content
        // gives an empty list.
        return contentList;
    }

    /**
     * Returns 0 for null, non-numeric or out-of-int-range input, because Integer.valueOf throws
     * NumberFormatException in each case.
     */
    public static int parseInt(String aVal) {
        try {
            return Integer.valueOf(aVal);
        } catch (NumberFormatException e) {

        }
        return 0;
    }

    /**
     * The closing "::::]" becomes "IMGVIDEO::::]", so both tag kinds end up with the same markers
     * that the split in cardDetailContentParser looks for.
     */
    private static String getImageVideoResult(String imagegstr) {
        try {
            if (imagegstr.contains("[img::::")) {
                imagegstr = imagegstr.replace("[img::::", "[IMGVIDEO::::");
                imagegstr = imagegstr.replace("::::]", "IMGVIDEO::::]");
            }
            if (imagegstr.contains("[video::::")) {
                imagegstr = imagegstr.replace("[video::::", "[IMGVIDEO::::");
                imagegstr = imagegstr.replace("::::]", "IMGVIDEO::::]");
            }
        } catch (Exception e) {

        }
        return imagegstr;
    }

    /**
     * 根据Type和水印图返回标记
     *
     * @param type
     * @param picType
     * @return
     */
    public static Object getTopTypeFlag(String type, String picType) {
        // The result is either picType unchanged (a String) or a drawable resource id (an
        // Integer), so callers must check the type. type is compared ignoring case, picType
        // exactly. Two labels share the manager icon.
        Object flag = picType;
        if (type.equalsIgnoreCase("paper")) {
            if (ResourceUtils.getString(R.string.huawei_people_cn).equals(picType)) {// 中文版
                flag = R.drawable.top_news_huawei_people_china_icon;
            } else if ("HUAWEIPEOPLE".equals(picType)) { // 英文版
                flag = R.drawable.top_news_huawei_people_english_icon;
            } else if (ResourceUtils.getString(R.string.huawei_manage_majorization).equals(picType)) {// 管理优化
                flag = R.drawable.top_news_manager_icon;
            } else if (ResourceUtils.getString(R.string.hours_24).equals(picType)) {// 24时
                flag = R.drawable.top_news_manager_icon;
            }
        }
        return flag;
    }

    /**
     * 点赞者姓名中是否包含maskId=和maskName=
     */
    public static boolean isMaskMessage(String maskId) {
        // Both markers must be present. A null argument throws NullPointerException.
        boolean isMask = true;
        isMask = isMask && maskId.contains("maskName=");
        isMask = isMask && maskId.contains("maskId=");
        return isMask;
    }

    /**
     * 解析点赞者姓名，转成带@的姓名列表
     *
     * @param mask
     */
    public static String parseAnswerClickMask(String mask) {
        // For example, "hi [at::::maskName=Ann::::maskId=5::::] ok" splits into "hi ",
        // "maskName=Ann::::maskId=5" and " ok", and gives "hi  @Ann  ok". Pieces without both
        // markers are copied unchanged.
        StringBuilder maskDataString = new StringBuilder();
        String[] MaskArray = mask.split("\\[at::::|::::\\]");
        for (int j = 0; j < MaskArray.length; j++) {
            AnswerClickMaskBean bean = new AnswerClickMaskBean();
            if (TextUtil.isMaskMessage(MaskArray[j])) {
                maskDataString.append(" @").append(MaskArray[j].split("::::")[0].replace("maskName=", "")).append(" ");
                bean.maskId = MaskArray[j].split("::::")[1].replace("maskId=", "");
                bean.maskName = MaskArray[j].split("::::")[0].replace("maskName=", "");
                bean.maskPos = maskDataString.length() - bean.maskName.length() - 2;
            } else {
                maskDataString.append(MaskArray[j]);
            }
        }
        return maskDataString.toString();
    }

    /**
     * 1、compareTwoTime介绍：  对比时间先后    先则返回-1，相等返回0,晚则返回1，出错返回-2
     *
     * @param startTime 格式日期：2007-08-08
     * @param endTime   格式日期：2007-08-08
     */
    public static int compareTwoTime(String startTime, String endTime) {
        // Compares at day precision. For example, "2007-08-09" against "2007-08-08" gives 1. Text
        // that does not parse as yyyy-MM-dd gives -2.
        try {
            Calendar startC = Calendar.getInstance();
            startC.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(startTime));
            long startLong = startC.getTimeInMillis();
            Calendar endC = Calendar.getInstance();
            endC.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(endTime));
            long endLong = endC.getTimeInMillis();
            if (startLong == endLong) {
                return 0;
            } else if (startLong > endLong) {
                return 1;
            } else {
                return -1;
            }
        } catch (ParseException e) {
            return -2;
        }
    }
}

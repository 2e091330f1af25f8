/*
 * Html.TagHandler that, for an img tag, lays a clickable span over the last character of the text
 * built so far. The span carries an id cut from that ImageSpan's source after a "::::" marker, and
 * a click only logs the id.
 */
package com.huawei.it.xinsheng.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;

import com.huawei.it.xinsheng.video.activity.VideoPlay;

import org.xml.sax.XMLReader;

public class CTagHandler implements Html.TagHandler {
    private Context context;

    public CTagHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output,
            XMLReader xmlReader) {
        // Runs on both the opening and the closing call for a tag. It assumes an ImageSpan ends at
        // the last character; otherwise images[0] throws.
        if (tag.toLowerCase().equals("img")) {
            int len = output.length();
            ImageSpan[] images = output.getSpans(len - 1, len, ImageSpan.class);

            String imgURL = images[0].getSource();

            // 图片处理，以及点击选择浏览图片
            output.setSpan(new ImageClick(context, imgURL), len - 1, len,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
    }

    /**
     * Starts VideoPlay with video_type 0 only when id is non-empty and parses as an int. Any
     * exception, including a failed parse, is swallowed.
     */
    private void openVideoPlay(String id) {
        try {
            if (!"".equals(id)) {
                // 校验视频ID为数字
                Integer.parseInt(id);
                Intent intent = new Intent(context, VideoPlay.class);
                intent.putExtra("video_type", 0);
                intent.putExtra("id", id);
                context.startActivity(intent);
            }
        } catch (Exception e) {

        }
    }

    private class ImageClick extends ClickableSpan {
        private String info_id;

        /**
         * The id is the text after the first "=" that follows "::::". For example,
         * "a.png::::id=42" gives index 5, tail "::::id=42", and id "42". Without "=", indexOf plus
         * 1 is 0, so the whole tail is kept. Without "::::", substring(-1) throws.
         */
        public ImageClick(Context context, String imgURL) {
            String str = imgURL;
            int index = str.indexOf("::::");
            String type_str = str.substring(index);
            String type = type_str.substring(type_str.indexOf("=") + 1);
            this.info_id = type;
        }

        @Override
        public void onClick(View widget) {
            Log.i("CTagHandler", "the info_id=" + info_id);
        }
    }
}

/*
 * Sorts link strings into integer codes by substring matching and opens links in a web view, the
 * video player or the card detail screen. The ids parsed from a link go to that screen as string
 * intent extras. Integer.parseInt is used only as a check that the ids are numeric. A failed check
 * or a missing id shows the link-open-failed toast. All methods are static and share no state.
 */
package com.huawei.it.xinsheng.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.bbs.activity.module.ShowWebActivity;
import com.huawei.it.xinsheng.video.activity.VideoPlay;

public class LinkUtils {

    /**
     * 是否来自心声内部。包括心声BBS帖子链接、心声头条视频和讲坛视频
     */
    @SuppressLint("DefaultLocale")
    public static int isFromXinsheng(String url, Context context) {
        // Only the card link check is case-insensitive
        if (url.toLowerCase().contains("index.php?app=forum&mod=detail&act=index&id=")) {
            return 0;
        }
        // Checks run in order, so the first matching substring decides the returned code. The video
        // tip-page mark comes before the video mark, which is its prefix.
        if (url.contains("intranet.example/video/video/videoTipPage.do?method=notesVideo&infoId=")) {
            return 3;
        }
        if (url.contains("intranet.example/video/video/")) {
            return 1;
        }
        if (url.contains("intranet.example/paper/downloadImage.do?method=downloadAttachmentFromPhone&attachmentId=")) {
            return 2;
        }
        // Code 4 means the link contains the absolute path of the app's private files directory.
        if (url.contains(context.getFilesDir().getAbsolutePath())) {
            return 4;
        }
        // -1 means no known pattern matched.
        return -1;
    }

    public static void openWebView(Context context, String link) {
        Intent intent = new Intent(context, ShowWebActivity.class);
        intent.putExtra("url", link);
        context.startActivity(intent);
    }

    public static void openVideoPlay(Context context, String link) {
        // The id is the text after the last '='; "...infoId=123" gives "123". A link with no '='
        // gives the whole link, which then fails to parse.
        String id = link.substring(link.lastIndexOf("=") + 1);
        try {
            if (!"".equals(id)) {
                // The parsed value is discarded. A non-numeric id throws NumberFormatException,
                // which is caught below and shows the toast.
                Integer.parseInt(id);
                Intent intent = new Intent(context, VideoPlay.class);
                intent.putExtra("video_type", 0);
                intent.putExtra("id", id);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.link_open_failed), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, context.getResources().getString(R.string.link_open_failed), Toast.LENGTH_SHORT).show();
        }
    }

    public static void openCardDetails(Context context, String link) {
        String id = "";
        String pid = "";
        String auther = "";
        String p = "";
        String query = link.substring(link.indexOf("index&") + "index&".length());
        // Splitting on '&' or '#' also reads pairs after a fragment; "id=12&p=2#pid=9" gives id
        // 12, p 2 and pid 9.
        String[] contents = query.split("&|#");
        for (String content : contents) {
            String[] key_val = content.split("=");
            // Pieces with no value, such as "id=", are skipped. A repeated key overwrites its
            // earlier value.
            if (key_val.length >= 2) {
                if (key_val[0].equals("id")) {
                    id = key_val[1];
                } else if (key_val[0].equals("pid")) {
                    pid = key_val[1];
                } else if (key_val[0].equals("p")) {
                    p = key_val[1];
                } else if (key_val[0].equals("auther")) {
                    auther = key_val[1];
                }
            }
        }
        try {
            if (!"".equals(id)) {
                Integer.parseInt(id);
                if (!"".equals(pid)) {
                    Integer.parseInt(pid);
                }
                // p may be the keyword "first" or "last", ignoring case and surrounding spaces;
                // any other nonempty p must be numeric.
                if (!"".equals(p) && !"last".equalsIgnoreCase(p.trim()) && !"first".equalsIgnoreCase(p.trim())) {
                    Integer.parseInt(p);
                }
                Intent intent = new Intent(context, CardDetailActivity.class);
                intent.putExtra("card_tid", id);
                intent.putExtra("author", auther);
                intent.putExtra("pid", pid);
                intent.putExtra("pager_index", p);
                intent.putExtra("is_card_link_type", true);
                context.startActivity(intent);
            } else {
                Toast.makeText(context, context.getResources().getString(R.string.link_open_failed), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(context, context.getResources().getString(R.string.link_open_failed), Toast.LENGTH_SHORT).show();
        }
    }
}

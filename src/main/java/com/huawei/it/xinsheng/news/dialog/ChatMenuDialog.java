package com.huawei.it.xinsheng.news.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.huawei.it.xinsheng.news.listener.DialogResultListener;

/**
 * The long-press menu of a chat or service message: a list of choices under the sender's name;
 * the listener is told the index of the choice made. Menu 0 (pictures and voice) offers delete,
 * menu 1 (text and shares) copy and delete.
 */
public class ChatMenuDialog {
    private static final String[][] MENUS = {{"删除"}, {"复制", "删除"}};

    private final Context context;
    private DialogResultListener listener;

    private ChatMenuDialog(Context context) {
        this.context = context;
    }

    public static ChatMenuDialog create(Context context) {
        return new ChatMenuDialog(context);
    }

    public ChatMenuDialog setOnItemClickListener(DialogResultListener listener) {
        this.listener = listener;
        return this;
    }

    public AlertDialog show(String title, int menu) {
        return show(title, MENUS[menu]);
    }

    public AlertDialog show(String title, String[] items) {
        return new AlertDialog.Builder(context).setTitle(title)
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onResult(which);
                        }
                    }
                }).show();
    }
}

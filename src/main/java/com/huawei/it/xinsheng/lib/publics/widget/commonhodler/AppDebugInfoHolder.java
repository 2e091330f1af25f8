/*
 * Debug overlay that collects request URL/body pairs broadcast under REQ_ACTION and lets a
 * developer browse and export them. initView inflates the layout and caches the views.
 * initListener, which uses those cached views, wires the buttons and registers the receiver. The
 * receiver and the click handlers share reqDataList and index: the receiver appends and points
 * index at the newest entry, the previous/next buttons move it, and setReqDataText clamps it into
 * range before showing that entry. Other buttons copy one or all entries to the clipboard, toggle
 * the operations panel, or reset the environment flag and restart the app.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.AppInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import toast.ToastUtils;

import java.util.LinkedList;
import java.util.List;

import app.utils.AndroidUtils;
import app.utils.ClipboardUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.SpUtils;

import z.td.component.constant.Broadcast;
import z.td.component.holder.base.BoxBaseHolder;
import z.td.component.utils.Logger2;

public class AppDebugInfoHolder extends BoxBaseHolder implements View.OnClickListener {
    private final String TAG = getClass().getSimpleName();
    private Button bt_debuginfo_getreqinfo;
    private Button bt_debuginfo_getallreqinfo;
    private View ll_debuginfo_op;
    private TextView tv_debuginfo_reqinfo;
    private TextView tv_debuginfo_reqindex;
    private Button bt_debuginfo_show7hide;
    private TextView tv_debuginfo_suggest;
    private Button bt_debuginfo_switchalpha;
    private Button bt_debuginfo_prereq;
    private Button bt_debuginfo_nextreq;
    /**
     * Action that senders broadcast with string extras "url" and "body"; the receiver registered
     * in initListener matches only this action.
     */
    public static final String REQ_ACTION = "AppDebugInfoHolder_req_action";
    /**
     * Tracks whether ll_debuginfo_op is visible; it is seeded from the inflated layout and flipped
     * by clickShow7hide, which reads it before flipping.
     */
    private boolean isOpVisibility;
    /**
     * Captured requests, oldest first; the receiver appends at the end and trims from the front,
     * which a LinkedList does without shifting elements.
     */
    private List<ReqData> reqDataList = new LinkedList<>();
    /**
     * Position of the entry on screen; it can leave the list's range after previous/next and is
     * pulled back into 0..size-1 by setReqDataText.
     */
    private int index;

    public AppDebugInfoHolder(Context context) {
        super(context);
    }

    @Override
    public void initListener() {
        super.initListener();
        bt_debuginfo_getreqinfo.setOnClickListener(this);
        bt_debuginfo_getallreqinfo.setOnClickListener(this);
        bt_debuginfo_show7hide.setOnClickListener(this);
        bt_debuginfo_switchalpha.setOnClickListener(this);
        bt_debuginfo_prereq.setOnClickListener(this);
        bt_debuginfo_nextreq.setOnClickListener(this);

        Broadcast.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    String url = intent.getStringExtra("url");
                    String body = intent.getStringExtra("body");
                    // Once the list holds more than 50 entries, the 20 oldest are dropped before
                    // adding: with 51 stored, a new request leaves 31 + 1 = 32, so the list never
                    // exceeds 51.
                    if (reqDataList.size() > 50) {
                        for (int i = 0; i < 20; i++) reqDataList.remove(0);
                    }
                    ReqData reqData = new ReqData();
                    reqData.url = url;
                    reqData.body = body;
                    reqDataList.add(reqData);
                    // Jumps the display to the request just received, even if an older one was
                    // being browsed.
                    index = reqDataList.size() - 1;
                    setReqDataText();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new IntentFilter(REQ_ACTION));
    }

    @Override
    public View initView() {
        View inflate = inflate(R.layout.activity_base_debuginfo);
        ll_debuginfo_op = inflate.findViewById(R.id.ll_debuginfo_op);
        tv_debuginfo_reqinfo = inflate.findViewById(R.id.tv_debuginfo_reqinfo);
        tv_debuginfo_reqindex = inflate.findViewById(R.id.tv_debuginfo_reqindex);
        bt_debuginfo_getreqinfo = inflate.findViewById(R.id.bt_debuginfo_getreqinfo);
        bt_debuginfo_getallreqinfo = inflate.findViewById(R.id.bt_debuginfo_getallreqinfo);

        bt_debuginfo_show7hide = inflate.findViewById(R.id.bt_debuginfo_show7hide);
        tv_debuginfo_suggest = inflate.findViewById(R.id.tv_debuginfo_suggest);
        bt_debuginfo_switchalpha = inflate.findViewById(R.id.bt_debuginfo_switchalpha);
        bt_debuginfo_prereq = inflate.findViewById(R.id.bt_debuginfo_prereq);
        bt_debuginfo_nextreq = inflate.findViewById(R.id.bt_debuginfo_nextreq);

        // The button label follows the real panel state: "H" while the panel is shown (tap to
        // hide), "S" while it is hidden.
        isOpVisibility = ll_debuginfo_op.getVisibility() == View.VISIBLE;
        bt_debuginfo_show7hide.setText(isOpVisibility ? "H" : "S");
        bt_debuginfo_switchalpha.setText("Use Alpha");
        return inflate;
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        String tag = "";
        if (id == R.id.bt_debuginfo_getreqinfo) {
            tag = "bt_debuginfo_getreqinfo";
            clickGetReqInfo();
        } else if (id == R.id.bt_debuginfo_getallreqinfo) {
            tag = "bt_debuginfo_getallreqinfo";
            clickGetAllReqInfo();
        } else if (id == R.id.bt_debuginfo_show7hide) {
            tag = "bt_debuginfo_show7hide";
            clickShow7hide();
        } else if (id == R.id.bt_debuginfo_switchalpha) {
            tag = "bt_debuginfo_switchalpha";
            clickSwitchAlpha();
        } else if (id == R.id.bt_debuginfo_prereq) {
            tag = "bt_debuginfo_prereq";
            // No bound check here: at index 0 a press gives -1, and setReqDataText clamps it back
            // to 0. With an empty list it returns early, and index stays -1 until the next
            // broadcast resets it.
            index--;
            setReqDataText();
        } else if (id == R.id.bt_debuginfo_nextreq) {
            tag = "bt_debuginfo_nextreq";
            index++;
            setReqDataText();
        }
        Logger2.info(TAG, "View onClick: " + tag);
    }

    /**
     * Re-initialises the URLs, stores false for appdebug_env, then hands restartApp a runnable
     * that clears AppInfoManager and closes all activities. The toast is requested after
     * restartApp returns.
     */
    private void clickSwitchAlpha() {
        UrlManager.initUrl();
        SpUtils.putBoolean("com.huawei.setting", "appdebug_env", false);
        bt_debuginfo_switchalpha.setText("Use Alpha");
        AndroidUtils.restartApp(mContext, new Runnable() {
            @Override
            public void run() {
                AppInfoManager.clear();
                AppPublicsManager.get().exitAllActivity();
            }
        });
        ToastUtils.showToast("success");


    }

    /**
     * Joins every entry as "url | body" with "  \n  " between entries and copies the result; a
     * null body prints as "null", and an empty list copies nothing and shows no toast.
     */
    private void clickGetAllReqInfo() {
        if (!reqDataList.isEmpty()) {
            StringBuilder builder = new StringBuilder();
            for (ReqData reqData : reqDataList) {
                builder.append(reqData);
                builder.append("  \n  ");
            }
            ClipboardUtils.copyText(mContext, builder.toString());
            ToastUtils.showToast("success");
        }
    }

    /**
     * Uses the old flag for both the new visibility and the label before flipping it; e.g. visible
     * becomes GONE, the label becomes "S" and the flag becomes false.
     */
    private void clickShow7hide() {
        ll_debuginfo_op.setVisibility(isOpVisibility ? View.GONE : View.VISIBLE);
        bt_debuginfo_show7hide.setText(isOpVisibility ? "S" : "H");
        isOpVisibility = !isOpVisibility;
    }

    /**
     * Copies the current entry's URL and opens it in a browser. It relies on index having been
     * clamped by the last setReqDataText call, and does nothing on an empty list.
     */
    private void clickGetReqInfo() {
        if (!reqDataList.isEmpty()) {
            String url = reqDataList.get(index).url;
            ClipboardUtils.copyText(mContext, url);
            ActivitySkipUtils.openBrowser(mContext, url, Intent.FLAG_ACTIVITY_NEW_TASK);
            ToastUtils.showToast("success");
        }
    }

    /**
     * Clamps index, then shows the URL (plus a dashed separator line and the body when the body is
     * non-empty) and the 0-based position; with 3 entries and index 5 it shows entry 2.
     */
    private void setReqDataText() {
        if (reqDataList.isEmpty()) {
            return;
        }
        index = Math.max(0, index);
        index = Math.min(reqDataList.size() - 1, index);
        ReqData reqData = reqDataList.get(index);
        String text = reqData.url;
        if (!TextUtils.isEmpty(reqData.body)) {
            text = text + System.lineSeparator() + "---------------------" + System.lineSeparator() + reqData.body;
        }
        tv_debuginfo_reqinfo.setText(text);
        tv_debuginfo_reqindex.setText(String.valueOf(index));
    }

    /**
     * One captured request, filled from the broadcast extras, either of which may be null; the
     * private constructor lets only the enclosing holder create entries.
     */
    public static class ReqData {
        String url;
        String body;

        private ReqData() {}

        @Override
        public String toString() {
            return url + " | " + body;
        }
    }
}

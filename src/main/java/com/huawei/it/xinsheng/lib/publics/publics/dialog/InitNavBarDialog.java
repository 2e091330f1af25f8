/*
 * Full-screen dialog where the user picks which modules appear in the navigation bar. One
 * constructor requests the module list and builds the adapter when the response arrives, while the
 * other takes the items directly. Tapping start stores the selected and unselected lists in
 * HotspotInfoManager, posts the selection to the server, and calls OnInitListener only from that
 * post's response handler. Dismissing the dialog ends the whole process.
 */
package com.huawei.it.xinsheng.lib.publics.publics.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.headline.bean.HeadMenuBean;
import com.huawei.it.xinsheng.lib.publics.app.hotspot.bean.ModuleInfo;
import com.huawei.it.xinsheng.lib.publics.app.publics.HotspotInfoManager;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import protocol.ProtocolFactory;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import protocol.DataProtocol;

public class InitNavBarDialog extends FullScreenDialog {

    private GridView sectionsGv;

    private TextView startTv;

    /**
     * Starts empty for the requesting constructor and is filled by requestMenu. The other
     * constructor replaces it with the caller's list.
     */
    private List<ModuleInfo> allItems = new ArrayList<ModuleInfo>();

    private InitNavBarAdapter initNavBarAdapter;

    public interface OnInitListener {
        public void onInit(List<ModuleInfo> items);
    }
    public  OnInitListener mOnInitListener;
    public InitNavBarDialog(Context context, OnInitListener listener) {
        super(context, R.style.MyBackDialog);
        this.mOnInitListener = listener;
        // Runs during construction, before onCreate, and the request callbacks start and end the
        // loading indicator.
        requestMenu();
    }
    public InitNavBarDialog(Context context, List<ModuleInfo> customItems,
                            OnInitListener listener) {
        super(context, R.style.MyBackDialog);

        this.allItems = customItems;
        this.mOnInitListener = listener;
        // Built here so that onCreate can attach it straight away.
        initNavBarAdapter = new InitNavBarAdapter(context, allItems);

    }


    /**
     * Joins the ids as "label_<id>" with commas, so ids 3 and 7 give "label_3,label_7". The empty
     * check returns "" for an empty list, where lastIndexOf would give -1 and substring would
     * throw.
     */
    private String getPostCustomData(List<ModuleInfo> items) {
        StringBuilder sb = new StringBuilder();
        for (ModuleInfo item : items) {
            sb.append("label_");
            sb.append(item.getId());
            sb.append(",");
        }
        String s = sb.toString();
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        return sb.substring(0, sb.lastIndexOf(","));
    }

    private void postCustomResult(List<ModuleInfo> selectedItems) {
        // Loading stays visible until onRequestAfter, and the listener is called only from
        // onResponseClass.
        startLoading();
        Map<String, String> params = new HashMap<String, String>();
        params.put("data", getPostCustomData(selectedItems));
        Requester.reqStr(getContext(), UrlManager.phpUrlMobile(
                "AppCommend", "setAppsConfig"), params, new HttpResponseCallback<String>() {
            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                endLoading();
            }

            @Override
            public void onResponseClass(String result) {
                super.onResponseClass(result);
                // Reads the selection from the adapter again rather than reusing the list that was
                // posted.
                mOnInitListener.onInit(initNavBarAdapter.getSelectedItems());
            }
        });
    }

    private void requestMenu() {
        final DataProtocol builder = ProtocolFactory.getInstance().createProtocol(getContext());
        final HttpResponseCallback<HeadMenuBean> callback = new HttpResponseCallback<HeadMenuBean>(HeadMenuBean.class) {

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                endLoading();
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                startLoading();
            }

            @Override
            public void onResponseClass(HeadMenuBean result) {
                super.onResponseClass(result);
                // Nav entries are added before the other entries, so the first nav entry lands at
                // position 0, the one the adapter locks as selected.
                List<ModuleInfo> listNav = result.getResult().getNav();
                if (listNav.size() > 0) {
                    allItems.addAll(listNav);
                }
                List<ModuleInfo> listMore = result.getResult().getOther();
                if (listMore.size() > 0) {
                    allItems.addAll(listMore);
                }
                // Replaces any earlier adapter. The start button does nothing until this has run.
                initNavBarAdapter = new InitNavBarAdapter(getContext(), allItems);
                sectionsGv.setAdapter(initNavBarAdapter);

            }

        };
        // Requests page 1 with a limit of 9999 so the full list arrives in one response.
        String url = UrlManager.phpUrlMobile("AppCommend", "labels", "p", "1", "limit",
                "9999");
        builder.setUrl(url).setListener(callback).execute();

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // System.exit(0) after super.dismiss terminates the process, so any dismissal, including
        // back, closes the app.
        System.exit(0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.init_nav_bar);
        sectionsGv = (GridView) findViewById(R.id.sections);
        // Still null here when the menu request has not answered yet, in which case the response
        // callback attaches the adapter.
        if (initNavBarAdapter != null) {
            sectionsGv.setAdapter(initNavBarAdapter);
        }

        startTv = (TextView) findViewById(R.id.start);
        startTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until an adapter exists.
                if (initNavBarAdapter == null) {
                    return;
                }

                List<ModuleInfo> selectedItems = initNavBarAdapter.getSelectedItems();
                HotspotInfoManager.setSelectedItems(selectedItems);
                HotspotInfoManager.setUnelectedItems(initNavBarAdapter.getUnelectedItems());

                postCustomResult(selectedItems);
            }
        });
    }
}

/*
 * A full-screen dialog for picking a first-level department and, optionally, one of its
 * second-level departments from lists fetched over HTTP. onCreate builds the views and fetches the
 * first-level list. Tapping a first-level item makes it the focus, clears any second-level choice
 * and fetches that department's children once, caching them by deptCode in departmentMap. Only one
 * of the two ListViews is visible at a time, and the header panels switch between them. Both
 * adapters read the shared focus fields and the cache directly, so they are re-attached whenever
 * those change. Confirm requires a first-level choice and passes both choices to the listener.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view.department;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.DepartmentBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import protocol.DataProtocol;

import app.android.ThreadUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.JsonUtils;
import app.utils.ResourceUtils;

import toast.ToastUtils;
import protocol.ProtocolFactory;
import listener.HttpListener;

import z.td.component.utils.Logger2;

public class SelectDepartmentDialog extends FullScreenDialog implements View.OnClickListener {

    private final String TAG = getClass().getSimpleName();

    /**
     * Replaced as a whole by each first-level response, not appended to; positions in this list
     * are the click positions of the first ListView.
     */
    private List<DepartmentBean> firstClassList = new ArrayList<>();

    /**
     * Second-level lists keyed by parent deptCode. A missing key means not yet loaded, so a failed
     * request leaves no entry and the next tap retries it.
     */
    private Map<String, List<DepartmentBean>> departmentMap = new HashMap<>();

    /**
     * Null means nothing is chosen, and confirm then shows a toast instead of closing the dialog.
     */
    private DepartmentBean focusFirstClass;

    /**
     * May stay null at confirm time; the listener then receives a null second-level item.
     */
    private DepartmentBean focusSecondClass;

    private ImageView ivClose;
    private TextView tvConfirm;

    private LinearLayout firstClassPanel;
    private TextView firstClassName;
    private ImageView firstClassArrow;
    private ListView firstClassContainer;

    private LinearLayout secondClassPanel;
    private TextView secondClassName;
    private ImageView secondClassArrow;
    private ListView secondClassContainer;
    private TextView secondClassEmptyHint;

    private OnSelectedListener mOnSelectedListener;

    /**
     * The constructor only stores the preselected items and listener; the views exist only after
     * onCreate. A preselected item is highlighted through equals in setItemText.
     */
    public SelectDepartmentDialog(Context context, DepartmentBean focusFirstClass, DepartmentBean focusSecondClass, OnSelectedListener onSelectedListener) {
        super(context, R.style.MyBackDialog);

        this.focusFirstClass = focusFirstClass;
        this.focusSecondClass = focusSecondClass;
        this.mOnSelectedListener = onSelectedListener;

    }

    private static String getFirstDepartmentUrl() {
        return UrlManager.phpUrlMobile("Common", "departmentInfo");
    }

    private String getSecondDepartmentUrl(String departmentCode) {
        return UrlManager.phpUrlMobile("Common", "departmentInfo", "deptCode", departmentCode);
    }

    private void initListener() {
        ivClose.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        firstClassPanel.setOnClickListener(this);
        secondClassPanel.setOnClickListener(this);
        firstClassContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes firstClassList directly, because FirstClassAdapter
                // draws rows from that same list.
                SelectDepartmentDialog.this.focusFirstClass = SelectDepartmentDialog.this.firstClassList.get(i);
                Logger2.debug(TAG, "onItemClick firstClassContainer:" + focusFirstClass);
                SelectDepartmentDialog.this.firstClassName.setText(SelectDepartmentDialog.this.focusFirstClass.deptName);

                // Any previous second-level choice belonged to the old parent, so it is cleared
                // along with its label.
                SelectDepartmentDialog.this.focusSecondClass = null;
                SelectDepartmentDialog.this.secondClassName.setText("");

                updateConfirmBtn();

                // On a cache miss, loadSecondClass shows the list from its response callback; on a
                // hit it is shown immediately.
                if (SelectDepartmentDialog.this.departmentMap.get(SelectDepartmentDialog.this.focusFirstClass.deptCode) == null) {
                    loadSecondClass(SelectDepartmentDialog.this.focusFirstClass.deptCode);
                } else {
                    showSecondClassList();
                }
            }
        });

        secondClassContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes the cached list of the current parent, which is the list
                // SecondClassAdapter draws from.
                SelectDepartmentDialog.this.focusSecondClass = departmentMap.get(SelectDepartmentDialog.this.focusFirstClass.deptCode).get(i);
                Logger2.debug(TAG, "onItemClick secondClassContainer:" + focusFirstClass);
                SelectDepartmentDialog.this.secondClassName.setText(SelectDepartmentDialog.this.focusSecondClass.deptName);

                updateConfirmBtn();
                // Re-attaching the adapter redraws the rows so that the new choice gets the
                // highlight colour.
                showSecondClassList();
            }
        });
    }

    private void initView() {
        ivClose = findViewById(R.id.tv_close);
        tvConfirm = findViewById(R.id.tv_confirm);

        firstClassPanel = findViewById(R.id.first_class_container);
        firstClassName = findViewById(R.id.first_class);
        firstClassArrow = findViewById(R.id.first_class_arrow);
        firstClassContainer = findViewById(R.id.first_class_list);

        secondClassPanel = findViewById(R.id.second_class_container);
        secondClassName = findViewById(R.id.second_class);
        secondClassArrow = findViewById(R.id.second_class_arrow);
        secondClassContainer = findViewById(R.id.second_class_list);
        secondClassEmptyHint = findViewById(R.id.second_class_list_empty_hint);

        // An empty child list shows the hint text in place of the rows.
        secondClassContainer.setEmptyView(secondClassEmptyHint);
    }

    private boolean isFirstClassOk() {
        return focusFirstClass != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be set before initView looks up views, and initView
        // must run before initListener uses them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_department);
        initView();
        initListener();

        updateConfirmBtn();

        if (!firstClassList.isEmpty()) {
            showFirstClassList();
        } else {
            loadFirstClass();
        }
    }

    /**
     * Setting JSONObject as the response class is what lets the callbacks below receive a parsed
     * JSONObject.
     */
    private DataProtocol loadData(String url, HttpListener listener) {
        listener.setResponseClazz(JSONObject.class);
        return ProtocolFactory.getInstance().createProtocol(ThreadUtils.getContext()).setUrl(url).setListener(listener).execute();
    }

    private void loadFirstClass() {
        // Every callback path calls endLoading, so the loading state set here is always cleared.
        startLoading();

        loadData(getFirstDepartmentUrl(), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject result) {
                super.onResponseClass(result);
                // The list is taken from the "result" array. An empty result is stored but leaves
                // the visible list unchanged.
                firstClassList = JsonUtils.parseArray(result.optJSONArray("result").toString(), DepartmentBean.class);
                if (!firstClassList.isEmpty()) {
                    showFirstClassList();
                }
                endLoading();
            }

            @Override
            public void onErrorResponse(int statusCode, String errorMsg) {
                super.onErrorResponse(statusCode, errorMsg);
                ToastUtils.showToast(errorMsg);
                endLoading();
            }
        });
    }

    private void loadSecondClass(final String departmentCode) {
        startLoading();

        loadData(getSecondDepartmentUrl(departmentCode), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject result) {
                super.onResponseClass(result);
                List<DepartmentBean> secondClassList = JsonUtils.parseArray(result.optJSONArray("result").toString(), DepartmentBean.class);
                // The result is filed under the code captured when the request was made, not under
                // the current focus.
                departmentMap.put(departmentCode, secondClassList);
                showSecondClassList();
                updateConfirmBtn();
                endLoading();
            }

            @Override
            public void onErrorResponse(int statusCode, String errorMsg) {
                super.onErrorResponse(statusCode, errorMsg);
                ToastUtils.showToast(errorMsg);
                endLoading();
            }
        });
    }

    private void setItemText(TextView textView, DepartmentBean item, DepartmentBean focusItem) {
        textView.setText(item.deptName);
        // Both branches set a colour, because a recycled row would otherwise keep the highlight
        // from its earlier item.
        if (item.equals(focusItem)) {
            textView.setTextColor(ResourceUtils.getColor(R.color.common_xs_orange_new));
        } else {
            textView.setTextColor(ResourceUtils.getColor(R.color.black_night));
        }
        textView.setBackgroundResource(R.color.white);
    }

    /**
     * The up arrow marks whichever list is open. A fresh adapter is attached each time so the rows
     * reflect the current data and focus.
     */
    private void showFirstClassList() {
        firstClassArrow.setImageResource(R.drawable.arrow_up);
        secondClassArrow.setImageResource(R.drawable.arrow_down);
        firstClassContainer.setVisibility(View.VISIBLE);
        secondClassContainer.setVisibility(View.GONE);
        firstClassContainer.setAdapter(new FirstClassAdapter());
    }

    private void showSecondClassList() {
        firstClassArrow.setImageResource(R.drawable.arrow_down);
        secondClassArrow.setImageResource(R.drawable.arrow_up);
        firstClassContainer.setVisibility(View.GONE);
        secondClassContainer.setVisibility(View.VISIBLE);
        secondClassContainer.setAdapter(new SecondClassAdapter());
    }

    /**
     * Only the colour changes here; onClick checks again whether a first-level item is chosen.
     */
    private void updateConfirmBtn() {
        if (isFirstClassOk()) {
            tvConfirm.setTextColor(ResourceUtils.getColor(R.color.card_post_enable));
        } else {
            tvConfirm.setTextColor(ResourceUtils.getColor(R.color.card_post_disable));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_close) {
            dismiss();
            Logger2.debug(TAG, "View onClick: tv_close");
        } else if (view.getId() == R.id.tv_confirm) {
            if (!isFirstClassOk()) {
                ToastUtils.showToast(R.string.pls_select_department);
                return;
            }
            // focusSecondClass may be null here when only a first-level department was picked.
            mOnSelectedListener.onSelected(focusFirstClass, focusSecondClass);
            dismiss();
            Logger2.debug(TAG, "View onClick: tv_confirm");
        } else if (view.getId() == R.id.first_class_container || view.getId() == R.id.second_class_container) {
            if (!isFirstClassOk()) {
                ToastUtils.showToast(R.string.pls_select_first_class_department);
                return;
            }
            if (firstClassContainer.getVisibility() == View.VISIBLE) {
                // second-level list of the focused department not loaded yet
                if (departmentMap.get(focusFirstClass.deptCode) == null) {
                    loadSecondClass(focusFirstClass.deptCode);
                } else {
                    showSecondClassList();
                }
            } else {
                showFirstClassList();
            }
            Logger2.debug(TAG, "View onClick: class_container");
        }
    }

    public interface OnSelectedListener {
        void onSelected(DepartmentBean firstClassItem, DepartmentBean secondClassItem);
    }

    /**
     * Reads the outer firstClassList on every call, so it draws whatever list the last response
     * stored.
     */
    public class FirstClassAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return firstClassList.size();
        }

        @Override
        public Object getItem(int i) {
            return firstClassList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflate(R.layout.drop_down_double_menu_item);
            }

            TextView textView = view.findViewById(R.id.item);
            DepartmentBean item = firstClassList.get(i);

            setItemText(textView, item, focusFirstClass);

            return view;
        }
    }

    public class SecondClassAdapter extends BaseAdapter {

        /**
         * Requires that departmentMap already holds an entry for focusFirstClass.
         * showSecondClassList is only reached after a cache hit or a completed load for the
         * focused code.
         */
        @Override
        public int getCount() {
            return departmentMap.get(focusFirstClass.deptCode).size();
        }

        @Override
        public Object getItem(int i) {
            return departmentMap.get(focusFirstClass.deptCode).get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = inflate(R.layout.drop_down_double_menu_item);
            }

            TextView textView = view.findViewById(R.id.item);
            DepartmentBean item = departmentMap.get(focusFirstClass.deptCode).get(i);

            // The highlight is compared against focusSecondClass, so nothing is highlighted right
            // after a new parent is chosen.
            setItemText(textView, item, focusSecondClass);

            return view;
        }
    }
}

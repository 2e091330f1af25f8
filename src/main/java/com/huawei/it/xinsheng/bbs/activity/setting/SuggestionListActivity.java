/*
 * Feedback list screen: it fetches the user's feedback items from the server, shows them in a
 * list, and opens SugDetailActivity for an item or FeedBackNewActivity to write a new one. The
 * fetch goes out through CommonGetModel, whose reply comes back to onResponse; that method parses
 * it with SugParser, rewrites automatic log entries in fillSugList and rebuilds the adapter in
 * refreshList. Results from the two child screens are told apart by request code. Code 0 means a
 * new feedback and reloads the whole list; code 1 means a detail and replaces only the item that
 * was opened, found by clickedPosition. A loading dialog is shown for each fetch and dismissed
 * when the reply is handled.
 */
package com.huawei.it.xinsheng.bbs.activity.setting;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import mine.support.lib.base.biz.common.adapter.SuggestionListAdapter;
import com.huawei.it.xinsheng.app.mine.bean.SugResult;
import com.huawei.it.xinsheng.bbs.http.model.CommonGetModel;
import com.huawei.it.xinsheng.bbs.http.model.base.HttpResponseListener;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.main.db.TNickListAdapter;
import mine.support.lib.base.biz.common.parser.SugParser;
import com.huawei.it.xinsheng.main.http.HttpParams;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaTracker;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.ui.UploadProgressDialog;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, HttpResponseListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The model and preferences are set up before super.onCreate, and the first request is
        // sent after it, because requestSuggestions needs loadingDialog, which initLayout creates.
        getModel = new CommonGetModel(getApplicationContext());
        getModel.setListener(this);
        prefs = getSharedPreferences("com.huawei.user", Context.MODE_APPEND);
        super.onCreate(savedInstanceState);
        // Without a network only a toast is shown and no request is made.
        if (NetworkUtils2.isNetworkAvailable(this)) {
            requestSuggestions();
        } else {
            ToastUtil.showToastRes(R.string.no_connection_prompt);
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void updateOverlay(boolean isDayModel) {
        if (!isDayModel) {
            // 如果是夜间模式
            rootLayout.setBackgroundResource(R.color.night);
            Drawable drawable = getResources()
                    .getDrawable(R.drawable.night_listview_item_subline_bg_color);
            listView.setDivider(drawable);// 列表的分割线
            // setDivider is followed by setDividerHeight in both modes so the line uses the
            // list_item_divider_height dimen instead of a height taken from the drawable.
            listView.setDividerHeight((int)ToastUtil.getAppResources()
                    .getDimension(R.dimen.list_item_divider_height));
            /** 写反馈按钮和文字 */
            writeSugLayout
                    .setBackgroundResource(skinManager.getSkinDrawableId("login_button_selector_orange"));
            descText.setTextColor(getResources().getColor(
                    skinManager.getSkinTextId("night_dark_black")));
            descText.setCompoundDrawablesRelativeWithIntrinsicBounds(skinManager
                    .getSkinDrawableId("title_button_night_writecard_selector"), 0, 0, 0);
        } else {
            Drawable drawable = getResources().getDrawable(
                    R.drawable.day_listview_item_subline_bg_color);
            listView.setDivider(drawable);// 列表的分割线
            listView.setDividerHeight((int)ToastUtil.getAppResources()
                    .getDimension(R.dimen.list_item_divider_height));
        }
    }

    private void requestSuggestions() {
        loadingDialog.setLoadingText("数据读取中...");
        loadingDialog.show();
        // Only a user whose stored userType is 1 is looked up; a missing value reads as -1, so
        // such a user, like any other type, is sent as "-1".
        int identityType = 1;
        if (prefs.getInt("userType", -1) != identityType) {
            // 其他类型的用户置为-1
            userId = "-1";
        } else {
            // Opens the local nick table just long enough to read the mask id of the nick whose
            // status is 1, then closes it.
            TNickListAdapter dbHelper = new TNickListAdapter(this);
            dbHelper.open();
            userId = dbHelper.findNickByStatus(1).getMaskId();
            dbHelper.close();
        }
        // The reply arrives later in onResponse, which also closes the dialog shown above.
        getModel.requestString("",
                HttpParams.getSuggestionListParams(SuggestionListActivity.this, userId), false);
    }

    public void refreshList() {
        // Also called from onResponse, which dismisses again afterwards; with the isShowing check
        // only the first call actually dismisses.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The empty-state panel shows only when the list exists and has no items; a null list
        // leaves it hidden.
        emptyLayout.setVisibility(null != sugList && sugList.isEmpty() ? View.VISIBLE : View.GONE);
        // A new adapter is built on every refresh, so the list view always reads the current
        // sugList.
        listView.setAdapter(new SuggestionListAdapter(this, sugList));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.write_new_sug:
                Intent writeIntent = new Intent(this, FeedBackNewActivity.class);
                startActivityForResult(writeIntent, 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Remembered so that the item returned by the detail screen can replace the one at this
        // index.
        this.clickedPosition = position;
        Intent intent = new Intent(SuggestionListActivity.this, SugDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", sugList.get(position));
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    private int clickedPosition = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new feedback was written: the whole list is fetched again, since this screen does not
        // hold the new item.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            if (NetworkUtils2.isNetworkAvailable(this)) {
                requestSuggestions();
            } else {
                ToastUtil.showToastRes(R.string.no_connection_prompt);
            }
        }
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // 更新回复列表
            SugResult result = (SugResult)data.getSerializableExtra("result");
            // Replaces the opened item in place with the copy from the detail screen, which
            // carries any replies added there; the same adapter is kept and only redrawn.
            sugList.remove(clickedPosition);
            sugList.add(clickedPosition, result);
            ((SuggestionListAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    /** 标题栏布局 */
    @Override
    protected int getTitleBarLayout() {
        return CResoure.getLayoutId(this, "title_bar");
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    protected void applyTitleBarTheme(boolean isDayModel) {
        super.applyTitleBarTheme(isDayModel);
        setTitleText(getString(R.string.module_setting_suggest_feedback));
        setLeftClickListener(null);
    }

    @SuppressLint("NewApi")
    @Override
    protected void initLayout() {
        if (!isNightMode()) {
            loadingDialog = UploadProgressDialog.createNightDialog(this);
        } else {
            loadingDialog = UploadProgressDialog.createDialog(this);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        // Views are looked up here rather than in initContent; updateOverlay and initListeners use
        // these fields, so they depend on this method having run first.
        listView = (ListView)findViewById(R.id.sug_lv);
        writeSugLayout = (LinearLayout)findViewById(R.id.write_new_sug);
        rootLayout = (RelativeLayout)findViewById(R.id.root);
        descText = (TextView)findViewById(R.id.text_desc);
        descText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(
                skinManager.getSkinDrawableId("title_button_writecard_selector")), null, null,
                null);
        descText.setTextColor(getResources().getColor(
                skinManager.getSkinTextId("title_center_color")));
        writeSugLayout
                .setBackgroundResource(skinManager.getSkinDrawableId("login_button_selector_orange"));
        emptyLayout = (LinearLayout)findViewById(R.id.search_no_data);

    }

    @Override
    protected void initListeners() {
        writeSugLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.suggestion_layout);
    }

    /** 列表 */
    private ListView listView;

    /** 反馈列表 */
    private ArrayList<SugResult> sugList;

    /** 空的层 */
    private LinearLayout emptyLayout;

    /** 整体布局 */
    private RelativeLayout rootLayout;

    /** 写反馈的layout */
    private LinearLayout writeSugLayout;

    /** 编辑“写反馈的文字” */
    private TextView descText;

    private UploadProgressDialog loadingDialog;

    private String userId;

    private SharedPreferences prefs;

    private CommonGetModel getModel;

    @Override
    public void onResponse(String requestCode, String result, int restCode) {
        try {
            JSONObject json = new JSONObject(result);
            // A missing code reads as "-1", so only an explicit "1" updates the list; any other
            // code, or JSON that fails to parse, leaves the current list as it was.
            String reqCode = json.optString("code", "-1");
            if (reqCode.equals("1")) {
                fillSugList(SugParser.parseSugList(json));
                refreshList();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs on success and failure alike, so the dialog closes whether or not the reply was
        // usable.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** 根据获取到的数据填充反馈列表 */
    private void fillSugList(ArrayList<SugResult> list) {
        // The same list object is reused and cleared, so code holding a reference to sugList sees
        // the new items.
        if (null == sugList) {
            sugList = new ArrayList<SugResult>();
        } else {
            sugList.clear();
        }
        for (SugResult result : list) {
            // Entries starting with the 《异常日志附件》 prefix get a fixed thank-you text built around
            // their creation time and lose their attachment; entries with the [异常日志] prefix get a
            // similar text but keep their attachment; all others are added unchanged.
            if (result
                    .getContent()
                    .startsWith(
                            "《异常日志附件》")) {
                result.setContent("您于" + result.getcTime()
                        + "上传的异常日志我们已收到, "
                        + "我们会尽快通过这些意见不断的改进心声社区。再次感谢您对我们工作的支持! 祝您生活愉快! 谢谢!");
                result.setAttachInfo(null);
            } else if (result.getContent().startsWith("[异常日志]")) {
                result.setContent("您于" + result.getcTime()
                        + "反馈的异常退出信息我们已收到, 我们会尽快通过这些意见不断的改进心声社区。再次感谢您对我们工作的支持! 祝您生活愉快! 谢谢!");
            }
            sugList.add(result);
        }
    }

    @Override
    protected void initViewsExtra() {
        super.initViewsExtra();
        // Reports a page view for the list screen.
        HwaTracker.getInstance().onPageShow(R.id.feedlist_usf_tok, new String[0]);
    }

}

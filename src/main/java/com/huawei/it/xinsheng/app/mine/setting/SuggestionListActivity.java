/*
 * Lists the user's feedback items and opens them for detail or for writing new feedback. onCreate
 * fetches the list when the network is available. Each reply is parsed by SugParser, adjusted by
 * setResults and shown through a new adapter. A result for request code 0 (new feedback) fetches
 * the list again. A result for request code 1 (detail) replaces the tapped item in place with the
 * object that SugDetailActivity returns, using the position saved when the row was tapped.
 */
package com.huawei.it.xinsheng.app.mine.setting;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.bean.SugResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;

import mine.support.lib.base.biz.common.adapter.SuggestionListAdapter;
import mine.support.lib.base.biz.common.parser.SugParser;
import mine.support.lib.base.biz.common.request.SugRequest;

import java.util.ArrayList;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import toast.ToastUtils;
import app.utils.NetworkUtils;
import app.utils.ResourceUtils;

import org.json.JSONObject;

/**
 * @className: SuggestionListActivity
 * @description: 意见反馈列表. <br>
 */
public class SuggestionListActivity extends AppBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    public LinearLayout emptyView;

    public LinearLayout writeLayout;

    public ListView listView;

    public String maskId;

    public RelativeLayout rootLayout;

    public TextView descText;

    /**
     * Index of the last tapped row; onActivityResult swaps the returned item in at this index.
     */
    public int selectedPosition = 0;

    public ArrayList<SugResult> results;

    @Override
    public int getContentLayoutId() {
        return R.layout.suggestion_layout;
    }

    @Override
    public void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitle(getString(R.string.module_setting_suggest_feedback));
        listenBackBtn(null);
    }

    @SuppressLint("NewApi")
    @Override
    public void initDayOrNight(boolean day) {
        // Night mode changes the root background, divider and text color; day mode sets only the
        // divider, and both use the same divider height.
        if (!day) {
            rootLayout.setBackgroundResource(R.color.night);
            listView.setDivider(getResources().getDrawable(R.drawable.divide_line_night));
            listView.setDividerHeight((int)getResources().getDimension(R.dimen.list_item_divider_height));
            writeLayout.setBackgroundResource(R.drawable.login_button_selector_orange);
            descText.setTextColor(  getResources().getColor(R.color.night_dark_black));
        } else {
            listView.setDivider(getResources().getDrawable(R.drawable.day_listview_item_subline_bg_color));
            listView.setDividerHeight((int)getResources().getDimension(R.dimen.list_item_divider_height));
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void initViewData() {
        // initContentView is empty, so the views are bound here.
        listView = (ListView) findViewById(R.id.sug_lv);
        writeLayout = (LinearLayout) findViewById(R.id.write_new_sug);
        rootLayout = (RelativeLayout) findViewById(R.id.root);
        descText = (TextView) findViewById(R.id.text_desc);
        descText.setTextColor(getResources().getColor(R.color.white));
        writeLayout.setBackgroundResource(R.drawable.login_button_selector_orange);
        emptyView = (LinearLayout) findViewById(R.id.search_no_data);
    }

    @Override
    public void initViewListener() {
        writeLayout.setOnClickListener(this);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 0 is the code used when writing new feedback, so the whole list is fetched again if the
        // network is up.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                getDatas();
            } else {
                ToastUtils.showToast(R.string.no_connection_prompt);
            }
        }
        // 1 is the code used in onItemClick. The item is removed and the returned one is added at
        // the same index, so the order stays the same, and the current adapter is then refreshed.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            SugResult sugResult = (SugResult) data.getSerializableExtra("result");
            results.remove(selectedPosition);
            results.add(selectedPosition, sugResult);
            ((SuggestionListAdapter) listView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.write_new_sug) {
            FeedBackNewActivity.startForResult(this, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (NetworkUtils.isNetworkAvailable(this)) {
            getDatas();
        } else {
            ToastUtils.showToast(R.string.no_connection_prompt);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is saved before the detail screen opens, so the returned item can be put
        // back in the same place.
        selectedPosition = position;
        Intent intent = new Intent(this, SugDetailActivity.class);
        Bundle bun = new Bundle();
        bun.putSerializable("data", results.get(position));
        intent.putExtras(bun);
        startActivityForResult(intent, 1);
    }

    public final void setResults(ArrayList<SugResult> results2) {
        // Reuses the existing list object if there is one, clearing it first; an empty input
        // leaves an empty list.
        if (results == null) {
            results = new ArrayList<SugResult>();
        } else {
            results.clear();
        }
        for (SugResult sug : results2) {
            // Items whose text starts with the exception-log attachment marker get a formatted
            // message with their creation time and lose their attachment. Items starting with the
            // exception-log marker get a different formatted message and keep their attachment.
            if (sug.getContent().startsWith("《异常日志附件》")){
                sug.setContent(ResourceUtils.getFormattedString(R.string.news_string_six,sug.getcTime()));
                sug.setAttachInfo(null);
            } else if(sug.getContent().startsWith("[异常日志]")){
                sug.setContent(ResourceUtils.getFormattedString(R.string.news_string_seven,sug.getcTime()));
            }
            results.add(sug);
        }
    }

    public final void getDatas() {
        // Users who are not registered (any type other than 1) query with mask id "-1"; registered
        // users query with their current mask.
        if (UserInfo.getUserType() != 1) {
            maskId = "-1";
        } else {
            maskId = NickInfo.getMaskId();
        }
        SugRequest.getSugList(this, maskId, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int errCode, String errText) {
                super.onErrorResponse(errCode, errText);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                // The loading indicator is started in onRequestPre and ended here in
                // onRequestAfter, which brackets the request.
                endLoading();
            }

            @Override
            public void onRequestPre() {
                super.onRequestPre();
                startLoading(R.string.news_data_read);
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);
                ArrayList<SugResult> results2 = SugParser.parseSugList(jsonObject);
                setResults(results2);
                refreshAdapter();
            }
        });
    }

    public void refreshAdapter() {
        // The empty view is shown only when the list exists and has no items. A new adapter is
        // built on every refresh.
        emptyView.setVisibility(results != null && results.isEmpty() ? View.VISIBLE : View.GONE);
        SuggestionListAdapter adt = new SuggestionListAdapter(this, results);
        listView.setAdapter(adt);
    }

    @Override
    public void initContentView(Bundle bundle) {
    }
}

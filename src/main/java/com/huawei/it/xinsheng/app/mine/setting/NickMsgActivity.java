/*
 * Shows the user's aliases that have messages, reloading the list from the "space"/"maskList"
 * endpoint every time the page resumes. Each response is filtered to drop aliases with no
 * messages, counted by kind, and passed to the adapter, and tapping a row opens that alias's news.
 * firstLoad and maskIds persist across reloads: the first successful response records which
 * aliases were shown, and later responses keep those aliases even once their message count falls
 * to zero.
 */
package com.huawei.it.xinsheng.app.mine.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TNickListResultObject;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import app.feature.module.mine.space.ui.adapter.NickMsgAdapter;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import toast.ToastUtils;
import app.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

// 别名消息页面
public class NickMsgActivity extends AppBaseActivity implements AdapterView.OnItemClickListener {
    /**
     * 别名列表
     */
    public List<Nick> nicks = new ArrayList<Nick>();
    /**
     * 内容布局
     */
    public LinearLayout rootLayout;
    // 别名列表视图控件
    public ListView nickListView;
    // 真实用户别名个数
    public int page = 0;
    // 真实用户和公共用户别名个数
    public int count = 0;
    // 是否第一次访问
    public boolean firstLoad = true;
    // 首次加载时记录的别名id
    public Set<String> maskIds = new HashSet<String>();

    // 别名mask对应adapter
    public NickMsgAdapter adapter;
    /**
     * Footer and progress views are only recoloured here for night mode; their visibility is
     * managed by the list code and loadNicks.
     */
    public ProgressBar footerProgress;
    public TextView footerMoreText;
    public LinearLayout progressWrapper;

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        // 标题设置
        setTitle(getString(R.string.str_common_modulename_news));
        // 以侦听的方式,实现后退功能
        listenBackBtn(null);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.my_nickname_layout;
    }

    // 初始化内容视图
    @Override
    public void initContentView(Bundle savedInstanceState) {

        // 内容页面根布局
        rootLayout = (LinearLayout) findViewById(R.id.my_nickname_root);
        // 别名消息页面的提示视图和进度控件
        nickListView = (ListView) findViewById(R.id.nickNameCollection);
        progressWrapper = (LinearLayout) findViewById(R.id.progress_wrapper);
        footerMoreText = (TextView) findViewById(R.id.listview_foot_more);
        footerProgress = (ProgressBar) findViewById(R.id.listview_foot_progress);

        // Night mode recolours the root, progress wrapper and footer, while day mode only sets the
        // root background.
        if (!ModeInfo.isDay()) { // 夜间模式
            rootLayout.setBackgroundResource(R.color.night);
            progressWrapper.setBackgroundResource(R.color.night);
            footerMoreText.setTextColor(getResources().getColor(R.color.night_dark_black));
            footerProgress.setBackgroundColor(getResources().getColor(R.color.night));
        } else { // 白天模式
            rootLayout.setBackgroundResource(R.color.white);
        }
    }

    // 初始化数据
    @Override
    public void initViewData() {
        // 初始化别名列表数据
        initAdapter();

    }

    // 初始化事件
    @Override
    public void initViewListener() {
        nickListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes nicks, which loadNicks keeps equal to the list last handed to the
        // adapter, so rows and data stay aligned.
        Nick nick = nicks.get(position);
        ActivitySkipUtils.openNews(this, nick.getMaskId());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes message counts after the user returns from an
        // alias's news page.
        loadNicks();
    }

    public final void initAdapter() {
        // The adapter starts from the current list and counts, and loadNicks later swaps in new
        // data through setData instead of recreating it.
        adapter = new NickMsgAdapter(this, nicks, count, page);
        nickListView.setAdapter(adapter);
    }

    /**
     * 处理网络异常
     */
    public final boolean checkNetwork() {
        // The progress wrapper is hidden so an offline page does not keep showing a spinner.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showToast(R.string.no_connection_prompt);
            progressWrapper.setVisibility(View.GONE);
            return false;
        }

        return true;
    }

    /**
     * 请求并解析别名列表
     */
    public final void loadNicks() {
        if (!checkNetwork())
            return;

        String url = UrlManager.phpUrlMobile("space", "maskList");
        Requester.reqJson(this, url, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onErrorResponse(int statusCode, String responseString) {
                super.onErrorResponse(statusCode, responseString);
                // The error toast prefers the offline prompt, then the server's response text,
                // then a generic failure string.
                if (!NetworkUtils.isNetworkAvailable(NickMsgActivity.this)) {
                    ToastUtils.showToast(R.string.no_connection_prompt);
                } else {
                    if (!TextUtils.isEmpty(responseString)) {
                        ToastUtils.showToast(responseString);
                    } else {
                        ToastUtils.showToast(getString(R.string.request_failed));
                    }
                }
            }

            @Override
            public void onResponseClass(JSONObject jsonObject) {
                super.onResponseClass(jsonObject);

                JSONObject results = jsonObject.optJSONObject("data");
                TNickListResultObject resultObject = Parsers.getAllTNickListObj(results);
                // The previous list is kept so that an empty filtered result can be rolled back,
                // leaving what is on screen unchanged.
                List<Nick> previous = nicks;
                nicks = resultObject.getResultList();
                int size = nicks.size();
                page = 0;
                count = 0;
                // 去除没有消息的别名，非首次加载时保留已记录的别名
                for (int i = size - 1; i >= 0; i--) {
                    Nick nick = nicks.get(i);
                    // A null or empty count is treated the same as "0", meaning no messages.
                    if (TextUtils.isEmpty(nick.getMessageCount()) || "0".equals(nick.getMessageCount())) {
                        // 消息total为0
                        if (!firstLoad && maskIds.contains(nick.getMaskId())) {
                            // 非第一次请求且已记录
                            continue;
                        }
                        // 首次请求或未记录的别名
                        nicks.remove(i);
                    }
                }

                // 统计真实用户个数以及真实用户和公共用户个数
                for (Nick nick : nicks) {
                    // Only the first response records mask ids, so an alias that had messages then
                    // stays listed on later loads even after its count drops to zero.
                    if (firstLoad) {
                        maskIds.add(nick.getMaskId());
                    }

                    // A true-name alias raises both counters and a public one only count; for
                    // [true-name, public, other] this gives count 2 and page 1.
                    if ("1".equals(nick.getIsTrueName())) { // 真实用户
                        count++;
                        page++;
                    } else if ("1".equals(nick.getIsPubUser())) {
                        // 公共用户
                        count++;
                    }
                }

                // An empty result restores the previous list and leaves the adapter and the
                // progress view as they were.
                if (!nicks.isEmpty()) {
                    progressWrapper.setVisibility(View.GONE);
                    adapter.setData(nicks, count, page);
                } else {
                    nicks = previous;
                }

                // This is cleared after any successful response, so maskIds is recorded from only
                // the first one.
                firstLoad = false;
            }
        });
    }

}

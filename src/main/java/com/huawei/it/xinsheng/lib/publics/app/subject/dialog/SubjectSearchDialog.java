/*
 * A full-screen dialog searches topics as the user types and inserts the chosen topic, wrapped in
 * '#', into a post's input box. onCreate builds the search header and a pull-list, then runs a
 * first search with an empty key. Each auto-search callback stores the key and reruns doSearch,
 * which lazily creates one protocol. That protocol's callback rebuilds the shared targetData list
 * and pushes it to the list holder. When the key has text and no result name equals it exactly, or
 * the request fails, a placeholder entry for the key is offered instead. Item clicks read
 * targetData by position, so the list and the adapter data must stay in step.
 */
package com.huawei.it.xinsheng.lib.publics.app.subject.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.ConfigInfoManager;
import com.huawei.it.xinsheng.lib.publics.app.subject.bean.SubjectSearchResultBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.FullScreenDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SearchOpHeaderHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListJoinItemHolder;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import protocol.ProtocolFactory;
import protocol.DataProtocol;
import app.utils.SoftKeyboardUtil;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import app.component.protocol.publics.callback.impl.PullRefreshAdapterCallback;
import z.td.component.utils.Logger2;

public class SubjectSearchDialog extends FullScreenDialog implements View.OnClickListener, SearchOpHeaderHolder.ISearchHeaderListener, AdapterView.OnItemClickListener {

    private final String TAG = getClass().getSimpleName();

    private EditText inputBox;

    private SearchOpHeaderHolder searchOpHeaderHolder;
    /**
     * Starts empty, so the first search from onCreate runs with no key and the hot-topic label is
     * shown.
     */
    private String searchKey = "";
    /**
     * -1 means append at the end of the input; otherwise this is the index of a '#' already in the
     * text, after which only the name and a closing '#' are inserted.
     */
    private int curPos = -1; // 手动选择插入的位置
    private TextView hotTopicTv;

    /**
     * One list reused for every response: it is cleared and refilled, handed to the list holder,
     * and indexed directly in onItemClick.
     */
    private final List<ListHolder.IListHolderable> targetData = new ArrayList<>();
    private PullListViewHolder<ListHolder.IListHolderable> pullListViewHolder;

    /**
     * Created on the first doSearch and reused afterwards, so its listener is attached only once.
     */
    private DataProtocol mProtocol;

    /**
     * @param mContext 上下文
     * @param inputBox 新帖子的输入框
     */
    private SubjectSearchDialog(Context mContext, EditText inputBox) {
        super(mContext, R.style.MyBackDialog);
        this.inputBox = inputBox;
    }

    /**
     * Does nothing when the subject switch in ConfigInfoManager is off.
     */
    public static void show(Context mContext, EditText inputBox) {
        if(!ConfigInfoManager.Companion.isOpenSubject()){ // 未满足开关条件
            return ;
        }

        new SubjectSearchDialog(mContext, inputBox).show();
    }

    public static void show(Context mContext, EditText inputBox, int pos) {
        if(!ConfigInfoManager.Companion.isOpenSubject()){ // 未满足开关条件
            return ;
        }

        // Opens only when the character at pos is '#'; pos must be a valid index into the
        // non-empty text, or charAt throws. Example: text "hi #" with pos 3 opens the dialog.
        if(!TextUtils.isEmpty(inputBox.getText())){
            if('#' == inputBox.getText().charAt(pos)){
                new SubjectSearchDialog(mContext, inputBox, pos).show();
            }
        }
    }

    /**
     * @param mContext 上下文
     * @param inputBox 新帖子的输入框
     * @param pos      用户手动选择插入的位置
     */
    private SubjectSearchDialog(Context mContext, EditText inputBox, int pos) {
        super(mContext, R.style.MyBackDialog);
        this.inputBox = inputBox;
        this.curPos = pos;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initContentView must run first, because initViewData and initViewListener both use the
        // holders it creates, and the search callback captures pullListViewHolder.
        setContentView(R.layout.fragment_subject_search);
        initContentView();
        initViewData();
        initViewListener();
    }

    private void initViewListener() {
        searchOpHeaderHolder.setiSearchHeaderListener(this);
        pullListViewHolder.setOnItemClickListener(this);
    }

    private void initViewData() {
        doSearch();
    }

    private void initContentView() {
        FrameLayout searchFl = findViewById(R.id.fl_contain_header);
        hotTopicTv = findViewById(R.id.hot_topic);

        searchOpHeaderHolder = new SearchOpHeaderHolder(getContext(), true);

        searchOpHeaderHolder.addSelf2View(searchFl);
        searchOpHeaderHolder.setLeftIcon(R.drawable.icon_topic_s);
        searchOpHeaderHolder.initDayOrNight();
        // Limits the search text to 32 characters.
        searchOpHeaderHolder.setMaxLength(32);

        FrameLayout contentFl = findViewById(R.id.fl_contain_content);
        pullListViewHolder = new PullListViewHolder<ListHolder.IListHolderable>(getContext()) {
            @Override
            public BaseHolder<ListHolder.IListHolderable> getHolder(int type) {
                return new ListHolder(mContext, new ListJoinItemHolder(mContext));
            }

            @Override
            public int getHolderType(int position) {
                return super.getHolderType(position);
            }
        };
        pullListViewHolder.addSelf2View(contentFl);
        PullToRefreshListView prlListView = pullListViewHolder.getViewHolderIntance().getListView();
        // Pull-to-refresh is off; new results come only from searches triggered by typing.
        prlListView.setMode(PullToRefreshBase.Mode.DISABLED);
        prlListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                 // Any scroll state change hides the keyboard.
                 SoftKeyboardUtil.hideSoftKeyboard(getContext(), searchOpHeaderHolder.getSearchEditText());
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void onAutoSearch(String key) {
        // 输入框搜索的回调
        this.searchKey = key;
        doSearch();
    }

    @Override
    public void onClickSearch(String key) {
    }

    @Override
    public void onCleanSearchKey() {
        // 清空的回调
        targetData.clear();
        // Clearing the key empties the list without sending a new request.
        pullListViewHolder.setData(targetData);
        pullListViewHolder.notifyDataSetChangedForce(ModeInfo.isDay());
    }

    @Override
    public void onClickBack() {
        dismiss();
    }

    private void doSearch() {
        if (mProtocol == null) {
            mProtocol = ProtocolFactory.getInstance().createProtocol(getContext());
            mProtocol.setCacheEnabled(false);  // 缓存
            // Caching is off, so every key goes to the server. The listener is bound once and
            // reads searchKey when a response arrives, so it always uses the latest key.
            mProtocol.setListener(new PullRefreshAdapterCallback<SubjectSearchResultBean.SubjectSearchResultWapperBean>(getContext(), mProtocol, SubjectSearchResultBean.SubjectSearchResultWapperBean.class, pullListViewHolder, 2) {
                @Override
                public int curDataSize(SubjectSearchResultBean.SubjectSearchResultWapperBean response, int action, int page, int pageCount) {
                    // Empty or missing data reports a size of 1 rather than 0; for example, a null
                    // response gives 1, while 5 results give 5.
                    return hasResponseData(response) && !response.data.isEmpty() ? response.data.size() : 1;
                }

                @Override
                public void onResponse(SubjectSearchResultBean.SubjectSearchResultWapperBean response, int action, int page, int pageCount) {
                    // The base class handles the response first; the list is then rebuilt from
                    // scratch.
                    super.onResponse(response, action, page, pageCount);

                    targetData.clear();
                    hotTopicTv.setVisibility(TextUtils.isEmpty(searchKey) ? View.VISIBLE : View.GONE);
                    if (!TextUtils.isEmpty(searchKey) && (response != null)) {
                        // The match is exact and case-sensitive, so searching "java" when the
                        // results hold only "Java" still adds the placeholder.
                        if (!hasMatched(searchKey, response.data)) {
                            // The placeholder carries id "0", the key as its name and "新话题" as its
                            // summary. It comes before the real results because it is added first.
                            targetData.add(new ListHolder.SimpleIListHolderable(0, new SubjectSearchResultBean("0", searchKey, "新话题")));
                        }
                    }

                    if (hasResponseData(response) && !response.data.isEmpty()) {
                        for (int i = 0, size = response.data.size(); i < size; i++) {
                            SubjectSearchResultBean topicDTO = response.data.get(i);
                            // Each result gets the current key so its title can highlight the
                            // match.
                            topicDTO.searchContent = searchKey;
                            targetData.add(new ListHolder.SimpleIListHolderable(0, topicDTO));
                        }
                    }

                    pullListViewHolder.setData(targetData);
                    pullListViewHolder.notifyDataSetChangedForce(ModeInfo.isDay());
                }

                @Override
                public void onErrorResponse(int errorid, String msg) {
                    super.onErrorResponse(errorid, msg);
                    // On failure, a non-empty key yields a single placeholder entry; with an empty
                    // key nothing is pushed to the list holder.
                    targetData.clear();
                    if (!TextUtils.isEmpty(searchKey)) {
                        targetData.add(new ListHolder.SimpleIListHolderable(0, new SubjectSearchResultBean("0", searchKey, "新话题")));
                        pullListViewHolder.setData(targetData);
                        pullListViewHolder.notifyDataSetChangedForce(ModeInfo.isDay());
                    }
                    // Runs on every error path, whether or not a placeholder was added.
                    setStateSuccess();
                }
            });
        }
        // The key and 10 are passed to UrlManager to build the URL, and each execute reuses the
        // same listener.
        mProtocol.setUrl(UrlManager.getTopicsSearchUrl(searchKey, 10));
        mProtocol.execute();
    }

    /**
     * Returns true only when some item's name equals the key exactly; null or empty data gives
     * false.
     */
    private boolean hasMatched(String key, List<SubjectSearchResultBean> data){
        if(data == null){
            return false;
        }

        final int size = data.size();
        if(size == 0){
            return false;
        }

        for (int i = 0; i < size; i++) {
            if(key.equals(data.get(i).name)){
                return true;
            }
        }

        return false;
    }

    private boolean hasResponseData(SubjectSearchResultBean.SubjectSearchResultWapperBean response) {
        return response != null && response.data != null;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The casts rely on every entry in targetData being a SimpleIListHolderable that wraps a
        // SubjectSearchResultBean, as both response handlers build them.
        ListHolder.SimpleIListHolderable holderable = (ListHolder.SimpleIListHolderable) targetData.get(position);
        SubjectSearchResultBean subjectSearchResultBean = (SubjectSearchResultBean) holderable.getHolderData();
        Logger2.debug(TAG, "onItemClick:" + subjectSearchResultBean);

        // Every entry is created with type 0, so the insert branch is the one taken; type 1 only
        // closes the dialog.
        switch (holderable.getHolderType()) {
            case 0: {
                // 插入到输入框
                if (curPos == -1) {
                    // Appends "#name#" at the end; for example, text "hello" with topic "news"
                    // becomes "hello#news#".
                    inputBox.getText().insert(inputBox.length(), "#" + subjectSearchResultBean.name + "#");
                } else {
                    // The '#' at curPos already exists, so only "name#" is inserted after it; for
                    // example, "hi #" with curPos 3 and topic "news" becomes "hi #news#".
                    inputBox.getText().insert(curPos + 1, subjectSearchResultBean.name + "#");
                }
                // The cursor moves to the end of the text before the dialog closes.
                inputBox.setSelection(inputBox.length());
                dismiss();
                break;
            }

            case 1: {
                dismiss();
                break;
            }

            default:
                break;
        }

    }
}

/*
 * Runs a screen for editing the labels of one picture or one thread: it loads the current labels,
 * lets the user add or remove them, and sends the result back. The launch type chosen in the start
 * methods picks the picture or normal request family in MarkProcessor for loading, creating and
 * posting. Three adapters share state through this activity: mEditLabels is the same list shown at
 * the top, mAllLabels feeds the bottom list, and mAllLabelNames feeds the candidate search. The
 * label-change, check and candidate callbacks all go through addEditableLabel or
 * removeEditableLabel, then keep the bottom list's match texts and the done button in step.
 * Pressing done creates any unknown labels first, then posts the whole edit list, and the page
 * finishes with RESULT_OK or RESULT_CANCELED.
 */
package com.huawei.it.xinsheng.lib.publics.app.mark.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.app.mark.adapter.CandidateWordListAdapter;
import com.huawei.it.xinsheng.lib.publics.app.mark.adapter.LabelEditableAdapter;
import com.huawei.it.xinsheng.lib.publics.app.mark.adapter.MarkListAdapter;
import com.huawei.it.xinsheng.lib.publics.app.mark.model.MarkBean;
import com.huawei.it.xinsheng.lib.publics.app.mark.model.MarkProcessor;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import toast.ToastUtils;
import app.utils.SoftKeyboardUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

/**
 * 编辑标签页面
 *
 */
public class MarkManageActivity extends AppBaseActivity implements View.OnClickListener {

    // 图片类型
    public static final String TYPE_PICTURE = "1";
    // 普通类型
    public static final String TYPE_NORMAL = "2";

    /**
     * Intent extra keys read in onCreateAfter; the picture id is read only for TYPE_PICTURE, and
     * the other four only for any other type.
     */
    public static final String EXTRA_TYPE = "extra_type";

    public static final String EXTRA_PICTURE_ID = "extra_picture_id";
    public static final String EXTRA_TID = "extra_tid";
    public static final String EXTRA_SOURCE = "extra_source";
    public static final String EXTRA_PID = "extra_pid";
    public static final String EXTRA_CID = "extra_cid";

    // 编辑框最多显示的标签行数
    private static final int MAX_LABEL_ROW_COUNT = 3;

    // 标签文字的字数限制
    private static final int WORD_LIMIT_NUM = 20;

    // 是否添加或删除了标签
    private boolean mHasAddOrRemoveLabel = false;

    // 页面根布局
    private View mLayout;
    // 完成按钮
    private TextView mDoneText;
    // 超过字数限制提示
    private TextView mWordLimitTextView;

    // 分别为文本框、标签、候选词的RecyclerView
    private RecyclerView mLabelEditRecyclerView;
    /**
     * The bottom list and the candidate list share one area: showCandidateWordList and
     * hideCandidateWordList always make exactly one of them visible.
     */
    private RecyclerView mAllLabelRecyclerView;
    private RecyclerView mCandidateWordRecyclerView;

    // 编辑标签、全部标签、候选词的适配器
    private LabelEditableAdapter mLabelEditAdapter;
    /**
     * Holds the same mAllLabels instance, so clearing and refilling that list in requestLabelData
     * changes what this adapter shows.
     */
    private MarkListAdapter mAllLabelAdapter;
    private CandidateWordListAdapter mCandidateWordListAdapter;

    // 当前已出现在编辑文本框的标签列表
    private List<MarkBean> mEditLabels;
    // 所有 type 为 0 的标签名称，包括未显示在编辑文本框中的标签
    private List<String> mAllLabelNames;
    // 所有标签
    private List<MarkBean> mAllLabels;

    // 标签数据的加载、新建与提交
    private MarkProcessor mMarkProcessor;
    /**
     * Created fresh by showProgressDialog and set back to null by hideProgressDialog, so null
     * means no dialog is open.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Any value other than TYPE_PICTURE, null included, makes every request take the normal path
     * with the four thread parameters.
     */
    private String mType;
    private String mPictureId;
    // 普通类型的启动参数
    private String mTid;
    private String mSource;
    private String mPid;
    private String mCid;

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_mark_manage;
    }

    @Override
    public void onCreateAfter(Bundle savedInstanceState) {
        // Order matters here: the views and adapters from initView must exist before
        // requestLabelData, because its callback clears and fills the lists they hold.
        super.onCreateAfter(savedInstanceState);

        // 标签数据的加载、新建与提交
        mMarkProcessor = new MarkProcessor();

        final Intent intent = getIntent();
        // Without an intent every parameter stays null, yet the load request is still sent with
        // those nulls.
        if (intent != null) {
            mType = intent.getStringExtra(EXTRA_TYPE);
            // 图片类型
            if (TextUtils.equals(TYPE_PICTURE, mType)) {
                mPictureId = intent.getStringExtra(EXTRA_PICTURE_ID);
            } else {
                // 普通类型
                mTid = intent.getStringExtra(EXTRA_TID);
                mSource = intent.getStringExtra(EXTRA_SOURCE);
                mPid = intent.getStringExtra(EXTRA_PID);
                mCid = intent.getStringExtra(EXTRA_CID);
            }
        }

        // initView builds mEditLabels, mAllLabels and mAllLabelNames, so no callback can run
        // before these lists exist.
        initView();

        // 重置添加或删除标签的标志
        mHasAddOrRemoveLabel = false;

        // The loaded labels arrive asynchronously through the callback built in requestLabelData.
        requestLabelData();
    }

    /**
     * 初始化页面布局
     */
    private void initView() {
        // 顶部关闭按钮
        findViewById(R.id.cancel).setOnClickListener(this);
        // Kept so setEditTextAutoFocus can clear its focusability once the user starts typing.
        mLayout = findViewById(R.id.mark_manage_layout);

        // done 编辑完成按钮
        mDoneText = findViewById(R.id.done);
        mDoneText.setOnClickListener(this);

        // 超过文字限制提示
        mWordLimitTextView = findViewById(R.id.tv_word_limit);

        // 顶部标签搜索框列表
        mLabelEditRecyclerView = findViewById(R.id.rv_mark_edit_list);

        // 底部所有标签列表
        mAllLabelRecyclerView = findViewById(R.id.rv_all_label_list);

        // 底部候选词列表
        mCandidateWordRecyclerView = findViewById(R.id.rv_candidate_word_list);

        // 初始化顶部搜索框标签列表
        mLabelEditRecyclerView.setLayoutManager(getLayoutManager());
        // The adapter receives this same list instance, so both this activity and the adapter work
        // on one edit list.
        mEditLabels = new ArrayList<>();
        mLabelEditAdapter = new LabelEditableAdapter(this, mLabelEditRecyclerView, mEditLabels);
        mLabelEditAdapter.setOnLabelChangeListener(mOnLabelChangeListener);
        mLabelEditRecyclerView.setAdapter(mLabelEditAdapter);

        // 初始化底部所有标签列表
        FlexboxLayoutManager layoutManager = getLayoutManager();
        // With auto-measure on, the list can size itself to however many wrapped flex lines the
        // labels need.
        layoutManager.setAutoMeasureEnabled(true);
        mAllLabelRecyclerView.setLayoutManager(layoutManager);
        mAllLabelRecyclerView.setHasFixedSize(true);
        mAllLabelRecyclerView.setNestedScrollingEnabled(false);
        mAllLabels = new ArrayList<>();
        mAllLabelNames = new ArrayList<>();
        mAllLabelAdapter = new MarkListAdapter(this, mAllLabels);
        mAllLabelRecyclerView.setAdapter(mAllLabelAdapter);
        mAllLabelAdapter.setOnLabelCheckListener(mAllLabelCheckListener);

        // 初始化底部候选词列表
        mCandidateWordRecyclerView.setLayoutManager(getLayoutManager());
        mCandidateWordListAdapter = new CandidateWordListAdapter(this);
        mCandidateWordListAdapter.setOnCandidateWordListener(mOnCandidateWordListener);
        mCandidateWordRecyclerView.setAdapter(mCandidateWordListAdapter);


    }

    /**
     * 编辑标签文本框列表改变监听事件
     */
    private LabelEditableAdapter.OnLabelChangeListener mOnLabelChangeListener = new LabelEditableAdapter.OnLabelChangeListener() {

        /**
         * 添加新标签
         */
        @Override
        public void onLabelAdd(String labelName) {
            // A typed name that matches a loaded label reuses that MarkBean, keeping its id;
            // otherwise a new bean with id 0 is made, and checkAndPostLabel will create it on the
            // server.
            MarkBean labelInfo = findMarkBeanByNameInAllLabels(labelName);
            if (labelInfo == null) {
                // 新标签
                labelInfo = new MarkBean(0, labelName);
            }
            if (!addEditableLabel(labelInfo)) {
                // addItem reports false when the label can't be added, which here is shown as the
                // label already existing.
                ToastUtils.showToast(getResources().getString(R.string.label_already_exists));
            } else {
                mHasAddOrRemoveLabel = true;
                // 添加匹配文本
                addMatchText(labelName);
            }
            // Whether the add worked or not, the candidate results are cleared and the full label
            // list is shown again.
            mCandidateWordListAdapter.clearResult();
            hideCandidateWordList();
        }

        /**
         * 删除标签
         */
        @Override
        public void onLabelDelete(int position) {
            // The position indexes the edit list, not the full label list.
            MarkBean label = mEditLabels.get(position);
            if (removeEditableLabel(label)) {
                mHasAddOrRemoveLabel = true;
                removeMatchText(label.name);
            }
        }

        /**
         * 正在编辑标签名称
         */
        @Override
        public void onLabelTextChanged(String labelName) {

            // Runs on every edit, so the done state, the candidate search and the limit hint are
            // all recomputed from the current text.
            boolean isTextEmpty = TextUtils.isEmpty(labelName);
            // 保证文本框自动获取焦点
            setEditTextAutoFocus();

            // 添加或删除了标签认为已经有了新操作，可以点击done按钮
            if (mHasAddOrRemoveLabel || !isTextEmpty) {
                // Example: no label added or removed yet and text "a" enables done; deleting that
                // text again disables it, while after any add or remove it stays enabled even with
                // empty text.
                setDoneTextEnabled();
            } else {
                setDoneTextDisabled();
            }
            if (!isTextEmpty) {
                // Names already in the edit box are passed on so the search can leave them out of
                // the candidates.
                List<String> existLabelNames = getLabelNames(mEditLabels);
                // 生词搜索
                mCandidateWordListAdapter.searchKeyword(labelName, existLabelNames);
                // 当前文本框长度低于文本框字数限制，正常隐藏
                if (labelName.length() < WORD_LIMIT_NUM) {
                    // Example: at 19 characters the hint is hidden; at 20 or more it is left as it
                    // was, since only onLabelTextExceedWordLimit shows it.
                    mWordLimitTextView.setVisibility(View.GONE);
                }
            } else {
                hideCandidateWordList();
            }
        }

        /**
         * 文本框内容超过字数限制提示
         */
        @Override
        public void onLabelTextExceedWordLimit() {

            // The hint text is a format string that receives the limit, so it shows 20.
            mWordLimitTextView.setVisibility(View.VISIBLE);
            String wordLimitHint = getResources().getString(R.string.exceed_word_limit);
            mWordLimitTextView.setText(String.format(wordLimitHint, WORD_LIMIT_NUM));
        }
    };

    /**
     * 底部所有标签选择或取消选择监听事件
     */
    private MarkListAdapter.OnLabelCheckListener mAllLabelCheckListener = new MarkListAdapter.OnLabelCheckListener() {

        /**
         * 选择底部标签
         *
         * @param position 所有标签的位置
         */
        @Override
        public void onLabelChecked(int position) {
            // The position indexes mAllLabels, the full loaded list, which may hold labels of
            // every type and repeated names.
            final MarkBean labelInfo = mAllLabels.get(position);
            boolean success = addEditableLabel(labelInfo);
            if (success) {
                addMatchText(labelInfo.name);
                mHasAddOrRemoveLabel = true;
            }
        }

        /**
         * 取消已经选择的底部标签
         *
         * @param position 所有标签的位置
         */
        @Override
        public void onLabelUnchecked(int position) {
            // The same loaded MarkBean is removed, so the removal only works when the edit adapter
            // holds that label.
            MarkBean labelInfo = mAllLabels.get(position);
            if (removeEditableLabel(labelInfo)) {
                removeMatchText(labelInfo.name);
                mHasAddOrRemoveLabel = true;
            }
        }
    };

    /**
     * 完成按钮可点击并显示相应的颜色
     */
    private void setDoneTextEnabled() {
        // Each change of the done state sets the color and the enabled flag together, so how it
        // looks always matches whether it works.
        mDoneText.setTextColor(getResources().getColor(R.color.mark_page_done_enable_color));
        mDoneText.setEnabled(true);
    }

    /**
     * 完成按钮不可点击并显示相应的颜色
     */
    private void setDoneTextDisabled() {
        mDoneText.setTextColor(getResources().getColor(R.color.mark_page_done_disable_color));
        mDoneText.setEnabled(false);
    }

    /**
     * 保证文本框自动获取焦点
     */
    private void setEditTextAutoFocus() {
        // Clearing both focus flags leaves the root layout unable to hold focus, so it can't keep
        // focus away from its focusable children.
        mLayout.setFocusable(false);
        mLayout.setFocusableInTouchMode(false);
    }

    /**
     * 添加到全部标签适配器的匹配文本
     */
    private void addMatchText(String keyWord) {
        // Match texts tell the bottom list which labels are currently chosen; every successful add
        // or remove of an edit label updates them too.
        mAllLabelAdapter.addMatchText(keyWord);
    }

    private void removeMatchText(String keyWord) {
        mAllLabelAdapter.removeMatchText(keyWord);
    }

    /**
     * 添加编辑标签
     *
     * @return 是否添加成功   true:成功    false:失败
     */
    private boolean addEditableLabel(MarkBean label) {
        // On success the done button turns on and the edit box is laid out again before its height
        // is worked out.
        boolean isSuccess = mLabelEditAdapter.addItem(label);
        if (isSuccess) {
            setDoneTextEnabled();
            // 重新布局文本框
            mLabelEditRecyclerView.requestLayout();
            // 调整文本框高度，最多展示3行
            adjustLabelEditHeight();
            mLabelEditAdapter.scrollToLabelEditLastItem();
        }
        return isSuccess;
    }

    /**
     * 添加编辑标签，不记录编辑文本框内容
     *
     * @return 是否添加成功   true:成功    false:失败
     */
    private boolean addEditableLabelWithoutRecordEditText(MarkBean label) {
        // Same steps as addEditableLabel, but addItem gets false; the candidate selection path
        // uses this.
        boolean isSuccess = mLabelEditAdapter.addItem(label, false);
        if (isSuccess) {
            setDoneTextEnabled();
            // 重新布局文本框
            mLabelEditRecyclerView.requestLayout();
            // 调整文本框高度，最多展示3行
            adjustLabelEditHeight();
            mLabelEditAdapter.scrollToLabelEditLastItem();
        }
        return isSuccess;
    }

    /**
     * 删除标签
     *
     * @return 是否删除成功   true:成功    false:失败
     */
    private boolean removeEditableLabel(MarkBean label) {
        // On failure nothing changes, done included; on success the box is laid out again but not
        // scrolled, unlike after an add.
        boolean isSuccess = mLabelEditAdapter.removeItem(label);
        if (!isSuccess) {
            return false;
        }
        setDoneTextEnabled();
        // 重新布局文本框
        mLabelEditRecyclerView.requestLayout();
        // 调整文本框高度，最多展示3行
        adjustLabelEditHeight();
        return true;
    }

    /**
     * The edit box grows with its labels up to MAX_LABEL_ROW_COUNT rows, then keeps a fixed height
     * and scrolls.
     */
    private void adjustLabelEditHeight() {
        // 延迟到布局刷新后再计算高度
        mLabelEditRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flex line count read here is the number of rows the labels take after the
                // layout requested by the caller.
                FlexboxLayoutManager layoutMgr = (FlexboxLayoutManager) mLabelEditRecyclerView.getLayoutManager();
                int size = layoutMgr.getFlexLines().size();
                // With no children there is no row height to measure, so the height is left as it
                // was.
                if (mLabelEditRecyclerView.getChildCount() > 0) {
                    // The first child's height is taken as the height of every row.
                    int singleLabelHeight = mLabelEditRecyclerView.getChildAt(0).getMeasuredHeight();
                    ViewGroup.LayoutParams layoutParams = mLabelEditRecyclerView.getLayoutParams();
                    // 自适应高度，显示不超过3行
                    if (size >= MAX_LABEL_ROW_COUNT) {
                        // Example: 5 rows with a 40px label give 40 * 3 = 120px; 2 rows go back to
                        // WRAP_CONTENT.
                        layoutParams.height = singleLabelHeight * MAX_LABEL_ROW_COUNT;
                    } else {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    }
                    mLabelEditRecyclerView.setLayoutParams(layoutParams);
                }
            }
        }, 0);
    }

    /**
     * 生词搜索的搜索结果完成监听回调
     */
    private CandidateWordListAdapter.OnCandidateWordListener mOnCandidateWordListener = new CandidateWordListAdapter.OnCandidateWordListener() {

        /**
         * 生词搜索完成，有返回生词数据则显示生词列表，否则隐藏生词列表，正常显示底部所有标签
         *
         * @param resultCount 搜索结果数
         */
        @Override
        public void onCandidateWordSearchCompleted(int resultCount) {
            // A positive count swaps the bottom area to the candidates; zero clears old results
            // and shows all labels again.
            if (resultCount > 0) {
                showCandidateWordList();
            } else {
                mCandidateWordListAdapter.clearResult();
                hideCandidateWordList();
            }
        }

        /**
         * 选中候选词
         */
        @Override
        public void onCandidateWordSelected(String word) {

            // The bean is found the same way as in onLabelAdd, so a loaded label keeps its id and
            // an unknown word gets id 0.
            MarkBean labelInfo = findMarkBeanByNameInAllLabels(word);
            if (labelInfo == null) {
                labelInfo = new MarkBean(0, word);
            }
            if (!addEditableLabelWithoutRecordEditText(labelInfo)) {
                ToastUtils.showToast(getResources().getString(R.string.label_already_exists));
            } else {
                mHasAddOrRemoveLabel = true;
                setDoneTextEnabled();
                // 添加匹配文本
                addMatchText(word);
            }
            mCandidateWordListAdapter.clearResult();
            hideCandidateWordList();
        }
    };

    private void showCandidateWordList() {
        mAllLabelRecyclerView.setVisibility(View.GONE);
        mCandidateWordRecyclerView.setVisibility(View.VISIBLE);
    }

    private void hideCandidateWordList() {
        mAllLabelRecyclerView.setVisibility(View.VISIBLE);
        mCandidateWordRecyclerView.setVisibility(View.GONE);
    }

    /**
     * 根据标签名称返回标签信息
     *
     * @return 标签信息，不存在则为null
     */
    private MarkBean findMarkBeanByNameInAllLabels(String labelName) {
        // Checks the full loaded list, so the first bean with that name wins, whatever its type.
        for (MarkBean labelInfo : mAllLabels) {
            // 根据名称判断是否存在
            if (TextUtils.equals(labelInfo.name, labelName)) {
                return labelInfo;
            }
        }
        return null;
    }

    /**
     * 获取标签名称列表
     */
    private List<String> getLabelNames(List<MarkBean> labels) {
        // Keeps the order and any repeats of the given list.
        List<String> list = new ArrayList<>();
        for (MarkBean label : labels) {
            list.add(label.name);
        }
        return list;
    }

    /**
     * Each call makes a new manager, because RecyclerView doesn't allow one LayoutManager to be
     * attached to two lists; all three lists use wrapping rows with stretched items.
     */
    private FlexboxLayoutManager getLayoutManager() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this, FlexDirection.ROW, FlexWrap.WRAP);
        layoutManager.setAlignItems(AlignItems.STRETCH);
        return layoutManager;
    }

    // 加载标签数据
    private void requestLabelData() {

        // Success fills both lists from one response; load failure or error ends the page as
        // cancelled.
        final MarkProcessor.IRequestAllLabelCallback cb = new MarkProcessor.IRequestAllLabelCallback() {
            @Override
            public void onRequestSuccess(List<MarkBean> labelList) {
                // 清空数据列表重新加载
                mAllLabelNames.clear();
                // Runs once when the page is created and replaces the edit list with the loaded
                // state.
                mEditLabels.clear();

                // Only type 0 labels count; the first bean with a given name is kept, and of those
                // only the ones with used equal to 1 start in the edit box.
                for (MarkBean labelInfo : labelList) {
                    // 只处理 type 为 0 的标签
                    if (labelInfo.type == 0) {
                        String labelName = labelInfo.name;
                        // 添加去重逻辑
                        if (!mAllLabelNames.contains(labelName)) {
                            // 已标识的标签，直接展示在文本框
                            if (labelInfo.used == 1) {
                                mEditLabels.add(labelInfo);
                            }
                            mAllLabelNames.add(labelName);
                        }
                    }
                }

                // 刷新顶部的标签列表
                mLabelEditAdapter.notifyDataSetChanged();

                // 调整文本框高度，最多展示3行
                adjustLabelEditHeight();

                // The edit list was changed in place, so the adapter is told to redraw it before
                // the height is adjusted.
                mLabelEditAdapter.scrollToLabelEditLastItem();

                // 刷新全部标签数据列表
                mAllLabels.clear();
                // The bottom list gets the whole response, not only type 0 or unique names, so its
                // positions match the response order.
                mAllLabels.addAll(labelList);

                // Marks each preselected label in the bottom list by name.
                List<String> selectedLabelNames = getLabelNames(mEditLabels);
                mAllLabelAdapter.addMatchTexts(selectedLabelNames);

                // 候选词来源于全部标签名称
                mCandidateWordListAdapter.addWords(mAllLabelNames);
            }

            @Override
            public void onRequestFailure(int code, String msg) {
                // Any message from the server is shown before the page closes.
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showToast(msg);
                }
                handleSetLabelFailure();
            }

            @Override
            public void onRequestError(Throwable error) {
                handleSetLabelFailure();
            }
        };

        // The same type check picks the request family here, in checkAndPostLabel and in
        // postLabelChanged.
        if (TextUtils.equals(TYPE_PICTURE, mType)) {
            mMarkProcessor.requestPictureLabelData(mPictureId, cb);
        } else {
            mMarkProcessor.requestNormalLabelData(mTid, mSource, mPid, mCid, cb);
        }
    }

    // 检查并提交标签变化给后台
    private void checkAndPostLabel() {

        // Labels whose names aren't among the loaded type 0 names are the ones to create; they are
        // keyed by name and joined by commas.
        final Map<String, MarkBean> editLabelMaps = new HashMap<>();
        StringBuilder sb = new StringBuilder();
        // The map values are the very beans held in mEditLabels, so ids written to them later are
        // seen by postLabelChanged.
        for (MarkBean labelInfo : mEditLabels) {
            if (!mAllLabelNames.contains(labelInfo.name)) {
                editLabelMaps.put(labelInfo.name, labelInfo);
                sb.append(labelInfo.name);
                sb.append(',');
            }
        }
        // Example: new labels "a" and "b" build "a,b,"; dropping the last character sends "a,b".
        String newLabel = sb.toString();
        // 需要先创建新标签，再提交勾选的标签 id 给后台。
        if (newLabel.length() > 0) {
            newLabel = newLabel.substring(0, newLabel.length() - 1);
            // Success, failure and error all go on to postLabelChanged, so the edit list is posted
            // even when creation fails, with new labels still holding id 0.
            MarkProcessor.ICreateNewLabelCallback cb = new MarkProcessor.ICreateNewLabelCallback() {
                @Override
                public void onCreateNewLabelSuccess(List<MarkBean> labelList) {
                    // 回填新建标签返回的 id
                    for (MarkBean labelInfo : labelList) {
                        // Returned labels are matched to the pending beans by name; names not in
                        // the map are skipped.
                        if (editLabelMaps.get(labelInfo.name) != null) {
                            Objects.requireNonNull(editLabelMaps.get(labelInfo.name)).id = labelInfo.id;
                        }
                    }
                    postLabelChanged();
                }

                @Override
                public void onCreateNewLabelFailure(int code, String msg) {
                    postLabelChanged();
                }

                @Override
                public void onCreateNewLabelError(Throwable error) {
                    postLabelChanged();
                }
            };
            if (TextUtils.equals(TYPE_PICTURE, mType)) {
                mMarkProcessor.createPictureNewLabel(newLabel, cb);
            } else {
                mMarkProcessor.createNormalNewLabel(newLabel, cb);
            }
        } else {
            // With no new labels the edit list is posted at once.
            postLabelChanged();
        }
    }

    // 标签数据更新
    private void postLabelChanged() {

        // Each outcome ends the page: success through handleSetLabelSuccess, failure and error
        // through handleSetLabelFailure.
        final MarkProcessor.IPostLabelChangedCallback cb = new MarkProcessor.IPostLabelChangedCallback() {
            @Override
            public void onPostLabelChangedSuccess(JSONObject obj) {
                handleSetLabelSuccess();
            }

            @Override
            public void onPostLabelChangedFailure(int code, String msg) {
                handleSetLabelFailure();
            }

            @Override
            public void onPostLabelChangedError(Throwable error) {
                handleSetLabelFailure();
            }
        };
        if (TextUtils.equals(TYPE_PICTURE, mType)) {
            // mEditLabels is sent as it stands, with any ids filled in during the create step.
            mMarkProcessor.postPictureLabelChanged(mPictureId, mEditLabels, cb);
        } else {
            mMarkProcessor.postNormalLabelChanged(mTid, mSource, mPid, mCid, mEditLabels, cb);
        }
    }

    /**
     * The dialog is hidden before finish so it isn't left attached to a finished activity.
     */
    private void handleSetLabelSuccess() {
        hideProgressDialog();
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Used for failed loads as well as failed posts, so a failed load closes the page too.
     */
    private void handleSetLabelFailure() {
        hideProgressDialog();
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onClick(View view) {
        // Cancel sends nothing and returns RESULT_CANCELED.
        if (view.getId() == R.id.cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (view.getId() == R.id.done) {
            // 获取当前编辑框是否还有未完成输入的文字
            String newLabel = mLabelEditAdapter.forceCompleteEditing();
            // 将未完成输入的文字作为标签添加
            if (!TextUtils.isEmpty(newLabel)) {
                // The match text is added before the label itself, so it is added even when
                // addEditableLabel then fails.
                addMatchText(newLabel);
                MarkBean editLabel = findMarkBeanByNameInAllLabels(newLabel);
                if (editLabel == null) {
                    editLabel = new MarkBean(0, newLabel);
                }
                if (!addEditableLabel(editLabel)) {
                    ToastUtils.showToast(getResources().getString(R.string.label_already_exists));
                }
            }
            // 收起键盘
            SoftKeyboardUtil.hideSoftKeyboard(this, mDoneText);
            // The dialog stays until one of the handlers closes it, whatever the create and post
            // calls return.
            showProgressDialog();
            checkAndPostLabel();
        }
    }

    // 显示标签修改的请求等待
    private void showProgressDialog() {
        // Closing any open dialog first means at most one is shown at a time.
        hideProgressDialog();
        mProgressDialog = new ProgressDialog(this);
        // Neither back nor an outside touch can close it, so it stays up until a request finishes.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setMessage(getResources().getString(R.string.setting_up));
        mProgressDialog.show();
    }

    // 隐藏标签修改的请求等待
    private void hideProgressDialog() {
        // Safe to call when no dialog was made; it always leaves mProgressDialog null.
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            mProgressDialog = null;
        }
    }

    /**
     * 进入编辑标签页面
     *
     * @param activity  启动页面的Activity
     * @param pictureId 图片 id
     */
    public static void startForPicture(Activity activity, String pictureId) {
        // A null activity or an empty picture id opens nothing.
        if (activity == null || TextUtils.isEmpty(pictureId)) {
            return;
        }
        final Intent intent = new Intent(activity, MarkManageActivity.class);
        // 图片详情页编辑标签参数
        intent.putExtra(EXTRA_TYPE, TYPE_PICTURE);
        intent.putExtra(EXTRA_PICTURE_ID, pictureId);

        // The caller gets 213 back as the request code in its onActivityResult.
        activity.startActivityForResult(intent, 213);
    }

    /**
     * Opens the label editor for a thread of a forum board.
     */
    public static void startFromForum(Activity activity, String tid) {
        // Uses the source value "forum" with the normal type.
        startForThread(activity, tid, "forum");
    }

    /**
     * Opens the label editor for a thread of a group (circle).
     */
    public static void startFromGroup(Activity activity, String tid) {
        // Uses the source value "group" with the normal type.
        startForThread(activity, tid, "group");
    }

    /**
     * Thread labels go through the normal type; source tells the server where the thread lives,
     * as the card pages name it ("forum" or "group").
     */
    private static void startForThread(Activity activity, String tid, String source) {
        // PID and CID are never set by this path, so they reach the activity as null.
        if (activity == null || TextUtils.isEmpty(tid)) {
            return;
        }
        final Intent intent = new Intent(activity, MarkManageActivity.class);
        intent.putExtra(EXTRA_TYPE, TYPE_NORMAL);
        intent.putExtra(EXTRA_TID, tid);
        intent.putExtra(EXTRA_SOURCE, source);
        // Uses the same request code as startForPicture, so a caller can't tell which path started
        // the page from the code alone.
        activity.startActivityForResult(intent, 213);
    }

}

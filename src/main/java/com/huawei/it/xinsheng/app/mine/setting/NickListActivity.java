/*
 * Shows the user's nicknames in a list and lets them pick one as the active nickname, add a new
 * one, or upload a new avatar for one. onCreate reads the launch extras. initViewData then builds
 * an empty list and adapter and calls loadNickList, which picks one of three server requests based
 * on nickReqType. Every network callback writes to shared fields (nickList, publishUserNum,
 * realNum, selectedMaskId, faceId) and posts a numbered message to handler, which updates the UI.
 * onActivityResult chains follow-up steps: reloading after a nickname is added, cropping a picked
 * or captured image, then uploading the cropped face and binding it to a nickname.
 */
package com.huawei.it.xinsheng.app.mine.setting;

import app.list.NickListAdapter;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.PromptDialog;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TNickListResultObject;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;

import app.mine.module.personal.center.feature.request.NickRequest;

import toast.ToastUtils;

import app.android.ThreadUtils;
import app.utils.AndroidUtils;
import app.utils.MediaScanUtils;
import app.utils.ResourceUtils;
import app.utils.UriUtils;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

public class NickListActivity extends AppBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = "NickListActivity";

    /**
     * Set to "1" in onCreate only when a topic id was passed and the screen is not in post mode;
     * otherwise it stays empty.
     */
    public String commentFlag = "";

    /**
     * Set when AddNickNameActivity returns OK (request 9). uploadFace reads it to choose which
     * nickname gets the uploaded avatar, then resets it on every success, failure or parse path.
     */
    public boolean newNickAdded = false;

    public String circleId;

    public String topicId;

    public String primaryKey;

    /**
     * Mask id of the nickname the server marked as recently used at the last full list load.
     * changeNickIfNeeded compares the user's choice against it to skip a needless change request.
     */
    public String selectedMaskId = "";

    public boolean onlyRealName = false;

    public boolean postMode = false;

    /**
     * Set when a new nickname was just added. The next successful requestNickList in post mode
     * then returns the recently used nickname as the activity result. clearPending resets it.
     */
    public boolean pendingSelect = false;

    /**
     * Selects the list source: 1 for comment masks of topicId, 2 for post masks of topicId, and
     * any other value for the user's own nickname list.
     */
    public int nickReqType = 0;

    public boolean pendingSync = false;

    /**
     * Footer row that starts adding a nickname. loadNickList hides it before each request, and
     * requestNickList shows it again once the user's list arrives.
     */
    public LinearLayout addNickView;

    public ListView listView;

    public LinearLayout progressWrapper;

    public File photoFile;

    public NickListAdapter adapter;

    public ArrayList nickList;

    public TNickListResultObject result = new TNickListResultObject();

    /**
     * Holds this activity so isAlive can test it. It stays null until initViewListener runs, so
     * isAlive returns false before then.
     */
    public SoftReference activityRef = null;

    public String avatarId;

    public String faceId;

    public String faceUrl;

    /**
     * Server count subtracted from the list size when counting the nicknames the user owns against
     * the limit. It is also passed to the adapter on every data update.
     */
    public int publishUserNum = 0;

    public int realNum = 0;

    public boolean nightMode;

    public String curNickId = "";

    public boolean returnValue = false;

    /**
     * Runs UI work posted by the network callbacks: 0 and 5 show a loading dialog, 1 reports
     * upload failure, 2 and 4 push nickList into the adapter, 3 reports no connection, 6 finishes
     * after a successful change, 7 shows a change failure, 8 shows the progress area and 9 reports
     * an add failure.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    if (isAlive()) {
                        startLoading(R.string.upload_face);
                    }
                    return;
                case 1:
                    if (isAlive()) {
                        endLoading();
                    }
                    ToastUtils.showToast(R.string.upload_failed);
                    return;
                case 2:
                    // Unlike case 4, this also ends any loading dialog via refreshList. It is used
                    // after an avatar change and after request 404.
                    adapter.updateData(nickList, publishUserNum, realNum);
                    refreshList();
                    return;
                case 3:
                    ToastUtils.showToast(R.string.no_connection_prompt);
                    progressWrapper.setVisibility(View.GONE);
                    return;
                case 4:
                    progressWrapper.setVisibility(View.GONE);
                    adapter.updateData(nickList, publishUserNum, realNum);
                    return;
                case 5:
                    if (isAlive()) {
                        startLoading(R.string.nickname_changing);
                    }
                    return;
                case 6:
                    if (isAlive()) {
                        endLoading();
                    }
                    ToastUtils.showToast(R.string.change_nickname_successed);
                    // Other screens are told about the change, and RESULT_OK is returned before
                    // closing.
                    Broadcast.NICK_CHANGED.send();
                    setResult(RESULT_OK);
                    finish();
                    return;
                case 7:
                    if (isAlive()) {
                        endLoading();
                    }
                    // The failure text is the localized prefix followed by message.obj. That is
                    // the server message on a non-zero status, or the error text from
                    // onErrorResponse.
                    ToastUtils.showToast(ResourceUtils
                            .getString(R.string.change_nickname_failed)
                            + ((String) message.obj));
                    return;
                case 8:
                    progressWrapper.setVisibility(View.VISIBLE);
                    return;
                case 9:
                    showAddNickError(message);
                    return;
                default:
            }
        }
    };

    //初始化列表适配器
    private void initAdapter() {
        // The adapter is built from the still-empty list and the launch values. Later data arrives
        // through updateData rather than by rebuilding it.
        adapter = new NickListAdapter(this, nickList, curNickId, nightMode, publishUserNum, nickReqType, realNum);
        listView.setAdapter(adapter);
    }

    /**
     * Tells the server to bind faceId to maskId. Only on status "0" is the locally modified
     * nickToUpdate written to the database and the list refreshed through message 2.
     */
    private void requestChangeFace(String maskId, String faceId, final Nick nickToUpdate) {
        NickRequest.updateAvatar(this, maskId, faceId, new HttpResponseCallback() {

            // Bridges the generic callback to the typed overload below by casting the response to
            // JSONObject.
            public void onResponseClass(Object object) {
                onResponseClass((JSONObject) object);
            }

            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                if (response.optString("status", "").equals("0")) {
                    DBService.get().updateInTx(Nick.class, nickToUpdate);
                    handler.sendEmptyMessage(2);
                } else {
                    Logger2
                            .debug(TAG,
                                    "requestChangeForumFace status not 0:");
                    ToastUtils.showToast(response.optString("message", ""));
                    endLoading();
                }
            }

            @Override
            public void onErrorResponse(int error, String eMsg) {
                super.onErrorResponse(error, eMsg);
                Logger2.debug(TAG, "onErrorResponse:" + eMsg);
                ToastUtils
                        .showToast(
                                TextUtils.isEmpty(eMsg) ? ResourceUtils
                                        .getString(R.string.change_nickname_failed)
                                        : eMsg);
                endLoading();
            }
        });
    }

    private void showMaximumPrompt(String message) {
        PromptDialog.Companion.show(this, message);
    }

    private void initData() {
        nickList = new ArrayList<>();
    }

    /**
     * Uploads photoFile and, on success, hands the returned image id and url to requestChangeFace
     * for the nickname being edited.
     */
    private void uploadFace() {
        NickRequest.uploadAvatar(this, photoFile, new HttpResponseCallback() {

            public void onResponseClass(Object object) {
                onResponseClass((String) object);
            }

            public void onResponseClass(String response) {
                super.onResponseClass(response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.optString("status", "").equals("0")) {
                        JSONObject dataObj = jsonObject.optJSONObject("data");
                        faceId = dataObj.optString("id");
                        Nick recentNick;
                        if (newNickAdded
                        ) {
                            // After an add, the target is the first database row whose mask id
                            // equals NickInfo.getMaskId(), rather than a list position.
                            recentNick = (Nick) DBService.get().queryRaw(Nick.class,
                                    (new StringBuilder(" where "))
                                            .append(NickDao.Properties.MASK_ID.columnName)
                                            .append(" = ? ").toString(), NickInfo.getMaskId()).get(0);
                        } else {
                            // Otherwise the list index is the integer tag the adapter stored on
                            // the avatar view that was tapped.
                            int index = ((Integer) adapter.getAvatarView().getTag(-6324)).intValue();
                            recentNick = (Nick) nickList.get(index);
                        }
                        // The url is set only on the in-memory object here. It reaches the
                        // database only if requestChangeFace succeeds.
                        recentNick.setAvatarUrl(dataObj.optString("url"));
                        requestChangeFace(recentNick.getMaskId(), faceId, recentNick);
                    } else {
                        ToastUtils.showToast(jsonObject.optString("message", ""));
                        endLoading();
                    }
                } catch (JSONException e) {
                    Logger2.error(TAG, "uploadFace exception:" + e.getMessage());
                    handler.sendEmptyMessage(1);
                }
                // Cleared on every outcome of this callback, so a later upload without a fresh add
                // falls back to the tapped-row path.
                newNickAdded = false;
            }

            @Override
            public void onErrorResponse(int error, String eMsg) {
                super.onErrorResponse(error, eMsg);
                handler.sendEmptyMessage(1);
                newNickAdded = false;
            }
        });
    }

    //根据pendingSelect判断
    public final void clearPending(int param) {
        // Both branches reset pendingSelect. Callers pass 0 after a recently used nickname is
        // found and 1 after a list request fails; any other value leaves it unchanged.
        if (pendingSelect && param == 0) {
            pendingSelect = false;
        } else if (pendingSelect && param == 1) {
            pendingSelect = false;
        }
    }

    //启动添加昵称界面
    public final void startAddNick() {
        // Opening the add screen is blocked without a connection, because the new nickname must be
        // saved on the server.
        if (!AndroidUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(R.string.no_connection_prompt);
            return;
        }

        if (this.result == null) {
            ToastUtils.showToast(getString(R.string.request_failed));
            return;
        }

        int nickMaxCount = NickInfo.getNickNum(0);
        int maxNameCount = NickInfo.getNickCharNum(8);

        nickMaxCount = NickInfo.getNickMaxNum(0);

        // Owned nicknames are the list size minus publishUserNum minus one. For example, 6 entries
        // with publishUserNum 2 give 3; if the maximum is 5, 3 < 5 and the add screen opens.
        int nicnCount = nickList.size() - publishUserNum - 1;
        if (nicnCount < nickMaxCount) {
            // With an empty list nothing happens, since the list has not loaded yet.
            if (nickList.size() > 0) {
                Intent intent = new Intent(this, AddNickNameActivity.class);
                intent.putExtra("nickCharNum", maxNameCount);
                // Request code 9 brings the result back to onActivityResult, which reloads the
                // list and marks the selection as pending.
                startActivityForResult(intent, 9);
            }
        } else {
            // At or over the limit, a dialog shows the maximum count instead.
            showMaximumPrompt(getString(R.string.news_setting_maximum, Integer.valueOf(nickMaxCount)));
        }
    }

    //网络有效，切换昵称
    public final void changeNickIfNeeded() {
        if (AndroidUtils.isNetworkConnected(this)) {
            try {
                // onItemClick has already set the recently used flag on the tapped item, so this
                // finds the user's new choice.
                Nick recentNick = getRecentNickItem();
                if (recentNick == null) {
                    return;
                }
                String maskId = recentNick.getMaskId();
                // Choosing the nickname that was already active closes the screen without a server
                // call.
                if (maskId.equals(selectedMaskId)) {
                    finish();
                } else {
                    changeNick(maskId);
                    return;
                }
            } catch (Exception e) {
                Logger2.error(TAG, "finishNickName exception:" + e.getMessage());
                return;
            }
        } else {
            ToastUtils.showToast(R.string.no_connection_prompt);
        }
    }

    //获取正在使用的昵称
    public final Nick getRecentNickItem() {
        // Returns the first item flagged as recently used, or null when none is flagged or the
        // list is empty.
        for (Iterator iterator = nickList.iterator(); iterator.hasNext(); ) {
            Nick nick = (Nick) iterator.next();
            if (nick.isRecentlyUsed()) {
                return nick;
            }
        }
        return null;
    }

    //添加昵称请求失败
    public final void showAddNickError(Message msg) {
        // Progress is hidden first, so the error is not shown over a spinner.
        if (progressWrapper.getVisibility() == View.VISIBLE) {
            progressWrapper.setVisibility(View.GONE);
        }
        // A lost connection gets the no-connection toast. Otherwise the localized add-failed
        // prefix is joined with the error text carried in msg.obj.
        if (!AndroidUtils.isNetworkConnected(this)) {
            ToastUtils.showToast(R.string.no_connection_prompt);
        } else {
            final String err = (String) msg.obj;
            ToastUtils.showToast(ResourceUtils
                    .getString(R.string.addnickname_failed) + err
            );
        }
    }


    //刷新列表数据
    public final void refreshList() {
        // The dialog and progress views are touched only while the activity is alive. The adapter
        // is notified in either case.
        if (isAlive()) {
            endLoading();
            if (progressWrapper.getVisibility() == View.VISIBLE) {
                progressWrapper.setVisibility(View.GONE);
            }
        }
        adapter.notifyDataSetChanged();
    }

    public final void loadNickList(boolean param) {
        // With no connection, message 3 hides progress and shows a toast instead of starting a
        // request.
        if (AndroidUtils.isNetworkConnected(this)) {
            if (nickReqType == 1) {
                addNickView.setVisibility(View.GONE);
                requestCommentNickList();
            } else if (nickReqType == 2) {
                addNickView.setVisibility(View.GONE);
                requestCommentNickList();
            } else {
                addNickView.setVisibility(View.GONE);
                requestNickList(param);
            }
        } else {
            handler.sendEmptyMessage(3);
        }
    }

    /**
     * True only after initViewListener has stored the reference and while the activity is not
     * finishing. The handler uses it before showing or ending loading dialogs.
     */
    public final boolean isAlive() {
        return activityRef != null && activityRef.get() != null && !((NickListActivity) activityRef.get()).isFinishing();
    }

    //联命网络获取昵称列表
    public final void requestNickList(final boolean param) {
        NickRequest.getNickList(this, new HttpResponseCallback() {
            public void onResponseClass(Object object) {
                onResponseClass((JSONObject) object);
            }

            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                // A non-zero status only hides progress. The list, database and add-nickname
                // footer stay as they were.
                if (!"0".equals(response.optString("status", ""))) {
                    progressWrapper.setVisibility(View.GONE);
                    return;
                }

                result = Parsers.getAllTNickListObj(response
                        .optJSONObject("data"));
                // An empty result leaves the local database and counts untouched and only shows
                // the add footer again.
                if (result.getResultList().size() > 0) {
                    // The local table is wiped and refilled, so it mirrors exactly the server list
                    // just received.
                    DBService.get().deleteAll(Nick.class);
                    DBService.get().insertInTx(Nick.class, result.getResultList());
                    publishUserNum = result.getPublishUserNum();
                    realNum = result.getRealNum();
                    nickList = (ArrayList) result.getResultList();

                    Nick recentNick = getRecentNickItem();
                    // After an add in post mode, the recently used nickname becomes the activity
                    // result. setResult alone does not close the screen.
                    if (postMode && pendingSelect) {
                        returnNick(recentNick);
                    }
                    if (recentNick != null) {
                        selectedMaskId = recentNick.getMaskId();
                        clearPending(0);
                    }
                    handler.sendEmptyMessage(4);
                    if (!postMode) {
                        HistoryType.init();
                    }
                    // The avatar upload runs here only when the caller asked for it and a
                    // non-empty photo file exists.
                    if (param && photoFile.length() > 0) {
                        uploadFace();
                    }
                    addNickView.setVisibility(View.VISIBLE);
                } else {
                    addNickView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorResponse(int code, String errorMessage) {
                super.onErrorResponse(code, errorMessage);
                progressWrapper.setVisibility(View.GONE);
                if (!AndroidUtils.isNetworkConnected(NickListActivity.this)) {
                    ToastUtils.showToast(R.string.no_connection_prompt);
                } else {
                    ToastUtils.showToast(TextUtils
                            .isEmpty(errorMessage) ? getString(R.string.request_failed)
                            : errorMessage);
                }
                // A failed load also drops any pending selection, so a later load will not return
                // a stale result.
                clearPending(1);
            }
        });
    }

    //联网获取帖子昵称列表
    public final void requestCommentNickList() {
        String maskListUrl;
        // Type 1 loads comment masks for topicId; every other type that reaches here (only 2 from
        // loadNickList) loads post masks.
        if (nickReqType == 1) {
            maskListUrl = UrlManager.postCommentMaskUrl(topicId);
        } else {
            maskListUrl = UrlManager.postPostMaskUrl(topicId);
        }
        Requester.reqJson(ThreadUtils.getContext(), maskListUrl, new HttpResponseCallback() {

            public void onResponseClass(Object object) {
                onResponseClass((JSONObject) object);
            }

            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                // This path neither checks the status field nor touches the database. The counts
                // are read from Parsers after the parse call, so that call must come first.
                nickList = (ArrayList) Parsers
                        .getAllTNickListForComment(response);
                publishUserNum = Parsers.getPublishUserNum();
                realNum = Parsers.getRealNum();
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onErrorResponse(int code, String errorMessage) {
                super.onErrorResponse(code, errorMessage);
                progressWrapper.setVisibility(View.GONE);
                if (!AndroidUtils.isNetworkConnected(NickListActivity.this)) {
                    ToastUtils.showToast(R.string.no_connection_prompt);
                } else {
                    ToastUtils.showToast(TextUtils
                            .isEmpty(errorMessage) ? getString(R.string.request_failed)
                            : errorMessage);
                }
            }
        });
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.my_nickname_layout;
    }

    /**
     * Stores the nickname as the result without finishing. It is used when the list reloads after
     * an add in post mode.
     */
    public final void returnNick(Nick recentNick) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("TNickListResult", recentNick);
        setResult(RESULT_OK, returnIntent);
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);

        listenRightBtn(this);
        listenRightBtn2(this);
        listenLeftTv(this);
        listenRightTv(this);
        listenRightBtn3(this);
        setTitle(getString(R.string.my_nickname));
        // Passing null here leaves the back button's behavior to the base class.
        listenBackBtn(null);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        LinearLayout rootView = (LinearLayout) findViewById(R.id.my_nickname_root);
        listView = findViewById(R.id.nickNameCollection);
        progressWrapper = (LinearLayout) findViewById(R.id.progress_wrapper);
        TextView loadingTXT = (TextView) findViewById(R.id.listview_foot_more);
        ProgressBar loadingProBar = (ProgressBar) findViewById(R.id.listview_foot_progress);

        // The add-nickname row lives in a list footer, so it scrolls after the last nickname.
        // Footer positions are at or past nickList.size() in onItemClick.
        ViewGroup footView = (ViewGroup) inflate(R.layout.nick_list_foot);
        addNickView = (LinearLayout) footView.findViewById(R.id.add_nick);
        listView.addFooterView(footView);

        // In night mode the root, progress area, loading text and progress bar are recolored. Day
        // mode only sets a white root.
        if (nightMode) {
            rootView.setBackgroundResource(R.color.night);
            progressWrapper.setBackgroundResource(R.color.night);
            loadingTXT.setTextColor(getResources().getColor(R.color.night_dark_black));
            loadingProBar.setBackgroundColor(getResources().getColor(R.color.night));
        } else {
            rootView.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public void initViewData() {
        // The list must exist before the adapter is built, and the adapter must be set before
        // loadNickList can post updates to it.
        initData();
        initAdapter();
        loadNickList(false);
    }

    @Override
    public void initViewListener() {
        addNickView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        // The soft reference is created here, so isAlive stays false until listeners are set.
        activityRef = new SoftReference(this);
    }

    public final void changeNick(final String maskId) {
        // Message 5 shows the changing-nickname dialog before the request starts. Messages 6 and 7
        // end it.
        handler.sendEmptyMessage(5);
        NickRequest.changeNick(this,
                maskId, new HttpResponseCallback() {

            public void onResponseClass(Object object) {
                onResponseClass((JSONObject) object);
            }

            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                if (!"0".equals(response.optString("status", ""))) {
                    handler.obtainMessage(7, response.optString("message", "")).sendToTarget();
                    return;
                }

                ContentValues values = new ContentValues();
                // First every row flagged 1 is reset to 0, then the chosen mask's row is set to 1.
                // Reversing the order would clear the new flag too.
                values.put(NickDao.Properties.RECENTLY_USED.columnName, 0);

                DBService.get().updateRaw(Nick.class, values, NickDao.Properties.RECENTLY_USED.columnName + "= ?", new String[]{"1"});

                values.clear();
                values.put(NickDao.Properties.RECENTLY_USED.columnName, 1);
                DBService.get().updateRaw(Nick.class, values, NickDao.Properties.MASK_ID.columnName + "= ?", new String[]{maskId});
                // Message 6 closes the screen with RESULT_OK. HistoryType.init() is then called
                // after the local flags are updated.
                handler.sendEmptyMessage(6);
                HistoryType.init();
            }

            @Override
            public void onErrorResponse(int code, String errorMessage) {
                super.onErrorResponse(code, errorMessage);
                Message msg = new Message();
                msg.what = 7;
                msg.obj = errorMessage;
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; cancellations fall through with no change.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                default:
                    break;
                case 1:
                    // Request 1 turns the picked image path into a crop request and keeps the crop
                    // target file in photoFile.
                    photoFile = GalleryHelper.startPhotoZoom(this, GalleryHelper.getPath(this, data.getData()));
                    return;

                case 4:
                    if (photoFile != null) {
                        // Request 4 registers the existing photoFile with the media scanner, then
                        // crops it through a content uri.
                        MediaScanUtils
                                .broadcastMediaScan(photoFile);
                        photoFile = GalleryHelper.startPhotoZoom(this,
                                UriUtils.getUriForFile(photoFile));
                    }
                    break;

                case 404:
                    // Request 404 only refreshes the list from the data already held.
                    handler.sendEmptyMessage(2);
                    break;

                case 9:
                    // Request 9 records the add, shows progress, marks a pending selection and
                    // reloads the list. The upload path later finds the new row through
                    // newNickAdded.
                    newNickAdded = true;
                    faceUrl = data.getStringExtra("faceUrl");
                    avatarId = data.getStringExtra("avatarIdFromAddNickName");
                    handler.sendEmptyMessage(8);
                    pendingSelect = true;
                    pendingSync = true;
                    loadNickList(false);
                    break;

                case 5:
                    // Request 5 uploads only when a crop target was set and the file exists.
                    if ((photoFile != null) && (photoFile.exists())) {
                        handler.sendEmptyMessage(0);
                        uploadFace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        UemTracker.trackEvent(view);
        // Only the add-nickname footer is handled here; list rows go through onItemClick.
        if (view.getId() == R.id.add_nick) {
            Logger2.info(TAG, "View onClick: add_nick");
            startAddNick();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These extras are read here and used later: nightMode by initContentView and the adapter,
        // nickReqType by loadNickList, and postMode with returnValue by the selection paths.
        nightMode = !getDayOrNight();
        curNickId = getIntent().getStringExtra("CurNickId");
        postMode = getIntent().getBooleanExtra("isPost", false);
        returnValue = getIntent().getBooleanExtra("returnValue", false);
        onlyRealName = getIntent().getBooleanExtra("onlyRealName", false);
        topicId = getIntent().getStringExtra("tid");
        primaryKey = getIntent().getStringExtra("pk");
        circleId = getIntent().getStringExtra("CircleId");
        nickReqType = getIntent().getIntExtra("nickReqType", 0);
        // Example: with tid "123" and isPost false, commentFlag becomes "1". With isPost true, it
        // stays empty.
        if (!TextUtils.isEmpty(topicId) && !postMode) {
            commentFlag = "1";
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        UemTracker.trackEvent(adapterView, view, position);
        int index = position;
        Logger2.info(TAG, ("onItemClick position:" + index));

        // With onlyRealName set, only ORGANIZATION and REALNAME nicknames can be chosen. Positions
        // at or past the list size (the footer) skip this check.
        if (onlyRealName && index < nickList.size()
                && !"ORGANIZATION".equals(((Nick) nickList.get(index)).getMaskType())
                && !"REALNAME".equals(((Nick) nickList.get(index)).getMaskType())) {
            ToastUtils.showToast(R.string.card_true_name);
        } else {
            if (returnValue) {
                Intent intent = new Intent();
                // In return-value mode the chosen nickname goes straight back to the caller. A
                // footer position returns a new empty Nick instead.
                intent.putExtra("TNickListResult", index < nickList.size() ? (Serializable) nickList.get(index) : new Nick());
                setResult(RESULT_OK, intent);
                finish();
            } else {
                try {
                    // The selection is made local first: every flag is cleared, then the tapped
                    // item is set. changeNickIfNeeded then finds it as the recently used item.
                    for (Iterator iterator = nickList.iterator(); iterator.hasNext(); ) {
                        Nick items = (Nick) iterator.next();
                        items.setRecentlyUsed(false);
                    }
                    ((Nick) nickList.get(index)).setRecentlyUsed(true);
                    adapter.updateData(nickList, publishUserNum,
                            realNum);
                    changeNickIfNeeded();
                } catch (Exception exception) {
                    Logger2.error(TAG,
                            ("onItemClick exception:" + exception
                                    .getMessage()));
                }
            }

        }
    }
}

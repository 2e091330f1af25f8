/*
 * Lists the user's nicknames and returns the one tapped as the activity result, and also lets an
 * avatar be picked, cropped and uploaded for a nickname. loadNickList fetches the list over the
 * network and stores it both in the Nick table and in nickList. It can filter the list down to
 * nicks that joined circleId, and it decides whether the "more" footer shows. Network callbacks
 * post numbered messages to handler, which updates the adapter, progress views, dialog and toasts
 * on the main thread. Intent extras read in onCreate drive filtering and the list type, and a
 * broadcast receiver reloads the list whenever nicks are announced as changed.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.list.NickCollectionAdapter;

import com.huawei.his.uem.sdk.UemTracker;
import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.lib.publics.app.publics.CircleInfoManager;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TNickListResultObject;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.picselect.GalleryHelper;

import app.mine.module.personal.center.feature.request.NickRequest;

import toast.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.utils.AndroidUtils;
import app.utils.MediaScanUtils;
import app.utils.ResourceUtils;
import app.utils.UriUtils;

import z.td.component.constant.Broadcast;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import z.td.component.utils.Logger2;

public class NickListActivity2 extends AppBaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    public ListView nickListView;
    public ViewGroup footView;
    public ImageView showMoreIcon;
    public NickCollectionAdapter nickAdapter;
    /**
     * Raw list of Nick objects. Each successful load replaces it wholesale, and the handler passes
     * the new list to the adapter through updateNicks.
     */
    public List nickList;
    public BroadcastReceiver nickChangedReceiver;
    /**
     * getStringExtra in onCreate overwrites the "" default and yields null when the CurNickId
     * extra is absent. The value goes to the adapter.
     */
    public String curNickId = "";
    public ProgressDialog progressDialog;
    public LinearLayout progressWrapper;
    public String dayNightFlag;
    public String circleId;
    /**
     * True when the "more" footer must stay hidden. It starts from the hideFoot extra and is also
     * set when the list is not tied to a public circle, or when filtering removed no nick. While
     * true, it also turns filterNicksByCircle into a no-op.
     */
    public boolean hideFoot;
    public boolean isPost;
    /**
     * Crop target returned by startPhotoZoom; it carries state between the request-code steps of
     * onActivityResult.
     */
    public File imageFile;
    public String sortId = "";
    public String listType;
    public int infoId;
    public String tid, pk;
    public String tidFlag = "";
    /**
     * Message codes: 0 shows the upload dialog and 1 reports an upload failure. 2 refreshes after
     * an avatar change, 3 reports no network and 4 shows a loaded list. 5 to 7 cover a nickname
     * change, 8 shows the progress area and 9 reports a failed add.
     */
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2://刷新列表
                    // Hands the edited list to the adapter, then closes the dialog and the
                    // progress area before redrawing.
                    nickAdapter.updateNicks(nickList);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    if (progressWrapper.getVisibility() == View.VISIBLE) {
                        progressWrapper.setVisibility(View.GONE);
                    }
                    nickAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    ToastUtils.showToast(R.string.no_connection_prompt);
                    progressWrapper.setVisibility(View.GONE);
                    break;
                case 4:
                    progressWrapper.setVisibility(View.GONE);
                    nickAdapter.updateNicks(nickList);
                    break;
                case 5:
                    progressDialog.setMessage(getResources().getString(R.string.nickname_changing));
                    DialogUtil.showDialogSafe(progressDialog);
                    break;
                case 6:
                    progressDialog.dismiss();
                    ToastUtils.showToast(R.string.change_nickname_successed);
                    Broadcast.NICK_CHANGED.send();
                    // On success it sends NICK_CHANGED and closes with RESULT_OK, so no list
                    // refresh is needed here.
                    NickListActivity2.this.setResult(Activity.RESULT_OK);
                    NickListActivity2.this.finish();
                    break;
                case 7: {
                    // msg.obj must be a String; it is appended to the failure text.
                    String msgContent = (String) msg.obj;
                    progressDialog.dismiss();
                    ToastUtils.showToast(ResourceUtils.getString(R.string.change_nickname_failed) + msgContent);
                    break;
                }
                case 8:
                    progressWrapper.setVisibility(View.VISIBLE);
                    break;
                case 9: {
                    if (progressWrapper.getVisibility() == View.VISIBLE) {
                        progressWrapper.setVisibility(View.GONE);
                    }
                    String msgContent = (String) msg.obj;
                    ToastUtils.showToast(ResourceUtils.getString(R.string.addnickname_failed) + msgContent);
                    break;
                }
                case 0:
                    progressDialog.setMessage(NickListActivity2.this.getString(R.string.upload_face));
                    DialogUtil.showDialogSafe(progressDialog);
                    break;
                case 1:
                    progressDialog.dismiss();
                    ToastUtils.showToast(com.huawei.it.xinsheng.app.mine.R.string.upload_failed);
                    break;
            }

        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.my_nickname_layout;
    }

    @Override
    public void initActionBarView(boolean day) {
        super.initActionBarView(day);
        listenBackBtn(null);
        setTitle(getString(R.string.my_nickname));
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        nickChangedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                loadNickList();
            }
        };
        // Any NOTIFY_NICK broadcast triggers a full reload; the receiver is unregistered in
        // onDestroy.
        Broadcast.NOTIFY_NICK.registerReceiver(nickChangedReceiver);
    }

    @Override
    public void initViewData() {
        footView = (ViewGroup) inflate(R.layout.nick_list_more_foot);
        showMoreIcon = footView.findViewById(R.id.show_more);
        nickListView = findViewById(R.id.nickNameCollection);
        progressWrapper = findViewById(R.id.progress_wrapper);
        // The footer stays hidden until loadNickList's response decides, from hideFoot, whether to
        // show it.
        footView.setVisibility(View.GONE);//初始不显示
        nickListView.addFooterView(footView);
        // nickList must exist before initAdapter hands it to the adapter, which then draws an
        // empty list until the load finishes.
        initNickList();
        initAdapter();
        loadNickList();
    }

    @Override
    public void initViewListener() {
        nickListView.setOnItemClickListener(this);
        // One indeterminate dialog is shared by nickname changes and uploads; the handler messages
        // that touch it assume it already exists.
        progressDialog = new ProgressDialog(this);
        progressDialog.setIndeterminate(true);
        showMoreIcon.setOnClickListener(this);
    }

    private void initAdapter() {
        nickAdapter = new NickCollectionAdapter(this, nickList, curNickId, dayNightFlag);
        nickListView.setAdapter(nickAdapter);
    }

    private void initNickList() {
        nickList = new ArrayList<>();
    }

    /**
     * 当返回值进行过过滤则返回过滤后的数量，否则返回原始值
     */
    public final int filterNicksByCircle(int nickCount) {
        // Walks the first nickCount entries from the end, so a removal never shifts an index still
        // to be visited. A nick is kept only if circleId exactly equals one of its comma-separated
        // joinGroupId values. Example: with circleId "12", entries "3,12", "4" and "12" leave 2
        // nicks and return 2. Nothing is filtered when circleId is empty, nickCount is 0 or
        // hideFoot is already true.
        if (!TextUtils.isEmpty(circleId) && nickCount > 0 && !hideFoot) {
            for (int index = nickCount - 1; index >= 0; index--) {
                if (!containsString(((Nick) nickList.get(index)).getJoinGroupId().split(","), circleId)) {
                    nickList.remove(index);
                    nickCount--;
                }
            }
        }
        return nickCount;
    }

    /**
     * Requires a connection. Without one, message 3 shows a toast and hides the progress area, and
     * the list stays as it was.
     */
    public final void loadNickList() {
        // 所有加载均需要网络
        if (AndroidUtils.isNetworkConnected(this)) {
            NickRequest.getNickList(this, new HttpResponseCallback<JSONObject>() {
                @Override
                public void onResponseClass(JSONObject response) {
                    super.onResponseClass(response);
                    TNickListResultObject tNickListResult = Parsers.getAllTNickListObj(response.optJSONObject("data"));
                    // An empty result leaves nickList and the Nick table unchanged. A non-empty
                    // list deletes every stored Nick row, inserts the new ones and becomes
                    // nickList.
                    if (tNickListResult.getResultList().size() > 0) {
                        DBService.get().deleteAll(Nick.class);
                        DBService.get().insertInTx(Nick.class, tNickListResult.getResultList());
                        nickList = tNickListResult.getResultList();
                        int size = nickList.size();
                        // For a post the list is narrowed to the circle unless hideFoot is already
                        // set. The footer is hidden only if filtering removed nothing: 5 loaded
                        // and 5 kept hides it, while 5 loaded and 3 kept leaves it for the "more"
                        // screen.
                        if (isPost) {
                            filterNicksByCircle(size);
                            hideFootIfAllLoaded(size);
                        } else {
                            CircleInfoBean.CircleInfoWarpperBean circleDetailObj = CircleInfoManager.get().getCircleInfo(circleId);
                            // Other posts are filtered only when circleId names a cached circle
                            // whose visitType is "1". Otherwise the full list shows and the footer
                            // is hidden.
                            if (TextUtils.isEmpty(circleId) || circleDetailObj == null
                                    || !"1".equals(circleDetailObj.getResult().getInfo().getVisitType())) {
                                //圈外的帖子
                                footView.setVisibility(View.GONE);
                                hideFoot = true;
                            } else {
                                //关联了公开圈的普通帖子
                                filterNicksByCircle(size);
                                hideFootIfAllLoaded(size);
                            }
                        }
                        // Message 4 hides the progress area and gives the adapter the new list.
                        handler.sendEmptyMessage(4);
                    }
                    // Runs even for an empty result, so the footer always follows hideFoot once a
                    // response arrives.
                    footView.setVisibility(hideFoot ? View.GONE : View.VISIBLE);
                }

                @Override
                public void onErrorResponse(int code, String msg) {
                    super.onErrorResponse(code, msg);
                }
            });
        } else {
            handler.sendEmptyMessage(3);
        }

    }

    /**
     * Exact, case-sensitive match; an empty array gives false.
     */
    public final boolean containsString(String[] strings, String target) {
        for (String str : strings) {
            if (str.equals(target)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 列表数量达到最大值则隐藏“更多” item
     */
    public final void hideFootIfAllLoaded(int size) {
        // size is the count before filtering, so equality means no nick was removed. A null
        // nickList leaves the footer alone.
        if (nickList != null && nickList.size() == size) {
            footView.setVisibility(View.GONE);
            hideFoot = true;
        }
    }

    /**
     * 将头像设置到马甲，同时更新本地数据和界面
     */
    public final void updateNickAvatar(String maskId, String photoId, String avatarUrl, Nick nick) {
        // Asks the server to link photoId to maskId. On status "0", the local rows and the given
        // nick receive avatarUrl, and message 2 redraws the list and closes the dialog. Any other
        // status shows the server's message and closes the dialog.
        NickRequest.updateAvatar(this, maskId, photoId, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject response) {
                super.onResponseClass(response);
                String status = response.optString("status", "");
                if (status.equals("0")) {
                    DBService dbService = DBService.get();
                    // Every stored row with this mask id gets the new url before the batch update,
                    // not only one row.
                    String queryStr = " where " + NickDao.Properties.MASK_ID.columnName + " = ? ";
                    List<Nick> nicks = dbService.queryRaw(Nick.class, queryStr, new String[]{maskId});
                    for (Nick avatarNick : nicks) {
                        avatarNick.setAvatarUrl(avatarUrl);
                    }
                    DBService.get().updateInTx(Nick.class, nicks);
                    // The in-memory nick is changed as well, because nickList is not reloaded from
                    // the database here.
                    nick.setAvatarUrl(avatarUrl);
                    handler.sendEmptyMessage(2);
                } else {
                    Logger2.info("NickListActivity2", "status != 0:");
                    ToastUtils.showToast(response.optString("message", ""));
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                Logger2.info("NickListActivity2", "onErrorResponse:");
                super.onErrorResponse(code, msg);
                String errorMsg = msg;
                // Falls back to the generic change-failed text when the server gives no message.
                if (TextUtils.isEmpty(msg)) {
                    Logger2.info("NickListActivity2", "msg isEmpty:");
                    errorMsg = ResourceUtils.getString(R.string.change_nickname_failed);
                }
                ToastUtils.showToast(errorMsg);
                progressDialog.dismiss();
            }
        });

    }

    @Override
    public void onClick(View view) {
        UemTracker.trackEvent(view);
        // Opens CircleNickList for the same circle; the extra key it sends is "circleId", not the
        // "CircleId" read in onCreate.
        if (view.getId() == R.id.show_more) {
            Logger2.debug(TAG, "View onClick: " + "show_more");
            Intent intent = new Intent(this, CircleNickList.class);
            intent.putExtra("circleId", circleId);
            startActivity(intent);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // getDayOrNight true maps to "0" and false to "1"; the flag is passed to the adapter.
        dayNightFlag = getDayOrNight() ? "0" : "1";
        curNickId = getIntent().getStringExtra("CurNickId");
        circleId = getIntent().getStringExtra("CircleId");
        hideFoot = getIntent().getBooleanExtra("hideFoot", false);
        isPost = getIntent().getBooleanExtra("isPost", false);
        sortId = getIntent().getStringExtra("sortId");
        // -1 marks a missing infoId and is tested both here and in initListType.
        infoId = getIntent().getIntExtra("infoId", -1);
        tid = getIntent().getStringExtra("tid");
        pk = getIntent().getStringExtra("pk");
        // tidFlag becomes "1" only for a non-post that has a tid or an infoId. Example: tid null,
        // infoId 7 and isPost false give "1"; the same values with isPost true leave "".
        if ((!TextUtils.isEmpty(tid) || infoId != -1) && !isPost) {
            tidFlag = "1";
        }
        // Runs after infoId and circleId are read, and all extras are in place before
        // super.onCreate.
        initListType();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Broadcast.unregisterReceiver(nickChangedReceiver);
    }

    /**
     * infoId takes priority: infoId 7 gives "3" even when a circleId is set. Otherwise the type is
     * "2" with a circleId and "1" without one.
     */
    public final void initListType() {
        if (infoId != -1) {
            listType = "3";
        } else {
            listType = TextUtils.isEmpty(circleId) ? "1" : "2";
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        UemTracker.trackEvent(parent, view, position);
        Logger2.debug(TAG, "onItemClick positon:" + position);
        // A position past the list, such as the footer row, returns an empty Nick instead of a
        // list entry. Either way the activity closes with RESULT_OK.
        if (position < nickList.size()) {
            Intent it = new Intent();
            it.putExtra("TNickListResult", (Nick) nickList.get(position));
            setResult(Activity.RESULT_OK, it);
        } else {
            Intent it = new Intent();
            it.putExtra("TNickListResult", new Nick());
            setResult(Activity.RESULT_OK, it);
        }
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results skip every step below.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // 选取图片后进行裁剪
                    this.imageFile = GalleryHelper.startPhotoZoom(this, GalleryHelper.getPath(this, data.getData()));
                    break;

                case 4:
                    // 刷新media，并裁剪图片
                    if (imageFile != null) {
                        // The file is announced to the media scanner, then cropped through a
                        // content uri.
                        MediaScanUtils.broadcastMediaScan(imageFile);
                        this.imageFile = GalleryHelper.startPhotoZoom(this, UriUtils.getUriForFile(imageFile));
                    }
                    break;
                case 5:
                    // 裁剪完成后上传头像
                    if (imageFile != null && imageFile.exists()) {
                        // Message 0 shows the upload dialog. Each outcome below dismisses it,
                        // either directly or through messages 1 and 2.
                        handler.sendEmptyMessage(0);
                        NickRequest.uploadAvatar(this, imageFile, new HttpResponseCallback<String>() {
                            @Override
                            public void onResponseClass(String response) {
                                super.onResponseClass(response);
                                try {
                                    JSONObject result = new JSONObject(response);
                                    String status = result.optString("status", "");
                                    if (status.equals("0")) {
                                        JSONObject data = result.optJSONObject("data");
                                        final String id = data.optString("id");
                                        final String url = data.optString("url");
                                        // The Integer tag stored under mynikenamevirsul_img_id on
                                        // the adapter's avatar view is used as the index into
                                        // nickList to find the nick to update.
                                        final Nick tNickListResult = (Nick) nickList
                                                .get((Integer) nickAdapter.getAvatarView().getTag(R.id.mynikenamevirsul_img_id));

                                        updateNickAvatar(tNickListResult.getMaskId(), id, url, tNickListResult);
                                    } else {
                                        ToastUtils.showToast(result.optString("message", ""));
                                        Logger2.info("NickListActivity2", "status not 0:");
                                        progressDialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    Logger2.error(NickListActivity2.this.TAG, "---REQUEST_CODE_GETIMAGE_BYCROP Exception: " + e.getMessage());
                                    // A response that fails to parse is reported the same way as a
                                    // network error.
                                    handler.sendEmptyMessage(1);
                                }
                            }

                            @Override
                            public void onErrorResponse(int code, String msg) {
                                super.onErrorResponse(code, msg);
                                handler.sendEmptyMessage(1);
                            }
                        });
                    }
                    break;
            }
        }

    }
}

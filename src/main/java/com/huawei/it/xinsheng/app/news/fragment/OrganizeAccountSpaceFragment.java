/*
 * Shows the space page for one account mask, organization or personal, with a header, a tabbed
 * pager and a keyboard dialog for writing on its message board. setArguments must supply the
 * header bean before initContentView, which picks the layout from that bean's mask type.
 * initViewData then fills the header and builds the pager, and initViewListener wires the follow
 * button, the write box and the pager. Posting runs onCommenClick, then the dialog's send button,
 * onClickSend, boardPreCheck and send, which dispatches on currentFlag to one of three requests. A
 * successful post broadcasts DELETE_MESSAGE and marks the chosen nick as recently used in the
 * local database.
 */
package com.huawei.it.xinsheng.app.news.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.huawei.hae.mcloud.bundle.log.XLog;
import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.bbs.view.CollapsedTextView;
import com.huawei.it.xinsheng.lib.publics.news.bean.SpaceHeadBean;
import com.huawei.it.xinsheng.lib.publics.news.bean.SpaceHeadBeanResult;
import com.huawei.it.xinsheng.lib.publics.news.bean.SpacePermissionBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.KeyboardDialog;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;
import com.huawei.it.xinsheng.lib.publics.publics.base.dialog.simple.TwoBtnDialog;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.history.HistoryType;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.BaseKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;

import listener.HttpListener;

import api.SpaceApi;

import http.MediaTypes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.utils.JsonUtils;
import app.utils.ResourceUtils;
import app.utils.SoftKeyboardUtil;
import app.utils.TimeUtils;

import toast.ToastUtils;

import z.td.component.constant.Broadcast;
import z.td.component.holder.CustomPagerSlidingTabScripHolder;
import z.td.component.holder.FragmentViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.utils.TimeFormat;
import z.td.component.view.CustomPagerSlidingTabScrip;

/**
 * describe 组织账号
 *
 */
public class OrganizeAccountSpaceFragment extends AppBaseFragment implements View.OnClickListener {
    private static final String TAG = "OrganizeAccountSpaceFragment";
    private TextView tvOrganizeFollow;
    private TextView tvOrganizeTitle;
    private RoundView ivHeaderLogo;
    private TextView tvOrganizeNum;
    private TextView tvScoreNum;
    private CollapsedTextView tvOrganizeIntroduce;
    private KeyboardDialog keyboardDialog;
    private CardView llWriteMessage;
    private boolean fromVideo;
    private String maskId;
    private String tab;
    private FragmentViewPagerHolder mViewPagerHolder;
    private CustomPagerSlidingTabScripHolder scripHolder;
    /**
     * Read once when the fragment is built; its size is the pager's page count and its entries are
     * the tab titles.
     */
    private List<String> displayPageTitles = Arrays.asList(ResourceUtils.getResources().getStringArray(R.array.organize_title_main));
    /**
     * Shown by send() and dismissed in onRequestAfter of whichever of the three post requests
     * send() started.
     */
    private ProgressDialog progressDialog;
    /**
     * Selects the request send() makes: 0 is a top-level board message, 1 a reply to a first-level
     * comment, 2 a reply inside a thread. Set only by onCommenClick.
     */
    private int currentFlag;
    private SpaceHeadBean spaceHeadBean;
    /**
     * Starts as an empty bean and is replaced by spaceHeadBean.data in headRequestSuccessed when
     * the header bean is present.
     */
    private SpaceHeadBeanResult result = new SpaceHeadBeanResult();
    /**
     * True while the current user follows this space. requestFollow flips it only after the server
     * answers status "0".
     */
    private boolean status = false;
    private ImageView iv_logo_v;
    private View root;
    private EditText mEditTextContent;
    private Button mSend;
    private List<Map<String, String>> map = new ArrayList<>();
    private StringBuilder maskBuilder;
    private boolean skipWall;
    private TextView tv_department;
    private ScrollCallBack onScrollCallBack;
    /**
     * Both flags stay false until the permission response sets them, so any page built before that
     * response sees false.
     */
    private boolean canReport = false;
    private boolean canWriteMessage = false;
    private List<SpacePermissionBean> spacePermissionBeanList;
    /**
     * Holds a SpaceMessageResult for flag 1, a SpaceMessageCommentBean for flag 2 and null for
     * flag 0; requestOutter and onCommenClick cast it by that flag.
     */
    private Object clickData;
    private String commentId;
    private TextView civilize_score;
    private FlexboxLayout flexLayoutMedal;
    /**
     * -1 means no reply prefix is in the input. addMask sets it and the keyboard dismiss listener
     * resets it.
     */
    private int preMsgIndexEnd = -1;
    protected BroadcastReceiver custom_emoji_changed;
    /**
     * Written by the leave-message page's onTotalCountChanged callback and shown by
     * showCommentNum.
     */
    public int totalCount;
    private TextView tvCommentNum;

    private void addMask(String maskId, String text) {
        Map<String, String> mask = new HashMap<>();
        mask.put("maskId", maskId);
        mask.put("maskName", "@" + text + " ");
        map.add(mask);
        StringBuilder prefix = new StringBuilder();
        prefix.append(map.get(map.size() - 1).get("maskName"));
        preMsgIndexEnd = prefix.toString().length() - 1;
        mEditTextContent.setText(prefix.toString());
        mEditTextContent.setSelection(prefix.toString().length());
    }

    /**
     * Rebuilds the medal row: after the clear, the lookup at index + 1 finds no child, so each
     * medal gets a new 20x20 dp image view with a left margin and a 5px top padding, loaded from
     * its image URL. An empty list leaves the row empty.
     */
    private void addMedal(FlexboxLayout flexboxLayout, List<MedalResult> medals) {
        if (flexboxLayout.getChildCount() > 0) {
            flexboxLayout.removeAllViews();
        }
        int size = medals.size();
        for (int index = 0; index < size; index++) {
            ImageView imageView = (ImageView) flexboxLayout.getChildAt(index + 1);
            if (imageView == null) {
                imageView = new ImageView(mContext);
                imageView.setPadding(0, 5, 0, 0);
                flexboxLayout.addView(imageView, new FlexboxLayout.LayoutParams(0, 0));
                FlexboxLayout.LayoutParams layoutParams = (FlexboxLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.width = ResourceUtils.dpToPx(20);
                layoutParams.height = ResourceUtils.dpToPx(20);
                layoutParams.setMargins((int) ResourceUtils.getDimension(R.dimen.padding_2), 0, 0, 0);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            MedalResult medalResult = medals.get(index);
            ImageLoader.getInstance().loadImage(mContext, imageView, medalResult.getImage());
        }
    }

    /**
     * Asks the server whether the nick picked in the keyboard's face view may post before anything
     * is sent. Only status "0" continues; "47000" shows the no-permission text and any other
     * status shows the server's message.
     */
    private void boardPreCheck() {
        XLog.d(TAG, "boardPreCheck start:");
        Requester.reqJson(mContext, UrlManager.boardPreCheckUrl("maskId", keyboardDialog.getFaceView().getNick().getMaskId()), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject data) {
                XLog.d(TAG, "boardPreCheck onResponseClass:");
                super.onResponseClass(data);
                String status = data.optString("status");
                if (!status.equals("0")) {
                    String errorMessage = status.equals("47000") ? getString(R.string.news_space_commen_no_permission) : data.optString("message");
                    ToastUtils.showToast(errorMessage, Gravity.BOTTOM);
                    XLog.d(TAG, "boardPreCheck onResponseClass return:");
                    return;
                }
                JSONObject object = data.optJSONObject("data");
                // If the response has no data object, nothing is sent and no message is shown.
                if (object != null) {
                    int estopFlag = object.optInt("estopFlag", 0);
                    String estopTime = object.optString("estopDate", "");
                    // estopFlag 0 posts at once. Any other value parses estopDate as a long
                    // timestamp, formats it as year-month-day time and asks the user in
                    // showEstopPromptDialog.
                    if (estopFlag == 0) {
                        XLog.d(TAG, "boardPreCheck send:");
                        send();
                    } else {
                        String showTimeStr = TimeUtils.formatTimestampWith(Long.parseLong(estopTime), TimeFormat.yyyy_MM_dd_HH_mm_ss);
                        showEstopPromptDialog(showTimeStr);
                    }
                    XLog.d(TAG, "re:");
                }

            }

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                XLog.d(TAG, "onErrorResponse1:");
                ToastUtils.showToast(msg, Gravity.BOTTOM);
            }
        });
    }

    /**
     * Following needs no confirmation, but unfollowing opens a two-button dialog. Only the left
     * button calls requestFollow, which sends the current status so the server can toggle it.
     */
    private void clickFollow() {
        if (status) {
            TwoBtnDialog twoBtnDialog = new TwoBtnDialog(mContext, getResources().getString(R.string.str_sure_cancel_follow),
                    getResources().getString(R.string.cancel),
                    getResources().getString(R.string.login_root_prompt_confirm));
            twoBtnDialog.setOnPromptClickListener(new TwoBtnDialog.OnClickListener() {
                @Override
                public void onClick(boolean isLeft) {
                    if (isLeft) {
                        requestFollow();
                    }
                }
            });
            twoBtnDialog.show();
        } else {
            requestFollow();
        }
    }

    /**
     * Personal masks show only the name; their introduction and department views are hidden.
     */
    private void displayPersonalAccount() {
        tvOrganizeIntroduce.setVisibility(View.GONE);
        tv_department.setVisibility(View.GONE);
        tvOrganizeTitle.setText(result.getMaskName());
    }

    /**
     * Only the @ icon does something: it opens the friend picker, whose result comes back through
     * onActivityResult. onAttachClick returns false and the photo and video handlers are empty.
     */
    private void faceViewSetCallBack() {
        keyboardDialog.getFaceView().setCallBack(new BaseKeyBoardView.CallBack() {
            @Override
            public void onAtClick() {
                openFriendList();
            }

            @Override
            public boolean onAttachClick() {
                return false;
            }

            @Override
            public void onPhotoClick() {
            }

            @Override
            public void onVideoClick() {
            }
        });
    }

    /**
     * Needs root to be inflated first. The introduction view is given arrow drawables of 11x6 dp
     * for its collapsed and expanded states.
     */
    private void findViews() {
        tvOrganizeTitle = root.findViewById(R.id.tv_organize_title);
        ivHeaderLogo = root.findViewById(R.id.iv_header_logo);
        tvOrganizeNum = root.findViewById(R.id.tv_organize_num);
        tvScoreNum = root.findViewById(R.id.tv_score_num);
        civilize_score = root.findViewById(R.id.civilize_score);
        tvOrganizeIntroduce = root.findViewById(R.id.tv_organize_introduce);
        tvOrganizeIntroduce.setTipCount(3);
        tvOrganizeIntroduce.setCollapsedDrawableRes(R.drawable.icon_space_arrow_up, ResourceUtils.dpToPx(11), ResourceUtils.dpToPx(6));
        tvOrganizeIntroduce.setExpandedDrawableRes(R.drawable.icon_space_arrow_down, ResourceUtils.dpToPx(11), ResourceUtils.dpToPx(6));
        tvOrganizeFollow = root.findViewById(R.id.tv_organize_follow);
        tv_department = root.findViewById(R.id.department);
        iv_logo_v = root.findViewById(R.id.iv_logo_v);
        flexLayoutMedal = root.findViewById(R.id.flexlayout_medal);
    }

    /**
     * Builds the message-board page with the permission flags as they stand when the pager creates
     * it. Its callbacks route taps into onCommenClick: a thread reply uses flag 2 with the
     * first-level comment's ID, and a first-level comment uses flag 1.
     */
    @NotNull
    private Fragment getLeaveMessageFragment() {
        LeaveMessageFragment fragment = LeaveMessageFragment.newInstance(maskId, canReport, canWriteMessage);
        fragment.setCommentListener(new LeaveMessageFragment.CommentListener() {
            //二级评论点击的回调，第一个参数是一级评论ID
            @Override
            public void onCommentClicked(String commentId, SpaceMessageBean.SpaceMessageCommentBean comment) {
                onCommenClick(commentId, 2, comment);
            }

            //一级评论点击的回调
            @Override
            public void onResultClicked(SpaceMessageBean.SpaceMessageResult result) {
                onCommenClick(result.commentId, 1, result);
            }

            @Override
            public void onTotalCountChanged(int count) {
                totalCount = count;
                // tvCommentNum is null until initContentView has run, so an early count is only
                // stored and shown later.
                if (tvCommentNum != null) {
                    showCommentNum();
                }
            }
        });
        return fragment;
    }

    /**
     * Copies the header bean into result. If the bean carries no data, it shows a re-enter toast
     * and finishes the host activity before touching any view.
     */
    private void headRequestSuccessed() {
        if (spaceHeadBean != null) {
            result = spaceHeadBean.data;
        }
        if (result == null) {
            ToastUtils.showToast(getString(R.string.news_again_enter), Gravity.BOTTOM);
            Objects.requireNonNull(getActivity()).finish();
            return;
        }
        status = result.isFollowed();
        setFollowStatus();
        ivHeaderLogo.setType(0);
        ImageLoader.getInstance().loadImage(mContext, ivHeaderLogo, result.getMaskAvatarUrl());
        // Only the "ORGANIZATION" mask type gets name, introduction, department, verified logo and
        // a visible medal row. Every other type takes the personal branch, yet addMedal still runs
        // for both.
        if (result.getMaskType().equals("ORGANIZATION")) {
            tvOrganizeTitle.setText(result.getMaskName());
            String introduction = result.getIntroduction();
            tvOrganizeIntroduce.setText(introduction);
            if (!TextUtils.isEmpty(result.getOrganizationDepartmentName())) {
                tv_department.setText(result.getOrganizationDepartmentName());
                tv_department.setVisibility(View.VISIBLE);
            } else {
                tv_department.setVisibility(View.GONE);
            }
            iv_logo_v.setVisibility(View.VISIBLE);

            if (result.getMedals().size() > 0) {
                flexLayoutMedal.setVisibility(View.VISIBLE);
            }
        } else {
            displayPersonalAccount();
        }
        tvOrganizeNum.setText(ResourceUtils.getString(R.string.fans_num, result.getFans()));
        tvScoreNum.setText(ResourceUtils.getString(R.string.score_num, result.getCommunityPoints()));
        // A civilization level above 1 is shown together with the points; levels of 1 or below
        // show the points only.
        if (result.getCivilizationPointLevel() > 1) {
            civilize_score.setText(ResourceUtils.getString(R.string.civilize_level_num, result.getCivilizationPointLevel(), result.getCivilizationPoints()));
        } else {
            civilize_score.setText(ResourceUtils.getString(R.string.civilize_num, result.getCivilizationPoints()));
        }
        addMedal(flexLayoutMedal, result.getMedals());

    }

    /**
     * One receiver serves both emoji broadcasts and refreshes the face view's custom emoji.
     * onDestroy unregisters it.
     */
    private void initBroadCastReciver() {
        custom_emoji_changed = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (keyboardDialog.getFaceView() != null) {
                    keyboardDialog.getFaceView().notifyCustomData();
                }
            }
        };
        Broadcast.EMOJI_USER_CHANGED.registerReceiver(custom_emoji_changed);
        Broadcast.EMOJI_PACKAGE_UPDATED.registerReceiver(custom_emoji_changed);
    }

    /**
     * Only a zero-length input is rejected here; whitespace-only text goes on to the server
     * pre-check.
     */
    private void onClickSend() {
        XLog.d(TAG, "onClickSend:");
        if (TextUtils.isEmpty(mEditTextContent.getText().toString())) {
            ToastUtils.showToast(getString(R.string.leave_word_dont_null), Gravity.BOTTOM);
            XLog.d(TAG, "text isEmpty:");
            return;
        }
        boardPreCheck();
    }

    private void openFriendList() {
        ActivitySkipUtils.friendListSkip(this, 3, false);
    }

    /**
     * Asks the server for three function permissions in one JSON array. Only REPORT and
     * WRITE_MESSAGE are copied into flags; the full list stays in spacePermissionBeanList.
     */
    private void reqPermissionData() {
        List<String> params = new ArrayList<>();
        params.add("WRITE_MESSAGE");
        params.add("REPORT");
        params.add("FOLLOW");
        SpaceApi.reqPermission(mContext, JsonUtils.toJsonFast(params), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject data) {
                super.onResponseClass(data);
                if (data.optString("status", "").equals("0")) {
                    JSONArray array = data.optJSONArray("data");
                    spacePermissionBeanList = JsonUtils.parseArray(array.toString(), SpacePermissionBean.class);
                    for (SpacePermissionBean spacePermissionBean : spacePermissionBeanList) {
                        if (spacePermissionBean.func.equals("REPORT")) {
                            canReport = spacePermissionBean.allow;
                        } else if (spacePermissionBean.func.equals("WRITE_MESSAGE")) {
                            canWriteMessage = spacePermissionBean.allow;
                        }
                    }
                } else {
                    ToastUtils.showToast(data.optString("message", ""), Gravity.BOTTOM);
                }
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                ToastUtils.showToast(msg, Gravity.BOTTOM);
            }
        });
    }

    /**
     * The server receives the status from before the toggle. The toast text is picked from that
     * old status before the flip, while the H5 message is built afterwards and carries the new
     * status.
     */
    private void requestFollow() {
        SpaceApi.reqFollow(mContext, maskId, status, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject data) {
                super.onResponseClass(data);
                if (data.optString("status", "").equals("0")) {
                    String msg = status ? getString(R.string.news_friend_unfollow_success) : getString(R.string.news_friend_follow_success);
                    ToastUtils.showToast(msg, Gravity.BOTTOM);
                    // status flips before the button, fan count and follow broadcast are updated,
                    // so each of them reflects the new state.
                    status = !status;
                    setFollowStatus();
                    setFollowStatusNum();
                    sendFollowReceiver();
                    // Notifies H5 pages with a "joinPubUser" message whose data holds this space's
                    // maskId and the new follow status; a JSON failure is only logged.
                    try {
                        JSONObject messageJson = new JSONObject();
                        messageJson.put("type", "joinPubUser");
                        JSONObject customerJson = new JSONObject();
                        customerJson.put("id", maskId).put("status", status);

                        messageJson.put("data", customerJson);
                        Broadcast.H5_SEND_MESSAGE.send("h5_message_content", messageJson.toString());
                    } catch (Exception e) {
                        XLog.w(TAG, "Exception:" + e);
                    }

                } else {
                    ToastUtils.showToast(data.optString("message", ""), Gravity.BOTTOM);
                }
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                // status has not flipped on failure, so the text still names the action that was
                // attempted.
                String msg1 = status ? getString(R.string.news_friend_unfollow_faild) : getString(R.string.news_friend_follow_faild);
                ToastUtils.showToast(msg1, Gravity.BOTTOM);
            }
        });
    }

    /**
     * Flag 2: replies inside a thread, using commentId as stored by onCommenClick (the first-level
     * comment's ID) and the nick chosen in the keyboard's face view.
     */
    private void requestInner(String content) {
        String maskIdSave = keyboardDialog.getFaceView().getNick().getMaskId();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("maskId", maskIdSave);
            jsonObject.put("commentId", commentId);
            jsonObject.put("content", content);
            jsonObject.put("client_type", "1");
        } catch (JSONException ignored) {
        }
        SpaceApi.reqAddComment(mContext, jsonObject.toString(), new HttpResponseCallback<JSONObject>() {

            @Override
            public void onResponseClass(JSONObject data) {
                super.onResponseClass(data);
                // Status "47000" shows the no-permission text and any other status except "0"
                // shows the server's message. Only "0" shows the success toast and refreshes the list.
                if (data.optString("status", "").equals("47000")) {
                    ToastUtils.showToast(getString(R.string.news_space_commen_no_permission), Gravity.BOTTOM);
                    return;
                }
                if (!data.optString("status", "").equals("0")) {
                    ToastUtils.showToast(data.optString("message", ""), Gravity.BOTTOM);
                    return;
                }
                ToastUtils.showToast(getString(R.string.news_space_commen_successs), Gravity.BOTTOM);
                // The broadcast carries no extras; updateNickName then marks the posting nick as
                // the recently used one.
                Broadcast.DELETE_MESSAGE.send();
                XLog.d(TAG, "DELETE_MESSAGE Broadcast:");
                updateNickName(maskIdSave);
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                XLog.d(TAG, "onErrorResponse code:" + code);
                super.onErrorResponse(code, msg);
                ToastUtils.showToast(ResourceUtils.getString(R.string.news_space_commen_faild) + msg, Gravity.BOTTOM);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                // onRequestAfter closes the progress dialog opened by send() whatever the outcome.
                progressDialog.dismiss();
            }
        });

    }

    /**
     * Flag 1: replies to a first-level comment, taking its commentId from clickData, which
     * onCommenClick set to a SpaceMessageResult.
     */
    private void requestOutter(String content) {
        String maskIdSave = keyboardDialog.getFaceView().getNick().getMaskId();
        SpaceMessageBean.SpaceMessageResult result = (SpaceMessageBean.SpaceMessageResult) clickData;
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("maskId", maskIdSave);
            jsonObject.put("commentId", result.commentId);
            jsonObject.put("content", content);
            jsonObject.put("client_type", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SpaceApi.reqAddComment(mContext, jsonObject.toString(), new HttpResponseCallback<JSONObject>() {

            @Override
            public void onResponseClass(JSONObject data) {
                super.onResponseClass(data);
                XLog.d(TAG, "reqAddCommentReply response:");
                if (data.optString("status", "").equals("47000")) {
                    XLog.d(TAG, "reqAddCommentReply response 47000:");
                    ToastUtils.showToast(getString(R.string.news_space_commen_no_permission), Gravity.BOTTOM);
                    return;
                }
                if (!data.optString("status", "").equals("0")) {
                    ToastUtils.showToast(data.optString("message", ""), Gravity.BOTTOM);
                    return;
                }
                ToastUtils.showToast(getString(R.string.news_space_commen_successs), Gravity.BOTTOM);
                XLog.d(TAG, "Broadcast DELETE_MESSAGE send:");
                Broadcast.DELETE_MESSAGE.send();
                updateNickName(maskIdSave);
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                XLog.d(TAG, "code:" + code + ",msg:" + msg);
                ToastUtils.showToast(ResourceUtils.getString(R.string.news_space_commen_faild) + msg, Gravity.BOTTOM);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Flag 0: posts a top-level message to this space's board, sending the space's maskId as
     * maskSpaceId and the chosen nick as maskId.
     */
    private void requestReport(String content) {
        String maskIdSave = keyboardDialog.getFaceView().getNick().getMaskId();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("maskId", maskIdSave);
            jsonObject.put("maskSpaceId", maskId);
            jsonObject.put("content", content);
            jsonObject.put("client_type", "1");
        } catch (JSONException ignored) {
        }
        SpaceApi.reqReport(mContext, jsonObject.toString(), new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject data) {
                super.onResponseClass(data);
                // Only "47000" is handled as a refusal; any other status falls through to the
                // success path.
                if (data.optString("status", "").equals("47000")) {
                    ToastUtils.showToast(getString(R.string.news_space_commen_no_permission), Gravity.BOTTOM);
                    return;
                }
                ToastUtils.showToast(getString(R.string.news_space_commen_successs), Gravity.BOTTOM);
                Intent intent = new Intent();
                // The isMainLeaveMessage extra marks this refresh as coming from a top-level
                // message, unlike the two reply requests.
                intent.putExtra("isMainLeaveMessage", true);
                Broadcast.DELETE_MESSAGE.send(intent);
                updateNickName(maskIdSave);
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                ToastUtils.showToast(ResourceUtils.getString(R.string.news_space_commen_faild) + msg, Gravity.BOTTOM);
            }

            @Override
            public void onRequestAfter() {
                super.onRequestAfter();
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Reads the text before clearing the field, since each request takes the content as its
     * argument. Clearing, dismissing the dialog and hiding the keyboard happen right after the
     * request starts, not after it returns.
     */
    private void send() {
        progressDialog.show();
        String content = mEditTextContent.getText().toString();
        switch (currentFlag) {
            case 0:
                requestReport(content);
                break;
            case 1:
                requestOutter(content);
                break;
            case 2:
                requestInner(content);
                break;
            default:
                break;
        }
        mEditTextContent.setText("");
        // Dismissing fires the keyboard dismiss listener, which finds an empty field and only
        // resets preMsgIndexEnd.
        keyboardDialog.dismiss();
        SoftKeyboardUtil.hideSoftKeyboard(mContext, mEditTextContent);
    }

    private void sendFollowReceiver() {
        // Uses the header result's maskId rather than the maskId extra read from the intent.
        Broadcast.ORGANIZE_ACCOUNT_FOLLOW.send("maskId", result.getMaskId());
    }

    private void setFollowStatus() {
        if (status) {
            tvOrganizeFollow.setText(R.string.news_friend_followed);
            tvOrganizeFollow.setBackgroundResource(R.drawable.bg_solid_border_r14_ce875231a);
            tvOrganizeFollow.setTextColor(ResourceUtils.getColor(R.color.color_e87523));
        } else {
            tvOrganizeFollow.setText(R.string.news_servicedetail_follow);
            tvOrganizeFollow.setBackgroundResource(R.drawable.bg_solid_border_r14_ce87523);
            tvOrganizeFollow.setTextColor(ResourceUtils.getColor(R.color.white));
        }
    }

    /**
     * Passes the new follow status to the header bean and shows the fan count it returns; nothing
     * happens while result is null.
     */
    private void setFollowStatusNum() {
        if (result == null) {
            return;
        }
        tvOrganizeNum.setText(ResourceUtils.getString(R.string.fans_num, result.addAttentionNum(status)));
    }

    /**
     * Hides the badge for zero or negative counts and caps the text: 999 shows "999", while 1000
     * or more shows "999+".
     */
    private void showCommentNum() {
        if (totalCount <= 0) {
            tvCommentNum.setVisibility(View.GONE);
        } else {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(totalCount >= 1000 ? "999+" : String.valueOf(totalCount));
        }
    }

    /**
     * Inserts the formatted ban time into the warning text. Pressing the left button calls send()
     * directly, so the pre-check is not repeated.
     */
    private void showEstopPromptDialog(String time) {
        XLog.d(TAG, "showEstopPromptDialog:");
        TwoBtnDialog twoBtnDialog = new TwoBtnDialog(mContext,
                String.format(Locale.getDefault(), mContext.getString(com.huawei.it.xinsheng.lib.publics.R.string.str_befroe_board_estop_tip), time),
                mContext.getString(com.huawei.it.xinsheng.lib.publics.R.string.btn_cancle),
                mContext.getString(com.huawei.it.xinsheng.lib.publics.R.string.str_continue_publish));
        twoBtnDialog.setOnPromptClickListener(new TwoBtnDialog.OnClickListener() {
            @Override
            public void onClick(boolean isLeft) {
                if (isLeft) {
                    XLog.d(TAG, "onReplyClick:");
                    send();
                }
            }
        });
        twoBtnDialog.show();
        twoBtnDialog.setBackgroundResource(R.drawable.bg_white_radius);
        twoBtnDialog.setContentGravity(Gravity.START);
    }

    /**
     * After the server accepts the nick change, the local nick table is updated in two steps. The
     * order matters: clearing every row flagged 1 first and then flagging the matching maskId
     * leaves exactly that nick marked, whereas the reverse order would clear the new one too.
     */
    private void updateNickName(String maskId) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("maskId", maskId);
        } catch (JSONException e) {
            XLog.d(TAG, "JSONException:");
            return;
        }
        reqChangeNick(getActivity(), maskId, new HttpResponseCallback<JSONObject>() {
            @Override
            public void onResponseClass(JSONObject data) {
                super.onResponseClass(data);
                XLog.d(TAG, "updateNickName response:");
                if (data.optString("status", "").equals("0")) {
                    ContentValues values = new ContentValues();
                    values.put(NickDao.Properties.RECENTLY_USED.columnName, 0);
                    DBService.get().updateRaw(Nick.class, values, NickDao.Properties.RECENTLY_USED.columnName + "= ?", new String[]{"1"});
                    values.clear();
                    values.put(NickDao.Properties.RECENTLY_USED.columnName, 1);
                    DBService.get().updateRaw(Nick.class, values, NickDao.Properties.MASK_ID.columnName + "= ?", new String[]{maskId});
                    // HistoryType is re-initialised after the table changes.
                    HistoryType.init();
                    XLog.d(TAG, "updateNickName inited:");
                } else {
                    ToastUtils.showToast(data.optString("message", ""), Gravity.BOTTOM);
                    XLog.d(TAG, "updateNickName else enter:");
                }
            }

            @Override
            public void onErrorResponse(int code, String msg) {
                super.onErrorResponse(code, msg);
                XLog.d(TAG, "updateNickName onErrorResponse enter:");
                ToastUtils.showToast(msg, Gravity.BOTTOM);
            }
        });
    }

    public void doAtActitityResult(Intent data) {
        if (data != null) {
            String maskName = data.getStringExtra("maskName");
            String maskIdSave = data.getStringExtra("maskId");
            maskBuilder = new StringBuilder();
            Map<String, String> mask = new HashMap<>();
            mask.put("maskName", "@" + maskName + " ");
            mask.put("maskId", maskIdSave);
            map.add(mask);
            maskBuilder.append(mEditTextContent.getText().toString());
            maskBuilder.append(map.get(map.size() - 1).get("maskName"));
            mEditTextContent.setText(maskBuilder.toString());
            mEditTextContent.setSelection(maskBuilder.toString().length());
        }
    }

    /**
     * Requires setArguments to have stored the header bean, because the layout is chosen from its
     * mask type before any view exists.
     */
    @Override
    public View initContentView(Bundle savedInstanceState) {
        Intent intent = getActivity().getIntent();
        maskId = intent.getStringExtra("maskId");
        skipWall = intent.getBooleanExtra("skipWall", false);
        fromVideo = intent.getBooleanExtra("fromVideo", false);
        tab = intent.getStringExtra("tab");
        if (spaceHeadBean.data.getMaskType().equals("ORGANIZATION")) {
            root = inflate(R.layout.activity_organize_layout);
        } else {
            root = inflate(R.layout.activity_userspace_layout);
        }
        findViews();
        llWriteMessage = root.findViewById(R.id.ll_write_message);
        tvCommentNum = root.findViewById(R.id.tv_comment_num);
        // Runs before any count has arrived, so the badge starts hidden unless totalCount was
        // already positive.
        showCommentNum();
        // The keyboard dialog is created once here and reused for every post; its inner edit text
        // and send button become mEditTextContent and mSend.
        keyboardDialog = new KeyboardDialog(mContext);
        keyboardDialog.create();
        keyboardDialog.getFaceView().setNickReqType(1);
        keyboardDialog.getFaceView().setFaceIconVisible(View.VISIBLE);
        keyboardDialog.getFaceView().setAtIconVisible(View.VISIBLE);
        keyboardDialog.getFaceView().setPhotoIconVisible(View.GONE);
        keyboardDialog.getFaceView().setInnerEdit();
        mEditTextContent = keyboardDialog.getFaceView().getInnerEditText();
        // The 300-character limit is set on both the face view and the edit text.
        keyboardDialog.getFaceView().setInputMaxLength(300);
        EditUtils.setMaxLength(mEditTextContent, 300);
        mEditTextContent.setHint(R.string.str_please_input);
        mSend = keyboardDialog.getFaceView().getInnerEditButton();
        mSend.setVisibility(View.VISIBLE);
        progressDialog = ProgressDialog.create(mContext);

        /*scrip*/
        FrameLayout fl_contain_title = root.findViewById(R.id.fl_contain_title);
        scripHolder = new CustomPagerSlidingTabScripHolder(mContext);
        scripHolder.addSelf2View(fl_contain_title);
        CustomPagerSlidingTabScrip tabScrip = scripHolder.getTabScrip();
        scripHolder.setNightTextColor(Color.parseColor("#666666"));
        tabScrip.setIsDrawLine(false);
        tabScrip.setIndicatorRect(false);
        tabScrip.setRx(1);
        tabScrip.setRy(1);
        tabScrip.setShouldExpand(true);
        tabScrip.setTextSize(ResourceUtils.dpToPx(14));
        tabScrip.setTextSizeSelect(ResourceUtils.dpToPx(16));
        tabScrip.setIndicatorHeight(ResourceUtils.dpToPx(2));
        tabScrip.setIndicatorColor(Color.parseColor("#E87523"));
        tabScrip.setTextColor(Color.parseColor("#FF000000"));
        tabScrip.setTabTextColorSelect(Color.parseColor("#E87523"));

        /*pager*/
        mViewPagerHolder = new FragmentViewPagerHolder(mContext);
        FrameLayout fl_contain = root.findViewById(R.id.fl_contain);
        mViewPagerHolder.addSelf2View(fl_contain);
        return root;
    }

    @Override
    public void initDayOrNight(boolean day, boolean isNotify) {
        super.initDayOrNight(day, isNotify);
        llWriteMessage.setBackgroundColor(ResourceUtils.getColor(R.color.white));
    }

    /**
     * The permission request only starts here and answers later, while the header is filled at
     * once from the bean passed in setArguments.
     */
    @Override
    public void initViewData() {
        super.initViewData();
        reqPermissionData();
        headRequestSuccessed();
        IAdapter iAdapter = new IAdapter() {
            @Override
            public int getSize() {
                return displayPageTitles.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return displayPageTitles.get(position);
            }

            @Override
            public Fragment getItem(int position) {
                // Position 1 is the comment page, 2 the message board, and 0 or any other position
                // the theme page.
                switch (position) {
                    case 1:
                        return SpaceCommentFragment.newInstance(maskId, result.getMaskName(), result.getMaskAvatarUrl(), spaceHeadBean.data.getMaskType().equals("ORGANIZATION"));
                    case 2:
                        return getLeaveMessageFragment();
                    default:
                        return ThemeFragment.newInstance(maskId);
                }
            }
        };
        mViewPagerHolder.setupAdapter(getActivity().getSupportFragmentManager(), iAdapter);
        scripHolder.setViewPager(mViewPagerHolder.getPager());
        keyboardDialog.getFaceView().requestSpaceMask(false, false);
        //留言板
        if (skipWall) {
            mViewPagerHolder.getPager().setCurrentItem(2);
        } else if (fromVideo) {
            mViewPagerHolder.getPager().setCurrentItem(0);
        }
        if (!TextUtils.isEmpty(tab) && "messageBoard".equals(tab)) {
            mViewPagerHolder.getPager().setCurrentItem(2);
        }
    }

    @Override
    public void initViewListener() {
        super.initViewListener();
        tvOrganizeFollow.setOnClickListener(this);
        llWriteMessage.setOnClickListener(this);
        mSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLog.i(TAG, "View onClick: mSend");
                onClickSend();
            }
        });
        initBroadCastReciver();
        faceViewSetCallBack();

        AppBarLayout appBarLayout = root.findViewById(R.id.abl_header);
        // While the title is still empty the first layout has not been filled, so no callback is
        // sent. Afterwards the callback receives true when the title has scrolled out of view.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                //判断是否是刚进去的空白页面
                if (TextUtils.isEmpty(tvOrganizeTitle.getText())) {
                    return;
                }
                boolean isVisibleTitle = tvOrganizeTitle.getLocalVisibleRect(new Rect());
                if (null != onScrollCallBack) {
                    onScrollCallBack.onTitleVisibilityChanged(!isVisibleTitle);
                }
            }
        });
        mViewPagerHolder.getPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Any page scroll closes the keyboard dialog and hides the soft keyboard.
                keyboardDialog.dismiss();
                SoftKeyboardUtil.hideSoftKeyboard(mContext, llWriteMessage);
            }

            @Override
            public void onPageSelected(int position) {
                // The write box shows only on page 2, the message board.
                llWriteMessage.setVisibility(2 == position ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        keyboardDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!TextUtils.isEmpty(mEditTextContent.getText().toString())) {
                    String text = mEditTextContent.getText().toString();
                    // The dismiss listener strips the "@name " prefix that addMask put in.
                    // preMsgIndexEnd is the index of that prefix's trailing space, so for "@Ann
                    // hello" it is 4 and substring(5) leaves "hello". If the text is exactly "@Ann
                    // ", the result is empty. The marker is reset on every dismiss, including
                    // after send() has cleared the field.
                    if (preMsgIndexEnd != -1 && preMsgIndexEnd < text.length()) {
                        text = text.substring(preMsgIndexEnd + 1);
                        mEditTextContent.setText(text);
                        mEditTextContent.setSelection(text.length());
                    }
                }
                preMsgIndexEnd = -1;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code with RESULT_OK is treated as a friend pick and appended to the input.
        if (resultCode == Activity.RESULT_OK) {
            doAtActitityResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_organize_follow) {
            XLog.i(TAG, "View onClick: ll_organize_follow");
            clickFollow();
        } else if (id == R.id.ll_write_message) {
            //键盘
            XLog.i(TAG, "View onClick: ll_write_message");
            // Permission is checked only here; the reply paths reached from the board's callbacks
            // skip this check.
            if (!canWriteMessage) {
                ToastUtils.showToast(getString(R.string.news_space_commen_no_permission), Gravity.BOTTOM);
                return;
            }
            //0代表一级评论
            onCommenClick(commentId, 0, null);
            XLog.d(TAG, "ll_write_message:");
        }
    }

    public void onCommenClick(String commentId, int flag, Object data) {
        currentFlag = flag;
        clickData = data;
        this.commentId = commentId;
        keyboardDialog.show();
        if (flag == 2) {
            SpaceMessageBean.SpaceMessageCommentBean commentBean = (SpaceMessageBean.SpaceMessageCommentBean) clickData;
            addMask(commentBean.maskId, commentBean.maskName);
        }
    }

    @Override
    public void onDestroy() {
        if (custom_emoji_changed != null) {
            Broadcast.unregisterReceiver(custom_emoji_changed);
        }
        super.onDestroy();
    }

    /**
     * 用于改变用户maskid
     *
     * @param context
     * @param maskId
     * @param listener
     */
    public void reqChangeNick(Context context, String maskId, HttpListener listener) {
        XLog.d(TAG, "reqChangeNick:");
        try {
            JSONObject body = new JSONObject();
            body.put("maskId", maskId);
            Requester.reqJson(context, UrlManager.changeMaskUrl(), MediaTypes.JSON, body.toString(), listener);
        } catch (JSONException e) {
        }

    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Stores the header bean passed under "space_head"; initContentView and initViewData
        // dereference it.
        spaceHeadBean = (SpaceHeadBean) args.getSerializable("space_head");
    }

    public void setOnScrollCallBack(ScrollCallBack scrollCallBack) {
        this.onScrollCallBack = scrollCallBack;
    }

    /**
     * Receives true when the header title has scrolled out of sight and false when it is visible
     * again.
     */
    public interface ScrollCallBack {
        void onTitleVisibilityChanged(boolean isVisibleTitle);
    }

}

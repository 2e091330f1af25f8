/*
 * Screen that lists nicks for one circle, whose id comes in the intent. initViewData fetches the
 * nick list, replaces every stored Nick row with it and shows it. Tapping an item joins the circle
 * under that nick, unless the nick's joined or pending group ids already hold this circle. The
 * hidden footer's add entry opens AddNickNameActivity with request code 9. Its result adds the
 * nick and reloads the list; if a non-empty avatar file was chosen, it is uploaded and then set as
 * the avatar of the stored nick whose mask ID matches NickInfo's.
 */
package com.huawei.it.xinsheng.app.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.mine.holder.CircleNickHolder;
import module.feature.circle.app.core.biz.request.CircleRequests;
import app.mine.module.personal.center.feature.request.NickRequest;

import com.huawei.it.xinsheng.app.mine.R;
import com.huawei.it.xinsheng.app.mine.setting.AddNickNameActivity;
import com.huawei.it.xinsheng.lib.publics.app.publics.CircleInfoManager;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.bean.TNickListResultObject;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.Parsers;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;
import app.utils.JsonUtils;
import z.td.component.utils.Logger2;
import callback.OnHolderViewHandleListener;
import toast.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.holder.ZListViewHolder;
import z.td.component.holder.base.BaseHolder;

/**
 * 圈子马甲列表
 */
public class CircleNickList extends AppBaseActivity implements
		View.OnClickListener,OnHolderViewHandleListener<Nick> {

	/**
	 * Read from the intent in initContentView; the row holders and the joined and pending checks
	 * compare against it.
	 */
	public String circleId;
	public TNickListResultObject nickListResult = new TNickListResultObject();
	public ZListViewHolder<Nick> listHolder;
	/**
	 * Set only by initViewData's response, and refreshList needs it non-null.
	 */
	public List<Nick> nickList;
	public LinearLayout addNickView;
	/**
	 * Set in onActivityResult and read later by uploadAvatar.
	 */
	public File avatarFile;
	/**
	 * Server id of the last uploaded avatar, sent as the head value to changeNicknameRequest.
	 */
	public String avatarId;

	@Override
	public int getContentLayoutId() {
		return R.layout.circle_nick_list_layout;
	}

	@Override
	public void initActionBarView(boolean day) {
		super.initActionBarView(day);
		this.setTitle(R.string.circle_manager_nick);
		this.listenBackBtn(null);
	}

	@Override
	public void initContentView(Bundle bundle) {
		circleId = getIntent().getStringExtra("circleId");

		FrameLayout rootView = (FrameLayout) findViewById(R.id.fl_contain);
		ViewGroup footView =(ViewGroup)  inflate(R.layout.nick_list_foot);
		
		addNickView = (LinearLayout) footView.findViewById(R.id.add_nick);
		
		// Each row holder gets this activity as its handler, so a tap reaches onHolderViewHandle.
		listHolder = new ZListViewHolder<Nick>(this) {
			@Override
			public BaseHolder<Nick> getHolder(int type) {
				BaseHolder<Nick> holder = new CircleNickHolder(mContext,circleId);
				holder.setHolderViewHandler(CircleNickList.this);
				return holder;
			}
		};
		// The footer is added hidden, yet addNickView still gets its click listener in
		// initViewListener.
		footView.setVisibility(View.GONE);
		listHolder.setIsZShow(true);
		((ListView )listHolder.getViewHolderIntance().getRootView()).addFooterView(footView);
		rootView.addView(listHolder.getRootView());
	}

	@Override
	public void initViewData() {
		// Six empty-string arguments go with the list request.
		NickRequest.getNickList(this, "", "", "", "", "", "",
				new HttpResponseCallback<JSONObject>() {
					@Override
					public void onErrorResponse(int code, String message) {
						super.onErrorResponse(code, message);
					}

					@Override
					public void onResponseClass(JSONObject data) {
						nickListResult = Parsers
								.getAllTNickListObj(data.optJSONObject("data"));
						// All stored Nick rows are deleted before the new ones go in, so the local
						// table holds just the latest list; uploadAvatar later reads from that
						// table.
						DBService.get().deleteAll(Nick.class);
						DBService.get().insertInTx(Nick.class,nickListResult.getResultList());
						// nickList is the same list that was just stored, and refreshList indexes
						// into it.
						nickList = nickListResult.getResultList();
						refreshList();
					};
				});
	}

	@Override
	public void initViewListener() {
		addNickView.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//新增马甲并设置头像
		if (resultCode == RESULT_OK && requestCode == 9) {
			// Request code 9 is the one onClick used.
			String newNickName = data.getStringExtra("newNickName");
			String avatarPath = data.getStringExtra("mCurrentPhotoFile");
			// A missing photo path throws NullPointerException here, before any request is sent.
			avatarFile = new File(Objects.requireNonNull(avatarPath));
			startLoading();
			NickRequest.addNick(this,
					newNickName, "", new HttpResponseCallback<JSONObject>(){
						@Override
						public void onErrorResponse(int statusCode,
								String message) {
							super.onErrorResponse(statusCode, message);
							endLoading();
							ToastUtils.showToast(message);
						}
						@Override
						public void onResponseClass(JSONObject data) {
							super.onResponseClass(data);
							endLoading();
							// The reload and the avatar upload are separate requests. The upload
							// is skipped when the file is empty or absent, since File.length is
							// then 0.
							CircleNickList.this.initViewData();
							if (avatarFile.length() > 0) {
								uploadAvatar();
							}
						}
					});
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.add_nick) {
			Logger2.info(TAG, "View onClick: add_nick");
			Intent intent = new Intent(this, AddNickNameActivity.class);
			// The result comes back to onActivityResult under the same code 9.
			startActivityForResult(intent, 9);
		} 
	}

	/**
	 * Example: joinGroupId "12,34" with circleId "34" gives true; null or empty gives false. Ids
	 * must match exactly, so a space after a comma prevents a match.
	 */
	public final boolean isJoinedGroup(String joinGroupId) {
		boolean flag = false;
		if (!TextUtils.isEmpty(joinGroupId)) {
			String[] joinGroupIds = joinGroupId.split(",");
			for (String jGroupId : joinGroupIds) {
				if (jGroupId.equals(circleId)) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	/**
	 * Same comma-split match as isJoinedGroup, applied to the ids still under review.
	 */
	public final boolean isPendingAudit(String auditGroupId) {
		boolean flag = false;
		if (!TextUtils.isEmpty(auditGroupId)) {
			String[] joinGroupIds = auditGroupId.split(",");
			for (String jGroupId : joinGroupIds) {
				if (jGroupId.equals(circleId)) {
					flag = true;
					break;
				}
			}
		}
		return flag;
	}

	@Override
	public boolean onHolderViewHandle(String tag, BaseHolder<Nick> holder, Nick data,View view) {
		// Joined is checked first, so a circle id found in both lists shows the joined warning.
		if (isJoinedGroup(data.getJoinGroupId())) {
			ToastUtils.showToast(R.string.had_joined_warn);
		} else if (isPendingAudit(data.getUnAuditGroupId())) {
			ToastUtils.showToast(R.string.on_verify);
		} else {
			applyNickToCircle(data);
		}
		// The tap is reported as handled in every case.
		return true;
	}
	
	public final void refreshList() {
		// Each nick gets its index and the list size through setPosition7Count before the list is
		// handed to the holder.
		for(int i=0;i<nickList.size();i++){
			nickList.get(i).setPosition7Count(i, nickList.size());
		}
		listHolder.setData(nickList);
	}

	/**
	 * 更新马甲头像
	 */
	public final void changeNicknameRequest(final String maskId,final String headUrl, final Nick nick) {
		NickRequest.updateAvatar(this, maskId,
				headUrl, new HttpResponseCallback<JSONObject>() {
					@Override
					public void onErrorResponse(int statusCode, String message) {
						super.onErrorResponse(statusCode, message);
						// Falls back to a fixed failure text when the server message is empty.
						ToastUtils.showToast(TextUtils.isEmpty(message) ? ResourceUtils
								.getString(R.string.change_nickname_failed) : message);
					}

					@Override
					public void onResponseClass(JSONObject data) {
						super.onResponseClass(data);
						String statusTemp = data.optString("status", "");
						// The database row is updated only when the server returns status "0", and
						// the list is then reloaded from the server.
						if (statusTemp.equals("0")) {
							DBService.get().updateInTx(Nick.class, nick);
							CircleNickList.this.initViewData();
						} else {
							String message = data.optString("message", "");
							ToastUtils.showToast(message);
						}
					}
				});
	}
	
	public final void applyNickToCircle(final Nick nick) {
		startLoading();
		// The "0" argument and the nick's mask ID are sent with the join request.
		CircleRequests.joinCircle(this,circleId,"0" ,nick.getMaskId(),
				new HttpResponseCallback<JSONObject>() {
					@Override
					public void onErrorResponse(int code, String message) {
						super.onErrorResponse(code, message);
						endLoading();
					}

					@Override
					public void onResponseClass(JSONObject data) {
						super.onResponseClass(data);
						// 需要更新UI
						Broadcast.NOTIFY_NICK.send();
						Broadcast.IN_OUT_CIRCLE.send();
						JSONObject tData = data.optJSONObject("result");
						
						CircleInfoBean.CircleInfoWarpperBean cInfo = CircleInfoManager.get().getCircleInfo(
								circleId);
						// The cached circle info, if present, takes its attention status (default
						// "2") and its permissions from the result object.
						if (null != cInfo) {
							CircleInfoBean cInfoBean = cInfo.getResult();
							cInfoBean.getInfo().setIsAttention(tData.optString("status", "2"));
							List<CirclePopedomsResult> popedom = JsonUtils.parseArray(tData
									.optString("popedoms"), CirclePopedomsResult.class);
							cInfoBean.setPopedoms(popedom);
						}
						CircleNickList.this.initViewData();
						// Loading ends once the reload request is started, not when it answers.
						endLoading();
					}
				});
	}
	
	public final void uploadAvatar() {
		NickRequest.uploadAvatar(this, avatarFile,
				new HttpResponseCallback<String>() {
					@Override
					public void onErrorResponse(int code, String message) {
						super.onErrorResponse(code, message);
						ToastUtils.showToast(R.string.upload_failed);
					}

					@Override
					public void onResponseClass(String strObj) {
						super.onResponseClass(strObj);
						JSONObject data;
						try {
							data = new JSONObject(strObj);
							if (data.optString("status", "").equals("0")) {
								JSONObject headFaceObj = data
										.optJSONObject("data");
								avatarId = headFaceObj.optString("id");
								// Looks up the stored nick whose mask ID equals NickInfo's current
								// one and uses the first match; this local list shadows the field.
								List<Nick> nickList = DBService.get().queryRaw(Nick.class, " where "+NickDao.Properties.MASK_ID.columnName+" = ? ", NickInfo.getMaskId());
								Nick nick = nickList.get(0);
								// The new URL is set on the in-memory nick here and written to the
								// database only after changeNicknameRequest succeeds.
								nick.setAvatarUrl(headFaceObj.optString("url"));
								// The uploaded avatar's id, not its URL, is sent as the new head
								// value.
								changeNicknameRequest(nick.getMaskId(), avatarId,nick);
							} else {
								String message = data.optString("message", "");
								ToastUtils.showToast(message);
							}
						} catch (JSONException e) {
							// A response that cannot be parsed is logged and reported the same way
							// as a failed upload.
							Logger2.error(TAG, "---uploadFace Exception---" + e.getMessage());
							ToastUtils.showToast(R.string.upload_failed);
						}
					}
				});
	}

}

/*
 * Shows the details of one circle and lets the user join or leave it. Loading runs as a chain:
 * getData reads the "gid" and "gName" extras and requests the user's permissions. Their success
 * stores popedoms and then requests the circle detail, whose response passes through
 * bindCircleResult and updateJoinState into refreshCircleViews. The join button sends the current
 * attention status to the server, and onJoinResult then flips the local state, member count and
 * button before broadcasting the change. A JOIN_QUIT_GROUP receiver reruns the
 * permission-then-detail chain, and a skin switch rebinds the views and reloads as well.
 */
package com.huawei.it.xinsheng.app.circle.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.circle.R;
import com.huawei.it.xinsheng.app.circle.bean.CircleMessageResult;
import com.huawei.it.xinsheng.lib.publics.app.publics.CircleInfoManager;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CircleInfoBean;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResult;
import com.huawei.it.xinsheng.lib.publics.cirle.bean.CirclePopedomsResultObject;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.request.AppRequest;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.video.model.BussMessageResponse;
import com.huawei.it.xinsheng.lib.publics.video.model.CommonGetModel;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import module.feature.circle.app.core.biz.request.CircleRequests;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import toast.ToastUtils;
import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import app.utils.ResourceUtils;
import app.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.constant.Broadcast;

public class CircleContentDetailActivity extends AppBaseActivity implements View.OnClickListener, BussMessageResponse
{
	// 圈子Id
	private String groupId;
	
	// 记录成员数
	private int memberCount;
	
	// 圈子管理员，昵称，相册
	private LinearLayout adminLayout, nickLayout, albumLayout;
	
	// 退出该圈子按钮
	private Button quitButton;
	
	// 相册图片
	private LinearLayout albumImageLayout;
	
	// 圈子Logo
	private ImageView circleImage;
	
	// 圈子管理员头像容器
	private ViewGroup photoGrid;
	
	// 内容详细
	private TextView typeText, nameText, cardNumText;
	
	// 相册个数，创建时间，简介
	private TextView albumNumText, openTimeText, introText;
	
	// 成员数
	private TextView memberNumText;
	
	// 圈子管理员数量
	private TextView numberText;
	
	// 从上个界面传递过来的数据
	private String groupName;
	
	// 从服务器获取回来的数据
	private CircleMessageResult circleResult;
	
	// 当前用户是否已经加入了这个圈子 true：已经加入了， false：未加入
	private boolean joined = false;

    /**
     * Holds the "desc" text of the last successful join or quit response.
     */
    private String message = "";
	
	// 用户类型
	private int userType = -1;
	
	// 用户在圈子所拥有的权限
	private ArrayList<CirclePopedomsResult> popedoms;
	
	@Override
	public int getContentLayoutId()
	{
		return R.layout.circle_details_activity;
	}
	
	/**
	 * 接收上个界面传递过来的圈子信息
	 */
	private void getData()
	{
		Intent intent = getIntent();
		groupId = intent.getStringExtra("gid");
		groupName = intent.getStringExtra("gName");
		
		userType = UserInfo.getUserType();
		// Starts the permission request; the detail request is only made from its success
		// callback, so a failed permission call leaves the screen unfilled.
		loadPopedoms();
	}
	
	@Override
	public void initActionBarView(boolean day)
	{
		super.initActionBarView(day);
		setTitle(R.string.circle_details);
		listenBackBtn(null);
	}
	
	@Override
	public void initContentView(Bundle savedInstanceState)
	{
		photoGrid = (ViewGroup) findViewById(R.id.circle_content_detail_number_photo);
		adminLayout = (LinearLayout) findViewById(R.id.circle_content_detail_admin);
		nickLayout = (LinearLayout) findViewById(R.id.circle_content_detail_nick);
		albumLayout = (LinearLayout) findViewById(R.id.circle_content_detail_ablum);
		quitButton = (Button) findViewById(R.id.out_circle);
		albumImageLayout = (LinearLayout) findViewById(R.id.circle_content_detail_ablum_img);
		circleImage = (ImageView) findViewById(R.id.iv_circle_item_image);
		// 内容详细
		typeText = (TextView) findViewById(R.id.circle_type_detail);
		nameText = (TextView) findViewById(R.id.tv_circle_name);
		// 圈子卡片号内容
		cardNumText = (TextView) findViewById(R.id.circle_card_num);
		// 相册个数
		albumNumText = (TextView) findViewById(R.id.circle_ablum_num);
		// 创建时间
		openTimeText = (TextView) findViewById(R.id.circle_open_time_num);
		// 简介
		introText = (TextView) findViewById(R.id.circle_introduce_text);
		// 成员数
		memberNumText = (TextView) findViewById(R.id.circle_member_num);
		// 管理员数
		numberText = (TextView) findViewById(R.id.circle_number);
		
		// Any user type other than 1 hides the quit button and nickname row, but updateJoinState
		// can still show the quit button later once the circle reports the user as joined.
		if(userType != 1)
		{
			quitButton.setVisibility(View.GONE);
			nickLayout.setVisibility(View.GONE);
		}
		
		quitButton.setBackgroundResource(R.drawable.skin13_login_button_selector_orange);
	}
	
	@Override
	public void initDayOrNight(boolean isDay)
	{
		super.initDayOrNight(isDay);
		// Every skin switch reruns view lookup, data init and listeners, then the full
		// permission-then-detail load.
		initContentView(null);
		initViewData();
		initViewListener();
		loadPopedoms();
	}
	
	@Override
	public void initViewListener()
	{
		adminLayout.setOnClickListener(this);
		albumLayout.setOnClickListener(this);
		quitButton.setOnClickListener(this);
		nickLayout.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v)
	{
		Intent intent;
		// showImages gives the album thumbnails ids 0 to 3, so tapping any of them opens the album
		// just like the album row.
		int id = v.getId();
		// 相册图片的id为其序号0~3
		if(id == 0 || id == 1 || id == 2 || id == 3 || id == R.id.circle_content_detail_ablum)
		{
			intent = new Intent(this, CirclePhotoAlbumActivity.class);
			intent.putExtra("gName", groupName);
			intent.putExtra("gid", groupId);
			intent.putExtra("isjoin", joined);
			intent.putExtra("listPopedom", popedoms);
			startActivity(intent);
		}
		else if(id == R.id.circle_content_detail_admin)
		{
			intent = new Intent(this, CircleContentAdminActivity.class);
			intent.putExtra("gid", groupId);
			startActivity(intent);
		}
		else if(id == R.id.btn_right_two)
		{
			ActivitySkipUtils.searchSkip(this, "group", "", "");
		}
		else if(id == R.id.out_circle)
		{
			// 请求网络去访问
			if(circleResult != null)
			{
				// The request needs the attention status from the loaded detail, so taps made
				// before the detail arrives are ignored.
				joinOrQuitCircle();
			}
		}
		else if(id == R.id.circle_content_detail_nick)
		{
			ActivitySkipUtils.circleNickListSkip(this, groupId);
		}
		else if(id == R.id.btn_left)
		{
			onBackPressed();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Registers this activity as a BussMessageResponse, but its onMessageResponse does
		// nothing.
		new CommonGetModel(getApplicationContext()).addMessageResponse(this);
		
		receiver = new JoinQuitReceiver();
		Broadcast.JOIN_QUIT_GROUP.registerReceiver(receiver);
		
		// getData runs before super.onCreate, so groupId, groupName and userType are already set
		// when the base setup runs.
		getData();
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy()
	{
		// Nulling the receiver after unregistering keeps a second onDestroy from unregistering it
		// again.
		if(receiver != null)
		{
			Broadcast.unregisterReceiver(receiver);
			receiver = null;
		}
		super.onDestroy();
	}

    private void loadDetail()
    {
        CircleRequests.requestCircleDetail(this, groupId, new HttpResponseCallback<JSONObject>()
        {

            @Override
            public void onErrorResponse(int status, String error)
            {
                super.onErrorResponse(status, error);
            }

            @Override
            public void onRequestAfter()
            {
                super.onRequestAfter();
                endLoading();
            }

            @Override
            public void onRequestPre()
            {
                super.onRequestPre();
                startLoading();
            }

            @Override
            public void onResponseClass(JSONObject mResponse)
            {
                super.onResponseClass(mResponse);
                CircleMessageResult result = CircleMessageResult.Companion.valueOf(mResponse);
                bindCircleResult(result);
            }
        });
    }
	
	public void bindCircleResult(CircleMessageResult result)
	{
		// A null parse result leaves the previous circleResult and views untouched.
		if(result == null)
		{
			return;
		}
		
		circleResult = result;
		
		// The member count is kept separately so onJoinResult can adjust it by one without
		// refetching.
		memberCount = ParseUtils.parseInt(circleResult.getMembers());

        updateJoinState(circleResult.isAttention());
	}
	
	private void updateJoinState(String status)
	{
		// An empty attention status skips the view refresh, so the fields keep their previous
		// text.
		if(TextUtils.isEmpty(status))
		{
			return;
		}
		int type = ParseUtils.parseInt(status);
		
		// Status 0 (not joined) and status 2 hide the quit button and mark the user as not joined;
		// any other number, such as 1, counts as joined and shows the button.
		switch(type)
		{
			case 0:
				if(circleResult != null)
				{
					quitButton.setVisibility(View.GONE);
					joined = false;
					refreshCircleViews();
				}
				break;
			default:
				if(circleResult != null)
				{
					joined = true;
					quitButton.setVisibility(View.VISIBLE);
					refreshCircleViews();
				}
				break;
			// This case sits after default but is still matched directly, because a Java switch
			// dispatches by value, not by position.
			case 2:
				if(circleResult != null)
				{
					joined = false;
					quitButton.setVisibility(View.GONE);
					refreshCircleViews();
				}
				break;
		}
		
	}
	
	/**
	 * Requires circleResult to be set; it is only called from updateJoinState branches that check
	 * it.
	 */
	private void refreshCircleViews()
	{
		// 圈子类型
		typeText.setText(circleResult.getCircletype());
		cardNumText.setText(circleResult.getTopicNum());
		
		albumNumText.setText(circleResult.getTotalPhoto() + ResourceUtils.getString(R.string.submitPics_part2));
		
		openTimeText.setText(circleResult.getcTime());
		introText.setText(circleResult.getDis());
		// Concatenating with an empty string passes a String, because TextView.setText with a bare
		// int would treat the number as a resource id.
		memberNumText.setText("" + memberCount);
		numberText.setText("" + circleResult.getAdminList().size());
		nameText.setText(groupName);
		
		ImageLoader.getInstance().loadImage(this, circleImage, circleResult.getLogUrl(), 0,
		        R.drawable.default_loadimg_bg, R.drawable.default_loadimg_bg);
		showImages(albumImageLayout);
		showAdmins(photoGrid);
	}
	
	private class JoinQuitReceiver extends BroadcastReceiver
	{
		
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Clearing the permissions first means none are left set if the reload fails; the
			// result is also what the album screen receives.
			popedoms = null;
			// Reloads permissions and then details on every join or quit broadcast, including the
			// one this activity sends itself from onJoinResult, since it listens on the same
			// broadcast.
			loadPopedoms();
		}
	}
	
	private JoinQuitReceiver receiver;
	
	public void loadPopedoms()
	{
		CircleRequests.requestPopedoms(this, groupId, new HttpResponseCallback<JSONObject>()
		{
			@Override
			public void onErrorResponse(int status, String error)
			{
				super.onErrorResponse(status, error);
				
			}
			
			@Override
			public void onRequestAfter()
			{
				super.onRequestAfter();
				endLoading();
			}
			
			@Override
			public void onRequestPre()
			{
				super.onRequestPre();
				startLoading();
			}
			
			@Override
			public void onResponseClass(JSONObject mResponse)
			{
				super.onResponseClass(mResponse);
				
				CirclePopedomsResultObject result = CirclePopedomsResultObject.valueOf(mResponse);
				popedoms = result.getListResult();
				
				// Chaining the detail request here means circle details are always fetched after
				// popedoms has been stored.
				loadDetail();
			}
		});
	}
	
	/**
	 * 发送broadcast到h5
	 * @throws JSONException
	 */
	private void sendH5JoinMessage(String gid, String status) throws JSONException
	{
		// Builds {"type":"joinGroup","data":{"id":gid,"status":status}} and sends its text under
		// the "h5_message_content" key.
		JSONObject payload = new JSONObject();
		payload.put("type", "joinGroup");
		JSONObject data = new JSONObject();
		data.put("id", gid).put("status", status);
		payload.put("data", data);
		Broadcast.H5_SEND_MESSAGE.send("h5_message_content", payload.toString());
	}
	
	@Override
	public void onMessageResponse(String resultStr, String errStr, int responseType)
	{
	
	}
	
	private void joinOrQuitCircle()
	{

        // The current attention status is sent with the request, and both handlers below report
        // through onJoinResult.
        AppRequest.reqCircleJoin(this, groupId, circleResult.isAttention(), new HttpResponseCallback<JSONObject>()
        {
            @Override
            public void onErrorResponse(int errCode, String error)
            {
                super.onErrorResponse(errCode, error);
                // Passing 0 makes onJoinResult only show the error text, with no change to state.
                onJoinResult(0, error);
            }

            @Override
            public void onResponseClass(JSONObject mResponse)
            {
                super.onResponseClass(mResponse);

                message = mResponse.optString("desc");
                // onJoinResult runs before the cache update below, so circleResult.isAttention()
                // has already been flipped by the time the H5 message is sent.
                onJoinResult(1, message);

                // If "result" is absent, data is null and the resulting exception is caught here,
                // after the local state has already changed.
                try
                {
                    JSONObject data = mResponse.optJSONObject("result");
                    CircleInfoBean.CircleInfoWarpperBean circle = CircleInfoManager.get().getCircleInfo(groupId);
                    // Copies the server status (default "2") and the returned permissions into the
                    // circle cached by CircleInfoManager.
                    circle.getResult().getInfo().updateAttention(data.optString("status", "2"));
                    circle.getResult().setPopedoms(JsonUtils.parseArray(data.optString("popedoms"), CirclePopedomsResult.class));

                    sendH5JoinMessage(groupId, circleResult.isAttention());
                }catch(Exception e){}
            }
        });
    }

	public void onJoinResult(int isOk, String messageCanPrint)
	{

		// Any value other than 1 counts as a failure and only shows the given message.
		if(isOk != 1)
		{
			ToastUtils.showToast(messageCanPrint);
		}
		else
		{
        String message = "";
        // Switches on the status held before this change: for example "0" becomes "1", the count
        // goes from 12 to 13, and a JOIN_QUIT_GROUP broadcast carries the new "1".
        switch(circleResult.isAttention())
        {
            //未加入则加入成功
            case "0":
                message = getString(R.string.xinsheng_join_group_success);
                circleResult.setAttention("1");
                quitButton.setVisibility(View.VISIBLE);
                memberCount++;
                memberNumText.setText("" + memberCount);
                // 发送加入圈子成功广播
                Intent broadIntent = new Intent();
                broadIntent.putExtra("gid", groupId);
                broadIntent.putExtra("status", circleResult.isAttention());
                Broadcast.JOIN_QUIT_GROUP.send(broadIntent);
                break;
            case "1": //已加入
                message = getString(R.string.xinsheng_exit_group_success);
                circleResult.setAttention("0");
                quitButton.setVisibility(View.GONE);
                memberCount--;
                memberNumText.setText("" + memberCount);
                // 发送退出圈子成功广播
                broadIntent = new Intent();
                broadIntent.putExtra("gid", groupId);
                broadIntent.putExtra("status", circleResult.isAttention());
                Broadcast.JOIN_QUIT_GROUP.send(broadIntent);
                break;
            // Pending review leaves the status and count unchanged and sends no broadcast.
            case "2": //待审核
                message = getString(R.string.waiting_auditing);
                quitButton.setVisibility(View.GONE);
                break;
        }

        // For a status outside "0", "1" and "2", the message stays empty and that empty text is
        // shown.
        ToastUtils.showToast(message);
		}
    }
	
	private void showImages(LinearLayout albumImageLayout)
	{
		albumImageLayout.removeAllViews();
		// Four thumbnails share the screen width less 30 dp. For example, 1080 px at density 3
		// gives (1080 - 90) / 4 = 247 px wide and 247 / 4 * 3 = 183 px tall, because the integer
		// division runs first.
		int width = (int) ((ScreenManager.getWidth(this) - ScreenManager.getDensity(this) * 30) / 4);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width / 4 * 3);
		
		// Up to four images are shown: longer lists show only their first four, and an empty list
		// leaves the row empty.
		if(circleResult.getImglist().size() <= 4)
		{
			for(int i = 0; i < circleResult.getImglist().size(); i++)
			{
				ImageView image = new ImageView(this);
				params.leftMargin = (int) (ScreenManager.getDensity(this) * 5);
				image.setLayoutParams(params);
				// The index doubles as the view id that onClick checks to open the album.
				image.setId(i);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().loadImage(this, image, circleResult.getImglist().get(i));
				albumImageLayout.addView(image);
				image.setOnClickListener(this);
			}
		}
		else if(circleResult.getImglist().size() > 4)
		{
			for(int i = 0; i < 4; i++)
			{
				ImageView image = new ImageView(this);
				params.leftMargin = (int) (ScreenManager.getDensity(this) * 4);
				image.setLayoutParams(params);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().loadImage(this, image, circleResult.getImglist().get(i));
				image.setId(i);
				albumImageLayout.addView(image);
				image.setOnClickListener(this);
			}
		}
	}

	/**
	 * 动态添加圈子照片(圈子中的头像)
	 */
	private void showAdmins(ViewGroup photoGrid)
	{
		photoGrid.removeAllViews();
		// Each avatar is a square one tenth of the screen width wide, for example 108 px on a 1080
		// px screen, with 10 px of margin on each side.
		int width = ScreenManager.getWidth(this) / 10;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, width);
		
		for(int i = 0; i < circleResult.getAdminList().size(); i++)
		{
			RoundView image = new RoundView(this);
			params.setMargins(10, 0, 10, 0);
			image.setLayoutParams(params);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setType(0);
			ImageLoader.getInstance().loadImage(this, image, circleResult.getAdminList().get(i).getAdminFace());
			photoGrid.addView(image);
		}
	}
}

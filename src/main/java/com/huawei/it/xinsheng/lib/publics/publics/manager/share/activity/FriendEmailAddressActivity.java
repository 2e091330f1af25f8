/*
 * Shows the email addresses stored in the history DAO for the current user and returns the ones
 * the user ticks to the calling screen. `initViewData` loads each stored address into `mDatas` as
 * unselected and binds the adapter. Row taps and checkbox taps both flip `isSelect` and add or
 * remove the address in `mArray`, so the two lists stay in step. The right action-bar button
 * returns `mArray` under "emaildatas" with `ShareActivity.RESULT_DBDATA_CODE`. The find row opens
 * a search popup anchored to the title view.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.share.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.ParseUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.EmailAddressHIstoryDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.share.popupwindow.FindEmailAddressPopu;

import java.util.ArrayList;
import java.util.List;

/**
* 功能描述 : 邮箱好友搜索
*/
public class FriendEmailAddressActivity extends AppBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private View addFriend;
	/**
	 * Backs the adapter one entry per row; each row's checked state is read from `isSelect` here.
	 */
	private List<EmailHisData> mDatas = new ArrayList<EmailHisData>();
	/**
	 * Ticked addresses in the order they were ticked; this list is what the caller receives.
	 */
	private ArrayList<String> mArray = new ArrayList<String>();
	private EmailHistoryAdapter emailHistoryAdapter;
	private ListView mLv;
	private FindEmailAddressPopu popu;
	private boolean isEnChange;

	@Override
	public int getContentLayoutId() {
		return R.layout.share_email_scout;
	}

	@Override
	public void initContentView(Bundle savedInstanceState) {
		addFriend = findViewById(R.id.ll_findemail);
		mLv = (ListView) findViewById(R.id.mlv);
	}

	@Override
	public void initViewListener() {
		listenRightBtn2(this);
		addFriend.setOnClickListener(this);
		mLv.setOnItemClickListener(this);
	}

	@Override
	public void initViewData() {
		EmailAddressHIstoryDao dao = new EmailAddressHIstoryDao(getApplicationContext());
		// The user id string is parsed to an int because the DAO keys history by int id;
		// `PaperShareEmailActivity` saves with the same key.
		List<String> temp = dao.selectData(ParseUtils.parseInt(UserInfo.getUserId()));
		for (String string : temp) {
			EmailHisData eiData = new EmailHisData();
			eiData.email = string;
			eiData.isSelect = false;
			mDatas.add(eiData);
		}

		emailHistoryAdapter = new EmailHistoryAdapter();
		mLv.setAdapter(emailHistoryAdapter);
	}

	@Override
	public void initActionBarView(boolean isDefault) {
		super.initActionBarView(isDefault);

		setTitle(R.string.share_add_friend);
		listenBackBtn(null);
		setRightBtn2Text(R.string.email_add_complete);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_right_two) {
			Intent intent = new Intent();
			intent.putStringArrayListExtra("emaildatas", mArray);
			// `PaperShareEmailActivity.onActivityResult` matches this result code and reads the
			// same "emaildatas" key.
			setResult(ShareActivity.RESULT_DBDATA_CODE, intent);
			finish();
		} else if (id == R.id.ll_findemail) {
			// A new popup is built on every tap; keeping it in `popu` lets `initDayOrNight`
			// re-apply dim mode to it later.
			popu = new FindEmailAddressPopu(this);
			popu.EdgetEditText().setHint(R.string.news_sharefriend_email);
			popu.showWindowTop(getTitleView());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
      	// Read before `super.onCreate` so the field is already set for anything the base class
      	// runs during creation.
      	isEnChange = intent.getBooleanExtra("isEnChange", false);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (mDatas.get(position).isSelect) {
			mArray.remove(mDatas.get(position).email);
			mDatas.get(position).isSelect = false;
		} else {
			mArray.add(mDatas.get(position).email);
			mDatas.get(position).isSelect = true;
		}
		emailHistoryAdapter.notifyDataSetChanged();
	}

	public class EmailHisData {
		public String email;
		public boolean isSelect;
	}

	public class EmailHistoryAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		@Override
		public int getCount() {
			return null == mDatas ? 0 : mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return null == mDatas ? null : mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mVh;
			if (convertView == null) {
				// Rows are recycled; the `ViewHolder` stored in the tag saves repeating
				// `findViewById` on reuse.
				convertView = FriendEmailAddressActivity.this.inflate(R.layout.emailhistory_item);
				mVh = new ViewHolder();
				mVh.mCk = (CheckBox) convertView.findViewById(R.id.mcb);
				mVh.mTv = (TextView) convertView.findViewById(R.id.mtv);
				convertView.setTag(mVh);
			} else {
				mVh = (ViewHolder) convertView.getTag();
			}

			final ViewHolder vh = mVh;

			// The listener is re-set on every bind because a recycled row would otherwise keep a
			// listener holding its old `position`.
			mVh.mCk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// By the time `onClick` runs, the `CheckBox` has already toggled itself, so
					// `isChecked` is the new state.
					if (vh.mCk.isChecked()) {
						mArray.add(mDatas.get(position).email);
						mDatas.get(position).isSelect = true;
						vh.mCk.setChecked(true);
					} else {
						mArray.remove(mDatas.get(position).email);
						mDatas.get(position).isSelect = false;
						vh.mCk.setChecked(false);
					}
				}
			});

			// Set after the listener is attached; `setChecked` does not fire an `OnClickListener`,
			// so binding a row never changes `mArray`.
			mVh.mCk.setChecked(mDatas.get(position).isSelect);

			mVh.mTv.setText(mDatas.get(position).email);
			return convertView;
		}
	}

	public class ViewHolder {
		private CheckBox mCk;
		private TextView mTv;
	}
	
	@Override
	public void initDayOrNight(boolean isDayTheme) {
		super.initDayOrNight(isDayTheme);
		// `popu` stays null until the find row has been tapped once.
		if(null!=popu){
			popu.setDimMode();
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
}

package com.huawei.it.xinsheng.bbs.activity.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.huawei.it.xinsheng.bbs.activity.module.CardDetailActivity;
import com.huawei.it.xinsheng.bbs.adapter.PersonaldAdapter;
import com.huawei.it.xinsheng.bbs.bean.PersonalResultObject;
import com.huawei.it.xinsheng.bbs.http.obj.PersonalResultSearch;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.PersonalResult;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.news.util.UserSession;

import java.util.ArrayList;

/**
 * The signed-in user's own list that the side menu opens: their cards (extra whichitem 0),
 * replies (4) or collections (1), from the forum's personal list; a tap opens the card.
 */
public class personalCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final int PAGE_SIZE = 20;

	private ListView listView;
	private final ArrayList<PersonalResult> results = new ArrayList<PersonalResult>();
	private PersonaldAdapter adapter;

	@Override
	protected void initContent(Bundle bundle) {
		listView = new ListView(this);
		setContentView(listView);
	}

	@Override
	protected void initLayout() {
		adapter = new PersonaldAdapter(getLayoutInflater(), results, this, isNightMode() ? "1" : "0");
		listView.setAdapter(adapter);
		final int whichitem = getIntent().getIntExtra("whichitem", 0);
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final PersonalResultObject list = new PersonalResultSearch().getAllPersonalListObj(
						personalCenterActivity.this, UserSession.getUserType(personalCenterActivity.this),
						UserSession.getUid(personalCenterActivity.this), UserSession.getUserKey(personalCenterActivity.this),
						1, PAGE_SIZE, whichitem, UserSession.getMaskId(personalCenterActivity.this));
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (list != null && list.getResultList() != null) {
							results.addAll(list.getResultList());
						}
						adapter.notifyDataSetChanged();
					}
				});
			}
		}).start();
	}

	@Override
	protected void initListeners() {
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PersonalResult item = results.get(position);
		Intent intent = new Intent(this, CardDetailActivity.class);
		intent.putExtra("card_tid", item.getTid());
		intent.putExtra("fid", item.getFid());
		startActivity(intent);
	}
}

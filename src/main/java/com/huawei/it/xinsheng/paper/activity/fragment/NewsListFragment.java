/*
 * Shows one newspaper issue as an expandable list of pages and their articles, under a header with
 * the date, category and first page name. onCreateView builds an adapter over an empty result and
 * calls loadData. loadData either clears the list when there is no network or starts a
 * NewsPaperContentRequest given this fragment. setPrintedStylePaperResult stores a result and an
 * offline flag, then calls updateUi, which rebuilds the adapter, expands every group and builds
 * the header. Tapping an article opens ArticleDetailsActivity with ids from the current result.
 * setMode redraws the list in day or night mode.
 */
package com.huawei.it.xinsheng.paper.activity.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.paper.activity.ArticleDetailsActivity;
import com.huawei.it.xinsheng.paper.adapter.ArticleListAdapter;
import com.huawei.it.xinsheng.paper.bean.NewsPaperArticleResult;
import com.huawei.it.xinsheng.app.paper.bean.NewsPaperContentResult;
import com.huawei.it.xinsheng.app.paper.bean.NewsPaperPageResult;
import com.huawei.it.xinsheng.paper.http.NewsPaperContentRequest;
import com.huawei.it.xinsheng.paper.ui.ArticleListView;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.util.SystemUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机报纸文章阅读整个内容区域的Fragment
 * 
 */
public class NewsListFragment extends Fragment  {
	private ArticleListView articleListView;
	private ProgressBar pro;
	private ArticleListAdapter adapter;
	/**
	 * Starts empty, so the first adapter and getCateId have an object before any request delivers
	 * data.
	 */
	private NewsPaperContentResult result = new NewsPaperContentResult();
	/**
	 * "1" selects the night divider in onCreateView, while setMode treats only "0" as day.
	 */
	private String dis_mode = "0";
	private MainActivity act;
	private TextView cateName;
	/**
	 * Set with each delivered result and passed on to the detail screen.
	 */
	private boolean isOffline;
	private SharedPreferences sp;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the host is a MainActivity; the cast throws otherwise.
		act = (MainActivity) getActivity();
		sp = act.getSharedPreferences("com.huawei.setting",
				Context.MODE_APPEND);
		dis_mode = sp.getString("dis_mode", "0");
		// Fallback arguments hold the uid (-1 if unset) and cell (empty if unset) from the
		// settings preferences; arguments that already exist are left as given.
		if (getArguments() == null) {
			Bundle bundle = new Bundle();
			bundle.putInt("uid", sp.getInt("uid", -1));
			bundle.putString("cell", sp.getString("cell", ""));
			setArguments(bundle);
		}
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_list_layout_paper, null);
		pro = (ProgressBar) view.findViewById(R.id.news_list_pro);
		cateName = (TextView) view.findViewById(R.id.tv_cateName);
		articleListView = (ArticleListView) view
				.findViewById(R.id.news_listview);
		adapter = new ArticleListAdapter(articleListView, act, result,
				getSortId(), dis_mode);
		articleListView.setAdapter(adapter);
		// Removes the default group arrow.
		articleListView.setGroupIndicator(null);
		if (dis_mode.equals("1")) {
			articleListView.setChildDivider(act.getResources().getDrawable(
					R.drawable.night_listview_item_subline_bg_color));
		}
		initListener();
		// 更新Fragment中的内容
		loadData(""); // 首次更新加载默认的数据

		return view;
	}

	public void loadData(String cateId) {
		// When called before onCreate has set act, the activity is taken from xinshengApp.
		if (act == null) {
			act = xinshengApp.getInstance_2().getinstance();
		}
		// Offline path: clears the pages in place, gives the emptied result to the adapter, puts a
		// blank header and empty category name, and shows a toast; no request is sent.
		if (!SystemUtils.isNetworkConnected(act)) {
			result.getPageResults().clear();
			adapter.changeData(result, getSortId(), result.getCateId() + ""); // 清空数据
			articleListView.setHeaderView(new View(act));
			cateName.setText("");
			Toast.makeText(act, "网络异常", Toast.LENGTH_SHORT).show();
		} else {
			// The request gets this fragment and the category id; onCreateView sends an empty id
			// for the first load.
			NewsPaperContentRequest request = new NewsPaperContentRequest(this,
					getSortId() + "", cateId);
			request.requestNewsPaperContentResult();
		}

	}

	private int getSortId() {
		// Stays -1 when the fragment is detached or its host is another activity type.
		int sortId = -1;
		if (getActivity() != null && getActivity() instanceof MainActivity) {
			sortId = ((MainActivity) (getActivity())).getSortId();
		}
		return sortId;
	}

	/**
	 * 设置手机报纸内容阅读列表对应的内容对象
	 * 
	 * @param result
	 *            手机报纸内容阅读列表对应的内容对象
	 */
	public void setPrintedStylePaperResult(NewsPaperContentResult result,
			boolean isOffline) {
		this.isOffline = isOffline;
		this.result = result;
		updateUi();
	}

	public void showPro() {
		pro.setVisibility(View.VISIBLE);
	}

	public void hidePro() {
		pro.setVisibility(View.GONE);
	}

	/**
	 * 获取当前显示列表对应的一级类目ID
	 * 
	 * @return 一级类目ID
	 */
	public int getCateId() {
		return result.getCateId();
	}

	public void updateUi() {
		// A result with no pages leaves the current list and header as they are.
		if (result.getPageResults() == null || result.getPageResults().size() <= 0) {
			return;
		}
		cateName.setText(result.getCreateDate()+"  "+result.getCateName());
		// The old header is dropped before the adapter is replaced.
		articleListView.setHeaderView(null);
		adapter = new ArticleListAdapter(articleListView, act, result,
				getSortId(), dis_mode);
		articleListView.setAdapter(adapter);
		for (int i = 0; i < result.getPageResults().size(); i++) { // 初始化展现所有群组
			articleListView.expandGroup(i);
		}

		View convertView = LayoutInflater.from(act).inflate(
				R.layout.news_list_group_layout_paper, null);
		TextView groupTv = (TextView) convertView
				.findViewById(R.id.news_list_group);
		TextView appendTv = (TextView) convertView
				.findViewById(R.id.append_text);
		ImageView underLine = (ImageView) convertView
				.findViewById(R.id.news_list_underline);
		// The header uses only the first page's name.
		String pageName = ((NewsPaperPageResult) result.getPageResults().get(0)).getPageName();
		// matches() needs the whole name to be digits: "12" takes the else branch with 20sp plain
		// text plus the extra text and underline image, while "Sports" gets 16sp underlined text
		// with both hidden.
		Pattern pattern = Pattern.compile("[0-9]*");
		Matcher isNum = pattern.matcher(pageName);
		if (!isNum.matches()) {
			groupTv.setTextSize(16);
			appendTv.setVisibility(View.GONE);
			underLine.setVisibility(View.GONE);
			SpannableString textSpan = new SpannableString(pageName);
			textSpan.setSpan(new UnderlineSpan(), 0, textSpan.length(),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			groupTv.setText(textSpan);
		} else {
			appendTv.setVisibility(View.VISIBLE);
			underLine.setVisibility(View.VISIBLE);
			groupTv.setTextSize(20);
			groupTv.setText(pageName);
		}

		articleListView.setState(-1);
		articleListView.setHeaderView(convertView);

	}

	public void initListener() {
		articleListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// 点击阅读列表中的文章时跳到文章详情界面进行阅读
				// 需要传递的信息：cateId、sortId、infoId、userId(可以为空)、isOffline（是否为离线状态阅读）
				Object childObj = adapter.getChild(groupPosition, childPosition);
				// Each child must be a NewsPaperArticleResult, or the cast throws
				// ClassCastException.
				int infoId = ((NewsPaperArticleResult) childObj).getInfoIdNumber();
				String userId = act.getUserName();
				// An empty or null user name is sent as "0".
				if (StringUtils.isEmptyOrNull(userId)) {
					userId = "0";
				}
				Intent intent = new Intent(getActivity(),
						ArticleDetailsActivity.class);
				intent.putExtra("cateId", result.getCateId());
				intent.putExtra("sortId", result.getSortId());
				intent.putExtra("infoId", infoId);
				intent.putExtra("userId", userId);
				intent.putExtra("isOffline", isOffline);
				startActivity(intent);
				// Returning false leaves the click unconsumed, so the list's default child
				// handling still runs.
				return false;
			}
		});
	}

	public void setMode(String dis_mode) {
		this.dis_mode = dis_mode;
		// While act is unset only the field changes and no view is touched.
		if (act != null) {
			// Only "0" selects the day divider; every other value uses the night drawable.
			if (dis_mode.equals("0")) {
				articleListView.setChildDivider(act.getResources()
						.getDrawable(R.color.card_detail_divider_bg));

			} else {
				articleListView.setChildDivider(act.getResources().getDrawable(
						R.drawable.night_listview_item_subline_bg_color));
			}
			// The new adapter carries the mode, and every group is expanded again on it, as in
			// updateUi.
			adapter = new ArticleListAdapter(articleListView, act, result,
					getSortId(), dis_mode);
			articleListView.setAdapter(adapter);
			for (int i = 0; i < result.getPageResults().size(); i++) { // 初始化展现所有群组
				articleListView.expandGroup(i);
			}
		}

	}
}

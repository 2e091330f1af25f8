/*
 * Shows one reading category under a themed title bar. The title bar has back, bookshelf and
 * search buttons, and a tappable title that opens a two-column theme popup. sortId selects the
 * fragment in the container: 0 gives AttentionFragment, 1 to 4 give NewsPaperFragment, and any
 * other id gives BookFragment, each tagged for later lookup. On first launch the id and name come
 * from the intent and the theme list is built from the "bookInfos" extra. After recreation all
 * three come from the saved state. Picking another theme swaps the fragment. Skin mode "1"
 * switches the title bar, popup and fragments to night resources.
 */
package com.huawei.it.xinsheng.paper.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.main.activity.NewSearchActivity;
import com.huawei.it.xinsheng.main.base.BaseActivity;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.paper.bean.BookResult;
import com.huawei.it.xinsheng.xscomponent.utility.CResoure;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.BaseThemeResult;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.OnShowAndDismissListener;
import com.huawei.it.xinsheng.xscomponent.widget.popupwindow.SingleThemePopupWindow;

import java.util.ArrayList;

/**
 * 列表
 */
@SuppressLint("NewApi")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class ArticleListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, OnShowAndDismissListener {
    /**
     * The title bar views are assigned in applyTitleBarTheme. updateOverlay and the popup
     * callbacks depend on them being bound first.
     */
    private TextView titleView;
    private Button leftButton;
    private Button rightButton;
    private Button rightTwoButton;
    private View titleBarView;
    /**sort title*/
    private String sortName;
    /**
     * A saved or default value of −1 means no id was saved, which sends onCreate down the intent
     * path.
     */
    private int sortId = -1;
    /**SingleThemePopupWindow*/
    private SingleThemePopupWindow themePopup;
    /**
     * "1" selects the night resources. Every other value, including empty, selects the day set.
     */
    private String skinMode = ""; // 当前模式样式
    private ArrayList<BaseThemeResult> themeResults = new ArrayList<>();
    /**sort filter*/
    private String sortFilter = "";
    /**
     * The query keys in these fields and sortFilter are reset to empty whenever a different theme
     * is picked.
     */
    private String subSortKey;
    private String pageKey;
    /**请求数据环境*/
	private String dataMode = "online";
	/**需要刷新数据标识*/
	private boolean pendingRefresh = false;
	private String schemeUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// State is restored before super.onCreate, so themeResults, skinMode and sortName are
		// ready for the title bar and popup setup that read them.
		if (savedInstanceState != null && savedInstanceState.getInt("currentSortId",-1)!=-1) {
			sortId = savedInstanceState.getInt("currentSortId");
			sortName = savedInstanceState.getString("sortName");
			themeResults=(ArrayList<BaseThemeResult>) savedInstanceState.getSerializable("sortData");
		} else {
			// With no "sortId" extra, the id defaults to 1, which selects the newspaper fragment.
			sortId = getIntent().getIntExtra("sortId", 1);
			sortName = getIntent().getStringExtra("sortName");
			ArrayList<BookResult> bookResults=(ArrayList<BookResult>) getIntent().getSerializableExtra("bookInfos");
			// Only BaseThemeResult entries are kept, and each is flagged as current when its
			// parsed theme id equals sortId. For example, with sortId 3 and ids "1" and "3", only
			// the second entry is flagged.
			for(BookResult bookResult:bookResults){
				if(bookResult instanceof BaseThemeResult){
					if(Integer.parseInt(bookResult.getThemeId())==sortId) {
						bookResult.setCurrentTheme(true);
					} else {
						bookResult.setCurrentTheme(false);
					}
					themeResults.add(bookResult);
				}
			}
		}
		skinMode = ToastUtil.loadDisplayMode(this);
		super.onCreate(savedInstanceState);
		// 读取scheme
		readSchemeUrl();
		Bundle bundle = new Bundle();
		// Whichever fragment is chosen gets the same "bookInfos" extra as its arguments.
		bundle.putSerializable("bookInfos",getIntent().getSerializableExtra("bookInfos"));
		// On recreation the FragmentManager restores the earlier fragment itself. Adding another
		// one here would stack a second fragment in the container.
		if (savedInstanceState == null || savedInstanceState.getInt("currentSortId",-1)==-1) {
			switch (sortId) {
			case 0: // 关注
				AttentionFragment attentionFragment = new AttentionFragment();
				attentionFragment.setArguments(bundle);
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, attentionFragment, "uAttention").commit();
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				NewsPaperFragment newsPaperFragment = new NewsPaperFragment();
                newsPaperFragment.setArguments(bundle);
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, newsPaperFragment, "newsPaper").commit();
				break;
			default:
				BookFragment bookFragment = new BookFragment();
				bookFragment.setArguments(bundle);
				getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, bookFragment, "book").commit();
				break;
			}
			// title的字体变化
			if (sortId == 4) {
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			} else {
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			}
		}
	}

	/**
	 * 读取scheme
	 */
	private void readSchemeUrl() {
		schemeUrl = getIntent().getStringExtra("schemeUrl");
	}

	/**
	 * scheme跳转时执行初始化
	 * 
	 * @return 是否由scheme启动
	 */
	private boolean handleSchemeUrl() {
		// Returns true only for a non-empty schemeUrl, and in that case also asks the app to run
		// its delayed initialisation for this activity.
		boolean isSchemeState = true;
		if (!TextUtils.isEmpty(schemeUrl)) {
			isSchemeState = true;
			XinshengApp.getInstance().postDelayedInit(this);

		} else {
			isSchemeState = false;
		}
		return isSchemeState;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// These keys match the ones onCreate reads back, and "currentSortId" is always written.
		outState.putInt("currentSortId", sortId);
		outState.putString("sortName", sortName);
		outState.putSerializable("sortData", themeResults);
	}

	/**
	 * 标题栏布局
	 */
	@Override
	protected int getTitleBarLayout() {
		return CResoure.getLayoutId(this, "title_bar");
	}

    /**
     * 刷新fragment的显示模式
     */
    private void refreshFragments() {
        // Each fragment type is looked up by its tag, so only the one currently attached receives
        // the new mode.
        Fragment newsPaperFragment = getSupportFragmentManager().findFragmentByTag("newsPaper");
        if (newsPaperFragment != null && newsPaperFragment instanceof NewsPaperFragment) {
            ((NewsPaperFragment) newsPaperFragment).setSkinMode(skinMode);

        }
		Fragment newsFragment = getSupportFragmentManager().findFragmentByTag("book");
        if (newsFragment != null && newsFragment instanceof BookFragment) {
			((BookFragment) newsFragment).setSkinMode(skinMode);
        }
        Fragment attentionFragment = getSupportFragmentManager().findFragmentByTag("uAttention");
        if (attentionFragment != null && attentionFragment instanceof AttentionFragment) {
            ((AttentionFragment) attentionFragment).setSkinMode(skinMode);
        }
    }


	/**
	 * 显示标题栏
	 */
	@Override
	protected boolean hasTitleBar() {
		return true;
	}

	/**
	 * 皮肤切换
	 */
	@Override
	protected void applyTitleBarTheme(boolean night) {
		// The resources are chosen from the stored display mode, not from the night argument. The
		// night argument only goes to the superclass.
		super.applyTitleBarTheme(night);
        skinMode = ToastUtil.readDisplayMode(this);
        titleView = (TextView) getCustomTitleView().findViewById(R.id.tvw_title);
		leftButton = (Button) getCustomTitleView().findViewById(R.id.btn_left);
		rightButton = (Button) getCustomTitleView().findViewById(R.id.btn_right);
		rightTwoButton = (Button) getCustomTitleView().findViewById(R.id.btn_right_two);
        titleBarView = getCustomTitleView().findViewById(R.id.lly_title);
		ImageView domainIv=(ImageView)getCustomTitleView().findViewById(R.id.ivw_title_state);
		domainIv.setVisibility(View.GONE);

		// The day backgrounds are applied first and then set again by the branch below, so night
		// mode overrides them.
		leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector"));
		rightButton.setBackgroundResource(skinManager.getSkinDrawableId("my_news_paper_selector"));
		rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_search_paper_selector"));
        // 注册
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		rightTwoButton.setOnClickListener(this);
        // Tapping the whole title area opens the theme popup (see onClick).
        titleBarView.setOnClickListener(this);

		// 设置默认标题
		titleView.setText(sortName);
        if (skinMode.equals("1")) {
            // 标题栏左右的图标
            leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_night_selector"));
            rightButton.setBackgroundResource(skinManager.getSkinDrawableId("my_news_paper_night_selector"));
            rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("title_night_search_button_selector"));
            titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
            Drawable drawableDown = getResources().getDrawable(skinManager.getSkinDrawableId("img_night_down"));
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableDown, null);
            getCustomTitleView().findViewById(R.id.rly_title_bar).setBackgroundResource(skinManager.getSkinDrawableId("header_bg_night"));
        } else {

            leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector"));
            rightButton.setBackgroundResource(skinManager.getSkinDrawableId("my_news_paper_selector"));
            rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_search_paper_selector"));
            titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
            Drawable drawableDown = getResources().getDrawable(skinManager.getSkinDrawableId("img_down"));
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableDown, null);
            getCustomTitleView().findViewById(R.id.rly_title_bar).setBackgroundResource(skinManager.getSkinDrawableId("header_bg"));
        }
	}

	@Override
	protected void initLayout() {
	}

	@Override
	protected void initListeners() {

	}

    @Override
    protected void initContent(Bundle savedInstanceState) {
        // The popup is anchored to the custom title view, shows two columns and is themed with the
        // current skinMode. Its items are themeResults in the same order, which lets onItemClick
        // index that list by position.
        themePopup = new SingleThemePopupWindow(this, getCustomTitleView());
        themePopup.setColumnNum(2);
        themePopup.initPopupWindow(skinMode);
        themePopup.setOnItemClick(this);
        themePopup.setShowAndDismissListener(this);
        themePopup.setData(themeResults);
		setContentView(R.layout.paper_article_list_layout);
    }

	@Override
	public void onShow(View clickView) {
		// While the popup is open, the title's arrow points up. The 3 dp padding becomes 6 px at
		// density 2.
		if ("1".equals(skinMode)) {
			Drawable drawableUp = getResources().getDrawable(skinManager.getSkinDrawableId("img_night_up"));
			titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableUp, null);
		} else {
			Drawable drawableUp = getResources().getDrawable(skinManager.getSkinDrawableId("img_up"));
			titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableUp, null);
		}
        titleView.setCompoundDrawablePadding((int) (3 * getResources().getDisplayMetrics().density));
	}

	@Override
	public void onDismiss(View clickView) {
		// On dismissal the arrow returns to the down icon that matches the current mode.
		if ("1".equals(skinMode)) {
			Drawable drawableUp = getResources().getDrawable(skinManager.getSkinDrawableId("img_night_down"));
			titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableUp, null);
		} else {
			Drawable drawableUp = getResources().getDrawable(skinManager.getSkinDrawableId("img_down"));
			titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableUp, null);
		}
        titleView.setCompoundDrawablePadding((int) (3 * getResources().getDisplayMetrics().density));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// sortName is updated even when the same theme is chosen again. The current flags set in
		// onCreate are not touched here.
		String themeId = themeResults.get(position).getThemeId();
		sortName = themeResults.get(position).getThemeName();
		// Picking the current theme only closes the popup and leaves the fragment and title alone.
		if (sortId == Integer.parseInt(themeId)) {
			themePopup.dismiss();
		} else {
			// 切换的时候 设置相关查询参数为默认值
			sortId = Integer.parseInt(themeId);
			sortFilter = "";
			pageKey = "";
			subSortKey = "";
			setSwipeBackEnabled(true);// 开启滑动返回
			Bundle bundle = new Bundle();
			bundle.putSerializable("bookInfos",getIntent().getSerializableExtra("bookInfos"));
			// 替换fragment
			switch (sortId) {
			case 0: // 关注
				AttentionFragment attentionFragment = new AttentionFragment();
				attentionFragment.setArguments(bundle);
				// replace removes the fragment already in the container. Its tag lets
				// refreshFragments find the new one later.
				getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, attentionFragment, "uAttention").commit();
				break;
			case 1:
			case 2:
			case 3:
			case 4:
				NewsPaperFragment newsPaperFragment = new NewsPaperFragment();
				newsPaperFragment.setArguments(bundle);
				getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, newsPaperFragment, "newsPaper").commit();
				break;
			default:
				BookFragment bookFragment = new BookFragment();
				bookFragment.setArguments(bundle);
				getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, bookFragment, "book").commit();
				break;
			}

			// title的字体变化
			if (sortId == 4) {
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			} else {
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
			}
			titleView.setText(sortName);

			themePopup.dismiss();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			// A scheme launch keeps the activity open, because handleSchemeUrl runs the delayed
			// app initialisation instead. Otherwise the button finishes the activity.
			if (!handleSchemeUrl()) {
				// 返回
				ArticleListActivity.this.finish();
			}
			break;
		case R.id.btn_right:
			// 我的资源
			Intent bookShelfIntent  = new Intent(ArticleListActivity.this, MyBookShelfActivity.class);
			// The bookshelf screen receives sortId as an int, but the search screen below receives
			// it as a string.
			bookShelfIntent.putExtra("sortId",sortId);
			bookShelfIntent.putExtra("bookInfos",getIntent().getSerializableExtra("bookInfos"));
			startActivity(bookShelfIntent);
			break;
		case R.id.btn_right_two:
			// 搜索
			Intent searchIntent = new Intent(ArticleListActivity.this, NewSearchActivity.class);
			// 搜索分类
			searchIntent.putExtra("typeName", "2");
			// 搜索sortid
			searchIntent.putExtra("sortId", sortId+"");
			startActivity(searchIntent);
			break;
		case R.id.lly_title:
			// 点击标题事件
			themePopup.showAtLocation(getCustomTitleView());
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the flag is set, the container is replaced with a NewsPaperFragment that has no
		// arguments, and the flag is cleared so this happens only once.
		if (pendingRefresh) {
			getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, new NewsPaperFragment(), "newsPaper").commit();
			pendingRefresh = false;
		}
	}

    public int getSortId() {
        return sortId;
    }

    public String getSkinMode() {
        return skinMode;
    }

    public String getSortName() {
        return sortName;
    }

    @Override
    protected void updateOverlay(boolean night) {
        // Reapplies the same day or night title bar resources as applyTitleBarTheme, and also
        // passes the mode to the popup and the attached fragment. It uses the title views bound by
        // applyTitleBarTheme, so that method must have run first.
        super.updateOverlay(night);
        skinMode = ToastUtil.readDisplayMode(this);
        if (themePopup != null) {
            themePopup.setMode(skinMode);
        }
        refreshFragments();
        if ("1".equals(skinMode)) {
            leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_night_selector"));
            rightButton.setBackgroundResource(skinManager.getSkinDrawableId("my_news_paper_night_selector"));
            rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("title_night_search_button_selector"));
            titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("night_dark_black")));
            Drawable drawableDown = getResources().getDrawable(skinManager.getSkinDrawableId("img_night_down"));
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableDown, null);

            getCustomTitleView().findViewById(R.id.rly_title_bar).setBackgroundResource(skinManager.getSkinDrawableId("header_bg_night"));
        } else {

            leftButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_back_selector"));
            rightButton.setBackgroundResource(skinManager.getSkinDrawableId("my_news_paper_selector"));
            rightTwoButton.setBackgroundResource(skinManager.getSkinDrawableId("title_button_search_paper_selector"));
            titleView.setTextColor(getResources().getColor(skinManager.getSkinTextId("title_center_color")));
            Drawable drawableDown = getResources().getDrawable(skinManager.getSkinDrawableId("img_down"));
            titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, drawableDown, null);

            getCustomTitleView().findViewById(R.id.rly_title_bar).setBackgroundResource(skinManager.getSkinDrawableId("header_bg"));
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The result of handleSchemeUrl is ignored here. The key still goes on to the superclass,
		// so the default back handling runs in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			handleSchemeUrl();
		}
		return super.onKeyDown(keyCode, event);
	}
}

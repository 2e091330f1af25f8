/*
 * Shows a two-tab pager of paper content, a news list page and a printed-style page, and reacts to
 * in-app broadcasts that switch site, change day or night mode, or deliver online and offline data
 * choices. PaperPagerAdapter builds the child fragment list in its constructor and shares it
 * through mFragments with MyReceiver, while titleList holds the tab titles at matching indices.
 * The receiver is registered in onCreate and unregistered in onDestroy; it edits both lists,
 * recolors the tab strip and forwards load requests to the child fragments. Offline data comes
 * from a data.json file, and a zip archive is extracted first when that file is missing.
 */
package com.huawei.it.xinsheng.paper.activity.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.interfaces.OnLeftViewDataListener;
import com.huawei.it.xinsheng.paper.activity.LastNewsPapersActivity;
import com.huawei.it.xinsheng.app.paper.bean.NewsPaperContentResult;
import com.huawei.it.xinsheng.app.paper.bean.PrintedStylePaperResult;
import com.huawei.it.xinsheng.paper.util.JasonParser;
import com.huawei.it.xinsheng.util.MyLog;
import com.huawei.it.xinsheng.xscomponent.activity.fragment.XSSherlockFragment;
import com.huawei.hae.mcloud.rt.utils.FileUtils;
import com.huawei.it.xinsheng.lib.publics.widget.viewpagerindecator.CustomPagerSlidingTabScrip;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.LinkedList;

/**
 * 报纸fragment
 */
@SuppressLint("ValidFragment")
public class PaperFragment extends XSSherlockFragment implements View.OnClickListener,
        OnLeftViewDataListener
{

    /**
     * Inflated in getCreateView and used by initView to find every child view, so getCreateView
     * has to run before initView.
     */
    private View mainView = null;// 主界面

    private ViewPager mViewPager;// viewPager滑动容器

    private CustomPagerSlidingTabScrip mPagerSlidingTabStrip;// 分页Tab标签

    /**
     * Tab titles in the same order as mFragments. getPageTitle indexes this list by pager
     * position, so controllTab always removes or adds index 1 in both lists together.
     */
    private LinkedList<String> titleList = new LinkedList<String>();// 填充viewPager的标题集合

    /**
     * Created and registered in onCreate, then unregistered in onDestroy through the same context.
     */
    private MyReceiver mReceiver;

    /**
     * The host activity, captured in onCreate. It is used to register the receiver, read
     * preferences and show toasts.
     */
    private Context context;

    private TextView tvw_paper_magazine;

    private View viewLine;

    private RelativeLayout layout;

    /**
     * Display mode: "1" selects night colors and any other value day colors. It is read from
     * preferences in onCreate and overwritten by mode broadcasts.
     */
    private String dis_mode = "";

    /**
     * Created in setAdapter. The receiver calls notifyDataSetChanged on it after editing the
     * lists, so a site-switch broadcast relies on setAdapter having already run.
     */
    private PaperPagerAdapter mAdapter = null;

    /**
     * Set through paramChanger and mapped to a title in getModuleTitleName. Its empty start value
     * matches none of the keys there.
     */
    private String fragmentType = "";

    /**
     * Child pages created by PaperPagerAdapter's constructor. Index 0 is always cast to
     * NewsListFragment, and index 1, when present, to PrintedStylePaperFragment.
     */
    private LinkedList<Fragment> mFragments = null;

    private View filter_indicator = null;

    /**
     * Either "online" or "offline", set by loadOnlineData and loadOfflineData. A "delete" callback
     * reads it to decide whether the news list must be reloaded from the network.
     */
    private String dataType = "online";// 记录状态：离线和线上

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        context = getActivity();
        mReceiver = new MyReceiver();
        // The receiver listens for three action strings, and handleIntent branches on which one
        // arrived.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.it.xinsheng.paper.activity.LastNewsPapersActivity");
        filter.addAction("com.huawei.it.xinsheng.paper.activity.fragment.PaperFragment");
        filter.addAction("com.huawei.it.xinsheng.paper.activity.fragement.LeftListFragment");
        // RECEIVER_NOT_EXPORTED restricts the receiver to broadcasts sent from within this app.
        ContextCompat.registerReceiver(context, mReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // When the preference is missing it defaults to "0", so day colors are used.
        dis_mode = context.getSharedPreferences("com.huawei.setting",
                Context.MODE_APPEND).getString("dis_mode", "0");
    }

    @Override
    protected View getCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        mainView = inflater.inflate(R.layout.paper_main_layout, container, false);
        return mainView;
    }

    @Override
    protected void initView()
    {
        // 获取视图控件
        mViewPager = (ViewPager) mainView.findViewById(R.id.viewpager);
        // Keeps one page on each side alive, so with two tabs both child fragments stay created.
        mViewPager.setOffscreenPageLimit(1);
        mPagerSlidingTabStrip = (CustomPagerSlidingTabScrip) mainView.findViewById(R.id.pagertab);
        tvw_paper_magazine = (TextView) mainView.findViewById(R.id.tvw_befour_magazine);
        viewLine = (View) mainView.findViewById(R.id.view_line);
        layout = (RelativeLayout) mainView.findViewById(R.id.btn_wrapper);

        // 设置标签
        setTitles();

        // 设置标签容器的上下内边距
        float density = getResources().getDisplayMetrics().density;
        // The strip's first child is the LinearLayout holding one TextView per tab. A padding of
        // 7.5 dp becomes pixels through density and is truncated by the int cast: density 2.0
        // gives 15 px, and density 1.5 gives 11.25, cast to 11.
        LinearLayout ll = (LinearLayout) mPagerSlidingTabStrip.getChildAt(0);// 标签容器
        ll.setPadding(0, (int) (density * 7.5), 0, (int) (density * 7.5));
        filter_indicator = mainView.findViewById(R.id.filter_indicator);
        mPagerSlidingTabStrip.setUnderlineHeight(2);
        // Sets the starting colors from the dis_mode read in onCreate. setDayorNightUI makes
        // similar choices when later broadcasts arrive.
        if ("1".equals(dis_mode))
        {
            mViewPager.setBackgroundResource(R.color.night);
            mPagerSlidingTabStrip.setBackgroundResource(R.color.night);
            mPagerSlidingTabStrip.setTextColorResource(R.color.night_dark_black);

            mPagerSlidingTabStrip.setUnderlineColorResource(R.color.night_tab_subline);
            viewLine.setBackgroundResource(R.color.night_tab_subline);
            filter_indicator.setBackgroundResource(R.color.night_tab_subline);
            layout.setBackgroundResource(R.color.night);
        }
        else
        {
            mViewPager.setBackgroundResource(R.color.white);
            mPagerSlidingTabStrip.setBackgroundResource(R.color.white);
            mPagerSlidingTabStrip.setTextColorResource(R.color.paper_tab_color);

            mPagerSlidingTabStrip.setUnderlineColorResource(R.color.indicatior_underline_color);
            viewLine.setBackgroundResource(R.color.tab_indicator_color);
            filter_indicator.setBackgroundResource(R.color.tab_indicator_color);
            layout.setBackgroundResource(R.color.white);
        }
    }

    @Override
    protected void initListener()
    {
        // 绑定滑动事件
        mPagerSlidingTabStrip.setOnPageChangeListener(new PageChangeListener());
        // onClick handles only this view's id; the default case ignores anything else.
        tvw_paper_magazine.setOnClickListener(this);
    }

    @Override
    protected void setAdapter()
    {
        // Constructing the adapter also fills mFragments. It uses the activity's fragment manager.
        mAdapter = new PaperPagerAdapter(getActivity().getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);

        // 绑定ViewPager
        mPagerSlidingTabStrip.setViewPager(mViewPager);

        // The first tab starts out with the selected color because page 0 is the opening page.
        // After that, PageChangeListener recolors the tabs whenever the page changes.
        LinearLayout ll = (LinearLayout) mPagerSlidingTabStrip.getChildAt(0);
        TextView tvw = (TextView) (ll.getChildAt(0));
        tvw.setTextColor(getResources().getColorStateList(R.color.tab_text_color_selected));

        mViewPager.setCurrentItem(0);
    }

    @Override
    protected Object getInitData()
    {
        // No data is prepared up front, and loadViewData is empty. Content arrives through
        // broadcasts handled by MyReceiver and through the child fragments.
        return null;
    }

    @Override
    protected void loadViewData()
    {}

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.tvw_befour_magazine:
                // Opens the earlier-issues screen with the current site's sortId, which is -1 when
                // the host is not MainActivity.
                Intent intent = new Intent(getActivity(), LastNewsPapersActivity.class);
                intent.putExtra("sortId", getSortId());
                startActivity(intent);
                break;

            default:
                break;
        }
    }

    /**
     * 获取当前站点sortId
     * 
     * @return
     */

    private int getSortId()
    {
        // -1 is the result when the fragment is detached or hosted elsewhere. Since -1 is not 4,
        // controllTab and controllLauguage treat that case like any site other than 4.
        int sortId = -1;
        if (getActivity() != null && getActivity() instanceof MainActivity)
        {
            sortId = ((MainActivity) getActivity()).getSortId();
        }
        return sortId;
    }

    // 设置头标题
    private void setTitles()
    {
        // The order must match initFragmentData: the news list title comes first, then the
        // printed-style title.
        titleList.add(getString(R.string.paper_current_magazine));
        titleList.add(getString(R.string.paper_publise_magazine));
    }

    /**
     * 内部类
     */
    public class MyReceiver extends BroadcastReceiver
    {

        @Override
        public void onReceive(Context context, Intent intent)
        {
            try
            {
                // Any exception from handling the broadcast is logged here rather than leaving
                // onReceive. That includes a failed cast or a NumberFormatException from parsing
                // cateId.
                handleIntent(intent);
            }
            catch (Exception e)
            {
                MyLog.e("PaperFragment", "MyReceiver:onReceive ERROR---->>>" + e.toString());
                e.printStackTrace();
            }
        }

        /**
         * 设置标签个数
         */
        private void controllTab()
        {
            // Site 4 shows only the news list tab, so the printed-style entry at index 1 is
            // removed from both lists. Other sites get that tab back whenever just one page
            // remains.
            if (getSortId() == 4)// 修改tab个数
            {
                if (mFragments.size() > 1)// 删除打印样报
                {
                    // Both sizes are checked so the lists are trimmed only while each still has a
                    // second entry.
                    if (titleList.size() > 1 && mFragments.size() > 1)
                    {
                        titleList.remove(1);
                        mFragments.remove(1);
                        mAdapter.notifyDataSetChanged();
                        // Reattaching the adapter makes the ViewPager rebuild its pages.
                        // setViewPager then rebuilds the tab views from getPageTitle for the new
                        // count.
                        mViewPager.setAdapter(mAdapter);
                        mPagerSlidingTabStrip.setViewPager(mViewPager);
                    }
                }
            }
            else
            {
                if (mFragments.size() == 1)// 添加打印样报
                {
                    // 添加Tab
                    titleList.add(getString(R.string.paper_publise_magazine));
                    // A fresh PrintedStylePaperFragment replaces the one removed earlier, and it
                    // holds no data until the next load reaches it.
                    mFragments.add(new PrintedStylePaperFragment());
                    mAdapter.notifyDataSetChanged();
                    mViewPager.setAdapter(mAdapter);
                    mPagerSlidingTabStrip.setViewPager(mViewPager);
                }
            }
        }

        /**
         * 读取离线数据
         * 
         * @param dirName
         * @param fileName
         */
        private void loadOfflineData(final String dirName, final String fileName)
        {
            // Set before reading, so a later "delete" callback sees that offline content is on
            // screen.
            dataType = "offline";
            NewsListFragment currentFragment1 = (NewsListFragment) mFragments.get(0);

            PrintedStylePaperFragment currentFragment2 = null;
            if (mFragments.size() > 1)
            {
                currentFragment2 = (PrintedStylePaperFragment) mFragments.get(1);
            }

            final NewsPaperContentResult newsResult = new NewsPaperContentResult();
            final PrintedStylePaperResult printedResult = new PrintedStylePaperResult();

            // The progress indicator wraps a read that runs on the thread delivering the
            // broadcast, so hidePro is called only after parsing ends.
            currentFragment1.showPro();

            // Fills both result objects in place. If reading or extraction fails, they stay
            // freshly constructed and are still handed to the pages.
            readOfflineData(dirName, fileName, newsResult, printedResult);

            currentFragment1.hidePro();

            currentFragment1.setPrintedStylePaperResult(newsResult, true);
            // The printed-style page is updated only when it exists and the site is not 4, the
            // site whose layout drops that tab.
            if (null != currentFragment2 && getSortId() != 4)
            {
                currentFragment2.setPrintedStylePaperResult(printedResult, true);
            }
        }

        /**
         * 读取线上数据
         * 
         * @param cateId
         */
        private void loadOnlineData(String cateId)
        {
            dataType = "online";
            NewsListFragment currentFragment1 = (NewsListFragment) mFragments.get(0);

            PrintedStylePaperFragment currentFragment2 = null;
            if (mFragments.size() > 1)
            {
                currentFragment2 = (PrintedStylePaperFragment) mFragments.get(1);
            }

            // Each page fetches data for cateId on its own; the navigation switch passes an empty
            // string here.
            currentFragment1.loadData(cateId);
            if (null != currentFragment2)
            {
                currentFragment2.loadData(cateId);
            }
        }

        /**
         * 切换国际化语言
         */
        private void controllLauguage()
        {
            // Only the first tab's text changes: site 4 gets the English title, every other site
            // the default one.
            LinearLayout ll = (LinearLayout) mPagerSlidingTabStrip.getChildAt(0);// 标签容器
            if (getSortId() == 4)
            {
                ((TextView) (ll.getChildAt(0)))
                        .setText(getString(R.string.paper_current_magazine_en));
            }
            else
            {
                ((TextView) (ll.getChildAt(0))).setText(getString(R.string.paper_current_magazine));
            }
        }

        private void handleIntent(Intent intent)
        {
            if (intent != null)
            {
                String broadCastAction = intent.getAction();
                // Intents without an action are ignored.
                if (null != broadCastAction)
                {
                    if ("com.huawei.it.xinsheng.paper.activity.fragement.LeftListFragment"
                            .equals(broadCastAction))// 切换导航接收的广播
                    {
                        // If the dis_mode extra is missing, the mode falls back to "0" and none of
                        // the tab, language, color or reload steps run. Only a present extra
                        // triggers the full refresh.
                        dis_mode = intent.getStringExtra("dis_mode");// "0"是白天模式，"1"是黑暗模式
                        if (null == dis_mode)
                        {
                            dis_mode = "0";
                        }
                        else
                        {
                            // Returns to page 0, which exists for every tab count, before
                            // controllTab may remove page 1. controllLauguage and setDayorNightUI
                            // run afterwards because they read the tab views that controllTab may
                            // have rebuilt.
                            mViewPager.setCurrentItem(0);

                            // 修改tab个数
                            controllTab();

                            // 国际化
                            controllLauguage();

                            // 修改白天与黑夜模式
                            setDayorNightUI();
                            // 加载数据
                            loadOnlineData("");
                        }
                    }
                    else if ("com.huawei.it.xinsheng.paper.activity.LastNewsPapersActivity"
                            .equals(broadCastAction))// 离线、线上 接口回调
                    {
                        mViewPager.setCurrentItem(0);

                        // "action" distinguishes an update from a delete, "type" says online or
                        // offline, and "cateId" is the category as a numeric string.
                        String action = intent.getStringExtra("action");// 返回操作记录
                        String type = intent.getStringExtra("type");// 返回线上或离线类型
                        String cateId = intent.getStringExtra("cateId");// 版块id
                        // A callback without a type is dropped, and an online callback without
                        // cateId is dropped too.
                        if (null == type)
                        {
                            return;
                        }

                        if ("online".equals(type))
                        {
                            if (null == cateId)
                            {
                                return;
                            }

                            // "update" always reloads from the network.
                            if ("update".equals(action))
                            {
                                loadOnlineData(cateId);
                            }
                            else if ("delete".equals(action))
                            {
                                // "delete" reloads only while offline data for the same category
                                // is showing. For example, with offline category 12 on screen, a
                                // delete for "12" reloads online data, while "7" changes nothing.
                                if ("offline".equals(dataType))
                                {
                                    NewsListFragment currentFragment = (NewsListFragment) mFragments
                                            .get(0);
                                    int currentCateId = currentFragment.getCateId();
                                    if (Integer.parseInt(cateId) == currentCateId)
                                    {
                                        loadOnlineData(cateId);
                                    }
                                }
                            }
                        }
                        else if ("offline".equals(type))
                        {
                            // dirName is joined directly with "data.json" when the file is read,
                            // so it is expected to end with a path separator.
                            String dirName = intent.getStringExtra("dirName");// 离线数据的文件夹路径
                            String fileName = intent.getStringExtra("fileName");// 离线数据的压缩包路径
                            loadOfflineData(dirName, fileName);
                        }
                    }
                    else if ("com.huawei.it.xinsheng.paper.activity.fragment.PaperFragment"
                            .equals(broadCastAction))
                    {
                        // This action only changes the mode. Tabs and data stay as they are: the
                        // strip is recolored and the mode is passed to each child page.
                        dis_mode = intent.getStringExtra("dis_mode");// "0"是白天模式，"1"是黑暗模式
                        if (null == dis_mode)
                        {
                            dis_mode = "0";
                        }
                        else
                        {

                            NewsListFragment currentFragment1 = (NewsListFragment) mFragments
                                    .get(0);

                            setDayorNightUI();

                            currentFragment1.setMode(dis_mode);

                            if (mFragments.size() > 1)
                            {
                                PrintedStylePaperFragment currentFragment2 = (PrintedStylePaperFragment) mFragments
                                        .get(1);
                                currentFragment2.setMode(dis_mode);
                            }
                        }
                    }
                }
            }
        }

        /**
         * 修改黑暗与白天模式
         */
        private void setDayorNightUI()
        {
            // setDayorNightUI picks colors from the current dis_mode field, so callers assign
            // dis_mode before calling it.
            if ("1".equals(dis_mode))// 夜间模式
            {
                mViewPager.setBackgroundResource(R.color.night);
                mPagerSlidingTabStrip.setBackgroundResource(R.color.night);// 顶部Tab标题栏
                mPagerSlidingTabStrip.setUnderlineColorResource(R.color.night_tab_subline);
                viewLine.setBackgroundResource(R.color.night_tab_subline);

                LinearLayout ll = (LinearLayout) mPagerSlidingTabStrip.getChildAt(0);// 标签容器
                // The current page's tab gets the selected color, and 1 - currentPosition
                // addresses the other tab of a two-tab strip. For example, on page 1 child 1 is
                // highlighted and child 0 is dimmed.
                int currentPosition = mViewPager.getCurrentItem();
                ((TextView) (ll.getChildAt(currentPosition)))
                        .setTextColor(getResources().getColorStateList(
                                R.color.tab_text_color_selected));
                // With a single tab (site 4) there is no other tab to dim, so this step is
                // skipped.
                if (ll.getChildCount() > 1)
                {
                    ((TextView) (ll.getChildAt(1 - currentPosition)))
                            .setTextColor(getResources().getColorStateList(R.color.night_dark_black));
                }
                layout.setBackgroundResource(R.color.night);
                filter_indicator.setBackgroundResource(R.color.night_tab_subline);
            }
            else
            // 默认模式
            {
                mViewPager.setBackgroundResource(R.color.white);
                mPagerSlidingTabStrip.setBackgroundResource(R.color.white);
                mPagerSlidingTabStrip.setUnderlineColorResource(R.color.indicatior_underline_color);
                viewLine.setBackgroundResource(R.color.tab_indicator_color);

                LinearLayout ll = (LinearLayout) mPagerSlidingTabStrip.getChildAt(0);// 标签容器
                // Same highlighting rule as the night branch, using the day palette for the
                // unselected tab.
                int currentPosition = mViewPager.getCurrentItem();
                ((TextView) (ll.getChildAt(currentPosition)))
                        .setTextColor(getResources().getColor(R.color.tab_text_color_selected));
                if (ll.getChildCount() > 1)
                {
                    ((TextView) (ll.getChildAt(1 - currentPosition)))
                            .setTextColor(getResources().getColor(R.color.paper_tab_color));
                }
                layout.setBackgroundResource(R.color.white);
                filter_indicator.setBackgroundResource(R.color.tab_indicator_color);
            }
        }

        /**
         * 读取离线文件目录
         */
        private void readOfflineData(String dirName, String fileName,
                NewsPaperContentResult newsResult, PrintedStylePaperResult printedResult)
        {
            // If data.json exists it is read here, and the buffer is later cleared and the file
            // read again below. Otherwise the zip at fileName is extracted into dirName, which is
            // expected to produce data.json for the read below.
            StringBuffer sb = new StringBuffer();
            // Plain string concatenation: "/x/" gives "/x/data.json", while "/x" would give
            // "/xdata.json".
            File jsonFile = new File(dirName + "data.json");
            if (jsonFile.exists())
            { // 数据文件存在
                try
                {
                    BufferedReader br = null;
                    br = new BufferedReader(new FileReader(jsonFile));
                    String readLileContent = null;
                    while ((readLileContent = br.readLine()) != null)
                    {
                        sb.append(readLileContent);
                    }
                    br.close();

                    Log.i("paperdev", "离线数据：" + sb.toString());
                }
                catch (FileNotFoundException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
            else
            { // 数据文件不存在，解压离线压缩包
                try
                {
                    File dir = new File(dirName);
                    if (!dir.exists())
                    {
                        // Creates the target folder, including missing parents, before extraction.
                        dir.mkdirs();
                    }
                    // The boolean failure result becomes an IOException so it takes the same
                    // toast-and-return path as any other extraction error.
                    if (!FileUtils.extractZipFile(fileName, dirName))
                    {
                        throw new IOException("extract " + fileName + " failed");
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    Toast.makeText(context, "读取离线数据失败，文件或许已经损坏，请尝试重新下载",
                            Toast.LENGTH_SHORT).show();
                    // The results stay empty, and loadOfflineData still passes them to the pages.
                    return;
                }
            }

            try
            {
                // Clears text from the first read so the JSON is not duplicated before parsing.
                sb.setLength(0);
                BufferedReader br = null;
                br = new BufferedReader(new FileReader(jsonFile));
                String readLileContent = null;
                while ((readLileContent = br.readLine()) != null)
                {
                    sb.append(readLileContent);
                }
                br.close();

                Log.i("paperdev", "离线数据：" + sb.toString());

                // The parser fills both result objects from the joined JSON text; dirName is
                // passed along with it.
                JasonParser.parseNewsListsAndPrintedPaper(newsResult, printedResult,
                        sb.toString(), dirName);

            }
            catch (FileNotFoundException e)
            {
                // A missing data.json at this point is only logged. Any other failure, such as a
                // parse error, shows the corrupted-file toast.
                MyLog.e("PaperFragment", "readOfflineData:error--->>>" + e.toString());
                e.printStackTrace();
            }
            catch (Exception e)
            {
                Toast.makeText(context, "读取离线数据失败，文件或许已经损坏，请尝试重新下载",
                        Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    // 内部类，滑动页面监听
    class PageChangeListener implements ViewPager.OnPageChangeListener
    {

        @Override
        public void onPageScrollStateChanged(int state)
        {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
        {
        }

        @Override
        public void onPageSelected(int position)
        {
            // Highlights the newly selected tab and gives the other one the mode's unselected
            // color. Positions other than 0 and 1 change nothing.
            LinearLayout ll = (LinearLayout) mPagerSlidingTabStrip.getChildAt(0);
            switch (position)
            {
                case 0:
                    ((TextView) (ll.getChildAt(0)))
                            .setTextColor(getResources().getColorStateList(
                                    R.color.tab_text_color_selected));
                    if ("1".equals(dis_mode))
                    {
                        ((TextView) (ll.getChildAt(1)))
                                .setTextColor(getResources().getColorStateList(R.color.night_dark_black));
                    }
                    else
                    {
                        ((TextView) (ll.getChildAt(1)))
                                .setTextColor(getResources().getColorStateList(R.color.paper_tab_color));
                    }
                    break;

                case 1:
                    ((TextView) (ll.getChildAt(1)))
                            .setTextColor(getResources().getColorStateList(
                                    R.color.tab_text_color_selected));
                    if ("1".equals(dis_mode))
                    {
                        ((TextView) (ll.getChildAt(0)))
                                .setTextColor(getResources().getColorStateList(R.color.night_dark_black));
                    }
                    else
                    {
                        ((TextView) (ll.getChildAt(0)))
                                .setTextColor(getResources().getColorStateList(R.color.paper_tab_color));
                    }
                    break;

                default:
                    break;
            }
        }
    }

    // 内部类，标签适配器
    class PaperPagerAdapter extends FragmentStatePagerAdapter
    {

        public PaperPagerAdapter(FragmentManager fm)
        {
            super(fm);
            // The list is created here, so each new adapter replaces the mFragments the receiver
            // works on; setAdapter is where that happens.
            mFragments = new LinkedList<Fragment>();
            initFragmentData();
        }

        // 初始化标签化内容
        private void initFragmentData()
        {
            Fragment ft = new NewsListFragment();
            mFragments.add(ft);
            Fragment ft1 = new PrintedStylePaperFragment();
            mFragments.add(ft1);
        }

        @Override
        public Fragment getItem(int position)
        {
            // Returns the instance stored in the list, the same object the receiver casts and
            // calls.
            return mFragments.get(position);
        }

        @Override
        public int getCount()
        {
            // The count follows the list, which controllTab switches between one and two entries.
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Relies on titleList having an entry at every position in mFragments.
            return titleList.get(position);
        }
    }

    public void paramChanger(String fragmentType)
    {
        this.fragmentType = fragmentType;
    }

    @Override
    public String getModuleTitleName()
    {
        // When fragmentType matches none of the four keys, including its empty start value, this
        // literal key string itself is returned instead of a localized title.
        String moduleTitle = "HUAWEI_CN_FRAGMENT";
        if (fragmentType.equals("HUAWEI_CN_FRAGMENT"))
        {
            moduleTitle = getString(R.string.huawei_people_cn);
        }
        else if (fragmentType.equals("HUAWEI_EN_FRAGMENT"))
        {
            moduleTitle = getString(R.string.huawei_people_en);
        }
        else if (fragmentType.equals("HUAWEI_MANAGEMAJOR_FRAGMENT"))
        {
            moduleTitle = getString(R.string.huawei_manage_majorization);
        }
        else if (fragmentType.equals("HUAWEI_TWENTYHOUR_FRAGMENT"))
        {
            moduleTitle = getString(R.string.huawei_twenty_hour);
        }
        return moduleTitle;
    }

    @Override
    public void onDestroy()
    {
        // Uses the context saved in onCreate, the one the receiver was registered with.
        context.unregisterReceiver(mReceiver);
        super.onDestroy();
    }

}

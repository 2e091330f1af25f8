/*
 * Shows a paper's pages in a swipeable pager, with a popup for jumping to a page by name. onCreate
 * gets the main activity from the application singleton, reads the display mode and screen
 * metrics, and builds the popup. onCreateView binds the views and calls loadData(""). Without a
 * network, loadData empties the current list and refreshes. Otherwise it fires a
 * PrintedStylePaperRequest, which reports back through setPrintedStylePaperResult; that stores the
 * result and offline flag and rebuilds the pager in updateUi. The page listener and updateUI,
 * which the popup calls, keep the page-name label and the pager's hot view in step with the
 * current page.
 */
package com.huawei.it.xinsheng.paper.activity.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.MainActivity;
import com.huawei.it.xinsheng.app.paper.bean.PrintedPaperPagerResult;
import com.huawei.it.xinsheng.app.paper.bean.PrintedStylePaperResult;
import com.huawei.it.xinsheng.paper.http.PrintedStylePaperRequest;
import com.huawei.it.xinsheng.paper.interfaces.ClassChangedListener;
import com.huawei.it.xinsheng.paper.ui.ChooseClassPopupWindow;
import com.huawei.it.xinsheng.paper.bean.ClickAreaGroup;
import com.huawei.it.xinsheng.paper.ui.HotClickView;
import com.huawei.it.xinsheng.paper.ui.PrintedPaperViewPager;
import com.huawei.it.xinsheng.paper.ui.PrintedStylePaperView;
import com.huawei.it.xinsheng.bbs.activity.xinshengApp;
import com.huawei.it.xinsheng.xscomponent.utility.StringUtils;
import com.huawei.it.xinsheng.util.SystemUtils;

import java.util.ArrayList;

public class PrintedStylePaperFragment extends Fragment implements View.OnClickListener,ClassChangedListener {

    private View rootView;

    private PrintedPaperViewPager viewPager;

    private RelativeLayout chooseClass;

    private TextView currentClass;

    /**
     * Replaced wholesale by setPrintedStylePaperResult; the adapter, popup and page listener all
     * read page names and the cate id from whichever instance is current.
     */
    private PrintedStylePaperResult result = new PrintedStylePaperResult();

    private MyPagerAdapter pagerAdapter;

    private ChooseClassPopupWindow pop;

    private DisplayMetrics metrics;

    private ProgressBar pb;

    /**
     * Set only by the request callback and passed into every page view the adapter creates.
     */
    private boolean isOffline = false;

    /**
     * Display mode read from the settings preferences and handed to the popup; setMode changes it
     * later.
     */
    private String dis_mode = "0";

    private MainActivity act;

    private SharedPreferences sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity comes from the application singleton, not from getActivity(); loadData
        // fetches it again if it is still null.
        act = xinshengApp.getInstance_2().getinstance();
        dis_mode=act.getSharedPreferences("com.huawei.setting", 32768).getString("dis_mode", "0");
        pop = new ChooseClassPopupWindow(act,this,dis_mode);
        metrics =new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // User preferences; instantiateItem reads the "cell" key from here as the user id.
        sp=act.getSharedPreferences("com.huawei.user", 32768);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.printed_style_paper_layout_paper,null);
        pb = (ProgressBar)rootView.findViewById(R.id.printed_paper_pro);
        viewPager = (PrintedPaperViewPager)rootView.findViewById(R.id.printed_paper_pager);
        chooseClass = (RelativeLayout)rootView.findViewById(R.id.choose_class);
        currentClass = (TextView)rootView.findViewById(R.id.current_class);
        // Loading starts only after the views are bound, because loadData and updateUi touch
        // chooseClass, pb and viewPager.
        loadData("");
        return rootView;
    }

    /**
     * Builds a new adapter on every call because the adapter keeps the page list it saw when it
     * was created. Setting an adapter returns the pager to page 0, so the label shows the first
     * page's name.
     */
    public void updateUi(){
        pb.setVisibility(View.GONE);
        pagerAdapter = new MyPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        if(result.getPagerInfos().size()>0){
            chooseClass.setVisibility(View.VISIBLE);
            chooseClass.setOnClickListener(this);
            currentClass.setText(result.getPagerInfos().get(0).getPageName());
            // The hot view is also set here in case the current page view already exists;
            // instantiateItem covers the case where it is created later.
            PrintedStylePaperView pagerView = (PrintedStylePaperView) viewPager.getChildAt(viewPager.getCurrentItem());
            if(pagerView!=null){
                HotClickView hotView = pagerView.getHotClickView();
                viewPager.setHotView(hotView);
            }
            viewPager.setOnPageChangeListener(listener);
        }else{
            chooseClass.setVisibility(View.GONE);
        }
    }

    /**
     * Without a network, the list is cleared and updateUi runs, so the pager empties and the
     * chooser hides before the toast shows. With a network, the chooser stays hidden until the
     * response arrives.
     */
    public  void loadData(String cateId) {
        if(act==null){
            act = xinshengApp.getInstance_2().getinstance();
        }        
        if (!SystemUtils.isNetworkConnected(act)) {
            if(result!=null&&result.getPagerInfos()!=null){                
                result.getPagerInfos().clear();
                updateUi();
            }
            Toast.makeText(act, this.getString(R.string.paper_no_connection_prompt), Toast.LENGTH_SHORT).show();
        } else {
            chooseClass.setVisibility(View.GONE);
            PrintedStylePaperRequest request = new PrintedStylePaperRequest(this, cateId,getSortId()+"");
            request.requestPrintedStylePaperResult();
        }
    }

    /**
     * Returns -1 whenever the fragment is not attached to a MainActivity, including before attach
     * and after detach.
     */
    private int getSortId() {
        int sortId = -1;
        if(getActivity()!=null&&getActivity() instanceof MainActivity){
            sortId=((MainActivity)(getActivity())).getSortId();
        }
        return sortId;
    }

    public void setPrintedStylePaperResult(PrintedStylePaperResult result,boolean isOffline){
        this.isOffline=isOffline;
        this.result = result;
        updateUi();
    }

    private class MyPagerAdapter extends PagerAdapter {

        /**
         * The list is captured when the adapter is built. getCount uses this reference, while
         * instantiateItem reads result.getPagerInfos(); the two agree while result is unchanged.
         */
        private ArrayList<PrintedPaperPagerResult> pageResults = result.getPagerInfos();

        @Override
        public int getCount() {
            return pageResults.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A missing or empty "cell" value falls back to "0".
            String userId = sp.getString("cell", "");
            if(StringUtils.isEmptyOrNull(userId)){
                userId="0";
            }
            PrintedStylePaperView view = new PrintedStylePaperView(act,ClickAreaGroup.from(result.getPagerInfos().get(position)), result.getCateId(),getSortId(),userId,isOffline);
            HotClickView hotView = view.getHotClickView();
            // Tagging by position lets onPageSelected find this page's hot view with
            // findViewWithTag.
            hotView.setTag(position);
            ((ViewPager) container).addView(view);
            // Covers a current page that is instantiated after updateUi has run.
            if(position==viewPager.getCurrentItem()){
                viewPager.setHotView(hotView);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,Object object) {
            ((ViewPager) container).removeView((PrintedStylePaperView) object);
        }
    }

    @Override
    public void onClick(View v) {
        // Toggles the popup. It is placed 16dp from the left and 14dp below the chooser. With
        // density 2 and a chooser 80px tall, x=32 and y=28+80=108.
        switch (v.getId()) {
        case R.id.choose_class:
            if(pop.isShowing()){
                pop.dismiss();
            }else{
                pop.setData(result,viewPager.getCurrentItem());
                int x = (int) (16*metrics.density);
                int y = (int) (metrics.density * 14 + chooseClass.getHeight());
                pop.show(rootView, x, y);
            }
            break;
        }
    }

    /**
     * Keeps the label and the pager's hot view matched to the page the user swipes to.
     */
    private ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener(){

        @Override
        public void onPageSelected(int position) {
            currentClass.setText(result.getPagerInfos().get(position).getPageName());          
            // Finds the view through the position tag set in instantiateItem.
            HotClickView hotView =(HotClickView) viewPager.findViewWithTag(position);
            viewPager.setHotView(hotView);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }   
    };

    /**
     * Popup callback with the chosen page index. It is guarded because it can arrive before
     * onCreateView has bound the views. When the index changes, setCurrentItem also fires
     * onPageSelected, which updates the hot view.
     */
    @Override
    public void updateUI(int position) {
        if(viewPager!=null&&currentClass!=null){
            viewPager.setCurrentItem(position);
            currentClass.setText(result.getPagerInfos().get(position).getPageName());         
        }
    }
    
    /**
     * Passes the new mode to the popup only; pages already built keep the styling they were given.
     */
    public void setMode(String mode){
        this.dis_mode=mode;
        pop.setMode(dis_mode);
    }
}

/*
 * Page view for one printed paper. It stacks a full-size hot-click view, a centered progress
 * spinner and a hidden, centered empty-state view, then asks the image loader for the page image.
 * The six-argument constructor keeps the page data and starts loading once the children exist. The
 * one-argument constructor only builds the children and leaves paperBean null. Loading reports to
 * a PaperLoadCallback that holds this view; getHotClickView exposes the hot-click layer and
 * setHotClickListener sets its listener.
 */
package com.huawei.it.xinsheng.paper.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.XinshengApp;
import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import com.huawei.it.xinsheng.main.util.NetworkUtils2;
import com.huawei.it.xinsheng.paper.bean.ClickAreaGroup;

public class PrintedStylePaperView extends RelativeLayout
{
	
    ProgressBar progressBar;
    
    HotClickView hotClickView;
    
    LinearLayout emptyView;
    
    private LayoutInflater inflater = null;
	private Context context;
    
    /**
     * Page data whose image URL is loaded; it must be non-null before loadPaper runs.
     */
    ClickAreaGroup paperBean;
    
    int pageIndex;
    
    int paperIndex;
    
    String paperDate;
    
    boolean nightMode;
    
	public PrintedStylePaperView(Context context)
	{
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
		initViews();
	}
	
	public PrintedStylePaperView(Context context,ClickAreaGroup paperBean,int paperIndex,
    		int pageIndex,String paperDate,boolean nightMode) {
		super(context);
		this.paperBean = paperBean;
		this.pageIndex = pageIndex;
		this.paperIndex = paperIndex;
		this.paperDate = paperDate;
		this.nightMode = nightMode;
		this.context = context;
		inflater = LayoutInflater.from(context);
		initViews();
		loadPaper();
	}
	
    public HotClickView getHotClickView()
    {
        return hotClickView;
    }

    private void initViews()
    {
        setClickable(true);
        hotClickView = new HotClickView(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Added first, so it lies under the spinner and the empty view, which are added after it
        // and drawn on top.
        addView(hotClickView, params);
        
        // Pixel size of a 30 dp spinner, for example 90 px at density 3.0.
        int progressBarSize = (int)(getDensity()*30);
        progressBar = new ProgressBar(getContext());
        LayoutParams pbParams = new LayoutParams(progressBarSize, progressBarSize);
        pbParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(progressBar, pbParams);
        emptyView = (LinearLayout) inflater.inflate(
                R.layout.no_data_layout, null);
        LayoutParams emptyViewParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        emptyViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        emptyView.setVisibility(View.GONE);
        addView(emptyView, emptyViewParams);
    }
    
    private void loadPaper()
    {
    	if(!NetworkUtils2.isNetworkAvailable(context)){
    	}
    	// initViews runs before this in the constructor, so the children already exist when this
    	// view is handed to the callback.
    	ImageLoader.getInstance().loadImage(getContext(), paperBean.getImageUrl(),
                new PaperLoadCallback(this));
    }
    
    private float getDensity()
    {
        // Density is read from the application's resources, not from this view's context.
        return XinshengApp.instance.getResources()
                .getDisplayMetrics().density;
    }

    public void setHotClickListener(HotClickView.OnHotClickListener listener) {
        hotClickView.setListener(listener);
    }
}

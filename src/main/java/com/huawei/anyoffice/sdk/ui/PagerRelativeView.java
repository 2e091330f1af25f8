package com.huawei.anyoffice.sdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.Serializable;

/**
 * This entity class is used to describe a image page view,
 * include a zoom image view, a image view for displaying error pic, and a image view for loading 
 * pending. For the class extends RL and has serializable implemented.
 */
public class PagerRelativeView extends RelativeLayout implements Serializable
{
	/**
	 * serialization version
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * the image widget for pre-zoom
	 */
	private ZoomImageView preIvZoom;
	
	/**
	 * the image view for error pic
	 */
	private ImageView ivDefaultPic;
	
	/**
	 * the image view for loading pending
	 */
	private ImageView pbBar;
	
	/**
	 * the layout for hold the error image widget
	 */
	private RelativeLayout rlIvDefaultPic;
	
	/**
	 * the ayout for hold the loading pending widget
	 */
	private RelativeLayout rlPbBarPic;
	
	
	public PagerRelativeView(Context context)
	{
		super(context);
		
		preIvZoom = new ZoomImageView(context);
		// The zoomable image fills the whole page, under the two overlay layouts.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		preIvZoom.setLayoutParams(params);
		
		
		rlPbBarPic = new RelativeLayout(context);
		rlPbBarPic.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		pbBar = new ImageView(context);
		// Fixed 60 dp square, converted to pixels, centred in its full-size holder.
		LayoutParams pbParams = new LayoutParams(Utils.dip2px(context, 60), Utils.dip2px(context, 60));
		pbParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		Drawable drPb = Utils.getDrawable(context, "loading.png");
		pbBar.setLayoutParams(pbParams);
		pbBar.setImageDrawable(drPb);
		rlPbBarPic.addView(pbBar);
		
		
		rlIvDefaultPic = new RelativeLayout(context);
		LayoutParams rlParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rlIvDefaultPic.setLayoutParams(rlParams);
		
		
		ivDefaultPic = new ImageView(context);
		LayoutParams ivParams = new LayoutParams(Utils.dip2px(context, 60), Utils.dip2px(context, 60));
		ivParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		ivDefaultPic.setLayoutParams(ivParams);
		// The error image is centred in its own full-size layout, so showing or hiding that layout
		// toggles it as a single overlay.
		Drawable drDefaultPic = Utils.getDrawable(context, "loadingfail.png");
		ivDefaultPic.setImageDrawable(drDefaultPic);
		rlIvDefaultPic.addView(ivDefaultPic);
		
		
		//Layering
	
		addView(preIvZoom);
	
		// Later children draw on top: the error layer covers the image, and the loading layer
		// added next covers both. Changing the add order changes which layer is visible.
		addView(rlIvDefaultPic);
	
		addView(rlPbBarPic);
		
		
	}

	public ImageView getIvDefaultPic()
	{
		return ivDefaultPic;
	}
	
	public ImageView getPbBar()
	{
		return pbBar;
	}
	
	public ZoomImageView getPreIvZoom()
	{
		return preIvZoom;
	}
	
	public RelativeLayout getRlIvDefaultPic()
	{
		return rlIvDefaultPic;
	}

	public RelativeLayout getRlPbBarPic()
	{
		return rlPbBarPic;
	}

	/**
	 * Only the field changes. The view added in the constructor stays in the layout.
	 */
	public void setIvDefaultPic(ImageView ivDefaultPic)
	{
		this.ivDefaultPic = ivDefaultPic;
	}

	public void setPbBar(ImageView pbBar)
	{
		this.pbBar = pbBar;
	}

	public void setPreIvZoom(ZoomImageView preIvZoom)
	{
		this.preIvZoom = preIvZoom;
	}

	public void setRlIvDefaultPic(RelativeLayout rlIvDefaultPic)
	{
		this.rlIvDefaultPic = rlIvDefaultPic;
	}
	
	
}

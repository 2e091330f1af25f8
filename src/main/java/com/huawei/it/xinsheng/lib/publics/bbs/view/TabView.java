/*
 * Compound tab item that inflates a layout holding an icon and a label into this LinearLayout and
 * fills them from XML attributes. Every constructor passes into initView, which reads the image,
 * name and text color attributes, each with a default; setImage and setTextColor change the icon
 * and label afterwards.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

public class TabView  extends LinearLayout{
    private ImageView imageIv;
    private TextView nameTv;
    private int imageId;
    private int nameId;
    private int textColor;

    /**
     * This constructor has no layout attributes, so initView applies the fallback resources.
     */
    public TabView(Context context) {
        super(context);
        initView(context, null);
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void initView(Context context, AttributeSet attrs) {
        // The layout is inflated into this view first, so the findViewById calls below can reach
        // image_iv and name_tv.
        ResourceUtils.inflate(context,R.layout.tab,this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabView);
        imageId = typedArray.getResourceId(R.styleable.TabView_tab_image, R.drawable.icon_send_post_disabled);
        nameId = typedArray.getResourceId(R.styleable.TabView_tab_name, R.string.str_common_modulename_video);
        textColor = typedArray.getColor(R.styleable.TabView_text_color,getResources().getColor( R.color.subtitle_color));
        // Recycling hands the TypedArray back for reuse, so every attribute read must happen
        // before this line.
        typedArray.recycle();
        imageIv = (ImageView) findViewById(R.id.image_iv);
        // The icon is applied as the background rather than the image source, and setImage does
        // the same.
        imageIv.setBackgroundResource(imageId);
        nameTv = (TextView) findViewById(R.id.name_tv);
        nameTv.setText(nameId);
        nameTv.setTextColor(textColor);
    }
    
    public void setImage(int resId){
    	imageIv.setBackgroundResource(resId);
    }
    /**
     * Unlike the text_color attribute, which holds a color value, this takes a color resource id
     * and resolves it.
     */
    public void setTextColor(int resId){
    	nameTv.setTextColor(getResources().getColor(resId));
    }

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }
    public TabView(Context context, AttributeSet attrs,int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        initView(context, attrs);
    }
    /**
     * The four-argument LinearLayout constructor exists only from API 21 on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TabView(Context context, AttributeSet attrs,int defStyleAttr,int defStyleRes) {
        super(context, attrs,defStyleAttr,defStyleRes);
        initView(context, attrs);
    }
}

/*
 * Renders a list of ModuleResult posts as forum rows: the title, the content with face
 * expressions, reply/view counts, the author name with an optional badge, the time, a strip of
 * sign icons and up to three square thumbnails. getView reuses rows through ViewHolder and resets
 * their thumbnails on every bind. It then hands the filtered attachments to onShowBreviaryImage,
 * which loads them with Universal Image Loader and tags each thumbnail with a
 * CardDetailAdapter.CLinkImage. onClick reads that tag back, and startBigImageShow opens
 * PictureViewActivity at the tapped image. dis_mode picks day ("0") or night styling and is also
 * passed to the viewer.
 */
package com.huawei.it.xinsheng.bbs.adapter;

import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.bbs.activity.fragement.HuaweiFamilyFragment;
import com.huawei.it.xinsheng.bbs.activity.module.PictureViewActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.ModuleResult;
import com.huawei.it.xinsheng.db.TForumClassAdapter;
import com.huawei.it.xinsheng.util.SystemUtils;
import com.huawei.it.xinsheng.util.Values;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class HuaweiFamilyAdapter extends BaseAdapter implements View.OnClickListener
{
    private LayoutInflater inflater = null;
    /**
     * Starts empty so that getCount returns 0 when the constructor is given null; otherwise the
     * caller's list object is kept by reference.
     */
    private ArrayList<ModuleResult> resultList = new ArrayList<ModuleResult>();
    
    private Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private DisplayImageOptions options;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    
    /**
     * Maps a sign id to a drawable resource id; getView looks each of a post's sign ids up here.
     */
    private HashMap<String, Integer> mapSign = null;
    
    /**
     * "0" selects day styling; any other value selects night styling.
     */
    private String dis_mode = "0";
    
    /**
     * Used as both the width and the height of every visible thumbnail, so thumbnails are square.
     */
    private int width;
    /**
     * Read once in the constructor from the forum's "allow_read_image" permission; when false,
     * thumbnails are never shown, whatever the image-loading setting.
     */
    private boolean read_image ;
    
    /**
     * The context argument is not stored; context comes from the inflater. fragment and
     * tForumClassAdapter are dereferenced here, so they must be non-null.
     */
    public HuaweiFamilyAdapter(Context context, LayoutInflater inflater, ArrayList<ModuleResult> m_resultList, int width, HuaweiFamilyFragment fragment, TForumClassAdapter tForumClassAdapter)
    {
        this.inflater = inflater;
        this.context = inflater.getContext();
        read_image = tForumClassAdapter.getAuthorByName(String.valueOf(fragment.getFid()), "allow_read_image");
        if (m_resultList != null)
        {
            this.resultList = m_resultList;
        }
        
        mapSign = Values.getSignMapImage();
        // One placeholder serves for loading, an empty URI and a failed load; images are cached in
        // memory and on disk.
        options =
            new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.forum_loading_default).showImageForEmptyUri(R.drawable.forum_loading_default)
                .showImageOnFail(R.drawable.forum_loading_default).cacheInMemory(true).cacheOnDisc(true).build();
        this.width = width;
    }
    
    @Override
    public int getCount()
    {
        return resultList.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return resultList.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    /**
     * Does not call notifyDataSetChanged, so the new mode shows only on rows bound afterwards.
     */
    public void setDisMode(String m_mode)
    {
        this.dis_mode = m_mode;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_huawei_family, null);
            holder = new ViewHolder();
            holder.tvw_title = (TextView)convertView.findViewById(R.id.tvw_title);
            holder.tvw_content = (TextView)convertView.findViewById(R.id.tvw_content);
            holder.tvw_tips = (TextView)convertView.findViewById(R.id.tvw_tips);
            holder.tvw_tip_name = (TextView)convertView.findViewById(R.id.tvw_tip_name);
            holder.tvw_time = (TextView)convertView.findViewById(R.id.tvw_time);
            
            holder.lly_sign = (LinearLayout)convertView.findViewById(R.id.lly_sign);
            holder.trueNameMark = (ImageView)convertView.findViewById(R.id.tvm_tip);
            holder.thumb1 = (ImageView)convertView.findViewById(R.id.ivw_one);
            holder.thumb2 = (ImageView)convertView.findViewById(R.id.ivw_two);
            holder.thumb3 = (ImageView)convertView.findViewById(R.id.ivw_three);
            
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
        
        // Styling is applied on every bind, because a recycled row may still carry the other
        // mode's background and text styles.
        if (this.dis_mode.equals("0"))
        {
            convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.listview_selector));
            holder.tvw_title.setTextAppearance(context, R.style.ForumTitleStyle);
            holder.tvw_content.setTextAppearance(context, R.style.ForumContentStyle);
        }
        else
        {
            convertView.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.night_listview_selector));
            holder.tvw_title.setTextAppearance(context, R.style.Night_ForumTitleStyle);
            holder.tvw_content.setTextAppearance(context, R.style.Night_ForumContentStyle);
        }
        
        // A recycled row may still show the previous post's images; everything is hidden and
        // cleared first, and onShowBreviaryImage turns on only as many thumbnails as there are
        // usable attachments.
        holder.thumb1.setVisibility(View.GONE);
        holder.thumb2.setVisibility(View.GONE);
        holder.thumb3.setVisibility(View.GONE);
        holder.thumb1.setImageDrawable(null);
        holder.thumb2.setImageDrawable(null);
        holder.thumb3.setImageDrawable(null);
        
        // filterData turns null into "" and replaces line breaks and tabs with spaces, so the
        // title stays on one line.
        holder.tvw_title.setText(filterData(resultList.get(position).getTitle()));
        holder.tvw_content.setText(ExpressionManager.handleFaceSpanable(context, filterData(resultList.get(position).getContent())));
        
        // A post with 12 replies and 340 views shows "12/340".
        String tip_name = new StringBuilder().append(resultList.get(position).getReplyCount()).append("/").append(resultList.get(position).getViewCount()).toString();
        holder.tvw_tips.setText(tip_name);
        
        // A non-empty real name wins and gets the authentication badge; otherwise the mask name is
        // shown, with the publish badge only when isPubUser is "1". getMaskName must then be
        // non-null.
        if (resultList.get(position).getTrueUserName() != null && !"".equals(resultList.get(position).getTrueUserName()))
        {
            holder.tvw_tip_name.setText(resultList.get(position).getTrueUserName());
            holder.trueNameMark.setImageResource(R.drawable.authentication);
            holder.trueNameMark.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.tvw_tip_name.setText(resultList.get(position).getMaskName().toString().trim());
            if ("1".equals(resultList.get(position).getIsPubUser()))
            {
                holder.trueNameMark.setImageResource(R.drawable.authentication_publish);
                holder.trueNameMark.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.trueNameMark.setVisibility(View.GONE);
            }
        }
        
        holder.tvw_time.setText(resultList.get(position).getcTime());
        
        // Cleared first, because the row may be recycled and still hold another post's sign icons.
        holder.lly_sign.removeAllViews();
        // For sign "1,7,24", "1" and "24" get icons if the map has them, while "7" is skipped
        // because it is not in the allowed set.
        String[] lstSign = resultList.get(position).getSign().split(",");
        for (String sign : lstSign)
        {
            if (mapSign.containsKey(sign) && (sign.equals("1") || sign.equals("2") || sign.equals("5") || sign.equals("28") || sign.equals("24") || sign.equals("23")))
            {
                ImageView image = new ImageView(convertView.getContext());
                image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                
                image.setImageResource(mapSign.get(sign));
                image.setPadding(0, 0, 5, 0);
                holder.lly_sign.addView(image);
            }
        }
        
        // When image loading is off, the thumbnails stay hidden from the reset above.
        if (SystemUtils.isLoadingImage(this.context))
        {
            List<AttachResult> attach_list = resultList.get(position).getAttach();
            ArrayList<AttachResult> listImageLink = new ArrayList<AttachResult>();
            // Only the first three attachments are examined, and any with an empty or "null" thumb
            // URL are dropped. So [ok, empty, ok, ok] shows two thumbnails, not three.
            for (int i = 0; i < attach_list.size() && i < 3; i++)
            {
                if (!attach_list.get(i).getThumb_url().equals("") && !attach_list.get(i).getThumb_url().equalsIgnoreCase("null"))
                {
                    listImageLink.add(attach_list.get(i));
                }
                
            }
            if (read_image)
            {
                onShowBreviaryImage(listImageLink, holder, filterData(resultList.get(position).getTitle()), filterData(resultList.get(position).getTid()));
            }
        }
        return convertView;
    }
    
    /**
     * Binds the filtered attachments, in order, to thumb1..thumb3, each sized width by width. Every tag
     * carries the whole download-link list plus its own index, so the viewer opens at the tapped
     * image.
     */
    private void onShowBreviaryImage(ArrayList<AttachResult> listAttachLink, ViewHolder holder, String title, String tid)
    {
        // Built from the same filtered list, so index i in the viewer's link list matches
        // thumbnail i.
        ArrayList<String> listImageLink = getListImageLink(listAttachLink);
        
        if (listAttachLink.size() > 0)
        {
            for (int i = 0; i < listAttachLink.size(); i++)
            {
                // The list holds at most three entries when called from getView, which matches the
                // three branches below.
                AttachResult result = (AttachResult)listAttachLink.get(i);
                String sLinkAddr = result.getThumb_url();
                CardDetailAdapter.CLinkImage oCLinkImage = new CardDetailAdapter.CLinkImage();
                oCLinkImage.lstImageLink = listImageLink;
                oCLinkImage.title = title;
                oCLinkImage.ImageId = result.getAttachId();
                oCLinkImage.tid = tid;
                if (i == 0)
                {
                    holder.thumb1.setVisibility(View.VISIBLE);
                    // The layout params are changed in place, and the new size applies on the
                    // view's next layout pass.
                    holder.thumb1.getLayoutParams().width = width;
                    holder.thumb1.getLayoutParams().height = width;
                    imageLoader.displayImage(sLinkAddr, holder.thumb1, options, animateFirstListener);
                    oCLinkImage.position = i;
                    // startBigImageShow reads this tag back when the thumbnail is tapped.
                    holder.thumb1.setTag(oCLinkImage);
                    holder.thumb1.setOnClickListener(this);
                }
                else if (i == 1)
                {
                    holder.thumb2.setVisibility(View.VISIBLE);
                    holder.thumb2.getLayoutParams().width = width;
                    holder.thumb2.getLayoutParams().height = width;
                    imageLoader.displayImage(sLinkAddr, holder.thumb2, options, animateFirstListener);
                    oCLinkImage.position = i;
                    holder.thumb2.setTag(oCLinkImage);
                    holder.thumb2.setOnClickListener(this);
                }
                else if (i == 2)
                {
                    holder.thumb3.setVisibility(View.VISIBLE);
                    holder.thumb3.getLayoutParams().width = width;
                    holder.thumb3.getLayoutParams().height = width;
                    imageLoader.displayImage(sLinkAddr, holder.thumb3, options, animateFirstListener);
                    oCLinkImage.position = i;
                    holder.thumb3.setTag(oCLinkImage);
                    holder.thumb3.setOnClickListener(this);
                }
            }
            
        }
    }
    
    /**
     * 
     * 方法描述 通过所有图片信息集合提取图片链接地址链表<br/>
     * 
     * @param listAttachLink
     * @return ArrayList
     */
    private ArrayList<String> getListImageLink(ArrayList<AttachResult> listAttachLink)
    {
        // Returns an empty list for null or empty input. Otherwise it returns one download URL per
        // attachment, in the same order.
        ArrayList<String> listImageLink = new ArrayList<String>();
        String download_url;
        if ((listAttachLink == null) || (listAttachLink.size() == 0))
        {
            return listImageLink;
        }
        else
        {
            for (AttachResult result : listAttachLink)
            {
                download_url = result.getDownload();
                listImageLink.add(download_url);
            }
        }
        return listImageLink;
    }
    
    /**
     * Null and "" both give ""; "\r\n" becomes two spaces, because each character is replaced on
     * its own.
     */
    private String filterData(String sFilterString)
    {
        String sReturn = "";
        if (sFilterString == null || "".equals(sFilterString))
        {
            return sReturn;
        }
        else
        {
            sReturn = sFilterString.replace("\n", " ").replace("\t", " ").replace("\r", " ");
            return sReturn;
        }
    }
    
    /**
     * Fades an image in over 500 ms only the first time its URI finishes loading; later loads of
     * the same URI appear at once.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener
    {
        /**
         * Static, so every adapter instance shares the record of faded-in URIs, which lasts for
         * the process and is never cleared.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());
        
        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
        {
            if (loadedImage != null)
            {
                ImageView imageView = (ImageView)view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay)
                {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
    
    /**
     * Stored as the row's tag, so reused rows skip the findViewById lookups.
     */
    static class ViewHolder
    {
        public TextView tvw_title;
        public TextView tvw_content;
        public TextView tvw_tips;
        public TextView tvw_tip_name;
        public TextView tvw_time;
        public LinearLayout lly_sign;
        public ImageView trueNameMark;
        public ImageView thumb1;
        public ImageView thumb2;
        public ImageView thumb3;
        
    }
    
    /**
     * All three thumbnails open the viewer the same way; clicks from any other view id are
     * ignored.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.ivw_one:
            {
                startBigImageShow(v.getTag());
                break;
            }
            case R.id.ivw_two:
            {
                startBigImageShow(v.getTag());
                break;
            }
            case R.id.ivw_three:
            {
                startBigImageShow(v.getTag());
                break;
            }
            default:
                break;
        }
        
    }
    
    /**
     * 
     * 方法描述 点击图片查看大图<br/>
     * 
     * @param tag
     * @return void
     */
    private void startBigImageShow(Object tag)
    {
        // A tag that is null or not a CLinkImage does nothing, for example a thumbnail that was
        // never bound by onShowBreviaryImage.
        if (tag != null && tag instanceof CardDetailAdapter.CLinkImage)
        {
            CardDetailAdapter.CLinkImage linkImage = (CardDetailAdapter.CLinkImage)tag;
            Intent intent = new Intent(context , PictureViewActivity.class);
            intent.putStringArrayListExtra("data", linkImage.lstImageLink);
            // The tapped thumbnail's index into the "data" link list, so the viewer opens at that
            // image.
            intent.putExtra("currentPosition", linkImage.position);
            intent.putExtra("dis_mode", dis_mode);
            intent.putExtra("title", linkImage.title);
            intent.putExtra("imageId", linkImage.ImageId);
            intent.putExtra("tid", linkImage.tid);
            context.startActivity(intent);
        }
    }
    
}

/*
 * Holds one live broadcast entry in a list, filled through public fields, and serves as the data
 * behind a list row. Through the holder's IVideoListItemAble callbacks, the bean fills in the
 * row's title, cover image, time and action button itself. status encodes not started (1), live
 * (2) and ended (3), and subscribed is 1 when the user has reserved the broadcast. The nested
 * VideoLiveListBean wraps the list of entries and defaults to an empty list.
 */
package com.huawei.it.xinsheng.app.video.bean;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.video.R;
import com.huawei.it.xinsheng.app.video.holder.VideoLiveListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.scale.ScaleImageView;

import java.util.ArrayList;
import java.util.List;

import com.huawei.it.xinsheng.main.manager.image.loader.ImageLoader;
import app.utils.ResourceUtils;

import com.huawei.it.xinsheng.news.bean.BaseBean;

public class VideoLiveListItemBean extends BaseBean implements VideoLiveListItemHolder.IVideoListItemAble{

    private static final long serialVersionUID = 8640199562984289694L;

    public int id;
    public String title;
    public String waitImage;
    public String startTime;
    //1.未开始 2.直播中 3.直播结束
    public int status;
    public String historyVideo;
    public int channelId;
    public int subscribed;

    public boolean isLiveNotStart(){
        return status==1;
    }

    public boolean isLiveEnd(){
        return status==3;
    }

    public boolean hasSubscribed(){
        return subscribed==1;
    }

    /**
     * Flips between 1 and 0. Any other value, such as 2, becomes 1.
     */
    public void toggleSubscribed(){
        subscribed=(1==subscribed)?0:1;
    }


    @Override
    public String zgetTime() {
        return startTime;
    }

    @Override
    public void zsetButton(TextView buttom) {

        // Only a not-started item shows reserve or reserved, depending on subscribed. Live and
        // ended items show on-air and replay. For any other status the button is not touched and
        // keeps whatever visibility and text it had before.
        if(1==status){
            buttom.setVisibility(View.VISIBLE);
            if(1==subscribed){
                buttom.setText(ResourceUtils.getString(R.string.video_reserved));
            }else{
                buttom.setText(ResourceUtils.getString(R.string.video_reserve));
            }
        }else if (2==status){
            buttom.setVisibility(View.VISIBLE);
            buttom.setText(ResourceUtils.getString(R.string.video_onair));
        }else if (3==status){
            buttom.setVisibility(View.VISIBLE);
            buttom.setText(ResourceUtils.getString(R.string.video_replay));
        }
    }


    @Override
    public void zsetStatus(Button statusButton) {

    }

    @Override
    public void zsetImage(Context cxt, ScaleImageView imageView) {
        ImageLoader.getInstance().loadImage(cxt,imageView,waitImage);
    }



    @Override
    public void zsetTitle(TextView title) {
        title.setText(this.title);
    }



    public static class VideoLiveListBean extends BaseBean {
        private static final long serialVersionUID = 5441551405098318185L;
        public List<VideoLiveListItemBean> result = new ArrayList<>(0);


    }
}

package d.e.c.b.b.j;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.app.video.bean.VideoLiveWaitBean;
import com.huawei.it.xinsheng.app.video.holder.VideoPlayerHolder4HWPlayer;
import com.huawei.it.xinsheng.lib.publics.video.player.interfaces.bean.IVideoPlayerInfoable;

import app.component.protocol.publics.callback.impl.HttpResponseCallback;
import shared.common.base.lib.app.video.request.VideoApi;

/**
 * A live's player page (argument zdata: the live id): plays the streams of the live's wait info,
 * fetched for the network type that is set (VideoTestHolder sets it and switches the quality), on
 * the WeLive player (VideoPlayerHolder4HWPlayer).
 */
public class XsLiveVideoPlayerFragment extends Fragment {

    private VideoPlayerHolder4HWPlayer playerHolder;
    private String netType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerHolder = new VideoPlayerHolder4HWPlayer(getActivity(), getContext());
        requestStreams();
        return playerHolder.getRootView();
    }

    /** The network type that the streams are asked for; asks for them again. */
    public void setNetType(String netType) {
        this.netType = netType;
        requestStreams();
    }

    /** Plays info (its current quality) from the start or from its bookmark. */
    public void changeQualityInfo(IVideoPlayerInfoable info, boolean fromStart, boolean autoPlay) {
        if (fromStart) {
            info.zsetBookMarkTime(0);
        }
        info.setAutoPlay(autoPlay);
        playerHolder.setData(info);
    }

    private void requestStreams() {
        String liveId = getArguments() == null ? null : getArguments().getString("zdata");
        VideoApi.getLiveWaitInfo(getContext(), liveId, netType, new HttpResponseCallback<VideoLiveWaitBean>() {
            @Override
            public void onResponseClass(VideoLiveWaitBean bean) {
                super.onResponseClass(bean);
                if (playerHolder != null && bean.data.obreVoStreamUrl != null && !bean.data.obreVoStreamUrl.isEmpty()) {
                    changeQualityInfo(bean.data, false, true);
                }
            }
        });
    }
}

package xsapp.module.video.core.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.huawei.it.xinsheng.app.video.bean.VideoLocalDetailBean;
import com.huawei.it.xinsheng.app.video.holder.VideoPlayerHolder;

/**
 * The full player screen's page (XsVideoPlayerActivity): arguments videoType and zdata, the video to
 * play (a file path or address), which the player holder plays.
 */
public class XsVideoPlayerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VideoPlayerHolder holder = new VideoPlayerHolder(getActivity(), getContext());
        String zdata = getArguments() == null ? null : getArguments().getString("zdata");
        if (!TextUtils.isEmpty(zdata)) {
            holder.setData(new VideoLocalDetailBean(zdata));
        }
        return holder.getRootView();
    }
}

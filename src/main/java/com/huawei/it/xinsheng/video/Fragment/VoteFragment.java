package com.huawei.it.xinsheng.video.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.video.bean.VideoVoteBean;

/** The live's vote tab: the vote page of the argument "url" in a VideoVoteHolder. */
public class VoteFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        VideoVoteHolder holder = new VideoVoteHolder(getActivity());
        VideoVoteBean bean = new VideoVoteBean();
        bean.url = getArguments().getString("url");
        holder.setData(bean);
        return holder.getView();
    }
}

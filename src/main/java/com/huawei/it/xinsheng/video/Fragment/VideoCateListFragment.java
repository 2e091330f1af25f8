package com.huawei.it.xinsheng.video.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.it.xinsheng.lib.publics.video.bean.VideoItemObj;
import com.huawei.it.xinsheng.lib.publics.video.bean.VideoListResultObject;
import com.huawei.it.xinsheng.video.activity.VideoPlay;
import com.huawei.it.xinsheng.video.bean.VideoLabel;
import com.huawei.it.xinsheng.video.http.obj.VideoListTypeResult;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of one category (the argument "CateVideoTag", a VideoLabel): the first page of the
 * video servlet's list, by title; one tapped plays in VideoPlay.
 */
public class VideoCateListFragment extends Fragment implements AdapterView.OnItemClickListener {
    private static final int PAGE_SIZE = 20;

    private final List<VideoItemObj> videos = new ArrayList<>();

    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        load((VideoLabel) getArguments().getSerializable("CateVideoTag"));
        return listView;
    }

    private void load(final VideoLabel label) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                final VideoListResultObject result = new VideoListTypeResult().getVideoListObj(getActivity(),
                    label.getId(), "", PAGE_SIZE, 1, "", 0);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        show(result.getResultList());
                    }
                });
            }
        }.start();
    }

    private void show(List<VideoItemObj> items) {
        if (items == null || adapter == null) {
            return;
        }
        videos.clear();
        videos.addAll(items);
        adapter.clear();
        for (VideoItemObj item : items) {
            adapter.add(item.getTitle());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), VideoPlay.class);
        intent.putExtra("video_type", 0);
        intent.putExtra("id", videos.get(position).getInfoId());
        startActivity(intent);
    }
}

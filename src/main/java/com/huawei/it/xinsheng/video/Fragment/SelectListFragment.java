package com.huawei.it.xinsheng.video.Fragment;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.main.base.BaseFragment;
import com.huawei.it.xinsheng.video.activity.UploadVideoProviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The upload screen's first tab: the videos on the device (the media store), newest first; one
 * picked opens its preview (UploadVideoProviewActivity), from where it is uploaded.
 */
public class SelectListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private ListView listView;

    private ArrayAdapter<String> adapter;

    private final List<String[]> videos = new ArrayList<>();

    @Override
    protected View createView(Bundle savedInstanceState) {
        listView = new ListView(getActivity());
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    protected void bindListeners() {
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void setLoading(boolean night) {
        listView.setBackgroundResource(night ? R.color.night : R.color.white);
    }

    @Override
    protected void loadFiles() {
        videos.clear();
        adapter.clear();
        String[] columns = {MediaStore.Video.Media.DATA, MediaStore.Video.Media.TITLE, MediaStore.Video.Media.SIZE};
        Cursor cursor = getActivity().getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns,
            null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                videos.add(new String[] {cursor.getString(0), cursor.getString(1), cursor.getString(2)});
                adapter.add(cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String[] video = videos.get(position);
        Intent intent = new Intent(getActivity(), UploadVideoProviewActivity.class);
        intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_UPLOAD_VIDEO_URL", video[0]);
        intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_URL", video[1]);
        intent.putExtra("com.huawei.xinsheng.intent.extra.EXTRA_DOWNLOAD_VIDEO_SIZE", video[2]);
        startActivity(intent);
    }
}

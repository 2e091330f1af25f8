package com.huawei.it.xinsheng.lib.publics.widget.audioselect;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.utils.ResourceUtils;

/**
 * Lists the device's audio files (MediaStore) for a vote or post option. The caller's current file
 * comes in "selectedAudio" and is shown checked; the tapped file goes back as the AudioBean
 * "selectAudio" with RESULT_OK (XsIntent.Public.SELECT_AUDIO_ACTIVITY).
 */
public class SelectAudioActivity extends AppBaseActivity implements AdapterView.OnItemClickListener {
    public static final String ARG_SELECTED_AUDIO = "selectedAudio";
    public static final String RESULT_SELECT_AUDIO = "selectAudio";

    private static final String[] PROJECTION = {
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.SIZE
    };

    private ListView mListView;
    private final List<AudioBean> mAudioList = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_select_audio;
    }

    @Override
    public void initActionBarView(boolean hasActionBar) {
        super.initActionBarView(hasActionBar);
        setTitle(getString(R.string.select_audio));
        listenBackBtn(null);
    }

    @Override
    public void initContentView(Bundle savedInstanceState) {
        mListView = findViewById(R.id.lv_audio);
        mListView.setEmptyView(findViewById(R.id.tv_audio_empty));
    }

    @Override
    public void initViewData() {
        String selected = getIntent().getStringExtra(ARG_SELECTED_AUDIO);
        mAudioList.clear();
        mAudioList.addAll(queryAudios(selected));
        mListView.setAdapter(new AudioAdapter());
    }

    @Override
    public void initViewListener() {
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        AudioBean audioBean = mAudioList.get(position);
        audioBean.setCheck(true);
        setResult(RESULT_OK, new Intent().putExtra(RESULT_SELECT_AUDIO, audioBean));
        finish();
    }

    /**
     * Every audio file the media store knows, by title; the one at selectedPath is marked checked.
     */
    private List<AudioBean> queryAudios(String selectedPath) {
        List<AudioBean> list = new ArrayList<>();
        Cursor cursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, MediaStore.Audio.Media.TITLE);
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                AudioBean bean = new AudioBean();
                bean.setFileUrl(path);
                bean.setFileName(cursor.getString(1));
                bean.setAlbum(cursor.getString(2));
                bean.setSize(String.valueOf(cursor.getLong(3)));
                bean.setCheck(path.equals(selectedPath));
                list.add(bean);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private final class AudioAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mAudioList.size();
        }

        @Override
        public AudioBean getItem(int position) {
            return mAudioList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : ResourceUtils.inflate(SelectAudioActivity.this, R.layout.item_select_audio, parent, false);
            AudioBean bean = getItem(position);
            ((TextView) view.findViewById(R.id.tv_audio_name)).setText(bean.getFileName());
            String size = Formatter.formatFileSize(SelectAudioActivity.this, Long.parseLong(bean.getSize()));
            String album = bean.getAlbum();
            ((TextView) view.findViewById(R.id.tv_audio_info)).setText(
                    TextUtils.isEmpty(album) ? size : album + "  " + size);
            ((RadioButton) view.findViewById(R.id.rb_audio_check)).setChecked(bean.isCheck());
            return view;
        }
    }
}

/*
 * Builds one page of the emoji picker: a six-column GridView showing up to 23 consecutive tags
 * from FaceData, plus a delete button. The page index given at construction decides which slice of
 * the map is shown; constructors without an index show page 0. Taps do not touch any EditText
 * directly. They are sent as broadcasts carrying FaceLayout's action and extras, and FaceLayout's
 * receiver turns them into inserts or deletes.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardcommentinput;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.base.ScreenManager;

import app.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.Iterator;

import z.td.component.constant.Broadcast;

/**
 * 功能 单个FaceItem(含有一个GirdView)
 */

public class FaceItemLayout extends FrameLayout {
    /**
     * Faces per page. With 6 columns this fills 3 full rows and 5 cells of the fourth, leaving one
     * cell of the 4 by 6 grid.
     */
    public static final int FACE_COUNT_PAGE = 23;
    public static final int FACE_ROW_PAGE = 4;
    /**
     * Zero-based page number; stays 0 unless the index constructor is used.
     */
    private int mIndex;
    private GridView faceGv;
    private int faceImageSize;
    /**
     * Tags shown on this page, in map order. Both the adapter and the click listener index into
     * this list by grid position.
     */
    private ArrayList<String> faceDatas = new ArrayList<String>();

    private ImageView faceDeleteGv;   // 自定义删除表情的扩展按钮

    public FaceItemLayout(Context context) {
        super(context);
        init(context);
    }

    public FaceItemLayout(Context context, int index) {
        super(context);
        this.mIndex = index;
        init(context);
    }

    public FaceItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FaceItemLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // initView must run before initValue, which sets the adapter on faceGv, and before
        // setListener, which attaches to both views.
        View view = ResourceUtils.inflate(context, R.layout.fragment_face_item, this);
        initView(view);
        initValue();
        setListener();
    }

    private void initValue() {
        faceImageSize = getContext().getResources().getDimensionPixelSize(R.dimen.face_img_size);
        // 根据index选取当前需要显示的表情范围
        Iterator keyIterator = FaceData.faceDataMap.keySet().iterator();
        // Walks past the keys of earlier pages; for example, page 2 skips 46 keys and starts at
        // "[face:47]".
        int skip = mIndex * FACE_COUNT_PAGE;
        int i = 0;
        while (keyIterator.hasNext() && i < skip) {
            keyIterator.next();
            i++;
        }
        // Takes at most 23 keys and stops early at the end of the map; page 3 gets 11.
        for (int index = mIndex * FACE_COUNT_PAGE; index < mIndex * FACE_COUNT_PAGE + FACE_COUNT_PAGE && keyIterator.hasNext(); index++) {
            faceDatas.add((String) keyIterator.next());
            if (!keyIterator.hasNext()) {
                break;
            }
        }

        faceGv.setAdapter(new FaceAdapter());

    }

    private void initView(View view) {
        faceGv = (GridView) view.findViewById(R.id.face_gv);
        faceGv.setNumColumns(6);
        faceDeleteGv = view.findViewById(R.id.face_delete_iv);
        // Column width is the ScreenManager width divided by 6, rounded to the nearest pixel.
        int spacing = (int) (ScreenManager.getWidth(getContext()) * 1.0f / 6.0f + 0.5);
        float w = getResources().getDimension(R.dimen.face_img_size);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) faceDeleteGv.getLayoutParams();
        // The delete icon's right margin is half the spare room in a column, (spacing - w) / 2.
        // For example, a 1080 px width and a 90 px icon give (180 - 90) / 2 = 45 px.
        lp.setMargins(0, 0, (int) (((spacing - w) / 2.f)), 0);
    }

    public static FaceItemLayout newInstance(Context context, int index) {
        return new FaceItemLayout(context, index);
    }

    /**
     * 发送消息到聊天输入框（用可见字符代替的表情字符）
     */
    private void sendMessage(String faceKey, String buttontype) {
        Intent i = new Intent();
        i.setAction(FaceLayout.FACE_SEND_EDITTEXT);
        i.putExtra(FaceLayout.FACE_BUTTON_TYPE, buttontype);
        // Only face taps carry a key; delete taps send the type alone.
        if (!TextUtils.isEmpty(faceKey)) {
            i.putExtra("faceKey", faceKey);
        }
        Broadcast.send2(i);
    }

    /**
     * 表情GridView的adapter
     */
    public class FaceAdapter extends BaseAdapter {

        private FaceAdapter() {
        }

        @Override
        public int getCount() {
            return faceDatas.size();
        }

        @Override
        public String getItem(int position) {
            return faceDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Looks up the drawable id by tag. Every tag here came from the map, so the lookup is
            // non-null when unboxed to int.
            return createItemView(FaceData.faceDataMap.get(getItem(position)));
        }

        private ImageView createItemView(final int imgId) {
            // A new square ImageView of faceImageSize pixels is built on each call; convertView is
            // not reused.
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(new AbsListView.LayoutParams(faceImageSize,
                    faceImageSize));
            imageView.setImageResource(imgId);
            return imageView;
        }
    }

    private void setListener() {
        faceGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The grid position maps straight to faceDatas, the same list the adapter serves.
                String faceKey = faceDatas.get(i);
                sendMessage(faceKey, FaceLayout.FACE_BUTTON_TYPE_FACE);
            }
        });

        // 点击删除按钮，删除一个表情字符或者一个其他字符
        faceDeleteGv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 删除操作
                sendMessage(null, FaceLayout.FACE_BUTTON_TYPE_DELETE);
            }
        });
    }

}

package com.huawei.it.xinsheng.lib.publics.widget.cardCommentinput;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

import z.td.component.constant.Broadcast;

/**
 * 功能 表情布局
 */
public class FaceLayout extends LinearLayout {

    private EditText mEditText;
    private ViewPager mViewPager;
    private ViewPagerIndicatorView mIndicatorView;
    private BroadcastReceiver mReceiver;

    public FaceLayout(Context context) {
        super(context);
        init(context);
    }

    public FaceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FaceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public FaceLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        setGravity(Gravity.CENTER);
        View view = ResourceUtils.inflate(context, R.layout.layout_face, this);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_face);

        // Height is 4 icon rows plus 3 gaps plus 10 px. For example, 96 px icons and 16 px spacing
        // give 384 + 48 + 10 = 442.
        int gridViewHeight = (int) (getResources().getDimension(R.dimen.face_img_size) * FaceItemLayout.FACE_ROW_PAGE +
                getResources().getDimension(R.dimen.spacing_normal) * (FaceItemLayout.FACE_ROW_PAGE - 1) + 10);
        mViewPager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, gridViewHeight));
        mIndicatorView = (ViewPagerIndicatorView) view.findViewById(R.id.view_indecator);
        mViewPager.setAdapter(new FaceViewPagerAdapter());
        mIndicatorView.setViewPager(mViewPager);
    }

    public class FaceViewPagerAdapter extends PagerAdapter {

        private FaceViewPagerAdapter() {
        }

        @Override
        public int getCount() {
            // Ceiling division: 80 / 23 = 3 with a remainder of 11, so there are 4 pages.
            int pageSize = FaceData.faceDataMap.size() / FaceItemLayout.FACE_COUNT_PAGE;
            if (FaceData.faceDataMap.size() % FaceItemLayout.FACE_COUNT_PAGE != 0) {
                pageSize++;
            }
            return pageSize;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            // Identity comparison holds because instantiateItem returns the page view itself as
            // the key.
            return view == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // A new page is built each time; position becomes the page index that picks its faces.
            FaceItemLayout faceGridView = FaceItemLayout
                    .newInstance(container.getContext(), position);

            container.addView(faceGridView);
            return faceGridView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public static final String FACE_BUTTON_TYPE = "face_button_type";
    public static final String FACE_BUTTON_TYPE_FACE = "face";
    public static final String FACE_BUTTON_TYPE_DELETE = "delete";
    public static final String FACE_SEND_EDITTEXT = "face_send_edittext";

    private void registerReceiver() {
        // The receiver is created once and kept, so it can be registered again on each attach.
        if (mReceiver == null) {
            mReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    // Broadcasts that arrive before attachEditText are dropped.
                    if (mEditText == null) {
                        return;
                    }
                    // 获取按钮类型（表情&删除）
                    String buttontype = intent.getStringExtra(FACE_BUTTON_TYPE);

                    // <<<---														  点击表情---START--->>>
                    if (buttontype.equals(FACE_BUTTON_TYPE_FACE)) {
                        String faceKey = intent.getStringExtra("faceKey");
                        // 转换表情
                        Spannable spannable = SpannableUtil
                                .faceSpannable(getContext(), faceKey);
                        // The face is inserted at the selection start, so any selected text is
                        // kept, not replaced.
                        mEditText.getEditableText().insert(mEditText.getSelectionStart(), spannable);

                        // 编辑框设置新光标
                        mEditText.setSelection(mEditText.getSelectionStart());
                    }

                    // <<<							表情按钮全部设置end---------------------------------------
                    // <<<														  表情删除---START--->>>
                    else if (buttontype.equals(FACE_BUTTON_TYPE_DELETE)) {
                        // Deletion goes through the edit text's own backspace handling.
                        KeyEvent key = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL);
                        mEditText.onKeyDown(KeyEvent.KEYCODE_DEL, key);
                    }
                    // <<<						 表情删除End-----------------------------------------------
                }
            };
        }
        // Every attached FaceLayout registers for the same action, so each one receives every face
        // click.
        Broadcast.registerReceiver(mReceiver, FACE_SEND_EDITTEXT);

    }

    public void attachEditText(EditText editText) {
        mEditText = editText;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        registerReceiver();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The receiver is unregistered but not cleared, so a later attach reuses it.
        if (mReceiver != null) {
            Broadcast.unregisterReceiver(mReceiver);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

    }
}

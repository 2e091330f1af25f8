/*
 * Implements an emoji panel that inserts face tokens into an attached EditText and deletes them as
 * whole units. Face pages come from ExpressionManager, and each page becomes a six-column GridView
 * inside a ViewPager, with a matching row of guide dots. A tap goes through
 * OnChatItemClickListener, which inserts the expression's SpannableString at the cursor or sends
 * the delete key to handleDelete. setLive rebuilds the pages from the live or non-live expression
 * list, and a page-change listener keeps the dots in step with the current page.
 */
package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.content.Context;
import android.content.res.Resources;
import android.text.Editable;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import app.utils.ResourceUtils;
import z.td.component.utils.Logger2;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceView extends LinearLayout {
    // 表情面板
    private final String TAG = getClass().getSimpleName();
    private ViewPager mViewPager;
    /**
     * Holds one guide dot per built page, in page order, so a dot index equals a pager index.
     */
    private LinearLayout mPageGuidLayout;
    private MyOnPageChangeListener myOnPageChangeListener;
    /**
     * Target editor set through setEditText; while it is null, taps on faces are ignored.
     */
    private EditText mEditText;
    /**
     * Chooses which expression list initExpressionLImage loads; only setLive changes it.
     */
    private boolean isLive = false;

    /**
     * Unlike the two attribute constructors, this one never calls initView, so the layout, pager
     * and dots are not created.
     */
    public FaceView(Context context) {
        super(context);
    }

    public FaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * 表情删除
     *
     * @param currentPosition 光标位置
     * @param pattern         regex
     * @param textBeforeCursor content
     * @param editable        editableText
     */
    private void handleDelete(int currentPosition, String pattern, String textBeforeCursor,
                              Editable editable) {
        // A cursor at 0 has nothing before it, and -1 means there is no selection, so nothing is
        // deleted.
        if (currentPosition <= 0) {
            return;
        }
        boolean isDeleted = false;
        Pattern p = Pattern.compile(pattern);// 正则表达式
        Matcher m = p.matcher(textBeforeCursor);
        // a [face:10]b[face:11]
        if (textBeforeCursor.length() >= 8) {
            // A token is 8 chars for one digit ("[face:3]") or 9 for two digits ("[face:10]"), so
            // the search starts at most 9 chars before the end; for "a[face:10]" (length 10) it
            // starts at 1 and finds "[face:10]".
            boolean found;
            if (textBeforeCursor.length() == 8) {
                found = m.find(textBeforeCursor.length() - 8);
            } else {
                found = m.find(textBeforeCursor.length() - 9);
            }
            if (found) {
                // A match counts only if it ends exactly at the cursor; for "[face:3]x" (length 9)
                // the token found at 0 does not end the text, so one char is deleted instead.
                String token = m.group();
                // a[face:10]b
                if (textBeforeCursor.substring(textBeforeCursor.length() - token.length(),
                        textBeforeCursor.length()).equals(token)) {
                    // The text ends at the cursor, so the token spans from cursor minus token length up
                    // to the cursor.
                    int start = currentPosition - token.length();
                    editable.delete(start, currentPosition);
                    isDeleted = true;
                }
            }
        }
        // With no whole token before the cursor, the key acts like a normal backspace on one char.
        if (!isDeleted) {
            // 表情Img匹配不到，当做文本处理
            int start = currentPosition - 1;
            editable.delete(start, currentPosition);
        }

    }

    /**
     * 初始化表情图片
     */
    private void initExpressionLImage() {
        // Pages are lists of expressions; a null page is skipped, so it gets neither a grid nor a
        // dot.
        List<List<Expression>> existsFaceList = ExpressionManager
                .initGridViewData(ExpressionManager.getExpressionList(isLive));
        ArrayList<GridView> listViews = new ArrayList<>();

        int horizontal = (int) getResources().getDimension(R.dimen.padding_5);
        int padding = (int) getResources().getDimension(R.dimen.padding_10);
        int guideWidth = (int) getResources().getDimension(R.dimen.padding_5);
        int vertical = (int) getResources().getDimension(R.dimen.padding_10);
        int guideMargin = (int) getResources().getDimension(R.dimen.padding_5);
        // Clearing the old dots lets setLive rebuild them without leaving duplicates from the
        // earlier list.
        mPageGuidLayout.removeAllViews();
        for (int i = 0; i < existsFaceList.size(); i++) {
            List<Expression> list = existsFaceList.get(i);
            if (list != null) {
                GridView gridView = new GridView(getContext());
                gridView.setLayoutParams(new WindowManager.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.WRAP_CONTENT));
                gridView.setNumColumns(6);
                gridView.setGravity(Gravity.CENTER);
                gridView.setPadding(horizontal, padding, horizontal, 0);
                gridView.setHorizontalSpacing(vertical);
                gridView.setVerticalSpacing(vertical);
                // Night-style icons are used whenever ModeInfo reports that it is not day.
                ExpressionImageAdapter adapter = new ExpressionImageAdapter(getContext(),
                        list, !ModeInfo.isDay());
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new OnChatItemClickListener(gridView));
                gridView.setSelector(android.R.color.transparent);
                // 将生成的GridView添加到集合
                listViews.add(gridView);

                // 添加页码导航点
                ImageView guide = new ImageView(getContext());
                LinearLayout.LayoutParams params = new LayoutParams(
                        guideWidth, guideWidth);
                params.leftMargin = guideMargin;
                params.rightMargin = guideMargin;
                guide.setLayoutParams(params);
                // Only page 0 starts with the highlighted dot, which matches a freshly set
                // adapter.
                if (i == 0) {
                    guide.setBackgroundResource(R.drawable.xinsheng_new_slide_nav_on);
                } else {
                    guide.setBackgroundResource(R.drawable.xinsheng_new_slide_nav);
                }

                mPageGuidLayout.addView(guide);
            }
        }
        MyPagerAdapter adapter = new MyPagerAdapter(listViews);
        // A new adapter replaces every page, so after setLive the pager shows the rebuilt list.
        mViewPager.setAdapter(adapter);
    }

    private void initView() {
        ResourceUtils.inflate(getContext(), R.layout.xinsheng_face_fragment_layout,this);
        mViewPager = findViewById(R.id.vp_id);
        mPageGuidLayout = (LinearLayout) findViewById(R.id.ll_vp_selected_index);
        myOnPageChangeListener = new MyOnPageChangeListener(mPageGuidLayout);
        mViewPager.setOnPageChangeListener(myOnPageChangeListener);
        // This runs before initExpressionLImage adds the dots, so the initial highlight comes from
        // the i == 0 branch below.
        myOnPageChangeListener.onPageSelected(0);
        initExpressionLImage();
    }

    public EditText getEditText() {
        return mEditText;
    }

    /**
     * 可见时刷新导航点
     *
     * @param changedView changedView
     * @param visibility  可见状态
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            // After a 200 ms delay, the dots are synced again to whatever page the pager shows
            // once visible.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    myOnPageChangeListener.onPageSelected(mViewPager.getCurrentItem());
                }
            }, 200);
        }

    }

    public void setEditText(EditText markdownEditor) {
        mEditText = markdownEditor;
    }

    /**
     * 直播内外区切换表情图标
     *
     * @param isLive 是否直播
     */
    public void setLive(boolean isLive) {
        this.isLive = isLive;
        initExpressionLImage();
    }

    /**
     * 修改主题样式
     */
    public void setMode(String skinMode) {
        // Only "1" selects face_night_bg; any other value, including null, selects the night
        // color.
        if ("1".equals(skinMode)) {
            setBackgroundResource(R.color.face_night_bg);
        } else {
            setBackgroundResource(R.color.night);
        }
    }

    /**
     * 表情图标点击事件
     */
    public class OnChatItemClickListener implements AdapterView.OnItemClickListener {

        public GridView gv;

        public OnChatItemClickListener(GridView gridView) {
            gv = gridView;
        }

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                long arg3) {
            Logger2.debug(TAG, "onItemClick: OnChatItemClickListener" + position);
            // Without an attached editor there is nowhere to insert or delete.
            if (mEditText == null) {
                return;
            }
            // A non-negative drawable id is a face; ID_DELETE is the delete key and a blank filler
            // cell (ID_BLANK) does nothing.
            Expression expression = (Expression) gv.getItemAtPosition(position);
            // getSelectionStart returns -1 when the editor has no cursor; the max(0, …) below then
            // gives an empty prefix.
            int currentPosition = mEditText.getSelectionStart();
            Editable editable = mEditText.getEditableText();// 获取输入框内容
            // Matches [face:1] through [face:99] with no leading zero, the same 8- or 9-char
            // tokens that handleDelete measures.
            String regex = "\\[face:[1-9][0-9]?\\]";// 正则表达式
            String textBeforeCursor = editable.toString().substring(0, Math.max(0, currentPosition));// 截取到当前位置的字符串
            if (expression.getDrawableId() >= 0) {// 点击的是表情
                SpannableString spannableString = expression.getSpannableString();
                Log.i("_____________", "spannableString=" + spannableString.toString() + "__index=" + currentPosition);
                // A cursor inside the text inserts there; a cursor at the end or at -1 appends.
                if (currentPosition >= 0 && currentPosition < editable.length()) {
                    editable.insert(currentPosition, spannableString);
                } else {
                    editable.append(spannableString);
                }
            } else if (expression.getDrawableId() == ExpressionManager.ID_DELETE) {// 删除键删除表情
                handleDelete(currentPosition, regex, textBeforeCursor, editable);
            }
        }
    }
}

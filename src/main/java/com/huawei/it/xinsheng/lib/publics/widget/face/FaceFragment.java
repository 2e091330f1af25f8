/*
 * Fragment that shows emoji as a swipeable set of grid pages with a row of page dots, and edits an
 * attached EditText when a cell is tapped. onCreate inflates the layout, builds one GridView and
 * one dot per page, and attaches the page listener; onCreateView only returns that view. Taps
 * either insert the emoji's spannable text at the cursor or act as a delete key. The delete key
 * removes a whole [face:N] token before the cursor, or else one character. setmEditText must be
 * called before taps have any effect.
 */
package com.huawei.it.xinsheng.lib.publics.widget.face;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.utils.ResourceUtils;

/**
 * 表情界面的fragment
 */
public class FaceFragment extends Fragment {

    /**
     * Static, so it is shared by every instance and replaced each time an instance builds its
     * pages.
     */
    public static List<Expression> expressionList = new ArrayList<Expression>();
    private ViewPager               mViewPager;
    private ArrayList<GridView>     grids;
    private LinearLayout            mPageGuidLayout;// 存放引导图片的容器
    private MyPagerAdapter          myPagerAdapter;
    private View                    mView;
    private EditText mEditText;

    private void initData() {
        initExpressionLImage();
    }

    private void initExpressionLImage() {
        // Pages are built only once per instance; later calls keep the existing adapter and dots.
        if (myPagerAdapter == null) {
            expressionList = ExpressionManager.getExpressionList(false);
            List<List<Expression>> data = ExpressionManager.initGridViewData(expressionList);
            grids = new ArrayList<>();
            int padding5Px = (int) getResources().getDimension(R.dimen.padding_5);
            int padding10Px = (int) getResources().getDimension(R.dimen.padding_10);
            int horizontalSpacing10Px = (int) getResources().getDimension(R.dimen.padding_10);
            int dotLeftMarginPx = (int) getResources().getDimension(R.dimen.padding_5);
            int dotWidthPx = (int) getResources().getDimension(R.dimen.padding_5);
            for (int i = 0; i < data.size(); i++) {
                List<Expression> child = data.get(i);
                // A null chunk yields neither a page nor a dot, so pages and dots stay equal in
                // number.
                if (child != null) {
                    GridView gridView = new GridView(getActivity());
                    gridView.setLayoutParams(new WindowManager.LayoutParams(
                            WindowManager.LayoutParams.MATCH_PARENT,
                            WindowManager.LayoutParams.WRAP_CONTENT));//设置GridView的参数
                    gridView.setNumColumns(ExpressionManager.columns);
                    gridView.setGravity(Gravity.CENTER);//居中
                    int paddingBottom = 0;
                    gridView.setPadding(padding5Px, padding10Px, padding5Px, paddingBottom);//设置间距
                    gridView.setHorizontalSpacing(horizontalSpacing10Px);
                    gridView.setVerticalSpacing(horizontalSpacing10Px);
                    gridView.setAdapter(new ExpressionImageAdapter(getActivity(), child, !ModeInfo.isDay()));//为单个gridview设置适配器
                    gridView.setOnItemClickListener(new OnChatItemClickListener(gridView));
                    gridView.setSelector(android.R.color.transparent);//设置自定义Selector为透明
                    grids.add(gridView);
                    ImageView mImageView = new ImageView(getActivity());
                    //设置引导自带的参数
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotWidthPx, dotWidthPx);
                    params.leftMargin = dotLeftMarginPx;
                    params.rightMargin = dotLeftMarginPx;
                    mImageView.setLayoutParams(params);
                    // Only the first dot starts in the selected state, matching page 0.
                    if (i == 0) {
                        //设置引导图背景
                        mImageView.setBackgroundResource(R.drawable.xinsheng_new_slide_nav_on);
                    } else {
                        mImageView.setBackgroundResource(R.drawable.xinsheng_new_slide_nav);
                    }
                    // mPageGuidLayout引导图片的父布局对象
                    mPageGuidLayout.addView(mImageView);
                }
            }

            myPagerAdapter = new MyPagerAdapter(grids);
            mViewPager.setAdapter(myPagerAdapter);
        }
    }

    private void initListener() {
        //设置ViewPager的滑动监听
        MyOnPageChangeListener myOnPageListener = new MyOnPageChangeListener(mPageGuidLayout);
        mViewPager.setOnPageChangeListener(myOnPageListener);
        //通过自定义的监听器来处理页面引导事件
        myOnPageListener.onPageSelected(0);
    }

    private void initView() {
        mView = ResourceUtils.inflate(getContext(), R.layout.xinsheng_face_fragment_layout);
        mViewPager = (ViewPager) mView.findViewById(R.id.vp_id);
        mPageGuidLayout = (LinearLayout) mView.findViewById(R.id.ll_vp_selected_index);
    }

    public EditText getmEditText() {
        return mEditText;
    }

    public void setmEditText(EditText mEditText) {
        this.mEditText = mEditText;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // initView must come first, because initData adds dots to mPageGuidLayout and sets the
        // adapter on mViewPager.
        initView();
        initData();
        initListener();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle bundle) {
        // Returns the view built in onCreate, not a new inflation.
        return mView;
    }


    /**
     * Needs onCreate to have run, since mView is null before then. Only "1" picks face_night_bg.
     */
    public void setMode(String mode) {
        if ("1".equals(mode)) {
            mView.setBackgroundResource(R.color.face_night_bg);
        } else {
            mView.setBackgroundResource(R.color.night);
        }
    }

    public class OnChatItemClickListener implements AdapterView.OnItemClickListener {

        public GridView gridView;

        public OnChatItemClickListener(GridView gridView) {
            this.gridView = gridView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Taps are ignored until an EditText is attached.
            if (mEditText == null) {
                return;
            }
            Expression expression = (Expression) gridView.getItemAtPosition(position);
            // getSelectionStart can be -1, which is why preString clamps to 0 and insertion falls
            // back to append.
            int index = mEditText.getSelectionStart();
            Editable editable = mEditText.getEditableText();
            String editableString = editable.toString();
            String preString = editableString.substring(0, Math.max(index, 0));
            // ID_DELETE marks the delete key; a blank filler cell (ID_BLANK) does nothing.
            if (expression.getDrawableId() == ExpressionManager.ID_DELETE) {
                if (index > 0) {

                    boolean isDelFace = false;
                    // Matches tokens [face:1] to [face:99], which are 8 or 9 characters long.
                    Pattern pattern = Pattern.compile("\\[face:[1-9][0-9]?\\]");
                    Matcher matcher = pattern.matcher(preString);
                    // find starts where the last 8 or 9 characters begin, and the tail check
                    // confirms the match ends at the cursor. For example, "ab[face:12]" (length
                    // 11) searches from 2, finds the 9-character token and deletes it.
                    if (preString.length() >= 8) {
                        if (preString.length() == 8) {
                            if (matcher.find(preString.length() - 8)) {
                                String group = matcher.group();
                                String lastSubstring = preString.substring(preString.length() - group.length(), preString.length());
                                if (lastSubstring.equals(group)) {
                                    editable.delete(index - group.length(), index);
                                    isDelFace = true;
                                }
                            }
                        } else {
                            if (matcher.find(preString.length() - 9)) {
                                String group = matcher.group();
                                String lastSubstring = preString.substring(preString.length() - group.length(), preString.length());
                                if (lastSubstring.equals(group)) {
                                    editable.delete(index - group.length(), index);
                                    isDelFace = true;
                                }
                            }
                        }
                    }
                    // Without a token ending at the cursor, only the single character before the
                    // cursor is removed.
                    if (!isDelFace) {
                        editable.delete(index - 1, index);
                    }
                }
            } else if (expression.getDrawableId() != ExpressionManager.ID_BLANK) {
                SpannableString spannableString = expression.getSpannableString();
                Log.i("_____________", "spannableString=" + spannableString.toString() + "__" + "index=" + index);
                // A cursor at the end of the text (index equal to the length) or at -1 takes the
                // append branch.
                if (index >= 0 && index < editable.length()) {
                    editable.insert(index, spannableString);
                } else {
                    editable.append(spannableString);
                }
            }
        }
    }
}

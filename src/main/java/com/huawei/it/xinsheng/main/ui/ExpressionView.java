/*
 * Emoji panel that pages grids of expressions in a ViewPager, with a row of dots marking the
 * current page, and writes picks into an EditText given through setEditText. Tapping an expression
 * inserts its code text at the cursor, drawn as a scaled image. Tapping the delete cell removes a
 * whole "[face:N]" tag ending at the cursor, or else one character. Colors follow day or night
 * mode as read once at construction, and taps do nothing until an EditText is set.
 */
package com.huawei.it.xinsheng.main.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.R;
import com.huawei.it.xinsheng.news.util.ToastUtil;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionImageAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.huawei.it.xinsheng.lib.publics.widget.face.MyOnPageChangeListener;
import com.huawei.it.xinsheng.lib.publics.widget.face.MyPagerAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.face.Expression;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ExpressionView extends LinearLayout {

    private Context context;
    private ViewPager viewPager;
    /**
     * 当前表情页索引的容器
     */
    private LinearLayout indicatorLayout;
    /**
     * 表情页的数据
     */
    private List<Expression> expressions;
    /**
     * 表情页界面集合
     */
    private ArrayList<GridView> gridViews;
    /**
     * Taken once from ToastUtil.isDayMode when the view is built; later theme changes do not reach
     * this view.
     */
    private boolean nightMode;
    private EditText editText;
    private MyPagerAdapter pagerAdapter;

    private View rootView;


    public ExpressionView(Context context) {
        super(context);
        initViews();
    }

    @SuppressLint("NewApi")
    public ExpressionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public ExpressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        context = getContext();
        // With this view as root, inflate attaches the layout and returns this view itself, so
        // rootView is the panel.
        rootView = inflate(getContext(), R.layout.expression_layout, this);
        viewPager = (ViewPager) rootView.findViewById(R.id.vp_id);
        indicatorLayout = (LinearLayout) rootView.findViewById(R.id.ll_vp_selected_index);
        nightMode = !ToastUtil.isDayMode(getContext());
        loadExpressions();
        applyBackground();
    }


    private void applyBackground() {
        if (nightMode) {
            rootView.setBackgroundResource(R.color.face_night_bg);
            indicatorLayout.setBackgroundResource(R.color.face_night_bg);
        } else {
            rootView.setBackgroundResource(R.color.white);
            indicatorLayout.setBackgroundResource(R.color.white);
        }
    }

    private void loadExpressions() {
        // Guard so the pages, dots and listener are built only once per view.
        if (pagerAdapter == null) {//仅为空时创建
            // 更新表情对应indexLayout里面数据
            indicatorLayout.removeAllViews();
            expressions = ExpressionManager.getExpressionList();
            List<List<Expression>> expressionList = ExpressionManager
                    .initGridViewData(expressions);
            gridViews = new ArrayList<GridView>();

            int padding5 = (int) context.getResources().getDimension(R.dimen.padding_5);
            int padding10 = (int) context.getResources().getDimension(R.dimen.padding_10);
            int padding_5_margin = padding5;
            int widPadding = (int) context.getResources().getDimension(R.dimen.padding_5);

            // 根据加载的表情资源集合 显示圆点指示
            for (int i = 0; i < expressionList.size(); i++) {

                List<Expression> pageList = expressionList.get(i);
                // Null pages are skipped for both the grid and the dot, so the dot count always
                // equals the page count.
                if (pageList != null) {
                    GridView gridView = new GridView(context);
                    gridView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.WRAP_CONTENT));
                    gridView.setNumColumns(ExpressionManager.columns);
                    gridView.setGravity(Gravity.CENTER);
                    gridView.setPadding(padding5, padding10, padding5, 0);
                    gridView.setHorizontalSpacing(padding10);
                    gridView.setVerticalSpacing(padding10);

                    // Each cell's image is sized to 30dp, converted to pixels here.
                    gridView.setAdapter(new ExpressionImageAdapter(context, pageList, nightMode, ToastUtil.dip2px(context, 30f)));
                    // The listener keeps its grid so it can look up the tapped Expression by
                    // position.
                    gridView.setOnItemClickListener(new ExpressionClickListener(gridView));
                    // 取消GridView中Item选中时的默认背景色
                    gridView.setSelector(android.R.color.transparent);
                    gridViews.add(gridView);

                    ImageView point = new ImageView(context);
                    // Each dot is a padding_5 square with padding_5 on both sides.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(widPadding, widPadding);
                    params.leftMargin = padding_5_margin;
                    params.rightMargin = padding_5_margin;
                    point.setLayoutParams(params);
                    // The first dot starts highlighted because the pager opens on page 0.
                    if (i == 0)
                        point.setBackgroundResource(R.drawable.xinsheng_new_slide_nav_on);
                    else
                        point.setBackgroundResource(R.drawable.xinsheng_new_slide_nav);

                    indicatorLayout.addView(point);
                }
            }

            pagerAdapter = new MyPagerAdapter(gridViews);
            viewPager.setAdapter(pagerAdapter);
            MyOnPageChangeListener pageChangeListener = new MyOnPageChangeListener(indicatorLayout);
            viewPager.setOnPageChangeListener(pageChangeListener);
            // Called by hand because setting the listener does not fire it for the page already
            // shown, so the dots match page 0 at once.
            pageChangeListener.onPageSelected(0);
        }

    }

    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    /**
     * 隐藏或显示表情布局
     */
    public void toggleVisibility() {
        // rootView is this view, so this flips the panel between VISIBLE and GONE.
        setVisibility(rootView.getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    private class ExpressionClickListener implements AdapterView.OnItemClickListener {
        GridView gridView;

        public ExpressionClickListener(GridView gv) {
            gridView = gv;
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long id) {
            if (editText != null) {
                Expression expression = (Expression) gridView
                        .getItemAtPosition(position);

                // Can be -1 when the field has no cursor; Math.max then makes front empty, and the
                // index < 0 test below appends.
                int index = editText.getSelectionStart();
                Editable editable = editText.getEditableText();

                String front = editable.toString().substring(0, Math.max(0, index));


                // ID_DELETE marks the delete key; a blank filler cell (ID_BLANK) does nothing.
                if (expression.getDrawableId() == ExpressionManager.ID_DELETE) {// 删除图标
                    if (index > 0) {
                        // Matches a tag "[face:N]" with N from 1 to 99: 8 characters for one
                        // digit, 9 for two.
                        Pattern pattern = Pattern.compile("\\[face:[1-9][0-9]?\\]");
                        boolean del = false;
                        // A tag needs at least 8 characters before the cursor; the search starts 8
                        // or 9 back so only a tag near the end can match.
                        if (front.length() >= 8) {
                            Matcher mr;
                            if (front.length() == 8) {
                                mr = pattern.matcher(front);
                                del = mr.find(front.length() - 8);
                            } else {
                                mr = pattern.matcher(front);
                                // Example: front "ab[face:12]" (length 11) searches from 2 and
                                // finds "[face:12]"; front "abc[face:3]" (length 11) also searches
                                // from 2, passes "c" and finds "[face:3]" at 3.
                                del = mr.find(front.length() - 9);
                            }


                            if (del) {
                                String tag = mr.group();
                                // The match must end exactly at the cursor. Example: front
                                // "x[face:3]y" finds "[face:3]", but its last 8 characters are
                                // "face:3]y", so only "y" is deleted.
                                if (front.substring(front.length() - tag.length(),
                                        front.length()).equals(tag)) {
                                    editable.delete(index - tag.length(), index);
                                } else {
                                    del = false;
                                }
                            }
                        }
                        // index > 0 here, so index - 1 is a valid start.
                        if (!del)
                            editable.delete(index - 1, index);
                    }
                } else if (expression.getDrawableId() != ExpressionManager.ID_BLANK) {

                    Drawable drawable = context.getResources().getDrawable(
                            expression.drawableId);
                    // Draws the image at two thirds of its intrinsic size; a 90x90 drawable
                    // becomes 60x60.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
                    ImageSpan imageSpan = new ImageSpan(drawable);
                    SpannableString spannableString = new SpannableString(
                            expression.code);
                    // The span covers the whole code, so the field's text holds the code itself
                    // while the image is drawn in its place.
                    spannableString.setSpan(imageSpan, 0, expression.code.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // No cursor (-1) or a cursor at the end appends; otherwise the code goes in at
                    // the cursor.
                    if (index < 0 || index >= editable.length()) {
                        editable.append(spannableString);
                    } else {
                        editable.insert(index, spannableString);
                    }
                }

            }
        }
    }
}

/*
 * Fragment holding an emoji keyboard: a ViewPager of GridViews, one per page of expressions from
 * ExpressionManager, with a row of indicator dots beneath. It inflates its day or night layout in
 * onCreate and returns that view from onCreateView. Tapping a cell edits the EditText passed to
 * setmEditText. A face cell inserts its code text with the face image drawn over it, the delete
 * cell removes either a whole trailing face code or one character before the cursor, and a blank
 * cell does nothing. Taps are ignored until that EditText is set.
 */
package com.huawei.it.xinsheng.xscomponent.widget.facebook.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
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

import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionImageAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;
import com.huawei.it.xinsheng.xscomponent.widget.facebook.chat.MyOnPageChangeListener;
import com.huawei.it.xinsheng.lib.publics.widget.face.MyPagerAdapter;
import com.huawei.it.xinsheng.lib.publics.widget.face.Expression;
import com.huawei.xinsheng.xscomponent.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceFragment extends Fragment {

	private EditText mEditText;
	private ViewPager mViewPager;

	/**
	 * Static, so every instance shares it; each first build of a pager reassigns it from
	 * ExpressionManager.
	 */
	public static List<Expression> expressionList = new ArrayList<Expression>();

	private ArrayList<GridView> grids;
	private LinearLayout mPageGuidLayout;
	private MyPagerAdapter myPagerAdapter;
	private boolean isNight = false;

	private View mView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isNight = getArguments().getBoolean("isNight");
		initView();
		initData();
		initListener();
	}

	/**
	 * Only the exact string "1" selects face_night_bg; any other value, null included, sets the
	 * night color.
	 */
	public void setMode(String mode) {
		if ("1".equals(mode)) {
			mView.setBackgroundResource(R.color.face_night_bg);
		} else {
			mView.setBackgroundResource(R.color.night);
		}
	}

	private void initListener() {
		MyOnPageChangeListener onPageChangeListener = new MyOnPageChangeListener(mPageGuidLayout);
		mViewPager.setOnPageChangeListener(onPageChangeListener);
		// Calls the change listener once for page 0 so it has run for the first page before any
		// swipe.
		onPageChangeListener.onPageSelected(0);
	}

	private void initView() {
		LayoutInflater mInflater = getActivity().getLayoutInflater();
		if (isNight) {
			mView = mInflater.inflate(R.layout.xinsheng_face_fragment_layout_night, null);
		} else {
			mView = mInflater.inflate(R.layout.xinsheng_face_fragment_layout, null);
		}
		mViewPager = (ViewPager) mView.findViewById(R.id.vp_id);
		mPageGuidLayout = (LinearLayout) mView.findViewById(R.id.ll_vp_selected_index);
	}

	private void initData() {
		initExpressionLImage();
	}

	private void initExpressionLImage() {
		// Builds pages and dots only while no adapter exists, so calling this again on the same
		// instance adds nothing twice.
		if (myPagerAdapter == null) {
			expressionList = ExpressionManager.getExpressionList();
			List<List<Expression>> expressionsList = ExpressionManager.initGridViewData(expressionList);
			grids = new ArrayList<GridView>();
			// The 5 dimension sets side padding, dot margin and dot size; the 10 dimension sets
			// top padding and cell spacing.
			int padding = (int) getResources().getDimension(R.dimen.padding_5);
			int padding_top = (int) getResources().getDimension(R.dimen.padding_10);
			int partition = (int) getResources().getDimension(R.dimen.padding_10);
			int margin = (int) getResources().getDimension(R.dimen.padding_5);
			int pointSize = (int) getResources().getDimension(R.dimen.padding_5);

			for (int i = 0; i < expressionsList.size(); i++) {
				List<Expression> expression = expressionsList.get(i);
				// A null page gets neither a grid nor a dot, so the grid list and the dot row stay
				// the same length and in step.
				if (expression != null) {
					GridView gridView = new GridView(getActivity());
					gridView.setLayoutParams(new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));
					gridView.setNumColumns(ExpressionManager.columns);
					gridView.setGravity(Gravity.CENTER);
					gridView.setPadding(padding, padding_top, padding, 0);
					gridView.setHorizontalSpacing(partition);
					gridView.setVerticalSpacing(partition);
					gridView.setAdapter(new ExpressionImageAdapter(getActivity(), expression, isNight));
					gridView.setOnItemClickListener(new OnChatItemClickListener(gridView));
					gridView.setSelector(android.R.color.transparent);
					grids.add(gridView);

					ImageView point = new ImageView(getActivity());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
					params.leftMargin = margin;
					params.rightMargin = margin;
					point.setLayoutParams(params);
					if (i == 0) {
						point.setBackgroundResource(R.drawable.xinsheng_new_slide_nav_on);
					} else {
						point.setBackgroundResource(R.drawable.xinsheng_new_slide_nav);
					}
					mPageGuidLayout.addView(point);
				}
			}
			myPagerAdapter = new MyPagerAdapter(grids);
			mViewPager.setAdapter(myPagerAdapter);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	return mView;
	}

	public EditText getmEditText() {
		return mEditText;
	}

	public void setmEditText(EditText mEditText) {
		this.mEditText = mEditText;
	}

	private class OnChatItemClickListener implements AdapterView.OnItemClickListener {

		GridView gridView;

		public OnChatItemClickListener(GridView gridView) {
			this.gridView = gridView;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mEditText != null) {
				Expression expression = (Expression) gridView.getItemAtPosition(position);
				Log.i("_____________", "点击表情_" + expression.code);

				boolean isDelete = false;
				Pattern expressionFormat = null;

				// getSelectionStart gives -1 when the field has no selection; Math.max below then
				// leaves the text before the cursor empty.
				int index = mEditText.getSelectionStart();
				Editable editable = mEditText.getEditableText();

				String content_all = editable.toString();
				String content_forward = content_all.substring(0, Math.max(index, 0));
				Log.i("_____________", "content_all = " + content_all + "|content_forward = " + content_forward + "|");

				// ID_DELETE marks the delete key; a blank filler cell (ID_BLANK) does nothing.
				if (expression.getDrawableId() == ExpressionManager.ID_DELETE) {
					if (index > 0) {
						// Face codes look like "[face:N]" with N from 1 to 99, so each is 8 or 9
						// characters long.
						expressionFormat = Pattern.compile("\\[face:[1-9][0-9]?\\]");
						Matcher matcher = expressionFormat.matcher(content_forward);
						// The search starts 9 characters back (8 when exactly 8 exist), the
						// earliest point where a code ending at the cursor can begin. For
						// "hi[face:5]" (length 10) it starts at 1 and finds "[face:5]" at 2 with
						// len 8. The last 8 characters equal it, so all 8 are deleted. For
						// "a[face:5]b" it finds the same code, but the last 8 characters are
						// "face:5]b", so only one character goes.
						if (content_forward.length() >= 8) {
							boolean found;
							if (content_forward.length() == 8) {
								found = matcher.find(content_forward.length() - 8);
							} else {
								found = matcher.find(content_forward.length() - 9);
							}
							// only a face code that ends right at the cursor is deleted as a whole
							if (found) {
								String content_forward_last = matcher.group();
								int len = content_forward_last.length();

								content_forward = content_forward.substring(content_forward.length() - len, content_forward.length());
								if (content_forward.equals(content_forward_last)) {
									isDelete = true;
									editable.delete(index - len, index);
								}
							}
						}

						if (!isDelete) {
							// No whole code ends at the cursor, so one character before it is
							// removed; the index > 0 check keeps this range valid.
							editable.delete(index - 1, index);
						}
					}
				} else if (expression.getDrawableId() != ExpressionManager.ID_BLANK) {
					Drawable drawable = getResources().getDrawable(expression.drawableId);
					// Draws the face at two thirds of its intrinsic size; with integer division,
					// 48x48 becomes 32x32.
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * 2 / 3, drawable.getIntrinsicHeight() * 2 / 3);
					ImageSpan imageSpan = new ImageSpan(drawable);
					// The span covers the whole code text, so the field still holds "[face:N]" and
					// the delete branch can match it later.
					SpannableString spannableString = new SpannableString(expression.code);
					spannableString.setSpan(imageSpan, 0, expression.code.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
					Log.i("_____________", "spannableString=" + spannableString.toString() + "__index=" + index);
					// Inserts at the cursor when it lies inside the text; a cursor at the end, or
					// -1, appends instead.
					if (index >= 0 && index < editable.length())
						editable.insert(index, spannableString);
					else
						editable.append(spannableString);
				}
			}
		}
	};
}

/*
 * Shows text in a vertical layout, cut to a set number of lines, with an icon that toggles between
 * collapsed and full height through a height animation. init reads the styled attributes and hides
 * the view, and findViews inflates the children and wires both click targets. setText raises
 * mRelayout, so the next onMeasure measures the full text, decides whether the icon is needed and
 * records the full and collapsed heights. onClick flips mCollapsed and animates the layout height
 * between those recorded values. The listener hears the new state when the animation ends.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.huawei.it.xinsheng.lib.publics.R;

import app.utils.ResourceUtils;

import z.td.component.utils.Logger2;

/**
 * onFinishInflate()方法是在该 view 从 XML 加载组件后调用的。
 */
public class ExpandTextView extends LinearLayout implements View.OnClickListener {

  private final String TAG = this.getClass().getSimpleName();

  /**
   * Line limit in the collapsed state, taken from the maxCollapsedLines attribute with a default
   * of 2.
   */
  private int mMaxCollapsedLines;

  private static final int DEFAULT_ANIM_DURATION = 200;
  private static final int MAX_COLLAPSED_LINES   = 2;

  protected TextView   mTvContent;
  private   ImageView mIvExpandCollapse;

  /**
   * Height of the text with no line limit, including compound padding, captured in onMeasure;
   * onClick uses it to compute the expand target.
   */
  private int mTextHeightWithMaxLines;
  /**
   * Gap between this view's bottom and the text view's bottom in the collapsed state; the
   * animation subtracts it so the text height tracks the container height.
   */
  private int mMarginBetweenTxtAndBottom;

  /**
   * Measured height of the whole view while collapsed; it is the target of the collapse animation.
   */
  private int mCollapsedHeight;

  /**
   * Set by setText and cleared at the start of the next visible onMeasure, so only one measure
   * pass redoes the line-count work.
   */
  private boolean mRelayout;
  private boolean mCollapsed = true;

  private int mAnimationDuration;
  private OnExpandStateChangeListener mListener;

  private Drawable mExpandDrawable;
  private Drawable mCollapseDrawable;

  private int      contentTextColor;
  private float    contentTextSize;

  /**
   * This path inflates the children here, while views built from XML inflate them in
   * onFinishInflate.
   */
  public ExpandTextView(Context context) {
    this(context, null);
    findViews();
  }

  public ExpandTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.init(attrs);
  }

  public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.init(attrs);
  }

  private void findViews() {
    ResourceUtils.inflate(getContext(), R.layout.expand_collapse_layout, this);

    mTvContent = findViewById(R.id.expandable_text);
    mTvContent.setOnClickListener(this);

    mIvExpandCollapse = findViewById(R.id.iv_expand_collapse);
    setDrawble();
    mIvExpandCollapse.setOnClickListener(this);

    // Color and size come from init, so this must run after init has read the attributes.
    mTvContent.setTextColor(contentTextColor);
    mTvContent.getPaint().setTextSize(contentTextSize);
  }

  /**
   * The top of line index lineCount is the bottom of the last line. For example, 5 lines of 20px
   * give 100, and 8px of compound padding brings it to 108. The TextView must already have a
   * layout, so call this only after measuring.
   */
  private static int getRealTextViewHeight(TextView textView) {
    int textHeight  = textView.getLayout().getLineTop(textView.getLineCount());
    int padding     = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    return textHeight + padding;
  }

  private void init(AttributeSet attrs) {
    TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
    mMaxCollapsedLines = ta.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, MAX_COLLAPSED_LINES);
    mAnimationDuration =  ta.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);
    mExpandDrawable    =  ta.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
    mCollapseDrawable  =  ta.getDrawable(R.styleable.ExpandableTextView_collapseDrawable);

    if (mExpandDrawable == null) {
      mExpandDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_expand_arrow_up);
    }

    if (mCollapseDrawable == null) {
      mCollapseDrawable = ContextCompat.getDrawable(getContext(), R.drawable.icon_expand_arrow_down);
    }

    contentTextColor = ta.getColor(R.styleable.ExpandableTextView_contentTextColor, ContextCompat.getColor(getContext(), R.color.common_title_night));
    contentTextSize = ta.getDimension(R.styleable.ExpandableTextView_contentTextSize, ResourceUtils.dpToPx(14.0F));

    ta.recycle();

    setOrientation(LinearLayout.VERTICAL);
    // The view stays hidden until setText receives non-empty text.
    setVisibility(View.GONE);
  }

  private void setDrawble() {
    // The collapsed state shows mCollapseDrawable; the expanded state shows mExpandDrawable.
    mIvExpandCollapse.setImageDrawable(mCollapsed ? mCollapseDrawable : mExpandDrawable);
  }

  @Override
  public void onClick(View view) {
    // onMeasure hides the icon when the text fits, which also turns clicks on the text into
    // no-ops.
    if (mIvExpandCollapse.getVisibility() != View.VISIBLE){
      return;
    }

    Logger2.mlogInfo(TAG, "View onClick: " + "view");

    mCollapsed = !mCollapsed;

    setDrawble();

    ValueAnimator valueAnimator;
    if (mCollapsed) {
      // The line limit is restored first, and then the height animates from its current value to
      // the collapsed height recorded in onMeasure.
      mTvContent.setMaxLines(mMaxCollapsedLines);
      valueAnimator = new ValueAnimator().ofInt(getHeight(), mCollapsedHeight);
    } else {
      // The target grows the view by the text's missing height. For example, a 120px view holding
      // 80px of text whose full height is 200px animates to 240px.
      int heightSpec  = getHeight() + mTextHeightWithMaxLines - mTvContent.getHeight();
      valueAnimator = new ValueAnimator().ofInt(getHeight(), heightSpec);
    }

    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int height = (Integer) animation.getAnimatedValue();
        // Each frame caps the text at the animated height minus the fixed bottom gap, so the text
        // is revealed or clipped along with the container.
        mTvContent.setMaxHeight(height - mMarginBetweenTxtAndBottom);
        // This writes the layout params height directly, so the view must already have layout
        // params, which it does once attached to a parent.
        getLayoutParams().height = height;
        requestLayout();
      }
    });
    valueAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        if (mListener != null) {
          // isExpanded is the inverse of mCollapsed after the toggle.
          mListener.onExpandStateChanged(mTvContent, !mCollapsed);
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {
      }
    });

    valueAnimator.setDuration(mAnimationDuration);
    valueAnimator.start();
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    findViews();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Unless setText has run since the last pass, this is a plain measure; a GONE view keeps
    // mRelayout set until it becomes visible.
    if (!mRelayout || getVisibility() == View.GONE) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      return;
    }

    mRelayout = false;
    mIvExpandCollapse.setVisibility(View.GONE);

    // With the line limit removed, getLineCount reports the text's true number of lines.
    mTvContent.setMaxLines(Integer.MAX_VALUE);

    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    /** 行数小于等于收起时的行数时，不执行折叠操作 */
    if (mTvContent.getLineCount() <= mMaxCollapsedLines) {
      // When the text fits within the collapsed line count, the icon stays hidden and the
      // unlimited measurement stands.
      return;
    }

    // The full height is captured before setMaxLines shrinks the text.
    mTextHeightWithMaxLines = getRealTextViewHeight(mTvContent);

    if (mCollapsed) {
      mTvContent.setMaxLines(mMaxCollapsedLines);
    }

    mIvExpandCollapse.setVisibility(View.VISIBLE);
    // A second measure applies the collapsed line limit and the now visible icon.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    if (mCollapsed) {
      // Heights are only valid after layout, so the bottom gap is read in a posted task.
      mTvContent.post(new Runnable() {
        @Override
        public void run() {
          mMarginBetweenTxtAndBottom = getHeight() - mTvContent.getHeight();
        }
      });

      // When collapsed, the measured height from this second pass becomes the collapse animation
      // target.
      mCollapsedHeight = getMeasuredHeight();
    }
  }

  public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
    mListener = listener;
  }

  @Override
  public void setOrientation(int orientation) {
    // Only horizontal is rejected; init sets vertical because the text and icon stack.
    if (LinearLayout.HORIZONTAL == orientation) {
      throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
    }
    super.setOrientation(orientation);
  }

  public void setText(CharSequence charSequence) {
    // The flag is raised before setText triggers the new layout, so that pass recounts the lines;
    // empty text hides the whole view.
    mRelayout = true;
    mTvContent.setText(charSequence);
    setVisibility(TextUtils.isEmpty(charSequence) ? View.GONE : View.VISIBLE);
  }

  public interface OnExpandStateChangeListener {
    void onExpandStateChanged(TextView textView, boolean isExpanded);
  }
}

/*
 * A horizontal star-rating view in which each of starCount star images sits in its own
 * LinearLayout. Stars are drawn filled, half or empty according to a float rating. The constructor
 * reads the styled attributes, builds every child and then calls setStar with the starStep
 * attribute to draw the first state. setStar is the one path that redraws the stars, updates
 * starStep and notifies the listener. Star clicks work out the next rating from the tapped index
 * and the current starStep, so they rely on setStar keeping that field current.
 */
package com.huawei.it.xinsheng.lib.publics.widget.ratingbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;

import java.math.BigDecimal;

/**
 * 星级评分
 *
 */
public class RatingBar extends LinearLayout {
    /**
     * When false, setStar hides the containers above the rating instead of showing empty stars.
     */
    private boolean isShowEmptyStart = true;

    /**
     * The stepSize attribute maps 0 to Half and 1 to Full.
     */
    public enum StepSize {
        Half(0), Full(1);

        public int step;

        StepSize(int step) {
            this.step = step;
        }

        public static StepSize fromStep(int step) {
            for (StepSize stepSize : values()) {
                if (stepSize.step == step) {
                    return stepSize;
                }
            }
            // Any other integer, e.g. 2, is rejected here.
            throw new IllegalArgumentException();
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingChange);
    }

    private Drawable starEmptyDrawable;
    private Drawable starFillDrawable;
    private Drawable starHalfDrawable;
    private float starImageSize;
    /**
     * Current rating, possibly fractional like 2.5; it also holds the initial value from
     * attributes.
     */
    private float starStep;
    private float starPadding;
    private int starCount;
    /**
     * Star clicks do nothing while this is false, which is the default.
     */
    private boolean mClickable;
    private StepSize stepSize;
    /**
     * When true, every star container takes equal weight, so the stars spread across the full
     * width.
     */
    private boolean widthExpand = false;

    private OnRatingChangeListener onRatingChangeListener;
    /**
     * One LayoutParams instance is shared by all containers in expand mode.
     */
    private LinearLayout.LayoutParams expandedTabLayoutParams;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        // The defaults 20 and 10 are returned as given, in pixels.
        starImageSize = typedArray.getDimension(R.styleable.RatingBar_starImageSize, 20);
        starPadding = typedArray.getDimension(R.styleable.RatingBar_starPadding, 10);
        starStep = typedArray.getFloat(R.styleable.RatingBar_starStep, 1.0f);
        // A missing attribute gives 1, i.e. Full.
        stepSize = StepSize.fromStep(typedArray.getInt(R.styleable.RatingBar_stepSize, 1));
        starEmptyDrawable = typedArray.getDrawable(R.styleable.RatingBar_starEmpty);
        starFillDrawable = typedArray.getDrawable(R.styleable.RatingBar_starFill);
        starHalfDrawable = typedArray.getDrawable(R.styleable.RatingBar_starHalf);
        starCount = typedArray.getInteger(R.styleable.RatingBar_starCount, 5);
        mClickable = typedArray.getBoolean(R.styleable.RatingBar_clickable, false);
        widthExpand = typedArray.getBoolean(R.styleable.RatingBar_widthExpand, widthExpand);
        typedArray.recycle();
        expandedTabLayoutParams = new LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        for (int index = 0; index < starCount; index++) {
            final ImageView imageView = getStarImageView();
            imageView.setImageDrawable(starEmptyDrawable);
            // The index stored here is what getStarImageViewIndex reads back on click.
            imageView.setTag(index);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mClickable) {
                        // rating becomes the index of the last lit star: 3.0 gives 2, 2.5 gives 2,
                        // and 0 gives -1.
                        int rating = (int) starStep;
                        BigDecimal b1 = new BigDecimal(Float.toString(starStep));
                        BigDecimal b2 = new BigDecimal(Integer.toString((int) starStep));
                        if (b1.subtract(b2).floatValue() == 0) {
                            rating = rating - 1;
                        }
                        // Tapping above the last lit star fills up to and including it, e.g. index
                        // 4 at 3.0 gives 5.
                        if (getStarImageViewIndex(view) > rating) {
                            setStar(getStarImageViewIndex(view) + 1);
                        } else if (getStarImageViewIndex(view) == rating) {
                            // With the rating at 1.0 or 0.5, tapping the first star clears
                            // everything.
                            if (getStarImageViewIndex(view) == 0 && rating == 0) {
                                setStar(0);
                            } else {
                                // In Full mode, tapping the last lit star leaves the rating
                                // unchanged.
                                if (stepSize == StepSize.Full) {
                                    return;
                                }
                                // The star is recognised as half by comparing drawable
                                // ConstantStates. At 2.5, tapping index 2 (half) gives 3; at 3.0,
                                // tapping index 2 (full) gives 2.5.
                                if (imageView.getDrawable().getCurrent()
                                        .getConstantState()
                                        .equals(starHalfDrawable.getConstantState())) {
                                    setStar(getStarImageViewIndex(view) + 1);
                                } else {
                                    setStar(getStarImageViewIndex(view) + 0.5f);
                                }
                            }
                        } else {
                            // Tapping below the last lit star gives index + 1, e.g. index 1 at 3.0
                            // gives 2.0; tapping the first star clears to 0 instead.
                            if (getStarImageViewIndex(view) == 0) {
                                setStar(0);
                            } else {
                                setStar(getStarImageViewIndex(view) + 1.0f);
                            }
                        }
                    }
                }
            });
            LinearLayout starLinearLayout = getStarLinearLayout(index);
            starLinearLayout.addView(imageView);
            addView(starLinearLayout);
        }
        // Draws the initial rating; no listener is attached yet, so none is notified.
        setStar(starStep);
    }

    @Override
    public void setClickable(boolean isClickable) {
        this.mClickable = isClickable;
    }

    public void setIsShowEmptyStart(boolean isShowEmptyStart) {
        this.isShowEmptyStart = isShowEmptyStart;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /**
     * Expects 0 ≤ newStars ≤ starCount, with a fraction only when newStars is below starCount,
     * because children are read by index. The listener is called before any redraw, even when the
     * value is unchanged.
     */
    public void setStar(float newStars) {
        if (onRatingChangeListener != null) {
            onRatingChangeListener.onRatingChange(newStars);
        }
        this.starStep = newStars;
        int rating = (int) newStars;
        float a = newStars;
        // Converting through Float.toString keeps the fraction exact, so 2.5 gives 0.5 rather than
        // binary noise.
        BigDecimal b1 = new BigDecimal(Float.toString(a));
        BigDecimal b2 = new BigDecimal(Integer.toString(rating));
        float decimal = b1.subtract(b2).floatValue();

        for (int i = 0; i < rating; i++) {
            ViewGroup viewGroup = (ViewGroup) getChildAt(i);
            // Set visible again so earlier calls in hidden mode don't leave filled stars gone.
            viewGroup.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) viewGroup.getChildAt(0);
            imageView.setImageDrawable(starFillDrawable);
        }
        if (isShowEmptyStart) {
            for (int i = rating; i < starCount; i++) {
                ViewGroup viewGroup = (ViewGroup) getChildAt(i);
                ImageView imageView = (ImageView) viewGroup.getChildAt(0);
                imageView.setImageDrawable(starEmptyDrawable);
            }
        } else {
            for (int i = rating; i < starCount; i++) {
                ViewGroup viewGroup = (ViewGroup) getChildAt(i);
                viewGroup.setVisibility(View.GONE);
                ImageView imageView = (ImageView) viewGroup.getChildAt(0);
                imageView.setImageDrawable(starEmptyDrawable);
            }
        }

        // Any fraction above zero shows a half star at index rating, e.g. 2.3 gives two full stars
        // and a half at index 2.
        if (decimal > 0) {
            ViewGroup viewGroup = (ViewGroup) getChildAt(rating);
            viewGroup.setVisibility(View.VISIBLE);
            ImageView imageView = (ImageView) viewGroup.getChildAt(0);
            imageView.setImageDrawable(starHalfDrawable);
        }
    }

    /**
     * The drawable setters only store the value, which takes effect at the next setStar.
     */
    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
    }

    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }

    /**
     * Affects only how later clicks on the last lit star behave.
     */
    public void setStepSize(StepSize stepSize) {
        this.stepSize = stepSize;
    }

    private ImageView getStarImageView() {
        ImageView imageView = new ImageView(getContext());
        // Square of starImageSize rounded to whole pixels; it is read only when stars are built in
        // the constructor.
        imageView.setLayoutParams(new LinearLayout.LayoutParams(Math.round(starImageSize), Math.round(starImageSize)));
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(starEmptyDrawable);
        return imageView;
    }

    private int getStarImageViewIndex(View imageView) {
        return (int) imageView.getTag();
    }

    /**
     * Without expansion, every container except the last gets a right margin of starPadding, so 5
     * stars leave 4 gaps.
     */
    private LinearLayout getStarLinearLayout(int index) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        LayoutParams layoutParams;
        if (widthExpand) {
            layoutParams = expandedTabLayoutParams;
            linearLayout.setGravity(Gravity.CENTER);
        } else {
            layoutParams = new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            if (index != starCount - 1) {
                layoutParams.setMargins(0, 0, Math.round(starPadding), 0);
            }
        }

        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(HORIZONTAL);

        return linearLayout;
    }

}

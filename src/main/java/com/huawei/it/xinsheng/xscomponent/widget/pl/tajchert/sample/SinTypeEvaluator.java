package com.huawei.it.xinsheng.xscomponent.widget.pl.tajchert.sample;

import android.animation.TypeEvaluator;

/**
 * Simple {@link android.animation.TypeEvaluator} using sinus function for arbitrary Number (not only int).
 */
public class SinTypeEvaluator implements TypeEvaluator<Number> {

    @Override
    public Number evaluate(float v, Number startValue, Number endValue) {
        // One full sine period with negative values clamped to zero: v=0.25 yields end-start, and
        // from v=0.5 onward the result is 0.
        double result = Math.sin(v * Math.PI * 2);
        result = Math.max(0, result);
        result *= (endValue.floatValue() - startValue.floatValue());
        return result;
    }
}

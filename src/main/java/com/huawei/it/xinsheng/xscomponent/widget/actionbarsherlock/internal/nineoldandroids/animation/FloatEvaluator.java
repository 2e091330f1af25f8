package com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.internal.nineoldandroids.animation;

/**
 * Widens both Numbers to float before interpolating, so Integer or Double endpoints work but keep
 * only float precision. A null startValue or endValue throws NullPointerException.
 */
public class FloatEvaluator implements TypeEvaluator<Number> {

    /**
     * This function returns the result of linearly interpolating the start and
     * end values, with <code>fraction</code> representing the proportion
     * between the start and end values. The calculation is a simple parametric
     * calculation: <code>result = x0 + t * (x1 - x0)</code>, where
     * <code>x0</code> is <code>startValue</code>, <code>x1</code> is
     * <code>endValue</code>, and <code>t</code> is <code>fraction</code>.
     * 
     * @param fraction
     *            The fraction from the starting to the ending values
     * @param startValue
     *            The start value.
     * @param endValue
     *            The end value.
     * @return A linear interpolation between the start and end values, given
     *         the <code>fraction</code> parameter.
     */
    @Override
    public Float evaluate(float fraction, Number startValue, Number endValue) {
        // fraction is not clamped. Between 0 and 10, a fraction of 1.5 gives 0 + 1.5 * 10 = 15,
        // and a negative fraction goes below the start.
        float startFloat = startValue.floatValue();
        return startFloat + fraction * (endValue.floatValue() - startFloat);
    }
}

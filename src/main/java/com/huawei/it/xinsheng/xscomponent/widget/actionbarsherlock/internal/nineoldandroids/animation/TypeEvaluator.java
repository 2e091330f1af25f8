/*
 * Computes a value of type T between a start and end value for a given fraction.
 */
package com.huawei.it.xinsheng.xscomponent.widget.actionbarsherlock.internal.nineoldandroids.animation;

public interface TypeEvaluator<T> {

    public T evaluate(float fraction, T startValue, T endValue);

}

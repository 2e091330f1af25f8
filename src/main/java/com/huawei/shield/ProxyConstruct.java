package com.huawei.shield;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an SDK class whose construction stands in for constructing a platform class (given as a
 * type descriptor) when an app is wrapped; isView when that class is a View.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface ProxyConstruct {
    String value();

    boolean isView() default false;
}

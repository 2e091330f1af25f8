package com.huawei.it.xinsheng.xscomponent.data.database.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Identifies a relationship between entities( no exposure ) annotation.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface OneToMany {
    String manyColumn();
}

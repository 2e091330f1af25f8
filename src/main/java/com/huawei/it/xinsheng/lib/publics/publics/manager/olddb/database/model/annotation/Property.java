package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A stored field and its column; the field's name when column is empty. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Property {
    String column() default "";
    String defaultValue() default "";
}

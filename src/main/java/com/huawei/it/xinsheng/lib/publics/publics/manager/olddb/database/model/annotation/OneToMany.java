package com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.database.model.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A list field (or a OneToManyLazyLoader) of the entities whose manyColumn refers to this one. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface OneToMany {
    String manyColumn();
}

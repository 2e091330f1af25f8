/*
 * Runtime-visible annotation pairing a class with an optional name, empty by default.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypeBinding {
    String name() default "";
    Class type();
}

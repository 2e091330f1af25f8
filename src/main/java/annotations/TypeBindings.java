/*
 * Runtime-visible container annotation grouping several TypeBinding entries into one array.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypeBindings {
    TypeBinding[] value();
}

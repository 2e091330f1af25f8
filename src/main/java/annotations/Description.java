/*
 * Runtime-retained annotation carrying one required string value, readable through reflection.
 */
package annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Description {
	public String value();
}

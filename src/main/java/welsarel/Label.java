/*
 * Runtime-retained annotation carrying one optional string value, readable by reflection.
 */
package welsarel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Label {
   String value() default "";
}

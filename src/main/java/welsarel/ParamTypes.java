package welsarel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Parameter types of the member a reflection handle binds, given by class name ("int",
 * "android.content.Intent"), for types that are hidden at compile time.
 */
@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamTypes {
    String[] value();
}

package welsarel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** One parameter list of a method, by class name, in force from minApi upward. */
@Target({})
@Retention(RetentionPolicy.RUNTIME)
public @interface Overload {
    String[] argClassNames();

    int minApi();
}

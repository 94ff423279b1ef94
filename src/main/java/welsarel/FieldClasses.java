/*
 * Field annotation, retained at run time, that carries an array of classes readable through
 * reflection.
 */
package welsarel;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldClasses {
    Class<?>[] value();
}

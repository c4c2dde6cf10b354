/*
 * Runtime-visible annotation for fields or types that carries one double value, readable by
 * reflection.
 */
package app.driver;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE})
public @interface Magnitude {
  double value();
}

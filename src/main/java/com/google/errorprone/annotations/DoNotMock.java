/*
 * Kept at run time, so reflection can read the marker and its value.
 */
package com.google.errorprone.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The annotated type is not to be mocked; the value says what to use instead. */
@Retention(RetentionPolicy.RUNTIME)
public @interface DoNotMock {
  String value() default "";
}

/*
 * Names the lint warnings to pass over; CLASS retention keeps it in class files but not at run
 * time.
 */
package android.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Tells the lint checker to pass over the named warnings on the annotated element. */
@Retention(RetentionPolicy.CLASS)
public @interface SuppressLint {
  String[] value();
}

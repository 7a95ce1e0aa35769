/*
 * Marks elements left out of the web build; like GwtCompatible, it stays in class files but is not
 * visible through reflection.
 */
package android.media.internal.guava_common.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The annotated element is left out of the web build; the value may say why. */
@Retention(RetentionPolicy.CLASS)
public @interface GwtIncompatible {
  String value() default "";
}

/*
 * Marks types that may also be built for the web; CLASS retention keeps the mark in class files
 * but hides it from reflection at runtime.
 */
package android.media.internal.guava_common.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The annotated type may be compiled for the web as well; emulated means it is written again there. */
@Retention(RetentionPolicy.CLASS)
public @interface GwtCompatible {
  boolean serializable() default false;

  boolean emulated() default false;
}

/*
 * Holds a package-private variant of GwtIncompatible that carries a required value describing the
 * restriction; the enclosing class cannot be instantiated.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtCompatible;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Holds the annotation for elements that are only partly available on some platforms. */
@GwtCompatible
final class Partially {
  private Partially() {}

  /** The element is available with the restriction that value describes. */
  @Retention(RetentionPolicy.CLASS)
  @Target({ElementType.TYPE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
  @Documented
  @interface GwtIncompatible {
    // Has no default, so every use of the annotation must state its restriction.
    String value();
  }
}

/*
 * A true-or-false test on one input of type T; the input may be null only where T allows it, and
 * equals is declared again so that it takes a nullable argument.
 */
package android.media.internal.guava_common.base;

import android.media.internal.guava_common.annotations.GwtCompatible;

import javax.annotation.CheckForNull;

/** Decides whether an input holds: true or false, the same each time for the same input. */
@ElementTypesAreNonnullByDefault
@GwtCompatible
public interface Predicate<T> {
  boolean apply(@ParametricNullness T input);

  @Override
  boolean equals(@CheckForNull Object object);
}

package android.media.internal.guava_common.base;

import android.media.internal.guava_common.annotations.GwtCompatible;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InstrumentedInterface;

/**
 * Determines an output value based on an input value.
 *
 * <p>With the exception of {@link #equals}, implementations of this interface are expected to be
 * <i>side-effect free</i>: they should be guaranteed not to affect the results of {@link #apply}.
 * Essentially this means that a {@code Function} is expected to behave just like a mathematical
 * function.
 *
 * <p>If the function is known to always return the same result for a given input, the function
 * should be considered <i>consistent with equals</i> (as described in {@link Object#equals(Object)})
 * but is <b>not</b> required to be.
 */
@ElementTypesAreNonnullByDefault
@GwtCompatible
public interface Function<F, T> extends InstrumentedInterface {
  /**
   * Returns the result of applying this function to {@code input}. This method is <i>generally
   * expected</i>, but not absolutely required, to have the following properties:
   *
   * <ul>
   *   <li>Its execution does not cause any observable side effects.
   *   <li>The computation is <i>consistent with equals</i>; that is, {@link Objects#equal
   *       Objects.equal}{@code (x, y)} &rArr; {@code Objects.equal(function.apply(x),
   *       function.apply(y))}.
   * </ul>
   *
   * @throws NullPointerException if {@code input} is null and this function does not accept
   *     null arguments
   */
  @ParametricNullness
  @CanIgnoreReturnValue
  T apply(@ParametricNullness F input);

  /**
   * Indicates whether another object is equal to this function.
   */
  @Override
  boolean equals(@CheckForNull Object object);
}

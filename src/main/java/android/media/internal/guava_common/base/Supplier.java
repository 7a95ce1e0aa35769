/*
 * Declares a source of T values through one get method whose result callers may ignore, extending
 * Robolectric's InstrumentedInterface.
 */
package android.media.internal.guava_common.base;

import android.media.internal.guava_common.annotations.GwtCompatible;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import org.robolectric.internal.bytecode.InstrumentedInterface;

@GwtCompatible
@ElementTypesAreNonnullByDefault
public interface Supplier<T> extends InstrumentedInterface {
  @CanIgnoreReturnValue
  @ParametricNullness
  T get();
}

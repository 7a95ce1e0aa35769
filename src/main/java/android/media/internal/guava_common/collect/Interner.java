/*
 * Declares a single-method contract that maps a sample value to a representative instance,
 * extending Robolectric's InstrumentedInterface, with annotations steering users to Interners
 * factories instead of mocks.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.annotations.GwtIncompatible;

import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.errorprone.annotations.DoNotMock;

import org.robolectric.internal.bytecode.InstrumentedInterface;

@DoNotMock("Use Interners.new*Interner")
@GwtIncompatible
@ElementTypesAreNonnullByDefault
public interface Interner<E> extends InstrumentedInterface {
  /** Returns the representative instance for the given sample. */
  @CanIgnoreReturnValue
  E intern(E sample);
}

/*
 * Waits on a future and sorts its failure by kind. Errors become ExecutionError, runtime
 * exceptions become UncheckedExecutionException, and anything else, including an interrupt,
 * becomes a new instance of the caller's checked exception class. That instance is built
 * reflectively by trying the class's public constructors until one whose parameters are only
 * String and Throwable succeeds.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtIncompatible;
import android.media.internal.guava_common.base.Function;
import android.media.internal.guava_common.base.Preconditions;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import javax.annotation.CheckForNull;

/**
 * Futures.getChecked: a future's value, or its checked failure rethrown as an exception of the
 * caller's class, built through that class's public constructors.
 */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
final class FuturesGetChecked {
  private FuturesGetChecked() {}

  @CanIgnoreReturnValue
  @ParametricNullness
  static <V, X extends Exception> V getChecked(Future<V> future, Class<X> exceptionClass) throws X {
    // A RuntimeException class is refused because runtime failures are already rethrown as
    // UncheckedExecutionException.
    Preconditions.checkArgument(!RuntimeException.class.isAssignableFrom(exceptionClass),
        "Futures.getChecked exception type (" + exceptionClass + ") must not be a RuntimeException");
    try {
      return future.get();
    } catch (InterruptedException e) {
      // The interrupt flag is restored before wrapping, so the caller's thread still reads as
      // interrupted.
      Thread.currentThread().interrupt();
      throw newWithCause(exceptionClass, e);
    } catch (ExecutionException e) {
      Throwable cause = e.getCause();
      if (cause instanceof Error) {
        throw new ExecutionError((Error) cause);
      }
      if (cause instanceof RuntimeException) {
        throw new UncheckedExecutionException(cause);
      }
      throw newWithCause(exceptionClass, cause);
    }
  }

  /** Tries the constructors that take a message first, each fed the cause's text and the cause. */
  private static <X extends Exception> X newWithCause(Class<X> exceptionClass, Throwable cause) {
    List<Constructor<?>> constructors = new ArrayList<>(Arrays.asList(exceptionClass.getConstructors()));
    Function<Constructor<?>, Boolean> takesMessage = new FuturesGetChecked$1();
    // Booleans sort false first, so constructors for which takesMessage is true come first.
    // List.sort is stable, so the order within each group stays as getConstructors gave it.
    constructors.sort(Comparator.comparing(constructor -> !takesMessage.apply(constructor)));
    for (Constructor<?> constructor : constructors) {
      X instance = exceptionClass.cast(newFromConstructor(constructor, cause));
      if (instance != null) {
        // Example: a constructor taking only a String gets cause.toString() and leaves the cause
        // unset, so initCause attaches it here.
        if (instance.getCause() == null) {
          instance.initCause(cause);
        }
        return instance;
      }
    }
    throw new IllegalArgumentException("No appropriate constructor for exception of type "
        + exceptionClass + " in response to chained exception", cause);
  }

  @CheckForNull
  private static Object newFromConstructor(Constructor<?> constructor, Throwable cause) {
    Class<?>[] types = constructor.getParameterTypes();
    Object[] args = new Object[types.length];
    for (int i = 0; i < types.length; i++) {
      if (types[i] == String.class) {
        // Every String parameter gets the cause's text and every Throwable parameter gets the
        // cause; any other parameter type rules the constructor out.
        args[i] = cause.toString();
      } else if (types[i] == Throwable.class) {
        args[i] = cause;
      } else {
        return null;
      }
    }
    try {
      return constructor.newInstance(args);
    } catch (ReflectiveOperationException | IllegalArgumentException e) {
      return null;
    }
  }
}

/*
 * Adapts a four-input asynchronous function to ClosingFuture's AsyncCombiningCallable. When
 * called, it reads the finished values of the combiner's four futures through the peeker and
 * passes them, with the closer, to the function; toString returns the function's text. The
 * constructor, call and toString do not run their bodies directly: each goes through a static link
 * method. That method builds a CallSite once from a Robolectric InvokeDynamicSupport bootstrap,
 * aimed at a private renamed body, then invokes the site's target. All linkage results, successes
 * and failures alike, are cached in one nine-cell array shared by every instance.
 */
package android.media.internal.guava_common.util.concurrent;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ClosingFuture$Combiner4$2 implements ClosingFuture.Combiner.AsyncCombiningCallable, ShadowedObject {
	/**
	 * Invoked by call with the closer and the four future values; assigned in the two-argument
	 * constructor before any call site runs.
	 */
	ClosingFuture.Combiner4.AsyncClosingFunction4 function;
	/**
	 * Supplies future1 to future4, which are read through the peeker only when call runs.
	 */
	android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner4 combiner;
	/**
	 * Target of the constructor call site; the fields are already assigned by the Java constructor
	 * before it runs.
	 */
	private void $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner4_2$__constructor__(android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner4 combiner, android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner4.AsyncClosingFunction4 function) {
	}
 /**
  * The four values are passed in the order future1 to future4, matching the function's parameters.
  * Any exception from the function propagates, and linkCall rethrows it unchanged.
  */
 private final android.media.internal.guava_common.util.concurrent.ClosingFuture $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner4_2$call(android.media.internal.guava_common.util.concurrent.ClosingFuture.DeferredCloser closer, android.media.internal.guava_common.util.concurrent.ClosingFuture.Peeker peeker) throws java.lang.Exception {
		return function.apply(
              closer,
              peeker.getDone(combiner.future1),
              peeker.getDone(combiner.future2),
              peeker.getDone(combiner.future3),
              peeker.getDone(combiner.future4));
 }
 private final java.lang.String $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner4_2$toString() {
return function.toString();
 }
 /**
  * Forwards to the renamed constructor body with the same arguments.
  */
 private void __constructor__(android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner4 combiner, android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner4.AsyncClosingFunction4 function) {
$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner4_2$__constructor__(combiner, function);
 }

/**
 * Order matters here: the fields are set first, then $$robo$init fills __robo_data__ via linkInit,
 * and only then does the constructor call site run.
 */
ClosingFuture$Combiner4$2(ClosingFuture.Combiner4 combiner,ClosingFuture.Combiner4.AsyncClosingFunction4 function) {
this.combiner = combiner; this.function = function; $$robo$init(); linkConstructor(this, combiner, function);
}
 @Override
 public android.media.internal.guava_common.util.concurrent.ClosingFuture call(android.media.internal.guava_common.util.concurrent.ClosingFuture.DeferredCloser closer,android.media.internal.guava_common.util.concurrent.ClosingFuture.Peeker peeker) throws java.lang.Exception { return linkCall(this,closer,peeker); }
 @Override
 public java.lang.String toString() { return linkToString(this); }

	/**
	 * Per-instance data returned by $$robo$getData; it stays null until $$robo$init runs and is
	 * excluded from serialization.
	 */
	public transient Object __robo_data__;

public ClosingFuture$Combiner4$2() {$$robo$init();
}
/**
 * The null check means linkInit runs at most once per instance, even if init is reached twice.
 */
protected void $$robo$init(){
  if (__robo_data__ == null)
    __robo_data__ = linkInit(this);
}
@Override
public Object $$robo$getData(){
return __robo_data__;
}
/**
 * Cell indexes: 0 is the constructor site, 1 the bootstrap handle, 2 the constructor target, 3 the
 * call site, 4 the call target, 5 the toString site, 6 the toString target, 7 the init site and 8
 * the init bootstrap handle.
 */
static private final class Linkage {
	/** Linkage holders, one per cell; the first value seated in a cell is kept. */
	private static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
	/**
	 * Exactly one of value or error is meaningful: the link methods pass null for error on success
	 * and null for value on failure.
	 */
	private final Object value;
	private final LinkageError error;
	Linkage(Object value, LinkageError error) { this.value = value; this.error = error; }
	/** Seats a call site (or a failure) in the owning cell and returns the cell's contents. */
	static Linkage keep(int cell, Object value, LinkageError error) { cells.compareAndSet(cell, null, new Linkage(value, error)); return cells.get(cell); }
	/** The seated linkage, or its error if linking never succeeded. */
	Object get() { if (error != null) { throw error; } return value; }
	/** Vets bootstrap.invokeWithArguments(args): the result must be a CallSite whose target has the type given in args[2]. */
	static Object site(MethodHandle bootstrap, Object... args) {
	    // Argument layout: lookup, name, MethodType, target handle and an int; for the init site,
	    // only the first three. Either way args[2] is the expected call-site type.
	    try {
      final Object made = bootstrap.invokeWithArguments(args);
      if (!(made instanceof CallSite)) {
        throw new ClassCastException();
      }
      if (!((CallSite)(made)).getTarget().type().equals(args[2])) {
        throw new WrongMethodTypeException();
      }
      return made;
    } catch (final Error error) {
      throw error;
    } catch (final Throwable thrown) {
      throw new BootstrapMethodError(thrown);
    } }
	/** Invokes a bootstrap for a constant and converts its value to the type given in args[2]. */
	static Object constant(MethodHandle bootstrap, Object... args) {
	    try {
      // The bootstrap must take at least two parameters with a Lookup first; otherwise linking
      // fails before the bootstrap is invoked.
      if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
        throw new BootstrapMethodError();
      }
      final Class<?> to = (Class<?>)(args[2]);
      final Object value = bootstrap.invokeWithArguments(args);
      // The identity handle of type to adapts value through a cast, or unboxing for a primitive
      // target, so a value of the wrong type fails here.
      return MethodHandles.identity(to).invoke(value);
    } catch (final Error error) {
      throw error;
    } catch (final Throwable thrown) {
      throw new BootstrapMethodError(thrown);
    } }
  /** Maps whatever a reflective lookup threw onto the matching linkage error. */
  static LinkageError failure(ReflectiveOperationException thrown) {
    // An existing LinkageError cause is returned as it is; otherwise a new error is picked by
    // exception type.
    if (thrown.getCause() instanceof LinkageError) {
      return (LinkageError)(thrown.getCause());
    }
    // IncompatibleClassChangeError is the default. For example, a NoSuchMethodException with no
    // cause becomes a NoSuchMethodError with the same message, and its cause is the exception
    // itself.
    LinkageError result = new IncompatibleClassChangeError(thrown.getMessage());
    if (thrown instanceof IllegalAccessException) {
      result = new IllegalAccessError(thrown.getMessage());
    }
    if (thrown instanceof NoSuchMethodException) {
      result = new NoSuchMethodError(thrown.getMessage());
    }
    if (thrown instanceof NoSuchFieldException) {
      result = new NoSuchFieldError(thrown.getMessage());
    }
    result.initCause(thrown.getCause() != null ? thrown.getCause() : thrown);
    return result;
  }
  /** Rethrows a Throwable without a checked-exception declaration. */
  @SuppressWarnings("unchecked")
  static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call sites, so checked exceptions such as the
    // function's Exception pass through undeclared; the return type only lets callers write throw.
    throw (T)(thrown);
  }
}
/** Runs the linked constructor call site for a new instance. */
private static void linkConstructor(ClosingFuture$Combiner4$2 self, android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner4 combiner, android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner4.AsyncClosingFunction4 function) {
	// If threads race, keep seats the first result and every thread then reads that one. A cached
	// failure is rethrown on later calls without linking being retried.
	Linkage linked = Linkage.cells.get(0);
	if (linked == null) {
	  try {
      // args[2] is constructorType(), so site rejects any target not of type (instance, combiner,
      // function) returning void.
      linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
    } catch (final LinkageError error) {
      linked = Linkage.keep(0, null, error);
    }
  }
	try {
	  ((CallSite)(linked.get())).getTarget().invokeExact(self, combiner, function);
	} catch (final Throwable thrown) {
	  throw Linkage.pass(thrown);
	}
}
/** Lazily binds the bootstrap method {@link InvokeDynamicSupport#bootstrap} for this class and caches the handle. */
private static MethodHandle bootstrapHandle() {
	Linkage linked = Linkage.cells.get(1);
	if (linked == null) {
	  try {
      // A missing or inaccessible bootstrap is turned into the matching LinkageError by failure,
      // and that error is cached.
      linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
    } catch (final ReflectiveOperationException error) {
      linked = Linkage.keep(1, null, Linkage.failure(error));
    } catch (final LinkageError error) {
      linked = Linkage.keep(1, null, error);
    }
  }
	return (MethodHandle)(linked.get());
}
/** The bootstrap-method signature: (Lookup, String, MethodType, MethodHandle, int) returning CallSite. */
private static MethodType bootstrapType() {
	 return MethodType.methodType(CallSite.class, new Class<?>[]{ MethodHandles.Lookup.class,String.class,MethodType.class,MethodHandle.class,Integer.TYPE });
}
/** Type of the constructor call site: the instance, the combiner and the function, returning void. */
private static MethodType constructorType() {
	 return MethodType.methodType(Void.TYPE, new Class<?>[]{ ClosingFuture$Combiner4$2.class, android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner4.class, android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner4.AsyncClosingFunction4.class });
}
private static MethodHandle constructorHandle() {
	// findSpecial with this class as the special caller binds the private body without virtual
	// dispatch and prepends a receiver parameter. The handle therefore has type (instance,
	// combiner, function) returning void, which equals constructorType.
	Linkage linked = Linkage.cells.get(2);
	if (linked == null) {
	  try {
      linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(ClosingFuture$Combiner4$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner4_2$__constructor__", constructorTargetType(), ClosingFuture$Combiner4$2.class), null);
    } catch (final ReflectiveOperationException error) {
      linked = Linkage.keep(2, null, Linkage.failure(error));
    } catch (final LinkageError error) {
      linked = Linkage.keep(2, null, error);
    }
  }
	return (MethodHandle)(linked.get());
}
private static MethodType constructorTargetType() {
	 return MethodType.methodType(Void.TYPE, new Class<?>[]{ android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner4.class, android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner4.AsyncClosingFunction4.class });
}
private static android.media.internal.guava_common.util.concurrent.ClosingFuture linkCall(ClosingFuture$Combiner4$2 self,android.media.internal.guava_common.util.concurrent.ClosingFuture.DeferredCloser closer,android.media.internal.guava_common.util.concurrent.ClosingFuture.Peeker peeker) {
	Linkage linked = Linkage.cells.get(3);
	if (linked == null) {
	  try {
      // Same pattern as linkConstructor, but in cell 3 with callType() as the required site type.
      linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "call", callType(), callHandle(), 0), null);
    } catch (final LinkageError error) {
      linked = Linkage.keep(3, null, error);
    }
  }
	try {
	  // The cast makes ClosingFuture the symbolic return type of invokeExact, matching callType;
	  // without it the call would expect Object and fail.
	  return (ClosingFuture)(((CallSite)(linked.get())).getTarget().invokeExact(self,closer,peeker));
	} catch (final Throwable thrown) {
	  throw Linkage.pass(thrown);
	}
}
private static MethodType callType() {
	 return MethodType.methodType(android.media.internal.guava_common.util.concurrent.ClosingFuture.class, new Class<?>[]{ ClosingFuture$Combiner4$2.class, android.media.internal.guava_common.util.concurrent.ClosingFuture.DeferredCloser.class, android.media.internal.guava_common.util.concurrent.ClosingFuture.Peeker.class });
}
private static MethodHandle callHandle() {
	// Binds the private call body; the prepended receiver makes its type equal to callType.
	Linkage linked = Linkage.cells.get(4);
	if (linked == null) {
	  try {
      linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(ClosingFuture$Combiner4$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner4_2$call", callTargetType(), ClosingFuture$Combiner4$2.class), null);
    } catch (final ReflectiveOperationException error) {
      linked = Linkage.keep(4, null, Linkage.failure(error));
    } catch (final LinkageError error) {
      linked = Linkage.keep(4, null, error);
    }
  }
	return (MethodHandle)(linked.get());
}
private static MethodType callTargetType() {
	 return MethodType.methodType(android.media.internal.guava_common.util.concurrent.ClosingFuture.class, new Class<?>[]{ android.media.internal.guava_common.util.concurrent.ClosingFuture.DeferredCloser.class, android.media.internal.guava_common.util.concurrent.ClosingFuture.Peeker.class });
}
private static java.lang.String linkToString(ClosingFuture$Combiner4$2 self) {
	Linkage linked = Linkage.cells.get(5);
	if (linked == null) {
	  try {
      // Same linking pattern as linkConstructor, in cell 5, for the single-argument toString site.
      linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "toString", toStringType(), toStringHandle(), 0), null);
    } catch (final LinkageError error) {
      linked = Linkage.keep(5, null, error);
    }
  }
	try {
	  // The String cast keeps the invokeExact return type exact, just as in linkCall.
	  return (String)(((CallSite)(linked.get())).getTarget().invokeExact(self));
	} catch (final Throwable thrown) {
	  throw Linkage.pass(thrown);
	}
}
private static MethodType toStringType() {
	 return MethodType.methodType(java.lang.String.class, new Class<?>[]{ ClosingFuture$Combiner4$2.class });
}
private static MethodHandle toStringHandle() {
	// Binds the private toString body in cell 6; the receiver added by findSpecial turns the empty
	// target type into (instance) returning String.
	Linkage linked = Linkage.cells.get(6);
	if (linked == null) {
	  try {
      linked = Linkage.keep(6, MethodHandles.lookup().findSpecial(ClosingFuture$Combiner4$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner4_2$toString", toStringTargetType(), ClosingFuture$Combiner4$2.class), null);
    } catch (final ReflectiveOperationException error) {
      linked = Linkage.keep(6, null, Linkage.failure(error));
    } catch (final LinkageError error) {
      linked = Linkage.keep(6, null, error);
    }
  }
	return (MethodHandle)(linked.get());
}
private static MethodType toStringTargetType() {
	 return MethodType.methodType(java.lang.String.class, new Class<?>[]{  });
}
/** Runs the "initializing" call site and returns the instance's Robolectric data. */
private static Object linkInit(ClosingFuture$Combiner4$2 self) {
	// Unlike the other sites, this one is bootstrapped by the bootstrapInit handle with only
	// lookup, name and type, so no target handle or int is passed.
	Linkage linked = Linkage.cells.get(7);
	if (linked == null) {
	  try {
      linked = Linkage.keep(7, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initType()), null);
    } catch (final LinkageError error) {
      linked = Linkage.keep(7, null, error);
    }
  }
	try {
	  // The Object cast matches initType's return type exactly; its result becomes __robo_data__.
	  return (Object)(((CallSite)(linked.get())).getTarget().invokeExact(self));
	} catch (final Throwable thrown) {
	  throw Linkage.pass(thrown);
	}
}
/** Lazily binds the bootstrap method {@link InvokeDynamicSupport#bootstrapInit} for this class and caches the handle. */
private static MethodHandle initHandle() {
	Linkage linked = Linkage.cells.get(8);
	if (linked == null) {
	  try {
      // Lookup failures are cached in cell 8 as LinkageErrors, so every later linkInit attempt
      // fails the same way.
      linked = Linkage.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
    } catch (final ReflectiveOperationException error) {
      linked = Linkage.keep(8, null, Linkage.failure(error));
    } catch (final LinkageError error) {
      linked = Linkage.keep(8, null, error);
    }
  }
	return (MethodHandle)(linked.get());
}
/** The signature of the bootstrapInit bootstrap method: (Lookup, String, MethodType) returning CallSite. */
private static MethodType initBootstrapType() {
	 return MethodType.methodType(CallSite.class, new Class<?>[]{ MethodHandles.Lookup.class,String.class,MethodType.class });
}
/** Type of the initializing call site: the instance, returning its data object. */
private static MethodType initType() {
	 return MethodType.methodType(Object.class, new Class<?>[]{ ClosingFuture$Combiner4$2.class });
}
}

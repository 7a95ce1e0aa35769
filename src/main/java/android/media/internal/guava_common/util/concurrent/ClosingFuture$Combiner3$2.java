/*
 * An async combining callable for a three-input combiner: when called, it reads the done values of
 * the combiner's three futures through the peeker and hands them, with the closer, to the stored
 * three-argument function, returning that function's ClosingFuture. The public constructor, call
 * and toString do not run those bodies directly; each one goes through a call site that
 * InvokeDynamicSupport's bootstrap builds on first use, and the private $$robo$$ methods are
 * passed to it as targets. Every linked call site, method handle or linkage error is cached in one
 * Linkage$ cell (nine in all), so each is resolved at most once. Per-instance data from the init
 * bootstrap is kept in __robo_data__.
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

public

class
ClosingFuture$Combiner3$2  implements android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner.AsyncCombiningCallable , ShadowedObject {

   /**
    * Filled once per instance by $$robo$init; transient, so Java serialization leaves it out.
    */
   public transient  java.lang.Object  __robo_data__;
	/**
	 * Set by the two-argument constructor and read by call and toString; the no-argument
	 * constructor leaves it null.
	 */
	android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner3.AsyncClosingFunction3  function ;
	android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner3  combiner ;
/**
 * Empty body: the constructor assigns combiner and function itself before linking, so this target
 * has nothing left to store.
 */
private  void $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner3_2$__constructor__(android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner3 combiner, android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner3.AsyncClosingFunction3 function) {
}

private final  android.media.internal.guava_common.util.concurrent.ClosingFuture $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner3_2$call(android.media.internal.guava_common.util.concurrent.ClosingFuture.DeferredCloser closer, android.media.internal.guava_common.util.concurrent.ClosingFuture.Peeker peeker) throws java.lang.Exception {
// The three values are read through the peeker in the order future1, future2, future3, all before
// apply runs; any exception from getDone or apply leaves call unchanged.
return (function.apply(closer, peeker.getDone(combiner.future1), peeker.getDone(combiner.future2), peeker.getDone(combiner.future3)));
}

private final  java.lang.String $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner3_2$toString() {
return (function.toString());
}
 private   void __constructor__(android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner3 combiner, android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner3.AsyncClosingFunction3 function) { $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner3_2$__constructor__(combiner, function); }
 /**
  * Fields are assigned first, then __robo_data__ is filled, and only then is the linked
  * constructor call made, so the linked target sees a fully set instance.
  */
 ClosingFuture$Combiner3$2(android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner3 combiner, android.media.internal.guava_common.util.concurrent.ClosingFuture.Combiner3.AsyncClosingFunction3 function) {
this.combiner = combiner;
this.function = function;
$$robo$init(); 
linkConstructor(this, combiner, function);
}
/**
 * Delegates to linkCall; a checked exception thrown by the function is rethrown through
 * Linkage$.pass unwrapped, even though linkCall declares none.
 */
public  android.media.internal.guava_common.util.concurrent.ClosingFuture call(android.media.internal.guava_common.util.concurrent.ClosingFuture.DeferredCloser closer, android.media.internal.guava_common.util.concurrent.ClosingFuture.Peeker peeker) throws java.lang.Exception { 
return linkCall(this, closer, peeker);
}
public  java.lang.String toString() { 
return linkToString(this);
}
/**
 * Only fills __robo_data__; combiner and function stay null.
 */
public ClosingFuture$Combiner3$2() { $$robo$init(); 
}
/**
 * The null check means linkInit runs at most once per instance even if this is reached more than
 * once.
 */
protected  void $$robo$init() { 
if(__robo_data__ == null) __robo_data__ = linkInit(this); 
}
public  java.lang.Object $$robo$getData() { 
return (__robo_data__);
}
/**
 * Cell 0 holds the constructor call site; a linking failure, including one cached for the
 * bootstrap handle, is stored there too and rethrown on every later construction.
 */
private static void linkConstructor(ClosingFuture$Combiner3$2 instance, ClosingFuture.Combiner3 combiner, ClosingFuture.Combiner3.AsyncClosingFunction3 function) {
  Linkage$ linked;
  // Two threads may both link here; keep stores only the first result and both continue with it.
  if((linked = Linkage$.cells.get(0)) == null) {
    try {
      // The arguments are lookup, name, type, target handle and 0, matching bootstrapType; site
      // checks that the returned target type equals constructorType.
      linked = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), (LinkageError) null);
    } catch (LinkageError error) {
      linked = Linkage$.keep(0, (Object)null, error);
    }

  }

  try {
    ((java.lang.invoke.CallSite)linked.get()).getTarget().invokeExact(instance, combiner, function);
  } catch (Throwable thrown) {
    // Whatever the target throws escapes as is, not wrapped.
    throw Linkage$.pass(thrown);
  }
}

/**
 * Cell 1 is shared by all three linkers, so InvokeDynamicSupport.bootstrap is looked up once for
 * the class.
 */
private static java.lang.invoke.MethodHandle bootstrapHandle() {
  Linkage$ linked;
  if((linked = Linkage$.cells.get(1)) == null) {
    try {
      linked = Linkage$.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), (LinkageError)null);
    } catch (ReflectiveOperationException failure) {
      linked = Linkage$.keep(1, (Object)null, Linkage$.failure(failure));
    } catch (LinkageError error) {
      linked = Linkage$.keep(1, (Object)null, error);
    }
  }

  return (java.lang.invoke.MethodHandle)linked.get();
}

private static java.lang.invoke.MethodType bootstrapType() {
  // Bootstrap signature (Lookup, String, MethodType, MethodHandle, int) returning CallSite, the
  // same shape as the argument lists passed to site.
  return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class[]{java.lang.invoke.MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE});
}

private static java.lang.invoke.MethodType constructorType() {
  return java.lang.invoke.MethodType.methodType(Void.TYPE, new Class[]{ClosingFuture$Combiner3$2.class, ClosingFuture.Combiner3.class, ClosingFuture.Combiner3.AsyncClosingFunction3.class});
}

/**
 * findSpecial with this class as caller binds exactly to the private body method without virtual
 * dispatch and prepends the receiver, so the handle type becomes constructorType.
 */
private static java.lang.invoke.MethodHandle constructorHandle() {
  Linkage$ linked;
  if((linked = Linkage$.cells.get(2)) == null) {
    try {
      linked = Linkage$.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(ClosingFuture$Combiner3$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner3_2$__constructor__", constructorHandleType(), ClosingFuture$Combiner3$2.class), (LinkageError)null);
    } catch (ReflectiveOperationException failure) {
      linked = Linkage$.keep(2, (Object)null, Linkage$.failure(failure));
    } catch (LinkageError error) {
      linked = Linkage$.keep(2, (Object)null, error);
    }
  }

  return (java.lang.invoke.MethodHandle)linked.get();
}

private static java.lang.invoke.MethodType constructorHandleType() {
  // No receiver here: findSpecial adds it, so listing it would make the lookup fail with
  // NoSuchMethodError.
  return java.lang.invoke.MethodType.methodType(Void.TYPE, new Class[]{ClosingFuture.Combiner3.class, ClosingFuture.Combiner3.AsyncClosingFunction3.class});
}

/**
 * Same pattern as linkConstructor, using cell 3 for the site and cell 4 for the target handle.
 */
private static android.media.internal.guava_common.util.concurrent.ClosingFuture linkCall(ClosingFuture$Combiner3$2 instance, android.media.internal.guava_common.util.concurrent.ClosingFuture.DeferredCloser closer, android.media.internal.guava_common.util.concurrent.ClosingFuture.Peeker peeker) {
  Linkage$ linked;
  if((linked = Linkage$.cells.get(3)) == null) {
    try {
      linked = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "call", callType(), callHandle(), 0), (LinkageError)null);
    } catch (LinkageError error) {
      linked = Linkage$.keep(3, (Object)null, error);
    }
  }

  try {
    return (android.media.internal.guava_common.util.concurrent.ClosingFuture)((java.lang.invoke.CallSite)linked.get()).getTarget().invokeExact(instance, closer, peeker);
  } catch (Throwable thrown) {
    throw Linkage$.pass(thrown);
  }
}

private static java.lang.invoke.MethodType callType() {
  // Receiver first, then closer and peeker; this must equal the call-site target type exactly or
  // site rejects it.
  return java.lang.invoke.MethodType.methodType(ClosingFuture.class, new Class[]{ClosingFuture$Combiner3$2.class, ClosingFuture.DeferredCloser.class, ClosingFuture.Peeker.class});
}

private static java.lang.invoke.MethodHandle callHandle() {
  Linkage$ linked;
  if((linked = Linkage$.cells.get(4)) == null) {
    try {
      linked = Linkage$.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(ClosingFuture$Combiner3$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner3_2$call", callHandleType(), ClosingFuture$Combiner3$2.class), (LinkageError)null);
    } catch (ReflectiveOperationException failure) {
      linked = Linkage$.keep(4, (Object)null, Linkage$.failure(failure));
    } catch (LinkageError error) {
      linked = Linkage$.keep(4, (Object)null, error);
    }
  }

  return (java.lang.invoke.MethodHandle)linked.get();
}

private static java.lang.invoke.MethodType callHandleType() {
  return java.lang.invoke.MethodType.methodType(android.media.internal.guava_common.util.concurrent.ClosingFuture.class, new Class[]{android.media.internal.guava_common.util.concurrent.ClosingFuture.DeferredCloser.class, android.media.internal.guava_common.util.concurrent.ClosingFuture.Peeker.class});
}

/**
 * Cells 5 and 6; the linked target receives only the instance.
 */
private static String linkToString(ClosingFuture$Combiner3$2 instance) {
  Linkage$ linked;
  if((linked = Linkage$.cells.get(5)) == null) {
    try {
      linked = Linkage$.keep(5, Linkage$.site(bootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "toString", toStringType(), toStringHandle(), 0), (LinkageError)null);
    } catch (LinkageError error) {
      linked = Linkage$.keep(5, (Object)null, error);
    }
  }

  try {
    return (String)((java.lang.invoke.CallSite)linked.get()).getTarget().invokeExact(instance);
  } catch (Throwable thrown) {
    throw Linkage$.pass(thrown);
  }
}

private static java.lang.invoke.MethodType toStringType() {
  return java.lang.invoke.MethodType.methodType(String.class, new Class[]{ClosingFuture$Combiner3$2.class});
}

private static java.lang.invoke.MethodHandle toStringHandle() {
  Linkage$ linked;
  if((linked = Linkage$.cells.get(6)) == null) {
    try {
      linked = Linkage$.keep(6, java.lang.invoke.MethodHandles.lookup().findSpecial(ClosingFuture$Combiner3$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner3_2$toString", toStringHandleType(), ClosingFuture$Combiner3$2.class), (LinkageError)null);
    } catch (ReflectiveOperationException failure) {
      linked = Linkage$.keep(6, (Object)null, Linkage$.failure(failure));
    } catch (LinkageError error) {
      linked = Linkage$.keep(6, (Object)null, error);
    }
  }

  return (java.lang.invoke.MethodHandle)linked.get();
}

private static java.lang.invoke.MethodType toStringHandleType() {
  return java.lang.invoke.MethodType.methodType(String.class, new Class[0]);
}

/**
 * Uses a second bootstrap, bootstrapInit, with only lookup, name and type, so no target handle is
 * passed; the result becomes __robo_data__.
 */
private static java.lang.Object linkInit(ClosingFuture$Combiner3$2 instance) {
  Linkage$ linked;
  if((linked = Linkage$.cells.get(7)) == null) {
    try {
      linked = Linkage$.keep(7, Linkage$.site(initBootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", initType()), (LinkageError)null);
    } catch (LinkageError error) {
      linked = Linkage$.keep(7, (Object)null, error);
    }
  }

  try {
    return (java.lang.Object)((java.lang.invoke.CallSite)linked.get()).getTarget().invokeExact(instance);
  } catch (Throwable thrown) {
    throw Linkage$.pass(thrown);
  }
}

private static java.lang.invoke.MethodHandle initBootstrapHandle() {
  Linkage$ linked;
  if((linked = Linkage$.cells.get(8)) == null) {
    try {
      linked = Linkage$.keep(8, java.lang.invoke.MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), (LinkageError)null);
    } catch (ReflectiveOperationException failure) {
      linked = Linkage$.keep(8, (Object)null, Linkage$.failure(failure));
    } catch (LinkageError error) {
      linked = Linkage$.keep(8, (Object)null, error);
    }
  }

  return (java.lang.invoke.MethodHandle)linked.get();
}

private static java.lang.invoke.MethodType initBootstrapType() {
  // Three-parameter bootstrap shape, matching the three arguments passed for "initializing".
  return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new Class[]{java.lang.invoke.MethodHandles.Lookup.class, String.class, MethodType.class});
}

private static java.lang.invoke.MethodType initType() {
  return java.lang.invoke.MethodType.methodType(java.lang.Object.class, new Class[]{ClosingFuture$Combiner3$2.class});
}

/*
 * Caches, per cell, the linked call site or method handle, or the linkage error it failed with.
 */
private static final class Linkage$ {
  /**
   * Indexes 0 to 8: constructor site, bootstrap handle, constructor handle, call site, call
   * handle, toString site, toString handle, init site, init bootstrap handle.
   */
  static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(9);
  final Object value;
  final LinkageError error;

  Linkage$(Object value, LinkageError error) {
    this.value = value;
    this.error = error;
  }

  // The first stored result wins; later ones are dropped.
  static Linkage$ keep(int cell, Object value, LinkageError error) {
    // compareAndSet against null means a losing thread's result, even a successful one, is dropped
    // and the stored one is returned.
    cells.compareAndSet(cell, (Linkage$)null, new Linkage$(value, error));
    return cells.get(cell);
  }

  Object get() {
    // A stored error is thrown again on each use, so a failed link is never retried.
    if(this.error != null) {
      throw this.error;
    } else {
      return this.value;
    }
  }

  static Object site(MethodHandle bootstrap, Object ... arguments) {
    try {
      Object made;
      // arguments[2] is the requested MethodType; the result must be a CallSite whose target has
      // exactly that type.
      if((made = bootstrap.invokeWithArguments(arguments)) instanceof CallSite && ((CallSite)made).getTarget().type().equals(arguments[2])) {
        return made;
      } else {
        // These runtime exceptions are caught below and wrapped, so a bad bootstrap result
        // surfaces as BootstrapMethodError, which linkers cache as a LinkageError.
        throw (Throwable)(((made) instanceof CallSite)?new WrongMethodTypeException():new ClassCastException());
      }
    } catch (Error error) {
      // Errors, including LinkageErrors from the bootstrap itself, pass through without wrapping.
      throw error;
    } catch (Throwable thrown) {
      throw new BootstrapMethodError(thrown);
    }
  }

  static Object constant(MethodHandle bootstrap, Object ... arguments) {
    try {
      // A bootstrap must take at least two parameters with Lookup first; anything else fails at
      // once.
      if(bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
        throw new BootstrapMethodError();
      } else {
        // The bootstrap result is passed through an identity handle of the class in arguments[2],
        // which converts it to that class or throws.
        return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      }
    } catch (Error error) {
      throw error;
    } catch (Throwable thrown) {
      throw new BootstrapMethodError(thrown);
    }
  }

  // Maps a reflective lookup failure to the linkage error the JVM would have raised.
  static LinkageError failure(ReflectiveOperationException thrown) {
    // A cause that is already a LinkageError is returned as is, without a new wrapper.
    if(thrown.getCause() instanceof LinkageError) {
      return (LinkageError)thrown.getCause();
    } else {
      LinkageError error;
      error = new IncompatibleClassChangeError(thrown.getMessage());
      if(thrown instanceof IllegalAccessException) {
        error = new IllegalAccessError(thrown.getMessage());
      }

      if(thrown instanceof NoSuchMethodException) {
        error = new NoSuchMethodError(thrown.getMessage());
      }

      if(thrown instanceof NoSuchFieldException) {
        error = new NoSuchFieldError(thrown.getMessage());
      }

      // Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError with the same
      // message and that exception as its cause.
      error.initCause(thrown.getCause() == null?thrown:thrown.getCause());
      return error;
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
    // The unchecked cast throws the same object; the RuntimeException return type only lets
    // callers write throw Linkage$.pass(...) to end the branch.
    throw (T) thrown;
  }
}
}

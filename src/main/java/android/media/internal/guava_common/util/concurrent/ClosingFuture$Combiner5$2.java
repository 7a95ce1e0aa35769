/*
 * Adapts a five-input asynchronous combining function to the AsyncCombiningCallable interface, so
 * that call reads the completed values of the combiner's future1 through future5 through the
 * peeker and hands them, with the closer, to function.apply. The constructor, call, toString and
 * per-instance setup do not run their bodies inline; each goes through a CallSite built by an
 * InvokeDynamicSupport bootstrap method and is given a handle to a private $$robo$$ method holding
 * the plain body. Linked sites, handles and any linking error are cached in the shared
 * Linkage.cells array, one slot per site or handle, and each slot is filled at most once. A
 * two-argument construction sets the fields, then fills __robo_data__ through the init site, then
 * runs the constructor site.
 */
package android.media.internal.guava_common.util.concurrent;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

@SuppressWarnings({"ALL"})
public  class ClosingFuture$Combiner5$2 implements ClosingFuture.Combiner.AsyncCombiningCallable, ShadowedObject {
    // Per-instance object returned by the init site, set once by $$robo$init; transient, so Java
    // serialization skips it.
    public transient java.lang.Object __robo_data__;
    // The call body passes the five peeked values to this function, in future1 to future5 order.
    ClosingFuture.Combiner5.AsyncClosingFunction5 function;
    ClosingFuture.Combiner5 combiner;
    // Dispatches through the toString site in cell 5, whose supplied handle returns
    // function.toString().
    @Override public java.lang.String toString() {
      return ClosingFuture$Combiner5$2.toStringSite(this);
    }
    // The fields are assigned before $$robo$init and the constructor site run, so both see
    // combiner and function already set.
    ClosingFuture$Combiner5$2(ClosingFuture.Combiner5 combiner, ClosingFuture.Combiner5.AsyncClosingFunction5 function) {
      this.combiner = combiner;
      this.function = function;
      $$robo$init();
      ClosingFuture$Combiner5$2.constructorSite(this, combiner, function);
    }
    // Only the per-instance data is set here; combiner and function stay null.
    public ClosingFuture$Combiner5$2() {
      $$robo$init();
    }
    protected void $$robo$init() {
      // The null check makes repeated calls harmless: a second call keeps the first data object.
      if (__robo_data__ == null) {
        __robo_data__ = ClosingFuture$Combiner5$2.initSite(this);
      }
    }
    public java.lang.Object $$robo$getData() {
      return __robo_data__;
    }
    // Dispatches through the call site in cell 3, whose supplied handle targets the private call
    // body below.
    @Override public ClosingFuture call(ClosingFuture.DeferredCloser closer, ClosingFuture.Peeker peeker) throws java.lang.Exception {
      return ClosingFuture$Combiner5$2.callSite(this, closer, peeker);
    }
    @SuppressWarnings("unused") private void $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner5_2$__constructor__(ClosingFuture.Combiner5 combiner, ClosingFuture.Combiner5.AsyncClosingFunction5 function) {
    }
    // Forwards to the same empty body that the constructor handle in cell 2 points at.
    private void __constructor__(ClosingFuture.Combiner5 combiner, ClosingFuture.Combiner5.AsyncClosingFunction5 function) {
      $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner5_2$__constructor__(combiner, function);
    }
    // Each getDone reads the result of one of the combiner's input futures; the argument order
    // must match the five parameters of apply after the closer.
    @SuppressWarnings("unused") private final ClosingFuture $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner5_2$call(ClosingFuture.DeferredCloser closer, ClosingFuture.Peeker peeker) throws java.lang.Exception {
      return function.apply(closer, peeker.getDone(combiner.future1), peeker.getDone(combiner.future2),
        peeker.getDone(combiner.future3), peeker.getDone(combiner.future4), peeker.getDone(combiner.future5));
    }
    @SuppressWarnings("unused") private final java.lang.String $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner5_2$toString() {
      return function.toString();
    }
    private static void constructorSite(ClosingFuture$Combiner5$2 instance, ClosingFuture.Combiner5 combiner, ClosingFuture.Combiner5.AsyncClosingFunction5 function) {
      // Links lazily: the first caller builds the site and stores it in cell 0, and later callers
      // reuse the cached Linkage.
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
        try {
          // Linkage.site calls the bootstrap with the lookup, the name, constructorType, the
          // handle to the empty private body and 0, and rejects a site whose target type differs
          // from constructorType.
          linked = Linkage.keep(0, Linkage.site(ClosingFuture$Combiner5$2.bootstrapHandle(), MethodHandles.lookup(), "__constructor__", ClosingFuture$Combiner5$2.constructorType(), ClosingFuture$Combiner5$2.constructorHandle(), 0), null);
        } catch (LinkageError e) {
          // A failed link is cached as well, so later constructions rethrow the same error from
          // get without linking again.
          linked = Linkage.keep(0, null, e);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(instance, combiner, function);
      } catch (Throwable t) {
        // pass rethrows whatever the target threw, checked exceptions included, without wrapping
        // it.
        throw Linkage.<RuntimeException>pass(t);
      }
    }
    private static MethodHandle bootstrapHandle() {
      // Cell 1 holds the one bootstrap handle shared by the constructor, call and toString sites.
      Linkage ret = Linkage.cells.get(1);
      if (ret == null) {
        try {
          ret = Linkage.keep(1,
            MethodHandles.lookup()
              .findStatic(InvokeDynamicSupport.class, "bootstrap", ClosingFuture$Combiner5$2.bootstrapType()), null);
        } catch (ReflectiveOperationException e) {
          // Reflection failures are turned into a matching LinkageError before caching, since
          // Linkage stores only LinkageError.
          ret = Linkage.keep(1, null, Linkage.failure(e));
        } catch (LinkageError e2) {
          ret = Linkage.keep(1, null, e2);
        }
      }
      return (MethodHandle) ret.get();
    }
    private static MethodType bootstrapType() {
      // Matches the five arguments passed to Linkage.site: lookup, name, type, fallback handle and
      // the int flag.
      return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class);
    }
    private static MethodType constructorType() {
      // The instance comes first because the site receives the receiver as an explicit argument.
      return MethodType.methodType(void.class, ClosingFuture$Combiner5$2.class, ClosingFuture.Combiner5.class, ClosingFuture.Combiner5.AsyncClosingFunction5.class);
    }
    private static MethodHandle constructorHandle() {
      Linkage ret = Linkage.cells.get(2);
      if (ret == null) {
        try {
          // findSpecial with this class as caller yields a non-virtual handle to the private
          // method, with the receiver prepended to superConstructorType, which makes its type
          // equal to constructorType.
          ret = Linkage.keep(2,
            MethodHandles.lookup()
              .findSpecial(ClosingFuture$Combiner5$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner5_2$__constructor__",
                ClosingFuture$Combiner5$2.superConstructorType(), ClosingFuture$Combiner5$2.class), null);
        } catch (ReflectiveOperationException e) {
          ret = Linkage.keep(2, null, Linkage.failure(e));
        } catch (LinkageError e2) {
          ret = Linkage.keep(2, null, e2);
        }
      }
      return (MethodHandle) ret.get();
    }
    private static MethodType superConstructorType() {
      // Omits the receiver; findSpecial adds it as the leading parameter.
      return MethodType.methodType(void.class, ClosingFuture.Combiner5.class, ClosingFuture.Combiner5.AsyncClosingFunction5.class);
    }
    private static ClosingFuture callSite(ClosingFuture$Combiner5$2 instance, ClosingFuture.DeferredCloser closer, ClosingFuture.Peeker peeker) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
        try {
          linked = Linkage.keep(3, Linkage.site(ClosingFuture$Combiner5$2.bootstrapHandle(), MethodHandles.lookup(), "call", ClosingFuture$Combiner5$2.callType(), ClosingFuture$Combiner5$2.superCallHandle(), 0), null);
        } catch (LinkageError e) {
          linked = Linkage.keep(3, null, e);
        }
      }
      try {
        // The cast fixes the return type of the invokeExact descriptor to ClosingFuture so it
        // matches callType.
        return (ClosingFuture) ((CallSite) linked.get()).getTarget().invokeExact(instance, closer, peeker);
      } catch (Throwable t) {
        throw Linkage.<RuntimeException>pass(t);
      }
    }
    private static MethodType callType() {
      return MethodType.methodType(ClosingFuture.class, ClosingFuture$Combiner5$2.class, ClosingFuture.DeferredCloser.class, ClosingFuture.Peeker.class);
    }
    private static MethodHandle superCallHandle() {
      Linkage ret = Linkage.cells.get(4);
      if (ret == null) {
        try {
          ret = Linkage.keep(4,
            MethodHandles.lookup()
              .findSpecial(ClosingFuture$Combiner5$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner5_2$call",
                ClosingFuture$Combiner5$2.superCallType(), ClosingFuture$Combiner5$2.class), null);
        } catch (ReflectiveOperationException e) {
          ret = Linkage.keep(4, null, Linkage.failure(e));
        } catch (LinkageError e2) {
          ret = Linkage.keep(4, null, e2);
        }
      }
      return (MethodHandle) ret.get();
    }
    private static MethodType superCallType() {
      // With the receiver prepended this becomes callType, as the type check in Linkage.site
      // demands.
      return MethodType.methodType(ClosingFuture.class, ClosingFuture.DeferredCloser.class, ClosingFuture.Peeker.class);
    }
    private static java.lang.String toStringSite(ClosingFuture$Combiner5$2 instance) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
        try {
          linked = Linkage.keep(5, Linkage.site(ClosingFuture$Combiner5$2.bootstrapHandle(), MethodHandles.lookup(), "toString", ClosingFuture$Combiner5$2.toStringType(), ClosingFuture$Combiner5$2.superToStringHandle(), 0), null);
        } catch (LinkageError e) {
          linked = Linkage.keep(5, null, e);
        }
      }
      try {
        // The target takes only the instance and returns the String built by the linked target.
        return (java.lang.String) ((CallSite) linked.get()).getTarget().invokeExact(instance);
      } catch (Throwable t) {
        throw Linkage.<RuntimeException>pass(t);
      }
    }
    private static MethodType toStringType() {
      return MethodType.methodType(java.lang.String.class, ClosingFuture$Combiner5$2.class);
    }
    private static MethodHandle superToStringHandle() {
      Linkage ret = Linkage.cells.get(6);
      if (ret == null) {
        try {
          ret = Linkage.keep(6,
            MethodHandles.lookup()
              .findSpecial(ClosingFuture$Combiner5$2.class, "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner5_2$toString",
                ClosingFuture$Combiner5$2.superToStringType(), ClosingFuture$Combiner5$2.class), null);
        } catch (ReflectiveOperationException e) {
          ret = Linkage.keep(6, null, Linkage.failure(e));
        } catch (LinkageError e2) {
          ret = Linkage.keep(6, null, e2);
        }
      }
      return (MethodHandle) ret.get();
    }
    private static MethodType superToStringType() {
      // Takes no arguments, since findSpecial supplies the receiver, giving (instance) returning
      // String.
      return MethodType.methodType(java.lang.String.class);
    }
    private static java.lang.Object initSite(ClosingFuture$Combiner5$2 data) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
        try {
          // Uses the separate init bootstrap with just lookup, name and type, with no fallback
          // handle, and caches the site in cell 7.
          linked = Linkage.keep(7, Linkage.site(ClosingFuture$Combiner5$2.bootstrapInitHandle(), MethodHandles.lookup(), "initializing", ClosingFuture$Combiner5$2.initType()), null);
        } catch (LinkageError e) {
          linked = Linkage.keep(7, null, e);
        }
      }
      try {
        return (java.lang.Object) ((CallSite) linked.get()).getTarget().invokeExact(data);
      } catch (Throwable t) {
        throw Linkage.<RuntimeException>pass(t);
      }
    }
    private static MethodHandle bootstrapInitHandle() {
      Linkage ret = Linkage.cells.get(8);
      if (ret == null) {
        try {
          ret = Linkage.keep(8,
            MethodHandles.lookup()
              .findStatic(InvokeDynamicSupport.class, "bootstrapInit", ClosingFuture$Combiner5$2.bootstrapInitType()), null);
        } catch (ReflectiveOperationException e) {
          ret = Linkage.keep(8, null, Linkage.failure(e));
        } catch (LinkageError e2) {
          ret = Linkage.keep(8, null, e2);
        }
      }
      return (MethodHandle) ret.get();
    }
    private static MethodType bootstrapInitType() {
      // Three parameters, matching the three arguments given to Linkage.site for the init site.
      return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
    }
    private static MethodType initType() {
      return MethodType.methodType(Object.class, ClosingFuture$Combiner5$2.class);
    }
    // Caches each linked call site or handle, or the error that linking it raised, in a fixed cell.
    private static final class Linkage {
      /**
       * Nine slots: 0 constructor site, 1 bootstrap, 2 constructor handle, 3 call site, 4 call
       * handle, 5 toString site, 6 toString handle, 7 init site, 8 init bootstrap.
       */
      static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells = new java.util.concurrent.atomic.AtomicReferenceArray<Linkage>(9);
      final java.lang.Object value;
      final java.lang.LinkageError error;
      static java.lang.Object site(MethodHandle bsm, java.lang.Object... args) {
        try {
          // An Error thrown by the bootstrap passes through unchanged; any other Throwable,
          // including the checks below, is wrapped in BootstrapMethodError.
          java.lang.Object x = bsm.invokeWithArguments(args);
          if (!(x instanceof java.lang.invoke.CallSite))
            throw new ClassCastException();
          java.lang.invoke.CallSite cs = (java.lang.invoke.CallSite) x;
          // args[2] is the MethodType argument, so the target must have exactly the requested
          // type.
          if (!cs.getTarget().type().equals(args[2]))
            throw new java.lang.invoke.WrongMethodTypeException();
          return x;
        } catch (java.lang.Error e) {
          throw e;
        } catch (java.lang.Throwable t) {
          throw new java.lang.BootstrapMethodError(t);
        }
      }
      // Rethrows any throwable unchecked.
      static <T extends java.lang.Throwable> java.lang.RuntimeException pass(java.lang.Throwable x) throws T {
        // The cast to T is unchecked after erasure, so any throwable escapes; the RuntimeException
        // return type lets callers write throw pass(t).
        throw (T) x;
      }
      static java.lang.Object constant(MethodHandle bsm, java.lang.Object... args) {
        try {
          // Demands a bootstrap taking at least two parameters with Lookup first, then passes its
          // result through an identity handle for the Class in args[2], which converts it to that
          // class.
          if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != MethodHandles.Lookup.class)
            throw new java.lang.BootstrapMethodError();
          return MethodHandles.identity((java.lang.Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
        } catch (java.lang.Error e) {
          throw e;
        } catch (java.lang.Throwable t) {
          throw new java.lang.BootstrapMethodError(t);
        }
      }
      Linkage(java.lang.Object v, java.lang.LinkageError e) {
        this.value = v;
        this.error = e;
      }
      java.lang.Object get() {
        // Rethrows the same cached error instance on every call.
        if (this.error != null)
          throw this.error;
        return this.value;
      }
      static Linkage keep(int i, java.lang.Object v, java.lang.LinkageError e) {
        // compareAndSet installs only into an empty slot; if two threads race, the loser's Linkage
        // is dropped and both return the winner's, so each slot settles on one result.
        cells.compareAndSet(i, null, new Linkage(v, e));
        return cells.get(i);
      }
      static java.lang.LinkageError failure(java.lang.ReflectiveOperationException x) {
        // A LinkageError cause is returned as is; otherwise the exception type picks the error,
        // for example a NoSuchMethodException from findSpecial becomes NoSuchMethodError with the
        // same message, and unlisted types fall back to IncompatibleClassChangeError.
        if (x.getCause() instanceof java.lang.LinkageError)
          return (java.lang.LinkageError) x.getCause();
        java.lang.LinkageError t = new java.lang.IncompatibleClassChangeError(x.getMessage());
        if (x instanceof java.lang.IllegalAccessException)
          t = new java.lang.IllegalAccessError(x.getMessage());
        if (x instanceof java.lang.NoSuchMethodException)
          t = new java.lang.NoSuchMethodError(x.getMessage());
        if (x instanceof java.lang.NoSuchFieldException)
          t = new java.lang.NoSuchFieldError(x.getMessage());
        // The cause is the exception's own cause when present, else the exception itself.
        t.initCause(x.getCause() == null ? x : x.getCause());
        return t;
      }
    }
}

/*
 * Defers handing an ad buffer to the session's callback: the Runnable captures a session and two
 * AdBuffer values, and run() passes dupBuffer to onAdBufferReady and then releases dupBuffer's
 * shared memory. The constructor and run() each dispatch through a CallSite that
 * InvokeDynamicSupport builds around a private prefixed method. The handles and call sites live in
 * the nested Linkage table, one slot per link, filled on first use and kept for the class's
 * lifetime. The constructor stores the fields and sets up __robo_data__ before it calls through
 * the constructor call site.
 */
package android.media.tv.interactive;

import android.media.tv.AdBuffer;
import android.os.RemoteException;
import android.util.Log;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class TvInteractiveAppService$Session$21 implements Runnable, ShadowedObject {
  /**
   * Set once by $$robo$init from the "initializing" call site; transient, so Java serialization
   * skips it.
   */
  public transient java.lang.Object __robo_data__;
  TvInteractiveAppService.Session session;
  /**
   * The buffer handed to the callback; run() closes its shared memory whenever it is non-null.
   */
  AdBuffer dupBuffer;
  AdBuffer buffer;

  /**
   * Target of the "__constructor__" call site; its parameter order (session, buffer, dupBuffer)
   * must match constructorImplType().
   */
  private void $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_21$__constructor__(TvInteractiveAppService.Session session, AdBuffer buffer,
        AdBuffer dupBuffer) {}

  /**
   * Target of the "run" call site. If dupBuffer is null, the callback still receives null and
   * nothing is closed.
   */
  private final void $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_21$run() {
    try {
      if (this.session.mSessionCallback != null) {
        this.session.mSessionCallback.onAdBufferReady(this.dupBuffer);
      }
    } catch (RemoteException e) {
      Log.w("TvInteractiveAppService", "error in notifyAdBuffer", e);
      // Returning from the catch still runs the finally block, so the shared memory is closed
      // after a failed call too.
      return;
    } finally {
      // Reached after a successful call, after a logged RemoteException and when the callback is
      // null, so each run closes dupBuffer's shared memory once.
      if (this.dupBuffer != null) {
        this.dupBuffer.getSharedMemory().close();
      }
    }
  }

  private void __constructor__(TvInteractiveAppService.Session session, AdBuffer buffer,
        AdBuffer dupBuffer) {
    // Calls the prefixed method directly, bypassing the call site.
    $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_21$__constructor__(session, buffer, dupBuffer);
  }

  /**
   * Fields are assigned before $$robo$init and before the constructor call site is linked, so they
   * are set even if linking throws a LinkageError out of the constructor.
   */
  TvInteractiveAppService$Session$21(TvInteractiveAppService.Session session, AdBuffer buffer,
        AdBuffer dupBuffer) {
    this.session = session;
    this.buffer = buffer;
    this.dupBuffer = dupBuffer;
    $$robo$init();
    invokeConstructor(this, session, buffer, dupBuffer);
  }

  /**
   * All work is done by the prefixed run method, reached through call site slot 3.
   */
  @Override()
  public void run() {
    invokeRun(this);
  }

  /**
   * Leaves session and both buffers null and only sets up __robo_data__; no constructor call site
   * is used.
   */
  public TvInteractiveAppService$Session$21() {
    $$robo$init();
  }

  /**
   * Only the first call stores a value; later calls find it non-null and skip the link.
   */
  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = invokeInit(this);
    }
  }

  @Override()
  public java.lang.Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Slot 0 is linked on first use from the bootstrap handle, the name "__constructor__",
   * constructorType() and constructorHandle(). keep() stores one result per slot even if threads
   * race, and a cached LinkageError is rethrown by get() on every later call.
   */
  private static void invokeConstructor(TvInteractiveAppService$Session$21 instance, TvInteractiveAppService.Session session, AdBuffer buffer,
        AdBuffer dupBuffer) {
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {linked = Linkage.keep(0,
      Linkage.site(
        bootstrapHandle(),
        MethodHandles.lookup(),
        "__constructor__",
        constructorType(),
        constructorHandle(),
        0
      ),
null
);} catch(LinkageError _x) {linked = Linkage.keep(0, null, _x);}
    }
    // The argument list must match constructorType() exactly for invokeExact; a Throwable from the
    // target is rethrown as is through pass.
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance, session, buffer, dupBuffer);
    } catch (Throwable _x) {
      throw Linkage.<RuntimeException>pass(_x);
    }

  }

  /**
   * Slot 1: the static InvokeDynamicSupport.bootstrap handle, shared by the constructor and run
   * links; lookup failures go through failure() and are cached.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {linked = Linkage.keep(1,
      MethodHandles.lookup().findStatic(
        InvokeDynamicSupport.class,
        "bootstrap",
        bootstrapType()
      ),
null
);} catch(ReflectiveOperationException _x) {linked = Linkage.keep(1, null, Linkage.failure(_x));} catch(LinkageError _x) {linked = Linkage.keep(1, null, _x);}
    }

    return (MethodHandle) linked.get();
  }

  /**
   * Five parameters: lookup, name, type, target handle and an int; a mismatch makes findStatic
   * fail.
   */
  private static MethodType bootstrapType() {
    return MethodType.methodType(
      CallSite.class,
      new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE }
    );
  }

  /**
   * The receiver plus the three constructor arguments, so it has one parameter more than
   * constructorImplType().
   */
  private static MethodType constructorType() {
    return MethodType.methodType(
      void.class,
      new Class<?>[] { TvInteractiveAppService$Session$21.class, TvInteractiveAppService.Session.class, AdBuffer.class, AdBuffer.class }
    );
  }

  /**
   * Slot 2: findSpecial with this class as caller reaches the private method without virtual
   * dispatch.
   */
  private static MethodHandle constructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {linked = Linkage.keep(2,
      MethodHandles.lookup().findSpecial(
        TvInteractiveAppService$Session$21.class,
        "$$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_21$__constructor__",
        constructorImplType(),
        TvInteractiveAppService$Session$21.class
      ),
null
);} catch(ReflectiveOperationException _x) {linked = Linkage.keep(2, null, Linkage.failure(_x));} catch(LinkageError _x) {linked = Linkage.keep(2, null, _x);}
    }

    return (MethodHandle) linked.get();
  }

  /**
   * Both AdBuffer parameters share one type, so swapping buffer and dupBuffer would still link.
   */
  private static MethodType constructorImplType() {
    return MethodType.methodType(
      void.class,
      new Class<?>[] { TvInteractiveAppService.Session.class, AdBuffer.class, AdBuffer.class }
    );
  }

  /**
   * Mirrors invokeConstructor using slot 3 for the "run" site and slot 4 for its target.
   */
  private static void invokeRun(TvInteractiveAppService$Session$21 instance) {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {linked = Linkage.keep(3,
      Linkage.site(
        bootstrapHandle(),
        MethodHandles.lookup(),
        "run",
        runType(),
        runHandle(),
        0
      ),
null
);} catch(LinkageError _x) {linked = Linkage.keep(3, null, _x);}
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable _x) {
      throw Linkage.<RuntimeException>pass(_x);
    }

  }

  private static MethodType runType() {
    return MethodType.methodType(
      void.class,
      new Class<?>[] { TvInteractiveAppService$Session$21.class }
    );
  }

  /**
   * Slot 4 binds the private prefixed run method; with the receiver added its type matches
   * runType().
   */
  private static MethodHandle runHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {linked = Linkage.keep(4,
      MethodHandles.lookup().findSpecial(
        TvInteractiveAppService$Session$21.class,
        "$$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_21$run",
        runImplType(),
        TvInteractiveAppService$Session$21.class
      ),
null
);} catch(ReflectiveOperationException _x) {linked = Linkage.keep(4, null, Linkage.failure(_x));} catch(LinkageError _x) {linked = Linkage.keep(4, null, _x);}
    }

    return (MethodHandle) linked.get();
  }

  private static MethodType runImplType() {
    return MethodType.methodType(
      void.class,
      new Class<?>[] { }
    );
  }

  /**
   * Slot 5 uses bootstrapInit and no target handle; its result becomes __robo_data__.
   */
  private static java.lang.Object invokeInit(TvInteractiveAppService$Session$21 instance) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {linked = Linkage.keep(5,
      Linkage.site(
        initBootstrapHandle(),
        MethodHandles.lookup(),
        "initializing",
        initType()
      ),
null
);} catch(LinkageError _x) {linked = Linkage.keep(5, null, _x);}
    }

    try {
      return (java.lang.Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
    } catch (Throwable _x) {
      throw Linkage.<RuntimeException>pass(_x);
    }

  }

  /**
   * Slot 6: bootstrapInit takes lookup, name and type only.
   */
  private static MethodHandle initBootstrapHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {linked = Linkage.keep(6,
      MethodHandles.lookup().findStatic(
        InvokeDynamicSupport.class,
        "bootstrapInit",
        initBootstrapType()
      ),
null
);} catch(ReflectiveOperationException _x) {linked = Linkage.keep(6, null, Linkage.failure(_x));} catch(LinkageError _x) {linked = Linkage.keep(6, null, _x);}
    }

    return (MethodHandle) linked.get();
  }

  private static MethodType initBootstrapType() {
    return MethodType.methodType(
      CallSite.class,
      new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class }
    );
  }

  /**
   * Returns Object and takes only the receiver, matching how invokeInit calls the target.
   */
  private static MethodType initType() {
    return MethodType.methodType(
      java.lang.Object.class,
      new Class<?>[] { TvInteractiveAppService$Session$21.class }
    );
  }

  /**
   * Seven write-once slots, indexed 0 to 6, each holding a linked value or the LinkageError that
   * linking produced; nothing resets a slot.
   */
  private static final class Linkage {
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
    final Object value;
    final LinkageError error;

    Linkage(final Object value, final LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * The first Linkage stored wins; a later or racing one is discarded and the stored one is
     * returned.
     */
    static Linkage keep(final int id, final Object value, final LinkageError error) {
      cells.compareAndSet(id, null, new Linkage(value, error));
      return cells.get(id);
    }

    /**
     * A stored error is thrown again on every call, so a failed link is never retried.
     */
    Object get() {
      if (error != null) {
        throw error;
      }

      return value;
    }

    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }

        Class<?> constantType = (Class<?>) args[2];
        MethodHandle m = MethodHandles.identity(constantType);

        return m.invoke(bootstrap.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    /**
     * Checks that the bootstrap returned a CallSite whose target type equals args[2]. Errors are
     * rethrown as is, and other Throwables are wrapped in BootstrapMethodError.
     */
    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        Object site = bootstrap.invokeWithArguments(args);

        if (!(site instanceof CallSite)) {
          throw new ClassCastException();
        }

        if (!((CallSite) site).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }

        return site;
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    /**
     * An IllegalAccessException becomes IllegalAccessError, a NoSuchMethodException becomes
     * NoSuchMethodError, a NoSuchFieldException becomes NoSuchFieldError, and anything else
     * becomes IncompatibleClassChangeError. The cause is e's cause, or e itself when it has none.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      LinkageError error;

      if (e.getCause() instanceof LinkageError) {
        return (LinkageError) e.getCause();
      }

      error = new IncompatibleClassChangeError(e.getMessage());

      if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
      if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
      if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());

      error.initCause(e.getCause() == null ? e : e.getCause());

      return error;
    }

    /**
     * Throws t unchecked because the cast to T is erased; callers write throw on the result only
     * to satisfy the compiler.
     */
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T)t;
    }
  }
}

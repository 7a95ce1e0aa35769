/*
 * Defers a teletext app state report: the Runnable captures a session and an int state, and run()
 * passes that state to the session's callback when one is set. Neither the constructor nor run()
 * does its work directly. Each goes through a CallSite built by InvokeDynamicSupport's bootstrap
 * around a private prefixed method. The handles and call sites are linked on first use and cached
 * once per class in the nested Linkage table. The constructor stores the fields and sets up
 * __robo_data__ before it links and calls the constructor call site.
 */
package android.media.tv.interactive;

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

public class TvInteractiveAppService$Session$20 implements Runnable, ShadowedObject {
  /**
   * Holds the object returned by the "initializing" call site; it is set at most once by
   * $$robo$init and is transient, so Java serialization skips it.
   */
  public transient java.lang.Object __robo_data__;
  TvInteractiveAppService.Session session;
  /**
   * Passed unchanged to onTeletextAppStateChanged; no range check is made here.
   */
  int state;

  /**
   * Target of the "__constructor__" call site, with the same parameters as the real constructor,
   * which has already stored them in the fields before this is reached.
   */
  private void $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_20$__constructor__(TvInteractiveAppService.Session session, int state) {}

  /**
   * Target of the "run" call site. A null callback makes this a no-op, and a RemoteException from
   * the callback is logged as a warning and swallowed, so run() does not throw it.
   */
  private final void $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_20$run() {
    try {
      if (this.session.mSessionCallback != null) {
        this.session.mSessionCallback.onTeletextAppStateChanged(this.state);
      }
    } catch (RemoteException e) {
      Log.w("TvInteractiveAppService", "error in notifyTeletextAppState", e);
    }
  }

  /**
   * Calls the prefixed method directly, without going through the call site.
   */
  private void __constructor__(TvInteractiveAppService.Session session, int state) {
    $$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_20$__constructor__(session, state);
  }

  /**
   * The order is: store the fields, set up __robo_data__, then dispatch through call site slot 0.
   * A LinkageError from linking escapes the constructor after the fields are already set.
   */
  TvInteractiveAppService$Session$20(TvInteractiveAppService.Session session, int state) {
    this.session = session;
    this.state = state;
    $$robo$init();
    invokeConstructor(this, session, state);
  }

  /**
   * The work happens in the prefixed run method, reached through call site slot 3.
   */
  @Override()
  public void run() {
    invokeRun(this);
  }

  /**
   * Only sets up __robo_data__; session stays null, state stays 0, and no constructor call site is
   * linked or called.
   */
  public TvInteractiveAppService$Session$20() {
    $$robo$init();
  }

  /**
   * The null check keeps the first value if this is called again.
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
   * Links slot 0 on first use: site() asks the bootstrap handle for a CallSite named
   * "__constructor__" of constructorType(), targeting constructorHandle(). If two threads race,
   * keep() stores only one result and both use it. A LinkageError is cached as well, so every
   * later call rethrows it from get().
   */
  private static void invokeConstructor(TvInteractiveAppService$Session$20 instance, TvInteractiveAppService.Session session, int state) {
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
    // invokeExact needs exactly the (instance, Session, int) void type that site() checked against
    // constructorType(); any Throwable from the target is rethrown unchanged through pass.
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(instance, session, state);
    } catch (Throwable _x) {
      throw Linkage.<RuntimeException>pass(_x);
    }

  }

  /**
   * Slot 1 caches the static InvokeDynamicSupport.bootstrap handle used by both the constructor
   * and run call sites; a reflective failure is turned into a LinkageError by failure() and
   * cached.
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
   * Must match bootstrap's declared signature exactly, or findStatic fails with
   * NoSuchMethodException, which is cached as NoSuchMethodError.
   */
  private static MethodType bootstrapType() {
    return MethodType.methodType(
      CallSite.class,
      new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE }
    );
  }

  /**
   * The receiver comes first, so this type has one more parameter than constructorImplType().
   */
  private static MethodType constructorType() {
    return MethodType.methodType(
      void.class,
      new Class<?>[] { TvInteractiveAppService$Session$20.class, TvInteractiveAppService.Session.class, int.class }
    );
  }

  /**
   * findSpecial with this class as caller binds the private method with no virtual dispatch,
   * giving a handle of type (instance, Session, int) void that matches constructorType().
   */
  private static MethodHandle constructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {linked = Linkage.keep(2,
      MethodHandles.lookup().findSpecial(
        TvInteractiveAppService$Session$20.class,
        "$$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_20$__constructor__",
        constructorImplType(),
        TvInteractiveAppService$Session$20.class
      ),
null
);} catch(ReflectiveOperationException _x) {linked = Linkage.keep(2, null, Linkage.failure(_x));} catch(LinkageError _x) {linked = Linkage.keep(2, null, _x);}
    }

    return (MethodHandle) linked.get();
  }

  private static MethodType constructorImplType() {
    return MethodType.methodType(
      void.class,
      new Class<?>[] { TvInteractiveAppService.Session.class, int.class }
    );
  }

  /**
   * Same pattern as invokeConstructor, with slot 3 for the "run" call site and slot 4 for its
   * target.
   */
  private static void invokeRun(TvInteractiveAppService$Session$20 instance) {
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
      new Class<?>[] { TvInteractiveAppService$Session$20.class }
    );
  }

  /**
   * Slot 4 holds a handle on the private prefixed run method; its type (instance) void matches
   * runType().
   */
  private static MethodHandle runHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {linked = Linkage.keep(4,
      MethodHandles.lookup().findSpecial(
        TvInteractiveAppService$Session$20.class,
        "$$robo$$android_media_tv_interactive_TvInteractiveAppService_Session_20$run",
        runImplType(),
        TvInteractiveAppService$Session$20.class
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
   * Slot 5 links the "initializing" call site through bootstrapInit with no target handle; the
   * object it returns becomes __robo_data__.
   */
  private static java.lang.Object invokeInit(TvInteractiveAppService$Session$20 instance) {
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
   * Slot 6 caches bootstrapInit, which takes only a lookup, a name and a type, unlike bootstrap's
   * five parameters.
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

  private static MethodType initType() {
    return MethodType.methodType(
      java.lang.Object.class,
      new Class<?>[] { TvInteractiveAppService$Session$20.class }
    );
  }

  /**
   * A per-class cache of seven slots (0 to 6). Each slot holds either a linked value or the
   * LinkageError met while linking. Slots are written once and never cleared, so a failure stays
   * for the life of the class.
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
     * compareAndSet replaces only null, so a racing thread's Linkage is dropped and the stored one
     * is returned to both callers.
     */
    static Linkage keep(final int id, final Object value, final LinkageError error) {
      cells.compareAndSet(id, null, new Linkage(value, error));
      return cells.get(id);
    }

    /**
     * Rethrows the stored error on every call instead of retrying the lookup.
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
     * args[2] is the MethodType requested for the call site; a site whose target has another type
     * fails with WrongMethodTypeException. Errors pass through, and any other Throwable is wrapped
     * in BootstrapMethodError.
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
     * Example: a NoSuchMethodException with no cause becomes a NoSuchMethodError with the same
     * message and that exception as its cause. A cause that is already a LinkageError is returned
     * as is.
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
     * Throws t without wrapping, since the cast to T is erased; the RuntimeException return type
     * only lets callers write throw.
     */
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T)t;
    }
  }
}

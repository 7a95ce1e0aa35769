/*
 * Receives a boolean result as an IBooleanListener binder stub and passes it to a Consumer on a
 * caller-supplied Executor, with the constructor body, onResult and per-instance init each
 * dispatched through call sites linked by Robolectric's InvokeDynamicSupport. Public entry points
 * call static invoke helpers that link a CallSite once, store it in the shared Linkage cells and
 * invoke its target exactly. The private $$robo$$ methods carry the bodies and are given to the
 * bootstrap as method handles. Linked sites and failures live in static cells shared by all
 * instances; __robo_data__ keeps the per-instance data.
 */
package android.net.wifi;

import android.os.Binder;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.function.Consumer;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class WifiManager$16 extends IBooleanListener.Stub implements ShadowedObject {
  /**
   * Per-instance data from the init call site; transient, so Java serialization skips it, and both
   * init paths set it only while it is still null.
   */
  public transient java.lang.Object __robo_data__;
  /**
   * Set directly by the three-argument constructor before any site runs, so the linked constructor
   * and onResult targets see them populated; the no-argument constructor leaves all three null.
   */
  java.util.concurrent.Executor executor;
  java.util.function.Consumer resultsCallback;
  android.net.wifi.WifiManager wifiManager;

  private void $$robo$$android_net_wifi_WifiManager_16$__constructor__(android.net.wifi.WifiManager manager, java.util.concurrent.Executor executor, java.util.function.Consumer consumer) {
  }

  /**
   * Body behind the onResult site: resets the binder calling identity for the current thread, then
   * queues a task so the Consumer gets the value, boxed to a Boolean, on the thread the executor
   * picks.
   */
  private final void $$robo$$android_net_wifi_WifiManager_16$onResult(boolean value) {
    Binder.clearCallingIdentity();
    executor.execute(() -> resultsCallback.accept(value));
  }

  private void __constructor__(android.net.wifi.WifiManager manager, java.util.concurrent.Executor executor, java.util.function.Consumer consumer) {
    $$robo$$android_net_wifi_WifiManager_16$__constructor__(manager, executor, consumer);
  }

  /**
   * Fields are stored first, then __robo_data__ is filled through $$robo$init, then the linked
   * constructor site runs, so its target already sees both.
   */
  WifiManager$16(android.net.wifi.WifiManager manager, java.util.concurrent.Executor executor, java.util.function.Consumer consumer) {
    wifiManager = manager;
    this.executor = executor;
    resultsCallback = consumer;
    $$robo$init();
    invokeConstructor(this, manager, executor, consumer);
  }

  /**
   * Routes through invokeOnResult and its linked site rather than calling the private body itself.
   */
  public  void onResult(boolean value) {
    invokeOnResult(this, value);
  }

  /**
   * Builds an instance with no manager, executor or callback; only the instance data is set.
   */
  public WifiManager$16() { if (__robo_data__ == null) { __robo_data__ = invokeInit(this); }}

  protected  void $$robo$init() { if (__robo_data__ == null) { __robo_data__ = invokeInit(this); }}

  public  java.lang.Object $$robo$getData() { return __robo_data__; }

  /**
   * Links cell 0 on first use: a site named __constructor__ of type (WifiManager$16, WifiManager,
   * Executor, Consumer)void, given the private constructor body's handle and the int 0. A
   * LinkageError while linking is cached and rethrown on later calls rather than retried.
   */
  private static void invokeConstructor(WifiManager$16 __instance, android.net.wifi.WifiManager manager, java.util.concurrent.Executor executor, java.util.function.Consumer consumer) {
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        linked = Linkage.keep(0,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), __constructor__MethodHandle(), 0),
            null);
      } catch (LinkageError e) {
        linked = Linkage.keep(0, null, e);
      }
    }
    // invokeExact demands static argument types that exactly match constructorType; whatever the
    // target throws, checked or unchecked, is rethrown as is through pass.
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(__instance, manager, executor, consumer);
    } catch (Throwable __throwMe) {
      throw Linkage.pass(__throwMe);
    }
  }

  /**
   * Resolves InvokeDynamicSupport.bootstrap once into cell 1, shared by the constructor and
   * onResult sites; a lookup failure becomes a LinkageError via failure and is cached, so get
   * throws it each time.
   */
  private static java.lang.invoke.MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage.keep(1,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        linked = Linkage.keep(1, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linked = Linkage.keep(1, null, e);
      }
    }
    return (java.lang.invoke.MethodHandle) linked.get();
  }

  /**
   * Matches the five values passed to Linkage.site: lookup, name, call-site type, target handle
   * and an int.
   */
  private static java.lang.invoke.MethodType bootstrapType() { return MethodType.methodType(CallSite.class,new Class[]{MethodHandles.Lookup.class,String.class,MethodType.class,MethodHandle.class,int.class}); }

  private static java.lang.invoke.MethodType constructorType() { return MethodType.methodType(void.class,new Class[]{WifiManager$16.class,WifiManager.class,Executor.class,Consumer.class}); }

  /**
   * findSpecial with this class as caller binds the private body without virtual dispatch and
   * prepends the receiver, making the handle (WifiManager$16, WifiManager, Executor,
   * Consumer)void, identical to constructorType(); cached in cell 2.
   */
  private static java.lang.invoke.MethodHandle __constructor__MethodHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage.keep(2,
            MethodHandles.lookup()
                .findSpecial(WifiManager$16.class,
                    "$$robo$$android_net_wifi_WifiManager_16$__constructor__",
                    constructorImplType(),
                    WifiManager$16.class), null);
      } catch (ReflectiveOperationException e) {
        linked = Linkage.keep(2, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linked = Linkage.keep(2, null, e);
      }
    }
    return (java.lang.invoke.MethodHandle) linked.get();
  }

  private static java.lang.invoke.MethodType constructorImplType() { return MethodType.methodType(void.class,new Class[]{WifiManager.class,Executor.class,Consumer.class}); }

  /**
   * Follows invokeConstructor with cell 3 for the site and cell 4 for the body handle; the
   * instance and the raw boolean match onResultType exactly.
   */
  private static void invokeOnResult(WifiManager$16 __instance, boolean value) {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onResult", onResultType(), onResultMethodHandle(), 0), null);
      } catch (LinkageError e) {
        linked = Linkage.keep(3, null, e);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(__instance, value);
    } catch (Throwable __throwMe) {
      throw Linkage.pass(__throwMe);
    }
  }

  private static java.lang.invoke.MethodType onResultType() { return MethodType.methodType(void.class,new Class[]{WifiManager$16.class,boolean.class}); }

  /**
   * With the receiver prepended to onResultImplType the handle is (WifiManager$16, boolean)void,
   * the onResult site type.
   */
  private static java.lang.invoke.MethodHandle onResultMethodHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4,
            MethodHandles.lookup()
                .findSpecial(WifiManager$16.class,
                    "$$robo$$android_net_wifi_WifiManager_16$onResult",
                    onResultImplType(),
                    WifiManager$16.class), null);
      } catch (ReflectiveOperationException e) {
        linked = Linkage.keep(4, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linked = Linkage.keep(4, null, e);
      }
    }
    return (java.lang.invoke.MethodHandle) linked.get();
  }

  private static java.lang.invoke.MethodType onResultImplType() { return MethodType.methodType(void.class,new Class[]{boolean.class}); }

  /**
   * Links cell 5 through the three-argument init bootstrap, which receives no target handle or
   * flag; the Object cast keeps the invokeExact return type equal to initType().
   */
  private static java.lang.Object invokeInit(WifiManager$16 __instance) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()),
            null);
      } catch (LinkageError e) {
        linked = Linkage.keep(5, null, e);
      }
    }
    try {
      return (java.lang.Object) ((CallSite) linked.get()).getTarget().invokeExact(__instance);
    } catch (Throwable __throwMe) {
      throw Linkage.pass(__throwMe);
    }
  }

  /**
   * Stored in cell 6 and needed only while the init site in cell 5 is linked.
   */
  private static java.lang.invoke.MethodHandle initBootstrapHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
      } catch (ReflectiveOperationException e) {
        linked = Linkage.keep(6, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linked = Linkage.keep(6, null, e);
      }
    }
    return (java.lang.invoke.MethodHandle) linked.get();
  }

  private static java.lang.invoke.MethodType initBootstrapType() { return MethodType.methodType(CallSite.class,new Class[]{MethodHandles.Lookup.class,String.class,MethodType.class}); }

  private static java.lang.invoke.MethodType initType() { return MethodType.methodType(Object.class,new Class[]{WifiManager$16.class}); }

  // Caches each linked call site or method handle (or its linkage error) in its own cell; the first stored result wins.
  private static final class Linkage {
    /**
     * Slots: 0 constructor site, 1 bootstrap handle, 2 constructor body handle, 3 onResult site, 4
     * onResult body handle, 5 init site, 6 init bootstrap handle; null marks not yet linked.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet only writes into an empty slot, so if two threads link together the later
     * result is discarded and both get the stored one.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    /**
     * A stored failure is thrown on every access, so linking is never attempted twice.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Runs the bootstrap and keeps only a CallSite whose target type equals bootstrapArgs[2]; for
     * onResult that is (WifiManager$16, boolean)void from onResultType(). Wrong types or
     * non-CallSite results end up wrapped in BootstrapMethodError below, while Errors propagate
     * unchanged.
     */
    static Object site(MethodHandle target, Object... bootstrapArgs) {
      Object obj;
      try {
        obj = target.invokeWithArguments(bootstrapArgs);
        if (obj instanceof CallSite) {
          if (((CallSite) obj).getTarget().type().equals(bootstrapArgs[2])) {
            return obj;
          }
          throw new WrongMethodTypeException();
        }
        throw new ClassCastException();
      } catch (Error e) {
        // Error should propagate
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Accepts only bootstraps whose first of at least two parameters is a Lookup, then feeds the
     * result through an identity handle of the class in bootstrapArgs[2], which casts or unboxes
     * it.
     */
    static Object constant(MethodHandle target, Object... bootstrapArgs) {
      Object value;
      try {
        if (target.type().parameterCount() >= 2
            && target.type().parameterType(0) == MethodHandles.Lookup.class) {
          value = target.invokeWithArguments(bootstrapArgs);
          return MethodHandles.identity((Class<?>) bootstrapArgs[2]).invoke(value);
        }
        throw new BootstrapMethodError();
      } catch (Error e) {
        // Error should propagate
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * A LinkageError cause is returned directly; otherwise the checks run in turn and each match
     * overrides the default, so a NoSuchFieldException becomes NoSuchFieldError and an unmatched
     * type stays IncompatibleClassChangeError.
     */
    static LinkageError failure(ReflectiveOperationException cause) {
      LinkageError failure;
      if (cause.getCause() instanceof LinkageError) {
        return (LinkageError) cause.getCause();
      }
      failure = new IncompatibleClassChangeError(cause.getMessage());
      if (cause instanceof IllegalAccessException) {
        failure = new IllegalAccessError(cause.getMessage());
      }
      if (cause instanceof NoSuchMethodException) {
        failure = new NoSuchMethodError(cause.getMessage());
      }
      if (cause instanceof NoSuchFieldException) {
        failure = new NoSuchFieldError(cause.getMessage());
      }
      // The cause becomes the exception's own cause, or the exception itself if it has none, as
      // with a bare NoSuchMethodException from findSpecial.
      failure.initCause(cause.getCause() == null ? cause : cause.getCause());
      return failure;
    }

    // Rethrows any throwable without declaring it.
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      // With callers writing throw Linkage.pass(t), T is inferred as RuntimeException, so checked
      // throwables escape without a throws clause.
      throw (T) t;
    }
  }
}

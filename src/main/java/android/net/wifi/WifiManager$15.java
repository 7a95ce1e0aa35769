/*
 * Receives an int result as an IIntegerListener binder stub and hands it to a Consumer on a
 * caller-supplied Executor, with the constructor body, onResult and per-instance init each routed
 * through call sites linked by Robolectric's InvokeDynamicSupport. Each entry point forwards to a
 * static invoke helper, which links a CallSite on first use, caches it in the shared Linkage cells
 * and calls its target with invokeExact. The private $$robo$$ methods hold the bodies and reach
 * the bootstrap as method handles. Linkage results and failures are static, so all instances share
 * them, while __robo_data__ holds per-instance data.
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

public class WifiManager$15 extends IIntegerListener.Stub implements ShadowedObject {
  /**
   * Per-instance data returned by the init call site; transient, so Java serialization skips it,
   * and both init paths fill it only while it is still null.
   */
  public transient java.lang.Object __robo_data__;
  /**
   * Assigned directly by the three-argument constructor before any call site runs, so these are
   * populated when the linked constructor and onResult targets execute; the no-argument
   * constructor leaves all three null.
   */
  java.util.concurrent.Executor executor;
  java.util.function.Consumer resultsCallback;
  android.net.wifi.WifiManager wifiManager;

  private void $$robo$$android_net_wifi_WifiManager_15$__constructor__(android.net.wifi.WifiManager manager, java.util.concurrent.Executor executor, java.util.function.Consumer consumer) {
  }

  /**
   * Body behind the onResult call site: resets the binder calling identity on the current thread,
   * then queues a task so the Consumer receives the value, boxed to an Integer, on whatever thread
   * the executor chooses.
   */
  private final void $$robo$$android_net_wifi_WifiManager_15$onResult(int value) {
    Binder.clearCallingIdentity();
    executor.execute(() -> resultsCallback.accept(value));
  }

  private void __constructor__(android.net.wifi.WifiManager manager, java.util.concurrent.Executor executor, java.util.function.Consumer consumer) {
    $$robo$$android_net_wifi_WifiManager_15$__constructor__(manager, executor, consumer);
  }

  /**
   * Order matters: fields first, then __robo_data__ through $$robo$init, then the linked
   * constructor site, so the constructor target already sees both the fields and the instance
   * data.
   */
  WifiManager$15(android.net.wifi.WifiManager manager, java.util.concurrent.Executor executor, java.util.function.Consumer consumer) {
    wifiManager = manager;
    this.executor = executor;
    resultsCallback = consumer;
    $$robo$init();
    invokeConstructor(this, manager, executor, consumer);
  }

  /**
   * Goes through invokeOnResult and the linked site rather than calling the private body directly.
   */
  public  void onResult(int value) {
    invokeOnResult(this, value);
  }

  /**
   * Builds an instance with no manager, executor or callback; only the instance data is filled.
   */
  public WifiManager$15() { if (__robo_data__ == null) { __robo_data__ = invokeInit(this); }}

  protected  void $$robo$init() { if (__robo_data__ == null) { __robo_data__ = invokeInit(this); }}

  public  java.lang.Object $$robo$getData() { return __robo_data__; }

  /**
   * Links cell 0 on first use: a site named __constructor__ of type (WifiManager$15, WifiManager,
   * Executor, Consumer)void, given the private constructor body's handle and the int 0. A
   * LinkageError while linking is cached, so later calls rethrow it instead of retrying.
   */
  private static void invokeConstructor(WifiManager$15 __instance, android.net.wifi.WifiManager manager, java.util.concurrent.Executor executor, java.util.function.Consumer consumer) {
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
    // invokeExact needs static argument types that match constructorType exactly; any throwable
    // from the target, checked or not, leaves unchanged through pass.
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(__instance, manager, executor, consumer);
    } catch (Throwable __throwMe) {
      throw Linkage.pass(__throwMe);
    }
  }

  /**
   * Looks up InvokeDynamicSupport.bootstrap once into cell 1, shared by the constructor and
   * onResult sites; a failed lookup is turned into a LinkageError by failure and cached, so get
   * rethrows it on every later call.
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
   * Matches the five arguments handed to Linkage.site: lookup, name, call-site type, target handle
   * and an int.
   */
  private static java.lang.invoke.MethodType bootstrapType() { return MethodType.methodType(CallSite.class,new Class[]{MethodHandles.Lookup.class,String.class,MethodType.class,MethodHandle.class,int.class}); }

  private static java.lang.invoke.MethodType constructorType() { return MethodType.methodType(void.class,new Class[]{WifiManager$15.class,WifiManager.class,Executor.class,Consumer.class}); }

  /**
   * findSpecial with this class as caller binds the private body without virtual dispatch and
   * prepends the receiver, so the handle's type is (WifiManager$15, WifiManager, Executor,
   * Consumer)void, the same as constructorType(); cached in cell 2.
   */
  private static java.lang.invoke.MethodHandle __constructor__MethodHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage.keep(2,
            MethodHandles.lookup()
                .findSpecial(WifiManager$15.class,
                    "$$robo$$android_net_wifi_WifiManager_15$__constructor__",
                    constructorImplType(),
                    WifiManager$15.class), null);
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
   * Same scheme as invokeConstructor with cell 3 for the site and cell 4 for the body handle; the
   * call passes the instance and the raw int, matching onResultType.
   */
  private static void invokeOnResult(WifiManager$15 __instance, int value) {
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

  private static java.lang.invoke.MethodType onResultType() { return MethodType.methodType(void.class,new Class[]{WifiManager$15.class,int.class}); }

  /**
   * The receiver is prepended to onResultImplType, giving (WifiManager$15, int)void to match the
   * onResult site type.
   */
  private static java.lang.invoke.MethodHandle onResultMethodHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4,
            MethodHandles.lookup()
                .findSpecial(WifiManager$15.class,
                    "$$robo$$android_net_wifi_WifiManager_15$onResult",
                    onResultImplType(),
                    WifiManager$15.class), null);
      } catch (ReflectiveOperationException e) {
        linked = Linkage.keep(4, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linked = Linkage.keep(4, null, e);
      }
    }
    return (java.lang.invoke.MethodHandle) linked.get();
  }

  private static java.lang.invoke.MethodType onResultImplType() { return MethodType.methodType(void.class,new Class[]{int.class}); }

  /**
   * Links cell 5 through the three-argument init bootstrap, which gets no target handle or flag;
   * the cast to Object keeps the invokeExact return type equal to initType().
   */
  private static java.lang.Object invokeInit(WifiManager$15 __instance) {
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
   * Cached in cell 6 and used only while linking the init site in cell 5.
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

  private static java.lang.invoke.MethodType initType() { return MethodType.methodType(Object.class,new Class[]{WifiManager$15.class}); }

  // Caches each linked call site or method handle (or its linkage error) in its own cell; the first stored result wins.
  private static final class Linkage {
    /**
     * Slots: 0 constructor site, 1 bootstrap handle, 2 constructor body handle, 3 onResult site, 4
     * onResult body handle, 5 init site, 6 init bootstrap handle; null means not linked yet.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet only fills an empty slot, so when two threads link at once the loser's result
     * is dropped and both return the stored one.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }

    /**
     * A cached failure is rethrown on every access, so a failed link is never retried.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Runs the bootstrap and accepts only a CallSite whose target type equals bootstrapArgs[2];
     * for onResult that is (WifiManager$15, int)void from onResultType(). A mismatch or
     * non-CallSite result is wrapped in BootstrapMethodError below, while Errors pass unchanged.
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
     * Accepts only bootstraps whose first of at least two parameters is a Lookup, then sends the
     * result through an identity handle of the class in bootstrapArgs[2], casting or unboxing it
     * to that type.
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
     * A LinkageError cause is returned as is; otherwise the checks run in order and each match
     * replaces the default, so a NoSuchMethodException becomes NoSuchMethodError and an unmatched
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
      // The cause is the exception's own cause, or the exception itself when it has none, such as
      // a bare NoSuchMethodException from findSpecial.
      failure.initCause(cause.getCause() == null ? cause : cause.getCause());
      return failure;
    }

    // Rethrows any throwable without declaring it.
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      // T is inferred as RuntimeException where callers write throw Linkage.pass(t), so checked
      // throwables pass without a throws clause.
      throw (T) t;
    }
  }
}

/*
 * Wraps a ListenableFuture so that listener registration and delegate lookup are forwarded to
 * another future, with each method and constructor running through a call site that is built
 * lazily from Robolectric's InvokeDynamicSupport bootstrap methods. Each public entry point calls
 * a static "site" helper. The helper links a CallSite once, passing the bootstrap a direct handle
 * to the private method that holds the real body, and then invokes the site's target with the same
 * arguments. Linked sites, handles and link failures are shared by every instance through the
 * fourteen slots of Linkage.cells.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtCompatible;
import android.media.internal.guava_common.base.Preconditions;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Subclasses supply delegate(); addListener hands the listener and executor to that delegate
 * through the addListener call site.
 */
@ElementTypesAreNonnullByDefault
@CanIgnoreReturnValue
@GwtCompatible
public abstract class ForwardingListenableFuture<V> extends ForwardingFuture<V> implements ListenableFuture<V>,
    ShadowedObject {
  /**
   * Filled by $$robo$init from the initializing call site and read back by $$robo$getData.
   */
  public transient Object __robo_data__;

  private void $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingListenableFuture$__constructor__() {}

  @Override
  protected abstract ListenableFuture<? extends V> delegate();

  /**
   * Direct body of addListener, reached only through the handle in cell 4; it calls delegate() on
   * each use rather than caching the delegate.
   */
  private final void $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingListenableFuture$addListener(Runnable listener, Executor executor) {
    delegate().addListener(listener, executor);
  }

  private void __constructor__() {
    $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingListenableFuture$__constructor__();
  }

  /**
   * $$robo$init runs before the constructor site, so the data field is set before any constructor
   * body reached through the site executes; in a subclass the call dispatches to the subclass
   * override.
   */
  protected ForwardingListenableFuture() {
    $$robo$init();
    constructorSite(this);
  }

  @Override
  public void addListener(Runnable listener, Executor executor) {
    addListenerSite(this, listener, executor);
  }

  @Override
  protected void $$robo$init() {
    // The null check makes repeated calls (from this constructor and from subclass constructors)
    // link and call the initializing site only while no non-null value has been stored.
    if (__robo_data__ == null) {
      __robo_data__ = initializingSite(this);
    }
  }

  @Override
  public Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Reads cell 0 first; only an empty cell triggers linking, so later constructions reuse the same
   * CallSite.
   */
  private static void constructorSite(ForwardingListenableFuture self) {
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        // The site's arguments are the bootstrap handle, a lookup, the name, the site type
        // (ForwardingListenableFuture)void, the direct constructor-body handle and 0;
        // bootstrapHandle() throwing its cached error lands in the catch below and is cached here
        // too.
        linked = Linkage.keep(0,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(),
                constructorHandle(), 0),
            null);
      } catch (LinkageError error) {
        // A failed link is stored like a success, so every later call rethrows the same
        // LinkageError without retrying.
        linked = Linkage.keep(0, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      // pass rethrows the target's Throwable unchanged, checked or not; the throw keyword only
      // tells the compiler the path ends.
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Looks up InvokeDynamicSupport.bootstrap once and caches it in cell 1, which constructorSite
   * and addListenerSite share.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked = Linkage.keep(1,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        // Reflective lookup errors are turned into the matching LinkageError so they can be cached
        // and rethrown from get().
        linked = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Matches the arguments Linkage.site passes: lookup, name, site type, target handle and an int,
   * returning a CallSite.
   */
  private static MethodType bootstrapType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
        int.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType constructorSiteType() {
    Class<?>[] parameters = {ForwardingListenableFuture.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * findSpecial binds the private body non-virtually, and the resulting handle takes the receiver
   * as its first parameter, which is why the site type carries ForwardingListenableFuture while
   * constructorType has none.
   */
  private static MethodHandle constructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        linked = Linkage.keep(2,
            MethodHandles.lookup()
                .findSpecial(ForwardingListenableFuture.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingListenableFuture$__constructor__",
                    constructorType(), ForwardingListenableFuture.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(2, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType constructorType() {
    Class<?>[] parameters = {};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Same lazy link-then-invoke pattern as constructorSite, using cell 3 for the site and cell 4
   * for the body handle.
   */
  private static void addListenerSite(ForwardingListenableFuture self, Runnable listener, Executor executor) {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "addListener", addListenerSiteType(),
                addListenerHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    // invokeExact needs the call's static types to equal the site type exactly:
    // (ForwardingListenableFuture, Runnable, Executor)void.
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(self, listener, executor);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Must equal the type of the handle from addListenerHandle, which is addListenerType with the
   * receiver prepended; Linkage.site rejects any difference.
   */
  private static MethodType addListenerSiteType() {
    Class<?>[] parameters = {ForwardingListenableFuture.class, Runnable.class, Executor.class};
    return MethodType.methodType(void.class, parameters);
  }

  private static MethodHandle addListenerHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4,
            MethodHandles.lookup()
                .findSpecial(ForwardingListenableFuture.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingListenableFuture$addListener",
                    addListenerType(), ForwardingListenableFuture.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType addListenerType() {
    Class<?>[] parameters = {Runnable.class, Executor.class};
    return MethodType.methodType(void.class, parameters);
  }

  /**
   * Links with the three-argument bootstrapInit, so no target handle is passed; the returned
   * Object becomes __robo_data__.
   */
  private static Object initializingSite(ForwardingListenableFuture self) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5,
            Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()),
            null);
      } catch (LinkageError error) {
        linked = Linkage.keep(5, null, error);
      }
    }
    try {
      // The (Object) cast makes the invocation's return type Object, matching initializingSiteType
      // so invokeExact does not throw WrongMethodTypeException.
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cached in cell 6, separate from cell 1 because it is a different bootstrap method with a
   * shorter type.
   */
  private static MethodHandle bootstrapInitHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),
            null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(6, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(6, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapInitType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType initializingSiteType() {
    Class<?>[] parameters = {ForwardingListenableFuture.class};
    return MethodType.methodType(Object.class, parameters);
  }

  /**
   * Keeps the delegate in its own field and returns it from delegate() through a call site, using
   * cells 7 to 13 for its own linkage.
   */
  public abstract static class SimpleForwardingListenableFuture<V> extends ForwardingListenableFuture<V>
      implements ShadowedObject {
    /**
     * Shadows the outer class's field of the same name; the overridden $$robo$init and
     * $$robo$getData use only this one.
     */
    public transient Object __robo_data__;
    /**
     * Set by the private constructor body and read by the private delegate body; it has no
     * initializer, so nothing resets it after the superclass constructor.
     */
    private ListenableFuture<V> delegate;

    private void $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingListenableFuture_SimpleForwardingListenableFuture$__constructor__(ListenableFuture<V> delegate) {
      // Preconditions.checkNotNull throws NullPointerException on a null delegate, so a stored
      // delegate is non-null whenever this body runs.
      this.delegate = Preconditions.checkNotNull(delegate);
    }

    private final ListenableFuture<V> $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingListenableFuture_SimpleForwardingListenableFuture$delegate() {
      return delegate;
    }

    private void __constructor__(ListenableFuture<V> delegate) {
      $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingListenableFuture_SimpleForwardingListenableFuture$__constructor__(delegate);
    }

    /**
     * The implicit super() runs first and already calls the overridden $$robo$init, because
     * dispatch is virtual during construction; the second call here is skipped once a non-null
     * value was stored.
     */
    protected SimpleForwardingListenableFuture(ListenableFuture<V> delegate) {
      $$robo$init();
      simpleConstructorSite(this, delegate);
    }

    @Override
    protected ListenableFuture<V> delegate() {
      return delegateSite(this);
    }

    /**
     * Runs only the superclass constructor and $$robo$init; no constructor site is called, so the
     * delegate field is not assigned here.
     */
    public SimpleForwardingListenableFuture() {
      $$robo$init();
    }

    @Override
    protected void $$robo$init() {
      if (__robo_data__ == null) {
        __robo_data__ = simpleInitializingSite(this);
      }
    }

    @Override
    public Object $$robo$getData() {
      return __robo_data__;
    }

    /**
     * Site type (SimpleForwardingListenableFuture, ListenableFuture)void matches the handle to the
     * one-argument private body with its receiver prepended.
     */
    private static void simpleConstructorSite(ForwardingListenableFuture.SimpleForwardingListenableFuture self,
        ListenableFuture future) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
        try {
          linked = Linkage.keep(7,
              Linkage.site(simpleBootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                  simpleConstructorSiteType(), simpleConstructorHandle(), 0), null);
        } catch (LinkageError error) {
          linked = Linkage.keep(7, null, error);
        }
      }
      try {
        ((CallSite) linked.get()).getTarget().invokeExact(self, future);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    /**
     * Same lookup as bootstrapHandle but cached in cell 8, so the nested class's sites do not
     * share cell 1.
     */
    private static MethodHandle simpleBootstrapHandle() {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
        try {
          linked = Linkage.keep(8,
              MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", simpleBootstrapType()),
              null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(8, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(8, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType simpleBootstrapType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
          int.class};
      return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType simpleConstructorSiteType() {
      Class<?>[] parameters = {ForwardingListenableFuture.SimpleForwardingListenableFuture.class,
          ListenableFuture.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 9 holds a non-virtual handle to the private body that stores the checked delegate.
     */
    private static MethodHandle simpleConstructorHandle() {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
        try {
          linked = Linkage.keep(9,
              MethodHandles.lookup()
                  .findSpecial(ForwardingListenableFuture.SimpleForwardingListenableFuture.class,
                      "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingListenableFuture_SimpleForwardingListenableFuture$__constructor__",
                      simpleConstructorType(), ForwardingListenableFuture.SimpleForwardingListenableFuture.class),
              null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(9, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(9, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType simpleConstructorType() {
      Class<?>[] parameters = {ListenableFuture.class};
      return MethodType.methodType(void.class, parameters);
    }

    /**
     * Every delegate() call goes through this site, so the value returned is whatever the linked
     * target yields, not a direct field read.
     */
    private static ListenableFuture delegateSite(ForwardingListenableFuture.SimpleForwardingListenableFuture self) {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
        try {
          linked = Linkage.keep(10,
              Linkage.site(simpleBootstrapHandle(), MethodHandles.lookup(), "delegate", delegateSiteType(),
                  delegateHandle(), 0),
              null);
        } catch (LinkageError error) {
          linked = Linkage.keep(10, null, error);
        }
      }
      // The (ListenableFuture) cast keeps the invocation type equal to delegateSiteType for
      // invokeExact.
      try {
        return (ListenableFuture) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    private static MethodType delegateSiteType() {
      Class<?>[] parameters = {ForwardingListenableFuture.SimpleForwardingListenableFuture.class};
      return MethodType.methodType(ListenableFuture.class, parameters);
    }

    /**
     * The handle has type (SimpleForwardingListenableFuture)ListenableFuture, matching
     * delegateSiteType.
     */
    private static MethodHandle delegateHandle() {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
        try {
          linked = Linkage.keep(11,
              MethodHandles.lookup()
                  .findSpecial(ForwardingListenableFuture.SimpleForwardingListenableFuture.class,
                      "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingListenableFuture_SimpleForwardingListenableFuture$delegate",
                      delegateType(), ForwardingListenableFuture.SimpleForwardingListenableFuture.class), null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(11, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(11, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType delegateType() {
      Class<?>[] parameters = {};
      return MethodType.methodType(ListenableFuture.class, parameters);
    }

    /**
     * Cells 12 and 13 give the nested class its own initializing site, whose type names
     * SimpleForwardingListenableFuture rather than the outer class.
     */
    private static Object simpleInitializingSite(ForwardingListenableFuture.SimpleForwardingListenableFuture self) {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
        try {
          linked = Linkage.keep(12,
              Linkage.site(simpleBootstrapInitHandle(), MethodHandles.lookup(), "initializing",
                  simpleInitializingSiteType()), null);
        } catch (LinkageError error) {
          linked = Linkage.keep(12, null, error);
        }
      }
      try {
        return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
      } catch (Throwable thrown) {
        throw Linkage.pass(thrown);
      }
    }

    private static MethodHandle simpleBootstrapInitHandle() {
      Linkage linked = Linkage.cells.get(13);
      if (linked == null) {
        try {
          linked = Linkage.keep(13,
              MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                  simpleBootstrapInitType()),
              null);
        } catch (ReflectiveOperationException error) {
          linked = Linkage.keep(13, null, Linkage.failure(error));
        } catch (LinkageError error) {
          linked = Linkage.keep(13, null, error);
        }
      }
      return (MethodHandle) linked.get();
    }

    private static MethodType simpleBootstrapInitType() {
      Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType simpleInitializingSiteType() {
      Class<?>[] parameters = {ForwardingListenableFuture.SimpleForwardingListenableFuture.class};
      return MethodType.methodType(Object.class, parameters);
    }
  }

  // Lazily linked call sites and method handles, one cell per index; a link failure is kept and rethrown.
  private static final class Linkage {
    /**
     * Fourteen slots: indices 0 to 6 serve the outer class and 7 to 13 the nested class; each
     * index holds one site or handle.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(14);
    /**
     * Exactly one of value and error is meaningful: value on success, error on failure.
     */
    final Object value;
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static Linkage keep(int i, Object value, LinkageError error) {
      // Only the first writer wins; if two threads link at once, the loser's result is dropped and
      // both return the stored cell, so all callers see one site.
      cells.compareAndSet(i, null, new Linkage(value, error));
      return cells.get(i);
    }

    /**
     * A failed cell throws its stored error on every call, so a link failure is never retried.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Calls the bootstrap with the given arguments and checks the result; args[2] is the site
     * MethodType, since args run lookup, name, type and then extras.
     */
    static Object site(MethodHandle bsm, Object... args) {
      try {
        Object result = bsm.invokeWithArguments(args);
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }
        // Requires exact type equality so that later invokeExact calls, which use that same type,
        // cannot fail on a mismatch.
        if (!((CallSite) result).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return result;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Checks that the bootstrap takes at least two parameters with a Lookup first, invokes it,
     * then passes the result through identity on args[2], so invoke's conversion casts the value
     * to that class or fails.
     */
    static Object constant(MethodHandle bsm, Object... args) {
      try {
        if (bsm.type().parameterCount() < 2
            || bsm.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) args[2]).invoke(bsm.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Maps a reflective exception to a LinkageError: for example, a NoSuchMethodException with no
     * cause becomes a NoSuchMethodError whose cause is that exception.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      // A LinkageError already carried as the cause is returned as-is instead of being wrapped
      // again.
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError) e.getCause();
      }
      // IncompatibleClassChangeError is the default; the checks below replace it for the three
      // specific exception kinds.
      LinkageError le = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) {
        le = new IllegalAccessError(e.getMessage());
      }
      if (e instanceof NoSuchMethodException) {
        le = new NoSuchMethodError(e.getMessage());
      }
      if (e instanceof NoSuchFieldException) {
        le = new NoSuchFieldError(e.getMessage());
      }
      // Chains the underlying cause when there is one, otherwise the reflective exception itself.
      le.initCause(e.getCause() == null ? e : e.getCause());
      return le;
    }

    /**
     * The unchecked cast to T is erased, so any Throwable is rethrown without wrapping; the
     * RuntimeException return type lets callers write throw pass(t).
     */
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T) t;
    }
  }
}

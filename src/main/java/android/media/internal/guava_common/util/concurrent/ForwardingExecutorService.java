/*
 * Wraps an ExecutorService so that each ExecutorService call reaches the executor returned by
 * delegate() through a lazily linked CallSite instead of a direct call. Each public method passes
 * this and its arguments to a static invoke helper. On first use, that helper builds a CallSite by
 * calling InvokeDynamicSupport.bootstrap with a lookup, the operation name, the call type and a
 * findSpecial handle on the matching private forwarding method, then runs the site's current
 * target. Sites, handles and linkage errors are cached in the shared Linkage cell array, indexed 0
 * to 30. The constructor fills __robo_data__ before it runs the linked constructor site.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtIncompatible;
import android.media.internal.guava_common.collect.ForwardingObject;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Subclasses supply only delegate(). The ExecutorService methods here go through call sites, and
 * ShadowedObject exposes the per-instance __robo_data__ through $$robo$getData.
 */
@GwtIncompatible
@ElementTypesAreNonnullByDefault
@CanIgnoreReturnValue
public abstract class ForwardingExecutorService extends ForwardingObject implements ExecutorService, ShadowedObject {
  /**
   * Per-instance object produced by the initializing call site. It is set in $$robo$init only
   * while still null, and it is transient, so Java serialization leaves it out.
   */
  public transient Object __robo_data__;

  /**
   * Has an empty body. constructorHandle binds it by name, and the resulting handle goes to the
   * bootstrap of the __constructor__ call site.
   */
  private void $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$__constructor__() {}

  /**
   * Each forwarding body calls this again on every operation rather than caching the result, so
   * every call acts on whatever executor it returns at that moment.
   */
  @Override
  protected abstract ExecutorService delegate();

  /**
   * Each private forwarding body calls the same-named method on delegate() with its arguments
   * unchanged and returns the result. Nothing here calls these bodies directly; they are bound by
   * name through findSpecial, which resolves a private method without virtual dispatch.
   */
  final private boolean $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$awaitTermination(long timeout, TimeUnit unit)
      throws InterruptedException {
    return delegate().awaitTermination(timeout, unit);
  }

  /**
   * Two overloads share this name. invokeAllHandle and invokeAllTimedHandle tell them apart only
   * by the MethodType they pass to findSpecial.
   */
  final private <T> List<Future<T>> $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$invokeAll(Collection<? extends Callable<T>> tasks)
      throws InterruptedException {
    return delegate().invokeAll(tasks);
  }

  final private <T> List<Future<T>> $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$invokeAll(
      Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
      throws InterruptedException {
    return delegate().invokeAll(tasks, timeout, unit);
  }

  /**
   * As with invokeAll, the untimed and timed overloads are told apart only by the lookup type used
   * in invokeAnyHandle and invokeAnyTimedHandle.
   */
  final private <T> T $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$invokeAny(Collection<? extends Callable<T>> tasks)
      throws InterruptedException, ExecutionException {
    return delegate().invokeAny(tasks);
  }

  final private <T> T $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$invokeAny(
      Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return delegate().invokeAny(tasks, timeout, unit);
  }

  final private boolean $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$isShutdown() {
    return delegate().isShutdown();
  }

  final private boolean $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$isTerminated() {
    return delegate().isTerminated();
  }

  final private void $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$shutdown() {
    delegate().shutdown();
  }

  /**
   * Returns the delegate's list of tasks that never ran, passed through unchanged.
   */
  final private List<Runnable> $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$shutdownNow() {
    return delegate().shutdownNow();
  }

  final private void $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$execute(Runnable command) {
    delegate().execute(command);
  }

  final private <T> Future<T> $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$submit(Callable<T> task) {
    return delegate().submit(task);
  }

  final private Future<?> $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$submit(Runnable task) {
    return delegate().submit(task);
  }

  final private <T> Future<T> $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$submit(Runnable task, @ParametricNullness T result) {
    return delegate().submit(task, result);
  }

  private void __constructor__() {
    $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$__constructor__();
  }

  /**
   * The order matters: $$robo$init runs before the constructor call site, so __robo_data__ is
   * already set when the site's target runs with this.
   */
  protected ForwardingExecutorService() {
    $$robo$init();
    invokeConstructor(this);
  }

  /**
   * None of the public methods call delegate() directly. Each hands this and its arguments to the
   * matching static helper, so the linked CallSite decides what actually runs.
   */
  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    return invokeAwaitTermination(this, timeout, unit);
  }

  @Override
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks) throws InterruptedException {
    // The helper returns a raw List, which becomes List<Future<T>> through an unchecked
    // conversion; no element check happens here.
    return invokeInvokeAll(this, tasks);
  }

  @Override
  public <T> List<Future<T>> invokeAll(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
      throws InterruptedException {
    return invokeInvokeAllTimed(this, tasks, timeout, unit);
  }

  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> tasks) throws InterruptedException, ExecutionException {
    // The helper's site returns Object. The cast to T is unchecked and erased, so a value of the
    // wrong type would only fail with ClassCastException where the caller uses it.
    return (T) invokeInvokeAny(this, tasks);
  }

  @Override
  public <T> T invokeAny(Collection<? extends Callable<T>> tasks, long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return (T) invokeInvokeAnyTimed(this, tasks, timeout, unit);
  }

  @Override
  public boolean isShutdown() {
    return invokeIsShutdown(this);
  }

  @Override
  public boolean isTerminated() {
    return invokeIsTerminated(this);
  }

  @Override
  public void shutdown() {
    invokeShutdown(this);
  }

  @Override
  public List<Runnable> shutdownNow() {
    // A raw List from the helper is returned as List<Runnable> without any element check.
    return invokeShutdownNow(this);
  }

  @Override
  public void execute(Runnable command) {
    invokeExecute(this, command);
  }

  @Override
  public <T> Future<T> submit(Callable<T> task) {
    // All three submit overloads link separate sites (cells 23 to 28), because their parameter
    // types differ even though the operation name is the same.
    return invokeSubmitCallable(this, task);
  }

  @Override
  public Future<?> submit(Runnable task) {
    return invokeSubmitRunnable(this, task);
  }

  @Override
  public <T> Future<T> submit(Runnable task, T result) {
    return invokeSubmitRunnableResult(this, task, result);
  }

  /**
   * The null check makes this idempotent: only the first call links and runs the initializing
   * site, and later calls keep the stored object.
   */
  @Override
  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = invokeInitializing(this);
    }
  }

  @Override
  public Object $$robo$getData() {
    return __robo_data__;
  }

  /**
   * Every invoke helper follows this pattern. It reads its cell; if the cell is empty, it builds
   * the CallSite with Linkage.site and stores it with keep, or stores the LinkageError instead.
   * Since keep uses compareAndSet, racing threads may each bootstrap, but only the first stored
   * entry survives and every thread uses that one.
   */
  private static void invokeConstructor(ForwardingExecutorService self) {
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        // The trailing 0 fills the bootstrap's final int parameter. If bootstrapHandle or
        // constructorHandle throws its cached LinkageError, the catch below stores that same error
        // in this cell too.
        linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", selfVoidType(), constructorHandle(), 0), null);
      } catch (LinkageError err) {
        // A stored error is rethrown by get() on this call and every later one, so linking is
        // never retried after a failure.
        linked = Linkage.keep(0, null, err);
      }
    }
    try {
      CallSite site = (CallSite) linked.get();
      // invokeExact needs the static call type to equal the site type exactly, here
      // (ForwardingExecutorService)void, with this as the only argument.
      site.getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      // pass rethrows the original throwable without wrapping. That lets checked exceptions from
      // the target, such as InterruptedException, reach callers although this helper declares
      // none. The throw keyword is only there because pass never returns normally.
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Resolves InvokeDynamicSupport.bootstrap once into cell 1, and every site here except the
   * initializing one reuses it. Reflective failures are turned into LinkageErrors by failure, so
   * they are cached like any other link error.
   */
  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        Class<?> cls = InvokeDynamicSupport.class;
        MethodType type = bootstrapType();
        // findStatic needs the exact signature from bootstrapType. A mismatch throws
        // NoSuchMethodException, which ends up cached as NoSuchMethodError.
        MethodHandle handle = MethodHandles.lookup().findStatic(cls, "bootstrap", type);
        linked = Linkage.keep(1, handle, null);
      } catch (ReflectiveOperationException err) {
        linked = Linkage.keep(1, null, Linkage.failure(err));
      } catch (LinkageError err) {
        linked = Linkage.keep(1, null, err);
      }
    }
    // If resolution failed, this throws the cached error on every call, which aborts the linking
    // of whichever site asked for the handle.
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapType() {
    // The types follow the order of the arguments Linkage.site passes after the bootstrap handle:
    // the lookup, the operation name, the call type, the target handle and an int.
    Class<?>[] args = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class };
    return MethodType.methodType(CallSite.class, args);
  }

  /**
   * Site type for calls that take only the receiver and return nothing; the constructor and
   * shutdown sites share it.
   */
  private static MethodType selfVoidType() {
    Class<?>[] args = new Class<?>[] { ForwardingExecutorService.class };
    return MethodType.methodType(void.class, args);
  }

  /**
   * findSpecial, with this class as the special caller, binds the private empty body and prepends
   * the receiver, which gives a handle of type (ForwardingExecutorService)void.
   */
  private static MethodHandle constructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        Class<?> cls = ForwardingExecutorService.class;
        MethodType type = noArgVoidType();
        MethodHandle handle = MethodHandles.lookup().findSpecial(cls, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$__constructor__", type, ForwardingExecutorService.class);
        linked = Linkage.keep(2, handle, null);
      } catch (ReflectiveOperationException err) {
        linked = Linkage.keep(2, null, Linkage.failure(err));
      } catch (LinkageError err) {
        linked = Linkage.keep(2, null, err);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * The lookup type leaves out the receiver, because findSpecial adds it as the first parameter of
   * the resulting handle.
   */
  private static MethodType noArgVoidType() {
    Class<?>[] args = new Class<?>[] {  };
    return MethodType.methodType(void.class, args);
  }

  /**
   * Uses cells 3 and 4. The site type includes the receiver, (ForwardingExecutorService, long,
   * TimeUnit)boolean, while the handle lookup type in cell 4 omits it.
   */
  private static boolean invokeAwaitTermination(ForwardingExecutorService self, long timeout, TimeUnit unit) {
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "awaitTermination", awaitTerminationType(), awaitTerminationHandle(), 0), null);
      } catch (LinkageError err) {
        linked = Linkage.keep(3, null, err);
      }
    }
    try {
      CallSite site = (CallSite) linked.get();
      // The (boolean) cast keeps the primitive return type in the static call type; a Boolean cast
      // would no longer match the site type, and invokeExact would throw WrongMethodTypeException.
      return (boolean) site.getTarget().invokeExact(self, timeout, unit);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType awaitTerminationType() {
    Class<?>[] args = new Class<?>[] { ForwardingExecutorService.class, long.class, TimeUnit.class };
    return MethodType.methodType(boolean.class, args);
  }

  private static MethodHandle awaitTerminationHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        Class<?> cls = ForwardingExecutorService.class;
        MethodType type = awaitTerminationHandleType();
        MethodHandle handle = MethodHandles.lookup().findSpecial(cls, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$awaitTermination", type, ForwardingExecutorService.class);
        linked = Linkage.keep(4, handle, null);
      } catch (ReflectiveOperationException err) {
        linked = Linkage.keep(4, null, Linkage.failure(err));
      } catch (LinkageError err) {
        linked = Linkage.keep(4, null, err);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType awaitTerminationHandleType() {
    Class<?>[] args = new Class<?>[] { long.class, TimeUnit.class };
    return MethodType.methodType(boolean.class, args);
  }

  /**
   * Raw Collection and List keep the site type free of generics, which MethodType cannot carry
   * anyway. The generic public signature is restored by unchecked conversion in the caller.
   */
  private static List invokeInvokeAll(ForwardingExecutorService self, Collection tasks) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "invokeAll", invokeAllType(), invokeAllHandle(), 0), null);
      } catch (LinkageError err) {
        linked = Linkage.keep(5, null, err);
      }
    }
    try {
      CallSite site = (CallSite) linked.get();
      // The (List) cast makes the call's static return type List, which matches invokeAllType
      // exactly as invokeExact requires.
      return (List) site.getTarget().invokeExact(self, tasks);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType invokeAllType() {
    Class<?>[] args = new Class<?>[] { ForwardingExecutorService.class, Collection.class };
    return MethodType.methodType(List.class, args);
  }

  private static MethodHandle invokeAllHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        Class<?> cls = ForwardingExecutorService.class;
        MethodType type = invokeAllHandleType();
        MethodHandle handle = MethodHandles.lookup().findSpecial(cls, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$invokeAll", type, ForwardingExecutorService.class);
        linked = Linkage.keep(6, handle, null);
      } catch (ReflectiveOperationException err) {
        linked = Linkage.keep(6, null, Linkage.failure(err));
      } catch (LinkageError err) {
        linked = Linkage.keep(6, null, err);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType invokeAllHandleType() {
    Class<?>[] args = new Class<?>[] { Collection.class };
    return MethodType.methodType(List.class, args);
  }

  /**
   * Timed invokeAll gets its own cells, 7 and 8. It shares the operation name invokeAll with cells
   * 5 and 6, so only the type tells the two sites apart.
   */
  private static List invokeInvokeAllTimed(ForwardingExecutorService self, Collection tasks, long timeout, TimeUnit unit) {
    Linkage linked = Linkage.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "invokeAll", invokeAllTimedType(), invokeAllTimedHandle(), 0), null);
      } catch (LinkageError err) {
        linked = Linkage.keep(7, null, err);
      }
    }
    try {
      CallSite site = (CallSite) linked.get();
      return (List) site.getTarget().invokeExact(self, tasks, timeout, unit);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType invokeAllTimedType() {
    Class<?>[] args = new Class<?>[] { ForwardingExecutorService.class, Collection.class, long.class, TimeUnit.class };
    return MethodType.methodType(List.class, args);
  }

  private static MethodHandle invokeAllTimedHandle() {
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
      try {
        Class<?> cls = ForwardingExecutorService.class;
        MethodType type = invokeAllTimedHandleType();
        // Same private name as cell 6. The three-parameter lookup type from
        // invokeAllTimedHandleType selects the timed overload.
        MethodHandle handle = MethodHandles.lookup().findSpecial(cls, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$invokeAll", type, ForwardingExecutorService.class);
        linked = Linkage.keep(8, handle, null);
      } catch (ReflectiveOperationException err) {
        linked = Linkage.keep(8, null, Linkage.failure(err));
      } catch (LinkageError err) {
        linked = Linkage.keep(8, null, err);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType invokeAllTimedHandleType() {
    Class<?>[] args = new Class<?>[] { Collection.class, long.class, TimeUnit.class };
    return MethodType.methodType(List.class, args);
  }

  /**
   * The return type is Object, so one site serves every T, and the public method casts the result.
   * The site uses cells 9 and 10.
   */
  private static Object invokeInvokeAny(ForwardingExecutorService self, Collection tasks) {
    Linkage linked = Linkage.cells.get(9);
    if (linked == null) {
      try {
        linked = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "invokeAny", invokeAnyType(), invokeAnyHandle(), 0), null);
      } catch (LinkageError err) {
        linked = Linkage.keep(9, null, err);
      }
    }
    try {
      CallSite site = (CallSite) linked.get();
      // The (Object) cast is required even though it looks redundant, because it sets the static
      // return type that invokeExact compares with the site type.
      return (Object) site.getTarget().invokeExact(self, tasks);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType invokeAnyType() {
    Class<?>[] args = new Class<?>[] { ForwardingExecutorService.class, Collection.class };
    return MethodType.methodType(Object.class, args);
  }

  private static MethodHandle invokeAnyHandle() {
    Linkage linked = Linkage.cells.get(10);
    if (linked == null) {
      try {
        Class<?> cls = ForwardingExecutorService.class;
        MethodType type = invokeAnyHandleType();
        MethodHandle handle = MethodHandles.lookup().findSpecial(cls, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$invokeAny", type, ForwardingExecutorService.class);
        linked = Linkage.keep(10, handle, null);
      } catch (ReflectiveOperationException err) {
        linked = Linkage.keep(10, null, Linkage.failure(err));
      } catch (LinkageError err) {
        linked = Linkage.keep(10, null, err);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType invokeAnyHandleType() {
    Class<?>[] args = new Class<?>[] { Collection.class };
    return MethodType.methodType(Object.class, args);
  }

  /**
   * Timed invokeAny uses cells 11 and 12, and is told apart from the untimed site only by its
   * added long and TimeUnit parameters.
   */
  private static Object invokeInvokeAnyTimed(ForwardingExecutorService self, Collection tasks, long timeout, TimeUnit unit) {
    Linkage linked = Linkage.cells.get(11);
    if (linked == null) {
      try {
        linked = Linkage.keep(11, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "invokeAny", invokeAnyTimedType(), invokeAnyTimedHandle(), 0), null);
      } catch (LinkageError err) {
        linked = Linkage.keep(11, null, err);
      }
    }
    try {
      CallSite site = (CallSite) linked.get();
      return (Object) site.getTarget().invokeExact(self, tasks, timeout, unit);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType invokeAnyTimedType() {
    Class<?>[] args = new Class<?>[] { ForwardingExecutorService.class, Collection.class, long.class, TimeUnit.class };
    return MethodType.methodType(Object.class, args);
  }

  private static MethodHandle invokeAnyTimedHandle() {
    Linkage linked = Linkage.cells.get(12);
    if (linked == null) {
      try {
        Class<?> cls = ForwardingExecutorService.class;
        MethodType type = invokeAnyTimedHandleType();
        MethodHandle handle = MethodHandles.lookup().findSpecial(cls, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$invokeAny", type, ForwardingExecutorService.class);
        linked = Linkage.keep(12, handle, null);
      } catch (ReflectiveOperationException err) {
        linked = Linkage.keep(12, null, Linkage.failure(err));
      } catch (LinkageError err) {
        linked = Linkage.keep(12, null, err);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType invokeAnyTimedHandleType() {
    Class<?>[] args = new Class<?>[] { Collection.class, long.class, TimeUnit.class };
    return MethodType.methodType(Object.class, args);
  }

  /**
   * isShutdown and isTerminated share selfBooleanType and noArgBooleanType, but each keeps its own
   * cells (13 and 14, 15 and 16), because their targets differ.
   */
  private static boolean invokeIsShutdown(ForwardingExecutorService self) {
    Linkage linked = Linkage.cells.get(13);
    if (linked == null) {
      try {
        linked = Linkage.keep(13, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "isShutdown", selfBooleanType(), isShutdownHandle(), 0), null);
      } catch (LinkageError err) {
        linked = Linkage.keep(13, null, err);
      }
    }
    try {
      CallSite site = (CallSite) linked.get();
      return (boolean) site.getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType selfBooleanType() {
    Class<?>[] args = new Class<?>[] { ForwardingExecutorService.class };
    return MethodType.methodType(boolean.class, args);
  }

  private static MethodHandle isShutdownHandle() {
    Linkage linked = Linkage.cells.get(14);
    if (linked == null) {
      try {
        Class<?> cls = ForwardingExecutorService.class;
        MethodType type = noArgBooleanType();
        MethodHandle handle = MethodHandles.lookup().findSpecial(cls, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$isShutdown", type, ForwardingExecutorService.class);
        linked = Linkage.keep(14, handle, null);
      } catch (ReflectiveOperationException err) {
        linked = Linkage.keep(14, null, Linkage.failure(err));
      } catch (LinkageError err) {
        linked = Linkage.keep(14, null, err);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType noArgBooleanType() {
    Class<?>[] args = new Class<?>[] {  };
    return MethodType.methodType(boolean.class, args);
  }

  private static boolean invokeIsTerminated(ForwardingExecutorService self) {
    Linkage linked = Linkage.cells.get(15);
    if (linked == null) {
      try {
        linked = Linkage.keep(15, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "isTerminated", selfBooleanType(), isTerminatedHandle(), 0), null);
      } catch (LinkageError err) {
        linked = Linkage.keep(15, null, err);
      }
    }
    try {
      CallSite site = (CallSite) linked.get();
      return (boolean) site.getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodHandle isTerminatedHandle() {
    Linkage linked = Linkage.cells.get(16);
    if (linked == null) {
      try {
        Class<?> cls = ForwardingExecutorService.class;
        MethodType type = noArgBooleanType();
        MethodHandle handle = MethodHandles.lookup().findSpecial(cls, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$isTerminated", type, ForwardingExecutorService.class);
        linked = Linkage.keep(16, handle, null);
      } catch (ReflectiveOperationException err) {
        linked = Linkage.keep(16, null, Linkage.failure(err));
      } catch (LinkageError err) {
        linked = Linkage.keep(16, null, err);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Shares selfVoidType with the constructor site but uses separate cells, 17 and 18, bound to the
   * shutdown body.
   */
  private static void invokeShutdown(ForwardingExecutorService self) {
    Linkage linked = Linkage.cells.get(17);
    if (linked == null) {
      try {
        linked = Linkage.keep(17, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "shutdown", selfVoidType(), shutdownHandle(), 0), null);
      } catch (LinkageError err) {
        linked = Linkage.keep(17, null, err);
      }
    }
    try {
      CallSite site = (CallSite) linked.get();
      site.getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodHandle shutdownHandle() {
    Linkage linked = Linkage.cells.get(18);
    if (linked == null) {
      try {
        Class<?> cls = ForwardingExecutorService.class;
        MethodType type = noArgVoidType();
        MethodHandle handle = MethodHandles.lookup().findSpecial(cls, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$shutdown", type, ForwardingExecutorService.class);
        linked = Linkage.keep(18, handle, null);
      } catch (ReflectiveOperationException err) {
        linked = Linkage.keep(18, null, Linkage.failure(err));
      } catch (LinkageError err) {
        linked = Linkage.keep(18, null, err);
      }
    }
    return (MethodHandle) linked.get();
  }

  /**
   * Uses cells 19 and 20. The raw List return type keeps the site type exact for invokeExact.
   */
  private static List invokeShutdownNow(ForwardingExecutorService self) {
    Linkage linked = Linkage.cells.get(19);
    if (linked == null) {
      try {
        linked = Linkage.keep(19, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "shutdownNow", selfListType(), shutdownNowHandle(), 0), null);
      } catch (LinkageError err) {
        linked = Linkage.keep(19, null, err);
      }
    }
    try {
      CallSite site = (CallSite) linked.get();
      return (List) site.getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType selfListType() {
    Class<?>[] args = new Class<?>[] { ForwardingExecutorService.class };
    return MethodType.methodType(List.class, args);
  }

  private static MethodHandle shutdownNowHandle() {
    Linkage linked = Linkage.cells.get(20);
    if (linked == null) {
      try {
        Class<?> cls = ForwardingExecutorService.class;
        MethodType type = noArgListType();
        MethodHandle handle = MethodHandles.lookup().findSpecial(cls, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$shutdownNow", type, ForwardingExecutorService.class);
        linked = Linkage.keep(20, handle, null);
      } catch (ReflectiveOperationException err) {
        linked = Linkage.keep(20, null, Linkage.failure(err));
      } catch (LinkageError err) {
        linked = Linkage.keep(20, null, err);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType noArgListType() {
    Class<?>[] args = new Class<?>[] {  };
    return MethodType.methodType(List.class, args);
  }

  /**
   * Uses cells 21 and 22. execute returns nothing, so no cast is needed on the invokeExact call.
   */
  private static void invokeExecute(ForwardingExecutorService self, Runnable command) {
    Linkage linked = Linkage.cells.get(21);
    if (linked == null) {
      try {
        linked = Linkage.keep(21, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "execute", selfRunnableVoidType(), executeHandle(), 0), null);
      } catch (LinkageError err) {
        linked = Linkage.keep(21, null, err);
      }
    }
    try {
      CallSite site = (CallSite) linked.get();
      site.getTarget().invokeExact(self, command);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType selfRunnableVoidType() {
    Class<?>[] args = new Class<?>[] { ForwardingExecutorService.class, Runnable.class };
    return MethodType.methodType(void.class, args);
  }

  private static MethodHandle executeHandle() {
    Linkage linked = Linkage.cells.get(22);
    if (linked == null) {
      try {
        Class<?> cls = ForwardingExecutorService.class;
        MethodType type = runnableVoidType();
        MethodHandle handle = MethodHandles.lookup().findSpecial(cls, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$execute", type, ForwardingExecutorService.class);
        linked = Linkage.keep(22, handle, null);
      } catch (ReflectiveOperationException err) {
        linked = Linkage.keep(22, null, Linkage.failure(err));
      } catch (LinkageError err) {
        linked = Linkage.keep(22, null, err);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType runnableVoidType() {
    Class<?>[] args = new Class<?>[] { Runnable.class };
    return MethodType.methodType(void.class, args);
  }

  /**
   * Uses cells 23 and 24, and the Callable parameter type selects the submit(Callable) body during
   * lookup.
   */
  private static Future invokeSubmitCallable(ForwardingExecutorService self, Callable task) {
    Linkage linked = Linkage.cells.get(23);
    if (linked == null) {
      try {
        linked = Linkage.keep(23, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "submit", selfCallableFutureType(), submitCallableHandle(), 0), null);
      } catch (LinkageError err) {
        linked = Linkage.keep(23, null, err);
      }
    }
    try {
      CallSite site = (CallSite) linked.get();
      return (Future) site.getTarget().invokeExact(self, task);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType selfCallableFutureType() {
    Class<?>[] args = new Class<?>[] { ForwardingExecutorService.class, Callable.class };
    return MethodType.methodType(Future.class, args);
  }

  private static MethodHandle submitCallableHandle() {
    Linkage linked = Linkage.cells.get(24);
    if (linked == null) {
      try {
        Class<?> cls = ForwardingExecutorService.class;
        MethodType type = callableFutureType();
        MethodHandle handle = MethodHandles.lookup().findSpecial(cls, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$submit", type, ForwardingExecutorService.class);
        linked = Linkage.keep(24, handle, null);
      } catch (ReflectiveOperationException err) {
        linked = Linkage.keep(24, null, Linkage.failure(err));
      } catch (LinkageError err) {
        linked = Linkage.keep(24, null, err);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType callableFutureType() {
    Class<?>[] args = new Class<?>[] { Callable.class };
    return MethodType.methodType(Future.class, args);
  }

  /**
   * Uses cells 25 and 26. A Runnable parameter with no result object selects the one-argument
   * Runnable submit body.
   */
  private static Future invokeSubmitRunnable(ForwardingExecutorService self, Runnable task) {
    Linkage linked = Linkage.cells.get(25);
    if (linked == null) {
      try {
        linked = Linkage.keep(25, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "submit", selfRunnableFutureType(), submitRunnableHandle(), 0), null);
      } catch (LinkageError err) {
        linked = Linkage.keep(25, null, err);
      }
    }
    try {
      CallSite site = (CallSite) linked.get();
      return (Future) site.getTarget().invokeExact(self, task);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType selfRunnableFutureType() {
    Class<?>[] args = new Class<?>[] { ForwardingExecutorService.class, Runnable.class };
    return MethodType.methodType(Future.class, args);
  }

  private static MethodHandle submitRunnableHandle() {
    Linkage linked = Linkage.cells.get(26);
    if (linked == null) {
      try {
        Class<?> cls = ForwardingExecutorService.class;
        MethodType type = runnableFutureType();
        MethodHandle handle = MethodHandles.lookup().findSpecial(cls, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$submit", type, ForwardingExecutorService.class);
        linked = Linkage.keep(26, handle, null);
      } catch (ReflectiveOperationException err) {
        linked = Linkage.keep(26, null, Linkage.failure(err));
      } catch (LinkageError err) {
        linked = Linkage.keep(26, null, err);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType runnableFutureType() {
    Class<?>[] args = new Class<?>[] { Runnable.class };
    return MethodType.methodType(Future.class, args);
  }

  /**
   * Uses cells 27 and 28. result travels as Object, so a null or typed result passes through
   * unchanged; the lookup type (Runnable, Object)Future matches the erased generic body.
   */
  private static Future invokeSubmitRunnableResult(ForwardingExecutorService self, Runnable task, Object result) {
    Linkage linked = Linkage.cells.get(27);
    if (linked == null) {
      try {
        linked = Linkage.keep(27, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "submit", selfRunnableObjectFutureType(), submitRunnableResultHandle(), 0), null);
      } catch (LinkageError err) {
        linked = Linkage.keep(27, null, err);
      }
    }
    try {
      CallSite site = (CallSite) linked.get();
      return (Future) site.getTarget().invokeExact(self, task, result);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  private static MethodType selfRunnableObjectFutureType() {
    Class<?>[] args = new Class<?>[] { ForwardingExecutorService.class, Runnable.class, Object.class };
    return MethodType.methodType(Future.class, args);
  }

  private static MethodHandle submitRunnableResultHandle() {
    Linkage linked = Linkage.cells.get(28);
    if (linked == null) {
      try {
        Class<?> cls = ForwardingExecutorService.class;
        MethodType type = runnableObjectFutureType();
        MethodHandle handle = MethodHandles.lookup().findSpecial(cls, "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingExecutorService$submit", type, ForwardingExecutorService.class);
        linked = Linkage.keep(28, handle, null);
      } catch (ReflectiveOperationException err) {
        linked = Linkage.keep(28, null, Linkage.failure(err));
      } catch (LinkageError err) {
        linked = Linkage.keep(28, null, err);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType runnableObjectFutureType() {
    Class<?>[] args = new Class<?>[] { Runnable.class, Object.class };
    return MethodType.methodType(Future.class, args);
  }

  /**
   * Initialization uses a different bootstrap, bootstrapInit, which takes only the lookup, name
   * and type and no target handle. The site's target receives this and returns the object kept in
   * __robo_data__.
   */
  private static Object invokeInitializing(ForwardingExecutorService self) {
    Linkage linked = Linkage.cells.get(29);
    if (linked == null) {
      try {
        // Linkage.site still checks the target's type against parameters[2], here selfObjectType,
        // before the site is cached in cell 29.
        linked = Linkage.keep(29, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", selfObjectType()), null);
      } catch (LinkageError err) {
        linked = Linkage.keep(29, null, err);
      }
    }
    try {
      CallSite site = (CallSite) linked.get();
      return (Object) site.getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  /**
   * Cell 30 is kept apart from the main bootstrap handle in cell 1, because bootstrapInit has the
   * three-argument signature from initBootstrapType.
   */
  private static MethodHandle initHandle() {
    Linkage linked = Linkage.cells.get(30);
    if (linked == null) {
      try {
        Class<?> cls = InvokeDynamicSupport.class;
        MethodType type = initBootstrapType();
        MethodHandle handle = MethodHandles.lookup().findStatic(cls, "bootstrapInit", type);
        linked = Linkage.keep(30, handle, null);
      } catch (ReflectiveOperationException err) {
        linked = Linkage.keep(30, null, Linkage.failure(err));
      } catch (LinkageError err) {
        linked = Linkage.keep(30, null, err);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType initBootstrapType() {
    Class<?>[] args = new Class<?>[] { MethodHandles.Lookup.class, String.class, MethodType.class };
    return MethodType.methodType(CallSite.class, args);
  }

  private static MethodType selfObjectType() {
    Class<?>[] args = new Class<?>[] { ForwardingExecutorService.class };
    return MethodType.methodType(Object.class, args);
  }

  // One lazily filled cell per call site or handle; the first stored result (or linkage error) wins.
  private static final class Linkage {
    /**
     * There is one cell for each index from 0 to 30 used above. An index of 31 or more would make
     * AtomicReferenceArray throw IndexOutOfBoundsException.
     */
    private static final int CELLS = 31;
    private static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(CELLS);

    /**
     * value holds a CallSite or MethodHandle, and error holds the failure. get() prefers error
     * whenever it is non-null.
     */
    private final Object value;
    private final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * Returns whatever is in the cell afterwards, not necessarily the new entry. Example: threads
     * A and B both bootstrap cell 3. A's compareAndSet succeeds, B's fails because the cell is no
     * longer null, and B then reads and uses A's Linkage.
     */
    static Linkage keep(int index, Object value, LinkageError error) {
      cells.compareAndSet(index, null, new Linkage(value, error));
      return cells.get(index);
    }

    /**
     * The same LinkageError instance is thrown again on each call, so repeated failures share one
     * stack trace.
     */
    Object get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    /**
     * Every caller puts the call type at index 2 of parameters, so a target whose type differs is
     * rejected here rather than failing later in invokeExact. Non-Error throwables, including the
     * ClassCastException and WrongMethodTypeException thrown here, are wrapped in
     * BootstrapMethodError. That is a LinkageError, so the callers' catch blocks cache it.
     */
    static Object site(MethodHandle bootstrap, Object... parameters) {
      try {
        Object result = bootstrap.invokeWithArguments(parameters);
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }
  
        CallSite callSite = (CallSite) result;
        if (!callSite.getTarget().type().equals(parameters[2])) {
          throw new WrongMethodTypeException();
        }
  
        return callSite;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... parameters) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
  
        return MethodHandles.identity((Class<?>) parameters[2]).invoke(bootstrap.invokeWithArguments(parameters));
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Maps a reflective lookup failure to a LinkageError. A LinkageError cause is returned as is.
     * Otherwise IllegalAccessException becomes IllegalAccessError, NoSuchMethodException becomes
     * NoSuchMethodError, NoSuchFieldException becomes NoSuchFieldError, and anything else becomes
     * IncompatibleClassChangeError. Example: findSpecial on a missing name throws
     * NoSuchMethodException, which gives a NoSuchMethodError with the same message.
     */
    static LinkageError failure(ReflectiveOperationException err) {
      if (err.getCause() instanceof LinkageError) {
        return (LinkageError) err.getCause();
      }
  
      LinkageError linkageError = new IncompatibleClassChangeError(err.getMessage());
      if (err instanceof IllegalAccessException) {
        linkageError = new IllegalAccessError(err.getMessage());
      }
      if (err instanceof NoSuchMethodException) {
        linkageError = new NoSuchMethodError(err.getMessage());
      }
      if (err instanceof NoSuchFieldException) {
        linkageError = new NoSuchFieldError(err.getMessage());
      }
      // The cause is the reflective exception's own cause when it has one, otherwise the exception
      // itself, so the underlying stack trace stays reachable.
      linkageError.initCause(err.getCause() == null ? err : err.getCause());
      return linkageError;
    }

    // Rethrows any throwable unchecked.
    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      // At each call, T is inferred as RuntimeException, and the cast is erased, so it is never
      // checked at run time. The throwable leaves with its own type, checked or not.
      throw (T) t;
    }
  }
}

/*
 * Binder stub for a TranslationService that forwards each incoming call (connect, disconnect,
 * session creation, capability request) to a private body, which posts the work as a message onto
 * the owning service's mHandler. The work therefore runs on that handler's thread, not on the
 * calling binder thread. Each public method reaches its body through a call site built once by
 * Robolectric's InvokeDynamicSupport.bootstrap and cached, with any linkage error, in the Linkage$
 * cell array. Construction stores the service, fills the per-instance data through the
 * "initializing" site, then routes the constructor call the same way.
 */
package android.service.translation;

import android.os.ResultReceiver;
import android.view.translation.TranslationContext;

import com.android.internal.os.IResultReceiver;
import com.android.internal.util.function.pooled.PooledLambda;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodHandles.Lookup;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.ShadowedObject;

import static java.lang.invoke.MethodHandles.lookup;
import static java.lang.invoke.MethodType.methodType;

/**
 * Each public callback here does no work itself; it hands its arguments to a static link method
 * whose call site decides which target runs.
 */
public class TranslationService$1 extends ITranslationService.Stub implements ShadowedObject {
private void $$robo$$android_service_translation_TranslationService_1$__constructor__(TranslationService service) {}
private final void $$robo$$android_service_translation_TranslationService_1$onConnected(android.os.IBinder binder) {
            // PooledLambda.obtainMessage captures the method reference and its arguments in a
            // Message, so handleOnConnected runs later when mHandler processes it, with the binder
            // as given.
            service.mHandler.sendMessage(PooledLambda.obtainMessage(TranslationService::handleOnConnected,
                            service, binder));
        }
private final void $$robo$$android_service_translation_TranslationService_1$onDisconnected() {
            service.mHandler.sendMessage(PooledLambda.obtainMessage(TranslationService::onDisconnected, service));
        }
private final void $$robo$$android_service_translation_TranslationService_1$onCreateTranslationSession(TranslationContext translationContext, int sessionId, IResultReceiver resultReceiver) throws android.os.RemoteException {
            // The session id and result receiver travel unchanged into the message; any reply goes
            // back through resultReceiver from handleOnCreateTranslationSession on the handler
            // thread.
            service.mHandler.sendMessage(PooledLambda.obtainMessage(TranslationService::handleOnCreateTranslationSession,
                            service, translationContext, sessionId, resultReceiver));
        }
private final void $$robo$$android_service_translation_TranslationService_1$onTranslationCapabilitiesRequest(int sourceFormat, int targetFormat, ResultReceiver resultReceiver) throws android.os.RemoteException {
            // sourceFormat and targetFormat are passed as ints without checks here; the handler
            // method receives them as they arrived.
            service.mHandler.sendMessage(PooledLambda.obtainMessage(TranslationService::handleOnTranslationCapabilitiesRequest,
                            service, sourceFormat, targetFormat, resultReceiver));
        }
private void __constructor__(TranslationService service) {
  $$robo$$android_service_translation_TranslationService_1$__constructor__(service);
}
/**
 * The order matters: service is assigned before the init block and before linkConstructor, so both
 * of those already see a non-null service when they run.
 */
TranslationService$1(TranslationService service) {
  super();
  this.service = service;
{
  // Fills __robo_data__ before the constructor call is routed, so the constructor target can
  // already read the instance data through $$robo$getData.
  $$robo$init();
}
linkConstructor(this, service);
}
@Override
public void onConnected(android.os.IBinder binder) {
  linkOnConnected(this, binder);
}
@Override
public void onDisconnected() {
  linkOnDisconnected(this);
}
@Override
public void onCreateTranslationSession(TranslationContext translationContext, int sessionId, IResultReceiver resultReceiver) throws android.os.RemoteException {
  linkOnCreateTranslationSession(this, translationContext, sessionId, resultReceiver);
}
@Override
public void onTranslationCapabilitiesRequest(int sourceFormat, int targetFormat, ResultReceiver resultReceiver) throws android.os.RemoteException {
  linkOnTranslationCapabilitiesRequest(this, sourceFormat, targetFormat, resultReceiver);
}
TranslationService service;
/**
 * This constructor only initializes the instance data; it leaves service unassigned and routes no
 * call through the constructor site.
 */
public TranslationService$1() {
  {
 $$robo$init(); }
}
@Override
protected void $$robo$init() {
  // The null check makes initialization happen at most once per instance, even though every
  // constructor path calls this method.
  if (__robo_data__ == null) {
    __robo_data__ = linkInitializing(this);
  }
}
@Override
public java.lang.Object $$robo$getData() {
  return __robo_data__;
}
public transient Object __robo_data__;
/**
 * Call site cell 0 is linked on first use; later calls reuse the cached site, and a cached failure
 * is rethrown by get() on every call without retrying.
 */
private static void linkConstructor(TranslationService$1 instance, TranslationService service) {
  Linkage$ linked = Linkage$.cells.get(0);
  if (linked == null) {
    try {
    // site receives (lookup, name, type, handle, 0) and passes them as the bootstrap's five
    // parameters, matching bootstrapType.
    linked = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
    } catch (java.lang.LinkageError failure) {
    linked = Linkage$.keep(0, null, failure);
    }
  }
  try {
    ((CallSite) linked.get()).getTarget().invokeExact(instance, service);
  } catch (Throwable thrown) {
    // pass always throws, so this throw statement never completes; it exists so the compiler
    // accepts that the method ends here, while checked throwables escape without being wrapped.
    throw Linkage$.<RuntimeException>pass(thrown);
  }
}
private static java.lang.invoke.MethodHandle bootstrapHandle() {
  Linkage$ linked = Linkage$.cells.get(1);
  if (linked == null) {
    try {
    // Cell 1 holds the shared bootstrap handle that every call site except the "initializing" one
    // uses.
    linked = Linkage$.keep(1, lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
    } catch (java.lang.ReflectiveOperationException failure) {
    // A reflective failure is turned into a LinkageError so it can be cached and rethrown like a
    // linkage failure.
    linked = Linkage$.keep(1, null, Linkage$.failure(failure));
    } catch (java.lang.LinkageError failure) {
    linked = Linkage$.keep(1, null, failure);
    }
  }
  return (MethodHandle) linked.get();
}
private static MethodType bootstrapType() {
  return methodType(CallSite.class, new Class<?>[]{Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class});
}
private static MethodType constructorType() {
  // The receiver comes first here, but constructorSpecialType omits it, because findSpecial
  // prepends the receiver type to the handle it returns; site checks that the resulting target
  // type equals this one exactly.
  return methodType(void.class, new Class<?>[]{TranslationService$1.class, TranslationService.class});
}
private static MethodHandle constructorHandle() {
  Linkage$ linked = Linkage$.cells.get(2);
  if (linked == null) {
    try {
    // findSpecial with TranslationService$1 as special caller binds directly to the private body
    // with no virtual dispatch; it needs a lookup that has private access to this class, which
    // lookup() called here provides.
    linked = Linkage$.keep(2, lookup().findSpecial(TranslationService$1.class, "$$robo$$android_service_translation_TranslationService_1$__constructor__", constructorSpecialType(), TranslationService$1.class), null);
    } catch (java.lang.ReflectiveOperationException failure) {
    linked = Linkage$.keep(2, null, Linkage$.failure(failure));
    } catch (java.lang.LinkageError failure) {
    linked = Linkage$.keep(2, null, failure);
    }
  }
  return (MethodHandle) linked.get();
}
private static MethodType constructorSpecialType() {
  return methodType(void.class, new Class<?>[]{TranslationService.class});
}
private static void linkOnConnected(TranslationService$1 instance, android.os.IBinder binder) {
  Linkage$ linked = Linkage$.cells.get(3);
  if (linked == null) {
    try {
    linked = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), lookup(), "onConnected", onConnectedType(), onConnectedHandle(), 0), null);
    } catch (java.lang.LinkageError failure) {
    linked = Linkage$.keep(3, null, failure);
    }
  }
  // invokeExact needs the static argument types to match onConnectedType exactly, so changing a
  // parameter type in one place without the other throws WrongMethodTypeException.
  try {
    ((CallSite) linked.get()).getTarget().invokeExact(instance, binder);
  } catch (Throwable thrown) {
    throw Linkage$.<RuntimeException>pass(thrown);
  }
}
private static MethodType onConnectedType() {
  return methodType(void.class, new Class<?>[]{TranslationService$1.class, android.os.IBinder.class});
}
private static MethodHandle onConnectedHandle() {
  Linkage$ linked = Linkage$.cells.get(4);
  if (linked == null) {
    try {
    linked = Linkage$.keep(4, lookup().findSpecial(TranslationService$1.class, "$$robo$$android_service_translation_TranslationService_1$onConnected", onConnectedSpecialType(), TranslationService$1.class), null);
    } catch (java.lang.ReflectiveOperationException failure) {
    linked = Linkage$.keep(4, null, Linkage$.failure(failure));
    } catch (java.lang.LinkageError failure) {
    linked = Linkage$.keep(4, null, failure);
    }
  }
  return (MethodHandle) linked.get();
}
private static MethodType onConnectedSpecialType() {
  return methodType(void.class, new Class<?>[]{android.os.IBinder.class});
}
private static void linkOnDisconnected(TranslationService$1 instance) {
  Linkage$ linked = Linkage$.cells.get(5);
  if (linked == null) {
    try {
    linked = Linkage$.keep(5, Linkage$.site(bootstrapHandle(), lookup(), "onDisconnected", onDisconnectedType(), onDisconnectedHandle(), 0), null);
    } catch (java.lang.LinkageError failure) {
    linked = Linkage$.keep(5, null, failure);
    }
  }
  try {
    ((CallSite) linked.get()).getTarget().invokeExact(instance);
  } catch (Throwable thrown) {
    throw Linkage$.<RuntimeException>pass(thrown);
  }
}
private static MethodType onDisconnectedType() {
  return methodType(void.class, new Class<?>[]{TranslationService$1.class});
}
private static MethodHandle onDisconnectedHandle() {
  Linkage$ linked = Linkage$.cells.get(6);
  if (linked == null) {
    try {
    linked = Linkage$.keep(6, lookup().findSpecial(TranslationService$1.class, "$$robo$$android_service_translation_TranslationService_1$onDisconnected", onDisconnectedSpecialType(), TranslationService$1.class), null);
    } catch (java.lang.ReflectiveOperationException failure) {
    linked = Linkage$.keep(6, null, Linkage$.failure(failure));
    } catch (java.lang.LinkageError failure) {
    linked = Linkage$.keep(6, null, failure);
    }
  }
  return (MethodHandle) linked.get();
}
private static MethodType onDisconnectedSpecialType() {
  return methodType(void.class, new Class<?>[]{});
}
/**
 * Cells 7 and 8 follow the same pattern as the other callbacks: 7 caches the site and 8 caches the
 * direct handle to the private body.
 */
private static void linkOnCreateTranslationSession(TranslationService$1 instance, TranslationContext translationContext, int sessionId, IResultReceiver resultReceiver) {
  Linkage$ linked = Linkage$.cells.get(7);
  if (linked == null) {
    try {
    linked = Linkage$.keep(7, Linkage$.site(bootstrapHandle(), lookup(), "onCreateTranslationSession", onCreateTranslationSessionType(), onCreateTranslationSessionHandle(), 0), null);
    } catch (java.lang.LinkageError failure) {
    linked = Linkage$.keep(7, null, failure);
    }
  }
  try {
    ((CallSite) linked.get()).getTarget().invokeExact(instance, translationContext, sessionId, resultReceiver);
  } catch (Throwable thrown) {
    throw Linkage$.<RuntimeException>pass(thrown);
  }
}
private static MethodType onCreateTranslationSessionType() {
  return methodType(void.class, new Class<?>[]{TranslationService$1.class, TranslationContext.class, int.class, IResultReceiver.class});
}
private static MethodHandle onCreateTranslationSessionHandle() {
  Linkage$ linked = Linkage$.cells.get(8);
  if (linked == null) {
    try {
    linked = Linkage$.keep(8, lookup().findSpecial(TranslationService$1.class, "$$robo$$android_service_translation_TranslationService_1$onCreateTranslationSession", onCreateTranslationSessionSpecialType(), TranslationService$1.class), null);
    } catch (java.lang.ReflectiveOperationException failure) {
    linked = Linkage$.keep(8, null, Linkage$.failure(failure));
    } catch (java.lang.LinkageError failure) {
    linked = Linkage$.keep(8, null, failure);
    }
  }
  return (MethodHandle) linked.get();
}
private static MethodType onCreateTranslationSessionSpecialType() {
  return methodType(void.class, new Class<?>[]{TranslationContext.class, int.class, IResultReceiver.class});
}
private static void linkOnTranslationCapabilitiesRequest(TranslationService$1 instance, int sourceFormat, int targetFormat, ResultReceiver resultReceiver) {
  Linkage$ linked = Linkage$.cells.get(9);
  if (linked == null) {
    try {
    linked = Linkage$.keep(9, Linkage$.site(bootstrapHandle(), lookup(), "onTranslationCapabilitiesRequest", onTranslationCapabilitiesRequestType(), onTranslationCapabilitiesRequestHandle(), 0), null);
    } catch (java.lang.LinkageError failure) {
    linked = Linkage$.keep(9, null, failure);
    }
  }
  try {
    ((CallSite) linked.get()).getTarget().invokeExact(instance, sourceFormat, targetFormat, resultReceiver);
  } catch (Throwable thrown) {
    throw Linkage$.<RuntimeException>pass(thrown);
  }
}
private static MethodType onTranslationCapabilitiesRequestType() {
  return methodType(void.class, new Class<?>[]{TranslationService$1.class, int.class, int.class, ResultReceiver.class});
}
private static MethodHandle onTranslationCapabilitiesRequestHandle() {
  Linkage$ linked = Linkage$.cells.get(10);
  if (linked == null) {
    try {
    linked = Linkage$.keep(10, lookup().findSpecial(TranslationService$1.class, "$$robo$$android_service_translation_TranslationService_1$onTranslationCapabilitiesRequest", onTranslationCapabilitiesRequestSpecialType(), TranslationService$1.class), null);
    } catch (java.lang.ReflectiveOperationException failure) {
    linked = Linkage$.keep(10, null, Linkage$.failure(failure));
    } catch (java.lang.LinkageError failure) {
    linked = Linkage$.keep(10, null, failure);
    }
  }
  return (MethodHandle) linked.get();
}
private static MethodType onTranslationCapabilitiesRequestSpecialType() {
  return methodType(void.class, new Class<?>[]{int.class, int.class, ResultReceiver.class});
}
/**
 * Unlike the callback sites, this one uses bootstrapInit, a three-argument bootstrap, and passes
 * no target handle, so the target the call site returns supplies the instance data.
 */
private static Object linkInitializing(TranslationService$1 instance) {
  Linkage$ linked = Linkage$.cells.get(11);
  if (linked == null) {
    try {
    linked = Linkage$.keep(11, Linkage$.site(initializingHandle(), lookup(), "initializing", initializingType()), null);
    } catch (java.lang.LinkageError failure) {
    linked = Linkage$.keep(11, null, failure);
    }
  }
  try {
    // The (Object) cast is needed because invokeExact matches the call's static return type
    // against initializingType, which returns Object.
    return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
  } catch (Throwable thrown) {
    throw Linkage$.<RuntimeException>pass(thrown);
  }
}
private static java.lang.invoke.MethodHandle initializingHandle() {
  Linkage$ linked = Linkage$.cells.get(12);
  if (linked == null) {
    try {
    linked = Linkage$.keep(12, lookup().findStatic(org.robolectric.internal.bytecode.InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
    } catch (java.lang.ReflectiveOperationException failure) {
    linked = Linkage$.keep(12, null, Linkage$.failure(failure));
    } catch (java.lang.LinkageError failure) {
    linked = Linkage$.keep(12, null, failure);
    }
  }
  return (MethodHandle) linked.get();
}
private static MethodType bootstrapInitType() {
  return methodType(CallSite.class, new Class<?>[]{Lookup.class, String.class, MethodType.class});
}
private static MethodType initializingType() {
  return methodType(Object.class, new Class<?>[]{TranslationService$1.class});
}
// One lazily filled cell per call site or handle; a linkage failure is kept and rethrown on each use.
private static final class Linkage$ {
  final Object value;
  final LinkageError error;

  /**
   * There are 13 cells, indices 0 to 12: six call sites, six handles and the shared bootstrap
   * handle.
   */
  static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(13);

  static Linkage$ keep(int cell, Object value, LinkageError error) {
    // compareAndSet keeps the first stored entry, so when two threads link the same cell at once,
    // both return whichever entry won, and a later success never replaces a cached failure.
    cells.compareAndSet(cell, null, new Linkage$(value, error));
    return cells.get(cell);
  }

  Linkage$(Object value, LinkageError error) {
    this.value = value;
    this.error = error;
  }

  Object get() {
    // A cached error is rethrown on every access, so a link that failed once keeps failing for the
    // life of the class.
    if (this.error != null) { throw this.error; }
    return this.value;
  }

  static Object site(java.lang.invoke.MethodHandle bootstrap, Object... args) {
    Object xform;
    try {
      // The bootstrap result must be a CallSite whose target type equals args[2], the requested
      // MethodType; for example, a target typed (IBinder)void where (TranslationService$1,
      // IBinder)void was requested is rejected.
      if (!((xform = bootstrap.invokeWithArguments(args)) instanceof java.lang.invoke.CallSite)) { throw new ClassCastException(); }
      if (!((CallSite) xform).getTarget().type().equals(args[2])) { throw new WrongMethodTypeException(); }
      return xform;
    }
    catch (java.lang.Error error) { throw error; }
    catch (Throwable xfer) { throw new BootstrapMethodError(xfer); }
  }

  static Object constant(java.lang.invoke.MethodHandle bootstrap, Object... args) {
    try {
      if ((bootstrap.type().parameterCount() < 2) || (bootstrap.type().parameterType(0) != Lookup.class)) { throw new BootstrapMethodError(); }
      return MethodHandles.identity(((Class<?>) args[2])).invoke(bootstrap.invokeWithArguments(args));
    }
    catch (java.lang.Error error) { throw error; }
    catch (java.lang.Throwable xfer) { throw new BootstrapMethodError(xfer); }
  }

  static java.lang.LinkageError failure(java.lang.ReflectiveOperationException xfer) {
    LinkageError lerr;
    // A LinkageError cause is returned as is, so the original error type reaches the caller.
    if ((xfer.getCause() != null) && (xfer.getCause() instanceof java.lang.LinkageError)) { return (LinkageError) xfer.getCause(); }
    lerr = new IncompatibleClassChangeError(xfer.getMessage());
    // The checks run in order and the last match wins; for example, NoSuchMethodException("m")
    // becomes NoSuchMethodError("m"), while an unlisted exception stays an
    // IncompatibleClassChangeError.
    if ((xfer instanceof java.lang.IllegalAccessException)) { lerr = new IllegalAccessError(xfer.getMessage()); }
    if ((xfer instanceof java.lang.NoSuchMethodException)) { lerr = new NoSuchMethodError(xfer.getMessage()); }
    if ((xfer instanceof java.lang.NoSuchFieldException)) { lerr = new NoSuchFieldError(xfer.getMessage()); }
    // The cause chain points to the deepest known cause, or to the exception itself when it has
    // none, so stack traces still show where the reflective lookup failed.
    lerr.initCause(xfer.getCause() == null ? xfer : xfer.getCause());
    return lerr;
  }

  static <T extends Throwable> RuntimeException pass(java.lang.Throwable fall) throws T {
    // The unchecked cast to T is erased at run time, so any Throwable, checked or not, is rethrown
    // as is without being declared or wrapped.
    throw (T) fall;
  }
}
}

/*
 * Forwards a broadcast info response from a TV input session record to that session's interactive
 * app session, as a Runnable. The constructor stores the record and the response, and run()
 * delivers the response only when an interactive app session is attached. The constructor body and
 * run() go through call sites that Robolectric bootstraps lazily and caches in the nested Linkage
 * cells. Failures are cached there too, so they repeat on each later use. A per-instance data slot
 * is created by $$robo$init before the constructor body is dispatched.
 */
package android.media.tv;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class TvInputManager$SessionCallbackRecord$27 implements Runnable, ShadowedObject {
  /**
   * Holds the value from initData; transient keeps it out of default Java serialization.
   */
  public transient Object __robo_data__;

  /**
   * Passed unchanged to notifyBroadcastInfoResponse; nothing here checks it for null.
   */
  BroadcastInfoResponse response;

  TvInputManager.SessionCallbackRecord record;
  
  /**
   * An empty body, so the declared constructor's direct field assignments are the whole
   * initialization.
   */
  private void $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_27$__constructor__(TvInputManager.SessionCallbackRecord record, BroadcastInfoResponse response) {}
  
  private final void $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_27$run() {
    // If no interactive app session is attached, the response is dropped without error. The getter
    // is called a second time for the notification rather than reusing the value it returned to
    // the check.
    if (this.record.mSession.getInteractiveAppSession() != null)
      this.record.mSession.getInteractiveAppSession().notifyBroadcastInfoResponse(this.response); 
  }
  
  private void __constructor__(TvInputManager.SessionCallbackRecord record, BroadcastInfoResponse response) {
    $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_27$__constructor__(record, response);
  }
  
  /**
   * Order matters: fields are assigned, then the data slot is created, then the constructor body
   * is dispatched, so any target reached by dispatch finds both in place.
   */
  TvInputManager$SessionCallbackRecord$27(TvInputManager.SessionCallbackRecord record, BroadcastInfoResponse response) {
    this.record = record;
    this.response = response;
    $$robo$init();
    invokeConstructor(this, record, response);
  }

  @Override
  public void run() {
    invokeRun(this);
  }
  
  /**
   * Leaves record and response null and only prepares the data slot.
   */
  public TvInputManager$SessionCallbackRecord$27() {
    $$robo$init();
  }
  
  protected void $$robo$init() {
    // Guarded by the null check, a repeated call keeps the existing data instead of creating new
    // data.
    if (this.__robo_data__ == null)
      this.__robo_data__ = initData(this); 
  }
  
  public Object $$robo$getData() {
    return this.__robo_data__;
  }
  
  // Dispatches the constructor body through Robolectric's bootstrapped call site.
  private static void invokeConstructor(TvInputManager$SessionCallbackRecord$27 self, TvInputManager.SessionCallbackRecord record, BroadcastInfoResponse response) {
    // Cell 0 holds the constructor call site or the error from linking it, so a failed link is
    // never retried.
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        // Passes the lookup, "__constructor__", the site type, the body handle and 0 to bootstrap;
        // the resulting target must be (self, record, response)void or Linkage.site throws.
        linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), robolectricConstructorHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(0, null, error);
      }
    }
    // invokeExact matches only if the argument types are exactly self, record and
    // BroadcastInfoResponse with a void result; whatever the target throws surfaces unchanged
    // through pass.
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(self, record, response);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }
  
  private static MethodHandle bootstrapHandle() {
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        // Resolves the five-parameter bootstrap method; reflective failures are mapped to a
        // LinkageError and stored in cell 1, so every site that needs this handle fails the same
        // way.
        linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }
  
  private static MethodType bootstrapType() {
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, int.class};
    return MethodType.methodType(CallSite.class, parameters);
  }
  
  private static MethodType constructorSiteType() {
    Class<?>[] parameters = {TvInputManager$SessionCallbackRecord$27.class, TvInputManager.SessionCallbackRecord.class, BroadcastInfoResponse.class};
    return MethodType.methodType(void.class, parameters);
  }
  
  private static MethodHandle robolectricConstructorHandle() {
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        // Binds the private constructor body with findSpecial, which adds the receiver and gives
        // (self, record, response)void, matching constructorSiteType.
        linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(TvInputManager$SessionCallbackRecord$27.class, "$$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_27$__constructor__", robolectricConstructorType(), TvInputManager$SessionCallbackRecord$27.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(2, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }
  
  /**
   * The receiver is left out because findSpecial prepends it.
   */
  private static MethodType robolectricConstructorType() {
    Class<?>[] parameters = {TvInputManager.SessionCallbackRecord.class, BroadcastInfoResponse.class};
    return MethodType.methodType(void.class, parameters);
  }
  
  // Dispatches run() through Robolectric's bootstrapped call site.
  private static void invokeRun(TvInputManager$SessionCallbackRecord$27 self) {
    // Cell 3 caches the run call site; linking also fills cells 1 and 4 through bootstrapHandle
    // and robolectricRunHandle.
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        // arguments[2] here is runSiteType, (self)void, which the linked target must equal.
        linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "run", runSiteType(), robolectricRunHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }
  
  private static MethodType runSiteType() {
    Class<?>[] parameters = {TvInputManager$SessionCallbackRecord$27.class};
    return MethodType.methodType(void.class, parameters);
  }
  
  private static MethodHandle robolectricRunHandle() {
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(TvInputManager$SessionCallbackRecord$27.class, "$$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_27$run", robolectricRunType(), TvInputManager$SessionCallbackRecord$27.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }
  
  private static MethodType robolectricRunType() {
    // An empty list, so after findSpecial prepends the receiver the handle is (self)void.
    Class<?>[] parameters = {};
    return MethodType.methodType(void.class, parameters);
  }
  
  private static Object initData(TvInputManager$SessionCallbackRecord$27 self) {
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        // Uses the three-argument bootstrapInit, so only the lookup, the name "initializing" and
        // the (self)Object type are passed.
        linked = Linkage.keep(5, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initSiteType()), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(5, null, error);
      }
    }
    try {
      // The object produced here is what $$robo$init stores in __robo_data__.
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(self);
    } catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }
  
  private static MethodHandle bootstrapInitHandle() {
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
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
  
  private static MethodType initSiteType() {
    Class<?>[] parameters = {TvInputManager$SessionCallbackRecord$27.class};
    return MethodType.methodType(Object.class, parameters);
  }
  
  // Lazily linked values (or linkage errors), one cell per call site or handle.
  private static final class Linkage {
    /**
     * Indexes 0 to 6 cover the constructor site, bootstrap handle, constructor handle, run site,
     * run handle, init site and bootstrapInit handle, in that order.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);

    final Object value;
    
    final LinkageError error;
    
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    
    /**
     * Only the first compareAndSet into an empty cell succeeds. Reading the cell back gives racing
     * threads the same Linkage, and any value a losing thread built is discarded.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return cells.get(cell);
    }
    
    /**
     * Throws the stored error if there is one and otherwise returns the value, so callers cannot
     * tell a fresh link from a cached one.
     */
    Object get() {
      if (this.error != null)
        throw this.error; 
      return this.value;
    }
    
    /**
     * Invokes the bootstrap with the given arguments and checks that the result is a CallSite
     * whose target type equals arguments[2]. Errors are rethrown as they are, and any other
     * throwable is wrapped in BootstrapMethodError.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) {
          throw new ClassCastException();
        }
        if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return made;
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }
    
    /**
     * Rejects a bootstrap whose first parameter is not Lookup or which has fewer than two
     * parameters. It then converts the bootstrap result through an identity handle for the class
     * given in arguments[2].
     */
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }
    
    /**
     * Maps a reflective exception to the matching LinkageError. For example, an
     * IllegalAccessException without a cause becomes an IllegalAccessError whose cause is that
     * exception, while a cause that is already a LinkageError is returned directly.
     */
    static LinkageError failure(ReflectiveOperationException thrown) {
      if (thrown.getCause() instanceof LinkageError)
        return (LinkageError)thrown.getCause(); 
      LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
      if (thrown instanceof IllegalAccessException)
        error = new IllegalAccessError(thrown.getMessage()); 
      if (thrown instanceof NoSuchMethodException)
        error = new NoSuchMethodError(thrown.getMessage()); 
      if (thrown instanceof NoSuchFieldException)
        error = new NoSuchFieldError(thrown.getMessage()); 
      error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
      return error;
    }
    
    // Rethrows any throwable without wrapping it.
    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      // Because the cast is erased, the given throwable is rethrown as it is, and callers can
      // still write throw in front of the call.
      throw (T) thrown;
    }
  }
}

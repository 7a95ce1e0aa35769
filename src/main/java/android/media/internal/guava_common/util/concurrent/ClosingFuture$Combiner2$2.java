/*
 * Combines two futures: when called, it reads the completed values of the combiner's future1 and
 * future2 through the peeker and hands them, with the closer, to an asynchronous two-argument
 * function, returning the ClosingFuture that function produces. The constructor, call and toString
 * do not run their bodies directly. Each goes through a static site method that builds a CallSite
 * the first time via InvokeDynamicSupport.bootstrap, passing a handle to the matching private body
 * method, and then invokes that site's target. Built handles and sites are cached in Linkage's
 * nine shared slots. Per-instance data comes from a separate bootstrapInit site.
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

public class ClosingFuture$Combiner2$2 implements ClosingFuture.Combiner.AsyncCombiningCallable, ShadowedObject {
  /**
   * Holds the object returned by siteInit for this instance; it stays null until $$robo$init runs,
   * and is set at most once because of the null check there.
   */
  public transient Object __robo_data__;

  ClosingFuture.Combiner2.AsyncClosingFunction2 function;

  ClosingFuture.Combiner2 combiner;

  /**
   * Empty on purpose: the constructor has already assigned both fields before the site that
   * targets this body is invoked.
   */
  private void $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner2_2$__constructor__(ClosingFuture.Combiner2 combiner, ClosingFuture.Combiner2.AsyncClosingFunction2 function) {
  }

  /**
   * Peeks future1 before future2, so the function receives the values in that argument order;
   * anything thrown by getDone or apply propagates unchanged to the caller of call.
   */
  private final ClosingFuture $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner2_2$call(ClosingFuture.DeferredCloser closer, ClosingFuture.Peeker peeker) throws Exception {
    return function.apply(closer, peeker.getDone(combiner.future1), peeker.getDone(combiner.future2));
  }

  private final String $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner2_2$toString() {
    // The Object cast makes this resolve to the Object.toString signature, so the description is
    // whatever the wrapped function reports.
    return ((Object) function).toString();
  }

  /**
   * Forwards the same two arguments to the private body; the site built in siteConstructor targets
   * the body directly, not this method.
   */
  private void __constructor__(ClosingFuture.Combiner2 combiner, ClosingFuture.Combiner2.AsyncClosingFunction2 function) {
    $$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner2_2$__constructor__(combiner, function);
  }

  /**
   * Order matters: fields are set first, then per-instance data, then the constructor site. Any
   * body reached through the site therefore sees non-null combiner and function (if non-null were
   * passed).
   */
  ClosingFuture$Combiner2$2(ClosingFuture.Combiner2 combiner, ClosingFuture.Combiner2.AsyncClosingFunction2 function) {
    this.combiner = combiner;
    this.function = function;
    $$robo$init();
    siteConstructor(this, combiner, function);
  }
  
  @Override
  public ClosingFuture call(ClosingFuture.DeferredCloser closer, ClosingFuture.Peeker peeker) throws Exception {
    // Routed through siteCall, which caches its CallSite in slot 3; the checked Exception declared
    // here can still arrive because Linkage.pass rethrows without wrapping.
    return siteCall(this, closer, peeker);
  }
  
  @Override
  public String toString() {
    return siteToString(this);
  }
  
  /**
   * Leaves combiner and function null, so call or toString on an instance built this way reaches
   * the bodies with null fields.
   */
  public ClosingFuture$Combiner2$2() {
    $$robo$init();
  }
  
  protected void $$robo$init() {
    if (this.__robo_data__ == null)
      this.__robo_data__ = siteInit(this);
  }
  
  public Object $$robo$getData() {
    return this.__robo_data__;
  }
  
  private static final void siteConstructor(ClosingFuture$Combiner2$2 __robo_this__, ClosingFuture.Combiner2 combiner, ClosingFuture.Combiner2.AsyncClosingFunction2 function) {
    // Slot 0 caches the constructor CallSite; a null slot means no attempt has finished yet, so
    // the bootstrap runs here.
    Linkage linkage = Linkage.cells.get(0);
    if (linkage == null)
      try {
        MethodHandle mh = bootstrapHandle();
        MethodHandles.Lookup caller = MethodHandles.lookup();
        String name = "__constructor__";
        MethodType type = constructorType();
        MethodHandle handle = constructorHandle();
        int index = 0;
        // The argument order (lookup, name, type, handle, index) must match bootstrapType exactly,
        // because Linkage.site passes them to invokeWithArguments as given.
        Object site = Linkage.site(mh, new Object[] { caller, name, type, handle, Integer.valueOf(index) });
        // keep may return a Linkage stored by another thread that won the race, so this thread
        // uses that one instead of its own.
        linkage = Linkage.keep(0, site, null);
      } catch (LinkageError error) {
        // Storing the error means every later construction rethrows this same LinkageError from
        // get() instead of retrying the bootstrap.
        linkage = Linkage.keep(0, null, error);
      }  
    try {
      ((CallSite)linkage.get()).getTarget().invokeExact(__robo_this__, combiner, function);
    } catch (Throwable cause) {
      // siteConstructor declares no checked exceptions; pass still lets a checked one from the
      // target escape as-is.
      throw Linkage.pass(cause);
    } 
  }
  
  private static final MethodHandle bootstrapHandle() {
    Linkage linkage = Linkage.cells.get(1);
    if (linkage == null)
      try {
        MethodHandles.Lookup lookup = MethodHandles.lookup();
        Class<InvokeDynamicSupport> owner = InvokeDynamicSupport.class;
        String name = "bootstrap";
        MethodType methodType = bootstrapType();
        // Looks up the static bootstrap method; slot 1 is shared by the constructor, call and
        // toString sites, so the lookup happens once per class.
        MethodHandle methodHandle = lookup.findStatic(owner, name, methodType);
        linkage = Linkage.keep(1, methodHandle, 
            null);
      } catch (ReflectiveOperationException x) {
        // Reflection failures are converted to LinkageError subtypes so the slot can store them
        // and get() can rethrow them.
        linkage = Linkage.keep(1, null, Linkage.failure(x));
      } catch (LinkageError error) {
        linkage = Linkage.keep(1, null, error);
      }  
    return (MethodHandle)linkage.get();
  }
  
  private static final MethodType bootstrapType() {
    Class<MethodHandles.Lookup> p0 = MethodHandles.Lookup.class;
    Class<String> p1 = String.class;
    Class<MethodType> p2 = MethodType.class;
    Class<MethodHandle> p3 = MethodHandle.class;
    // Bootstrap signature: (Lookup, String, MethodType, MethodHandle, int) returning CallSite.
    return 
      MethodType.methodType(CallSite.class, new Class[] { p0, p1, p2, p3, int.class });
  }
  
  private static final MethodType constructorType() {
    // The receiver is the leading parameter here but not in constructorTargetType, because
    // findSpecial prepends the receiver to the handle's type. The two then line up, which
    // satisfies the type check in Linkage.site.
    Class<ClosingFuture$Combiner2$2> p0 = ClosingFuture$Combiner2$2.class;
    Class<ClosingFuture.Combiner2> p1 = ClosingFuture.Combiner2.class;
    Class<ClosingFuture.Combiner2.AsyncClosingFunction2> p2 = ClosingFuture.Combiner2.AsyncClosingFunction2.class;
    return 
      MethodType.methodType(void.class, new Class[] { p0, p1, p2 });
  }
  
  private static final MethodHandle constructorHandle() {
    Linkage linkage = Linkage.cells.get(2);
    if (linkage == null)
      try {
        MethodHandles.Lookup lookup = MethodHandles.lookup();
        Class<ClosingFuture$Combiner2$2> cls = ClosingFuture$Combiner2$2.class;
        String name = "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner2_2$__constructor__";
        MethodType methodType = 
          constructorTargetType();
        // findSpecial with this class as special caller reaches the private body without virtual
        // dispatch; private access works because the lookup was created inside this class.
        MethodHandle methodHandle = lookup.findSpecial(cls, name, methodType, ClosingFuture$Combiner2$2.class);
        linkage = Linkage.keep(2, methodHandle, 
            null);
      } catch (ReflectiveOperationException x) {
        linkage = Linkage.keep(2, null, Linkage.failure(x));
      } catch (LinkageError error) {
        linkage = Linkage.keep(2, null, error);
      }  
    return (MethodHandle)linkage.get();
  }
  
  private static final MethodType constructorTargetType() {
    Class<ClosingFuture.Combiner2> p0 = ClosingFuture.Combiner2.class;
    Class<ClosingFuture.Combiner2.AsyncClosingFunction2> p1 = ClosingFuture.Combiner2.AsyncClosingFunction2.class;
    return 
      MethodType.methodType(void.class, new Class[] { p0, p1 });
  }
  
  private static final ClosingFuture siteCall(ClosingFuture$Combiner2$2 __robo_this__, ClosingFuture.DeferredCloser closer, ClosingFuture.Peeker peeker) {
    Linkage linkage = Linkage.cells.get(3);
    if (linkage == null)
      try {
        MethodHandle mh = bootstrapHandle();
        MethodHandles.Lookup caller = MethodHandles.lookup();
        String name = "call";
        MethodType type = callType();
        MethodHandle handle = callHandle();
        int index = 0;
        Object object = Linkage.site(mh, new Object[] { caller, name, type, handle, Integer.valueOf(index) });
        linkage = Linkage.keep(3, object, null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(3, null, error);
      }  
    try {
      // invokeExact needs the call's static types to match the target type exactly, which is why
      // the result is cast to ClosingFuture at the call itself.
      return (ClosingFuture)((CallSite)linkage.get()).getTarget().invokeExact(__robo_this__, closer, peeker);
    } catch (Throwable cause) {
      throw Linkage.pass(cause);
    } 
  }
  
  private static final MethodType callType() {
    Class<ClosingFuture$Combiner2$2> p0 = ClosingFuture$Combiner2$2.class;
    Class<ClosingFuture.DeferredCloser> p1 = ClosingFuture.DeferredCloser.class;
    Class<ClosingFuture.Peeker> p2 = ClosingFuture.Peeker.class;
    return MethodType.methodType(ClosingFuture.class, new Class[] { p0, p1, p2 });
  }
  
  private static final MethodHandle callHandle() {
    Linkage linkage = Linkage.cells.get(4);
    if (linkage == null)
      try {
        MethodHandles.Lookup lookup = MethodHandles.lookup();
        Class<ClosingFuture$Combiner2$2> cls = ClosingFuture$Combiner2$2.class;
        String name = "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner2_2$call";
        MethodType methodType = callTargetType();
        MethodHandle methodHandle = lookup.findSpecial(cls, name, methodType, ClosingFuture$Combiner2$2.class);
        linkage = Linkage.keep(4, methodHandle, 
            null);
      } catch (ReflectiveOperationException x) {
        linkage = Linkage.keep(4, null, Linkage.failure(x));
      } catch (LinkageError error) {
        linkage = Linkage.keep(4, null, error);
      }  
    return (MethodHandle)linkage.get();
  }
  
  private static final MethodType callTargetType() {
    Class<ClosingFuture.DeferredCloser> p0 = ClosingFuture.DeferredCloser.class;
    Class<ClosingFuture.Peeker> p1 = ClosingFuture.Peeker.class;
    return MethodType.methodType(ClosingFuture.class, new Class[] { p0, p1 });
  }
  
  private static final String siteToString(ClosingFuture$Combiner2$2 __robo_this__) {
    Linkage linkage = Linkage.cells.get(5);
    if (linkage == null)
      try {
        MethodHandle mh = bootstrapHandle();
        MethodHandles.Lookup caller = MethodHandles.lookup();
        String name = "toString";
        MethodType type = toStringType();
        MethodHandle handle = toStringHandle();
        int index = 0;
        Object object = Linkage.site(mh, new Object[] { caller, name, type, handle, Integer.valueOf(index) });
        linkage = Linkage.keep(5, object, null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(5, null, error);
      }  
    try {
      return (String)((CallSite)linkage.get()).getTarget().invokeExact(__robo_this__);
    } catch (Throwable cause) {
      throw Linkage.pass(cause);
    } 
  }
  
  private static final MethodType toStringType() {
    Class<ClosingFuture$Combiner2$2> p0 = ClosingFuture$Combiner2$2.class;
    return MethodType.methodType(String.class, new Class[] { p0 });
  }
  
  private static final MethodHandle toStringHandle() {
    Linkage linkage = Linkage.cells.get(6);
    if (linkage == null)
      try {
        MethodHandles.Lookup lookup = MethodHandles.lookup();
        Class<ClosingFuture$Combiner2$2> cls = ClosingFuture$Combiner2$2.class;
        String name = "$$robo$$android_media_internal_guava_common_util_concurrent_ClosingFuture_Combiner2_2$toString";
        MethodType methodType = toStringTargetType();
        MethodHandle methodHandle = lookup.findSpecial(cls, name, methodType, ClosingFuture$Combiner2$2.class);
        linkage = Linkage.keep(6, methodHandle, 
            null);
      } catch (ReflectiveOperationException x) {
        linkage = Linkage.keep(6, null, Linkage.failure(x));
      } catch (LinkageError error) {
        linkage = Linkage.keep(6, null, error);
      }  
    return (MethodHandle)linkage.get();
  }
  
  private static final MethodType toStringTargetType() {
    // Empty parameter list: findSpecial adds the receiver, giving
    // (ClosingFuture$Combiner2$2)String, which equals toStringType.
    return MethodType.methodType(String.class, new Class[0]);
  }
  
  private static final Object siteInit(ClosingFuture$Combiner2$2 __robo_this__) {
    Linkage linkage = Linkage.cells.get(7);
    if (linkage == null)
      try {
        // The init site uses bootstrapInit, which takes only lookup, name and type. No target
        // handle is passed, unlike the other three sites.
        MethodHandle mh = initHandle();
        MethodHandles.Lookup caller = MethodHandles.lookup();
        String name = "initializing";
        MethodType type = initType();
        // args[2] is still the MethodType, so Linkage.site's target-type check compares against
        // initType.
        Object object = Linkage.site(mh, new Object[] { caller, name, type });
        linkage = Linkage.keep(7, object, null);
      } catch (LinkageError error) {
        linkage = Linkage.keep(7, null, error);
      }  
    try {
      return (Object)((CallSite)linkage.get()).getTarget().invokeExact(__robo_this__);
    } catch (Throwable cause) {
      throw Linkage.pass(cause);
    } 
  }
  
  private static final MethodHandle initHandle() {
    Linkage linkage = Linkage.cells.get(8);
    if (linkage == null)
      try {
        MethodHandles.Lookup lookup = MethodHandles.lookup();
        Class<InvokeDynamicSupport> owner = InvokeDynamicSupport.class;
        String name = "bootstrapInit";
        MethodType methodType = initBootstrapType();
        MethodHandle methodHandle = lookup.findStatic(owner, name, methodType);
        linkage = Linkage.keep(8, methodHandle, 
            null);
      } catch (ReflectiveOperationException x) {
        linkage = Linkage.keep(8, null, Linkage.failure(x));
      } catch (LinkageError error) {
        linkage = Linkage.keep(8, null, error);
      }  
    return (MethodHandle)linkage.get();
  }
  
  private static final MethodType initBootstrapType() {
    Class<MethodHandles.Lookup> p0 = MethodHandles.Lookup.class;
    Class<String> p1 = String.class;
    Class<MethodType> p2 = MethodType.class;
    return MethodType.methodType(CallSite.class, new Class[] { p0, p1, p2 });
  }
  
  private static final MethodType initType() {
    return MethodType.methodType(Object.class, new Class[] { ClosingFuture$Combiner2$2.class });
  }
  
  // Lazily resolved call sites and method handles, one slot each; the first stored result wins.
  private static final class Linkage {
    /**
     * Nine slots, indexed 0–8: the constructor, call, toString and init sites; their handles; and
     * the two bootstrap handles.
     */
    static final AtomicReferenceArray<Linkage> cells;
    
    final Object value;
    
    final LinkageError error;
    
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    
    static Linkage keep(int index, Object value, LinkageError error) {
      Linkage linkage = new Linkage(value, error);
      // compareAndSet succeeds only while the slot is null, so the first stored Linkage, success
      // or error, is the one all threads read back.
      cells.compareAndSet(index, null, linkage);
      return cells.get(index);
    }
    
    Object get() {
      // A failed linkage rethrows the identical error object on every access.
      if (this.error != null)
        throw this.error; 
      return this.value;
    }
    
    static {
      cells = new AtomicReferenceArray<>(9);
    }
    
    static Object site(MethodHandle handle, Object... args) {
      try {
        Object object = handle.invokeWithArguments(args);
        if (object instanceof CallSite) {
          CallSite callSite = (CallSite)object;
          // The site must have a target type equal to the requested type (args[2]). For example, a
          // site typed (ClosingFuture$Combiner2$2)String is accepted for toString, and any other
          // type raises WrongMethodTypeException.
          if (callSite.getTarget().type().equals(args[2]))
            return callSite; 
          throw new WrongMethodTypeException();
        } 
        // Non-Error throwables, including this ClassCastException and the WrongMethodTypeException
        // above, reach the last catch and leave wrapped in BootstrapMethodError.
        throw new ClassCastException();
      } catch (Error t) {
        throw t;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      } 
    }
    
    static Object constant(MethodHandle handle, Object... args) {
      try {
        // Requires a handle with at least two parameters whose first is Lookup; otherwise
        // BootstrapMethodError is thrown before invoking.
        if (handle.type().parameterCount() < 2 || handle
          .type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError(); 
        Object result = handle.invokeWithArguments(args);
        // identity on the class in args[2] converts the result to that type, and invoke checks it,
        // so a mismatched result fails here.
        return MethodHandles.identity((Class)args[2]).invoke(result);
      } catch (Error t) {
        throw t;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      } 
    }
    
    static LinkageError failure(ReflectiveOperationException x) {
      // A cause that is already a LinkageError is returned as-is. Otherwise the exception type
      // picks the error: for example, NoSuchMethodException becomes NoSuchMethodError with the
      // same message, and any other type falls back to IncompatibleClassChangeError.
      if (x.getCause() instanceof LinkageError)
        return (LinkageError)x.getCause(); 
      LinkageError error = new IncompatibleClassChangeError(x.getMessage());
      if (x instanceof IllegalAccessException)
        error = new IllegalAccessError(x.getMessage()); 
      if (x instanceof NoSuchMethodException)
        error = new NoSuchMethodError(x.getMessage()); 
      if (x instanceof NoSuchFieldException)
        error = new NoSuchFieldError(x.getMessage()); 
      // The original cause is kept when present; otherwise the reflective exception itself becomes
      // the cause.
      error.initCause((x.getCause() != null) ? x.getCause() : x);
      return error;
    }
    
    // Rethrows any throwable without declaring it.
    static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
      // The cast to T is erased, so x is thrown unchanged; the RuntimeException return type lets
      // callers write throw pass(...) to end a branch.
      throw (T)x;
    }
  }
}

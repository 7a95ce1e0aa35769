/*
 * Iterates a contiguous set downward. The superclass starts from the element passed in, and each
 * later step asks the enclosing set's domain for the element before the previous one. The sequence
 * ends with null once the set's first element has been returned. The constructor body and
 * computeNext run through call sites that Robolectric's InvokeDynamicSupport bootstrap builds, not
 * through direct calls. The nested Linkage class stores each resolved handle, call site or linking
 * failure in one of seven static slots, so each is resolved once and then reused by every
 * instance.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class RegularContiguousSet$2 extends AbstractSequentialIterator implements ShadowedObject {
  /**
   * Per-instance data from the init bootstrap; $$robo$init sets it once and $$robo$getData returns
   * it.
   */
  public transient Object __robo_data__;
  /**
   * Lower stop point, read from the enclosing set at construction; computeNext checks each
   * previous element against it.
   */
  Comparable first;
  /**
   * Enclosing set: its domain supplies predecessors and its first() gives the stop point.
   */
  RegularContiguousSet this$0;
  
  /**
   * Serves as the constructor body after the superclass setup, so this$0 must already hold the
   * outer set; firstOrNull is not used here because super already received it.
   */
  private void $$robo$$android_media_internal_guava_common_collect_RegularContiguousSet_2$__constructor__(RegularContiguousSet outer, Comparable firstOrNull)
  {
    first = this.this$0.first();
  }
  
  /**
   * The outer set is stored before super and before bindConstructor so the bound body can call
   * this$0.first(); $$robo$init runs before that body, so __robo_data__ is already set.
   */
  RegularContiguousSet$2(RegularContiguousSet outer, Comparable firstOrNull)
  {
    this$0 = outer;
    super(firstOrNull);
    $$robo$init();
    bindConstructor(this, outer, firstOrNull);
  }
  
  /**
   * Only the per-instance data is set; this$0 and first remain null.
   */
  public RegularContiguousSet$2()
  {
    $$robo$init();
  }
  
  @CheckForNull
  private final Comparable $$robo$$android_media_internal_guava_common_collect_RegularContiguousSet_2$computeNext(Comparable previous)
  {
    // Trace for a domain whose previous subtracts one, a set whose first is 3 and a start at 5:
    // previous 5 gives 4, previous 4 gives 3, and previous 3 matches first, so null ends the
    // iteration after 5, 4, 3.
    return RegularContiguousSet.equalsOrThrow(previous, this.first) ? null : this.this$0.domain.previous(previous);
  }
  
  @CheckForNull
  protected Comparable computeNext(Comparable previous) {
    // Uses the cached computeNext call site instead of the private body; anything the body throws
    // is rethrown unchanged by Linkage.pass.
    return bindComputeNext(this, previous);
  }
  
  @Override
  @CheckForNull
  protected Object computeNext(Object previous) {
    // Bridge from the superclass's Object signature; a non-Comparable argument fails the cast with
    // ClassCastException.
    return computeNext((Comparable) previous);
  }
  
  @Override
  public Object $$robo$getData()
  {
    return this.__robo_data__;
  }
  
  @Override
  protected void $$robo$init()
  {
    // Later calls leave the first value in place, since bindInit is reached only while the field
    // is null.
    if (this.__robo_data__ == null) {
      this.__robo_data__ = bindInit(this);
    }
  }
  
  private void __constructor__(RegularContiguousSet outer, Comparable firstOrNull)
  {
    // Passes its arguments straight to the renamed body.
    $$robo$$android_media_internal_guava_common_collect_RegularContiguousSet_2$__constructor__(outer, firstOrNull);
  }
  
  // Runs the constructor body through Robolectric's invokedynamic bootstrap.
  private static void bindConstructor(RegularContiguousSet$2 iterator, RegularContiguousSet outer, Comparable firstOrNull)
  {
    // Slot 0 caches the constructor call site. On first use the bootstrap receives the lookup,
    // "__constructor__", the type (iterator, set, element) to void, the body handle and 0. A
    // linking error is cached in the slot, so later constructions rethrow the same error.
    Linkage linkage = Linkage.cells.get(0);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      }
      catch (LinkageError linkageError) {
        linkage = Linkage.keep(0, null, linkageError);
      }
    }
    try {
      // A cached error is thrown by get() before the cast; the parameter types of this method give
      // invokeExact the exact site type it needs.
      MethodHandle target = ((CallSite)linkage.get()).getTarget();
      target.invokeExact(iterator, outer, firstOrNull);
    }
    catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }
  
  private static MethodHandle bootstrapHandle()
  {
    // Slot 1 caches the handle to InvokeDynamicSupport.bootstrap, shared by the constructor site
    // and the computeNext site; failure() maps reflective failures to a LinkageError, which is
    // cached.
    Linkage linkage = Linkage.cells.get(1);
    if (linkage == null) {
      try {
        MethodHandle handle = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType());
        linkage = Linkage.keep(1, handle, null);
      }
      catch (ReflectiveOperationException exception) {
        linkage = Linkage.keep(1, null, Linkage.failure(exception));
      }
      catch (LinkageError linkageError) {
        linkage = Linkage.keep(1, null, linkageError);
      }
    }
    return (MethodHandle)linkage.get();
  }
  
  private static MethodType bootstrapType()
  {
    // The bootstrap type: lookup, name, site type, target handle and int in, CallSite out.
    Class[] types = { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE };
    return MethodType.methodType(CallSite.class, types);
  }
  
  private static MethodType constructorType()
  {
    Class[] types = { RegularContiguousSet$2.class, RegularContiguousSet.class, Comparable.class };
    return MethodType.methodType(Void.TYPE, types);
  }
  
  private static MethodHandle constructorHandle()
  {
    Linkage linkage = Linkage.cells.get(2);
    if (linkage == null) {
      try {
        MethodHandles.Lookup lookup = MethodHandles.lookup();
        // findSpecial with this class as caller reaches the private body and adds the receiver,
        // giving the type (RegularContiguousSet$2, RegularContiguousSet, Comparable) to void,
        // which is the type that Linkage.site checks against constructorType.
        MethodHandle handle = lookup.findSpecial(RegularContiguousSet$2.class, "$$robo$$android_media_internal_guava_common_collect_RegularContiguousSet_2$__constructor__", constructorHandleType(), RegularContiguousSet$2.class);
        linkage = Linkage.keep(2, handle, null);
      }
      catch (ReflectiveOperationException exception) {
        linkage = Linkage.keep(2, null, Linkage.failure(exception));
      }
      catch (LinkageError linkageError) {
        linkage = Linkage.keep(2, null, linkageError);
      }
    }
    return (MethodHandle)linkage.get();
  }
  
  private static MethodType constructorHandleType()
  {
    // No receiver here because findSpecial supplies it.
    Class[] types = { RegularContiguousSet.class, Comparable.class };
    return MethodType.methodType(Void.TYPE, types);
  }
  
  private static Comparable bindComputeNext(RegularContiguousSet$2 iterator, Comparable previous)
  {
    // Slot 3 caches the computeNext call site, linked like the constructor site under the name
    // "computeNext" with type (iterator, element) to element.
    Linkage linkage = Linkage.cells.get(3);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "computeNext", computeNextType(), computeNextHandle(), 0), null);
      }
      catch (LinkageError linkageError) {
        linkage = Linkage.keep(3, null, linkageError);
      }
    }
    try {
      MethodHandle target = ((CallSite)linkage.get()).getTarget();
      // The cast sets invokeExact's return type to Comparable, which must match the site type.
      return (Comparable)target.invokeExact(iterator, previous);
    }
    catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }
  
  private static MethodType computeNextType()
  {
    Class[] types = { RegularContiguousSet$2.class, Comparable.class };
    return MethodType.methodType(Comparable.class, types);
  }
  
  private static MethodHandle computeNextHandle()
  {
    // Slot 4 caches the handle to the private computeNext body, typed (RegularContiguousSet$2,
    // Comparable) to Comparable once findSpecial adds the receiver.
    Linkage linkage = Linkage.cells.get(4);
    if (linkage == null) {
      try {
        MethodHandles.Lookup lookup = MethodHandles.lookup();
        MethodHandle handle = lookup.findSpecial(RegularContiguousSet$2.class, "$$robo$$android_media_internal_guava_common_collect_RegularContiguousSet_2$computeNext", computeNextHandleType(), RegularContiguousSet$2.class);
        linkage = Linkage.keep(4, handle, null);
      }
      catch (ReflectiveOperationException exception) {
        linkage = Linkage.keep(4, null, Linkage.failure(exception));
      }
      catch (LinkageError linkageError) {
        linkage = Linkage.keep(4, null, linkageError);
      }
    }
    return (MethodHandle)linkage.get();
  }
  
  private static MethodType computeNextHandleType()
  {
    Class[] types = { Comparable.class };
    return MethodType.methodType(Comparable.class, types);
  }
  
  private static Object bindInit(RegularContiguousSet$2 iterator)
  {
    // Slot 5 caches the init call site. It comes from the bootstrapInit handle with only the
    // lookup, "initializing" and the type (iterator) to Object, and no target handle or int.
    Linkage linkage = Linkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(5, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", initType()), null);
      }
      catch (LinkageError linkageError) {
        linkage = Linkage.keep(5, null, linkageError);
      }
    }
    try {
      MethodHandle target = ((CallSite)linkage.get()).getTarget();
      return (Object)target.invokeExact(iterator);
    }
    catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }
  
  private static MethodHandle initHandle()
  {
    // Slot 6 caches the handle to InvokeDynamicSupport.bootstrapInit, typed by initBootstrapType.
    Linkage linkage = Linkage.cells.get(6);
    if (linkage == null) {
      try {
        MethodHandle handle = MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType());
        linkage = Linkage.keep(6, handle, null);
      }
      catch (ReflectiveOperationException exception) {
        linkage = Linkage.keep(6, null, Linkage.failure(exception));
      }
      catch (LinkageError linkageError) {
        linkage = Linkage.keep(6, null, linkageError);
      }
    }
    return (MethodHandle)linkage.get();
  }
  
  private static MethodType initBootstrapType()
  {
    Class[] types = { MethodHandles.Lookup.class, String.class, MethodType.class };
    return MethodType.methodType(CallSite.class, types);
  }
  
  private static MethodType initType()
  {
    Class[] types = { RegularContiguousSet$2.class };
    return MethodType.methodType(Object.class, types);
  }
  
  // Per-slot cache of resolved handles and call sites, or the error that kept a slot from linking.
  private static final class Linkage
  {
    /**
     * Set when the slot failed to link; get() throws it instead of returning value.
     */
    final LinkageError error;
    final Object value;
    /**
     * Seven slots, 0 to 6, each used by one bind or handle method; a slot stays null until its
     * first resolution.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
    
    Linkage(Object value, LinkageError error)
    {
      this.value = value;
      this.error = error;
    }
    
    static Linkage keep(int slot, Object value, LinkageError error) {
      // compareAndSet lets only the first entry for a slot stick; a caller that loses the race
      // returns the stored entry, so all threads agree on one handle, site or error.
      cells.compareAndSet(slot, null, new Linkage(value, error));
      return cells.get(slot);
    }
    
    Object get()
    {
      if (this.error != null) {
        throw this.error;
      }
      return this.value;
    }
    
    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object result = bootstrap.invokeWithArguments(arguments);
        // arguments[2] is the requested MethodType, so the site's target must carry exactly the
        // type that invokeExact uses later.
        if (!(result instanceof CallSite)) {
          throw new ClassCastException();
        }
        CallSite callSite = (CallSite)result;
        if (!callSite.getTarget().type().equals(arguments[2])) {
          throw new WrongMethodTypeException();
        }
        return result;
      }
      catch (Error error) {
        // Errors are rethrown as they are; any other throwable becomes a BootstrapMethodError.
        throw error;
      }
      catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }
    
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        // Requires at least two bootstrap parameters with Lookup first. The bootstrap result then
        // goes through an identity handle for the class in arguments[2], and a result of another
        // class throws ClassCastException.
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
      }
      catch (Error error) {
        throw error;
      }
      catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }
    
    static LinkageError failure(ReflectiveOperationException exception) {
      // A LinkageError cause is returned directly. Otherwise the exception type chooses the error:
      // for example, IllegalAccessException becomes IllegalAccessError, and any type not listed
      // stays IncompatibleClassChangeError.
      if ((exception.getCause() instanceof LinkageError)) {
        return (LinkageError)exception.getCause();
      }
      LinkageError linkageError = new IncompatibleClassChangeError(exception.getMessage());
      if ((exception instanceof IllegalAccessException)) {
        linkageError = new IllegalAccessError(exception.getMessage());
      }
      if ((exception instanceof NoSuchMethodException)) {
        linkageError = new NoSuchMethodError(exception.getMessage());
      }
      if ((exception instanceof NoSuchFieldException)) {
        linkageError = new NoSuchFieldError(exception.getMessage());
      }
      // Uses the exception's own cause if it has one, otherwise the exception, so the underlying
      // trace is kept.
      linkageError.initCause(exception.getCause() == null ? exception : exception.getCause());
      return linkageError;
    }
    
    // Rethrows any throwable without wrapping or declaring it.
    static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
      // Casting to the inferred T lets checked throwables escape undeclared; the return type
      // exists only so callers can write throw before the call.
      throw (T) throwable;
    }
  }
}

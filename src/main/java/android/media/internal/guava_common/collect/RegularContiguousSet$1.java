/*
 * Iterates a contiguous set upward. The superclass starts from the element passed in, and each
 * later step asks the enclosing set's domain for the element after the previous one. The sequence
 * ends with null once the set's last element has been returned. The constructor body and
 * computeNext are not called directly: each is reached through a call site built by Robolectric's
 * InvokeDynamicSupport bootstrap. The nested Linkage class keeps each resolved handle, call site
 * or linking error in one of seven static slots, so each is resolved once and then shared by every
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

public class RegularContiguousSet$1 extends AbstractSequentialIterator implements ShadowedObject {
  /**
   * Per-instance data returned by the init bootstrap; $$robo$init fills it once and $$robo$getData
   * hands it back.
   */
  public transient Object __robo_data__;
  /**
   * Stop point of the iteration, read from the enclosing set when the instance is built;
   * computeNext checks each previous element against it.
   */
  Comparable last;
  /**
   * Enclosing set: its domain supplies successors and its last() gives the stop point.
   */
  RegularContiguousSet this$0;
  
  /**
   * Serves as the constructor body and runs after the superclass setup, so this$0 must already be
   * assigned; firstOrNull is not read here because it was already passed to the superclass.
   */
  private void $$robo$$android_media_internal_guava_common_collect_RegularContiguousSet_1$__constructor__(RegularContiguousSet outer, Comparable firstOrNull)
  {
    last = this.this$0.last();
  }
  
  /**
   * this$0 is set before super and before bindConstructor, so the bound body can call
   * this$0.last(); $$robo$init runs first, so __robo_data__ is set before that body executes.
   */
  RegularContiguousSet$1(RegularContiguousSet outer, Comparable firstOrNull)
  {
    this$0 = outer;
    super(firstOrNull);
    $$robo$init();
    bindConstructor(this, outer, firstOrNull);
  }
  
  /**
   * Sets only the per-instance data; this$0 and last stay null on this path.
   */
  public RegularContiguousSet$1()
  {
    $$robo$init();
  }
  
  @CheckForNull
  private final Comparable $$robo$$android_media_internal_guava_common_collect_RegularContiguousSet_1$computeNext(Comparable previous)
  {
    // Trace for a domain whose next adds one and a set from 3 to 5: previous 3 gives 4, previous 4
    // gives 5, and previous 5 matches last, so null is returned and the iteration yields 3, 4, 5.
    return RegularContiguousSet.equalsOrThrow(previous, this.last) ? null : this.this$0.domain.next(previous);
  }
  
  @CheckForNull
  protected Comparable computeNext(Comparable previous) {
    return bindComputeNext(this, previous);
  }
  
  @Override
  @CheckForNull
  protected Object computeNext(Object previous) {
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
    // Repeated calls keep the first stored value, because bindInit runs only while the field is
    // still null.
    if (this.__robo_data__ == null) {
      this.__robo_data__ = bindInit(this);
    }
  }
  
  /**
   * Forwards to the renamed body with the same arguments.
   */
  private void __constructor__(RegularContiguousSet outer, Comparable firstOrNull)
  {
    $$robo$$android_media_internal_guava_common_collect_RegularContiguousSet_1$__constructor__(outer, firstOrNull);
  }
  
  // Runs the constructor body through Robolectric's invokedynamic bootstrap.
  private static void bindConstructor(RegularContiguousSet$1 iterator, RegularContiguousSet outer, Comparable firstOrNull)
  {
    // Slot 0 holds the constructor call site. On first use the bootstrap gets the lookup, the name
    // "__constructor__", the type (iterator, set, element) to void, the direct handle to the body
    // and a final int 0. If linking fails, the error itself is cached, so every later construction
    // rethrows it.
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
      // get() rethrows a cached linking error before the cast. invokeExact needs the argument
      // types to match the site type exactly, and the declared parameter types ensure that.
      MethodHandle target = ((CallSite)linkage.get()).getTarget();
      target.invokeExact(iterator, outer, firstOrNull);
    }
    catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }
  
  private static MethodHandle bootstrapHandle()
  {
    // Slot 1 caches the handle to InvokeDynamicSupport.bootstrap, which both the constructor site
    // and the computeNext site use; failure() turns a reflective failure into a LinkageError,
    // which is cached the same way.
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
    // The bootstrap takes a lookup, a name, the call-site type, the target handle and an int, and
    // returns a CallSite.
    Class[] types = { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE };
    return MethodType.methodType(CallSite.class, types);
  }
  
  private static MethodType constructorType()
  {
    Class[] types = { RegularContiguousSet$1.class, RegularContiguousSet.class, Comparable.class };
    return MethodType.methodType(Void.TYPE, types);
  }
  
  private static MethodHandle constructorHandle()
  {
    Linkage linkage = Linkage.cells.get(2);
    if (linkage == null) {
      try {
        MethodHandles.Lookup lookup = MethodHandles.lookup();
        // findSpecial with this class as caller gives access to the private body and adds the
        // receiver, so the handle type becomes (RegularContiguousSet$1, RegularContiguousSet,
        // Comparable) to void, which matches constructorType.
        MethodHandle handle = lookup.findSpecial(RegularContiguousSet$1.class, "$$robo$$android_media_internal_guava_common_collect_RegularContiguousSet_1$__constructor__", constructorHandleType(), RegularContiguousSet$1.class);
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
    // The receiver is left out because findSpecial adds it.
    Class[] types = { RegularContiguousSet.class, Comparable.class };
    return MethodType.methodType(Void.TYPE, types);
  }
  
  private static Comparable bindComputeNext(RegularContiguousSet$1 iterator, Comparable previous)
  {
    // Slot 3 caches the computeNext call site, built the same way as the constructor site but
    // named "computeNext" with type (iterator, element) to element.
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
      // The cast gives invokeExact the return type Comparable, which must match the site's
      // declared return type.
      return (Comparable)target.invokeExact(iterator, previous);
    }
    catch (Throwable throwable) {
      throw Linkage.pass(throwable);
    }
  }
  
  private static MethodType computeNextType()
  {
    Class[] types = { RegularContiguousSet$1.class, Comparable.class };
    return MethodType.methodType(Comparable.class, types);
  }
  
  private static MethodHandle computeNextHandle()
  {
    // Slot 4 caches the direct handle to the private computeNext body; after findSpecial its type
    // is (RegularContiguousSet$1, Comparable) to Comparable.
    Linkage linkage = Linkage.cells.get(4);
    if (linkage == null) {
      try {
        MethodHandles.Lookup lookup = MethodHandles.lookup();
        MethodHandle handle = lookup.findSpecial(RegularContiguousSet$1.class, "$$robo$$android_media_internal_guava_common_collect_RegularContiguousSet_1$computeNext", computeNextHandleType(), RegularContiguousSet$1.class);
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
  
  private static Object bindInit(RegularContiguousSet$1 iterator)
  {
    // Slot 5 caches the init call site. It uses the bootstrapInit handle and passes only the
    // lookup, the name "initializing" and the type (iterator) to Object, with no target handle or
    // int.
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
    // Slot 6 caches the handle to InvokeDynamicSupport.bootstrapInit, whose three-parameter type
    // comes from initBootstrapType.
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
    Class[] types = { RegularContiguousSet$1.class };
    return MethodType.methodType(Object.class, types);
  }
  
  // Per-slot cache of resolved handles and call sites, or the error that kept a slot from linking.
  private static final class Linkage
  {
    /**
     * Non-null when the slot failed to link; get() then throws it instead of returning value.
     */
    final LinkageError error;
    final Object value;
    /**
     * Slots 0 to 6, one per bind or handle method; a slot stays null until it is first resolved.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
    
    Linkage(Object value, LinkageError error)
    {
      this.value = value;
      this.error = error;
    }
    
    static Linkage keep(int slot, Object value, LinkageError error) {
      // Only the first writer for a slot wins; a thread that loses the race gets the winner's
      // entry back, so every caller uses the same handle, call site or error.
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
        // arguments[2] is the requested MethodType (it follows the lookup and the name), so the
        // site's target must have exactly the type that the caller then uses with invokeExact.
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
        // Errors, including LinkageError, pass through unchanged; any other throwable is wrapped
        // in BootstrapMethodError.
        throw error;
      }
      catch (Throwable throwable) {
        throw new BootstrapMethodError(throwable);
      }
    }
    
    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        // Rejects a bootstrap that has fewer than two parameters or no Lookup first. It then
        // invokes the bootstrap and passes the result through an identity handle for the class in
        // arguments[2], which throws ClassCastException if the result is of another class.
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
      // A cause that is already a LinkageError is returned as it is. Otherwise the exception type
      // picks the error: for example, NoSuchMethodException becomes NoSuchMethodError, and any
      // type not listed stays IncompatibleClassChangeError.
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
      // The cause is the exception's own cause when it has one, otherwise the exception itself, so
      // the underlying stack trace stays reachable.
      linkageError.initCause(exception.getCause() == null ? exception : exception.getCause());
      return linkageError;
    }
    
    // Rethrows any throwable without wrapping or declaring it.
    static <T extends Throwable> RuntimeException pass(Throwable throwable) throws T {
      // The unchecked cast to T lets a checked throwable leave without a throws clause; the
      // RuntimeException return type only lets callers write throw Linkage.pass(...) so the
      // compiler sees that path end.
      throw (T) throwable;
    }
  }
}

/*
 * Forwards the double-ended Deque operations to the Deque returned by delegate(), but each public
 * method reaches its forwarding code indirectly. A static helper reads a cell of Linkage.cells. On
 * first use it links a CallSite by calling InvokeDynamicSupport.bootstrap with a lookup, the
 * operation name, the expected MethodType and a handle to the matching private $$robo$$ method,
 * then runs the site's target with invokeExact. The target decides what actually runs.
 * Construction first fills the per-instance __robo_data__ through a separate "initializing" site,
 * then runs the constructor site. Link results and link errors are cached in one static array
 * shared by all instances.
 */
package android.media.internal.guava_common.collect;

import android.media.internal.guava_common.annotations.GwtIncompatible;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * A deque which forwards; all its method calls are passed to the contained deque.
 */
@ElementTypesAreNonnullByDefault
@GwtIncompatible
@SuppressWarnings({"rawtypes","unchecked"})
public abstract class ForwardingDeque<E> extends ForwardingQueue<E> implements Deque<E>, ShadowedObject {

  /** Constructor for use by subclasses. */
  protected ForwardingDeque() {
    // Runs before the constructor call site so that __robo_data__ is already filled when that
    // site's target runs; invokeInitializing receives this same instance.
    $$robo$init();
    // Links cell 0 on first use; the handle passed to bootstrap points at the empty $$robo$$
    // constructor body, so any work done here comes from the call site's target.
    invokeConstructor(this);
  }

  // Subclasses supply the Deque that every private forwarder calls; it is called again on each
  // operation, and nothing in this class keeps the result.
  @Override
  protected abstract Deque<E> delegate();

  @Override
  public void addFirst(E e) {
    // Goes through cell 3, whose site is typed (ForwardingDeque, Object)void, so the element is
    // passed as a plain Object.
    invokeAddFirst(this, e);
  }

  @Override
  public void addLast(E e) {
    invokeAddLast(this, e);
  }

  @Override
  public Iterator<E> descendingIterator() {
    // The helper returns a raw Iterator, which widens to Iterator<E> here without a cast.
    return invokeDescendingIterator(this);
  }

  @Override
  @ParametricNullness
  public E getFirst() {
    // The helper returns Object because the handle type is built from E's erasure, so the (E) cast
    // is unchecked; a wrong element type would surface later, at the caller's use site.
    return (E) invokeGetFirst(this);
  }

  @Override
  @ParametricNullness
  public E getLast() {
    // Same route as getFirst but through cells 11 and 12; under Deque's contract an empty deque
    // makes getLast throw instead of returning null.
    return (E) invokeGetLast(this);
  }

  @Override
  public boolean offerFirst(E e) {
    // The boolean comes straight from the site's target; the helper's (boolean) cast keeps
    // invokeExact's call type exact.
    return invokeOfferFirst(this, e);
  }

  @Override
  public boolean offerLast(E e) {
    return invokeOfferLast(this, e);
  }

  @CheckForNull
  @Override
  public E peekFirst() {
    // May return null, matching Deque's peek contract on an empty deque; the @CheckForNull
    // annotation here does not change behavior.
    return (E) invokePeekFirst(this);
  }

  @CheckForNull
  @Override
  public E peekLast() {
    return (E) invokePeekLast(this);
  }

  @CheckForNull
  @Override
  public E pollFirst() {
    // Unlike removeFirst, Deque's contract has pollFirst return null on an empty deque rather than
    // throw; the difference lives in the delegate, not here.
    return (E) invokePollFirst(this);
  }

  @CheckForNull
  @Override
  public E pollLast() {
    return (E) invokePollLast(this);
  }

  @ParametricNullness
  @Override
  public E pop() {
    // Routed through cell 25 with the same Object-returning site type as getFirst.
    return (E) invokePop(this);
  }

  @Override
  public void push(E e) {
    // Shares the (ForwardingDeque, Object)void site type with addFirst and addLast, but has its
    // own cells 27 and 28.
    invokePush(this, e);
  }

  @ParametricNullness
  @Override
  public E removeFirst() {
    return (E) invokeRemoveFirst(this);
  }

  @ParametricNullness
  @Override
  public E removeLast() {
    return (E) invokeRemoveLast(this);
  }

  @Override
  public boolean removeFirstOccurrence(Object o) {
    // Takes Object rather than E, so values of any type reach the delegate and the site type uses
    // Object for the argument.
    return invokeRemoveFirstOccurrence(this, o);
  }

  @Override
  public boolean removeLastOccurrence(Object o) {
    return invokeRemoveLastOccurrence(this, o);
  }





  // Forwarders like this one are found by exact name through findSpecial, so renaming one or
  // changing its parameter list makes linking fail with NoSuchMethodError, and that error is then
  // cached and rethrown on every later call.
  private final void $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$addFirst(@ParametricNullness E e) {
    delegate().addFirst(e);
  }





  private final void $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$addLast(@ParametricNullness E e) {
    delegate().addLast(e);
  }




  // Returns whatever iterator the delegate builds; this class does not wrap it.
  private final Iterator<E> $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$descendingIterator() {
    return delegate().descendingIterator();
  }




  @ParametricNullness
  private final E $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$getFirst() {
    // Bound by getFirstHandle with type ()Object, to which findSpecial adds the ForwardingDeque
    // receiver.
    return delegate().getFirst();
  }




  @ParametricNullness
  private final E $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$getLast() {
    return delegate().getLast();
  }




  @CanIgnoreReturnValue
  private final boolean $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$offerFirst(@ParametricNullness E e) {
    // Both offer forwarders hand back the delegate's boolean, so a capacity-limited delegate can
    // refuse an element without an exception.
    return delegate().offerFirst(e);
  }




  @CanIgnoreReturnValue
  private final boolean $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$offerLast(@ParametricNullness E e) {
    return delegate().offerLast(e);
  }




  @CheckForNull
  private final E $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$peekFirst() {
    // Null here can mean either an empty deque or, in a delegate that allows it, a stored null
    // element.
    return delegate().peekFirst();
  }




  @CheckForNull
  private final E $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$peekLast() {
    return delegate().peekLast();
  }




  @CanIgnoreReturnValue
  @CheckForNull
  private final E $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$pollFirst() {
    // Removes as well as returns, so a second call sees the next element.
    return delegate().pollFirst();
  }




  @CanIgnoreReturnValue
  @CheckForNull
  private final E $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$pollLast() {
    return delegate().pollLast();
  }




  @CanIgnoreReturnValue
  @ParametricNullness
  private final E $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$pop() {
    // pop is a stack-style removal from the front of the delegate.
    return delegate().pop();
  }




  private final void $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$push(@ParametricNullness E e) {
    delegate().push(e);
  }




  @CanIgnoreReturnValue
  @ParametricNullness
  private final E $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$removeFirst() {
    // Forwards directly; any exception from the delegate travels back through the call site and
    // Linkage.pass unchanged.
    return delegate().removeFirst();
  }




  @CanIgnoreReturnValue
  @ParametricNullness
  private final E $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$removeLast() {
    return delegate().removeLast();
  }




  @CanIgnoreReturnValue
  private final boolean $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$removeFirstOccurrence(@CheckForNull Object o) {
    // The @CheckForNull argument is passed on as is; whether null is accepted is up to the
    // delegate.
    return delegate().removeFirstOccurrence(o);
  }




  @CanIgnoreReturnValue
  private final boolean $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$removeLastOccurrence(@CheckForNull Object o) {
    return delegate().removeLastOccurrence(o);
  }


  // Calls the empty $$robo$$ body; constructorHandle binds that body directly, not this method.
  private void __constructor__() {
    $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$__constructor__();
  }

  // The null check means a second call keeps the first value, so the data object is created at
  // most once per instance through this method.
  @Override protected void $$robo$init() {
    if (__robo_data__ == null)
      __robo_data__ = invokeInitializing(this);
  }

  // Holds the per-instance object returned by the "initializing" site; it is transient, so it is
  // left out of Java serialization.
  public transient Object __robo_data__;

  // Returns the field as is, which is null until $$robo$init has run.
  @Override public Object $$robo$getData() {
    return __robo_data__;
  }




  // Target of constructorHandle; it has no statements.
  private void $$robo$$android_media_internal_guava_common_collect_ForwardingDeque$__constructor__() {

  }

  // Shows the pattern every invoke helper follows: read the cell, link and store on a miss, then
  // call the site's target. A null cell means the cell has never been linked; a stored error is
  // rethrown by get() on each later call, so linking is not retried after a failure.
  static private void invokeConstructor(ForwardingDeque instance) {
    Linkage link = Linkage.cells.get(0);
    if (link == null) {
      try {
        // Arguments line up with bootstrapType: lookup, name, site type, target handle and the int
        // 0; Linkage.site also checks that the returned site's target has the constructorType.
        link = Linkage.keep(0, Linkage.site(ForwardingDeque.bootstrapHandle(), MethodHandles.lookup(), "__constructor__", ForwardingDeque.constructorType(), ForwardingDeque.constructorHandle(), 0), null);
      }
      catch (LinkageError err) {
        // Linkage.site turns every non-Error failure into BootstrapMethodError, a LinkageError, so
        // this catch covers those as well as errors thrown by the handle helpers' get() calls.
        link = Linkage.keep(0, null, err);
      }
    }
    // invokeExact matches the static call type exactly, so the argument must be typed
    // ForwardingDeque, matching constructorType.
    try {
      ((CallSite)link.get()).getTarget().invokeExact(instance);
    }
    catch (Throwable thrown) {
      // pass rethrows the same throwable without wrapping, so checked exceptions and runtime
      // errors from the target reach the caller unchanged.
      throw Linkage.pass(thrown);
    }
  }

  // Cell 1 is shared by every call site in this class except the "initializing" one, which uses
  // bootstrapInit from cell 38.
  static private MethodHandle bootstrapHandle() {
    Linkage link = Linkage.cells.get(1);
    if (link == null) {
      try {
        // findStatic needs the exact signature from bootstrapType; a mismatch raises
        // NoSuchMethodException, which failure maps to NoSuchMethodError.
        link = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", ForwardingDeque.bootstrapType()), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(1, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(1, null, err);
      }
    }
    // Throws the stored error instead of returning null when the lookup failed, so callers never
    // receive a null handle.
    return (MethodHandle)link.get();
  }

  // Describes bootstrap as (Lookup, String, MethodType, MethodHandle, int) returning CallSite,
  // matching the five values each invoke helper passes to Linkage.site.
  static private MethodType bootstrapType() {
    Class<?>[] parr = { MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE };
    return MethodType.methodType(CallSite.class, parr);
  }

  // The site type carries the receiver as an explicit first parameter, so a no-argument
  // constructor body becomes (ForwardingDeque)void.
  static private MethodType constructorType() {
    Class<?>[] parr = { ForwardingDeque.class };
    return MethodType.methodType(Void.TYPE, parr);
  }

  // Cell 2 caches the handle to the empty constructor body; building it inside invokeConstructor's
  // try lets a lookup error be stored in cell 0 too.
  static private MethodHandle constructorHandle() {
    Linkage link = Linkage.cells.get(2);
    if (link == null) {
      try {
        // findSpecial with ForwardingDeque as the special caller lets this lookup reach a private
        // method and adds the receiver type, turning ()void into (ForwardingDeque)void.
        link = Linkage.keep(2, MethodHandles.lookup().findSpecial(ForwardingDeque.class, "$$robo$$android_media_internal_guava_common_collect_ForwardingDeque$__constructor__", ForwardingDeque.noArgVoidType(), ForwardingDeque.class), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(2, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(2, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // Shared by the constructor handle only; the receiver is not listed because findSpecial adds it.
  static private MethodType noArgVoidType() {
    Class<?>[] parr = {};
    return MethodType.methodType(Void.TYPE, parr);
  }

  // Example of the typing: dequeElementVoidType is (ForwardingDeque, Object)void, and
  // addFirstHandle gives (Object)void plus the receiver, the same type, so the target type check
  // in Linkage.site can pass.
  static private void invokeAddFirst(ForwardingDeque instance, Object e) {
    Linkage link = Linkage.cells.get(3);
    if (link == null) {
      try {
        link = Linkage.keep(3, Linkage.site(ForwardingDeque.bootstrapHandle(), MethodHandles.lookup(), "addFirst", ForwardingDeque.dequeElementVoidType(), ForwardingDeque.addFirstHandle(), 0), null);
      }
      catch (LinkageError err) {
        link = Linkage.keep(3, null, err);
      }
    }
    // The instance and element are passed with the static types ForwardingDeque and Object,
    // exactly as invokeExact needs to match the site type.
    try {
      ((CallSite)link.get()).getTarget().invokeExact(instance, e);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  // Site type shared by addFirst, addLast and push, whose forwarders take one element and return
  // nothing.
  static private MethodType dequeElementVoidType() {
    Class<?>[] parr = { ForwardingDeque.class, Object.class };
    return MethodType.methodType(Void.TYPE, parr);
  }

  // Cell 4 is used only here; the handle from it is passed to bootstrap as the target candidate
  // for cell 3.
  static private MethodHandle addFirstHandle() {
    Linkage link = Linkage.cells.get(4);
    if (link == null) {
      try {
        link = Linkage.keep(4, MethodHandles.lookup().findSpecial(ForwardingDeque.class, "$$robo$$android_media_internal_guava_common_collect_ForwardingDeque$addFirst", ForwardingDeque.elementVoidType(), ForwardingDeque.class), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(4, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(4, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // Forwarder type before findSpecial adds the receiver; E appears as Object because the handle is
  // looked up by erased type.
  static private MethodType elementVoidType() {
    Class<?>[] parr = { Object.class };
    return MethodType.methodType(Void.TYPE, parr);
  }

  // Same shape as invokeAddFirst, but cells 5 and 6 keep its linkage separate, so a failure in one
  // operation does not block the other.
  static private void invokeAddLast(ForwardingDeque instance, Object e) {
    Linkage link = Linkage.cells.get(5);
    if (link == null) {
      try {
        link = Linkage.keep(5, Linkage.site(ForwardingDeque.bootstrapHandle(), MethodHandles.lookup(), "addLast", ForwardingDeque.dequeElementVoidType(), ForwardingDeque.addLastHandle(), 0), null);
      }
      catch (LinkageError err) {
        link = Linkage.keep(5, null, err);
      }
    }
    try {
      ((CallSite)link.get()).getTarget().invokeExact(instance, e);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  // The lookup string must track the forwarder's full $$robo$$ name exactly.
  static private MethodHandle addLastHandle() {
    Linkage link = Linkage.cells.get(6);
    if (link == null) {
      try {
        link = Linkage.keep(6, MethodHandles.lookup().findSpecial(ForwardingDeque.class, "$$robo$$android_media_internal_guava_common_collect_ForwardingDeque$addLast", ForwardingDeque.elementVoidType(), ForwardingDeque.class), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(6, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(6, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // The raw Iterator return type matches dequeIteratorType, which uses Iterator.class without a
  // type argument.
  static private Iterator invokeDescendingIterator(ForwardingDeque instance) {
    Linkage link = Linkage.cells.get(7);
    if (link == null) {
      try {
        link = Linkage.keep(7, Linkage.site(ForwardingDeque.bootstrapHandle(), MethodHandles.lookup(), "descendingIterator", ForwardingDeque.dequeIteratorType(), ForwardingDeque.descendingIteratorHandle(), 0), null);
      }
      catch (LinkageError err) {
        link = Linkage.keep(7, null, err);
      }
    }
    try {
      // The (Iterator) cast sets invokeExact's expected return type; it must agree with
      // dequeIteratorType or the call fails with WrongMethodTypeException.
      return (Iterator) ((CallSite)link.get()).getTarget().invokeExact(instance);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  // Site type for descendingIterator only: the receiver in, an Iterator out.
  static private MethodType dequeIteratorType() {
    Class<?>[] parr = { ForwardingDeque.class };
    return MethodType.methodType(Iterator.class, parr);
  }

  // Cell 8 holds the handle to the private descendingIterator forwarder.
  static private MethodHandle descendingIteratorHandle() {
    Linkage link = Linkage.cells.get(8);
    if (link == null) {
      try {
        link = Linkage.keep(8, MethodHandles.lookup().findSpecial(ForwardingDeque.class, "$$robo$$android_media_internal_guava_common_collect_ForwardingDeque$descendingIterator", ForwardingDeque.noArgIteratorType(), ForwardingDeque.class), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(8, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(8, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // Forwarder type before the receiver is added.
  static private MethodType noArgIteratorType() {
    Class<?>[] parr = {};
    return MethodType.methodType(Iterator.class, parr);
  }

  // Returns Object because the site type erases E; the public getFirst casts back to E.
  static private Object invokeGetFirst(ForwardingDeque instance) {
    Linkage link = Linkage.cells.get(9);
    if (link == null) {
      try {
        link = Linkage.keep(9, Linkage.site(ForwardingDeque.bootstrapHandle(), MethodHandles.lookup(), "getFirst", ForwardingDeque.dequeObjectType(), ForwardingDeque.getFirstHandle(), 0), null);
      }
      catch (LinkageError err) {
        link = Linkage.keep(9, null, err);
      }
    }
    try {
      // The (Object) cast looks redundant but fixes the return type invokeExact checks against
      // (ForwardingDeque)Object.
      return (Object) ((CallSite)link.get()).getTarget().invokeExact(instance);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  // Shared by getFirst, getLast, peekFirst, peekLast, pollFirst, pollLast, pop, removeFirst,
  // removeLast and the "initializing" site.
  static private MethodType dequeObjectType() {
    Class<?>[] parr = { ForwardingDeque.class };
    return MethodType.methodType(Object.class, parr);
  }

  // Cell 10; built only when cell 9 is first linked, because invokeGetFirst calls this inside its
  // linking step.
  static private MethodHandle getFirstHandle() {
    Linkage link = Linkage.cells.get(10);
    if (link == null) {
      try {
        link = Linkage.keep(10, MethodHandles.lookup().findSpecial(ForwardingDeque.class, "$$robo$$android_media_internal_guava_common_collect_ForwardingDeque$getFirst", ForwardingDeque.noArgObjectType(), ForwardingDeque.class), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(10, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(10, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // The no-argument, Object-returning forwarder type that findSpecial extends to
  // (ForwardingDeque)Object.
  static private MethodType noArgObjectType() {
    Class<?>[] parr = {};
    return MethodType.methodType(Object.class, parr);
  }

  // Cells 11 and 12 serve getLast.
  static private Object invokeGetLast(ForwardingDeque instance) {
    Linkage link = Linkage.cells.get(11);
    if (link == null) {
      try {
        link = Linkage.keep(11, Linkage.site(ForwardingDeque.bootstrapHandle(), MethodHandles.lookup(), "getLast", ForwardingDeque.dequeObjectType(), ForwardingDeque.getLastHandle(), 0), null);
      }
      catch (LinkageError err) {
        link = Linkage.keep(11, null, err);
      }
    }
    try {
      return (Object) ((CallSite)link.get()).getTarget().invokeExact(instance);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  // Resolves the private getLast forwarder.
  static private MethodHandle getLastHandle() {
    Linkage link = Linkage.cells.get(12);
    if (link == null) {
      try {
        link = Linkage.keep(12, MethodHandles.lookup().findSpecial(ForwardingDeque.class, "$$robo$$android_media_internal_guava_common_collect_ForwardingDeque$getLast", ForwardingDeque.noArgObjectType(), ForwardingDeque.class), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(12, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(12, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // Boolean-returning site; the result comes back as a primitive, not a Boolean object.
  static private boolean invokeOfferFirst(ForwardingDeque instance, Object e) {
    Linkage link = Linkage.cells.get(13);
    if (link == null) {
      try {
        link = Linkage.keep(13, Linkage.site(ForwardingDeque.bootstrapHandle(), MethodHandles.lookup(), "offerFirst", ForwardingDeque.dequeElementBooleanType(), ForwardingDeque.offerFirstHandle(), 0), null);
      }
      catch (LinkageError err) {
        link = Linkage.keep(13, null, err);
      }
    }
    try {
      // The (boolean) cast, not (Boolean), is required so the call type ends in the primitive
      // boolean of dequeElementBooleanType.
      return (boolean) ((CallSite)link.get()).getTarget().invokeExact(instance, e);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  // Shared by offerFirst, offerLast, removeFirstOccurrence and removeLastOccurrence, each taking
  // one Object and returning boolean.
  static private MethodType dequeElementBooleanType() {
    Class<?>[] parr = { ForwardingDeque.class, Object.class };
    return MethodType.methodType(Boolean.TYPE, parr);
  }

  // Cell 14 holds the offerFirst forwarder handle.
  static private MethodHandle offerFirstHandle() {
    Linkage link = Linkage.cells.get(14);
    if (link == null) {
      try {
        link = Linkage.keep(14, MethodHandles.lookup().findSpecial(ForwardingDeque.class, "$$robo$$android_media_internal_guava_common_collect_ForwardingDeque$offerFirst", ForwardingDeque.elementBooleanType(), ForwardingDeque.class), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(14, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(14, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // One Object argument and a primitive boolean result, before the receiver is added.
  static private MethodType elementBooleanType() {
    Class<?>[] parr = { Object.class };
    return MethodType.methodType(Boolean.TYPE, parr);
  }

  // Cells 15 and 16 serve offerLast.
  static private boolean invokeOfferLast(ForwardingDeque instance, Object e) {
    Linkage link = Linkage.cells.get(15);
    if (link == null) {
      try {
        link = Linkage.keep(15, Linkage.site(ForwardingDeque.bootstrapHandle(), MethodHandles.lookup(), "offerLast", ForwardingDeque.dequeElementBooleanType(), ForwardingDeque.offerLastHandle(), 0), null);
      }
      catch (LinkageError err) {
        link = Linkage.keep(15, null, err);
      }
    }
    try {
      return (boolean) ((CallSite)link.get()).getTarget().invokeExact(instance, e);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  // Resolves the private offerLast forwarder.
  static private MethodHandle offerLastHandle() {
    Linkage link = Linkage.cells.get(16);
    if (link == null) {
      try {
        link = Linkage.keep(16, MethodHandles.lookup().findSpecial(ForwardingDeque.class, "$$robo$$android_media_internal_guava_common_collect_ForwardingDeque$offerLast", ForwardingDeque.elementBooleanType(), ForwardingDeque.class), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(16, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(16, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // Cells 17 and 18; a null result passes through the Object-typed call unchanged.
  static private Object invokePeekFirst(ForwardingDeque instance) {
    Linkage link = Linkage.cells.get(17);
    if (link == null) {
      try {
        link = Linkage.keep(17, Linkage.site(ForwardingDeque.bootstrapHandle(), MethodHandles.lookup(), "peekFirst", ForwardingDeque.dequeObjectType(), ForwardingDeque.peekFirstHandle(), 0), null);
      }
      catch (LinkageError err) {
        link = Linkage.keep(17, null, err);
      }
    }
    try {
      return (Object) ((CallSite)link.get()).getTarget().invokeExact(instance);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  // Resolves the private peekFirst forwarder.
  static private MethodHandle peekFirstHandle() {
    Linkage link = Linkage.cells.get(18);
    if (link == null) {
      try {
        link = Linkage.keep(18, MethodHandles.lookup().findSpecial(ForwardingDeque.class, "$$robo$$android_media_internal_guava_common_collect_ForwardingDeque$peekFirst", ForwardingDeque.noArgObjectType(), ForwardingDeque.class), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(18, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(18, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // Cells 19 and 20 serve peekLast.
  static private Object invokePeekLast(ForwardingDeque instance) {
    Linkage link = Linkage.cells.get(19);
    if (link == null) {
      try {
        link = Linkage.keep(19, Linkage.site(ForwardingDeque.bootstrapHandle(), MethodHandles.lookup(), "peekLast", ForwardingDeque.dequeObjectType(), ForwardingDeque.peekLastHandle(), 0), null);
      }
      catch (LinkageError err) {
        link = Linkage.keep(19, null, err);
      }
    }
    try {
      return (Object) ((CallSite)link.get()).getTarget().invokeExact(instance);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  // Resolves the private peekLast forwarder.
  static private MethodHandle peekLastHandle() {
    Linkage link = Linkage.cells.get(20);
    if (link == null) {
      try {
        link = Linkage.keep(20, MethodHandles.lookup().findSpecial(ForwardingDeque.class, "$$robo$$android_media_internal_guava_common_collect_ForwardingDeque$peekLast", ForwardingDeque.noArgObjectType(), ForwardingDeque.class), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(20, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(20, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // Cells 21 and 22 serve pollFirst.
  static private Object invokePollFirst(ForwardingDeque instance) {
    Linkage link = Linkage.cells.get(21);
    if (link == null) {
      try {
        link = Linkage.keep(21, Linkage.site(ForwardingDeque.bootstrapHandle(), MethodHandles.lookup(), "pollFirst", ForwardingDeque.dequeObjectType(), ForwardingDeque.pollFirstHandle(), 0), null);
      }
      catch (LinkageError err) {
        link = Linkage.keep(21, null, err);
      }
    }
    try {
      return (Object) ((CallSite)link.get()).getTarget().invokeExact(instance);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  // Resolves the private pollFirst forwarder.
  static private MethodHandle pollFirstHandle() {
    Linkage link = Linkage.cells.get(22);
    if (link == null) {
      try {
        link = Linkage.keep(22, MethodHandles.lookup().findSpecial(ForwardingDeque.class, "$$robo$$android_media_internal_guava_common_collect_ForwardingDeque$pollFirst", ForwardingDeque.noArgObjectType(), ForwardingDeque.class), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(22, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(22, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // Cells 23 and 24 serve pollLast.
  static private Object invokePollLast(ForwardingDeque instance) {
    Linkage link = Linkage.cells.get(23);
    if (link == null) {
      try {
        link = Linkage.keep(23, Linkage.site(ForwardingDeque.bootstrapHandle(), MethodHandles.lookup(), "pollLast", ForwardingDeque.dequeObjectType(), ForwardingDeque.pollLastHandle(), 0), null);
      }
      catch (LinkageError err) {
        link = Linkage.keep(23, null, err);
      }
    }
    try {
      return (Object) ((CallSite)link.get()).getTarget().invokeExact(instance);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  // Resolves the private pollLast forwarder.
  static private MethodHandle pollLastHandle() {
    Linkage link = Linkage.cells.get(24);
    if (link == null) {
      try {
        link = Linkage.keep(24, MethodHandles.lookup().findSpecial(ForwardingDeque.class, "$$robo$$android_media_internal_guava_common_collect_ForwardingDeque$pollLast", ForwardingDeque.noArgObjectType(), ForwardingDeque.class), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(24, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(24, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // Cells 25 and 26 serve pop.
  static private Object invokePop(ForwardingDeque instance) {
    Linkage link = Linkage.cells.get(25);
    if (link == null) {
      try {
        link = Linkage.keep(25, Linkage.site(ForwardingDeque.bootstrapHandle(), MethodHandles.lookup(), "pop", ForwardingDeque.dequeObjectType(), ForwardingDeque.popHandle(), 0), null);
      }
      catch (LinkageError err) {
        link = Linkage.keep(25, null, err);
      }
    }
    try {
      return (Object) ((CallSite)link.get()).getTarget().invokeExact(instance);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  // Resolves the private pop forwarder.
  static private MethodHandle popHandle() {
    Linkage link = Linkage.cells.get(26);
    if (link == null) {
      try {
        link = Linkage.keep(26, MethodHandles.lookup().findSpecial(ForwardingDeque.class, "$$robo$$android_media_internal_guava_common_collect_ForwardingDeque$pop", ForwardingDeque.noArgObjectType(), ForwardingDeque.class), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(26, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(26, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // Cells 27 and 28 serve push; it uses the void element type like addFirst.
  static private void invokePush(ForwardingDeque instance, Object e) {
    Linkage link = Linkage.cells.get(27);
    if (link == null) {
      try {
        link = Linkage.keep(27, Linkage.site(ForwardingDeque.bootstrapHandle(), MethodHandles.lookup(), "push", ForwardingDeque.dequeElementVoidType(), ForwardingDeque.pushHandle(), 0), null);
      }
      catch (LinkageError err) {
        link = Linkage.keep(27, null, err);
      }
    }
    try {
      ((CallSite)link.get()).getTarget().invokeExact(instance, e);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  // Resolves the private push forwarder with the (Object)void type.
  static private MethodHandle pushHandle() {
    Linkage link = Linkage.cells.get(28);
    if (link == null) {
      try {
        link = Linkage.keep(28, MethodHandles.lookup().findSpecial(ForwardingDeque.class, "$$robo$$android_media_internal_guava_common_collect_ForwardingDeque$push", ForwardingDeque.elementVoidType(), ForwardingDeque.class), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(28, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(28, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // Cells 29 and 30 serve removeFirst.
  static private Object invokeRemoveFirst(ForwardingDeque instance) {
    Linkage link = Linkage.cells.get(29);
    if (link == null) {
      try {
        link = Linkage.keep(29, Linkage.site(ForwardingDeque.bootstrapHandle(), MethodHandles.lookup(), "removeFirst", ForwardingDeque.dequeObjectType(), ForwardingDeque.removeFirstHandle(), 0), null);
      }
      catch (LinkageError err) {
        link = Linkage.keep(29, null, err);
      }
    }
    try {
      return (Object) ((CallSite)link.get()).getTarget().invokeExact(instance);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  // Resolves the private removeFirst forwarder.
  static private MethodHandle removeFirstHandle() {
    Linkage link = Linkage.cells.get(30);
    if (link == null) {
      try {
        link = Linkage.keep(30, MethodHandles.lookup().findSpecial(ForwardingDeque.class, "$$robo$$android_media_internal_guava_common_collect_ForwardingDeque$removeFirst", ForwardingDeque.noArgObjectType(), ForwardingDeque.class), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(30, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(30, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // Cells 31 and 32 serve removeLast.
  static private Object invokeRemoveLast(ForwardingDeque instance) {
    Linkage link = Linkage.cells.get(31);
    if (link == null) {
      try {
        link = Linkage.keep(31, Linkage.site(ForwardingDeque.bootstrapHandle(), MethodHandles.lookup(), "removeLast", ForwardingDeque.dequeObjectType(), ForwardingDeque.removeLastHandle(), 0), null);
      }
      catch (LinkageError err) {
        link = Linkage.keep(31, null, err);
      }
    }
    try {
      return (Object) ((CallSite)link.get()).getTarget().invokeExact(instance);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  // Resolves the private removeLast forwarder.
  static private MethodHandle removeLastHandle() {
    Linkage link = Linkage.cells.get(32);
    if (link == null) {
      try {
        link = Linkage.keep(32, MethodHandles.lookup().findSpecial(ForwardingDeque.class, "$$robo$$android_media_internal_guava_common_collect_ForwardingDeque$removeLast", ForwardingDeque.noArgObjectType(), ForwardingDeque.class), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(32, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(32, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // Cells 33 and 34; the argument is named o but has the same Object slot as the offer methods.
  static private boolean invokeRemoveFirstOccurrence(ForwardingDeque instance, Object o) {
    Linkage link = Linkage.cells.get(33);
    if (link == null) {
      try {
        link = Linkage.keep(33, Linkage.site(ForwardingDeque.bootstrapHandle(), MethodHandles.lookup(), "removeFirstOccurrence", ForwardingDeque.dequeElementBooleanType(), ForwardingDeque.removeFirstOccurrenceHandle(), 0), null);
      }
      catch (LinkageError err) {
        link = Linkage.keep(33, null, err);
      }
    }
    try {
      return (boolean) ((CallSite)link.get()).getTarget().invokeExact(instance, o);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  // Resolves the private removeFirstOccurrence forwarder with the (Object)boolean type.
  static private MethodHandle removeFirstOccurrenceHandle() {
    Linkage link = Linkage.cells.get(34);
    if (link == null) {
      try {
        link = Linkage.keep(34, MethodHandles.lookup().findSpecial(ForwardingDeque.class, "$$robo$$android_media_internal_guava_common_collect_ForwardingDeque$removeFirstOccurrence", ForwardingDeque.elementBooleanType(), ForwardingDeque.class), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(34, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(34, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // Cells 35 and 36, the last pair of per-operation cells.
  static private boolean invokeRemoveLastOccurrence(ForwardingDeque instance, Object o) {
    Linkage link = Linkage.cells.get(35);
    if (link == null) {
      try {
        link = Linkage.keep(35, Linkage.site(ForwardingDeque.bootstrapHandle(), MethodHandles.lookup(), "removeLastOccurrence", ForwardingDeque.dequeElementBooleanType(), ForwardingDeque.removeLastOccurrenceHandle(), 0), null);
      }
      catch (LinkageError err) {
        link = Linkage.keep(35, null, err);
      }
    }
    try {
      return (boolean) ((CallSite)link.get()).getTarget().invokeExact(instance, o);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  // Resolves the private removeLastOccurrence forwarder.
  static private MethodHandle removeLastOccurrenceHandle() {
    Linkage link = Linkage.cells.get(36);
    if (link == null) {
      try {
        link = Linkage.keep(36, MethodHandles.lookup().findSpecial(ForwardingDeque.class, "$$robo$$android_media_internal_guava_common_collect_ForwardingDeque$removeLastOccurrence", ForwardingDeque.elementBooleanType(), ForwardingDeque.class), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(36, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(36, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // Unlike the operation sites, this one has no target handle from this class; its whole behavior
  // comes from the site that bootstrapInit returns.
  static private Object invokeInitializing(ForwardingDeque instance) {
    Linkage link = Linkage.cells.get(37);
    if (link == null) {
      try {
        // Only three bootstrap arguments, so args[2] in Linkage.site is still the MethodType used
        // for the target check.
        link = Linkage.keep(37, Linkage.site(ForwardingDeque.bootstrapInitHandle(), MethodHandles.lookup(), "initializing", ForwardingDeque.dequeObjectType()), null);
      }
      catch (LinkageError err) {
        link = Linkage.keep(37, null, err);
      }
    }
    try {
      return (Object) ((CallSite)link.get()).getTarget().invokeExact(instance);
    }
    catch (Throwable thrown) {
      throw Linkage.pass(thrown);
    }
  }

  // Cell 38, the highest index in use, fits the array of 39 cells.
  static private MethodHandle bootstrapInitHandle() {
    Linkage link = Linkage.cells.get(38);
    if (link == null) {
      try {
        link = Linkage.keep(38, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", ForwardingDeque.bootstrapInitType()), null);
      }
      catch (ReflectiveOperationException refx) {
        link = Linkage.keep(38, null, Linkage.failure(refx));
      }
      catch (LinkageError err) {
        link = Linkage.keep(38, null, err);
      }
    }
    return (MethodHandle)link.get();
  }

  // Matches the three values passed for the "initializing" site: lookup, name and type.
  static private MethodType bootstrapInitType() {
    Class<?>[] parr = { MethodHandles.Lookup.class, String.class, MethodType.class };
    return MethodType.methodType(CallSite.class, parr);
  }

  /** Caches, per cell, a linked call site or method handle, or the error raised while linking it. */
  static private final class Linkage {
    /**
     * Indices 0 through 38 are in use. Adding a call site needs a new index and a larger size,
     * because get on an index past the end throws IndexOutOfBoundsException.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<Linkage>(39);
    /**
     * Either a CallSite or a MethodHandle; callers cast it according to which helper owns the
     * cell.
     */
    final Object value;
    /**
     * Non-null marks a failed link; a stored failure is kept instead of being retried.
     */
    final LinkageError error;
    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }
    /**
     * Threads that race to link the same cell may each build a value, but compareAndSet keeps only
     * the first; rereading the cell returns that winner to all of them, so every caller uses one
     * shared result.
     */
    static Linkage keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new Linkage(value, error));
      return (Linkage) cells.get(cell);
    }
    /**
     * Checks the error before the value, so a failed cell never returns its null value.
     */
    Object get() {
      if (error != null)
        throw error;
      return value;
    }
    /**
     * Runs a bootstrap handle with the given arguments and checks the result. It must be a
     * CallSite whose target type equals args[2], the MethodType each caller passes third.
     */
    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        // invokeWithArguments adapts the boxed int 0 and the other values to the bootstrap's
        // parameters, so the arguments need not match exactly.
        Object site = bootstrap.invokeWithArguments(args);
        if (!(site instanceof CallSite))
          throw new ClassCastException();
        // A mismatch, for example a target typed (ForwardingDeque)Object for a site declared
        // (ForwardingDeque, Object)void, is reported before any invokeExact is tried.
        if (!((CallSite)site).getTarget().type().equals(args[2]))
          throw new WrongMethodTypeException();
        return site;
      }
      catch (Error err) {
        // Errors, including LinkageError, pass through unchanged so callers can store them as they
        // are.
        throw err;
      }
      catch (Throwable thrown) {
        // ClassCastException, WrongMethodTypeException and checked exceptions become
        // BootstrapMethodError, a LinkageError, which the callers' catch blocks store in the cell.
        throw new BootstrapMethodError(thrown);
      }
    }
    /**
     * Requires a bootstrap with at least two parameters whose first is a Lookup, runs it, then
     * converts the result to the Class given as args[2].
     */
    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError();
        // Invoking an identity handle with invoke, not invokeExact, converts the bootstrap result
        // to that class, so a value of the wrong type fails there and is wrapped as
        // BootstrapMethodError.
        return MethodHandles.identity((Class<?>)args[2]).invoke(bootstrap.invokeWithArguments(args));
      }
      catch (Error err) {
        throw err;
      }
      catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }
    /**
     * Turns a reflective lookup failure into a LinkageError so it can be stored in a cell. A
     * LinkageError cause is returned as it is; otherwise the subtype picks the error, for example
     * NoSuchMethodException becomes NoSuchMethodError.
     */
    static LinkageError failure(ReflectiveOperationException refx) {
      if (refx.getCause() instanceof LinkageError)
        return (LinkageError)refx.getCause();
      LinkageError err;
      // Default when no subtype check below matches, such as a plain ReflectiveOperationException.
      err = new IncompatibleClassChangeError(refx.getMessage());
      if (refx instanceof IllegalAccessException)
        err = new IllegalAccessError(refx.getMessage());
      if (refx instanceof NoSuchMethodException)
        err = new NoSuchMethodError(refx.getMessage());
      if (refx instanceof NoSuchFieldException)
        err = new NoSuchFieldError(refx.getMessage());
      // Keeps the original cause when there is one, otherwise the exception itself, so the stack
      // trace still shows the failed lookup.
      err.initCause((refx.getCause() != null) ? refx.getCause() : refx);
      return err;
    }
    /**
     * Declared to return RuntimeException but never returns; callers write throw in front of it so
     * the language sees the method end there.
     */
    static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
      // The cast to the type variable is unchecked, so any Throwable, checked or not, is thrown as
      // it is without being wrapped.
      throw (T)x;
    }
  }
}

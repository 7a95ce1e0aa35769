/*
 * Wraps a BlockingDeque returned by the subclass's delegate() and forwards every blocking, timed
 * and draining operation to it, but each public method reaches the forwarding code only through a
 * CallSite linked at run time by InvokeDynamicSupport. A public method hands its receiver and
 * arguments to a static ...Site helper. On first use that helper calls the bootstrap method with
 * the operation name, the call-site MethodType and a special handle to the matching private
 * $$robo$$ method that calls delegate(). Linked sites, handles and linking errors are cached in
 * the 35 shared slots of Linkage.cells, so later calls reuse the stored result or rethrow the
 * stored error. The constructor fills __robo_data__ through $$robo$init before it runs the
 * constructor call site.
 */
package android.media.internal.guava_common.util.concurrent;

import android.media.internal.guava_common.annotations.GwtIncompatible;
import android.media.internal.guava_common.collect.ForwardingDeque;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Collection;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Plain Deque forwarding comes from ForwardingDeque; this class adds only the BlockingDeque
 * operations. It implements ShadowedObject so the per-instance data kept in __robo_data__ can be
 * read back through $$robo$getData.
 */
@ElementTypesAreNonnullByDefault
@GwtIncompatible
public abstract class ForwardingBlockingDeque<E> extends ForwardingDeque<E> implements BlockingDeque<E>, ShadowedObject {

  /**
   * Order matters here: $$robo$init sets __robo_data__ first, and only then does constructorSite
   * invoke the linked constructor site with this as its only argument. The private constructor
   * body that constructorHandle binds to is empty.
   */
  protected ForwardingBlockingDeque() {
    $$robo$init();
    constructorSite(this);
  }

  /**
   * The private forwarding methods call this again on every operation and use the result without a
   * null check, so a subclass that returns null gets a NullPointerException from the first
   * forwarded call that reaches them.
   */
  @Override
  protected abstract BlockingDeque<E> delegate();

  @Override
  public int remainingCapacity() {
    // The linked site must have the exact type (ForwardingBlockingDeque)int, because
    // remainingCapacitySite calls it with invokeExact.
    return remainingCapacitySite(this);
  }

  @Override
  public void putFirst(E e) throws InterruptedException {
    // An InterruptedException from the delegate's blocking insert leaves putFirstSite unchanged,
    // because Linkage.pass rethrows it without wrapping.
    putFirstSite(this, e);
  }

  @Override
  public void putLast(E e) throws InterruptedException {
    putLastSite(this, e);
  }

  @Override
  public boolean offerFirst(E e, long timeout, TimeUnit unit) throws InterruptedException {
    // Under the BlockingDeque contract the result is false when the delegate gives up after the
    // timeout. The timeout and unit reach the delegate unchanged.
    return offerFirstSite(this, e, timeout, unit);
  }

  @Override
  public boolean offerLast(E e, long timeout, TimeUnit unit) throws InterruptedException {
    return offerLastSite(this, e, timeout, unit);
  }

  @Override
  public E takeFirst() throws InterruptedException {
    // The site returns Object because E erases to Object. The cast to E is unchecked and does
    // nothing at run time, so an element of the wrong type only fails where the caller uses it.
    return (E) takeFirstSite(this);
  }

  @Override
  public E takeLast() throws InterruptedException {
    // Uses the same unchecked cast as takeFirst, but through its own cells, 15 and 16.
    return (E) takeLastSite(this);
  }

  @CheckForNull
  @Override
  public E pollFirst(long timeout, TimeUnit unit) throws InterruptedException {
    // A null result means the wait timed out, which is why the method is marked @CheckForNull. The
    // null passes through the site and the cast unchanged.
    return (E) pollFirstSite(this, timeout, unit);
  }

  @CheckForNull
  @Override
  public E pollLast(long timeout, TimeUnit unit) throws InterruptedException {
    // Same timed-poll shape as pollFirst, linked separately in cells 19 and 20.
    return (E) pollLastSite(this, timeout, unit);
  }

  @Override
  public void put(E e) throws InterruptedException {
    // Uses the same call-site shape as putFirst and putLast, (ForwardingBlockingDeque,
    // Object)void, but has its own cells, 21 and 22.
    putSite(this, e);
  }

  @Override
  public boolean offer(E e, long timeout, TimeUnit unit) throws InterruptedException {
    // Routes through offerSite, which uses the same selfTimedOfferType as offerFirst and
    // offerLast.
    return offerSite(this, e, timeout, unit);
  }

  @Override
  public E take() throws InterruptedException {
    // Blocks inside the delegate until an element is available. An interrupt comes back as
    // InterruptedException through Linkage.pass.
    return (E) takeSite(this);
  }

  @CheckForNull
  @Override
  public E poll(long timeout, TimeUnit unit) throws InterruptedException {
    // Returns null on timeout, like pollFirst and pollLast.
    return (E) pollSite(this, timeout, unit);
  }

  @Override
  public int drainTo(Collection<? super E> c) {
    // Returns the number of elements the delegate moved into c.
    return drainToSite(this, c);
  }

  @Override
  public int drainTo(Collection<? super E> c, int maxElements) {
    // This overload has its own cell pair, 31 and 32, instead of sharing drainToSite's, because
    // its call site and target handle have different MethodTypes.
    return drainToWithMaxSite(this, c, maxElements);
  }


  /**
   * Holds whatever initSite returned for this instance. The field is transient, so Java
   * serialization skips it. Null means not yet initialized, and $$robo$init tests for exactly
   * that.
   */
  public transient Object __robo_data__;

  /**
   * Repeated calls do nothing once the field is non-null, so the first stored value is kept. If
   * initSite returns null, the next call tries again.
   */
  @Override
  protected void $$robo$init() {
    if (__robo_data__ == null) {
      __robo_data__ = initSite(this);
    }
  }

  @Override
  public Object $$robo$getData() {
    // Returns null if $$robo$init has not yet stored a value.
    return __robo_data__;
  }

  /**
   * Empty body for the constructor call. constructorHandle finds it by this exact name and by the
   * void, no-argument type.
   */
  private void $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$__constructor__() {}

  /**
   * The private final $$robo$$ methods are the only shown code that calls delegate(). Each
   * forwards one call with its arguments and result unchanged, and each is reached from its public
   * method through the matching handle and call site.
   */
  private final int $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$remainingCapacity() {
    return delegate().remainingCapacity();
  }

  private final void $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$putFirst(E e)
      throws InterruptedException {
    // Blocks in the delegate while the deque is full. The declared InterruptedException matches
    // the delegate's own.
    delegate().putFirst(e);
  }

  private final void $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$putLast(E e)
      throws InterruptedException {
    delegate().putLast(e);
  }

  private final boolean $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$offerFirst(E e,
      long timeout, TimeUnit unit) throws InterruptedException {
    // Reached through offerFirstHandle, whose handle type (ForwardingBlockingDeque, Object, long,
    // TimeUnit)boolean comes from this method plus its receiver.
    return delegate().offerFirst(e, timeout, unit);
  }

  private final boolean $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$offerLast(E e,
      long timeout, TimeUnit unit) throws InterruptedException {
    return delegate().offerLast(e, timeout, unit);
  }

  private final E $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$takeFirst()
      throws InterruptedException {
    // Returns the delegate's head element and blocks until there is one.
    return delegate().takeFirst();
  }

  private final E $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$takeLast()
      throws InterruptedException {
    return delegate().takeLast();
  }

  @CheckForNull
  private final E $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$pollFirst(long timeout,
      TimeUnit unit) throws InterruptedException {
    // Passes the delegate's null-on-timeout result straight back.
    return delegate().pollFirst(timeout, unit);
  }

  @CheckForNull
  private final E $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$pollLast(long timeout,
      TimeUnit unit) throws InterruptedException {
    return delegate().pollLast(timeout, unit);
  }

  private final void $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$put(E e)
      throws InterruptedException {
    // Target of putHandle, which findSpecial resolves by this name and elementToVoidType.
    delegate().put(e);
  }

  private final boolean $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$offer(E e,
      long timeout, TimeUnit unit) throws InterruptedException {
    return delegate().offer(e, timeout, unit);
  }

  private final E $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$take()
      throws InterruptedException {
    // Target of takeHandle, resolved through noArgsObjectType.
    return delegate().take();
  }

  @CheckForNull
  private final E $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$poll(long timeout,
      TimeUnit unit) throws InterruptedException {
    // Target of pollHandle, resolved through timedPollType.
    return delegate().poll(timeout, unit);
  }

  private final int $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$drainTo(Collection<? super E> c) {
    // Shares its name with the next method. findSpecial tells the two apart only by their
    // MethodTypes, (Collection)int here and (Collection, int)int below.
    return delegate().drainTo(c);
  }

  private final int $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$drainTo(Collection<? super E> c,
      int maxElements) {
    // The delegate decides how to treat a maxElements of zero or less. This method passes the
    // value through unchecked.
    return delegate().drainTo(c, maxElements);
  }

  // redirected constructor
  private void __constructor__() {
    // Calls the empty body directly and does not go through constructorSite or its cell.
    $$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$__constructor__();
  }

  // Each call site is linked once through InvokeDynamicSupport; the linked site or its error is kept in a cell.
  private static void constructorSite(ForwardingBlockingDeque receiver) {
    Linkage linked = Linkage.cells.get(0);
    if (linked == null) {
      try {
        // bootstrapHandle() and constructorHandle() are evaluated before Linkage.site runs, so
        // their cells, 1 and 2, are filled even when the bootstrap later fails.
        linked = Linkage.keep(0,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", selfToVoidType(), constructorHandle(), 0),
            null);
      } catch (LinkageError error) {
        // A failed bootstrap is cached as well, so every later construction rethrows the same
        // LinkageError from linked.get() instead of retrying. An Error that is not a LinkageError
        // is not caught here, so it is not cached and the next call retries.
        linked = Linkage.keep(0, null, error);
      }
    }
    // invokeExact needs the call's static type to be exactly (ForwardingBlockingDeque)void. That
    // is why receiver is declared as ForwardingBlockingDeque and the call is used as a statement
    // with no result.
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(receiver);
    } catch (Throwable thrown) {
      // pass never returns normally; the throw keyword here only satisfies flow analysis. A
      // checked exception from the target leaves this method unchanged even though the method
      // declares none.
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodHandle bootstrapHandle() {
    // Cell 1 is shared by all 16 call sites that use the ordinary bootstrap. initSite uses
    // bootstrapInitHandle instead.
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        // findStatic looks for the bootstrap on InvokeDynamicSupport under the exact type from
        // bootstrapType. A different signature there fails this lookup.
        linked = Linkage.keep(1,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        // Linkage.failure converts the reflective exception into a LinkageError; for example,
        // NoSuchMethodException becomes NoSuchMethodError. Because of that, a cell only ever
        // stores a LinkageError.
        linked = Linkage.keep(1, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(1, null, error);
      }
    }
    // Throws the cached LinkageError, if there is one. Because this runs inside a site method's
    // try block that catches LinkageError, that error is then cached in the site's own cell too.
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapType() {
    // The parameter order matches the five arguments each site passes to Linkage.site after the
    // bootstrap handle: lookup, name, call-site type, target handle and the int.
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
        int.class};
    return MethodType.methodType(CallSite.class, parameters);
  }

  private static MethodType selfToVoidType() {
    // Call-site shape for the constructor: the receiver goes in and nothing comes out.
    Class<?>[] parameters = {ForwardingBlockingDeque.class};
    return MethodType.methodType(void.class, parameters);
  }

  private static MethodHandle constructorHandle() {
    // Cell 2 caches the handle to the empty constructor body.
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        // With this class as the special caller, findSpecial binds directly to the private method,
        // with no virtual dispatch. The resulting handle takes the receiver as an extra first
        // parameter, so noArgsVoidType ()void becomes (ForwardingBlockingDeque)void, the same
        // shape as selfToVoidType.
        linked = Linkage.keep(2,
            MethodHandles.lookup()
                .findSpecial(ForwardingBlockingDeque.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$__constructor__",
                    noArgsVoidType(), ForwardingBlockingDeque.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(2, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(2, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType noArgsVoidType() {
    // Handle-side shape with no parameters; findSpecial adds the receiver in front.
    Class<?>[] parameters = {};
    return MethodType.methodType(void.class, parameters);
  }

  private static int remainingCapacitySite(ForwardingBlockingDeque receiver) {
    // Uses the same link-once pattern as constructorSite, with cell 3 for the site and cell 4 for
    // its handle.
    Linkage linked = Linkage.cells.get(3);
    if (linked == null) {
      try {
        linked = Linkage.keep(3,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "remainingCapacity", selfToIntType(), remainingCapacityHandle(), 0),
            null);
      } catch (LinkageError error) {
        linked = Linkage.keep(3, null, error);
      }
    }
    try {
      // The (int) cast is part of the exact call signature, not a conversion. Without it,
      // invokeExact would see an Object return type and throw WrongMethodTypeException.
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodType selfToIntType() {
    // Linkage.site compares the returned site's target type against this type.
    Class<?>[] parameters = {ForwardingBlockingDeque.class};
    return MethodType.methodType(int.class, parameters);
  }

  private static MethodHandle remainingCapacityHandle() {
    // Cell 4 holds the special handle to the private remainingCapacity forwarder.
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked = Linkage.keep(4,
            MethodHandles.lookup()
                .findSpecial(ForwardingBlockingDeque.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$remainingCapacity",
                    noArgsIntType(), ForwardingBlockingDeque.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(4, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(4, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType noArgsIntType() {
    // Becomes (ForwardingBlockingDeque)int once findSpecial adds the receiver, which matches
    // selfToIntType.
    Class<?>[] parameters = {};
    return MethodType.methodType(int.class, parameters);
  }

  private static void putFirstSite(ForwardingBlockingDeque receiver, Object element) {
    // Cells 5 and 6. element is declared as Object because E erases to Object in the private
    // target, and invokeExact needs the static types to match exactly.
    Linkage linked = Linkage.cells.get(5);
    if (linked == null) {
      try {
        linked = Linkage.keep(5,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "putFirst", selfElementToVoidType(), putFirstHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(5, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(receiver, element);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodType selfElementToVoidType() {
    // Shared by putFirst, putLast and put, each of which takes one element and returns nothing.
    Class<?>[] parameters = {ForwardingBlockingDeque.class, Object.class};
    return MethodType.methodType(void.class, parameters);
  }

  private static MethodHandle putFirstHandle() {
    // Cell 6. The private method's parameter E erases to Object, so elementToVoidType (Object)void
    // finds it.
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked = Linkage.keep(6,
            MethodHandles.lookup()
                .findSpecial(ForwardingBlockingDeque.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$putFirst",
                    elementToVoidType(), ForwardingBlockingDeque.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(6, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(6, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType elementToVoidType() {
    // Adding the receiver in front turns this into selfElementToVoidType.
    Class<?>[] parameters = {Object.class};
    return MethodType.methodType(void.class, parameters);
  }

  private static void putLastSite(ForwardingBlockingDeque receiver, Object element) {
    // Same shape as putFirstSite, with cell 7 for the site and cell 8 for the handle.
    Linkage linked = Linkage.cells.get(7);
    if (linked == null) {
      try {
        linked = Linkage.keep(7,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "putLast", selfElementToVoidType(), putLastHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(7, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(receiver, element);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodHandle putLastHandle() {
    // Cell 8 caches the handle to the private putLast forwarder.
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
      try {
        linked = Linkage.keep(8,
            MethodHandles.lookup()
                .findSpecial(ForwardingBlockingDeque.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$putLast",
                    elementToVoidType(), ForwardingBlockingDeque.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(8, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(8, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static boolean offerFirstSite(ForwardingBlockingDeque receiver, Object element, long timeout, TimeUnit unit) {
    // Cells 9 and 10. The four static parameter types plus the boolean cast must match
    // selfTimedOfferType exactly.
    Linkage linked = Linkage.cells.get(9);
    if (linked == null) {
      try {
        linked = Linkage.keep(9,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "offerFirst", selfTimedOfferType(), offerFirstHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(9, null, error);
      }
    }
    try {
      // Casting the result to boolean gives the symbolic return type that invokeExact checks
      // against the site.
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, element, timeout, unit);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodType selfTimedOfferType() {
    // Shared by offerFirst, offerLast and offer: the receiver, the element, the timeout and the
    // unit, with a boolean result.
    Class<?>[] parameters = {ForwardingBlockingDeque.class, Object.class, long.class, TimeUnit.class};
    return MethodType.methodType(boolean.class, parameters);
  }

  private static MethodHandle offerFirstHandle() {
    // Cell 10 caches the handle to the private offerFirst forwarder.
    Linkage linked = Linkage.cells.get(10);
    if (linked == null) {
      try {
        linked = Linkage.keep(10,
            MethodHandles.lookup()
                .findSpecial(ForwardingBlockingDeque.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$offerFirst",
                    timedOfferType(), ForwardingBlockingDeque.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(10, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(10, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType timedOfferType() {
    // Handle-side shape; with the receiver added in front it becomes selfTimedOfferType.
    Class<?>[] parameters = {Object.class, long.class, TimeUnit.class};
    return MethodType.methodType(boolean.class, parameters);
  }

  private static boolean offerLastSite(ForwardingBlockingDeque receiver, Object element, long timeout, TimeUnit unit) {
    // Cells 11 and 12, otherwise the same as offerFirstSite.
    Linkage linked = Linkage.cells.get(11);
    if (linked == null) {
      try {
        linked = Linkage.keep(11,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "offerLast", selfTimedOfferType(), offerLastHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(11, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, element, timeout, unit);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodHandle offerLastHandle() {
    // Cell 12 caches the handle to the private offerLast forwarder.
    Linkage linked = Linkage.cells.get(12);
    if (linked == null) {
      try {
        linked = Linkage.keep(12,
            MethodHandles.lookup()
                .findSpecial(ForwardingBlockingDeque.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$offerLast",
                    timedOfferType(), ForwardingBlockingDeque.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(12, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(12, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static Object takeFirstSite(ForwardingBlockingDeque receiver) {
    // Cells 13 and 14. The Object return value is cast to E by takeFirst.
    Linkage linked = Linkage.cells.get(13);
    if (linked == null) {
      try {
        linked = Linkage.keep(13,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "takeFirst", selfToObjectType(), takeFirstHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(13, null, error);
      }
    }
    try {
      // The cast to Object sets the symbolic return type. The target type must be
      // (ForwardingBlockingDeque)Object.
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodType selfToObjectType() {
    // Shared by takeFirst, takeLast and take. initSite also uses it, because its call site has the
    // same (ForwardingBlockingDeque)Object shape.
    Class<?>[] parameters = {ForwardingBlockingDeque.class};
    return MethodType.methodType(Object.class, parameters);
  }

  private static MethodHandle takeFirstHandle() {
    // Cell 14 caches the handle to the private takeFirst forwarder.
    Linkage linked = Linkage.cells.get(14);
    if (linked == null) {
      try {
        linked = Linkage.keep(14,
            MethodHandles.lookup()
                .findSpecial(ForwardingBlockingDeque.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$takeFirst",
                    noArgsObjectType(), ForwardingBlockingDeque.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(14, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(14, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType noArgsObjectType() {
    // The private E-returning forwarders erase to Object return types, which this type matches.
    Class<?>[] parameters = {};
    return MethodType.methodType(Object.class, parameters);
  }

  private static Object takeLastSite(ForwardingBlockingDeque receiver) {
    // Cells 15 and 16.
    Linkage linked = Linkage.cells.get(15);
    if (linked == null) {
      try {
        linked = Linkage.keep(15,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "takeLast", selfToObjectType(), takeLastHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(15, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodHandle takeLastHandle() {
    // Cell 16 caches the handle to the private takeLast forwarder.
    Linkage linked = Linkage.cells.get(16);
    if (linked == null) {
      try {
        linked = Linkage.keep(16,
            MethodHandles.lookup()
                .findSpecial(ForwardingBlockingDeque.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$takeLast",
                    noArgsObjectType(), ForwardingBlockingDeque.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(16, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(16, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static Object pollFirstSite(ForwardingBlockingDeque receiver, long timeout, TimeUnit unit) {
    // Cells 17 and 18. The long and TimeUnit parameters are passed through without any check.
    Linkage linked = Linkage.cells.get(17);
    if (linked == null) {
      try {
        linked = Linkage.keep(17,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "pollFirst", selfTimedPollType(), pollFirstHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(17, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, timeout, unit);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodType selfTimedPollType() {
    // Shared by pollFirst, pollLast and poll.
    Class<?>[] parameters = {ForwardingBlockingDeque.class, long.class, TimeUnit.class};
    return MethodType.methodType(Object.class, parameters);
  }

  private static MethodHandle pollFirstHandle() {
    // Cell 18 caches the handle to the private pollFirst forwarder.
    Linkage linked = Linkage.cells.get(18);
    if (linked == null) {
      try {
        linked = Linkage.keep(18,
            MethodHandles.lookup()
                .findSpecial(ForwardingBlockingDeque.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$pollFirst",
                    timedPollType(), ForwardingBlockingDeque.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(18, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(18, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType timedPollType() {
    // Handle-side shape; with the receiver added in front it becomes selfTimedPollType.
    Class<?>[] parameters = {long.class, TimeUnit.class};
    return MethodType.methodType(Object.class, parameters);
  }

  private static Object pollLastSite(ForwardingBlockingDeque receiver, long timeout, TimeUnit unit) {
    // Cells 19 and 20.
    Linkage linked = Linkage.cells.get(19);
    if (linked == null) {
      try {
        linked = Linkage.keep(19,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "pollLast", selfTimedPollType(), pollLastHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(19, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, timeout, unit);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodHandle pollLastHandle() {
    // Cell 20 caches the handle to the private pollLast forwarder.
    Linkage linked = Linkage.cells.get(20);
    if (linked == null) {
      try {
        linked = Linkage.keep(20,
            MethodHandles.lookup()
                .findSpecial(ForwardingBlockingDeque.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$pollLast",
                    timedPollType(), ForwardingBlockingDeque.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(20, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(20, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static void putSite(ForwardingBlockingDeque receiver, Object element) {
    // Cells 21 and 22. Uses the same site shape as putFirst and putLast, but the site name passed
    // to the bootstrap is "put".
    Linkage linked = Linkage.cells.get(21);
    if (linked == null) {
      try {
        linked = Linkage.keep(21,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "put", selfElementToVoidType(), putHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(21, null, error);
      }
    }
    try {
      ((CallSite) linked.get()).getTarget().invokeExact(receiver, element);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodHandle putHandle() {
    // Cell 22 caches the handle to the private put forwarder.
    Linkage linked = Linkage.cells.get(22);
    if (linked == null) {
      try {
        linked = Linkage.keep(22,
            MethodHandles.lookup()
                .findSpecial(ForwardingBlockingDeque.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$put",
                    elementToVoidType(), ForwardingBlockingDeque.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(22, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(22, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static boolean offerSite(ForwardingBlockingDeque receiver, Object element, long timeout, TimeUnit unit) {
    // Cells 23 and 24.
    Linkage linked = Linkage.cells.get(23);
    if (linked == null) {
      try {
        linked = Linkage.keep(23,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "offer", selfTimedOfferType(), offerHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(23, null, error);
      }
    }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(receiver, element, timeout, unit);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodHandle offerHandle() {
    // Cell 24 caches the handle to the private offer forwarder.
    Linkage linked = Linkage.cells.get(24);
    if (linked == null) {
      try {
        linked = Linkage.keep(24,
            MethodHandles.lookup()
                .findSpecial(ForwardingBlockingDeque.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$offer",
                    timedOfferType(), ForwardingBlockingDeque.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(24, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(24, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static Object takeSite(ForwardingBlockingDeque receiver) {
    // Cells 25 and 26.
    Linkage linked = Linkage.cells.get(25);
    if (linked == null) {
      try {
        linked = Linkage.keep(25,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "take", selfToObjectType(), takeHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(25, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodHandle takeHandle() {
    // Cell 26 caches the handle to the private take forwarder.
    Linkage linked = Linkage.cells.get(26);
    if (linked == null) {
      try {
        linked = Linkage.keep(26,
            MethodHandles.lookup()
                .findSpecial(ForwardingBlockingDeque.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$take",
                    noArgsObjectType(), ForwardingBlockingDeque.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(26, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(26, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static Object pollSite(ForwardingBlockingDeque receiver, long timeout, TimeUnit unit) {
    // Cells 27 and 28.
    Linkage linked = Linkage.cells.get(27);
    if (linked == null) {
      try {
        linked = Linkage.keep(27,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "poll", selfTimedPollType(), pollHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(27, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver, timeout, unit);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodHandle pollHandle() {
    // Cell 28 caches the handle to the private poll forwarder.
    Linkage linked = Linkage.cells.get(28);
    if (linked == null) {
      try {
        linked = Linkage.keep(28,
            MethodHandles.lookup()
                .findSpecial(ForwardingBlockingDeque.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$poll",
                    timedPollType(), ForwardingBlockingDeque.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(28, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(28, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static int drainToSite(ForwardingBlockingDeque receiver, Collection target) {
    // Cells 29 and 30. target is a raw Collection because the wildcard type Collection<? super E>
    // erases to Collection.
    Linkage linked = Linkage.cells.get(29);
    if (linked == null) {
      try {
        linked = Linkage.keep(29,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "drainTo", selfDrainToType(), drainToHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(29, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, target);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodType selfDrainToType() {
    // Receiver plus the target collection, with the drained count as the result.
    Class<?>[] parameters = {ForwardingBlockingDeque.class, Collection.class};
    return MethodType.methodType(int.class, parameters);
  }

  private static MethodHandle drainToHandle() {
    // Cell 30. Both private drainTo forwarders share one name, and drainToType selects the
    // single-argument one.
    Linkage linked = Linkage.cells.get(30);
    if (linked == null) {
      try {
        linked = Linkage.keep(30,
            MethodHandles.lookup()
                .findSpecial(ForwardingBlockingDeque.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$drainTo",
                    drainToType(), ForwardingBlockingDeque.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(30, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(30, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType drainToType() {
    // Adding the receiver in front turns this into selfDrainToType.
    Class<?>[] parameters = {Collection.class};
    return MethodType.methodType(int.class, parameters);
  }

  private static int drainToWithMaxSite(ForwardingBlockingDeque receiver, Collection target, int maxElements) {
    // Cells 31 and 32. The site name "drainTo" is the same as drainToSite's, so only the
    // MethodType distinguishes the two sites.
    Linkage linked = Linkage.cells.get(31);
    if (linked == null) {
      try {
        linked = Linkage.keep(31,
            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "drainTo", selfDrainToWithMaxType(), drainToWithMaxHandle(), 0), null);
      } catch (LinkageError error) {
        linked = Linkage.keep(31, null, error);
      }
    }
    try {
      return (int) ((CallSite) linked.get()).getTarget().invokeExact(receiver, target, maxElements);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodType selfDrainToWithMaxType() {
    // Adds the int limit after the collection, which matches drainTo(Collection, int).
    Class<?>[] parameters = {ForwardingBlockingDeque.class, Collection.class, int.class};
    return MethodType.methodType(int.class, parameters);
  }

  private static MethodHandle drainToWithMaxHandle() {
    // Cell 32. drainToWithMaxType selects the two-argument private drainTo.
    Linkage linked = Linkage.cells.get(32);
    if (linked == null) {
      try {
        linked = Linkage.keep(32,
            MethodHandles.lookup()
                .findSpecial(ForwardingBlockingDeque.class,
                    "$$robo$$android_media_internal_guava_common_util_concurrent_ForwardingBlockingDeque$drainTo",
                    drainToWithMaxType(), ForwardingBlockingDeque.class), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(32, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(32, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType drainToWithMaxType() {
    // With the receiver added in front this becomes selfDrainToWithMaxType.
    Class<?>[] parameters = {Collection.class, int.class};
    return MethodType.methodType(int.class, parameters);
  }

  private static Object initSite(ForwardingBlockingDeque receiver) {
    // Unlike the other sites, this one is bootstrapped by bootstrapInit with only a lookup, a name
    // and a type, and no target handle. Its result is the per-instance data that $$robo$init
    // stores. Cell 33 holds it.
    Linkage linked = Linkage.cells.get(33);
    if (linked == null) {
      try {
        // Linkage.site receives three arguments here, so args[2] is still the call-site type
        // selfToObjectType that the returned target is checked against.
        linked = Linkage.keep(33, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", selfToObjectType()),
            null);
      } catch (LinkageError error) {
        linked = Linkage.keep(33, null, error);
      }
    }
    try {
      return (Object) ((CallSite) linked.get()).getTarget().invokeExact(receiver);
    } catch (Throwable thrown) {
      throw Linkage.<RuntimeException>pass(thrown);
    }
  }

  private static MethodHandle bootstrapInitHandle() {
    // Cell 34, the last of the 35 slots, used only by initSite.
    Linkage linked = Linkage.cells.get(34);
    if (linked == null) {
      try {
        linked = Linkage.keep(34,
            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
      } catch (ReflectiveOperationException error) {
        linked = Linkage.keep(34, null, Linkage.failure(error));
      } catch (LinkageError error) {
        linked = Linkage.keep(34, null, error);
      }
    }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapInitType() {
    // Three parameters, matching the three arguments that initSite passes after the bootstrap
    // handle.
    Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
    return MethodType.methodType(CallSite.class, parameters);
  }


  /**
   * Pairs a resolved value with the LinkageError raised while resolving it. The callers here pass
   * either a value with a null error or a null value with an error.
   */
  private static final class Linkage {

    /**
     * 35 slots, indexed 0 to 34: one per call site, per target handle and per bootstrap handle in
     * this class. A slot stays null until first resolution and is never reset by the shown code.
     */
    static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(35);

    /**
     * The CallSite or MethodHandle for a slot, or null when error is set.
     */
    final Object value;
    /**
     * The cached failure, which get() rethrows on every later use.
     */
    final LinkageError error;

    Linkage(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    /**
     * compareAndSet from null means the first Linkage stored wins. A thread that loses the race
     * drops its own result and returns the stored one. For example, if two threads link cell 5 at
     * once and A stores first, B's compareAndSet fails and B uses A's Linkage. bci serves as the
     * slot index.
     */
    static Linkage keep(int bci, Object value, LinkageError error) {
      cells.compareAndSet(bci, null, new Linkage(value, error));
      return cells.get(bci);
    }

    /**
     * Rethrows the same error object each time, so its stack trace is the one from the first
     * failure.
     */
    Object get() {
      if (error != null)
        throw error;

      return value;
    }

    /**
     * args follow the bootstrap's parameter order after the handle, so args[2] is always the
     * MethodType the call site must have.
     */
    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        Object maybeCallSite = bootstrap.invokeWithArguments(args);
        // A result that is not a CallSite raises ClassCastException. The catch below wraps it in
        // BootstrapMethodError, which callers catch as a LinkageError and cache.
        if (!(maybeCallSite instanceof CallSite))
          throw new ClassCastException();

        final CallSite result = (CallSite) maybeCallSite;
        // Exact equality is required because callers use invokeExact. A site whose target returns
        // Object for an int call fails once here instead of on every call.
        if (!result.getTarget().type().equals(args[2]))
          throw new WrongMethodTypeException();

        return result;
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        // Any other Throwable from the bootstrap, including the two exceptions thrown above, is
        // wrapped as a BootstrapMethodError.
        throw new BootstrapMethodError(t);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError();

        Class<?> type = (Class<?>) args[2];
        MethodHandle identity = MethodHandles.identity(type);
        Object result = bootstrap.invokeWithArguments(args);
        return identity.invoke(result);
      } catch (Error e) {
        throw e;
      } catch (Throwable t) {
        throw new BootstrapMethodError(t);
      }
    }

    /**
     * Maps a reflective lookup failure onto the matching LinkageError subclass, so every cached
     * error has a single type.
     */
    static LinkageError failure(ReflectiveOperationException e) {
      // A cause that is already a LinkageError is returned as it is, and the reflective wrapper is
      // dropped.
      if (e.getCause() instanceof LinkageError)
        return (LinkageError) e.getCause();

      // Fallback for any other ReflectiveOperationException, such as ClassNotFoundException.
      LinkageError linkageError = new IncompatibleClassChangeError(e.getMessage());

      // These three checks test disjoint exception classes, so at most one of them replaces the
      // fallback.
      if (e instanceof IllegalAccessException)
        linkageError = new IllegalAccessError(e.getMessage());

      if (e instanceof NoSuchMethodException)
        linkageError = new NoSuchMethodError(e.getMessage());

      if (e instanceof NoSuchFieldException)
        linkageError = new NoSuchFieldError(e.getMessage());

      // Keeps the original cause when there is one, and otherwise chains e itself. For example, a
      // NoSuchMethodException with no cause becomes a NoSuchMethodError with the same message
      // whose cause is that exception.
      linkageError.initCause(e.getCause() != null ? e.getCause() : e);
      return linkageError;
    }

    /**
     * At each call T is inferred as RuntimeException, so under Java's checked-exception rules any
     * Throwable, InterruptedException included, can be rethrown from methods that declare none.
     * The cast to T is erased, so nothing is checked at run time and the original exception object
     * leaves unchanged.
     */
    static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
      throw (T) t;
    }
  }
}

/*
 * Presents a backing forward ListIterator in reverse order. Here next walks the forward iterator
 * backward with previous, previous walks it forward with next, and indices are mapped through the
 * reverse list's reversePosition. Each public ListIterator method does not run its logic directly.
 * It fetches a CallSite from a fixed Linkage slot, bootstrapped once through
 * InvokeDynamicSupport.bootstrap with a handle to the matching private $$robo$$ method, and
 * invokes that site's target. The shared canRemoveOrSet flag is set by next and previous, cleared
 * by add and remove, and required by remove and set.
 */
package android.media.internal.guava_common.collect;

import static java.lang.invoke.MethodType.methodType;

import android.media.internal.guava_common.base.Preconditions;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ListIterator;
import java.util.NoSuchElementException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/** List iterator of a {@link Lists.ReverseList}, walking the forward iterator the opposite way. */
public class Lists$ReverseList$1 implements ListIterator, ShadowedObject {
  /**
   * Iterator over the underlying list that every operation delegates to, with the direction
   * swapped.
   */
  ListIterator forwardIterator;
  /**
   * Used only by nextIndex, to turn a forward cursor index into a position in the reversed view.
   */
  Lists.ReverseList reverseList;

  /**
   * Both fields are assigned before the constructor call site runs, so the dispatched body sees
   * them. The implementation body it reaches is empty.
   */
  Lists$ReverseList$1(Lists.ReverseList reverseList, ListIterator forwardIterator) {
    this.reverseList = reverseList;
    this.forwardIterator = forwardIterator;
    $$robo$init();
    constructorSite(this, reverseList, forwardIterator);
  }

  /**
   * Leaves both fields null and canRemoveOrSet false; only the per-instance data slot is filled.
   */
  public Lists$ReverseList$1() {
    $$robo$init();
  }

  /**
   * True only after a next or previous that no add or remove has followed. It guards remove and
   * set as ListIterator requires. Set leaves it true, so several set calls after one next are
   * accepted.
   */
  boolean canRemoveOrSet;

  private void $$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$__constructor__(Lists.ReverseList reverseList, ListIterator forwardIterator) {
  }

  /**
   * Forwards to the implementation method. constructorHandle binds that method directly rather
   * than this one.
   */
  private void __constructor__(Lists.ReverseList reverseList, ListIterator forwardIterator) {
    $$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$__constructor__(reverseList, forwardIterator);
  }

  /**
   * Forward add inserts at the cursor and moves past the new element, then previous steps back
   * before it. Example: forward [a,b] with cursor 1 is reverse [b,a] with cursor 1. After add(x),
   * forward is [a,x,b] and the cursor is 1. A reverse previous then returns x and a reverse next
   * returns a, so x sits just before the reverse cursor.
   */
  private final void $$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$add(@ParametricNullness Object e) {
    forwardIterator.add(e);
    forwardIterator.previous();
    // Cleared because ListIterator forbids remove or set directly after add.
    canRemoveOrSet = false;
  }

  /**
   * Reverse next exists exactly when forward previous does.
   */
  private final boolean $$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$hasNext() {
    return forwardIterator.hasPrevious();
  }

  /**
   * Reverse previous exists exactly when forward next does.
   */
  private final boolean $$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$hasPrevious() {
    return forwardIterator.hasNext();
  }

  @ParametricNullness
  private final Object $$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$next() {
    // hasNext here is the public method, so this check itself goes through its call site.
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    // The flag is set before delegating. The element returned is the one forward remove or set
    // will act on.
    canRemoveOrSet = true;
    return forwardIterator.previous();
  }

  private final int $$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$nextIndex() {
    // Converts the forward iterator's nextIndex into the reversed list's index through
    // reverseList.reversePosition.
    return reverseList.reversePosition(forwardIterator.nextIndex());
  }

  @ParametricNullness
  private final Object $$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$previous() {
    // Mirrors next. The check uses hasPrevious, which maps to forward hasNext.
    if (!hasPrevious()) {
      throw new NoSuchElementException();
    }
    canRemoveOrSet = true;
    return forwardIterator.next();
  }

  private final int $$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$previousIndex() {
    // Derived from the public nextIndex, so when reverse nextIndex is 0 this gives -1.
    return nextIndex() - 1;
  }

  private final void $$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$remove() {
    // Rejects the call when canRemoveOrSet is false, such as before any next or previous, or twice
    // in a row.
    CollectPreconditions.checkRemove(canRemoveOrSet);
    // Forward remove drops the element last returned by forward next or previous, which is exactly
    // the element the reverse iterator last returned.
    forwardIterator.remove();
    canRemoveOrSet = false;
  }

  private final void $$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$set(@ParametricNullness Object e) {
    // Requires a prior next or previous. Unlike remove, it does not reset the flag afterward.
    Preconditions.checkState(canRemoveOrSet);
    forwardIterator.set(e);
  }

/**
 * Returns the per-instance object that $$robo$init stored.
 */
public java.lang.Object $$robo$getData() {return __robo_data__;}

/**
 * The null check makes repeated calls harmless: the value is fetched from the initializing call
 * site only once per instance.
 */
protected void $$robo$init() {
    if (this.__robo_data__ == null) {this.__robo_data__ = initializingSite(this);}
}

/**
 * Marked transient, so Java serialization skips it.
 */
public transient java.lang.Object __robo_data__;

/**
 * Uses slot 0. On first use it links a site named "__constructor__" with type constructorType,
 * target constructorHandle and int argument 0. invokeExact needs the argument and return types to
 * match constructorType exactly. Any Throwable from the target is rethrown unchanged by pass.
 */
private static void constructorSite(Lists$ReverseList$1 instance,Lists.ReverseList reverseList,ListIterator forwardIterator) {
    // If two threads link at once, both may run the bootstrap. keep stores only the first result,
    // and both then use that stored site.
    Linkage $$robo$cs = Linkage.cells.get(0);if ($$robo$cs == null) {Object s;try{s = Linkage.site(bootstrapHandle(),java.lang.invoke.MethodHandles.lookup(),"__constructor__",constructorType(),constructorHandle(),0);$$robo$cs=Linkage.keep(0,s,null);} catch (LinkageError $$robo$e) {$$robo$cs=Linkage.keep(0,null,$$robo$e);}};try{((CallSite)$$robo$cs.get()).getTarget().invokeExact(instance,reverseList,forwardIterator);} catch (Throwable $$robo$t) {throw Linkage.pass($$robo$t);}}

/**
 * Uses slot 1. It resolves InvokeDynamicSupport.bootstrap as a static handle, and every site
 * helper except initializingSite shares it. Reflective failures become LinkageErrors through
 * failure and are stored.
 */
private static MethodHandle bootstrapHandle() {
    Linkage $$robo$handle = Linkage.cells.get(1);if ($$robo$handle == null) {try{$$robo$handle=Linkage.keep(1,java.lang.invoke.MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrap",bootstrapType()),null);} catch (ReflectiveOperationException $$robo$e) {$$robo$handle=Linkage.keep(1,null,Linkage.failure($$robo$e));} catch (LinkageError $$robo$e) {$$robo$handle=Linkage.keep(1,null,$$robo$e);}};return (MethodHandle) $$robo$handle.get(); }

/**
 * Its parameter order matches the arguments passed to Linkage.site: lookup, name, site type,
 * target handle, int.
 */
private static MethodType bootstrapType() {return methodType(CallSite.class,MethodHandles.Lookup.class,String.class,MethodType.class,MethodHandle.class,int.class);}

/**
 * The receiver comes first because the call site is invoked with the instance as its first
 * argument.
 */
private static MethodType constructorType() {
    return MethodType.methodType(Void.TYPE, Lists$ReverseList$1.class, Lists.ReverseList.class, ListIterator.class); }

/**
 * Uses slot 2. findSpecial with this class as caller binds the private implementation without
 * virtual dispatch. The handle gains a leading receiver parameter, giving the same shape as
 * constructorType.
 */
private static MethodHandle constructorHandle() {
    Linkage $$robo$handle = Linkage.cells.get(2);if ($$robo$handle == null) {try{$$robo$handle=Linkage.keep(2,java.lang.invoke.MethodHandles.lookup().findSpecial(Lists$ReverseList$1.class,"$$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$__constructor__",constructorImplType(),Lists$ReverseList$1.class),null);} catch (ReflectiveOperationException $$robo$e) {$$robo$handle=Linkage.keep(2,null,Linkage.failure($$robo$e));} catch (LinkageError $$robo$e) {$$robo$handle=Linkage.keep(2,null,$$robo$e);}};return (MethodHandle) $$robo$handle.get(); }

/**
 * Omits the receiver, which findSpecial adds.
 */
private static MethodType constructorImplType() {
    return MethodType.methodType(Void.TYPE, Lists.ReverseList.class,ListIterator.class); }

/**
 * Links through slot 3 for the call site and slot 4 for its target handle, using
 * voidSelfObjectType as the site type.
 */
@Override
public void add(Object e) {
    Linkage $$robo$cs = Linkage.cells.get(3);if ($$robo$cs == null) {Object s;try{s = Linkage.site(bootstrapHandle(),java.lang.invoke.MethodHandles.lookup(),"add",voidSelfObjectType(),addHandle(),0);$$robo$cs=Linkage.keep(3,s,null);} catch (LinkageError $$robo$e) {$$robo$cs=Linkage.keep(3,null,$$robo$e);}};try{((CallSite)$$robo$cs.get()).getTarget().invokeExact(this,e);} catch (Throwable $$robo$t) {throw Linkage.pass($$robo$t);}}

/**
 * The site type shared by add and set: receiver plus one element, returning void.
 */
private static MethodType voidSelfObjectType() {return methodType(Void.TYPE,Lists$ReverseList$1.class,Object.class);}

private static MethodHandle addHandle() {
    Linkage $$robo$handle = Linkage.cells.get(4);if ($$robo$handle == null) {try{$$robo$handle=Linkage.keep(4,java.lang.invoke.MethodHandles.lookup().findSpecial(Lists$ReverseList$1.class,"$$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$add",voidObjectType(),Lists$ReverseList$1.class),null);} catch (ReflectiveOperationException $$robo$e) {$$robo$handle=Linkage.keep(4,null,Linkage.failure($$robo$e));} catch (LinkageError $$robo$e) {$$robo$handle=Linkage.keep(4,null,$$robo$e);}};return (MethodHandle) $$robo$handle.get(); }

/**
 * The receiver-free signature that findSpecial uses to find add and set.
 */
private static MethodType voidObjectType() {return methodType(Void.TYPE,Object.class);}

/**
 * Slots 5 and 6. The cast to boolean is needed because invokeExact requires the exact return type.
 */
@Override
public boolean hasNext() {
    Linkage $$robo$cs = Linkage.cells.get(5);if ($$robo$cs == null) {Object s;try{s = Linkage.site(bootstrapHandle(),java.lang.invoke.MethodHandles.lookup(),"hasNext",booleanSelfType(),hasNextHandle(),0);$$robo$cs=Linkage.keep(5,s,null);} catch (LinkageError $$robo$e) {$$robo$cs=Linkage.keep(5,null,$$robo$e);}};try{return (boolean)((CallSite)$$robo$cs.get()).getTarget().invokeExact(this);} catch (Throwable $$robo$t) {throw Linkage.pass($$robo$t);}}

/**
 * Shared by hasNext and hasPrevious.
 */
private static MethodType booleanSelfType() {return methodType(Boolean.TYPE,Lists$ReverseList$1.class);}

private static MethodHandle hasNextHandle() {
    Linkage $$robo$handle = Linkage.cells.get(6);if ($$robo$handle == null) {try{$$robo$handle=Linkage.keep(6,java.lang.invoke.MethodHandles.lookup().findSpecial(Lists$ReverseList$1.class,"$$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$hasNext",booleanNoArgType(),Lists$ReverseList$1.class),null);} catch (ReflectiveOperationException $$robo$e) {$$robo$handle=Linkage.keep(6,null,Linkage.failure($$robo$e));} catch (LinkageError $$robo$e) {$$robo$handle=Linkage.keep(6,null,$$robo$e);}};return (MethodHandle) $$robo$handle.get(); }

private static MethodType booleanNoArgType() {return methodType(Boolean.TYPE);}

/**
 * Slots 7 and 8, with the same site type and handle shape as hasNext.
 */
@Override
public boolean hasPrevious() {
    Linkage $$robo$cs = Linkage.cells.get(7);if ($$robo$cs == null) {Object s;try{s = Linkage.site(bootstrapHandle(),java.lang.invoke.MethodHandles.lookup(),"hasPrevious",booleanSelfType(),hasPreviousHandle(),0);$$robo$cs=Linkage.keep(7,s,null);} catch (LinkageError $$robo$e) {$$robo$cs=Linkage.keep(7,null,$$robo$e);}};try{return (boolean)((CallSite)$$robo$cs.get()).getTarget().invokeExact(this);} catch (Throwable $$robo$t) {throw Linkage.pass($$robo$t);}}

private static MethodHandle hasPreviousHandle() {
    Linkage $$robo$handle = Linkage.cells.get(8);if ($$robo$handle == null) {try{$$robo$handle=Linkage.keep(8,java.lang.invoke.MethodHandles.lookup().findSpecial(Lists$ReverseList$1.class,"$$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$hasPrevious",booleanNoArgType(),Lists$ReverseList$1.class),null);} catch (ReflectiveOperationException $$robo$e) {$$robo$handle=Linkage.keep(8,null,Linkage.failure($$robo$e));} catch (LinkageError $$robo$e) {$$robo$handle=Linkage.keep(8,null,$$robo$e);}};return (MethodHandle) $$robo$handle.get(); }

/**
 * Slots 9 and 10, with the receiver-only site type objectSelfType.
 */
@Override
@ParametricNullness
public Object next() {
    Linkage $$robo$cs = Linkage.cells.get(9);if ($$robo$cs == null) {Object s;try{s = Linkage.site(bootstrapHandle(),java.lang.invoke.MethodHandles.lookup(),"next",objectSelfType(),nextHandle(),0);$$robo$cs=Linkage.keep(9,s,null);} catch (LinkageError $$robo$e) {$$robo$cs=Linkage.keep(9,null,$$robo$e);}};try{return (Object)((CallSite)$$robo$cs.get()).getTarget().invokeExact(this);} catch (Throwable $$robo$t) {throw Linkage.pass($$robo$t);}}

/**
 * Also used as the site type for initializingSite.
 */
private static MethodType objectSelfType() {return methodType(Object.class,Lists$ReverseList$1.class);}

private static MethodHandle nextHandle() {
    Linkage $$robo$handle = Linkage.cells.get(10);if ($$robo$handle == null) {try{$$robo$handle=Linkage.keep(10,java.lang.invoke.MethodHandles.lookup().findSpecial(Lists$ReverseList$1.class,"$$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$next",objectNoArgType(),Lists$ReverseList$1.class),null);} catch (ReflectiveOperationException $$robo$e) {$$robo$handle=Linkage.keep(10,null,Linkage.failure($$robo$e));} catch (LinkageError $$robo$e) {$$robo$handle=Linkage.keep(10,null,$$robo$e);}};return (MethodHandle) $$robo$handle.get(); }

private static MethodType objectNoArgType() {return methodType(Object.class);}

/**
 * Slots 11 and 12, with an int return that must be cast exactly.
 */
@Override
public int nextIndex() {
    Linkage $$robo$cs = Linkage.cells.get(11);if ($$robo$cs == null) {Object s;try{s = Linkage.site(bootstrapHandle(),java.lang.invoke.MethodHandles.lookup(),"nextIndex",intSelfType(),nextIndexHandle(),0);$$robo$cs=Linkage.keep(11,s,null);} catch (LinkageError $$robo$e) {$$robo$cs=Linkage.keep(11,null,$$robo$e);}};try{return (int)((CallSite)$$robo$cs.get()).getTarget().invokeExact(this);} catch (Throwable $$robo$t) {throw Linkage.pass($$robo$t);}}

private static MethodType intSelfType() {return methodType(Integer.TYPE,Lists$ReverseList$1.class);}

private static MethodHandle nextIndexHandle() {
    Linkage $$robo$handle = Linkage.cells.get(12);if ($$robo$handle == null) {try{$$robo$handle=Linkage.keep(12,java.lang.invoke.MethodHandles.lookup().findSpecial(Lists$ReverseList$1.class,"$$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$nextIndex",intNoArgType(),Lists$ReverseList$1.class),null);} catch (ReflectiveOperationException $$robo$e) {$$robo$handle=Linkage.keep(12,null,Linkage.failure($$robo$e));} catch (LinkageError $$robo$e) {$$robo$handle=Linkage.keep(12,null,$$robo$e);}};return (MethodHandle) $$robo$handle.get(); }

private static MethodType intNoArgType() {return methodType(Integer.TYPE);}

/**
 * Slots 13 and 14, with the same types as next.
 */
@Override
@ParametricNullness
public Object previous() {
    Linkage $$robo$cs = Linkage.cells.get(13);if ($$robo$cs == null) {Object s;try{s = Linkage.site(bootstrapHandle(),java.lang.invoke.MethodHandles.lookup(),"previous",objectSelfType(),previousHandle(),0);$$robo$cs=Linkage.keep(13,s,null);} catch (LinkageError $$robo$e) {$$robo$cs=Linkage.keep(13,null,$$robo$e);}};try{return (Object)((CallSite)$$robo$cs.get()).getTarget().invokeExact(this);} catch (Throwable $$robo$t) {throw Linkage.pass($$robo$t);}}

private static MethodHandle previousHandle() {
    Linkage $$robo$handle = Linkage.cells.get(14);if ($$robo$handle == null) {try{$$robo$handle=Linkage.keep(14,java.lang.invoke.MethodHandles.lookup().findSpecial(Lists$ReverseList$1.class,"$$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$previous",objectNoArgType(),Lists$ReverseList$1.class),null);} catch (ReflectiveOperationException $$robo$e) {$$robo$handle=Linkage.keep(14,null,Linkage.failure($$robo$e));} catch (LinkageError $$robo$e) {$$robo$handle=Linkage.keep(14,null,$$robo$e);}};return (MethodHandle) $$robo$handle.get(); }

/**
 * Slots 15 and 16. The implementation itself calls the public nextIndex, so one call passes
 * through two sites.
 */
@Override
public int previousIndex() {
    Linkage $$robo$cs = Linkage.cells.get(15);if ($$robo$cs == null) {Object s;try{s = Linkage.site(bootstrapHandle(),java.lang.invoke.MethodHandles.lookup(),"previousIndex",intSelfType(),previousIndexHandle(),0);$$robo$cs=Linkage.keep(15,s,null);} catch (LinkageError $$robo$e) {$$robo$cs=Linkage.keep(15,null,$$robo$e);}};try{return (int)((CallSite)$$robo$cs.get()).getTarget().invokeExact(this);} catch (Throwable $$robo$t) {throw Linkage.pass($$robo$t);}}

private static MethodHandle previousIndexHandle() {
    Linkage $$robo$handle = Linkage.cells.get(16);if ($$robo$handle == null) {try{$$robo$handle=Linkage.keep(16,java.lang.invoke.MethodHandles.lookup().findSpecial(Lists$ReverseList$1.class,"$$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$previousIndex",intNoArgType(),Lists$ReverseList$1.class),null);} catch (ReflectiveOperationException $$robo$e) {$$robo$handle=Linkage.keep(16,null,Linkage.failure($$robo$e));} catch (LinkageError $$robo$e) {$$robo$handle=Linkage.keep(16,null,$$robo$e);}};return (MethodHandle) $$robo$handle.get(); }

/**
 * Slots 17 and 18, with a receiver-only void site type.
 */
@Override
public void remove() {
    Linkage $$robo$cs = Linkage.cells.get(17);if ($$robo$cs == null) {Object s;try{s = Linkage.site(bootstrapHandle(),java.lang.invoke.MethodHandles.lookup(),"remove",voidSelfType(),removeHandle(),0);$$robo$cs=Linkage.keep(17,s,null);} catch (LinkageError $$robo$e) {$$robo$cs=Linkage.keep(17,null,$$robo$e);}};try{((CallSite)$$robo$cs.get()).getTarget().invokeExact(this);} catch (Throwable $$robo$t) {throw Linkage.pass($$robo$t);}}

private static MethodType voidSelfType() {return methodType(Void.TYPE,Lists$ReverseList$1.class);}

private static MethodHandle removeHandle() {
    Linkage $$robo$handle = Linkage.cells.get(18);if ($$robo$handle == null) {try{$$robo$handle=Linkage.keep(18,java.lang.invoke.MethodHandles.lookup().findSpecial(Lists$ReverseList$1.class,"$$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$remove",voidNoArgType(),Lists$ReverseList$1.class),null);} catch (ReflectiveOperationException $$robo$e) {$$robo$handle=Linkage.keep(18,null,Linkage.failure($$robo$e));} catch (LinkageError $$robo$e) {$$robo$handle=Linkage.keep(18,null,$$robo$e);}};return (MethodHandle) $$robo$handle.get(); }

private static MethodType voidNoArgType() {return methodType(Void.TYPE);}

/**
 * Slots 19 and 20, sharing add's site type and voidObjectType.
 */
@Override
public void set(Object e) {
    Linkage $$robo$cs = Linkage.cells.get(19);if ($$robo$cs == null) {Object s;try{s = Linkage.site(bootstrapHandle(),java.lang.invoke.MethodHandles.lookup(),"set",voidSelfObjectType(),setHandle(),0);$$robo$cs=Linkage.keep(19,s,null);} catch (LinkageError $$robo$e) {$$robo$cs=Linkage.keep(19,null,$$robo$e);}};try{((CallSite)$$robo$cs.get()).getTarget().invokeExact(this,e);} catch (Throwable $$robo$t) {throw Linkage.pass($$robo$t);}}

private static MethodHandle setHandle() {
    Linkage $$robo$handle = Linkage.cells.get(20);if ($$robo$handle == null) {try{$$robo$handle=Linkage.keep(20,java.lang.invoke.MethodHandles.lookup().findSpecial(Lists$ReverseList$1.class,"$$robo$$android_media_internal_guava_common_collect_Lists_ReverseList_1$set",voidObjectType(),Lists$ReverseList$1.class),null);} catch (ReflectiveOperationException $$robo$e) {$$robo$handle=Linkage.keep(20,null,Linkage.failure($$robo$e));} catch (LinkageError $$robo$e) {$$robo$handle=Linkage.keep(20,null,$$robo$e);}};return (MethodHandle) $$robo$handle.get(); }

/**
 * Uses slot 21. It bootstraps with only lookup, name and type, with no target handle, and the site
 * returns the Object stored as __robo_data__.
 */
private static Object initializingSite(Lists$ReverseList$1 instance) {
    Linkage $$robo$cs = Linkage.cells.get(21);if ($$robo$cs == null) {Object s;try{s = Linkage.site(bootstrapInitHandle(),java.lang.invoke.MethodHandles.lookup(),"initializing",objectSelfType());$$robo$cs=Linkage.keep(21,s,null);} catch (LinkageError $$robo$e) {$$robo$cs=Linkage.keep(21,null,$$robo$e);}};try{return (Object)((CallSite)$$robo$cs.get()).getTarget().invokeExact(instance);} catch (Throwable $$robo$t) {throw Linkage.pass($$robo$t);}}

/**
 * Uses slot 22 for the static handle to InvokeDynamicSupport.bootstrapInit.
 */
private static MethodHandle bootstrapInitHandle() {
    Linkage $$robo$handle = Linkage.cells.get(22);if ($$robo$handle == null) {try{$$robo$handle=Linkage.keep(22,java.lang.invoke.MethodHandles.lookup().findStatic(InvokeDynamicSupport.class,"bootstrapInit",bootstrapInitType()),null);} catch (ReflectiveOperationException $$robo$e) {$$robo$handle=Linkage.keep(22,null,Linkage.failure($$robo$e));} catch (LinkageError $$robo$e) {$$robo$handle=Linkage.keep(22,null,$$robo$e);}};return (MethodHandle) $$robo$handle.get(); }

/**
 * Three parameters, matching the three arguments initializingSite passes.
 */
private static MethodType bootstrapInitType() {return methodType(CallSite.class,MethodHandles.Lookup.class,String.class,MethodType.class);}

// Per-slot cache of linked call sites and method handles, or of the error raised while linking them.
private static final class Linkage {
    /**
     * Has 23 slots, indices 0 to 22, each owned by one helper above.
     */
    private final static AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(23);

    /**
     * Set to the linked call site or method handle when linking succeeded; otherwise null.
     */
    private final Object value;
    /**
     * Non-null when linking failed. keep is always called with either a value or an error, never
     * both.
     */
    private final LinkageError error;

    Linkage(Object value, LinkageError error) { this.value = value; this.error = error; }

    /**
     * compareAndSet installs only into an empty slot, and the slot's current content is returned.
     * So the first stored outcome wins, even a stored error, and later results are discarded.
     */
    static Linkage keep(int index, Object value, LinkageError error) {
        cells.compareAndSet(index, null, new Linkage(value, error));
        return cells.get(index);
    }

    /**
     * Rethrows the stored error on every call instead of retrying the link.
     */
    Object get() {
        if (error != null) {
            throw error;
        }
        return value;
    }

    /**
     * Runs the bootstrap with the given arguments. The result must be a CallSite whose target type
     * equals arguments[2], the requested site type. For hasNext, that means exactly
     * (Lists$ReverseList$1)boolean. Errors pass through unchanged; any other Throwable is wrapped
     * in BootstrapMethodError.
     */
    static Object site(MethodHandle bootstrap, Object... arguments) {
        try {
            Object out = bootstrap.invokeWithArguments(arguments);
            if (!(out instanceof CallSite)) throw new ClassCastException();
            if (!((CallSite)out).getTarget().type().equals(arguments[2])) throw new WrongMethodTypeException();
            return out;
        } catch (Error e) {
            throw e;
        } catch (Throwable t) {
            throw new BootstrapMethodError(t);
        }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
        try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) throw new BootstrapMethodError();
            return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
        } catch (Error e) {
            throw e;
        } catch (Throwable t) {
            throw new BootstrapMethodError(t);
        }
    }

    /**
     * Maps reflective exceptions onto LinkageErrors so they can be stored and replayed. A cause
     * that is already a LinkageError is returned as it is.
     */
    static LinkageError failure(ReflectiveOperationException e) {
        if (e.getCause() instanceof LinkageError) {
            return (LinkageError) e.getCause();
        }
        // IncompatibleClassChangeError is the default. The checks below replace it for the three
        // specific exception types.
        LinkageError error = new IncompatibleClassChangeError(e.getMessage());
        if (e instanceof IllegalAccessException) error = new IllegalAccessError(e.getMessage());
        if (e instanceof NoSuchMethodException) error = new NoSuchMethodError(e.getMessage());
        if (e instanceof NoSuchFieldException) error = new NoSuchFieldError(e.getMessage());
        // The cause is the original exception's cause when present, else the exception itself.
        error.initCause(e.getCause() == null ? e : e.getCause());
        return error;
    }

    /**
     * The unchecked cast to the erased type T lets checked throwables from invokeExact escape
     * without wrapping. It never returns; the RuntimeException return type lets callers write
     * throw pass(t).
     */
    static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
        throw (T) e;
    }
}

}

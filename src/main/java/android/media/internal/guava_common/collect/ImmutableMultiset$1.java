/*
 * Iterates over a multiset's elements by walking an iterator of Multiset.Entry values and
 * returning each entry's element once per unit of its count. The public hasNext, next and
 * constructor do not hold the logic themselves. Each one goes through a call site that
 * Robolectric's InvokeDynamicSupport bootstrap builds, and that site targets the matching private
 * $$robo$$ method. Call sites, method handles and any linkage errors are created on first use and
 * cached in the nine slots of Linkage.cells, so that every later call reuses the same outcome.
 */
package android.media.internal.guava_common.collect;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceArray;

import javax.annotation.CheckForNull;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ImmutableMultiset$1 extends UnmodifiableIterator implements ShadowedObject {
    
    /**
     * The element of the current entry, repeated until remaining reaches zero; it stays null until
     * the first call to next.
     */
    @CheckForNull
    Object element;

    
    /**
     * How many more copies of element next may return before it must pull the next entry.
     */
    int remaining;

    private void $$robo$$android_media_internal_guava_common_collect_ImmutableMultiset_1$__constructor__(ImmutableMultiset multiset, Iterator iterator) {
    }


    /**
     * Reports more elements while the current entry still has copies left, or while another entry
     * is waiting; for entries (a,2),(b,1) this stays true through three calls to next.
     */
    private final boolean $$robo$$android_media_internal_guava_common_collect_ImmutableMultiset_1$hasNext() {
        return remaining > 0 || entryIterator.hasNext();
    }

    private final Object $$robo$$android_media_internal_guava_common_collect_ImmutableMultiset_1$next() {
        // Moves to a new entry only once the current one is used up, so entries (a,2),(b,1) yield
        // a, a, b; on an exhausted entry iterator, entryIterator.next throws.
        if (remaining <= 0) {
            Multiset.Entry entry = (Multiset.Entry) entryIterator.next();
            element = entry.getElement();
            remaining = entry.getCount();
        }
        remaining--;
        // Throws NullPointerException if element is still null, which happens when an entry
        // reports a null element.
        return Objects.requireNonNull(element);
    }


    /**
     * __robo_data__ holds the object returned by the init call site and is set once per instance
     * by $$robo$init.
     */
    public transient java.lang.Object __robo_data__;ImmutableMultiset multiset;
java.util.Iterator entryIterator;

private void __constructor__(final ImmutableMultiset multiset, final java.util.Iterator entryIterator) { $$robo$$android_media_internal_guava_common_collect_ImmutableMultiset_1$__constructor__(multiset, entryIterator); }
/**
 * Stores both fields before super() runs, then sets up the Robolectric data, and finally runs the
 * empty constructor body through call site slot 0.
 */
ImmutableMultiset$1(ImmutableMultiset multiset, java.util.Iterator entryIterator) {
  this.multiset = multiset;
  this.entryIterator = entryIterator;
  super();
  $$robo$init();
  constructorSite(this, multiset, entryIterator);
}
/**
 * The no-argument form leaves multiset and entryIterator null, so hasNext would throw until
 * entryIterator is set.
 */
public  ImmutableMultiset$1() {$$robo$init();}
private static void constructorSite(ImmutableMultiset$1 receiver, ImmutableMultiset multiset, java.util.Iterator entryIterator) {
// Slot 0 caches the constructor call site; on the first call it is bootstrapped with the
// "__constructor__" name and the handle from constructorHandle.
Linkage linked = Linkage.cells.get(0);
if (linked == null) {
 try{
  linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
 } catch(LinkageError error) {
  linked = Linkage.keep(0 , null, error);
 }
}
// A stored LinkageError is rethrown by linked.get(), and any Throwable from the target passes
// through Linkage.pass unchanged.
try{
 (( CallSite )linked.get()).getTarget().invokeExact(receiver,multiset, entryIterator);
} catch (Throwable impossible) { throw Linkage.pass(impossible); }
}
  private static MethodHandle bootstrapHandle(){
    // Slot 1 caches the handle to InvokeDynamicSupport.bootstrap, which the constructor and the
    // hasNext and next sites all share.
    Linkage linked = Linkage.cells.get(1);
    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                1,
                MethodHandles.lookup()
                    .findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                null);
      } catch (ReflectiveOperationException e) {
        // A failed reflective lookup is turned into a LinkageError and cached, so later calls
        // throw that same error instead of retrying.
        linked = Linkage.keep(1, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linked = Linkage.keep(1, null, e);
      }
    }
    return (MethodHandle) linked.get();
  }
  private static MethodType bootstrapType(){
      // The shape of a bootstrap method: lookup, name, site type, target handle and an int flag,
      // returning a CallSite.
      Class<?>[] arguments = {MethodHandles.Lookup.class,String.class,MethodType.class,MethodHandle.class,int.class};
      Class<?> returnType = CallSite.class;
      return MethodType.methodType(returnType, arguments);
    }
    private static MethodType constructorSiteType() {
      Class<?>[] arguments = {ImmutableMultiset$1.class,ImmutableMultiset.class,java.util.Iterator.class};
      Class<?> returnType = void.class;
      return MethodType.methodType(returnType, arguments);
    }
    private static MethodHandle constructorHandle() {
    // Slot 2 holds a findSpecial handle to the private constructor body, so it is invoked without
    // virtual dispatch on this class.
    Linkage linked = Linkage.cells.get(2);
    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                2,
                MethodHandles.lookup()
                    .findSpecial(
                        ImmutableMultiset$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_ImmutableMultiset_1$__constructor__",
                        constructorTargetType(),
                        ImmutableMultiset$1.class),
                null);
      } catch (ReflectiveOperationException e) {
        linked = Linkage.keep(2, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linked = Linkage.keep(2, null, e);
      }
    }
    return (MethodHandle) linked.get();
  }
  private static MethodType constructorTargetType() {
    Class<?>[] arguments = {ImmutableMultiset.class, java.util.Iterator.class};
    Class<?> returnType = void.class;
    return MethodType.methodType(returnType, arguments);
  }@Override
  public java.lang.Object $$robo$getData(){ return __robo_data__; }
  @Override
  public boolean hasNext(){ return hasNextSite(this); }private static boolean hasNextSite(ImmutableMultiset$1 receiver) {
// Slot 3 caches the hasNext call site, whose type takes the receiver explicitly and returns
// boolean.
Linkage linked = Linkage.cells.get(3);
if (linked == null) {
 try{
  linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "hasNext", hasNextSiteType(), hasNextHandle(), 0), null);
 } catch(LinkageError error) {
  linked = Linkage.keep(3 , null, error);
 }
}
try{
 return( boolean )(( CallSite )linked.get()).getTarget().invokeExact(receiver);
} catch (Throwable impossible) { throw Linkage.pass(impossible); }
}
    private static MethodType hasNextSiteType() {
      Class<?>[] arguments = {ImmutableMultiset$1.class};
      Class<?> returnType = boolean.class;
      return MethodType.methodType(returnType, arguments);
    }
    private static MethodHandle hasNextHandle() {
    // Slot 4 holds the direct handle to the private hasNext logic; its type has no receiver
    // because findSpecial adds it.
    Linkage linked = Linkage.cells.get(4);
    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                4,
                MethodHandles.lookup()
                    .findSpecial(
                        ImmutableMultiset$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_ImmutableMultiset_1$hasNext",
                        hasNextTargetType(),
                        ImmutableMultiset$1.class),
                null);
      } catch (ReflectiveOperationException e) {
        linked = Linkage.keep(4, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linked = Linkage.keep(4, null, e);
      }
    }
    return (MethodHandle) linked.get();
  }
  private static MethodType hasNextTargetType() {
    Class<?>[] arguments = {};
    Class<?> returnType = boolean.class;
    return MethodType.methodType(returnType, arguments);
  }
  @Override
  public java.lang.Object next(){ return nextSite(this); }private static java.lang.Object nextSite(ImmutableMultiset$1 receiver) {
// Slot 5 caches the next call site, which reuses objectSiteType since it also maps a receiver to
// Object.
Linkage linked = Linkage.cells.get(5);
if (linked == null) {
 try{
  linked = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "next", objectSiteType(), nextHandle(), 0), null);
 } catch(LinkageError error) {
  linked = Linkage.keep(5 , null, error);
 }
}
try{
 return( java.lang.Object )(( CallSite )linked.get()).getTarget().invokeExact(receiver);
} catch (Throwable impossible) { throw Linkage.pass(impossible); }
}
    private static MethodType objectSiteType() {
      Class<?>[] arguments = {ImmutableMultiset$1.class};
      Class<?> returnType = Object.class;
      return MethodType.methodType(returnType, arguments);
    }
    private static MethodHandle nextHandle() {
    // Slot 6 holds the direct handle to the private next logic.
    Linkage linked = Linkage.cells.get(6);
    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                6,
                MethodHandles.lookup()
                    .findSpecial(
                        ImmutableMultiset$1.class,
                        "$$robo$$android_media_internal_guava_common_collect_ImmutableMultiset_1$next",
                        nextTargetType(),
                        ImmutableMultiset$1.class),
                null);
      } catch (ReflectiveOperationException e) {
        linked = Linkage.keep(6, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linked = Linkage.keep(6, null, e);
      }
    }
    return (MethodHandle) linked.get();
  }
  private static MethodType nextTargetType() {
    Class<?>[] arguments = {};
    Class<?> returnType = Object.class;
    return MethodType.methodType(returnType, arguments);
  }
  @Override
  protected void $$robo$init(){
    // Only the first call fills __robo_data__, so the constructor chain does not reinitialize it.
    if (__robo_data__ == null) { 
      __robo_data__ = initSite(this);
    }
  }private static java.lang.Object initSite(ImmutableMultiset$1 receiver) {
// Slot 7 caches the init site, built by bootstrapInit with only lookup, name and type, so no
// target handle is passed.
Linkage linked = Linkage.cells.get(7);
if (linked == null) {
 try{
  linked = Linkage.keep(7, Linkage.site(initHandle(), MethodHandles.lookup(), "initializing", objectSiteType()), null);
 } catch(LinkageError error) {
  linked = Linkage.keep(7 , null, error);
 }
}
try{
 return( java.lang.Object )(( CallSite )linked.get()).getTarget().invokeExact(receiver);
} catch (Throwable impossible) { throw Linkage.pass(impossible); }
}
  private static MethodHandle initHandle(){
    // Slot 8 holds the handle to InvokeDynamicSupport.bootstrapInit.
    Linkage linked = Linkage.cells.get(8);
    if (linked == null) {
      try {
        linked =
            Linkage.keep(
                8,
                MethodHandles.lookup()
                    .findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()),
                null);
      } catch (ReflectiveOperationException e) {
        linked = Linkage.keep(8, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linked = Linkage.keep(8, null, e);
      }
    }
    return (MethodHandle) linked.get();
  }
  private static MethodType initBootstrapType(){
      Class<?>[] arguments = {MethodHandles.Lookup.class,String.class,MethodType.class};
      Class<?> returnType = CallSite.class;
      return MethodType.methodType(returnType, arguments);
    }

private static final class Linkage{
  /**
   * One slot per cached linkage, indices 0 through 8, as listed in the methods above.
   */
  static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
 static Linkage keep(int cell, Object value, LinkageError error){
  // compareAndSet lets only the first result into a slot; if two threads race, both return
  // whichever Linkage was stored first.
  cells.compareAndSet(cell,null,new Linkage(value,error));
  return cells.get(cell);
 }
   final Object value;
   final LinkageError error;

   Linkage(Object value, LinkageError error) {
     this.value = value;
     this.error = error;
   }

  /**
   * Rethrows a cached linkage failure on every use, or returns the cached handle or call site.
   */
  Object get() {
    if (error != null) {
      throw error;
    }
    return value;
  }

  static Object site(MethodHandle bootstrap, Object... arguments){
    try {
      Object made = bootstrap.invokeWithArguments(arguments);
      if (!(made instanceof CallSite)) {
        throw new ClassCastException();
      }
      // arguments[2] is the requested MethodType, so a bootstrap that returns a site of any other
      // shape is rejected.
      if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
        throw new WrongMethodTypeException();
      }
      return made;
    } catch (Error impossible) {
      throw impossible;
    } catch (Throwable fault) {
      throw new BootstrapMethodError(fault);
    }
  }

  static Object constant(MethodHandle bootstrap, Object... arguments){
    try {
      if (bootstrap.type().parameterCount() < 2
          || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
        throw new BootstrapMethodError();
      }
      return MethodHandles.identity((Class<?>) arguments[2])
          .invoke(bootstrap.invokeWithArguments(arguments));
    } catch (Error impossible) {
      throw impossible;
    } catch (Throwable fault) {
      throw new BootstrapMethodError(fault);
    }
  }

  static LinkageError failure(ReflectiveOperationException e){
      // A LinkageError already in the cause is returned as is; otherwise the exception type picks
      // the error, such as NoSuchMethodException becoming NoSuchMethodError, and
      // IncompatibleClassChangeError covers the rest.
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError) e.getCause();
      }
      LinkageError result =
          new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) {
        result = new IllegalAccessError(e.getMessage());
      }
      if (e instanceof NoSuchMethodException) {
        result = new NoSuchMethodError(e.getMessage());
      }
      if (e instanceof NoSuchFieldException) {
        result = new NoSuchFieldError(e.getMessage());
      }
      result.initCause(e.getCause() == null ? e : e.getCause());
      return result;
}

  /**
   * Rethrows any Throwable without a checked-exception declaration, because the cast to T is
   * unchecked; the RuntimeException return type lets callers write throw Linkage.pass(x).
   */
  static <T extends Throwable> RuntimeException pass(Throwable impossible) throws T {
    throw (T) impossible;
  }
}}

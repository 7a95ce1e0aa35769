/*
 * Splits a character sequence wherever a one-character separator is found by the matcher held in
 * the enclosing Splitter$1, as a SplittingIterator subclass. The constructor, separatorStart and
 * separatorEnd each forward to a static helper. On first use, that helper links a CallSite through
 * Robolectric's InvokeDynamicSupport.bootstrap, stores it in a shared Linkage cell, and invokes
 * its target; the private $$robo$$ method with the real body is passed as the target handle. The
 * constructor calls $$robo$init before the linked constructor, so __robo_data__ is filled from
 * bootstrapInit first. The nine cells are static and shared by every instance.
 */
package android.media.internal.guava_common.base;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * The $$robo$$ constructor body is empty, so the linked constructor call adds no state of its own.
 * outer gives the separator methods access to the enclosing matcher. __robo_data__ holds the
 * object returned by bootstrapInit for this instance and is marked transient.
 */
public class Splitter$1$1 extends Splitter.SplittingIterator implements ShadowedObject {public transient Object __robo_data__;Splitter$1 outer;private void $$robo$$android_media_internal_guava_common_base_Splitter_1_1$__constructor__(Splitter$1 outer,Splitter splitter,CharSequence toSplit){}private final int $$robo$$android_media_internal_guava_common_base_Splitter_1_1$separatorStart(int start){
      // Searches with the matcher's indexIn from start onward and returns its result unchanged, so
      // a not-found result goes straight back to the iterator.
      return outer.val$separatorMatcher.indexIn(toSplit, start);
    }
private final int $$robo$$android_media_internal_guava_common_base_Splitter_1_1$separatorEnd(int separatorPosition){
      // Each match here is exactly one character wide, so the next piece starts right after it: a
      // separator at 4 gives 5.
      return separatorPosition + 1;
    }
private void __constructor__(Splitter$1 outer,Splitter splitter,CharSequence toSplit){$$robo$$android_media_internal_guava_common_base_Splitter_1_1$__constructor__(outer,splitter,toSplit);}

/**
 * outer is stored before any linked call runs. $$robo$init fills __robo_data__ before construct
 * links and invokes the constructor call site.
 */
Splitter$1$1(Splitter$1 outer,Splitter splitter,CharSequence toSplit){ this.outer=outer;super(splitter, toSplit);$$robo$init();construct(this,outer,splitter,toSplit);}@Override
int separatorStart(int start){
      // Routed through call site cell 3 instead of the private body, so whatever target the
      // bootstrap binds decides the position.
      return callSeparatorStart(this,start);
    }
@Override
int separatorEnd(int separatorPosition){
      return callSeparatorEnd(this,separatorPosition);
    }
 /**
  * This path only sets up the instance data and leaves outer null.
  */
 public Splitter$1$1(){$$robo$init();}@Override
protected void $$robo$init(){
      // The null check keeps the data that already exists, so repeated calls leave __robo_data__
      // unchanged.
      if (__robo_data__ == null) {__robo_data__ = initialize(this);}
    }@Override
public Object $$robo$getData(){
      return __robo_data__;
    }/** Links the call site through Robolectric's bootstrap once, caches it, and invokes its target. */
private static void construct(Splitter$1$1 that,Splitter$1 outer,Splitter splitter,CharSequence toSplit){ Linkage<?> linkage = Linkage.cells.get(0);
    if (linkage == null) {
      try {
        // The bootstrap receives the five arguments bootstrapType declares: lookup, name, call
        // type, the handle to the private body, and a trailing 0.
        linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError e) {
        // A linking error is stored in the cell, so later calls rethrow the same error without
        // trying to link again.
        linkage = Linkage.keep(0, null, e);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(that, outer, splitter, toSplit);
    } catch (Throwable t) {
      // pass rethrows any Throwable unchecked, so exceptions from the target escape without
      // wrapping.
      throw Linkage.pass(t);
    }}private static MethodHandle bootstrapHandle(){Linkage<?> linkage = Linkage.cells.get(1);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                1,
                MethodHandles.lookup()
                    .findStatic(
                        InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                null);
      } catch (ReflectiveOperationException e) {
        // failure turns the reflective exception into a LinkageError subclass, so every cell holds
        // either a value or an error.
        linkage = Linkage.keep(1, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(1, null, e);
      }
    }
    // bootstrapType is (Lookup, String, MethodType, MethodHandle, int)CallSite.
    return (MethodHandle) linkage.get();}private static MethodType bootstrapType(){{ Class<?>[] classes = new Class[5];classes[0]=MethodHandles.Lookup.class;classes[1]=String.class;classes[2]=MethodType.class;classes[3]=MethodHandle.class;classes[4]=int.class;return MethodType.methodType(CallSite.class,classes);}}private static MethodType constructorType(){{ Class<?>[] classes = new Class[4];classes[0]=Splitter$1$1.class;classes[1]=Splitter$1.class;classes[2]=Splitter.class;classes[3]=CharSequence.class;return MethodType.methodType(void.class,classes);}}private static MethodHandle constructorHandle(){Linkage<?> linkage = Linkage.cells.get(2);
    if (linkage == null) {
      try {
        // findSpecial with this class as the caller reaches the private method directly, with no
        // virtual dispatch.
        linkage =
            Linkage.keep(
                2,
                MethodHandles.lookup()
                    .findSpecial(
                        Splitter$1$1.class,
                        "$$robo$$android_media_internal_guava_common_base_Splitter_1_1$__constructor__",
                        constructorTargetType(),
                        Splitter$1$1.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(2, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(2, null, e);
      }
    }
    // constructorTargetType leaves out the receiver, and findSpecial prepends Splitter$1$1. The
    // handle therefore has the four-argument constructorType that site compares against.
    return (MethodHandle) linkage.get();}private static MethodType constructorTargetType(){{ Class<?>[] classes = new Class[3];classes[0]=Splitter$1.class;classes[1]=Splitter.class;classes[2]=CharSequence.class;return MethodType.methodType(void.class,classes);}}private static int callSeparatorStart(Splitter$1$1 that,int position){ Linkage<?> linkage = Linkage.cells.get(3);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "separatorStart", separatorType(), separatorStartHandle(), 0), null);
      } catch (LinkageError e) {
        linkage = Linkage.keep(3, null, e);
      }
    }
    try {
      // intType is (int)int; with the receiver added it becomes separatorType, (Splitter$1$1,
      // int)int, which matches this invokeExact.
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(that, position);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }}private static MethodType separatorType(){{ Class<?>[] classes = new Class[2];classes[0]=Splitter$1$1.class;classes[1]=int.class;return MethodType.methodType(int.class,classes);}}private static MethodHandle separatorStartHandle(){Linkage<?> linkage = Linkage.cells.get(4);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                4,
                MethodHandles.lookup()
                    .findSpecial(
                        Splitter$1$1.class,
                        "$$robo$$android_media_internal_guava_common_base_Splitter_1_1$separatorStart",
                        intType(),
                        Splitter$1$1.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(4, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(4, null, e);
      }
    }
    return (MethodHandle) linkage.get();}private static MethodType intType(){{ Class<?>[] classes = new Class[1];classes[0]=int.class;return MethodType.methodType(int.class,classes);}}private static int callSeparatorEnd(Splitter$1$1 that,int position){ Linkage<?> linkage = Linkage.cells.get(5);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "separatorEnd", separatorType(), separatorEndHandle(), 0), null);
      } catch (LinkageError e) {
        linkage = Linkage.keep(5, null, e);
      }
    }
    try {
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(that, position);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }}private static MethodHandle separatorEndHandle(){Linkage<?> linkage = Linkage.cells.get(6);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                6,
                MethodHandles.lookup()
                    .findSpecial(
                        Splitter$1$1.class,
                        "$$robo$$android_media_internal_guava_common_base_Splitter_1_1$separatorEnd",
                        intType(),
                        Splitter$1$1.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(6, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(6, null, e);
      }
    }
    // Uses bootstrapInit with only lookup, name and type (no target handle), caching the call site
    // in cell 7.
    return (MethodHandle) linkage.get();}private static Object initialize(Splitter$1$1 that){ Linkage<?> linkage = Linkage.cells.get(7);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(7, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initType()), null);
      } catch (LinkageError e) {
        linkage = Linkage.keep(7, null, e);
      }
    }
    try {
      return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(that);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }}private static MethodHandle bootstrapInitHandle(){Linkage<?> linkage = Linkage.cells.get(8);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                8,
                MethodHandles.lookup()
                    .findStatic(
                        InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(8, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(8, null, e);
      }
    }
    return (MethodHandle) linkage.get();}private static MethodType bootstrapInitType(){{ Class<?>[] classes = new Class[3];classes[0]=MethodHandles.Lookup.class;classes[1]=String.class;classes[2]=MethodType.class;return MethodType.methodType(CallSite.class,classes);}}private static MethodType initType(){{ Class<?>[] classes = new Class[1];classes[0]=Splitter$1$1.class;return MethodType.methodType(Object.class,classes);}}/** Caches each linked call site or method handle, or the error raised while linking it. */
  private static final class Linkage<T> {
    /**
     * Nine cells for indices 0 to 8 as used above; keep sets each one at most once.
     */
    static final AtomicReferenceArray<Linkage<?>> cells = new AtomicReferenceArray<>(9);

    final T value;
    final LinkageError error;

    Linkage(T value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    @SuppressWarnings("unchecked")
    static <T> Linkage<T> keep(int index, T value, LinkageError error) {
      // If two threads link at the same time, only the first entry is stored, and both return that
      // entry. Every caller therefore sees the same call site or the same error.
      cells.compareAndSet(index, null, new Linkage(value, error));
      return (Linkage<T>) cells.get(index);
    }

    T get() {
      if (error != null) {
        throw error;
      }
      return value;
    }

    static Object site(MethodHandle bootstrap, Object... args) {
      try {
        Object callSite = bootstrap.invokeWithArguments(args);
        if (!(callSite instanceof CallSite)) {
          throw new ClassCastException();
        }
        // args[2] is the caller's MethodType. A mismatch is rejected here, at link time, instead
        // of failing later in invokeExact.
        if (!((CallSite) callSite).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return callSite;
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        // Non-error throwables are wrapped in BootstrapMethodError, which is a LinkageError, so
        // the callers' catch blocks can store them in a cell.
        throw new BootstrapMethodError(e);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... args) {
      try {
        if (bootstrap.type().parameterCount() < 2
            || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
          throw new BootstrapMethodError();
        }
        return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        throw new BootstrapMethodError(e);
      }
    }

    static LinkageError failure(ReflectiveOperationException e) {
      // A cause that is already a LinkageError is returned as is.
      if (e.getCause() instanceof LinkageError) {
        return (LinkageError) e.getCause();
      }
      // IncompatibleClassChangeError is the default, and the checks below replace it. For example,
      // a NoSuchMethodException becomes a NoSuchMethodError.
      LinkageError f = new IncompatibleClassChangeError(e.getMessage());
      if (e instanceof IllegalAccessException) {
        f = new IllegalAccessError(e.getMessage());
      }
      if (e instanceof NoSuchMethodException) {
        f = new NoSuchMethodError(e.getMessage());
      }
      if (e instanceof NoSuchFieldException) {
        f = new NoSuchFieldError(e.getMessage());
      }
      f.initCause(e.getCause() == null ? e : e.getCause());
      return f;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
      throw (T) x;
    }
  }
}

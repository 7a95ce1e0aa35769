/*
 * Splits a character sequence at every occurrence of the separator string held in the enclosing
 * Splitter$2, as a SplittingIterator subclass. The separator search is a plain scan of every
 * position, comparing characters one by one. The constructor, separatorStart and separatorEnd each
 * forward to a static helper that links a CallSite through Robolectric's
 * InvokeDynamicSupport.bootstrap on first use, caches it in a shared Linkage cell and invokes it;
 * the private $$robo$$ method with the real body is given as the target handle. Instance data
 * comes from bootstrapInit through $$robo$init, which the constructor calls before the linked
 * constructor.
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
 * outer supplies the separator string. The $$robo$$ constructor body is empty, so the linked
 * constructor call adds no state. __robo_data__ keeps the object bootstrapInit returned for this
 * instance.
 */
public class Splitter$2$1 extends Splitter.SplittingIterator implements ShadowedObject {public transient Object __robo_data__;Splitter$2 outer;private void $$robo$$android_media_internal_guava_common_base_Splitter_2_1$__constructor__(Splitter$2 outer,Splitter splitter,CharSequence toSplit){}private final int $$robo$$android_media_internal_guava_common_base_Splitter_2_1$separatorStart(int start){
            int separatorLength = outer.val$separator.length();

            positions:
            for (int p = start, last = toSplit.length() - separatorLength; p <= last; p++) {
              for (int i = 0; i < separatorLength; i++) {
                if (toSplit.charAt(i + p) != outer.val$separator.charAt(i)) {
                  // On the first mismatched character, the labelled continue moves on to the next
                  // start position.
                  continue positions;
                }
              }
              // Reached only when every separator character matched. In the "a, b" example, p = 0
              // fails on 'a' and p = 1 matches, so 1 is returned.
              return p;
            }
            // -1 signals that there is no separator at or after start.
            return -1;
          }
private final int $$robo$$android_media_internal_guava_common_base_Splitter_2_1$separatorEnd(int separatorPosition){
            // The separator has multiple characters, so the next piece starts after all of them: a
            // match at 1 with ", " gives 3.
            return separatorPosition + outer.val$separator.length();
          }
private void __constructor__(Splitter$2 outer,Splitter splitter,CharSequence toSplit){$$robo$$android_media_internal_guava_common_base_Splitter_2_1$__constructor__(outer,splitter,toSplit);}

/**
 * outer is assigned before any linked call runs. $$robo$init fills __robo_data__ before construct
 * runs the constructor call site.
 */
Splitter$2$1(Splitter$2 outer,Splitter splitter,CharSequence toSplit){ this.outer=outer;super(splitter, toSplit);$$robo$init();construct(this,outer,splitter,toSplit);}@Override
public int separatorStart(int start){
            // Goes through call site cell 3, so the bound target decides the result rather than
            // the private body alone.
            return callSeparatorStart(this,start);
          }
@Override
public int separatorEnd(int separatorPosition){
            return callSeparatorEnd(this,separatorPosition);
          }
 /**
  * This constructor only sets up the instance data and leaves outer null.
  */
 public Splitter$2$1(){$$robo$init();}@Override
protected void $$robo$init(){
      // Data is created only while the field is still null, so a second call leaves it unchanged.
      if (__robo_data__ == null) {__robo_data__ = initialize(this);}
    }@Override
public Object $$robo$getData(){
      return __robo_data__;
    }/** Links the call site through Robolectric's bootstrap once, caches it, and invokes its target. */
private static void construct(Splitter$2$1 that,Splitter$2 outer,Splitter splitter,CharSequence toSplit){ Linkage<?> linkage = Linkage.cells.get(0);
    if (linkage == null) {
      try {
        // Passes lookup, name, call type, the private constructor handle and a trailing 0,
        // matching the five parameters of bootstrapType.
        linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorHandle(), 0), null);
      } catch (LinkageError e) {
        // The error is kept in cell 0, so later constructions rethrow it instead of linking again.
        linkage = Linkage.keep(0, null, e);
      }
    }
    try {
      ((CallSite) linkage.get()).getTarget().invokeExact(that, outer, splitter, toSplit);
    } catch (Throwable t) {
      // pass rethrows whatever the target threw, checked or not, without wrapping it.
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
        // A reflective lookup failure is stored as the matching LinkageError subclass.
        linkage = Linkage.keep(1, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(1, null, e);
      }
    }
    // bootstrapType is (Lookup, String, MethodType, MethodHandle, int)CallSite.
    return (MethodHandle) linkage.get();}private static MethodType bootstrapType(){{ Class<?>[] classes = new Class[5];classes[0]=MethodHandles.Lookup.class;classes[1]=String.class;classes[2]=MethodType.class;classes[3]=MethodHandle.class;classes[4]=int.class;return MethodType.methodType(CallSite.class,classes);}}private static MethodType constructorType(){{ Class<?>[] classes = new Class[4];classes[0]=Splitter$2$1.class;classes[1]=Splitter$2.class;classes[2]=Splitter.class;classes[3]=CharSequence.class;return MethodType.methodType(void.class,classes);}}private static MethodHandle constructorHandle(){Linkage<?> linkage = Linkage.cells.get(2);
    if (linkage == null) {
      try {
        // findSpecial with Splitter$2$1 as the caller binds the private method exactly, without
        // virtual dispatch.
        linkage =
            Linkage.keep(
                2,
                MethodHandles.lookup()
                    .findSpecial(
                        Splitter$2$1.class,
                        "$$robo$$android_media_internal_guava_common_base_Splitter_2_1$__constructor__",
                        constructorTargetType(),
                        Splitter$2$1.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(2, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(2, null, e);
      }
    }
    // findSpecial adds the receiver to constructorTargetType, which gives constructorType; site
    // requires that equality.
    return (MethodHandle) linkage.get();}private static MethodType constructorTargetType(){{ Class<?>[] classes = new Class[3];classes[0]=Splitter$2.class;classes[1]=Splitter.class;classes[2]=CharSequence.class;return MethodType.methodType(void.class,classes);}}private static int callSeparatorStart(Splitter$2$1 that,int position){ Linkage<?> linkage = Linkage.cells.get(3);
    if (linkage == null) {
      try {
        linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "separatorStart", separatorType(), separatorStartHandle(), 0), null);
      } catch (LinkageError e) {
        linkage = Linkage.keep(3, null, e);
      }
    }
    try {
      // intType (int)int plus the receiver equals separatorType, (Splitter$2$1, int)int, so the
      // target matches this invokeExact.
      return (int) ((CallSite) linkage.get()).getTarget().invokeExact(that, position);
    } catch (Throwable t) {
      throw Linkage.pass(t);
    }}private static MethodType separatorType(){{ Class<?>[] classes = new Class[2];classes[0]=Splitter$2$1.class;classes[1]=int.class;return MethodType.methodType(int.class,classes);}}private static MethodHandle separatorStartHandle(){Linkage<?> linkage = Linkage.cells.get(4);
    if (linkage == null) {
      try {
        linkage =
            Linkage.keep(
                4,
                MethodHandles.lookup()
                    .findSpecial(
                        Splitter$2$1.class,
                        "$$robo$$android_media_internal_guava_common_base_Splitter_2_1$separatorStart",
                        intType(),
                        Splitter$2$1.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(4, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(4, null, e);
      }
    }
    return (MethodHandle) linkage.get();}private static MethodType intType(){{ Class<?>[] classes = new Class[1];classes[0]=int.class;return MethodType.methodType(int.class,classes);}}private static int callSeparatorEnd(Splitter$2$1 that,int position){ Linkage<?> linkage = Linkage.cells.get(5);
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
                        Splitter$2$1.class,
                        "$$robo$$android_media_internal_guava_common_base_Splitter_2_1$separatorEnd",
                        intType(),
                        Splitter$2$1.class),
                null);
      } catch (ReflectiveOperationException e) {
        linkage = Linkage.keep(6, null, Linkage.failure(e));
      } catch (LinkageError e) {
        linkage = Linkage.keep(6, null, e);
      }
    }
    // Links a three-argument bootstrapInit site with no target handle, stored in cell 7.
    return (MethodHandle) linkage.get();}private static Object initialize(Splitter$2$1 that){ Linkage<?> linkage = Linkage.cells.get(7);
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
    return (MethodHandle) linkage.get();}private static MethodType bootstrapInitType(){{ Class<?>[] classes = new Class[3];classes[0]=MethodHandles.Lookup.class;classes[1]=String.class;classes[2]=MethodType.class;return MethodType.methodType(CallSite.class,classes);}}private static MethodType initType(){{ Class<?>[] classes = new Class[1];classes[0]=Splitter$2$1.class;return MethodType.methodType(Object.class,classes);}}/** Caches each linked call site or method handle, or the error raised while linking it. */
  private static final class Linkage<T> {
    /**
     * Indices 0 to 8 are the nine cells used above, and each is written at most once.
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
      // compareAndSet lets only the first entry win when threads race. Every caller then reads
      // back that single entry.
      cells.compareAndSet(index, null, new Linkage(value, error));
      return (Linkage<T>) cells.get(index);
    }

    T get() {
      if (error != null) {
        // A stored error is thrown again on every get, not just on the first one.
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
        // The call site's target must have exactly the MethodType the caller passed in args[2];
        // otherwise linking fails at this point.
        if (!((CallSite) callSite).getTarget().type().equals(args[2])) {
          throw new WrongMethodTypeException();
        }
        return callSite;
      } catch (Error e) {
        throw e;
      } catch (Throwable e) {
        // Wrapping in BootstrapMethodError, a LinkageError, lets the caller cache the failure in
        // its cell.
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
      if (e.getCause() instanceof LinkageError) {
        // When the cause is already a LinkageError, it is reused directly.
        return (LinkageError) e.getCause();
      }
      // Starts as IncompatibleClassChangeError, and the checks below narrow it. For example, an
      // IllegalAccessException gives an IllegalAccessError.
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
      // The cause is the original cause when there is one, otherwise the exception itself.
      f.initCause(e.getCause() == null ? e : e.getCause());
      return f;
    }

    @SuppressWarnings("unchecked")
    static <T extends Throwable> RuntimeException pass(Throwable x) throws T {
      throw (T) x;
    }
  }
}

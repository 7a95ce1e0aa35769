/*
 * Implements a MediaMetrics key that pairs a name with a value class, with equality and hashing
 * based on both. The public methods and the two-argument constructor do not run their logic
 * directly: each calls a static link method that, on first use, builds a CallSite through
 * InvokeDynamicSupport's bootstrap, passing the site's name and type plus a handle to the matching
 * private $$robo$$ body, and then invokes that site's target. Built sites and handles, or the
 * LinkageError from building them, are cached per slot in Linkage, and only the first stored
 * result for a slot is kept. Construction stores the arguments in the captured fields, sets up the
 * per-instance data object, and only then runs the constructor body, which copies the captured
 * fields into mName and mType.
 */
package android.media;

import android.media.MediaMetrics.Key;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/** Key made of a name and a value class. */
public class MediaMetrics$1 implements android.media.MediaMetrics.Key, ShadowedObject {
    /**
     * Returned by getName, compared in equals and hashed in hashCode.
     */
    private java.lang.String mName;

    /**
     * Returned by getValueClass, and compared and hashed alongside mName.
     */
    private java.lang.Class mType;
    /**
     * Set by the public constructor before any linking, because the linked constructor body reads
     * these fields rather than its own parameters.
     */
    String capturedName;
    Class capturedType;

    /**
     * Reads the captured fields instead of name and valueType; through the two-argument
     * constructor both hold the same values, since that constructor fills the captured fields
     * first.
     */
    private void $$robo$$android_media_MediaMetrics_1$__constructor__(String name, Class valueType) {
        mName = capturedName;
        mType = capturedType;
    }

    private final String $$robo$$android_media_MediaMetrics_1$getName() {
        return mName;
    }

    private final Class $$robo$$android_media_MediaMetrics_1$getValueClass() {
        return mType;
    }

    /**
     * Any Key counts, not only this class, and the other key's values are read through its
     * getters. Example: this ("level", Integer.class) equals another Key whose getName returns
     * "level" and whose getValueClass returns Integer.class.
     */
    private final boolean $$robo$$android_media_MediaMetrics_1$equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof android.media.MediaMetrics.Key)) return false;
        final Key that = (Key) o;
        return mName.equals(that.getName()) && mType.equals(that.getValueClass());
    }

    private final int $$robo$$android_media_MediaMetrics_1$hashCode() {
        // Hashes the same two fields that equals compares, so keys that are equal also have equal
        // hashes.
        return Objects.hash(mName, mType);
    }

    private void __constructor__(String name, Class valueType) {$$robo$$android_media_MediaMetrics_1$__constructor__(name, valueType);}

/**
 * The order matters: the captured fields must be set before linkConstructor runs the body that
 * copies them, and $$robo$init sets up the per-instance data first.
 */
MediaMetrics$1(String name, Class valueType) {
    this.capturedName = name;
    this.capturedType = valueType;
    $$robo$init();
            linkConstructor(this, name, valueType);
    }

@Override
    public String getName() {
        // The result comes from the CallSite linked in slot 3, not from reading mName directly.
        return linkGetName(this);
    }

    @Override
    public Class getValueClass() {
        // The result comes from the CallSite linked in slot 5.
        return linkGetValueClass(this);
    }

    @Override
    public boolean equals(Object o) {
        // The result comes from the CallSite linked in slot 7, which receives both this and o.
        return linkEquals(this, o);
    }

    @Override
    public int hashCode() {
        // The result comes from the CallSite linked in slot 9.
        return linkHashCode(this);
    }

/**
 * Only sets up the data object; the constructor body never runs, so mName and mType stay null.
 */
public MediaMetrics$1() {$$robo$init();}
  public transient java.lang.Object __robo_data__;
  protected void $$robo$init() {
    // The null check makes repeated calls keep the first data object.
    if( __robo_data__ == null ) {
      __robo_data__ = linkInitializing(this); } }
  public java.lang.Object $$robo$getData(){ return __robo_data__;}

/**
 * Slot 0 caches the constructor's CallSite. If linking fails, the error is stored, so every later
 * construction rethrows that same error without trying to link again.
 */
private static void linkConstructor(final MediaMetrics$1 shadowee, String name, Class valueType) {
    Linkage linkage = Linkage.linkages.get(0);
    if (linkage == null) {
        try {
            linkage = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorImplHandle(), 0), null);
        } catch (LinkageError error) {
            linkage = Linkage.keep(0, null, error);
        }
    }
    // invokeExact needs the static types here (MediaMetrics$1, String, Class) to match the site
    // type exactly; Linkage.site checks this before the site is stored. pass rethrows any failure
    // from the body unwrapped.
    try { ((CallSite) linkage.get()).getTarget().invokeExact(shadowee, name, valueType); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
}
/**
 * One bootstrap handle, cached in slot 1, is shared by all five method sites.
 */
private static MethodHandle bootstrapHandle() {
    Linkage linkage = Linkage.linkages.get(1);
    if (linkage == null) {
        try {
            linkage = Linkage.keep(1, java.lang.invoke.MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
        } catch (ReflectiveOperationException e) {
            linkage = Linkage.keep(1, null, Linkage.failure(e));
        } catch (LinkageError error) {
            linkage = Linkage.keep(1, null, error);
        }
    }
    return (MethodHandle) linkage.get();
}
/**
 * Parameters are the lookup, the site name, the site MethodType, the implementation handle and an
 * int, in the order Linkage.site passes them.
 */
private static MethodType bootstrapType() { return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new java.lang.Class[] { java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, int.class }); }
/**
 * The receiver comes first, then the two constructor arguments; the return type is void.
 */
private static MethodType constructorSiteType() { return java.lang.invoke.MethodType.methodType(void.class, new java.lang.Class[] { MediaMetrics$1.class, java.lang.String.class, java.lang.Class.class }); }
private static MethodHandle constructorImplHandle() {
    Linkage linkage = Linkage.linkages.get(2);
    if (linkage == null) {
        try {
            // findSpecial adds the receiver in front of the implementation type, so the handle's
            // type becomes (MediaMetrics$1, String, Class)void, the same as the site type.
            linkage = Linkage.keep(2, java.lang.invoke.MethodHandles.lookup().findSpecial(MediaMetrics$1.class, "$$robo$$android_media_MediaMetrics_1$__constructor__", constructorImplType(), MediaMetrics$1.class), null);
        } catch (ReflectiveOperationException e) {
            linkage = Linkage.keep(2, null, Linkage.failure(e));
        } catch (LinkageError error) {
            linkage = Linkage.keep(2, null, error);
        }
    }
    return (MethodHandle) linkage.get();
}
private static MethodType constructorImplType() { return java.lang.invoke.MethodType.methodType(void.class, new java.lang.Class[] { java.lang.String.class, java.lang.Class.class }); }

/**
 * Slots 3 and 4 work the same way as slots 0 and 2, but for getName, which takes no arguments.
 */
private static java.lang.String linkGetName(final MediaMetrics$1 shadowee) {
    Linkage linkage = Linkage.linkages.get(3);
    if (linkage == null) {
        try {
            linkage = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getName", getNameSiteType(), getNameImplHandle(), 0), null);
        } catch (LinkageError error) {
            linkage = Linkage.keep(3, null, error);
        }
    }
    try { return (java.lang.String) ((CallSite) linkage.get()).getTarget().invokeExact(shadowee); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
}
private static MethodType getNameSiteType() { return java.lang.invoke.MethodType.methodType(java.lang.String.class, new java.lang.Class[] { MediaMetrics$1.class }); }
private static MethodHandle getNameImplHandle() {
    Linkage linkage = Linkage.linkages.get(4);
    if (linkage == null) {
        try {
            linkage = Linkage.keep(4, java.lang.invoke.MethodHandles.lookup().findSpecial(MediaMetrics$1.class, "$$robo$$android_media_MediaMetrics_1$getName", getNameImplType(), MediaMetrics$1.class), null);
        } catch (ReflectiveOperationException e) {
            linkage = Linkage.keep(4, null, Linkage.failure(e));
        } catch (LinkageError error) {
            linkage = Linkage.keep(4, null, error);
        }
    }
    return (MethodHandle) linkage.get();
}
/**
 * An empty parameter list, because findSpecial supplies the receiver.
 */
private static MethodType getNameImplType() { return java.lang.invoke.MethodType.methodType(java.lang.String.class, new java.lang.Class[] {  }); }

/**
 * Slots 5 and 6 work the same way for getValueClass.
 */
private static java.lang.Class linkGetValueClass(final MediaMetrics$1 shadowee) {
    Linkage linkage = Linkage.linkages.get(5);
    if (linkage == null) {
        try {
            linkage = Linkage.keep(5, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getValueClass", getValueClassSiteType(), getValueClassImplHandle(), 0), null);
        } catch (LinkageError error) {
            linkage = Linkage.keep(5, null, error);
        }
    }
    try { return (java.lang.Class) ((CallSite) linkage.get()).getTarget().invokeExact(shadowee); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
}
private static MethodType getValueClassSiteType() { return java.lang.invoke.MethodType.methodType(java.lang.Class.class, new java.lang.Class[] { MediaMetrics$1.class }); }
private static MethodHandle getValueClassImplHandle() {
    Linkage linkage = Linkage.linkages.get(6);
    if (linkage == null) {
        try {
            linkage = Linkage.keep(6, java.lang.invoke.MethodHandles.lookup().findSpecial(MediaMetrics$1.class, "$$robo$$android_media_MediaMetrics_1$getValueClass", getValueClassImplType(), MediaMetrics$1.class), null);
        } catch (ReflectiveOperationException e) {
            linkage = Linkage.keep(6, null, Linkage.failure(e));
        } catch (LinkageError error) {
            linkage = Linkage.keep(6, null, error);
        }
    }
    return (MethodHandle) linkage.get();
}
private static MethodType getValueClassImplType() { return java.lang.invoke.MethodType.methodType(java.lang.Class.class, new java.lang.Class[] {  }); }

/**
 * Slots 7 and 8 work the same way for equals, which carries the extra Object argument through to
 * the body.
 */
private static boolean linkEquals(final MediaMetrics$1 shadowee,java.lang.Object o) {
    Linkage linkage = Linkage.linkages.get(7);
    if (linkage == null) {
        try {
            linkage = Linkage.keep(7, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "equals", equalsSiteType(), equalsImplHandle(), 0), null);
        } catch (LinkageError error) {
            linkage = Linkage.keep(7, null, error);
        }
    }
    try { return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(shadowee,o); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
}
private static MethodType equalsSiteType() { return java.lang.invoke.MethodType.methodType(boolean.class, new java.lang.Class[] { MediaMetrics$1.class,java.lang.Object.class }); }
private static MethodHandle equalsImplHandle() {
    Linkage linkage = Linkage.linkages.get(8);
    if (linkage == null) {
        try {
            linkage = Linkage.keep(8, java.lang.invoke.MethodHandles.lookup().findSpecial(MediaMetrics$1.class, "$$robo$$android_media_MediaMetrics_1$equals", equalsImplType(), MediaMetrics$1.class), null);
        } catch (ReflectiveOperationException e) {
            linkage = Linkage.keep(8, null, Linkage.failure(e));
        } catch (LinkageError error) {
            linkage = Linkage.keep(8, null, error);
        }
    }
    return (MethodHandle) linkage.get();
}
private static MethodType equalsImplType() { return java.lang.invoke.MethodType.methodType(boolean.class, new java.lang.Class[] { java.lang.Object.class }); }

/**
 * Slots 9 and 10 work the same way for hashCode.
 */
private static int linkHashCode(final MediaMetrics$1 shadowee) {
    Linkage linkage = Linkage.linkages.get(9);
    if (linkage == null) {
        try {
            linkage = Linkage.keep(9, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "hashCode", hashCodeSiteType(), hashCodeImplHandle(), 0), null);
        } catch (LinkageError error) {
            linkage = Linkage.keep(9, null, error);
        }
    }
    try { return (int) ((CallSite) linkage.get()).getTarget().invokeExact(shadowee); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
}
private static MethodType hashCodeSiteType() { return java.lang.invoke.MethodType.methodType(int.class, new java.lang.Class[] { MediaMetrics$1.class }); }
private static MethodHandle hashCodeImplHandle() {
    Linkage linkage = Linkage.linkages.get(10);
    if (linkage == null) {
        try {
            linkage = Linkage.keep(10, java.lang.invoke.MethodHandles.lookup().findSpecial(MediaMetrics$1.class, "$$robo$$android_media_MediaMetrics_1$hashCode", hashCodeImplType(), MediaMetrics$1.class), null);
        } catch (ReflectiveOperationException e) {
            linkage = Linkage.keep(10, null, Linkage.failure(e));
        } catch (LinkageError error) {
            linkage = Linkage.keep(10, null, error);
        }
    }
    return (MethodHandle) linkage.get();
}
private static MethodType hashCodeImplType() { return java.lang.invoke.MethodType.methodType(int.class, new java.lang.Class[] {  }); }

/**
 * Uses a separate bootstrap, bootstrapInit in slot 12, which gets only the lookup, the name and
 * the type, with no implementation handle. Its target returns the object that $$robo$init stores
 * in __robo_data__.
 */
private static java.lang.Object linkInitializing(final MediaMetrics$1 shadowee) {
    Linkage linkage = Linkage.linkages.get(11);
    if (linkage == null) {
        try {
            linkage = Linkage.keep(11, Linkage.site(initializingBootstrapHandle(), java.lang.invoke.MethodHandles.lookup(), "initializing", initializingSiteType()), null);
        } catch (LinkageError error) {
            linkage = Linkage.keep(11, null, error);
        }
    }
    try { return (java.lang.Object) ((CallSite) linkage.get()).getTarget().invokeExact(shadowee); } catch (Throwable thrown) { throw Linkage.pass(thrown); }
}
private static MethodHandle initializingBootstrapHandle() {
    Linkage linkage = Linkage.linkages.get(12);
    if (linkage == null) {
        try {
            linkage = Linkage.keep(12, java.lang.invoke.MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
        } catch (ReflectiveOperationException e) {
            linkage = Linkage.keep(12, null, Linkage.failure(e));
        } catch (LinkageError error) {
            linkage = Linkage.keep(12, null, error);
        }
    }
    return (MethodHandle) linkage.get();
}
/**
 * Takes three parameters, against five for the method bootstrap, which matches the three arguments
 * passed in linkInitializing.
 */
private static MethodType initBootstrapType() { return java.lang.invoke.MethodType.methodType(java.lang.invoke.CallSite.class, new java.lang.Class[] { java.lang.invoke.MethodHandles.Lookup.class, java.lang.String.class, java.lang.invoke.MethodType.class }); }
private static MethodType initializingSiteType() { return java.lang.invoke.MethodType.methodType(java.lang.Object.class, new java.lang.Class[] { MediaMetrics$1.class }); }


/** Caches linked call sites and method handles, or the error from linking them, per slot. */
private static final class Linkage {
  /**
   * There are thirteen slots, 0 through 12, and each one is used by exactly one link or handle
   * method in the outer class.
   */
  static final AtomicReferenceArray<Linkage> linkages = new AtomicReferenceArray<>(13);
  final Object value;
  final LinkageError error;

  Linkage(Object value, LinkageError error) {
    this.value = value;
    this.error = error;
  }

  static Linkage keep(int slot, Object value, LinkageError error) {
    // compareAndSet lets only the first Linkage for a slot be stored. Reading the slot back means
    // threads that race to link the same slot all end up using the stored one, even if their own
    // attempt produced a different object.
    linkages.compareAndSet(slot, null, new Linkage(value, error));
    return linkages.get(slot);
  }

  Object get() {
    // A cached failure is rethrown as the same error instance on every call, so a slot that fails
    // to link is never retried.
    if (error != null) {
      throw error;
    }
    return value;
  }

  static Object site(MethodHandle bootstrap, Object... args) {
    try {
      // args holds, in order, the lookup, the name, the site MethodType and any extra values, so
      // args[2] is the type the target must have.
      Object result = bootstrap.invokeWithArguments(args);
      if (!(result instanceof CallSite)) {
        throw new ClassCastException();
      }
      // Rejects a target whose type differs from the requested site type, because the later
      // invokeExact calls would fail on it.
      if (!((CallSite) result).getTarget().type().equals(args[2])) {
        throw new WrongMethodTypeException();
      }
      return result;
    } catch (Error e) {
      throw e;
    } catch (Throwable t) {
      throw new BootstrapMethodError(t);
    }
  }

  static Object constant(MethodHandle bootstrap, Object... args) {
    try {
      if (bootstrap.type().parameterCount() < 2
          || bootstrap.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class) {
        throw new BootstrapMethodError();
      }
      return java.lang.invoke.MethodHandles.identity((Class<?>) args[2])
          .invoke(bootstrap.invokeWithArguments(args));
    } catch (Error e) {
      throw e;
    } catch (Throwable t) {
      throw new BootstrapMethodError(t);
    }
  }

  /**
   * Maps a reflective failure to the matching LinkageError. A LinkageError cause is returned as it
   * is. Otherwise, for example, a NoSuchMethodException with no cause becomes a NoSuchMethodError
   * with the same message, whose cause is that exception. Any kind not matched below falls back to
   * IncompatibleClassChangeError.
   */
  static LinkageError failure(ReflectiveOperationException e) {
    if (e.getCause() instanceof LinkageError) {
      return (LinkageError) e.getCause();
    }
    LinkageError error = new IncompatibleClassChangeError(e.getMessage());
    if (e instanceof IllegalAccessException) {
      error = new IllegalAccessError(e.getMessage());
    }
    if (e instanceof NoSuchMethodException) {
      error = new NoSuchMethodError(e.getMessage());
    }
    if (e instanceof NoSuchFieldException) {
      error = new NoSuchFieldError(e.getMessage());
    }
    // The cause is set to the exception's own cause when there is one, and otherwise to the
    // exception itself.
    error.initCause(e.getCause() == null ? e : e.getCause());
    return error;
  }

  /**
   * The unchecked cast to T lets any Throwable, checked ones included, leave callers that declare
   * no exceptions without being wrapped. The method never returns normally; its return type only
   * lets callers write throw pass(...).
   */
  static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
    throw (T) t;
  }
}
}

/*
 * Supplies the Parcelable.Creator for InsertRecordsResponseParcel: createFromParcel passes the
 * Parcel to that class's protected Parcel constructor, and newArray allocates a typed array. The
 * constructor, createFromParcel and newArray each go through a static call* helper instead of
 * running their body inline. That helper links a CallSite once through
 * InvokeDynamicSupport.bootstrap, passing the matching private $$robo$$ method as the target
 * handle, and then calls the site's target with invokeExact. Linked sites, handles and linking
 * errors are cached in the nested Linkage cells 0 to 8, which all instances share. The constructor
 * fills __robo_data__ through $$robo$init before it dispatches to its own body.
 */
package android.health.connect.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class InsertRecordsResponseParcel$1 implements Parcelable.Creator<InsertRecordsResponseParcel>, ShadowedObject {
   /**
    * Holds the object returned by the initializing call site. $$robo$init sets it once and
    * $$robo$getData reads it; being transient, Java serialization leaves it out.
    */
   public transient Object __robo_data__;

   /**
    * Empty body that the constructor call site runs, through the handle built in
    * constructorHandle.
    */
   private void $$robo$$android_health_connect_aidl_InsertRecordsResponseParcel_1$__constructor__() {
   }

   /**
    * Target of the createFromParcel call site; all reading from the Parcel happens in the
    * InsertRecordsResponseParcel(Parcel) constructor it calls.
    */
   private final InsertRecordsResponseParcel $$robo$$android_health_connect_aidl_InsertRecordsResponseParcel_1$createFromParcel(Parcel in) {
      return new InsertRecordsResponseParcel(in);
   }

   /**
    * Target of the newArray call site; the array comes back filled with nulls, and a negative size
    * throws NegativeArraySizeException.
    */
   private final InsertRecordsResponseParcel[] $$robo$$android_health_connect_aidl_InsertRecordsResponseParcel_1$newArray(int size) {
      return new InsertRecordsResponseParcel[size];
   }

   private void __constructor__() {
      this.$$robo$$android_health_connect_aidl_InsertRecordsResponseParcel_1$__constructor__();
   }

   /**
    * $$robo$init runs before callConstructor, so __robo_data__ is already set when the empty body
    * runs through its call site.
    */
   InsertRecordsResponseParcel$1() {
      this.$$robo$init();
      callConstructor(this);
   }

   /**
    * Returns whatever the linked site's target returns, rather than calling the $$robo$$ method
    * directly.
    */
   @Override
   public InsertRecordsResponseParcel createFromParcel(Parcel parcel) {
      return callCreateFromParcel(this, parcel);
   }

   /**
    * Dispatches through callNewArray, so size reaches the $$robo$$ body only through the site
    * linked in cell 5.
    */
   @Override
   public InsertRecordsResponseParcel[] newArray(int size) {
      return callNewArray(this, size);
   }

   /**
    * Only the first call links and invokes the initializing site; once __robo_data__ is non-null,
    * later calls do nothing.
    */
   protected void $$robo$init() {
      if (this.__robo_data__ == null) {
         this.__robo_data__ = callInitializing(this);
      }

   }

   public Object $$robo$getData() {
      return this.__robo_data__;
   }

   /**
    * Links cell 0 on first use. bootstrapHandle and constructorHandle are evaluated inside this
    * try, so a LinkageError cached by either of them is caught here and stored in cell 0 too, and
    * every later call rethrows it from linked.get().
    */
   private static void callConstructor(InsertRecordsResponseParcel$1 target) {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               0,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "__constructor__",
                  constructorSiteType(),
                  constructorHandle(),
                  0
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
         }
      }

      // invokeExact requires the static call type (InsertRecordsResponseParcel$1)void to match the
      // site type exactly. Any throwable, including one thrown by the body, leaves unchanged
      // through Linkage.pass.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Resolves InvokeDynamicSupport.bootstrap once into cell 1. Lookup failures are turned into
    * LinkageErrors by Linkage.failure and cached, so a missing method fails the same way on every
    * call.
    */
   private static MethodHandle bootstrapHandle() {
      Linkage linked = Linkage.cells.get(1);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               1,
               MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
               null
            );
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(1, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(1, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType bootstrapType() {
      // Signature (Lookup, String, MethodType, MethodHandle, int)CallSite. It matches the five
      // values each call* helper passes to Linkage.site: lookup, name, site type, target handle,
      // 0.
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
      return MethodType.methodType(CallSite.class, parameters);
   }

   /**
    * The site type puts the receiver first, because the site's target is called with the instance
    * as an explicit argument.
    */
   private static MethodType constructorSiteType() {
      Class[] parameters = new Class[]{InsertRecordsResponseParcel$1.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * findSpecial, with this class as the special caller, binds the private body without virtual
    * dispatch. The handle's type adds the receiver in front, so ()void from constructorMethodType
    * becomes (InsertRecordsResponseParcel$1)void, the same as constructorSiteType.
    */
   private static MethodHandle constructorHandle() {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               2,
               MethodHandles.lookup()
                  .findSpecial(
                     InsertRecordsResponseParcel$1.class,
                     "$$robo$$android_health_connect_aidl_InsertRecordsResponseParcel_1$__constructor__",
                     constructorMethodType(),
                     InsertRecordsResponseParcel$1.class
                  ),
               null
            );
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(2, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(2, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType constructorMethodType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Links cell 3. The cast on the invokeExact result gives the call the symbolic return type
    * InsertRecordsResponseParcel; without it, invokeExact would see Object and throw
    * WrongMethodTypeException.
    */
   private static InsertRecordsResponseParcel callCreateFromParcel(InsertRecordsResponseParcel$1 target, Parcel parcel) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               3,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "createFromParcel",
                  createFromParcelSiteType(),
                  createFromParcelHandle(),
                  0
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         return (InsertRecordsResponseParcel)((CallSite)linked.get()).getTarget().invokeExact(target, parcel);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * (InsertRecordsResponseParcel$1, Parcel)InsertRecordsResponseParcel; this equals
    * createFromParcelMethodType's (Parcel)InsertRecordsResponseParcel with the receiver added by
    * findSpecial.
    */
   private static MethodType createFromParcelSiteType() {
      Class[] parameters = new Class[]{InsertRecordsResponseParcel$1.class, Parcel.class};
      return MethodType.methodType(InsertRecordsResponseParcel.class, parameters);
   }

   /**
    * Caches the handle for the private createFromParcel body in cell 4, with lookup failures
    * converted and cached the same way as in bootstrapHandle.
    */
   private static MethodHandle createFromParcelHandle() {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               4,
               MethodHandles.lookup()
                  .findSpecial(
                     InsertRecordsResponseParcel$1.class,
                     "$$robo$$android_health_connect_aidl_InsertRecordsResponseParcel_1$createFromParcel",
                     createFromParcelMethodType(),
                     InsertRecordsResponseParcel$1.class
                  ),
               null
            );
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(4, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(4, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType createFromParcelMethodType() {
      Class[] parameters = new Class[]{Parcel.class};
      return MethodType.methodType(InsertRecordsResponseParcel.class, parameters);
   }

   /**
    * Links cell 5. size is passed as a primitive int to match Integer.TYPE in newArraySiteType,
    * because invokeExact does not box.
    */
   private static InsertRecordsResponseParcel[] callNewArray(InsertRecordsResponseParcel$1 target, int size) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               5,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "newArray", newArraySiteType(), newArrayHandle(), 0),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      try {
         return (InsertRecordsResponseParcel[])((CallSite)linked.get()).getTarget().invokeExact(target, size);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType newArraySiteType() {
      Class[] parameters = new Class[]{InsertRecordsResponseParcel$1.class, Integer.TYPE};
      return MethodType.methodType(InsertRecordsResponseParcel[].class, parameters);
   }

   /**
    * Caches the handle for the private newArray body in cell 6.
    */
   private static MethodHandle newArrayHandle() {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               6,
               MethodHandles.lookup()
                  .findSpecial(
                     InsertRecordsResponseParcel$1.class,
                     "$$robo$$android_health_connect_aidl_InsertRecordsResponseParcel_1$newArray",
                     newArrayMethodType(),
                     InsertRecordsResponseParcel$1.class
                  ),
               null
            );
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(6, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(6, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType newArrayMethodType() {
      Class[] parameters = new Class[]{Integer.TYPE};
      return MethodType.methodType(InsertRecordsResponseParcel[].class, parameters);
   }

   /**
    * Links cell 7 through bootstrapInit with only lookup, name and type, with no target handle and
    * no trailing int. The Object it returns becomes __robo_data__.
    */
   private static Object callInitializing(InsertRecordsResponseParcel$1 target) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               7, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()), null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Resolves InvokeDynamicSupport.bootstrapInit once into cell 8, for use by callInitializing
    * only.
    */
   private static MethodHandle bootstrapInitHandle() {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               8,
               MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),
               null
            );
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(8, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(8, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Three-parameter bootstrap signature (Lookup, String, MethodType)CallSite, matching the three
    * arguments callInitializing supplies.
    */
   private static MethodType bootstrapInitType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType initializingSiteType() {
      Class[] parameters = new Class[]{InsertRecordsResponseParcel$1.class};
      return MethodType.methodType(Object.class, parameters);
   }

   // Caches each linked call site or method handle, or the error from linking it, by cell index.
   private static final class Linkage {
      /**
       * Nine slots, 0 to 8, one per call site or handle in this class; a null slot means it has
       * not been linked yet.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
      /**
       * Exactly one of value and error is used: a non-null error makes get throw it, otherwise get
       * returns value.
       */
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * compareAndSet only fills an empty slot. If two threads link at once, the first Linkage
       * stored wins, both get it back, and the other result is dropped.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * arguments[2] is the site MethodType, because the arguments run (lookup, name, type, ...).
       * A non-CallSite result throws ClassCastException, and a target of another type throws
       * WrongMethodTypeException; the Throwable catch wraps either in BootstrapMethodError, a
       * LinkageError, so callers cache it.
       */
      static Object site(MethodHandle bootstrap, Object... arguments) {
         try {
            Object made = bootstrap.invokeWithArguments(arguments);
            if (!(made instanceof CallSite)) {
               throw new ClassCastException();
            } else if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
               throw new WrongMethodTypeException();
            } else {
               return made;
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Accepts only a bootstrap with at least two parameters whose first is Lookup. It passes the
       * bootstrap's result through identity for the class in arguments[2], which converts it to
       * that class; a failed conversion is wrapped in BootstrapMethodError.
       */
      static Object constant(MethodHandle bootstrap, Object... arguments) {
         try {
            if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
               throw new BootstrapMethodError();
            } else {
               return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
         } catch (Error error) {
            throw error;
         } catch (Throwable thrown) {
            throw new BootstrapMethodError(thrown);
         }
      }

      /**
       * Maps a reflective failure to a LinkageError. A LinkageError cause is returned as is.
       * Otherwise the default is IncompatibleClassChangeError, replaced by IllegalAccessError,
       * NoSuchMethodError or NoSuchFieldError to match the exception type.
       */
      static LinkageError failure(ReflectiveOperationException thrown) {
         if (thrown.getCause() instanceof LinkageError) {
            return (LinkageError)thrown.getCause();
         } else {
            LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
            if (thrown instanceof IllegalAccessException) {
               error = new IllegalAccessError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchMethodException) {
               error = new NoSuchMethodError(thrown.getMessage());
            }

            if (thrown instanceof NoSuchFieldException) {
               error = new NoSuchFieldError(thrown.getMessage());
            }

            // The cause is the original's cause when it has one, else the original itself. For
            // example, a cause-less NoSuchMethodException becomes a NoSuchMethodError caused by
            // that exception.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      // Rethrows any throwable without declaring it as checked.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // Declared to return RuntimeException so callers can write throw Linkage.pass(x) and the
         // compiler sees the path end. The cast to T is erased, so the method never returns.
         throw (T) thrown;
      }
   }
}

/*
 * Carries a list of strings in mUids and moves it through a Parcel: writeToParcel writes it with
 * writeStringList, and the Parcel constructor reads it back with createStringArrayList. CREATOR,
 * an InsertRecordsResponseParcel$1, calls that constructor. The List and Parcel constructors,
 * getUids, describeContents and writeToParcel each dispatch through a static call* helper. That
 * helper links a CallSite once via InvokeDynamicSupport.bootstrap, with the matching private
 * $$robo$$ method as target, and then calls invokeExact. Links and linking errors are cached in
 * Linkage cells 0 to 12, which all instances share; each constructor fills __robo_data__ through
 * $$robo$init first.
 */
package android.health.connect.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.RobolectricInternals;
import org.robolectric.internal.bytecode.ShadowedObject;

public class InsertRecordsResponseParcel implements Parcelable, ShadowedObject {
   /**
    * Set once by $$robo$init from the initializing call site and read by $$robo$getData; transient
    * keeps it out of Java serialization.
    */
   public transient Object __robo_data__;
   /**
    * Assigned only by the two $$robo$$ constructor bodies, so it stays null after the no-argument
    * constructor.
    */
   private List<String> mUids;
   /**
    * Not final; it is assigned only in __staticInitializer__, and the static block below does not
    * set it.
    */
   public static Parcelable.Creator<InsertRecordsResponseParcel> CREATOR;

   static {
      // Hands the class to RobolectricInternals.classInitializing; CREATOR stays null until
      // __staticInitializer__ runs.
      RobolectricInternals.classInitializing(InsertRecordsResponseParcel.class);
   }

   /**
    * Stores the caller's list reference itself, so later changes the caller makes to that list are
    * visible through getUids and are written by writeToParcel.
    */
   private void $$robo$$android_health_connect_aidl_InsertRecordsResponseParcel$__constructor__(List<String> uids) {
      this.mUids = uids;
   }

   /**
    * Reads a single string list, the counterpart of writeToParcel's single writeStringList. Fields
    * added later must be read here in the same order they are written there.
    */
   private void $$robo$$android_health_connect_aidl_InsertRecordsResponseParcel$__constructor__(Parcel in) {
      this.mUids = in.createStringArrayList();
   }

   /**
    * Returns the stored list without copying, so callers can change the instance's contents
    * through it.
    */
   private final List<String> $$robo$$android_health_connect_aidl_InsertRecordsResponseParcel$getUids() {
      return this.mUids;
   }

   /**
    * 0 declares that the flattened form holds no special objects such as file descriptors.
    */
   private final int $$robo$$android_health_connect_aidl_InsertRecordsResponseParcel$describeContents() {
      return 0;
   }

   /**
    * flags are ignored; only the string list is written.
    */
   private final void $$robo$$android_health_connect_aidl_InsertRecordsResponseParcel$writeToParcel(Parcel dest, int flags) {
      dest.writeStringList(this.mUids);
   }

   /**
    * Creates the shared creator that Parcel-based code uses to rebuild instances through the
    * protected Parcel constructor.
    */
   static void __staticInitializer__() {
      CREATOR = new InsertRecordsResponseParcel$1();
   }

   private void __constructor__(List<String> list) {
      this.$$robo$$android_health_connect_aidl_InsertRecordsResponseParcel$__constructor__(list);
   }

   /**
    * $$robo$init runs before the List body, so __robo_data__ is set before mUids is stored.
    */
   public InsertRecordsResponseParcel(List<String> list) {
      this.$$robo$init();
      callListConstructor(this, list);
   }

   private void __constructor__(Parcel parcel) {
      this.$$robo$$android_health_connect_aidl_InsertRecordsResponseParcel$__constructor__(parcel);
   }

   /**
    * Protected; CREATOR's createFromParcel body is the caller shown for it, passing the Parcel it
    * received.
    */
   protected InsertRecordsResponseParcel(Parcel parcel) {
      this.$$robo$init();
      callParcelConstructor(this, parcel);
   }

   /**
    * Returns whatever the site linked in cell 5 returns, which is mUids when the target is the
    * $$robo$$ body.
    */
   public List<String> getUids() {
      return callGetUids(this);
   }

   /**
    * Dispatches through callDescribeContents and cell 7 rather than returning 0 directly.
    */
   @Override
   public int describeContents() {
      return callDescribeContents(this);
   }

   /**
    * Dispatches through callWriteToParcel, passing parcel and flags unchanged to the site in cell
    * 9.
    */
   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      callWriteToParcel(this, parcel, flags);
   }

   /**
    * Only runs $$robo$init and has no body call site, so mUids stays null and getUids returns
    * null.
    */
   public InsertRecordsResponseParcel() {
      this.$$robo$init();
   }

   /**
    * Only the first call invokes the initializing site; a non-null __robo_data__ makes later calls
    * do nothing.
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
    * Links cell 0 on first use. bootstrapHandle and listConstructorHandle run inside the try, so a
    * LinkageError they cached is stored here too and rethrown by every later call. The raw List
    * parameter matches List.class in the site type.
    */
   private static void callListConstructor(InsertRecordsResponseParcel target, List uids) {
      Linkage linked = Linkage.cells.get(0);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               0,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "__constructor__",
                  listConstructorSiteType(),
                  listConstructorHandle(),
                  0
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(0, null, error);
         }
      }

      // invokeExact needs the static types (InsertRecordsResponseParcel, List)void to match the
      // site exactly; throwables, including ones from the body, pass unchanged through
      // Linkage.pass.
      try {
         ((CallSite)linked.get()).getTarget().invokeExact(target, uids);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Resolves InvokeDynamicSupport.bootstrap once into cell 1; every other call* helper except
    * callInitializing reuses it.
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

   /**
    * (Lookup, String, MethodType, MethodHandle, int)CallSite, matching the lookup, name, site
    * type, target handle and 0 passed to Linkage.site.
    */
   private static MethodType bootstrapType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
      return MethodType.methodType(CallSite.class, parameters);
   }

   /**
    * Receiver first, then the list: the site's target is called with the instance as an explicit
    * argument.
    */
   private static MethodType listConstructorSiteType() {
      Class[] parameters = new Class[]{InsertRecordsResponseParcel.class, List.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Both constructor bodies share one name, and findSpecial picks between them by type:
    * listConstructorMethodType's (List)void selects the List overload. The receiver added by
    * findSpecial gives (InsertRecordsResponseParcel, List)void, equal to listConstructorSiteType.
    */
   private static MethodHandle listConstructorHandle() {
      Linkage linked = Linkage.cells.get(2);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               2,
               MethodHandles.lookup()
                  .findSpecial(
                     InsertRecordsResponseParcel.class,
                     "$$robo$$android_health_connect_aidl_InsertRecordsResponseParcel$__constructor__",
                     listConstructorMethodType(),
                     InsertRecordsResponseParcel.class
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

   private static MethodType listConstructorMethodType() {
      Class[] parameters = new Class[]{List.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Links cell 3 the same way as callListConstructor, but the site type is
    * (InsertRecordsResponseParcel, Parcel)void.
    */
   private static void callParcelConstructor(InsertRecordsResponseParcel target, Parcel parcel) {
      Linkage linked = Linkage.cells.get(3);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               3,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "__constructor__",
                  parcelConstructorSiteType(),
                  parcelConstructorHandle(),
                  0
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(3, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(target, parcel);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType parcelConstructorSiteType() {
      Class[] parameters = new Class[]{InsertRecordsResponseParcel.class, Parcel.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Same method name as listConstructorHandle; the (Parcel)void type from
    * parcelConstructorMethodType selects the Parcel overload, cached in cell 4.
    */
   private static MethodHandle parcelConstructorHandle() {
      Linkage linked = Linkage.cells.get(4);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               4,
               MethodHandles.lookup()
                  .findSpecial(
                     InsertRecordsResponseParcel.class,
                     "$$robo$$android_health_connect_aidl_InsertRecordsResponseParcel$__constructor__",
                     parcelConstructorMethodType(),
                     InsertRecordsResponseParcel.class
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

   private static MethodType parcelConstructorMethodType() {
      Class[] parameters = new Class[]{Parcel.class};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Links cell 5. The raw (List) cast gives invokeExact the List return type that getUidsSiteType
    * declares; any other cast type would throw WrongMethodTypeException.
    */
   private static List callGetUids(InsertRecordsResponseParcel target) {
      Linkage linked = Linkage.cells.get(5);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               5,
               Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getUids", getUidsSiteType(), getUidsHandle(), 0),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(5, null, error);
         }
      }

      try {
         return (List)((CallSite)linked.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType getUidsSiteType() {
      Class[] parameters = new Class[]{InsertRecordsResponseParcel.class};
      return MethodType.methodType(List.class, parameters);
   }

   /**
    * Caches the handle for the private getUids body in cell 6; ()List becomes
    * (InsertRecordsResponseParcel)List once findSpecial adds the receiver.
    */
   private static MethodHandle getUidsHandle() {
      Linkage linked = Linkage.cells.get(6);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               6,
               MethodHandles.lookup()
                  .findSpecial(
                     InsertRecordsResponseParcel.class,
                     "$$robo$$android_health_connect_aidl_InsertRecordsResponseParcel$getUids",
                     getUidsMethodType(),
                     InsertRecordsResponseParcel.class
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

   private static MethodType getUidsMethodType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(List.class, parameters);
   }

   /**
    * Links cell 7. The primitive (int) cast matches Integer.TYPE in describeContentsSiteType; a
    * cast to Integer would change the call type and fail invokeExact.
    */
   private static int callDescribeContents(InsertRecordsResponseParcel target) {
      Linkage linked = Linkage.cells.get(7);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               7,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "describeContents",
                  describeContentsSiteType(),
                  describeContentsHandle(),
                  0
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(7, null, error);
         }
      }

      try {
         return (int)((CallSite)linked.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType describeContentsSiteType() {
      Class[] parameters = new Class[]{InsertRecordsResponseParcel.class};
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   /**
    * Caches the handle for the private describeContents body in cell 8.
    */
   private static MethodHandle describeContentsHandle() {
      Linkage linked = Linkage.cells.get(8);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               8,
               MethodHandles.lookup()
                  .findSpecial(
                     InsertRecordsResponseParcel.class,
                     "$$robo$$android_health_connect_aidl_InsertRecordsResponseParcel$describeContents",
                     describeContentsMethodType(),
                     InsertRecordsResponseParcel.class
                  ),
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

   private static MethodType describeContentsMethodType() {
      Class[] parameters = new Class[0];
      return MethodType.methodType(Integer.TYPE, parameters);
   }

   /**
    * Links cell 9. flags must stay a primitive int so the call type equals
    * (InsertRecordsResponseParcel, Parcel, int)void.
    */
   private static void callWriteToParcel(InsertRecordsResponseParcel target, Parcel parcel, int flags) {
      Linkage linked = Linkage.cells.get(9);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               9,
               Linkage.site(
                  bootstrapHandle(),
                  MethodHandles.lookup(),
                  "writeToParcel",
                  writeToParcelSiteType(),
                  writeToParcelHandle(),
                  0
               ),
               null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(9, null, error);
         }
      }

      try {
         ((CallSite)linked.get()).getTarget().invokeExact(target, parcel, flags);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   private static MethodType writeToParcelSiteType() {
      Class[] parameters = new Class[]{InsertRecordsResponseParcel.class, Parcel.class, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Caches the handle for the private writeToParcel body in cell 10, the last handle cell before
    * the initializing pair.
    */
   private static MethodHandle writeToParcelHandle() {
      Linkage linked = Linkage.cells.get(10);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               10,
               MethodHandles.lookup()
                  .findSpecial(
                     InsertRecordsResponseParcel.class,
                     "$$robo$$android_health_connect_aidl_InsertRecordsResponseParcel$writeToParcel",
                     writeToParcelMethodType(),
                     InsertRecordsResponseParcel.class
                  ),
               null
            );
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(10, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(10, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   private static MethodType writeToParcelMethodType() {
      Class[] parameters = new Class[]{Parcel.class, Integer.TYPE};
      return MethodType.methodType(Void.TYPE, parameters);
   }

   /**
    * Links cell 11 through bootstrapInit with only lookup, name and type, with no target handle
    * and no trailing int. The Object it returns becomes __robo_data__.
    */
   private static Object callInitializing(InsertRecordsResponseParcel target) {
      Linkage linked = Linkage.cells.get(11);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               11, Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()), null
            );
         } catch (LinkageError error) {
            linked = Linkage.keep(11, null, error);
         }
      }

      try {
         return (Object)((CallSite)linked.get()).getTarget().invokeExact(target);
      } catch (Throwable thrown) {
         throw Linkage.pass(thrown);
      }
   }

   /**
    * Resolves InvokeDynamicSupport.bootstrapInit once into cell 12; only callInitializing uses it.
    */
   private static MethodHandle bootstrapInitHandle() {
      Linkage linked = Linkage.cells.get(12);
      if (linked == null) {
         try {
            linked = Linkage.keep(
               12,
               MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),
               null
            );
         } catch (ReflectiveOperationException error) {
            linked = Linkage.keep(12, null, Linkage.failure(error));
         } catch (LinkageError error) {
            linked = Linkage.keep(12, null, error);
         }
      }

      return (MethodHandle)linked.get();
   }

   /**
    * Three-parameter (Lookup, String, MethodType)CallSite signature, matching the three arguments
    * callInitializing passes to Linkage.site.
    */
   private static MethodType bootstrapInitType() {
      Class[] parameters = new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class};
      return MethodType.methodType(CallSite.class, parameters);
   }

   private static MethodType initializingSiteType() {
      Class[] parameters = new Class[]{InsertRecordsResponseParcel.class};
      return MethodType.methodType(Object.class, parameters);
   }

   // Caches each linked call site or method handle, or the error from linking it, by cell index.
   private static final class Linkage {
      /**
       * Thirteen slots, 0 to 12, one per call site or handle in this class; a null slot means it
       * has not been linked yet.
       */
      static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(13);
      final Object value;
      final LinkageError error;

      Linkage(Object value, LinkageError error) {
         this.value = value;
         this.error = error;
      }

      /**
       * Only an empty slot is filled. Competing threads all get back the first Linkage stored, so
       * one cell never holds two different handles.
       */
      static Linkage keep(int cell, Object value, LinkageError error) {
         cells.compareAndSet(cell, null, new Linkage(value, error));
         return cells.get(cell);
      }

      /**
       * Once an error is cached, every call that reads this cell rethrows that same LinkageError
       * object instead of retrying the link.
       */
      Object get() {
         if (this.error != null) {
            throw this.error;
         } else {
            return this.value;
         }
      }

      /**
       * arguments[2] is the site MethodType. A non-CallSite result or a target of another type
       * ends as a BootstrapMethodError through the Throwable catch, and being a LinkageError, it
       * is cached by the caller.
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
       * Accepts only a bootstrap whose first of at least two parameters is Lookup, and converts
       * its result to the class in arguments[2] through an identity handle; failures other than
       * Errors become BootstrapMethodError.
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
       * A ReflectiveOperationException whose cause is already a LinkageError returns that cause.
       * Otherwise the default IncompatibleClassChangeError is replaced by the Error matching the
       * exception type; for example, IllegalAccessException becomes IllegalAccessError.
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

            // Chains the original's own cause when present, otherwise the original exception, so
            // the first failure stays visible in the stack trace.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
         }
      }

      // Rethrows any throwable without declaring it as checked.
      static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
         // Never returns; the erased cast rethrows thrown as is, and the RuntimeException return
         // type only lets callers write throw Linkage.pass(x).
         throw (T) thrown;
      }
   }
}

/*
 * Defines the ICarTaskViewHost binder interface, whose eight calls are all sent one way. Stub
 * checks the interface token, reads each call's arguments from a Parcel and dispatches them to its
 * subclass; Proxy writes those arguments in the same order and sends them through a remote
 * IBinder; Default's calls do nothing. Most public members and constructors of these three classes
 * do not run their bodies directly: they invoke a CallSite built on first use by an
 * InvokeDynamicSupport bootstrap, which is handed a MethodHandle to a private $$robo$$ method
 * holding the body. Linkage$ keeps each call site, handle and linkage failure in one of 66 shared
 * cells, so the first call links and later calls reuse the result or rethrow the cached error.
 * Every constructor first runs $$robo$init, which fills __robo_data__ once from a separate
 * initializing site.
 */
package android.car.app;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InstrumentedInterface;
import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Each of the eight calls declared at the bottom is sent by Proxy with FLAG_ONEWAY, so none
 * returns a value, and each declares RemoteException for transport failures.
 */
public interface ICarTaskViewHost extends android.os.IInterface, InstrumentedInterface {
    /**
     * Interface token shared by both sides. Proxy writes it first in every request parcel, Stub
     * checks it with enforceInterface and returns it for INTERFACE_TRANSACTION, and the Stub
     * constructor registers itself under it for queryLocalInterface. A sender and receiver with
     * different strings reject every call.
     */
    String DESCRIPTOR = "android.car.app.ICarTaskViewHost";

    /**
     * Abstract receiving side: subclasses supply the eight interface methods, and onTransact turns
     * each incoming code and parcel into one of those calls. Its linked members use Linkage$ cells
     * 23 to 40, and no other class touches those indexes.
     */
    public static abstract class Stub extends android.os.Binder implements ICarTaskViewHost, ShadowedObject {
        /**
         * Resolves through call site cell 26, whose bootstrap is bootstrapStatic because no
         * receiver is involved. The underlying body returns null for a null binder, the registered
         * local object when there is one, and otherwise a new Proxy around obj.
         */
        public static ICarTaskViewHost asInterface(android.os.IBinder obj) {
            return linkAsInterface(obj);
        }

        /**
         * Linked through cell 29 to a body that returns this object, because a Stub is itself the
         * Binder.
         */
        public android.os.IBinder asBinder() {
            return linkStubAsBinder(this);
        }

        /**
         * Static lookup through cell 31. The body maps codes 1 to 8 to method names and returns
         * null for any other code, including 0 and INTERFACE_TRANSACTION.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            return linkGetDefaultTransactionName(transactionCode);
        }

        /**
         * Goes through cell 33 to a body that calls getDefaultTransactionName, so one call passes
         * two linked sites and yields the same name, or null, as the static form.
         */
        public String getTransactionName(int transactionCode) {
            return linkGetTransactionName(this, transactionCode);
        }

        /**
         * Linked through cell 35. The body checks the token, answers INTERFACE_TRANSACTION,
         * decodes arguments for codes 1 to 8 and hands any other code to Binder.onTransact.
         * Linkage$.pass lets a RemoteException from the body leave unwrapped even though
         * linkOnTransact declares none.
         */
        public boolean onTransact(int code, android.os.Parcel data,
                android.os.Parcel reply, int flags) throws android.os.RemoteException {
            return linkOnTransact(this, code, data, reply, flags);
        }
        // Fields
        static int TRANSACTION_release = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * FIRST_CALL_TRANSACTION is 1 in the Android SDK, so release is 1 and the codes run in
         * declaration order up to 8 for removeInsets. Proxy sends these fields while Stub's
         * dispatch switch and name table match literal numbers, so both must keep the same
         * mapping.
         */
        static int TRANSACTION_startActivity = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static int TRANSACTION_notifySurfaceCreated = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static int TRANSACTION_setWindowBounds = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static int TRANSACTION_notifySurfaceDestroyed = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        /**
         * Code 6; showEmbeddedTask carries only the token, so Stub reads nothing after it.
         */
        static int TRANSACTION_showEmbeddedTask = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static int TRANSACTION_addInsets = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        /**
         * Offset 7 from FIRST_CALL_TRANSACTION, which is also the value getMaxTransactionId
         * reports.
         */
        static int TRANSACTION_removeInsets = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);

        /**
         * Runs the linked constructor body, which attaches this Stub under DESCRIPTOR. invokeExact
         * needs the argument statically typed Stub and the call used as a statement, matching the
         * site type (Stub)void; another static type or a cast result throws
         * WrongMethodTypeException.
         */
        private static void linkStubConstructor(Stub target) {
            try {
                ((CallSite) linkStubConstructorSite().get()).getTarget().invokeExact(target);
            } catch (Throwable thrown) {
                // pass rethrows the caught throwable itself, checked or not, and never returns;
                // the throw keyword only tells the compiler this path ends here.
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Builds the constructor call site once and stores it in cell 23. The bootstrap handle and
         * implementation handle are resolved first as arguments; if either lookup failed earlier,
         * its cached LinkageError comes out of get(), is caught below and is stored in cell 23 as
         * well.
         */
        private static Linkage$ linkStubConstructorSite() {
            // A null cell means no thread has linked it yet; a non-null one holds either a
            // CallSite or a cached error and is returned without further work.
            Linkage$ linked = Linkage$.cells.get(23);
            // Only the first caller, or several racing first callers, reach the linking code;
            // after that the cell is never empty again.
            if (linked == null) {
                try {
                    // site invokes the bootstrap with the lookup, the name, the site type, the
                    // implementation handle and the int 0, and insists the resulting target type
                    // equals stubSelfVoidType(). keep stores the result only if the cell is still
                    // empty.
                    linked = Linkage$.keep(23, Linkage$.site(
                            linkStubBootstrapHandle(),
                            MethodHandles.lookup(),
                            "__constructor__",
                            stubSelfVoidType(),
                            linkStubConstructorHandle(),
                            0), null);
                } catch (LinkageError error) {
                    // A failed link is cached as an error entry, so every later constructor call
                    // rethrows the same LinkageError without running the bootstrap again. Errors
                    // that are not LinkageErrors are not caught and leave the cell empty.
                    linked = Linkage$.keep(23, null, error);
                }
            }
            // The entry may come from another thread that won the race in keep; callers treat both
            // the same way.
            return linked;
        }

        /**
         * Resolves InvokeDynamicSupport.bootstrap once into cell 24. Stub's five instance sites,
         * for the constructor, asBinder, getTransactionName, onTransact and getMaxTransactionId,
         * all share this handle.
         */
        private static MethodHandle linkStubBootstrapHandle() {
            Linkage$ linked = Linkage$.cells.get(24);
            if (linked == null) {
                try {
                    // findStatic fails with NoSuchMethodException if the library method does not
                    // have exactly stubBootstrapType() as its signature.
                    linked = Linkage$.keep(24, MethodHandles.lookup().findStatic(
                            InvokeDynamicSupport.class, "bootstrap", stubBootstrapType()), null);
                } catch (ReflectiveOperationException error) {
                    // failure converts the reflective exception into the matching LinkageError,
                    // for example NoSuchMethodException into NoSuchMethodError, so this cell and
                    // the sites built on it only ever cache LinkageErrors.
                    linked = Linkage$.keep(24, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(24, null, error);
                }
            }
            // get returns the handle or throws the cached error; a successful findStatic never
            // stores null here.
            return (MethodHandle) linked.get();
        }

        /**
         * Signature the bootstrap must have: lookup, name, site type, implementation handle and an
         * int, returning a CallSite.
         */
        private static MethodType stubBootstrapType() {
            return MethodType.methodType(
                    CallSite.class,
                    MethodHandles.Lookup.class,
                    String.class,
                    MethodType.class,
                    MethodHandle.class,
                    Integer.TYPE);
        }

        /**
         * Site type for receiver-only void calls; the receiver is the first parameter because the
         * site is invoked like a static function with the Stub passed explicitly.
         */
        private static MethodType stubSelfVoidType() {
            return MethodType.methodType(Void.TYPE, Stub.class);
        }

        /**
         * findSpecial with Stub as the special caller binds straight to the private body with no
         * virtual dispatch and prepends the receiver, so the ()void type below becomes a
         * (Stub)void handle that matches stubSelfVoidType(). The result is cached in cell 25.
         */
        private static MethodHandle linkStubConstructorHandle() {
            Linkage$ linked = Linkage$.cells.get(25);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(25, MethodHandles.lookup().findSpecial(
                            Stub.class,
                            "$$robo$$android_car_app_ICarTaskViewHost_Stub$__constructor__",
                            stubNoArgVoidType(),
                            Stub.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(25, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(25, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-free type; findSpecial adds the Stub slot itself.
         */
        private static MethodType stubNoArgVoidType() {
            return MethodType.methodType(Void.TYPE);
        }

        /**
         * invokeExact requires the IBinder argument and the ICarTaskViewHost cast to match
         * asInterfaceType() exactly; without the cast the expected return type would be Object and
         * the call would fail at run time.
         */
        private static ICarTaskViewHost linkAsInterface(android.os.IBinder obj) {
            try {
                return (ICarTaskViewHost) ((CallSite) linkAsInterfaceSite().get()).getTarget().invokeExact(obj);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Static site in cell 26: it uses the bootstrapStatic handle and a findStatic
         * implementation, so its type has no receiver slot.
         */
        private static Linkage$ linkAsInterfaceSite() {
            Linkage$ linked = Linkage$.cells.get(26);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(26, Linkage$.site(
                            linkStubBootstrapStaticHandle(),
                            MethodHandles.lookup(),
                            "asInterface",
                            asInterfaceType(),
                            linkAsInterfaceHandle(),
                            0), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(26, null, error);
                }
            }
            return linked;
        }

        /**
         * Cell 27 holds InvokeDynamicSupport.bootstrapStatic with the same five-parameter
         * signature as bootstrap; Stub's two static methods, asInterface and
         * getDefaultTransactionName, share it.
         */
        private static MethodHandle linkStubBootstrapStaticHandle() {
            Linkage$ linked = Linkage$.cells.get(27);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(27, MethodHandles.lookup().findStatic(
                            InvokeDynamicSupport.class, "bootstrapStatic", stubBootstrapType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(27, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(27, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Used both as the site type and as the findStatic type, since a static body has no
         * receiver to prepend.
         */
        private static MethodType asInterfaceType() {
            return MethodType.methodType(ICarTaskViewHost.class, android.os.IBinder.class);
        }

        /**
         * Cell 28: direct static handle to the private asInterface body.
         */
        private static MethodHandle linkAsInterfaceHandle() {
            Linkage$ linked = Linkage$.cells.get(28);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(28, MethodHandles.lookup().findStatic(
                            Stub.class, "$$robo$$android_car_app_ICarTaskViewHost_Stub$asInterface", asInterfaceType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(28, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(28, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * The IBinder cast fixes the invokeExact return type to match stubAsBinderType().
         */
        private static android.os.IBinder linkStubAsBinder(Stub target) {
            try {
                return (android.os.IBinder) ((CallSite) linkStubAsBinderSite().get()).getTarget().invokeExact(target);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 29 links asBinder through the shared instance bootstrap in cell 24.
         */
        private static Linkage$ linkStubAsBinderSite() {
            Linkage$ linked = Linkage$.cells.get(29);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(29, Linkage$.site(
                            linkStubBootstrapHandle(),
                            MethodHandles.lookup(),
                            "asBinder",
                            stubAsBinderType(),
                            linkStubAsBinderHandle(),
                            0), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(29, null, error);
                }
            }
            return linked;
        }

        /**
         * (Stub)IBinder: the receiver slot plus the result, matching the findSpecial handle built
         * from stubAsBinderImplType().
         */
        private static MethodType stubAsBinderType() {
            return MethodType.methodType(android.os.IBinder.class, Stub.class);
        }

        /**
         * Cell 30: special handle to the private body that returns this.
         */
        private static MethodHandle linkStubAsBinderHandle() {
            Linkage$ linked = Linkage$.cells.get(30);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(30, MethodHandles.lookup().findSpecial(
                            Stub.class,
                            "$$robo$$android_car_app_ICarTaskViewHost_Stub$asBinder",
                            stubAsBinderImplType(),
                            Stub.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(30, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(30, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType stubAsBinderImplType() {
            return MethodType.methodType(android.os.IBinder.class);
        }

        /**
         * The int argument and the String cast must match (int)String exactly for invokeExact.
         */
        private static String linkGetDefaultTransactionName(int transactionCode) {
            try {
                return (String) ((CallSite) linkGetDefaultTransactionNameSite().get()).getTarget().invokeExact(transactionCode);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 31 links the static name lookup; getTransactionName reaches it too, through its own
         * body.
         */
        private static Linkage$ linkGetDefaultTransactionNameSite() {
            Linkage$ linked = Linkage$.cells.get(31);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(31, Linkage$.site(
                            linkStubBootstrapStaticHandle(),
                            MethodHandles.lookup(),
                            "getDefaultTransactionName",
                            getDefaultTransactionNameType(),
                            linkGetDefaultTransactionNameHandle(),
                            0), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(31, null, error);
                }
            }
            return linked;
        }

        /**
         * (int)String serves three roles: the static site type here, the findStatic type in cell
         * 32 and the receiver-free type for the instance handle in cell 34.
         */
        private static MethodType getDefaultTransactionNameType() {
            return MethodType.methodType(String.class, Integer.TYPE);
        }

        /**
         * Cell 32: static handle to the switch-based name table.
         */
        private static MethodHandle linkGetDefaultTransactionNameHandle() {
            Linkage$ linked = Linkage$.cells.get(32);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(32, MethodHandles.lookup().findStatic(
                            Stub.class, "$$robo$$android_car_app_ICarTaskViewHost_Stub$getDefaultTransactionName", getDefaultTransactionNameType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(32, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(32, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Passes the receiver and code as (Stub, int) to match getTransactionNameType().
         */
        private static String linkGetTransactionName(Stub target, int transactionCode) {
            try {
                return (String) ((CallSite) linkGetTransactionNameSite().get()).getTarget().invokeExact(target, transactionCode);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 33 links the instance name lookup through the shared instance bootstrap.
         */
        private static Linkage$ linkGetTransactionNameSite() {
            Linkage$ linked = Linkage$.cells.get(33);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(33, Linkage$.site(
                            linkStubBootstrapHandle(),
                            MethodHandles.lookup(),
                            "getTransactionName",
                            getTransactionNameType(),
                            linkGetTransactionNameHandle(),
                            0), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(33, null, error);
                }
            }
            return linked;
        }

        /**
         * Receiver first, then the code; findSpecial in cell 34 yields this type from (int)String.
         */
        private static MethodType getTransactionNameType() {
            return MethodType.methodType(String.class, Stub.class, Integer.TYPE);
        }

        private static MethodHandle linkGetTransactionNameHandle() {
            Linkage$ linked = Linkage$.cells.get(34);
            if (linked == null) {
                try {
                    // The private instance body has the same (int)String shape as the static one,
                    // so getDefaultTransactionNameType() serves as its receiver-free type.
                    linked = Linkage$.keep(34, MethodHandles.lookup().findSpecial(Stub.class, "$$robo$$android_car_app_ICarTaskViewHost_Stub$getTransactionName", getDefaultTransactionNameType(), Stub.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(34, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(34, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * All five arguments keep their declared static types and the result is cast to boolean,
         * so invokeExact sees exactly (Stub,int,Parcel,Parcel,int)boolean.
         */
        private static boolean linkOnTransact(Stub target, int code, android.os.Parcel data, android.os.Parcel reply, int flags) {
            try {
                return (boolean) ((CallSite) linkOnTransactSite().get()).getTarget().invokeExact(target, code, data, reply, flags);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 35 links the dispatch body used for every incoming transaction.
         */
        private static Linkage$ linkOnTransactSite() {
            Linkage$ linked = Linkage$.cells.get(35);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(35, Linkage$.site(
                            linkStubBootstrapHandle(),
                            MethodHandles.lookup(),
                            "onTransact",
                            onTransactType(),
                            linkOnTransactHandle(),
                            0), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(35, null, error);
                }
            }
            return linked;
        }

        /**
         * Site type with the Stub receiver ahead of the four onTransact parameters.
         */
        private static MethodType onTransactType() {
            return MethodType.methodType(
                    Boolean.TYPE,
                    Stub.class,
                    Integer.TYPE,
                    android.os.Parcel.class,
                    android.os.Parcel.class,
                    Integer.TYPE);
        }

        /**
         * Cell 36: special handle to the private dispatch body; a RemoteException it throws
         * travels through the call site to linkOnTransact's catch.
         */
        private static MethodHandle linkOnTransactHandle() {
            Linkage$ linked = Linkage$.cells.get(36);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(36, MethodHandles.lookup().findSpecial(
                            Stub.class,
                            "$$robo$$android_car_app_ICarTaskViewHost_Stub$onTransact",
                            onTransactImplType(),
                            Stub.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(36, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(36, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-free form of onTransactType(); findSpecial adds the Stub slot.
         */
        private static MethodType onTransactImplType() {
            return MethodType.methodType(
                    Boolean.TYPE,
                    Integer.TYPE,
                    android.os.Parcel.class,
                    android.os.Parcel.class,
                    Integer.TYPE);
        }

        /**
         * The int cast fixes the invokeExact return type; getMaxTransactionId is the only caller.
         */
        private static int linkGetMaxTransactionId(Stub target) {
            try {
                return (int) ((CallSite) linkGetMaxTransactionIdSite().get()).getTarget().invokeExact(target);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 37 links getMaxTransactionId through the shared instance bootstrap.
         */
        private static Linkage$ linkGetMaxTransactionIdSite() {
            Linkage$ linked = Linkage$.cells.get(37);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(37, Linkage$.site(
                            linkStubBootstrapHandle(),
                            MethodHandles.lookup(),
                            "getMaxTransactionId",
                            getMaxTransactionIdType(),
                            linkGetMaxTransactionIdHandle(),
                            0), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(37, null, error);
                }
            }
            return linked;
        }

        /**
         * (Stub)int site type.
         */
        private static MethodType getMaxTransactionIdType() {
            return MethodType.methodType(Integer.TYPE, Stub.class);
        }

        /**
         * Cell 38: special handle to the private body that returns 7.
         */
        private static MethodHandle linkGetMaxTransactionIdHandle() {
            Linkage$ linked = Linkage$.cells.get(38);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(38, MethodHandles.lookup().findSpecial(
                            Stub.class,
                            "$$robo$$android_car_app_ICarTaskViewHost_Stub$getMaxTransactionId",
                            getMaxTransactionIdImplType(),
                            Stub.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(38, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(38, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType getMaxTransactionIdImplType() {
            return MethodType.methodType(Integer.TYPE);
        }

        /**
         * Returns whatever the initializing site yields for this Stub; $$robo$init stores it in
         * __robo_data__.
         */
        private static Object linkStubInitializing(Stub target) {
            try {
                return (Object) ((CallSite) linkStubInitializingSite().get()).getTarget().invokeExact(target);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 39 differs from the other Stub sites: no implementation handle or int is passed, so
         * site is called with just lookup, name and type, and the bootstrapInit handle from cell
         * 40 must accept exactly those three.
         */
        private static Linkage$ linkStubInitializingSite() {
            Linkage$ linked = Linkage$.cells.get(39);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(39, Linkage$.site(
                            linkStubBootstrapInitHandle(),
                            MethodHandles.lookup(),
                            "initializing",
                            stubInitializingType()
                    ), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(39, null, error);
                }
            }
            return linked;
        }

        /**
         * Cell 40 holds InvokeDynamicSupport.bootstrapInit, resolved against the three-parameter
         * type below.
         */
        private static MethodHandle linkStubBootstrapInitHandle() {
            Linkage$ linked = Linkage$.cells.get(40);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(40, MethodHandles.lookup().findStatic(
                            InvokeDynamicSupport.class, "bootstrapInit", stubBootstrapInitType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(40, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(40, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Lookup, name and site type only, returning a CallSite; this matches the three arguments
         * linkStubInitializingSite passes.
         */
        private static MethodType stubBootstrapInitType() {
            return MethodType.methodType(
                    CallSite.class,
                    MethodHandles.Lookup.class,
                    String.class,
                    MethodType.class);
        }

        /**
         * (Stub)Object: the site receives the Stub under construction and returns the value kept
         * in __robo_data__.
         */
        private static MethodType stubInitializingType() {
            return MethodType.methodType(Object.class, Stub.class);
        }

        /**
         * Cast an IBinder object into an ICarTaskViewHost interface, generating a proxy if needed.
         */
        private static ICarTaskViewHost $$robo$$android_car_app_ICarTaskViewHost_Stub$asInterface(android.os.IBinder obj) {
            // A null binder yields null rather than a proxy around nothing.
            if ((obj == null)) {
                return null;
            }
            // queryLocalInterface returns the object registered with attachInterface under this
            // descriptor when the binder lives in this process, and null for a remote binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check covers a local object registered under the same descriptor that
            // does not implement this interface; such a binder falls through to a Proxy.
            if (((iin != null) && (iin instanceof ICarTaskViewHost))) {
                return ((ICarTaskViewHost) iin);
            }
            // Remote case: each interface call on the returned Proxy becomes a one-way transaction
            // on obj.
            return new ICarTaskViewHost.Stub.Proxy(obj);
        }

        /**
         * Binder's constructor runs implicitly first, then $$robo$init fills __robo_data__, then
         * the linked constructor step runs, whose implementation handle attaches this object. If
         * the attachment did not happen, queryLocalInterface would find nothing and asInterface
         * would wrap even a local Stub in a Proxy.
         */
        public Stub() {
            $$robo$init();
            linkStubConstructor(this);
        }

        /**
         * Forwards to the body that attaches this object under DESCRIPTOR.
         */
        private void __constructor__() {
            $$robo$$android_car_app_ICarTaskViewHost_Stub$__constructor__();
        }

        private void $$robo$$android_car_app_ICarTaskViewHost_Stub$__constructor__() {
            // Registers this object as the owner for DESCRIPTOR, which is what lets asInterface
            // return a same-process Stub directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A Stub is itself the Binder, so it returns this.
         */
        private android.os.IBinder $$robo$$android_car_app_ICarTaskViewHost_Stub$asBinder() {
            return this;
        }

        /**
         * Linked through cell 37 to a body that returns a constant.
         */
        @Override
        public int getMaxTransactionId() {
            return linkGetMaxTransactionId(this);
        }

        private int $$robo$$android_car_app_ICarTaskViewHost_Stub$getMaxTransactionId() {
            // 7 is the offset of the last transaction, removeInsets, from FIRST_CALL_TRANSACTION;
            // adding a call to the interface means raising it.
            return 7;
        }

        /**
         * The codes here are literals: 1 for release through 8 for removeInsets, matching
         * TRANSACTION_* while FIRST_CALL_TRANSACTION is 1.
         */
        private static String $$robo$$android_car_app_ICarTaskViewHost_Stub$getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case 1:
                    return "release";
                case 2:
                    return "startActivity";
                case 3:
                    return "notifySurfaceCreated";
                case 4:
                    return "setWindowBounds";
                case 5:
                    return "notifySurfaceDestroyed";
                case 6:
                    return "showEmbeddedTask";
                case 7:
                    return "addInsets";
                case 8:
                    return "removeInsets";
            }
            // Unknown codes, including negative and system codes, get null rather than an
            // exception.
            return null;
        }

        /**
         * Delegates to the static table, so every instance reports the same names.
         */
        private String $$robo$$android_car_app_ICarTaskViewHost_Stub$getTransactionName(int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }

        private boolean $$robo$$android_car_app_ICarTaskViewHost_Stub$onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Used both for the token check and for the INTERFACE_TRANSACTION reply.
            java.lang.String descriptor = DESCRIPTOR;
            // Only user call codes carry the interface token; system codes such as
            // INTERFACE_TRANSACTION lie outside this range and skip the check.
            if ((code >= android.os.IBinder.FIRST_CALL_TRANSACTION) && (code <= android.os.IBinder.LAST_CALL_TRANSACTION)) {
                // A missing or different token makes enforceInterface throw before any argument is
                // read, so a mismatched sender never reaches the subclass.
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // Answered before dispatch so a caller can learn the descriptor; returning true
                // reports the code as handled.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
            }
            // Each case reads its arguments in exactly the order Proxy wrote them; changing the
            // order on one side makes every later read on that call return the wrong values.
            switch (code) {
                case 1: {
                    // No arguments: release carries only the token.
                    this.release();
                    break;
                }
                case 2: {
                    android.app.PendingIntent _arg0;
                    // readTypedObject returns null when Proxy wrote a null object, so the
                    // implementation may receive null for any of these four arguments.
                    _arg0 = data.readTypedObject(android.app.PendingIntent.CREATOR);
                    android.content.Intent _arg1;
                    _arg1 = data.readTypedObject(android.content.Intent.CREATOR);
                    android.os.Bundle _arg2;
                    _arg2 = data.readTypedObject(android.os.Bundle.CREATOR);
                    android.graphics.Rect _arg3;
                    _arg3 = data.readTypedObject(android.graphics.Rect.CREATOR);
                    // Throws if unread bytes remain after the last argument, for example when a
                    // sender wrote a fifth object.
                    data.enforceNoDataAvail();
                    // Dispatches to the subclass; no reply is written because the call is one way.
                    this.startActivity(_arg0, _arg1, _arg2, _arg3);
                    break;
                }
                case 3: {
                    android.view.SurfaceControl _arg0;
                    // A null surface sent by Proxy arrives here as null.
                    _arg0 = data.readTypedObject(android.view.SurfaceControl.CREATOR);
                    data.enforceNoDataAvail();
                    this.notifySurfaceCreated(_arg0);
                    break;
                }
                case 4: {
                    android.graphics.Rect _arg0;
                    // The window bounds may be null for the same reason.
                    _arg0 = data.readTypedObject(android.graphics.Rect.CREATOR);
                    data.enforceNoDataAvail();
                    this.setWindowBounds(_arg0);
                    break;
                }
                case 5: {
                    // No payload beyond the token, so nothing is read and no leftover check is
                    // made; the same holds for cases 1 and 6.
                    this.notifySurfaceDestroyed();
                    break;
                }
                case 6: {
                    this.showEmbeddedTask();
                    break;
                }
                // addInsets: two ints then a Rect, matching Proxy's writeInt, writeInt,
                // writeTypedObject order.
                case 7: {
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    android.graphics.Rect _arg2;
                    _arg2 = data.readTypedObject(android.graphics.Rect.CREATOR);
                    data.enforceNoDataAvail();
                    this.addInsets(_arg0, _arg1, _arg2);
                    break;
                }
                // removeInsets: the same two ints as addInsets without the Rect.
                case 8: {
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    data.enforceNoDataAvail();
                    this.removeInsets(_arg0, _arg1);
                    break;
                }
                default: {
                    // Any other code, whether a call code above 8 that passed the token check or a
                    // system code, goes to Binder.onTransact, and its result is returned.
                    return super.onTransact(code, data, reply, flags);
                }
            }
            // Returning true reports each of the eight codes as handled once its subclass call
            // returns.
            return true;
        }

        /**
         * Runs from the constructor; the null check makes a repeat call keep the first value
         * instead of asking the initializing site again.
         */
        @Override
        protected void $$robo$init() {
            if (__robo_data__ == null) {
                // Obtained through the initializing site in cell 39.
                __robo_data__ = linkStubInitializing(this);
            }
        }

        /**
         * Returns whatever $$robo$init stored; it is null only if $$robo$init has not run.
         */
        @Override
        public Object $$robo$getData() {
            return __robo_data__;
        }

        /**
         * Per-instance data from the initializing site; transient, so Java serialization skips it.
         */
        public transient Object __robo_data__;

        /**
         * Sending side: wraps a remote IBinder and turns each interface call into a one-way
         * transaction carrying DESCRIPTOR and the arguments. Its linked members use Linkage$ cells
         * 41 to 65.
         */
        private static class Proxy implements ICarTaskViewHost, ShadowedObject {
            @Override
            public android.os.IBinder asBinder() {
                // Linked through cell 44 to a body returning mRemote, which is also the binder
                // each request parcel is obtained for.
                return linkProxyAsBinder(this);
            }

            /**
             * Linked through cell 46 to a body returning DESCRIPTOR, without contacting the remote
             * side.
             */
            public java.lang.String getInterfaceDescriptor() {
                return linkGetInterfaceDescriptor(this);
            }

            @Override
            public void release() throws android.os.RemoteException {
                // Cells 48 and 49 link this to the body that sends TRANSACTION_release.
                linkProxyRelease(this);
            }

            @Override
            public void startActivity(android.app.PendingIntent pendingIntent, android.content.Intent fillIn, android.os.Bundle options, android.graphics.Rect taskBounds) throws android.os.RemoteException {
                // Cells 50 and 51; the body writes the four objects in parameter order.
                linkProxyStartActivity(this, pendingIntent, fillIn, options, taskBounds);
            }

            @Override
            public void notifySurfaceCreated(android.view.SurfaceControl surfaceControl) throws android.os.RemoteException {
                // Cells 52 and 53; the body sends code 3 with one typed object.
                linkProxyNotifySurfaceCreated(this, surfaceControl);
            }

            @Override
            public void setWindowBounds(android.graphics.Rect windowBounds) throws android.os.RemoteException {
                // Cells 54 and 55; the body sends code 4 with one Rect.
                linkProxySetWindowBounds(this, windowBounds);
            }

            @Override
            public void notifySurfaceDestroyed() throws android.os.RemoteException {
                // Cells 56 and 57; the body sends code 5 with only the token.
                linkProxyNotifySurfaceDestroyed(this);
            }

            @Override
            public void showEmbeddedTask() throws android.os.RemoteException {
                // Cells 58 and 59; the body sends code 6 with only the token.
                linkProxyShowEmbeddedTask(this);
            }

            @Override
            public void addInsets(int index, int type, android.graphics.Rect frame) throws android.os.RemoteException {
                // Cells 60 and 61; the body sends code 7 with two ints and a Rect.
                linkProxyAddInsets(this, index, type, frame);
            }

            @Override
            public void removeInsets(int index, int type) throws android.os.RemoteException {
                // Cells 62 and 63; the body sends code 8 with two ints.
                linkProxyRemoveInsets(this, index, type);
            }

            /**
             * Remote binder that every transaction goes to; the IBinder constructor's linked body
             * assigns it.
             */
            private android.os.IBinder mRemote;

            /**
             * invokeExact with (Proxy, IBinder) matches proxyConstructorType(); the linked body
             * then stores remote in mRemote.
             */
            private static void linkProxyConstructor(Proxy target, android.os.IBinder remote) {
                try {
                    ((CallSite) linkProxyConstructorSite().get()).getTarget().invokeExact(target, remote);
                } catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }

            /**
             * Cell 41 links the constructor body through Proxy's own bootstrap handle in cell 42.
             */
            private static Linkage$ linkProxyConstructorSite() {
                Linkage$ linked = Linkage$.cells.get(41);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(41, Linkage$.site(
                                linkProxyBootstrapHandle(),
                                MethodHandles.lookup(),
                                "__constructor__",
                                proxyConstructorType(),
                                linkProxyConstructorHandle(),
                                0), null);
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(41, null, error);
                    }
                }
                return linked;
            }

            /**
             * Cell 42: InvokeDynamicSupport.bootstrap again, looked up separately from Stub's cell
             * 24 and shared by every Proxy site except initializing.
             */
            private static MethodHandle linkProxyBootstrapHandle() {
                Linkage$ linked = Linkage$.cells.get(42);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(42, MethodHandles.lookup().findStatic(
                                InvokeDynamicSupport.class, "bootstrap", proxyBootstrapType()), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage$.keep(42, null, Linkage$.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(42, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Same shape as stubBootstrapType(); both must match the library method's signature.
             */
            private static MethodType proxyBootstrapType() {
                return MethodType.methodType(
                        CallSite.class,
                        MethodHandles.Lookup.class,
                        String.class,
                        MethodType.class,
                        MethodHandle.class,
                        Integer.TYPE);
            }

            /**
             * (Proxy, IBinder)void: receiver first, then the remote binder.
             */
            private static MethodType proxyConstructorType() {
                return MethodType.methodType(Void.TYPE, Proxy.class, android.os.IBinder.class);
            }

            /**
             * Cell 43: findSpecial prepends Proxy to the (IBinder)void type below, giving exactly
             * proxyConstructorType().
             */
            private static MethodHandle linkProxyConstructorHandle() {
                Linkage$ linked = Linkage$.cells.get(43);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(43, MethodHandles.lookup().findSpecial(
                                Proxy.class,
                                "$$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$__constructor__",
                                proxyConstructorImplType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage$.keep(43, null, Linkage$.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(43, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType proxyConstructorImplType() {
                return MethodType.methodType(Void.TYPE, android.os.IBinder.class);
            }

            /**
             * The IBinder cast keeps the invokeExact type at (Proxy)IBinder.
             */
            private static android.os.IBinder linkProxyAsBinder(Proxy target) {
                try {
                    return (android.os.IBinder) ((CallSite) linkProxyAsBinderSite().get()).getTarget().invokeExact(target);
                } catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }

            /**
             * Cell 44 links asBinder; each request body calls asBinder() and so passes through
             * this site once per call.
             */
            private static Linkage$ linkProxyAsBinderSite() {
                Linkage$ linked = Linkage$.cells.get(44);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(44, Linkage$.site(
                                linkProxyBootstrapHandle(),
                                MethodHandles.lookup(),
                                "asBinder",
                                proxyAsBinderType(),
                                linkProxyAsBinderHandle(),
                                0), null);
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(44, null, error);
                    }
                }
                return linked;
            }

            private static MethodType proxyAsBinderType() {
                return MethodType.methodType(android.os.IBinder.class, Proxy.class);
            }

            private static MethodHandle linkProxyAsBinderHandle() {
                Linkage$ linked = Linkage$.cells.get(45);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(45, MethodHandles.lookup().findSpecial(
                                Proxy.class,
                                "$$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$asBinder",
                                proxyAsBinderImplType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage$.keep(45, null, Linkage$.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(45, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType proxyAsBinderImplType() {
                return MethodType.methodType(android.os.IBinder.class);
            }

            /**
             * The String cast fixes (Proxy)String for invokeExact.
             */
            private static String linkGetInterfaceDescriptor(Proxy target) {
                try {
                    return (String) ((CallSite) linkGetInterfaceDescriptorSite().get()).getTarget().invokeExact(target);
                } catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }

            private static Linkage$ linkGetInterfaceDescriptorSite() {
                Linkage$ linked = Linkage$.cells.get(46);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(46, Linkage$.site(
                                linkProxyBootstrapHandle(),
                                MethodHandles.lookup(),
                                "getInterfaceDescriptor",
                                proxyGetInterfaceDescriptorType(),
                                linkProxyGetInterfaceDescriptorHandle(),
                                0), null);
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(46, null, error);
                    }
                }
                return linked;
            }

            private static MethodType proxyGetInterfaceDescriptorType() {
                return MethodType.methodType(String.class, Proxy.class);
            }

            private static MethodHandle linkProxyGetInterfaceDescriptorHandle() {
                Linkage$ linked = Linkage$.cells.get(47);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(47, MethodHandles.lookup().findSpecial(
                                Proxy.class,
                                "$$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$getInterfaceDescriptor",
                                proxyGetInterfaceDescriptorImplType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage$.keep(47, null, Linkage$.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(47, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType proxyGetInterfaceDescriptorImplType() {
                return MethodType.methodType(String.class);
            }

            /**
             * Statement form: a void invokeExact must not be cast or assigned, or the expected
             * type would no longer end in void.
             */
            private static void linkProxyRelease(Proxy target) {
                try {
                    ((CallSite) linkProxyReleaseSite().get()).getTarget().invokeExact(target);
                } catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }

            private static Linkage$ linkProxyReleaseSite() {
                Linkage$ linked = Linkage$.cells.get(48);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(48, Linkage$.site(
                                linkProxyBootstrapHandle(),
                                MethodHandles.lookup(),
                                "release",
                                proxySelfVoidType(),
                                linkProxyReleaseHandle(),
                                0), null);
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(48, null, error);
                    }
                }
                return linked;
            }

            /**
             * (Proxy)void, shared by the release, notifySurfaceDestroyed and showEmbeddedTask
             * sites.
             */
            private static MethodType proxySelfVoidType() {
                return MethodType.methodType(Void.TYPE, Proxy.class);
            }

            private static MethodHandle linkProxyReleaseHandle() {
                Linkage$ linked = Linkage$.cells.get(49);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(49, MethodHandles.lookup().findSpecial(
                                Proxy.class,
                                "$$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$release",
                                proxyNoArgVoidType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage$.keep(49, null, Linkage$.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(49, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * Receiver-free ()void used for the three no-argument bodies.
             */
            private static MethodType proxyNoArgVoidType() {
                return MethodType.methodType(Void.TYPE);
            }

            /**
             * The arguments keep their declared types; passing a variable of a narrower static
             * type here would change the invokeExact type and throw.
             */
            private static void linkProxyStartActivity(Proxy target, android.app.PendingIntent pendingIntent, android.content.Intent fillIn, android.os.Bundle options, android.graphics.Rect taskBounds) {
                try {
                    ((CallSite) linkProxyStartActivitySite().get()).getTarget().invokeExact(target, pendingIntent, fillIn, options, taskBounds);
                } catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }

            private static Linkage$ linkProxyStartActivitySite() {
                Linkage$ linked = Linkage$.cells.get(50);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(50, Linkage$.site(
                                linkProxyBootstrapHandle(),
                                MethodHandles.lookup(),
                                "startActivity",
                                proxyStartActivityType(),
                                linkProxyStartActivityHandle(),
                                0), null);
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(50, null, error);
                    }
                }
                return linked;
            }

            /**
             * Receiver plus the four startActivity parameters, in the order the body writes them.
             */
            private static MethodType proxyStartActivityType() {
                return MethodType.methodType(Void.TYPE, Proxy.class, android.app.PendingIntent.class, android.content.Intent.class, android.os.Bundle.class, android.graphics.Rect.class);
            }

            private static MethodHandle linkProxyStartActivityHandle() {
                Linkage$ linked = Linkage$.cells.get(51);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(51, MethodHandles.lookup().findSpecial(
                                Proxy.class,
                                "$$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$startActivity",
                                proxyStartActivityImplType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage$.keep(51, null, Linkage$.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(51, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType proxyStartActivityImplType() {
                return MethodType.methodType(Void.TYPE, android.app.PendingIntent.class, android.content.Intent.class, android.os.Bundle.class, android.graphics.Rect.class);
            }

            private static void linkProxyNotifySurfaceCreated(Proxy target, android.view.SurfaceControl surfaceControl) {
                try {
                    ((CallSite) linkProxyNotifySurfaceCreatedSite().get()).getTarget().invokeExact(target, surfaceControl);
                } catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }

            private static Linkage$ linkProxyNotifySurfaceCreatedSite() {
                Linkage$ linked = Linkage$.cells.get(52);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(52, Linkage$.site(
                                linkProxyBootstrapHandle(),
                                MethodHandles.lookup(),
                                "notifySurfaceCreated",
                                proxyNotifySurfaceCreatedType(),
                                linkProxyNotifySurfaceCreatedHandle(),
                                0), null);
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(52, null, error);
                    }
                }
                return linked;
            }

            /**
             * Receiver plus one SurfaceControl.
             */
            private static MethodType proxyNotifySurfaceCreatedType() {
                return MethodType.methodType(Void.TYPE, Proxy.class, android.view.SurfaceControl.class);
            }

            private static MethodHandle linkProxyNotifySurfaceCreatedHandle() {
                Linkage$ linked = Linkage$.cells.get(53);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(53, MethodHandles.lookup().findSpecial(
                                Proxy.class,
                                "$$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$notifySurfaceCreated",
                                proxyNotifySurfaceCreatedImplType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage$.keep(53, null, Linkage$.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(53, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType proxyNotifySurfaceCreatedImplType() {
                return MethodType.methodType(Void.TYPE, android.view.SurfaceControl.class);
            }

            private static void linkProxySetWindowBounds(Proxy target, android.graphics.Rect windowBounds) {
                try {
                    ((CallSite) linkProxySetWindowBoundsSite().get()).getTarget().invokeExact(target, windowBounds);
                } catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }

            private static Linkage$ linkProxySetWindowBoundsSite() {
                Linkage$ linked = Linkage$.cells.get(54);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(54, Linkage$.site(
                                linkProxyBootstrapHandle(),
                                MethodHandles.lookup(),
                                "setWindowBounds",
                                proxySetWindowBoundsType(),
                                linkProxySetWindowBoundsHandle(),
                                0), null);
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(54, null, error);
                    }
                }
                return linked;
            }

            private static MethodType proxySetWindowBoundsType() {
                return MethodType.methodType(Void.TYPE, Proxy.class, android.graphics.Rect.class);
            }

            private static MethodHandle linkProxySetWindowBoundsHandle() {
                Linkage$ linked = Linkage$.cells.get(55);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(55, MethodHandles.lookup().findSpecial(
                                Proxy.class,
                                "$$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$setWindowBounds",
                                proxySetWindowBoundsImplType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage$.keep(55, null, Linkage$.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(55, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType proxySetWindowBoundsImplType() {
                return MethodType.methodType(Void.TYPE, android.graphics.Rect.class);
            }

            private static void linkProxyNotifySurfaceDestroyed(Proxy target) {
                try {
                    ((CallSite) linkProxyNotifySurfaceDestroyedSite().get()).getTarget().invokeExact(target);
                } catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }

            /**
             * Cell 56 reuses proxySelfVoidType() because notifySurfaceDestroyed takes no
             * arguments.
             */
            private static Linkage$ linkProxyNotifySurfaceDestroyedSite() {
                Linkage$ linked = Linkage$.cells.get(56);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(56, Linkage$.site(
                                linkProxyBootstrapHandle(),
                                MethodHandles.lookup(),
                                "notifySurfaceDestroyed",
                                proxySelfVoidType(),
                                linkProxyNotifySurfaceDestroyedHandle(),
                                0), null);
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(56, null, error);
                    }
                }
                return linked;
            }

            private static MethodHandle linkProxyNotifySurfaceDestroyedHandle() {
                Linkage$ linked = Linkage$.cells.get(57);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(57, MethodHandles.lookup().findSpecial(
                                Proxy.class,
                                "$$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$notifySurfaceDestroyed",
                                proxyNoArgVoidType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage$.keep(57, null, Linkage$.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(57, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static void linkProxyShowEmbeddedTask(Proxy target) {
                try {
                    ((CallSite) linkProxyShowEmbeddedTaskSite().get()).getTarget().invokeExact(target);
                } catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }

            /**
             * Cell 58, with the same shape as the release and notifySurfaceDestroyed sites.
             */
            private static Linkage$ linkProxyShowEmbeddedTaskSite() {
                Linkage$ linked = Linkage$.cells.get(58);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(58, Linkage$.site(
                                linkProxyBootstrapHandle(),
                                MethodHandles.lookup(),
                                "showEmbeddedTask",
                                proxySelfVoidType(),
                                linkProxyShowEmbeddedTaskHandle(),
                                0), null);
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(58, null, error);
                    }
                }
                return linked;
            }

            private static MethodHandle linkProxyShowEmbeddedTaskHandle() {
                Linkage$ linked = Linkage$.cells.get(59);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(59, MethodHandles.lookup().findSpecial(
                                Proxy.class,
                                "$$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$showEmbeddedTask",
                                proxyNoArgVoidType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage$.keep(59, null, Linkage$.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(59, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            /**
             * (Proxy,int,int,Rect)void must match proxyAddInsetsType() exactly.
             */
            private static void linkProxyAddInsets(Proxy target, int index, int type, android.graphics.Rect frame) {
                try {
                    ((CallSite) linkProxyAddInsetsSite().get()).getTarget().invokeExact(target, index, type, frame);
                } catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }

            private static Linkage$ linkProxyAddInsetsSite() {
                Linkage$ linked = Linkage$.cells.get(60);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(60, Linkage$.site(
                                linkProxyBootstrapHandle(),
                                MethodHandles.lookup(),
                                "addInsets",
                                proxyAddInsetsType(),
                                linkProxyAddInsetsHandle(),
                                0), null);
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(60, null, error);
                    }
                }
                return linked;
            }

            private static MethodType proxyAddInsetsType() {
                return MethodType.methodType(Void.TYPE, Proxy.class, Integer.TYPE, Integer.TYPE, android.graphics.Rect.class);
            }

            private static MethodHandle linkProxyAddInsetsHandle() {
                Linkage$ linked = Linkage$.cells.get(61);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(61, MethodHandles.lookup().findSpecial(
                                Proxy.class,
                                "$$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$addInsets",
                                proxyAddInsetsImplType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage$.keep(61, null, Linkage$.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(61, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType proxyAddInsetsImplType() {
                return MethodType.methodType(Void.TYPE, Integer.TYPE, Integer.TYPE, android.graphics.Rect.class);
            }

            /**
             * (Proxy,int,int)void must match proxyRemoveInsetsType() exactly.
             */
            private static void linkProxyRemoveInsets(Proxy target, int index, int type) {
                try {
                    ((CallSite) linkProxyRemoveInsetsSite().get()).getTarget().invokeExact(target, index, type);
                } catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }

            private static Linkage$ linkProxyRemoveInsetsSite() {
                Linkage$ linked = Linkage$.cells.get(62);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(62, Linkage$.site(
                                linkProxyBootstrapHandle(),
                                MethodHandles.lookup(),
                                "removeInsets",
                                proxyRemoveInsetsType(),
                                linkProxyRemoveInsetsHandle(),
                                0), null);
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(62, null, error);
                    }
                }
                return linked;
            }

            private static MethodType proxyRemoveInsetsType() {
                return MethodType.methodType(Void.TYPE, Proxy.class, Integer.TYPE, Integer.TYPE);
            }

            private static MethodHandle linkProxyRemoveInsetsHandle() {
                Linkage$ linked = Linkage$.cells.get(63);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(63, MethodHandles.lookup().findSpecial(
                                Proxy.class,
                                "$$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$removeInsets",
                                proxyRemoveInsetsImplType(),
                                Proxy.class), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage$.keep(63, null, Linkage$.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(63, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType proxyRemoveInsetsImplType() {
                return MethodType.methodType(Void.TYPE, Integer.TYPE, Integer.TYPE);
            }

            /**
             * Supplies the value $$robo$init stores; linked through cell 64.
             */
            private static Object linkProxyInitializing(Proxy target) {
                try {
                    return (Object) ((CallSite) linkProxyInitializingSite().get()).getTarget().invokeExact(target);
                } catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }

            /**
             * Cell 64 uses the three-argument site call, like Stub's cell 39.
             */
            private static Linkage$ linkProxyInitializingSite() {
                Linkage$ linked = Linkage$.cells.get(64);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(64, Linkage$.site(
                                linkProxyBootstrapInitHandle(),
                                MethodHandles.lookup(),
                                "initializing",
                                proxyInitializingType()), null);
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(64, null, error);
                    }
                }
                return linked;
            }

            /**
             * Cell 65: bootstrapInit handle for Proxy's initializing site.
             */
            private static MethodHandle linkProxyBootstrapInitHandle() {
                Linkage$ linked = Linkage$.cells.get(65);
                if (linked == null) {
                    try {
                        linked = Linkage$.keep(65, MethodHandles.lookup().findStatic(
                                InvokeDynamicSupport.class, "bootstrapInit", proxyBootstrapInitType()), null);
                    } catch (ReflectiveOperationException error) {
                        linked = Linkage$.keep(65, null, Linkage$.failure(error));
                    } catch (LinkageError error) {
                        linked = Linkage$.keep(65, null, error);
                    }
                }
                return (MethodHandle) linked.get();
            }

            private static MethodType proxyBootstrapInitType() {
                return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
            }

            private static MethodType proxyInitializingType() {
                return MethodType.methodType(Object.class, Proxy.class);
            }

            /**
             * Construct the proxy with the remote that it's backing.
             */
            Proxy(android.os.IBinder remote) {
                // $$robo$init runs before the linked body in cell 41 assigns remote.
                $$robo$init();
                linkProxyConstructor(this, remote);
            }

            private void __constructor__(android.os.IBinder remote) {
                $$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$__constructor__(remote);
            }

            private void $$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$__constructor__(android.os.IBinder remote) {
                // No null check: a null remote is stored as it is.
                mRemote = remote;
            }

            private android.os.IBinder $$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$asBinder() {
                // Each request parcel is obtained for this binder.
                return mRemote;
            }

            private java.lang.String $$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$getInterfaceDescriptor() {
                // Constant; the remote side is not asked.
                return DESCRIPTOR;
            }

            private void $$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$release()
                    throws android.os.RemoteException {
                // Parcel.obtain takes a pooled parcel for the target binder; the finally below
                // returns it to the pool even when transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                try {
                    // The token must come first because Stub's enforceInterface reads it before
                    // anything else.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // FLAG_ONEWAY with a null reply: the caller does not wait for the Stub to run
                    // and gets no result. transact may still throw RemoteException, which
                    // propagates after the finally recycles the parcel.
                    mRemote.transact(Stub.TRANSACTION_release, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    // Runs on both success and failure, so the pooled parcel is always given back.
                    _data.recycle();
                }
            }

            /**
             * Sends code 2 with four typed objects, each possibly null.
             */
            private void $$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$startActivity(android.app.PendingIntent pendingIntent, android.content.Intent fillIn, android.os.Bundle options, android.graphics.Rect taskBounds)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // writeTypedObject with flags 0 writes a presence marker and then the object,
                    // so null is allowed and arrives as null through readTypedObject.
                    _data.writeTypedObject(pendingIntent, 0);
                    _data.writeTypedObject(fillIn, 0);
                    _data.writeTypedObject(options, 0);
                    _data.writeTypedObject(taskBounds, 0);
                    // TRANSACTION_startActivity is 2, which Stub's switch matches as case 2.
                    mRemote.transact(Stub.TRANSACTION_startActivity, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Sends code 3 with the surface as its only argument.
             */
            private void $$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$notifySurfaceCreated(android.view.SurfaceControl surfaceControl)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(surfaceControl, 0);
                    // Code 3 reaches case 3, which reads one SurfaceControl and then checks for
                    // leftover bytes.
                    mRemote.transact(Stub.TRANSACTION_notifySurfaceCreated, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Sends code 4 with the window bounds.
             */
            private void $$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$setWindowBounds(android.graphics.Rect windowBounds)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedObject(windowBounds, 0);
                    // Code 4 reaches case 4, which reads one Rect.
                    mRemote.transact(Stub.TRANSACTION_setWindowBounds, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Sends code 5 with only the token.
             */
            private void $$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$notifySurfaceDestroyed()
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Stub's case 5 reads nothing further.
                    mRemote.transact(Stub.TRANSACTION_notifySurfaceDestroyed, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Sends code 6 with only the token.
             */
            private void $$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$showEmbeddedTask()
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Stub's case 6 reads nothing further.
                    mRemote.transact(Stub.TRANSACTION_showEmbeddedTask, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Sends code 7 with index, type and frame.
             */
            private void $$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$addInsets(int index, int type, android.graphics.Rect frame)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // index then type, the order Stub reads with its two readInt calls.
                    _data.writeInt(index);
                    _data.writeInt(type);
                    // A null frame is allowed and reaches addInsets as null.
                    _data.writeTypedObject(frame, 0);
                    // Stub's case 7 reads two ints and a Rect, then checks that nothing is left
                    // over.
                    mRemote.transact(Stub.TRANSACTION_addInsets, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Sends code 8 with index and type.
             */
            private void $$robo$$android_car_app_ICarTaskViewHost_Stub_Proxy$removeInsets(int index, int type)
                    throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain(asBinder());
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same int order as addInsets, without the frame.
                    _data.writeInt(index);
                    _data.writeInt(type);
                    // Stub's case 8 reads the two ints and then checks for leftover bytes.
                    mRemote.transact(Stub.TRANSACTION_removeInsets, _data, null, android.os.IBinder.FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Runs only $$robo$init; mRemote is not assigned on this path.
             */
            public Proxy() {
                $$robo$init();
            }

            /**
             * Same once-only pattern as Stub: the first value from cell 64 is kept.
             */
            protected void $$robo$init() {
                if (__robo_data__ == null) {
                    __robo_data__ = linkProxyInitializing(this);
                }
            }

            @Override
            public Object $$robo$getData() {
                return __robo_data__;
            }

            /**
             * Transient per-instance data, as in Stub.
             */
            public transient Object __robo_data__;
        }
    }

    /**
     * Sent by Proxy as code 1 with only the token.
     */
    public void release()throws android.os.RemoteException ;

    /**
     * Sent as code 2; any of the four objects may be null.
     */
    public void startActivity(android.app.PendingIntent pendingIntent, android.content.Intent fillIn, android.os.Bundle options, android.graphics.Rect taskBounds)throws android.os.RemoteException ;

    /**
     * Sent as code 3.
     */
    public void notifySurfaceCreated(android.view.SurfaceControl surfaceControl)throws android.os.RemoteException ;

    /**
     * Sent as code 4.
     */
    public void setWindowBounds(android.graphics.Rect windowBounds)throws android.os.RemoteException ;

    /**
     * Sent as code 5 with only the token.
     */
    public void notifySurfaceDestroyed()throws android.os.RemoteException ;

    /**
     * Sent as code 6 with only the token.
     */
    public void showEmbeddedTask()throws android.os.RemoteException ;

    /**
     * Sent as code 7; the two ints precede the frame on the wire.
     */
    public void addInsets(int index, int type, android.graphics.Rect frame)throws android.os.RemoteException ;

    /**
     * Sent as code 8.
     */
    public void removeInsets(int index, int type)throws android.os.RemoteException ;

    /**
     * Implementation whose eight calls do nothing and whose asBinder returns null, so it has no
     * binder behind it. Its linked members use Linkage$ cells 0 to 22.
     */
    public static class Default implements ICarTaskViewHost, ShadowedObject {
        /**
         * $$robo$init first, then the linked empty constructor body in cell 0.
         */
        public Default() {
            $$robo$init();
            linkDefaultConstructor(this);
        }

        private void __constructor__() {
            $$robo$$android_car_app_ICarTaskViewHost_Default$__constructor__();
        }

        /**
         * Empty body; the linked constructor has nothing to set.
         */
        private void $$robo$$android_car_app_ICarTaskViewHost_Default$__constructor__() {
        }

        @Override
        public void release() throws android.os.RemoteException {
            // Linked through cells 3 and 4 to an empty body.
            linkRelease(this);
        }

        /**
         * No-op target of the release site; the other six call bodies below are empty in the same
         * way.
         */
        private void $$robo$$android_car_app_ICarTaskViewHost_Default$release()
                throws android.os.RemoteException {
        }

        @Override
        public void startActivity(android.app.PendingIntent pendingIntent, android.content.Intent fillIn, android.os.Bundle options, android.graphics.Rect taskBounds) throws android.os.RemoteException {
            // Cells 5 and 6; all four arguments are ignored by the body.
            linkStartActivity(this, pendingIntent, fillIn, options, taskBounds);
        }

        private void $$robo$$android_car_app_ICarTaskViewHost_Default$startActivity(android.app.PendingIntent pendingIntent, android.content.Intent fillIn, android.os.Bundle options, android.graphics.Rect taskBounds)
                throws android.os.RemoteException {
        }

        @Override
        public void notifySurfaceCreated(android.view.SurfaceControl surfaceControl) throws android.os.RemoteException {
            // Cells 7 and 8; the surface argument is ignored.
            linkNotifySurfaceCreated(this, surfaceControl);
        }

        private void $$robo$$android_car_app_ICarTaskViewHost_Default$notifySurfaceCreated(android.view.SurfaceControl surfaceControl)
                throws android.os.RemoteException {
        }

        @Override
        public void setWindowBounds(android.graphics.Rect windowBounds) throws android.os.RemoteException {
            // Cells 9 and 10; the bounds argument is ignored.
            linkSetWindowBounds(this, windowBounds);
        }

        private void $$robo$$android_car_app_ICarTaskViewHost_Default$setWindowBounds(android.graphics.Rect windowBounds)
                throws android.os.RemoteException {
        }

        @Override
        public void notifySurfaceDestroyed() throws android.os.RemoteException {
            // Cells 11 and 12.
            linkNotifySurfaceDestroyed(this);
        }

        private void $$robo$$android_car_app_ICarTaskViewHost_Default$notifySurfaceDestroyed()
                throws android.os.RemoteException {
        }

        @Override
        public void showEmbeddedTask() throws android.os.RemoteException {
            // Cells 13 and 14.
            linkShowEmbeddedTask(this);
        }

        private void $$robo$$android_car_app_ICarTaskViewHost_Default$showEmbeddedTask()
                throws android.os.RemoteException {
        }

        @Override
        public void addInsets(int index, int type, android.graphics.Rect frame) throws android.os.RemoteException {
            // Cells 15 and 16; index, type and frame are ignored.
            linkAddInsets(this, index, type, frame);
        }

        private void $$robo$$android_car_app_ICarTaskViewHost_Default$addInsets(int index, int type, android.graphics.Rect frame)
                throws android.os.RemoteException {
        }

        @Override
        public void removeInsets(int index, int type) throws android.os.RemoteException {
            // Cells 17 and 18; index and type are ignored.
            linkRemoveInsets(this, index, type);
        }

        private void $$robo$$android_car_app_ICarTaskViewHost_Default$removeInsets(int index, int type)
                throws android.os.RemoteException {
        }

        @Override
        public android.os.IBinder asBinder() {
            // Cells 19 and 20 link this to a body that returns null.
            return linkAsBinder(this);
        }

        private android.os.IBinder $$robo$$android_car_app_ICarTaskViewHost_Default$asBinder() {
            // null, since a Default has no binder behind it; callers of asBinder() on it must
            // handle null.
            return null;
        }

        /**
         * Invokes cell 0's site with the receiver; any throwable passes through unchanged.
         */
        private static void linkDefaultConstructor(Default target) {
            try {
                ((CallSite) linkDefaultConstructorSite().get()).getTarget().invokeExact(target);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 0: the constructor site, bootstrapped with the handle in cell 1.
         */
        private static Linkage$ linkDefaultConstructorSite() {
            Linkage$ linked = Linkage$.cells.get(0);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(0, Linkage$.site(
                            linkBootstrapHandle(),
                            MethodHandles.lookup(),
                            "__constructor__",
                            selfVoidType(),
                            linkDefaultConstructorHandle(),
                            0), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(0, null, error);
                }
            }
            return linked;
        }

        /**
         * Cell 1: InvokeDynamicSupport.bootstrap for every Default site except initializing.
         */
        private static MethodHandle linkBootstrapHandle() {
            Linkage$ linked = Linkage$.cells.get(1);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(1, MethodHandles.lookup().findStatic(
                            InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(1, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(1, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Same five-parameter bootstrap shape as Stub and Proxy use.
         */
        private static MethodType bootstrapType() {
            return MethodType.methodType(
                    CallSite.class,
                    MethodHandles.Lookup.class,
                    String.class,
                    MethodType.class,
                    MethodHandle.class,
                    Integer.TYPE);
        }

        /**
         * (Default)void, shared by the constructor, release, notifySurfaceDestroyed and
         * showEmbeddedTask sites.
         */
        private static MethodType selfVoidType() {
            return MethodType.methodType(Void.TYPE, Default.class);
        }

        /**
         * Cell 2: special handle to the empty constructor body.
         */
        private static MethodHandle linkDefaultConstructorHandle() {
            Linkage$ linked = Linkage$.cells.get(2);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(2, MethodHandles.lookup().findSpecial(
                            Default.class,
                            "$$robo$$android_car_app_ICarTaskViewHost_Default$__constructor__",
                            noArgVoidType(),
                            Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(2, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(2, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        /**
         * Receiver-free ()void; findSpecial turns it into (Default)void.
         */
        private static MethodType noArgVoidType() {
            return MethodType.methodType(Void.TYPE);
        }

        private static void linkRelease(Default target) {
            try {
                ((CallSite) linkReleaseSite().get()).getTarget().invokeExact(target);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 3 links release using the bootstrap in cell 1 and the handle in cell 4.
         */
        private static Linkage$ linkReleaseSite() {
            Linkage$ linked = Linkage$.cells.get(3);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(3, Linkage$.site(
                            linkBootstrapHandle(),
                            MethodHandles.lookup(),
                            "release",
                            selfVoidType(),
                            linkReleaseHandle(),
                            0), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(3, null, error);
                }
            }
            return linked;
        }

        private static MethodHandle linkReleaseHandle() {
            Linkage$ linked = Linkage$.cells.get(4);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(4, MethodHandles.lookup().findSpecial(
                            Default.class,
                            "$$robo$$android_car_app_ICarTaskViewHost_Default$release",
                            noArgVoidType(),
                            Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(4, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(4, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static void linkStartActivity(Default target, android.app.PendingIntent pendingIntent, android.content.Intent fillIn, android.os.Bundle options, android.graphics.Rect taskBounds) {
            try {
                ((CallSite) linkStartActivitySite().get()).getTarget().invokeExact(target, pendingIntent, fillIn, options, taskBounds);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 5 links startActivity with the handle from cell 6.
         */
        private static Linkage$ linkStartActivitySite() {
            Linkage$ linked = Linkage$.cells.get(5);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(5, Linkage$.site(
                            linkBootstrapHandle(),
                            MethodHandles.lookup(),
                            "startActivity",
                            startActivityType(),
                            linkStartActivityHandle(),
                            0), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(5, null, error);
                }
            }
            return linked;
        }

        private static MethodType startActivityType() {
            return MethodType.methodType(Void.TYPE, Default.class, android.app.PendingIntent.class, android.content.Intent.class, android.os.Bundle.class, android.graphics.Rect.class);
        }

        private static MethodHandle linkStartActivityHandle() {
            Linkage$ linked = Linkage$.cells.get(6);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(6, MethodHandles.lookup().findSpecial(
                            Default.class,
                            "$$robo$$android_car_app_ICarTaskViewHost_Default$startActivity",
                            startActivityImplType(),
                            Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(6, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(6, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType startActivityImplType() {
            return MethodType.methodType(Void.TYPE, android.app.PendingIntent.class, android.content.Intent.class, android.os.Bundle.class, android.graphics.Rect.class);
        }

        private static void linkNotifySurfaceCreated(Default target, android.view.SurfaceControl surfaceControl) {
            try {
                ((CallSite) linkNotifySurfaceCreatedSite().get()).getTarget().invokeExact(target, surfaceControl);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 7 links notifySurfaceCreated with the handle from cell 8.
         */
        private static Linkage$ linkNotifySurfaceCreatedSite() {
            Linkage$ linked = Linkage$.cells.get(7);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(7, Linkage$.site(
                            linkBootstrapHandle(),
                            MethodHandles.lookup(),
                            "notifySurfaceCreated",
                            notifySurfaceCreatedType(),
                            linkNotifySurfaceCreatedHandle(),
                            0), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(7, null, error);
                }
            }
            return linked;
        }

        private static MethodType notifySurfaceCreatedType() {
            return MethodType.methodType(Void.TYPE, Default.class, android.view.SurfaceControl.class);
        }

        private static MethodHandle linkNotifySurfaceCreatedHandle() {
            Linkage$ linked = Linkage$.cells.get(8);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(8, MethodHandles.lookup().findSpecial(
                            Default.class,
                            "$$robo$$android_car_app_ICarTaskViewHost_Default$notifySurfaceCreated",
                            notifySurfaceCreatedImplType(),
                            Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(8, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(8, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType notifySurfaceCreatedImplType() {
            return MethodType.methodType(Void.TYPE, android.view.SurfaceControl.class);
        }

        private static void linkSetWindowBounds(Default target, android.graphics.Rect windowBounds) {
            try {
                ((CallSite) linkSetWindowBoundsSite().get()).getTarget().invokeExact(target, windowBounds);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 9 links setWindowBounds with the handle from cell 10.
         */
        private static Linkage$ linkSetWindowBoundsSite() {
            Linkage$ linked = Linkage$.cells.get(9);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(9, Linkage$.site(
                            linkBootstrapHandle(),
                            MethodHandles.lookup(),
                            "setWindowBounds",
                            setWindowBoundsType(),
                            linkSetWindowBoundsHandle(),
                            0), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(9, null, error);
                }
            }
            return linked;
        }

        private static MethodType setWindowBoundsType() {
            return MethodType.methodType(Void.TYPE, Default.class, android.graphics.Rect.class);
        }

        private static MethodHandle linkSetWindowBoundsHandle() {
            Linkage$ linked = Linkage$.cells.get(10);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(10, MethodHandles.lookup().findSpecial(
                            Default.class,
                            "$$robo$$android_car_app_ICarTaskViewHost_Default$setWindowBounds",
                            setWindowBoundsImplType(),
                            Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(10, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(10, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType setWindowBoundsImplType() {
            return MethodType.methodType(Void.TYPE, android.graphics.Rect.class);
        }

        private static void linkNotifySurfaceDestroyed(Default target) {
            try {
                ((CallSite) linkNotifySurfaceDestroyedSite().get()).getTarget().invokeExact(target);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 11 reuses selfVoidType() because notifySurfaceDestroyed takes no arguments.
         */
        private static Linkage$ linkNotifySurfaceDestroyedSite() {
            Linkage$ linked = Linkage$.cells.get(11);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(11, Linkage$.site(
                            linkBootstrapHandle(),
                            MethodHandles.lookup(),
                            "notifySurfaceDestroyed",
                            selfVoidType(),
                            linkNotifySurfaceDestroyedHandle(),
                            0), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(11, null, error);
                }
            }
            return linked;
        }

        private static MethodHandle linkNotifySurfaceDestroyedHandle() {
            Linkage$ linked = Linkage$.cells.get(12);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(12, MethodHandles.lookup().findSpecial(
                            Default.class,
                            "$$robo$$android_car_app_ICarTaskViewHost_Default$notifySurfaceDestroyed",
                            noArgVoidType(),
                            Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(12, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(12, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static void linkShowEmbeddedTask(Default target) {
            try {
                ((CallSite) linkShowEmbeddedTaskSite().get()).getTarget().invokeExact(target);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 13 links showEmbeddedTask with the handle from cell 14.
         */
        private static Linkage$ linkShowEmbeddedTaskSite() {
            Linkage$ linked = Linkage$.cells.get(13);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(13, Linkage$.site(
                            linkBootstrapHandle(),
                            MethodHandles.lookup(),
                            "showEmbeddedTask",
                            selfVoidType(),
                            linkShowEmbeddedTaskHandle(),
                            0), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(13, null, error);
                }
            }
            return linked;
        }

        private static MethodHandle linkShowEmbeddedTaskHandle() {
            Linkage$ linked = Linkage$.cells.get(14);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(14, MethodHandles.lookup().findSpecial(
                            Default.class,
                            "$$robo$$android_car_app_ICarTaskViewHost_Default$showEmbeddedTask",
                            noArgVoidType(),
                            Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(14, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(14, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static void linkAddInsets(Default target, int index, int type, android.graphics.Rect frame) {
            try {
                ((CallSite) linkAddInsetsSite().get()).getTarget().invokeExact(target, index, type, frame);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 15 links addInsets with the handle from cell 16.
         */
        private static Linkage$ linkAddInsetsSite() {
            Linkage$ linked = Linkage$.cells.get(15);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(15, Linkage$.site(
                            linkBootstrapHandle(),
                            MethodHandles.lookup(),
                            "addInsets",
                            addInsetsType(),
                            linkAddInsetsHandle(),
                            0), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(15, null, error);
                }
            }
            return linked;
        }

        private static MethodType addInsetsType() {
            return MethodType.methodType(Void.TYPE, Default.class, Integer.TYPE, Integer.TYPE, android.graphics.Rect.class);
        }

        private static MethodHandle linkAddInsetsHandle() {
            Linkage$ linked = Linkage$.cells.get(16);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(16, MethodHandles.lookup().findSpecial(
                            Default.class,
                            "$$robo$$android_car_app_ICarTaskViewHost_Default$addInsets",
                            addInsetsImplType(),
                            Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(16, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(16, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType addInsetsImplType() {
            return MethodType.methodType(Void.TYPE, Integer.TYPE, Integer.TYPE, android.graphics.Rect.class);
        }

        private static void linkRemoveInsets(Default target, int index, int type) {
            try {
                ((CallSite) linkRemoveInsetsSite().get()).getTarget().invokeExact(target, index, type);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 17 links removeInsets with the handle from cell 18.
         */
        private static Linkage$ linkRemoveInsetsSite() {
            Linkage$ linked = Linkage$.cells.get(17);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(17, Linkage$.site(
                            linkBootstrapHandle(),
                            MethodHandles.lookup(),
                            "removeInsets",
                            removeInsetsType(),
                            linkRemoveInsetsHandle(),
                            0), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(17, null, error);
                }
            }
            return linked;
        }

        private static MethodType removeInsetsType() {
            return MethodType.methodType(Void.TYPE, Default.class, Integer.TYPE, Integer.TYPE);
        }

        private static MethodHandle linkRemoveInsetsHandle() {
            Linkage$ linked = Linkage$.cells.get(18);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(18, MethodHandles.lookup().findSpecial(
                            Default.class,
                            "$$robo$$android_car_app_ICarTaskViewHost_Default$removeInsets",
                            removeInsetsImplType(),
                            Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(18, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(18, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType removeInsetsImplType() {
            return MethodType.methodType(Void.TYPE, Integer.TYPE, Integer.TYPE);
        }

        /**
         * Cast to IBinder even though the linked body returns null; invokeExact matches on static
         * types, not on values.
         */
        private static android.os.IBinder linkAsBinder(Default target) {
            try {
                return (android.os.IBinder) ((CallSite) linkAsBinderSite().get()).getTarget().invokeExact(target);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 19 links asBinder with the handle from cell 20.
         */
        private static Linkage$ linkAsBinderSite() {
            Linkage$ linked = Linkage$.cells.get(19);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(19, Linkage$.site(
                            linkBootstrapHandle(),
                            MethodHandles.lookup(),
                            "asBinder",
                            asBinderType(),
                            linkAsBinderHandle(),
                            0), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(19, null, error);
                }
            }
            return linked;
        }

        private static MethodType asBinderType() {
            return MethodType.methodType(android.os.IBinder.class, Default.class);
        }

        private static MethodHandle linkAsBinderHandle() {
            Linkage$ linked = Linkage$.cells.get(20);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(20, MethodHandles.lookup().findSpecial(
                            Default.class,
                            "$$robo$$android_car_app_ICarTaskViewHost_Default$asBinder",
                            asBinderImplType(),
                            Default.class), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(20, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(20, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType asBinderImplType() {
            return MethodType.methodType(android.os.IBinder.class);
        }

        private static Object linkInitializing(Default target) {
            try {
                return (Object) ((CallSite) linkInitializingSite().get()).getTarget().invokeExact(target);
            } catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }

        /**
         * Cell 21: three-argument site call with the bootstrapInit handle in cell 22.
         */
        private static Linkage$ linkInitializingSite() {
            Linkage$ linked = Linkage$.cells.get(21);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(21, Linkage$.site(
                            linkBootstrapInitHandle(),
                            MethodHandles.lookup(),
                            "initializing",
                            initializingType()
                    ), null);
                } catch (LinkageError error) {
                    linked = Linkage$.keep(21, null, error);
                }
            }
            return linked;
        }

        /**
         * Cell 22: bootstrapInit handle for Default's initializing site.
         */
        private static MethodHandle linkBootstrapInitHandle() {
            Linkage$ linked = Linkage$.cells.get(22);
            if (linked == null) {
                try {
                    linked = Linkage$.keep(22, MethodHandles.lookup().findStatic(
                            InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
                } catch (ReflectiveOperationException error) {
                    linked = Linkage$.keep(22, null, Linkage$.failure(error));
                } catch (LinkageError error) {
                    linked = Linkage$.keep(22, null, error);
                }
            }
            return (MethodHandle) linked.get();
        }

        private static MethodType bootstrapInitType() {
            return MethodType.methodType(
                    CallSite.class,
                    MethodHandles.Lookup.class,
                    String.class,
                    MethodType.class);
        }

        private static MethodType initializingType() {
            return MethodType.methodType(Object.class, Default.class);
        }

        /**
         * Once-only: keeps the first value the initializing site returns.
         */
        protected void $$robo$init() {
            if (__robo_data__ == null) {
                __robo_data__ = linkInitializing(this);
            }
        }

        @Override
        public Object $$robo$getData() {
            return __robo_data__;
        }

        /**
         * Transient per-instance data, as in Stub and Proxy.
         */
        public transient Object __robo_data__;
    }

    // Lazily linked call sites and method handles, one shared cell per index.
    public final static class Linkage$ {
        /**
         * 66 cells: Default uses 0 to 22, Stub 23 to 40 and Proxy 41 to 65, and each index belongs
         * to exactly one site or handle. A new link needs a new index and a larger array; reusing
         * an index hands back the other link's entry.
         */
        static final AtomicReferenceArray<Linkage$> cells =
                new AtomicReferenceArray<Linkage$>(66);

        /**
         * A CallSite or MethodHandle on success, null when error is set.
         */
        final Object value;
        /**
         * Cached failure; when it is non-null, get throws it on every call.
         */
        final LinkageError error;

        /**
         * Entries never change after construction, so they can be shared across threads through
         * the array.
         */
        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Stores a new entry only if the cell is empty and returns whatever the cell then holds.
         */
        static Linkage$ keep(
                int cell, Object value, LinkageError error) {
            // compareAndSet succeeds only while the cell is empty, so when two threads link at
            // once both may run the lookup or bootstrap, but only one entry is kept.
            cells.compareAndSet(cell, null, new Linkage$(
                    value, error));
            // Reads back the stored entry, which belongs to the other thread when this one lost
            // the race, so all callers share one result.
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                // Rethrows the same error instance each time, for example the NoSuchMethodError
                // from a failed findSpecial.
                throw error;
            }
            return value;
        }

        /**
         * Runs a bootstrap and checks its result. The arguments are the lookup, the name, the site
         * type and any extras, so arguments[2] is always the site type.
         */
        static Object site(
                MethodHandle bootstrap, Object... arguments) {
            try {
                // invokeWithArguments spreads the array over the bootstrap's parameters, unboxing
                // the trailing Integer 0 to the int the five-parameter bootstraps expect.
                Object value = bootstrap.invokeWithArguments(
                        arguments);
                // A null or non-CallSite result is rejected; the ClassCastException is wrapped
                // below.
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target must have exactly the requested site type because callers use
                // invokeExact with that type; a bootstrap returning a (Stub)Object target for the
                // (Stub)IBinder asBinder site is refused here.
                if (!((CallSite) value).getTarget().type().equals(
                        arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return value;
            } catch (Error caught) {
                // Errors, including LinkageErrors from the bootstrap, pass through unchanged.
                throw caught;
            } catch (Throwable caught) {
                // Any other throwable, including the two checks above, becomes a
                // BootstrapMethodError, which is a LinkageError, so the site methods can cache it.
                throw new BootstrapMethodError(caught);
            }
        }

        /**
         * Like site, but the bootstrap produces a value instead of a CallSite.
         */
        static Object constant(
                MethodHandle bootstrap, Object... arguments) {
            try {
                // The bootstrap must take at least two parameters with a Lookup first; otherwise a
                // bare BootstrapMethodError is thrown.
                if ((bootstrap.type().parameterCount() < 2)
                        || (bootstrap.type().parameterType(0)
                                != MethodHandles.Lookup.class)) {
                    throw new BootstrapMethodError();
                }
                // identity of the class in arguments[2], called with invoke, converts the
                // bootstrap result to that type, throwing a ClassCastException, then wrapped, if
                // it does not fit.
                return MethodHandles.identity((Class<?>) arguments[2])
                        .invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error caught) {
                throw caught;
            } catch (Throwable caught) {
                throw new BootstrapMethodError(caught);
            }
        }

        /**
         * Maps a reflective lookup failure to a LinkageError according to its kind. For example,
         * NoSuchMethodException("m") with no cause becomes NoSuchMethodError("m") with that
         * exception as its cause.
         */
        static LinkageError failure(ReflectiveOperationException caught) {
            // A LinkageError cause, such as a failed class load during the lookup, is returned as
            // it is.
            if (caught.getCause() instanceof LinkageError) {
                return (LinkageError) (caught.getCause());
            }
            // Fallback for other kinds; the checks below replace it for three specific exception
            // types, which are separate classes, so at most one matches.
            LinkageError error = new IncompatibleClassChangeError(
                    caught.getMessage());
            if (caught instanceof IllegalAccessException) {
                error = new IllegalAccessError(caught.getMessage());
            }
            if (caught instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(caught.getMessage());
            }
            if (caught instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(caught.getMessage());
            }
            // The cause is the underlying cause when there is one and otherwise the reflective
            // exception itself. initCause succeeds because the error was created without a cause.
            error.initCause(
                    (caught.getCause() == null) ? caught : (caught.getCause()));
            return error;
        }

        /**
         * T is erased, so the cast is unchecked and the original throwable, even a checked
         * RemoteException, leaves unchanged. The RuntimeException return type exists only so
         * callers can write throw pass(...).
         */
        static <T extends Throwable> RuntimeException pass(
                Throwable caught) throws T {
            // Never completes normally; the thrown object is exactly the one caught by the caller.
            throw (T) caught;
        }
    }
}

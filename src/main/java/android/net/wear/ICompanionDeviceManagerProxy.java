/*
 * Declares a Binder IPC contract with one call, getAllAssociations, which returns a list of
 * AssociationInfo. It also provides a serving-side Stub, a client-side Proxy, a Default that
 * answers null, and a _Parcel helper that writes typed lists. A caller turns an IBinder into the
 * interface with Stub.asInterface: a Stub living in the same process comes back directly, and any
 * other binder is wrapped in a Proxy. The Proxy sends transaction 1 and decodes the reply, which
 * Stub.onTransact produces by calling the subclass's getAllAssociations. Most public methods and
 * constructors forward through a lazily linked CallSite, built by Robolectric's
 * InvokeDynamicSupport, to a private $$robo$$ method that holds the real body. Each such link is
 * cached in one slot of the shared Linkage$.cells array.
 */
package android.net.wear;

import android.companion.AssociationInfo;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InstrumentedInterface;
import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * The contract is both an IInterface, so it can hand back its IBinder, and a Robolectric
 * InstrumentedInterface. The nested Stub, Proxy and Default classes all implement it, so a caller
 * holding the interface type cannot tell whether it is talking to a local object, a remote one or
 * the null-returning fallback.
 */
public interface ICompanionDeviceManagerProxy extends IInterface, InstrumentedInterface {
    /**
     * The Proxy writes this string as the interface token of every call. Stub.onTransact checks it
     * with enforceInterface and returns it for INTERFACE_TRANSACTION. Stub.asInterface also uses
     * it as the key for queryLocalInterface. All three uses must agree, or local lookup fails and
     * remote calls are rejected.
     */
    public static final String DESCRIPTOR = "android.net.wear.ICompanionDeviceManagerProxy";

    /**
     * The result may be null: the Stub writes a null list as count -1, and the Proxy reads that
     * back as null through createTypedArrayList. Remote failures surface here as RemoteException,
     * or as whatever exception readException rebuilds from the reply.
     */
    List<AssociationInfo> getAllAssociations() throws RemoteException;

    /**
     * A concrete server extends Stub and implements getAllAssociations. The Binder machinery then
     * delivers incoming transactions to onTransact, which dispatches on the code and marshals the
     * result. The constructor attaches this object under DESCRIPTOR, which is what makes the
     * in-process shortcut in asInterface work.
     */
    public static abstract class Stub extends Binder implements ICompanionDeviceManagerProxy, ShadowedObject {
        /**
         * Holds the per-instance object returned by the "initializing" call site. $$robo$init
         * fills it once, and $$robo$getData exposes it. It is transient, so Java serialization
         * skips it.
         */
        public transient Object __robo_data__;
        /**
         * Neither the Proxy's transact call nor the Stub's dispatch switch reads this field; both
         * use the literal 1. Changing this value therefore changes neither side of the wire
         * protocol.
         */
        static int TRANSACTION_getAllAssociations = 1;

        /**
         * Resolves through call-site slot 12, which is bootstrapped with bootstrapStatic because
         * no receiver is involved. The body checks for a null binder, then for a local object, and
         * otherwise builds a Proxy.
         */
        public static ICompanionDeviceManagerProxy asInterface(IBinder obj) {
            return invokeAsInterface(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return invokeAsBinder(this);
        }

        /**
         * Maps code 1 to "getAllAssociations" and every other code to null. The lookup runs
         * through call-site slot 17.
         */
        public static String getDefaultTransactionName(int transactionCode) {
            return invokeGetDefaultTransactionName(transactionCode);
        }

        @Override
        public String getTransactionName(int transactionCode) {
            return invokeGetTransactionName(this, transactionCode);
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            return invokeOnTransact(this, code, data, reply, flags);
        }

        @Override
        public int getMaxTransactionId() {
            return invokeGetMaxTransactionId(this);
        }

        /**
         * The client side of the contract. It wraps a remote IBinder, turns getAllAssociations
         * into transaction 1 with the descriptor as token, and decodes the typed list from the
         * reply. Stub.asInterface creates it whenever queryLocalInterface finds no matching local
         * object.
         */
        private static class Proxy implements ICompanionDeviceManagerProxy, ShadowedObject {
            public transient Object __robo_data__;
            /**
             * The binder every transact call goes to. Only the constructor body sets it, and
             * asBinder returns it as is.
             */
            private IBinder mRemote;

            /**
             * $$robo$init must run first, so __robo_data__ is in place before the constructor
             * body, reached through call-site slot 27, stores the binder.
             */
            Proxy(IBinder remote) {
                $$robo$init();
                invokeConstructor(this, remote);
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return invokeAsBinder(this);
            }

            public String getInterfaceDescriptor() {
                return invokeGetInterfaceDescriptor(this);
            }

            @Override
            public List<AssociationInfo> getAllAssociations() throws RemoteException {
                return invokeGetAllAssociations(this);
            }

            private void $$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub_Proxy$__constructor__(IBinder remote) {
                this.mRemote = remote;
            }

            private final IBinder $$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub_Proxy$asBinder() {
                return this.mRemote;
            }

            private final String $$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub_Proxy$getInterfaceDescriptor() {
                return ICompanionDeviceManagerProxy.DESCRIPTOR;
            }

            /**
             * Marshals one synchronous call. Both parcels come from the pool and are returned in
             * the finally block on every path, including when transact or readException throws.
             * The list is fully built before that block runs, so recycling the reply does not
             * affect the returned value.
             */
            private final List<AssociationInfo> $$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub_Proxy$getAllAssociations() throws RemoteException {
                List<AssociationInfo> result;
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must precede any arguments, because the Stub's enforceInterface
                    // reads it first. This call has no arguments, so the token is the whole
                    // request.
                    _data.writeInterfaceToken(ICompanionDeviceManagerProxy.DESCRIPTOR);
                    // Code 1 equals IBinder.FIRST_CALL_TRANSACTION, which the Stub's switch
                    // matches. Flag 0 means a normal two-way call, so transact blocks until the
                    // reply parcel is filled.
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Reads the status the Stub wrote with writeNoException. If the serving side
                    // wrote an exception instead, it is rethrown here and no list is read.
                    _reply.readException();
                    // Reads the count written by _Parcel.writeTypedList, then that many elements
                    // through AssociationInfo.CREATOR. A count of -1 yields null. For example, a
                    // reply of count 2 followed by two objects gives a two-element ArrayList.
                    result = _reply.createTypedArrayList(AssociationInfo.CREATOR);
                    return result;
                } finally {
                    // Both pooled parcels are handed back even when an exception escapes the try
                    // block, so repeated failing calls do not keep them.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            private void __constructor__(IBinder remote) {
                $$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub_Proxy$__constructor__(remote);
            }

            /**
             * Runs only the data initialization and never sets mRemote. On an instance built this
             * way, asBinder therefore returns null.
             */
            public Proxy() {
                $$robo$init();
            }

            /**
             * Sets __robo_data__ at most once per instance: later calls see a non-null value and
             * skip the call site. If the "initializing" target ever returned null, the next call
             * would run it again.
             */
            protected void $$robo$init() {
                if (this.__robo_data__ == null) {
                    this.__robo_data__ = invokeInitializing(this);
                }
            }

            public Object $$robo$getData() {
                return this.__robo_data__;
            }

            /**
             * This is the linking pattern all the invoke methods share. The first call finds slot
             * 27 empty and builds a CallSite by calling the bootstrap with the lookup, name, site
             * type, target handle and 0. keep stores it, or the LinkageError, and later calls
             * reuse the stored entry. The target then runs with invokeExact, so the argument types
             * here must match constructorSiteType exactly.
             */
            private static void invokeConstructor(Proxy __robo_receiver, IBinder remote) {
                Linkage$ linkage = Linkage$.cells.get(27);
                if (linkage == null) {
                    try {
                        linkage = Linkage$.keep(27, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
                    } catch (LinkageError e) {
                        // A failed link is stored as well. Every later call rethrows the same
                        // error from linkage.get() instead of trying to bootstrap again.
                        linkage = Linkage$.keep(27, null, e);
                    }
                }
                try {
                    ((CallSite) linkage.get()).getTarget().invokeExact(__robo_receiver, remote);
                } catch (Throwable th) {
                    // Any Throwable from linkage.get() or from the target is rethrown unchanged. A
                    // checked exception from a body therefore passes through a method that does
                    // not declare it.
                    throw Linkage$.pass(th);
                }
            }

            /**
             * Finds InvokeDynamicSupport.bootstrap once and caches it in slot 28. If that lookup
             * fails, the error is cached in slot 28 and thrown here. The caller then catches it as
             * a LinkageError and caches it in its own slot too.
             */
            private static MethodHandle bootstrapHandle() {
                Linkage$ linkage = Linkage$.cells.get(28);
                if (linkage == null) {
                    try {
                        linkage = Linkage$.keep(28, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
                    } catch (ReflectiveOperationException e) {
                        // Linkage$.failure turns the checked reflective exception into a
                        // LinkageError, so a single error type travels through the cache.
                        linkage = Linkage$.keep(28, null, Linkage$.failure(e));
                    } catch (LinkageError e2) {
                        linkage = Linkage$.keep(28, null, e2);
                    }
                }
                return (MethodHandle) linkage.get();
            }

            /**
             * The five parameter types match, in order, the five arguments that Linkage$.site
             * passes: lookup, method name, site MethodType, target MethodHandle and an int.
             * findStatic fails if InvokeDynamicSupport.bootstrap does not have this exact
             * signature.
             */
            private static MethodType bootstrapType() {
                Class[] clsArr = new Class[5];
                clsArr[0] = MethodHandles.Lookup.class;
                clsArr[1] = String.class;
                clsArr[2] = MethodType.class;
                clsArr[3] = MethodHandle.class;
                clsArr[4] = Integer.TYPE;
                return MethodType.methodType(CallSite.class, clsArr);
            }

            private static MethodType constructorSiteType() {
                // The receiver is the leading parameter of the site type. constructorHandle, found
                // with (IBinder)void through findSpecial, gets the receiver prepended and so has
                // type (Proxy, IBinder)void. The check in Linkage$.site requires those two types
                // to be equal.
                return MethodType.methodType(Void.TYPE, Proxy.class, IBinder.class);
            }

            private static MethodHandle constructorHandle() {
                Linkage$ linkage = Linkage$.cells.get(29);
                if (linkage == null) {
                    try {
                        // findSpecial with Proxy as the special caller binds directly to the
                        // private body without virtual dispatch. The lookup from inside Proxy has
                        // private access, which is needed for this.
                        linkage = Linkage$.keep(29, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub_Proxy$__constructor__", constructorMethodType(), Proxy.class), null);
                    } catch (ReflectiveOperationException e) {
                        linkage = Linkage$.keep(29, null, Linkage$.failure(e));
                    } catch (LinkageError e2) {
                        linkage = Linkage$.keep(29, null, e2);
                    }
                }
                return (MethodHandle) linkage.get();
            }

            private static MethodType constructorMethodType() {
                return MethodType.methodType(Void.TYPE, IBinder.class);
            }

            private static IBinder invokeAsBinder(Proxy __robo_receiver) {
                Linkage$ linkage = Linkage$.cells.get(30);
                if (linkage == null) {
                    try {
                        linkage = Linkage$.keep(30, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderSiteType(), asBinderHandle(), 0), null);
                    } catch (LinkageError e) {
                        linkage = Linkage$.keep(30, null, e);
                    }
                }
                try {
                    return (IBinder) ((CallSite) linkage.get()).getTarget().invokeExact(__robo_receiver);
                } catch (Throwable th) {
                    throw Linkage$.pass(th);
                }
            }

            private static MethodType asBinderSiteType() {
                return MethodType.methodType(IBinder.class, Proxy.class);
            }

            private static MethodHandle asBinderHandle() {
                Linkage$ linkage = Linkage$.cells.get(31);
                if (linkage == null) {
                    try {
                        linkage = Linkage$.keep(31, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub_Proxy$asBinder", asBinderMethodType(), Proxy.class), null);
                    } catch (ReflectiveOperationException e) {
                        linkage = Linkage$.keep(31, null, Linkage$.failure(e));
                    } catch (LinkageError e2) {
                        linkage = Linkage$.keep(31, null, e2);
                    }
                }
                return (MethodHandle) linkage.get();
            }

            private static MethodType asBinderMethodType() {
                return MethodType.methodType(IBinder.class, new Class[0]);
            }

            private static String invokeGetInterfaceDescriptor(Proxy __robo_receiver) {
                Linkage$ linkage = Linkage$.cells.get(32);
                if (linkage == null) {
                    try {
                        linkage = Linkage$.keep(32, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getInterfaceDescriptor", getInterfaceDescriptorSiteType(), getInterfaceDescriptorHandle(), 0), null);
                    } catch (LinkageError e) {
                        linkage = Linkage$.keep(32, null, e);
                    }
                }
                try {
                    return (String) ((CallSite) linkage.get()).getTarget().invokeExact(__robo_receiver);
                } catch (Throwable th) {
                    throw Linkage$.pass(th);
                }
            }

            private static MethodType getInterfaceDescriptorSiteType() {
                return MethodType.methodType(String.class, Proxy.class);
            }

            private static MethodHandle getInterfaceDescriptorHandle() {
                Linkage$ linkage = Linkage$.cells.get(33);
                if (linkage == null) {
                    try {
                        linkage = Linkage$.keep(33, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub_Proxy$getInterfaceDescriptor", getInterfaceDescriptorMethodType(), Proxy.class), null);
                    } catch (ReflectiveOperationException e) {
                        linkage = Linkage$.keep(33, null, Linkage$.failure(e));
                    } catch (LinkageError e2) {
                        linkage = Linkage$.keep(33, null, e2);
                    }
                }
                return (MethodHandle) linkage.get();
            }

            private static MethodType getInterfaceDescriptorMethodType() {
                return MethodType.methodType(String.class, new Class[0]);
            }

            /**
             * The site type uses the raw List, so the call result is cast to List for invokeExact
             * to match. The generic List<AssociationInfo> of the public method comes back through
             * an unchecked conversion.
             */
            private static List invokeGetAllAssociations(Proxy __robo_receiver) {
                Linkage$ linkage = Linkage$.cells.get(34);
                if (linkage == null) {
                    try {
                        linkage = Linkage$.keep(34, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getAllAssociations", getAllAssociationsSiteType(), getAllAssociationsHandle(), 0), null);
                    } catch (LinkageError e) {
                        linkage = Linkage$.keep(34, null, e);
                    }
                }
                try {
                    return (List) ((CallSite) linkage.get()).getTarget().invokeExact(__robo_receiver);
                } catch (Throwable th) {
                    throw Linkage$.pass(th);
                }
            }

            private static MethodType getAllAssociationsSiteType() {
                return MethodType.methodType(List.class, Proxy.class);
            }

            private static MethodHandle getAllAssociationsHandle() {
                Linkage$ linkage = Linkage$.cells.get(35);
                if (linkage == null) {
                    try {
                        linkage = Linkage$.keep(35, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub_Proxy$getAllAssociations", getAllAssociationsMethodType(), Proxy.class), null);
                    } catch (ReflectiveOperationException e) {
                        linkage = Linkage$.keep(35, null, Linkage$.failure(e));
                    } catch (LinkageError e2) {
                        linkage = Linkage$.keep(35, null, e2);
                    }
                }
                return (MethodHandle) linkage.get();
            }

            private static MethodType getAllAssociationsMethodType() {
                return MethodType.methodType(List.class, new Class[0]);
            }

            /**
             * Builds the per-instance data object through a call site bootstrapped by
             * bootstrapInit, cached in slot 36. This site has no target handle: Linkage$.site
             * receives only lookup, name and type, so bootstrapInit alone decides what runs.
             */
            private static Object invokeInitializing(Proxy __robo_receiver) {
                Linkage$ linkage = Linkage$.cells.get(36);
                if (linkage == null) {
                    try {
                        linkage = Linkage$.keep(36, Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()), null);
                    } catch (LinkageError e) {
                        linkage = Linkage$.keep(36, null, e);
                    }
                }
                try {
                    return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(__robo_receiver);
                } catch (Throwable th) {
                    throw Linkage$.pass(th);
                }
            }

            private static MethodHandle bootstrapInitHandle() {
                Linkage$ linkage = Linkage$.cells.get(37);
                if (linkage == null) {
                    try {
                        linkage = Linkage$.keep(37, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
                    } catch (ReflectiveOperationException e) {
                        linkage = Linkage$.keep(37, null, Linkage$.failure(e));
                    } catch (LinkageError e2) {
                        linkage = Linkage$.keep(37, null, e2);
                    }
                }
                return (MethodHandle) linkage.get();
            }

            /**
             * Three parameters, matching the three arguments passed to Linkage$.site in
             * invokeInitializing. The fourth and fifth arguments used by the other bootstraps are
             * absent here.
             */
            private static MethodType bootstrapInitType() {
                return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
            }

            private static MethodType initializingSiteType() {
                return MethodType.methodType(Object.class, Proxy.class);
            }
        }

        /**
         * Registers this object as the local implementation of DESCRIPTOR. A later
         * queryLocalInterface with that descriptor on this binder returns this object, which lets
         * asInterface skip the Proxy for in-process callers.
         */
        private void $$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub$__constructor__() {
            attachInterface(this, ICompanionDeviceManagerProxy.DESCRIPTOR);
        }

        private void __constructor__() {
            $$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub$__constructor__();
        }

        /**
         * The data slot is filled before the constructor body, reached through slot 9, attaches
         * the interface.
         */
        public Stub() {
            $$robo$init();
            invokeConstructor(this);
        }

        /**
         * A Stub is itself the Binder, so it returns this rather than a separate binder object.
         */
        private final IBinder $$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub$asBinder() {
            return this;
        }

        /**
         * Only code 1 has a name. Any other code, including the system transaction codes, yields
         * null.
         */
        private static final String $$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub$getDefaultTransactionName(int transactionCode) {
            switch (transactionCode) {
                case 1:
                    return "getAllAssociations";
                default:
                    return null;
            }
        }

        private final String $$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub$getTransactionName(int transactionCode) {
            // Goes through the public static getDefaultTransactionName, and therefore through
            // call-site slot 17, rather than calling the private static body directly.
            return getDefaultTransactionName(transactionCode);
        }

        private final boolean $$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub$onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = ICompanionDeviceManagerProxy.DESCRIPTOR;
            // Only user call codes carry an interface token. Checking INTERFACE_TRANSACTION or
            // other system codes would read data that is not a token. When the token does not
            // match DESCRIPTOR, enforceInterface throws, and nothing is dispatched.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // Answers a descriptor query without a token check, because this code lies outside
                // the checked range.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    switch (code) {
                        case 1:
                            // Calls the subclass implementation on the Binder thread. If it
                            // throws, nothing is written here and the exception leaves onTransact.
                            List<AssociationInfo> _result = getAllAssociations();
                            reply.writeNoException();
                            // A null result is written as count -1, which Proxy reads back as
                            // null. The flag is passed through to each element.
                            _Parcel.writeTypedList(reply, _result, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                            return true;
                        default:
                            // Unknown codes fall back to Binder's own handling, which takes care
                            // of the remaining system codes and reports whether the code was
                            // handled.
                            return super.onTransact(code, data, reply, flags);
                    }
            }
        }

        /**
         * Returns a fixed 0, independent of any state.
         */
        private final int $$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub$getMaxTransactionId() {
            return 0;
        }

        /**
         * Three outcomes: a null binder gives null; a binder whose local interface is an
         * ICompanionDeviceManagerProxy gives that object directly; anything else is wrapped in a
         * new Proxy. A remote binder yields a fresh Proxy on every call.
         */
        private static final ICompanionDeviceManagerProxy $$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub$asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(ICompanionDeviceManagerProxy.DESCRIPTOR);
            // The instanceof test guards against a local interface registered under the same
            // descriptor that does not implement this contract. Such a binder is treated as remote
            // and wrapped.
            if (iin != null && (iin instanceof ICompanionDeviceManagerProxy)) {
                return (ICompanionDeviceManagerProxy) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public Object $$robo$getData() {
            return this.__robo_data__;
        }

        @Override
        protected void $$robo$init() {
            if (this.__robo_data__ == null) {
                this.__robo_data__ = invokeInitializing(this);
            }
        }

        /**
         * Uses slot 9 in the same get-or-link pattern as the Proxy's slot 27, but its site type
         * has only the Stub receiver, because the body takes no arguments.
         */
        private static void invokeConstructor(Stub __robo_receiver) {
            Linkage$ linkage = Linkage$.cells.get(9);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(9, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
                } catch (LinkageError e) {
                    linkage = Linkage$.keep(9, null, e);
                }
            }
            try {
                ((CallSite) linkage.get()).getTarget().invokeExact(__robo_receiver);
            } catch (Throwable th) {
                throw Linkage$.pass(th);
            }
        }

        /**
         * Caches InvokeDynamicSupport.bootstrap in slot 10. Each nested class keeps its own copy
         * of this handle in its own slot: Default in 1, Proxy in 28 and _Parcel in 39.
         */
        private static MethodHandle bootstrapHandle() {
            Linkage$ linkage = Linkage$.cells.get(10);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(10, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(10, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(10, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        private static MethodType bootstrapType() {
            Class[] clsArr = new Class[5];
            clsArr[0] = MethodHandles.Lookup.class;
            clsArr[1] = String.class;
            clsArr[2] = MethodType.class;
            clsArr[3] = MethodHandle.class;
            clsArr[4] = Integer.TYPE;
            return MethodType.methodType(CallSite.class, clsArr);
        }

        private static MethodType constructorSiteType() {
            return MethodType.methodType(Void.TYPE, Stub.class);
        }

        private static MethodHandle constructorHandle() {
            Linkage$ linkage = Linkage$.cells.get(11);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(11, MethodHandles.lookup().findSpecial(Stub.class, "$$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub$__constructor__", constructorMethodType(), Stub.class), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(11, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(11, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        private static MethodType constructorMethodType() {
            return MethodType.methodType(Void.TYPE, new Class[0]);
        }

        /**
         * Static targets use bootstrapStatic instead of bootstrap. Their site type has no
         * receiver, so asInterfaceType serves as both site type and handle type, and the check in
         * Linkage$.site compares it with itself.
         */
        private static ICompanionDeviceManagerProxy invokeAsInterface(IBinder obj) {
            Linkage$ linkage = Linkage$.cells.get(12);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(12, Linkage$.site(bootstrapStaticHandle(), MethodHandles.lookup(), "asInterface", asInterfaceType(), asInterfaceHandle(), 0), null);
                } catch (LinkageError e) {
                    linkage = Linkage$.keep(12, null, e);
                }
            }
            try {
                return (ICompanionDeviceManagerProxy) ((CallSite) linkage.get()).getTarget().invokeExact(obj);
            } catch (Throwable th) {
                throw Linkage$.pass(th);
            }
        }

        /**
         * Reuses bootstrapType, so InvokeDynamicSupport.bootstrapStatic must accept the same
         * five-argument signature as bootstrap.
         */
        private static MethodHandle bootstrapStaticHandle() {
            Linkage$ linkage = Linkage$.cells.get(13);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(13, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic", bootstrapType()), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(13, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(13, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        private static MethodType asInterfaceType() {
            return MethodType.methodType(ICompanionDeviceManagerProxy.class, IBinder.class);
        }

        private static MethodHandle asInterfaceHandle() {
            Linkage$ linkage = Linkage$.cells.get(14);
            if (linkage == null) {
                try {
                    // findStatic returns a handle whose type is exactly asInterfaceType, with no
                    // receiver to prepend. This is why static entries pass the same MethodType
                    // twice.
                    linkage = Linkage$.keep(14, MethodHandles.lookup().findStatic(Stub.class, "$$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub$asInterface", asInterfaceType()), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(14, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(14, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        private static IBinder invokeAsBinder(Stub __robo_receiver) {
            Linkage$ linkage = Linkage$.cells.get(15);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(15, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderSiteType(), asBinderHandle(), 0), null);
                } catch (LinkageError e) {
                    linkage = Linkage$.keep(15, null, e);
                }
            }
            try {
                return (IBinder) ((CallSite) linkage.get()).getTarget().invokeExact(__robo_receiver);
            } catch (Throwable th) {
                throw Linkage$.pass(th);
            }
        }

        private static MethodType asBinderSiteType() {
            return MethodType.methodType(IBinder.class, Stub.class);
        }

        private static MethodHandle asBinderHandle() {
            Linkage$ linkage = Linkage$.cells.get(16);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(16, MethodHandles.lookup().findSpecial(Stub.class, "$$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub$asBinder", asBinderMethodType(), Stub.class), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(16, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(16, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        private static MethodType asBinderMethodType() {
            return MethodType.methodType(IBinder.class, new Class[0]);
        }

        private static String invokeGetDefaultTransactionName(int transactionCode) {
            Linkage$ linkage = Linkage$.cells.get(17);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(17, Linkage$.site(bootstrapStaticHandle(), MethodHandles.lookup(), "getDefaultTransactionName", transactionNameType(), getDefaultTransactionNameHandle(), 0), null);
                } catch (LinkageError e) {
                    linkage = Linkage$.keep(17, null, e);
                }
            }
            try {
                return (String) ((CallSite) linkage.get()).getTarget().invokeExact(transactionCode);
            } catch (Throwable th) {
                throw Linkage$.pass(th);
            }
        }

        private static MethodType transactionNameType() {
            return MethodType.methodType(String.class, Integer.TYPE);
        }

        private static MethodHandle getDefaultTransactionNameHandle() {
            Linkage$ linkage = Linkage$.cells.get(18);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(18, MethodHandles.lookup().findStatic(Stub.class, "$$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub$getDefaultTransactionName", transactionNameType()), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(18, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(18, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        private static String invokeGetTransactionName(Stub __robo_receiver, int transactionCode) {
            Linkage$ linkage = Linkage$.cells.get(19);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(19, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getTransactionName", getTransactionNameSiteType(), getTransactionNameHandle(), 0), null);
                } catch (LinkageError e) {
                    linkage = Linkage$.keep(19, null, e);
                }
            }
            try {
                return (String) ((CallSite) linkage.get()).getTarget().invokeExact(__robo_receiver, transactionCode);
            } catch (Throwable th) {
                throw Linkage$.pass(th);
            }
        }

        private static MethodType getTransactionNameSiteType() {
            return MethodType.methodType(String.class, Stub.class, Integer.TYPE);
        }

        private static MethodHandle getTransactionNameHandle() {
            Linkage$ linkage = Linkage$.cells.get(20);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(20, MethodHandles.lookup().findSpecial(Stub.class, "$$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub$getTransactionName", transactionNameType(), Stub.class), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(20, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(20, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        /**
         * Declares no RemoteException. A RemoteException thrown by the body still reaches the
         * caller through Linkage$.pass, and the public onTransact declares it.
         */
        private static boolean invokeOnTransact(Stub __robo_receiver, int code, Parcel data, Parcel parcel, int flags) {
            Linkage$ linkage = Linkage$.cells.get(21);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(21, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onTransact", onTransactSiteType(), onTransactHandle(), 0), null);
                } catch (LinkageError e) {
                    linkage = Linkage$.keep(21, null, e);
                }
            }
            try {
                // The boolean cast gives the call a boolean return type, matching
                // onTransactSiteType. Without it, invokeExact would be called with an Object
                // return type and throw WrongMethodTypeException.
                return (boolean) ((CallSite) linkage.get()).getTarget().invokeExact(__robo_receiver, code, data, parcel, flags);
            } catch (Throwable th) {
                throw Linkage$.pass(th);
            }
        }

        private static MethodType onTransactSiteType() {
            return MethodType.methodType(Boolean.TYPE, Stub.class, Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE);
        }

        private static MethodHandle onTransactHandle() {
            Linkage$ linkage = Linkage$.cells.get(22);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(22, MethodHandles.lookup().findSpecial(Stub.class, "$$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub$onTransact", onTransactMethodType(), Stub.class), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(22, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(22, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        private static MethodType onTransactMethodType() {
            return MethodType.methodType(Boolean.TYPE, Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE);
        }

        /**
         * Links through slot 23 and returns the private body's int. The int cast keeps the exact
         * call type equal to getMaxTransactionIdSiteType.
         */
        private static int invokeGetMaxTransactionId(Stub __robo_receiver) {
            Linkage$ linkage = Linkage$.cells.get(23);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(23, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getMaxTransactionId", getMaxTransactionIdSiteType(), getMaxTransactionIdHandle(), 0), null);
                } catch (LinkageError e) {
                    linkage = Linkage$.keep(23, null, e);
                }
            }
            try {
                return (int) ((CallSite) linkage.get()).getTarget().invokeExact(__robo_receiver);
            } catch (Throwable th) {
                throw Linkage$.pass(th);
            }
        }

        private static MethodType getMaxTransactionIdSiteType() {
            return MethodType.methodType(Integer.TYPE, Stub.class);
        }

        private static MethodHandle getMaxTransactionIdHandle() {
            Linkage$ linkage = Linkage$.cells.get(24);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(24, MethodHandles.lookup().findSpecial(Stub.class, "$$robo$$android_net_wear_ICompanionDeviceManagerProxy_Stub$getMaxTransactionId", getMaxTransactionIdMethodType(), Stub.class), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(24, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(24, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        private static MethodType getMaxTransactionIdMethodType() {
            return MethodType.methodType(Integer.TYPE, new Class[0]);
        }

        private static Object invokeInitializing(Stub __robo_receiver) {
            Linkage$ linkage = Linkage$.cells.get(25);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(25, Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()), null);
                } catch (LinkageError e) {
                    linkage = Linkage$.keep(25, null, e);
                }
            }
            try {
                return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(__robo_receiver);
            } catch (Throwable th) {
                throw Linkage$.pass(th);
            }
        }

        private static MethodHandle bootstrapInitHandle() {
            Linkage$ linkage = Linkage$.cells.get(26);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(26, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(26, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(26, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        private static MethodType bootstrapInitType() {
            return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
        }

        private static MethodType initializingSiteType() {
            return MethodType.methodType(Object.class, Stub.class);
        }
    }

    /**
     * A fallback implementation with no binder: getAllAssociations and asBinder both return null.
     * It routes through the same call-site scheme as the other classes, using slots 0 through 8.
     */
    public static class Default implements ICompanionDeviceManagerProxy, ShadowedObject {
        public transient Object __robo_data__;

        @Override
        public List<AssociationInfo> getAllAssociations() throws RemoteException {
            return invokeGetAllAssociations(this);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return invokeAsBinder(this);
        }

        /**
         * Returns null rather than an empty list, so callers must already handle null, as they do
         * for a remote null written as count -1.
         */
        private final List<AssociationInfo> $$robo$$android_net_wear_ICompanionDeviceManagerProxy_Default$getAllAssociations() throws RemoteException {
            return null;
        }

        private final IBinder $$robo$$android_net_wear_ICompanionDeviceManagerProxy_Default$asBinder() {
            return null;
        }

        private void $$robo$$android_net_wear_ICompanionDeviceManagerProxy_Default$__constructor__() {
        }

        private void __constructor__() {
            $$robo$$android_net_wear_ICompanionDeviceManagerProxy_Default$__constructor__();
        }

        /**
         * Runs the data initialization first, then the empty constructor body through slot 0.
         */
        public Default() {
            $$robo$init();
            invokeConstructor(this);
        }

        public Object $$robo$getData() {
            return this.__robo_data__;
        }

        protected void $$robo$init() {
            if (this.__robo_data__ == null) {
                this.__robo_data__ = invokeInitializing(this);
            }
        }

        /**
         * Slot 0 is the first of the 46 cells. The indices are split between the nested classes:
         * Default uses 0 to 8, Stub 9 to 26, Proxy 27 to 37 and _Parcel 38 to 45.
         */
        private static void invokeConstructor(Default __robo_receiver) {
            Linkage$ linkage = Linkage$.cells.get(0);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
                } catch (LinkageError e) {
                    linkage = Linkage$.keep(0, null, e);
                }
            }
            try {
                ((CallSite) linkage.get()).getTarget().invokeExact(__robo_receiver);
            } catch (Throwable th) {
                throw Linkage$.pass(th);
            }
        }

        private static MethodHandle bootstrapHandle() {
            Linkage$ linkage = Linkage$.cells.get(1);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(1, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(1, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        private static MethodType bootstrapType() {
            Class[] clsArr = new Class[5];
            clsArr[0] = MethodHandles.Lookup.class;
            clsArr[1] = String.class;
            clsArr[2] = MethodType.class;
            clsArr[3] = MethodHandle.class;
            clsArr[4] = Integer.TYPE;
            return MethodType.methodType(CallSite.class, clsArr);
        }

        private static MethodType constructorSiteType() {
            return MethodType.methodType(Void.TYPE, Default.class);
        }

        private static MethodHandle constructorHandle() {
            Linkage$ linkage = Linkage$.cells.get(2);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(2, MethodHandles.lookup().findSpecial(Default.class, "$$robo$$android_net_wear_ICompanionDeviceManagerProxy_Default$__constructor__", constructorMethodType(), Default.class), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(2, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(2, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        private static MethodType constructorMethodType() {
            return MethodType.methodType(Void.TYPE, new Class[0]);
        }

        /**
         * Returns the raw List from the Default body, which is always null, through call-site slot
         * 3.
         */
        private static List invokeGetAllAssociations(Default __robo_receiver) {
            Linkage$ linkage = Linkage$.cells.get(3);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(3, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getAllAssociations", getAllAssociationsSiteType(), getAllAssociationsHandle(), 0), null);
                } catch (LinkageError e) {
                    linkage = Linkage$.keep(3, null, e);
                }
            }
            try {
                return (List) ((CallSite) linkage.get()).getTarget().invokeExact(__robo_receiver);
            } catch (Throwable th) {
                throw Linkage$.pass(th);
            }
        }

        private static MethodType getAllAssociationsSiteType() {
            return MethodType.methodType(List.class, Default.class);
        }

        private static MethodHandle getAllAssociationsHandle() {
            Linkage$ linkage = Linkage$.cells.get(4);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(4, MethodHandles.lookup().findSpecial(Default.class, "$$robo$$android_net_wear_ICompanionDeviceManagerProxy_Default$getAllAssociations", getAllAssociationsMethodType(), Default.class), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(4, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(4, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        private static MethodType getAllAssociationsMethodType() {
            return MethodType.methodType(List.class, new Class[0]);
        }

        private static IBinder invokeAsBinder(Default __robo_receiver) {
            Linkage$ linkage = Linkage$.cells.get(5);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(5, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", asBinderSiteType(), asBinderHandle(), 0), null);
                } catch (LinkageError e) {
                    linkage = Linkage$.keep(5, null, e);
                }
            }
            try {
                return (IBinder) ((CallSite) linkage.get()).getTarget().invokeExact(__robo_receiver);
            } catch (Throwable th) {
                throw Linkage$.pass(th);
            }
        }

        private static MethodType asBinderSiteType() {
            return MethodType.methodType(IBinder.class, Default.class);
        }

        private static MethodHandle asBinderHandle() {
            Linkage$ linkage = Linkage$.cells.get(6);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(6, MethodHandles.lookup().findSpecial(Default.class, "$$robo$$android_net_wear_ICompanionDeviceManagerProxy_Default$asBinder", asBinderMethodType(), Default.class), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(6, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(6, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        private static MethodType asBinderMethodType() {
            return MethodType.methodType(IBinder.class, new Class[0]);
        }

        private static Object invokeInitializing(Default __robo_receiver) {
            Linkage$ linkage = Linkage$.cells.get(7);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(7, Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()), null);
                } catch (LinkageError e) {
                    linkage = Linkage$.keep(7, null, e);
                }
            }
            try {
                return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(__robo_receiver);
            } catch (Throwable th) {
                throw Linkage$.pass(th);
            }
        }

        private static MethodHandle bootstrapInitHandle() {
            Linkage$ linkage = Linkage$.cells.get(8);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(8, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(8, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(8, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        private static MethodType bootstrapInitType() {
            return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
        }

        private static MethodType initializingSiteType() {
            return MethodType.methodType(Object.class, Default.class);
        }
    }

    /**
     * Holds the list-writing routine the Stub uses for replies. As a member of an interface, it is
     * implicitly static, so the Stub can call its private static writeTypedList directly.
     */
    public class _Parcel implements ShadowedObject {
        public transient Object __robo_data__;

        /**
         * Writes a count followed by each element, in the layout the Proxy's createTypedArrayList
         * reads back. A null list becomes -1 with no elements, an empty list becomes 0, and a list
         * of three becomes 3 followed by three typed objects.
         */
        private static final <T extends Parcelable> void $$robo$$android_net_wear_ICompanionDeviceManagerProxy__Parcel$writeTypedList(Parcel parcel, List<T> val, int parcelableFlags) {
            if (val == null) {
                parcel.writeInt(-1);
                return;
            }
            // The size is read once before the loop. A list that changed size during writing would
            // leave the count and the written elements out of step.
            int N = val.size();
            parcel.writeInt(N);
            int i = 0;
            while (i < N) {
                // writeTypedObject writes a marker before each element, so a null entry inside the
                // list survives the round trip. The flags, here PARCELABLE_WRITE_RETURN_VALUE, go
                // to each element's writeToParcel.
                parcel.writeTypedObject(val.get(i), parcelableFlags);
                i++;
            }
        }

        private void $$robo$$android_net_wear_ICompanionDeviceManagerProxy__Parcel$__constructor__() {
        }

        private void __constructor__() {
            $$robo$$android_net_wear_ICompanionDeviceManagerProxy__Parcel$__constructor__();
        }

        /**
         * Same order as the other constructors: data initialization, then the empty body through
         * slot 38.
         */
        public _Parcel() {
            $$robo$init();
            invokeConstructor(this);
        }

        public Object $$robo$getData() {
            return this.__robo_data__;
        }

        protected void $$robo$init() {
            if (this.__robo_data__ == null) {
                this.__robo_data__ = invokeInitializing(this);
            }
        }

        private static void invokeConstructor(_Parcel __robo_receiver) {
            Linkage$ linkage = Linkage$.cells.get(38);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(38, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorHandle(), 0), null);
                } catch (LinkageError e) {
                    linkage = Linkage$.keep(38, null, e);
                }
            }
            try {
                ((CallSite) linkage.get()).getTarget().invokeExact(__robo_receiver);
            } catch (Throwable th) {
                throw Linkage$.pass(th);
            }
        }

        private static MethodHandle bootstrapHandle() {
            Linkage$ linkage = Linkage$.cells.get(39);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(39, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(39, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(39, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        private static MethodType bootstrapType() {
            Class[] clsArr = new Class[5];
            clsArr[0] = MethodHandles.Lookup.class;
            clsArr[1] = String.class;
            clsArr[2] = MethodType.class;
            clsArr[3] = MethodHandle.class;
            clsArr[4] = Integer.TYPE;
            return MethodType.methodType(CallSite.class, clsArr);
        }

        private static MethodType constructorSiteType() {
            return MethodType.methodType(Void.TYPE, _Parcel.class);
        }

        private static MethodHandle constructorHandle() {
            Linkage$ linkage = Linkage$.cells.get(40);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(40, MethodHandles.lookup().findSpecial(_Parcel.class, "$$robo$$android_net_wear_ICompanionDeviceManagerProxy__Parcel$__constructor__", constructorMethodType(), _Parcel.class), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(40, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(40, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        private static MethodType constructorMethodType() {
            return MethodType.methodType(Void.TYPE, new Class[0]);
        }

        /**
         * The Stub's onTransact calls this entry point, which links slot 41 to the static body
         * with bootstrapStatic. Because the site has no receiver, writeTypedListType serves as
         * both the site type and the handle type.
         */
        private static <T extends Parcelable> void writeTypedList(Parcel parcel, List<T> list, int i) {
            Linkage$ linkage = Linkage$.cells.get(41);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(41, Linkage$.site(bootstrapStaticHandle(), MethodHandles.lookup(), "writeTypedList", writeTypedListType(), writeTypedListHandle(), 0), null);
                } catch (LinkageError e) {
                    linkage = Linkage$.keep(41, null, e);
                }
            }
            // The list is cast to the raw List so the exact call type is (Parcel, List, int)void.
            // Passing the generic List<T> unchanged would also erase to List, but the cast keeps
            // the invokeExact descriptor explicit and equal to writeTypedListType.
            try {
                ((CallSite) linkage.get()).getTarget().invokeExact(parcel, (List) list, i);
            } catch (Throwable th) {
                throw Linkage$.pass(th);
            }
        }

        private static MethodHandle bootstrapStaticHandle() {
            Linkage$ linkage = Linkage$.cells.get(42);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(42, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic", bootstrapType()), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(42, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(42, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        private static MethodType writeTypedListType() {
            return MethodType.methodType(Void.TYPE, Parcel.class, List.class, Integer.TYPE);
        }

        private static MethodHandle writeTypedListHandle() {
            Linkage$ linkage = Linkage$.cells.get(43);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(43, MethodHandles.lookup().findStatic(_Parcel.class, "$$robo$$android_net_wear_ICompanionDeviceManagerProxy__Parcel$writeTypedList", writeTypedListType()), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(43, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(43, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        /**
         * Slot 44 holds the _Parcel initializing site. Like the others, it passes only lookup,
         * name and type to bootstrapInit.
         */
        private static Object invokeInitializing(_Parcel __robo_receiver) {
            Linkage$ linkage = Linkage$.cells.get(44);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(44, Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()), null);
                } catch (LinkageError e) {
                    linkage = Linkage$.keep(44, null, e);
                }
            }
            try {
                return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(__robo_receiver);
            } catch (Throwable th) {
                throw Linkage$.pass(th);
            }
        }

        private static MethodHandle bootstrapInitHandle() {
            Linkage$ linkage = Linkage$.cells.get(45);
            if (linkage == null) {
                try {
                    linkage = Linkage$.keep(45, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
                } catch (ReflectiveOperationException e) {
                    linkage = Linkage$.keep(45, null, Linkage$.failure(e));
                } catch (LinkageError e2) {
                    linkage = Linkage$.keep(45, null, e2);
                }
            }
            return (MethodHandle) linkage.get();
        }

        private static MethodType bootstrapInitType() {
            return MethodType.methodType(CallSite.class, MethodHandles.Lookup.class, String.class, MethodType.class);
        }

        private static MethodType initializingSiteType() {
            return MethodType.methodType(Object.class, _Parcel.class);
        }
    }

    /**
     * Holds one lazily filled link per slot: either a resolved object, such as a MethodHandle or
     * CallSite, or the LinkageError that prevented resolving it. All four nested classes share the
     * static cells array.
     */
    public final class Linkage$ {
        /**
         * The size, 46, must cover the highest slot used, which is 45 in _Parcel. An index outside
         * 0 to 45 makes get or compareAndSet throw IndexOutOfBoundsException.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(46);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * Installs the entry only if the slot is still empty, then returns whatever the slot
         * holds. If two threads link the same slot at once, both end up using the first stored
         * entry, and the other result is discarded.
         */
        static Linkage$ keep(int index, Object value, LinkageError error) {
            cells.compareAndSet(index, null, new Linkage$(value, error));
            return cells.get(index);
        }

        /**
         * A stored error is thrown again on every access. A slot that failed once keeps failing
         * for the life of the class, without another lookup or bootstrap.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        /**
         * Calls the bootstrap with the given arguments and checks that it produced a CallSite
         * whose target type equals the site MethodType in args[2]. For the Proxy asBinder site,
         * args are the lookup, "asBinder", (Proxy)IBinder, the handle and 0, so the target must
         * have exactly type (Proxy)IBinder.
         */
        static Object site(MethodHandle bootstrap, Object... args) {
            try {
                Object site = bootstrap.invokeWithArguments(args);
                if (site instanceof CallSite) {
                    // A mismatched type is rejected at link time, so it is reported once and
                    // cached. It does not show up later as a failed invokeExact on each call.
                    if (!((CallSite) site).getTarget().type().equals(args[2])) {
                        throw new WrongMethodTypeException();
                    }
                    return site;
                }
                // A bootstrap that returns something other than a CallSite is rejected. The
                // ClassCastException, like the WrongMethodTypeException above, is not an Error, so
                // the catch below wraps it in BootstrapMethodError.
                throw new ClassCastException();
            } catch (Error e) {
                // Errors, including LinkageErrors raised by the bootstrap itself, pass through
                // unwrapped, so callers catching LinkageError store them as they are.
                throw e;
            } catch (Throwable e2) {
                // Every other throwable becomes a BootstrapMethodError. That is a LinkageError, so
                // the catch blocks in the invoke methods cache it in the slot.
                throw new BootstrapMethodError(e2);
            }
        }

        /**
         * Links a constant rather than a call site: it calls the bootstrap and returns its result
         * after passing it through MethodHandles.identity for the class in args[2], which converts
         * the value to that type and fails if it does not fit. Wrapping of errors follows the same
         * rules as site.
         */
        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                // The bootstrap must take at least two parameters, with a Lookup first, or linking
                // fails with BootstrapMethodError before the bootstrap is called.
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // invoke on the identity handle adapts the returned value to args[2], including
                // unboxing when args[2] is a primitive class, and throws if the value is
                // incompatible.
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable e2) {
                throw new BootstrapMethodError(e2);
            }
        }

        /**
         * Maps a reflective lookup failure to the matching LinkageError so it can be cached and
         * rethrown through keep and get. For example, NoSuchMethodException("x") with no cause
         * becomes NoSuchMethodError("x") whose cause is that exception.
         */
        static LinkageError failure(ReflectiveOperationException e) {
            // When the reflective exception only wraps a LinkageError, that error is returned as
            // it is, and its cause is not touched.
            if (e.getCause() instanceof LinkageError) {
                return (LinkageError) e.getCause();
            }
            // IncompatibleClassChangeError is the default for any other subtype, such as
            // ClassNotFoundException or InstantiationException. The checks below override it for
            // the three subtypes with a direct counterpart.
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
            // The cause is the wrapped cause when there is one, otherwise the reflective exception
            // itself. These errors are newly built with only a message, so initCause is called on
            // an error that has no cause yet.
            error.initCause(e.getCause() == null ? e : e.getCause());
            return error;
        }

        // Rethrows any throwable without the compiler requiring it to be declared.
        static <T extends Throwable> RuntimeException pass(Throwable e) throws T {
            // Never returns. The RuntimeException return type only lets callers write throw
            // pass(th), so the compiler sees that the catch block ends there.
            throw (T) e;
        }
    }
}

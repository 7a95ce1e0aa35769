/*
 * Declares a binder callback with six one-way events: started, stopped, error with an int code,
 * data received, paused and resumed. It has three implementations. Default does nothing and has no
 * binder. Stub receives parcels and dispatches them to abstract callbacks. Stub.Proxy turns each
 * call into a one-way transaction on a remote IBinder. Proxy and Stub agree on codes 1 to 6 and on
 * the descriptor string, which Proxy writes as a token and Stub checks. The callback and binder
 * methods run through lazily linked call sites from Robolectric's InvokeDynamicSupport, which
 * receive the private $$robo$$ bodies as MethodHandles; all sites share one table in Linkage$.
 */
package android.net.connectivity.android.net;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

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
 * The six callbacks return nothing. Through a Proxy each one is sent as a one-way transaction, so
 * a caller gets no result back from the other side.
 */
public interface ISocketKeepaliveCallback extends IInterface, InstrumentedInterface
{
    /**
     * Identifies this interface on a binder. Stub and Proxy repeat the same text as literals in
     * attachInterface, queryLocalInterface, enforceInterface, writeInterfaceToken and
     * getInterfaceDescriptor. All copies must change together, or Stub's enforceInterface check
     * stops accepting Proxy's parcels.
     */
    String DESCRIPTOR = "android.net.connectivity.android.net.ISocketKeepaliveCallback";
    
    void onStarted() throws RemoteException;
    
    void onStopped() throws RemoteException;
    
    /**
     * The int travels as one Parcel int right after the interface token, and Stub reads it back
     * with readInt in that same position.
     */
    void onError(final int error) throws RemoteException;
    
    void onDataReceived() throws RemoteException;
    
    void onPaused() throws RemoteException;
    
    void onResumed() throws RemoteException;
    
    /**
     * Implementation with no effect: every callback body is empty and asBinder yields null, so it
     * has no binder to hand to another process. Its links live in Linkage$ cells 0 to 18.
     */
    public static class Default implements ISocketKeepaliveCallback, ShadowedObject
    {
        /**
         * Per-instance data produced by the initializing call site. $$robo$init sets it once and
         * $$robo$getData returns it. It is transient, so Java serialization leaves it out.
         */
        public transient Object __robo_data__;
        
        /**
         * Constructor body, empty here. The public constructor reaches it only through the call
         * site in cell 0, which was linked with this body's handle from cell 2.
         */
        private void $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Default$__constructor__() {
        }
        
        /**
         * Body of onStarted, empty; the handle in cell 4 points here.
         */
        private final void $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Default$onStarted() throws RemoteException {
        }
        
        private final void $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Default$onStopped() throws RemoteException {
        }
        
        /**
         * Body of onError; it ignores the code it receives. The handle in cell 8 points here with
         * lookup type (int)void.
         */
        private final void $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Default$onError(final int error) throws RemoteException {
        }
        
        private final void $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Default$onDataReceived() throws RemoteException {
        }
        
        private final void $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Default$onPaused() throws RemoteException {
        }
        
        private final void $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Default$onResumed() throws RemoteException {
        }
        
        /**
         * Body of asBinder: null, because a Default callback is bound to no binder. The handle in
         * cell 16 points here.
         */
        private final IBinder $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Default$asBinder() {
            return null;
        }
        
        /**
         * Plain-named alias that runs the constructor body directly, without a call site.
         */
        private void __constructor__() {
            this.$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Default$__constructor__();
        }
        
        /**
         * Order matters here. $$robo$init fills __robo_data__ first, and then the constructor body
         * runs through cell 0, so the per-instance data exists before the linked constructor call
         * starts.
         */
        public Default() {
            this.$$robo$init();
            constructorSite(this);
        }
        
        @Override
        public void onStarted() throws RemoteException {
            // Goes through the call site in cell 3 rather than calling the empty body. Whatever
            // target the bootstrap linked is what runs.
            onStartedSite(this);
        }
        
        @Override
        public void onStopped() throws RemoteException {
            // Routed through the call site in cell 5, linked to the body handle in cell 6.
            onStoppedSite(this);
        }
        
        @Override
        public void onError(final int error) throws RemoteException {
            // Routed through cell 7 with the code as a primitive int. For example, onError(3)
            // reaches the linked target with 3.
            onErrorSite(this, error);
        }
        
        @Override
        public void onDataReceived() throws RemoteException {
            // Routed through the call site in cell 9, linked to the body handle in cell 10.
            onDataReceivedSite(this);
        }
        
        @Override
        public void onPaused() throws RemoteException {
            // Routed through the call site in cell 11, linked to the body handle in cell 12.
            onPausedSite(this);
        }
        
        @Override
        public void onResumed() throws RemoteException {
            // Routed through the call site in cell 13, linked to the body handle in cell 14.
            onResumedSite(this);
        }
        
        @Override
        public IBinder asBinder() {
            // Routed through cell 15. The result is whatever the linked target returns, which is
            // null for the shown body.
            return asBinderSite(this);
        }
        
        /**
         * Links the data only while the field is still null, so calling this again keeps the
         * object already stored and runs no second initializing call.
         */
        protected void $$robo$init() {
            if (this.__robo_data__ == null) {
                this.__robo_data__ = initializingSite(this);
            }
        }
        
        public Object $$robo$getData() {
            return this.__robo_data__;
        }
        
        /**
         * On first use this links cell 0. The bootstrap from cell 1 receives the lookup, the name
         * __constructor__, the (Default)void call type, the body handle from cell 2 and the int 0.
         * A LinkageError from any of those steps is stored in cell 0, so later constructions
         * rethrow it instead of retrying the link.
         */
        private static void constructorSite(final ISocketKeepaliveCallback.Default callback) {
            // Only the null test uses this local. The cell is read again below because keep may
            // have lost a race to another thread, and the winner's entry is the one that counts.
            final Linkage$ cached = Linkage$.cells.get(0);
            if (cached == null) {
                try {
                    Linkage$.keep(0, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", selfVoidType(), constructorHandle(), 0), null);
                }
                catch (LinkageError error) {
                    Linkage$.keep(0, null, error);
                }
            }
            // get() either throws the stored error or yields the CallSite. invokeExact needs the
            // exact (Default)void shape, and any throwable from the target leaves unchanged
            // through pass.
            try {
                ((CallSite)Linkage$.cells.get(0).get()).getTarget().invokeExact(callback);
            }
            catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }
        
        /**
         * Resolves the static InvokeDynamicSupport.bootstrap with the five-parameter type and
         * caches it in cell 1. A ReflectiveOperationException is turned into a LinkageError by
         * failure, so the entry that get() may throw is always unchecked.
         */
        private static MethodHandle bootstrapHandle() {
            final Linkage$ cached = Linkage$.cells.get(1);
            if (cached == null) {
                try {
                    Linkage$.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(1, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(1, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(1).get();
        }
        
        /**
         * The type is (Lookup, String, MethodType, MethodHandle, int), returning CallSite. Each
         * site call below passes five values in that order after the bootstrap: lookup, member
         * name, call type, body handle and 0.
         */
        private static MethodType bootstrapType() {
            final Class<?>[] array = new Class[5];
            array[0] = MethodHandles.Lookup.class;
            array[1] = String.class;
            array[2] = MethodType.class;
            array[3] = MethodHandle.class;
            final Class<?>[] parameterArray = array;
            parameterArray[4] = Integer.TYPE;
            return MethodType.methodType(CallSite.class, parameterArray);
        }
        
        /**
         * Call type for members that take no argument and return nothing. The receiver comes
         * first, so the site is invoked as (Default)void, and Linkage$.site compares the linked
         * target's type against this value.
         */
        private static MethodType selfVoidType() {
            final Class<?>[] array = new Class[1];
            final Class<?>[] parameterArray = array;
            parameterArray[0] = ISocketKeepaliveCallback.Default.class;
            return MethodType.methodType(Void.TYPE, parameterArray);
        }
        
        /**
         * findSpecial with Default as both the class and the special caller binds the private body
         * without virtual dispatch. It puts the receiver first, so the handle is (Default)void and
         * matches selfVoidType. The handle is cached in cell 2.
         */
        private static MethodHandle constructorHandle() {
            final Linkage$ cached = Linkage$.cells.get(2);
            if (cached == null) {
                try {
                    Linkage$.keep(2, MethodHandles.lookup().findSpecial(ISocketKeepaliveCallback.Default.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Default$__constructor__", noArgVoidType(), ISocketKeepaliveCallback.Default.class), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(2, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(2, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(2).get();
        }
        
        /**
         * Bare ()void lookup signature. findSpecial adds the receiver parameter itself, so this
         * stays without the Default class.
         */
        private static MethodType noArgVoidType() {
            final Class<?>[] array = new Class[0];
            final Class<?>[] parameterArray = array;
            return MethodType.methodType(Void.TYPE, parameterArray);
        }
        
        /**
         * Links cell 3 from the bootstrap in cell 1 and the onStarted body in cell 4. The same
         * lazy, first-result-wins scheme as the constructor site applies.
         */
        private static void onStartedSite(final ISocketKeepaliveCallback.Default callback) {
            final Linkage$ cached = Linkage$.cells.get(3);
            if (cached == null) {
                try {
                    Linkage$.keep(3, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onStarted", selfVoidType(), onStartedHandle(), 0), null);
                }
                catch (LinkageError error) {
                    Linkage$.keep(3, null, error);
                }
            }
            try {
                ((CallSite)Linkage$.cells.get(3).get()).getTarget().invokeExact(callback);
            }
            catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }
        
        /**
         * Cell 4 holds the special handle for the onStarted body, of type (Default)void once the
         * receiver is added.
         */
        private static MethodHandle onStartedHandle() {
            final Linkage$ cached = Linkage$.cells.get(4);
            if (cached == null) {
                try {
                    Linkage$.keep(4, MethodHandles.lookup().findSpecial(ISocketKeepaliveCallback.Default.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Default$onStarted", noArgVoidType(), ISocketKeepaliveCallback.Default.class), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(4, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(4, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(4).get();
        }
        
        /**
         * Links cell 5 for onStopped, taking the body handle from cell 6.
         */
        private static void onStoppedSite(final ISocketKeepaliveCallback.Default callback) {
            final Linkage$ cached = Linkage$.cells.get(5);
            if (cached == null) {
                try {
                    Linkage$.keep(5, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onStopped", selfVoidType(), onStoppedHandle(), 0), null);
                }
                catch (LinkageError error) {
                    Linkage$.keep(5, null, error);
                }
            }
            try {
                ((CallSite)Linkage$.cells.get(5).get()).getTarget().invokeExact(callback);
            }
            catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }
        
        /**
         * Cell 6 caches the onStopped body handle. A missing body becomes a NoSuchMethodError that
         * is stored here.
         */
        private static MethodHandle onStoppedHandle() {
            final Linkage$ cached = Linkage$.cells.get(6);
            if (cached == null) {
                try {
                    Linkage$.keep(6, MethodHandles.lookup().findSpecial(ISocketKeepaliveCallback.Default.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Default$onStopped", noArgVoidType(), ISocketKeepaliveCallback.Default.class), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(6, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(6, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(6).get();
        }
        
        /**
         * Links cell 7 with the call type (Default,int)void and the onError body from cell 8. The
         * code passes through invokeExact unchanged.
         */
        private static void onErrorSite(final ISocketKeepaliveCallback.Default callback, final int errorCode) {
            final Linkage$ cached = Linkage$.cells.get(7);
            if (cached == null) {
                try {
                    Linkage$.keep(7, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onError", selfIntVoidType(), onErrorHandle(), 0), null);
                }
                catch (LinkageError error) {
                    Linkage$.keep(7, null, error);
                }
            }
            try {
                ((CallSite)Linkage$.cells.get(7).get()).getTarget().invokeExact(callback, errorCode);
            }
            catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }
        
        /**
         * The type is (Default,int)void. The parameter must be a primitive int, because
         * invokeExact performs no boxing and the caller passes an int.
         */
        private static MethodType selfIntVoidType() {
            final Class<?>[] array = new Class[2];
            array[0] = ISocketKeepaliveCallback.Default.class;
            final Class<?>[] parameterArray = array;
            parameterArray[1] = Integer.TYPE;
            return MethodType.methodType(Void.TYPE, parameterArray);
        }
        
        /**
         * Cell 8 caches the onError body handle, looked up as (int)void and widened to
         * (Default,int)void by findSpecial.
         */
        private static MethodHandle onErrorHandle() {
            final Linkage$ cached = Linkage$.cells.get(8);
            if (cached == null) {
                try {
                    Linkage$.keep(8, MethodHandles.lookup().findSpecial(ISocketKeepaliveCallback.Default.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Default$onError", intVoidType(), ISocketKeepaliveCallback.Default.class), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(8, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(8, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(8).get();
        }
        
        /**
         * The (int)void lookup signature for the onError body, before findSpecial prepends the
         * receiver.
         */
        private static MethodType intVoidType() {
            final Class<?>[] array = new Class[1];
            final Class<?>[] parameterArray = array;
            parameterArray[0] = Integer.TYPE;
            return MethodType.methodType(Void.TYPE, parameterArray);
        }
        
        /**
         * Links cell 9 for onDataReceived, taking the body handle from cell 10.
         */
        private static void onDataReceivedSite(final ISocketKeepaliveCallback.Default callback) {
            final Linkage$ cached = Linkage$.cells.get(9);
            if (cached == null) {
                try {
                    Linkage$.keep(9, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onDataReceived", selfVoidType(), onDataReceivedHandle(), 0), null);
                }
                catch (LinkageError error) {
                    Linkage$.keep(9, null, error);
                }
            }
            try {
                ((CallSite)Linkage$.cells.get(9).get()).getTarget().invokeExact(callback);
            }
            catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }
        
        /**
         * Cell 10 caches the onDataReceived body handle.
         */
        private static MethodHandle onDataReceivedHandle() {
            final Linkage$ cached = Linkage$.cells.get(10);
            if (cached == null) {
                try {
                    Linkage$.keep(10, MethodHandles.lookup().findSpecial(ISocketKeepaliveCallback.Default.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Default$onDataReceived", noArgVoidType(), ISocketKeepaliveCallback.Default.class), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(10, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(10, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(10).get();
        }
        
        /**
         * Links cell 11 for onPaused, taking the body handle from cell 12.
         */
        private static void onPausedSite(final ISocketKeepaliveCallback.Default callback) {
            final Linkage$ cached = Linkage$.cells.get(11);
            if (cached == null) {
                try {
                    Linkage$.keep(11, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onPaused", selfVoidType(), onPausedHandle(), 0), null);
                }
                catch (LinkageError error) {
                    Linkage$.keep(11, null, error);
                }
            }
            try {
                ((CallSite)Linkage$.cells.get(11).get()).getTarget().invokeExact(callback);
            }
            catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }
        
        /**
         * Cell 12 caches the onPaused body handle.
         */
        private static MethodHandle onPausedHandle() {
            final Linkage$ cached = Linkage$.cells.get(12);
            if (cached == null) {
                try {
                    Linkage$.keep(12, MethodHandles.lookup().findSpecial(ISocketKeepaliveCallback.Default.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Default$onPaused", noArgVoidType(), ISocketKeepaliveCallback.Default.class), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(12, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(12, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(12).get();
        }
        
        /**
         * Links cell 13 for onResumed, taking the body handle from cell 14.
         */
        private static void onResumedSite(final ISocketKeepaliveCallback.Default callback) {
            final Linkage$ cached = Linkage$.cells.get(13);
            if (cached == null) {
                try {
                    Linkage$.keep(13, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onResumed", selfVoidType(), onResumedHandle(), 0), null);
                }
                catch (LinkageError error) {
                    Linkage$.keep(13, null, error);
                }
            }
            try {
                ((CallSite)Linkage$.cells.get(13).get()).getTarget().invokeExact(callback);
            }
            catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }
        
        /**
         * Cell 14 caches the onResumed body handle.
         */
        private static MethodHandle onResumedHandle() {
            final Linkage$ cached = Linkage$.cells.get(14);
            if (cached == null) {
                try {
                    Linkage$.keep(14, MethodHandles.lookup().findSpecial(ISocketKeepaliveCallback.Default.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Default$onResumed", noArgVoidType(), ISocketKeepaliveCallback.Default.class), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(14, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(14, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(14).get();
        }
        
        /**
         * Links cell 15 with the target type (Default)IBinder. The IBinder cast on invokeExact's
         * result is part of the exact call type, so it has to agree with selfBinderType.
         */
        private static IBinder asBinderSite(final ISocketKeepaliveCallback.Default callback) {
            final Linkage$ cached = Linkage$.cells.get(15);
            if (cached == null) {
                try {
                    Linkage$.keep(15, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", selfBinderType(), asBinderHandle(), 0), null);
                }
                catch (LinkageError error) {
                    Linkage$.keep(15, null, error);
                }
            }
            try {
                return (IBinder)((CallSite)Linkage$.cells.get(15).get()).getTarget().invokeExact(callback);
            }
            catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }
        
        /**
         * The type is (Default)IBinder, the call type of the asBinder site.
         */
        private static MethodType selfBinderType() {
            final Class<?>[] array = new Class[1];
            final Class<?>[] parameterArray = array;
            parameterArray[0] = ISocketKeepaliveCallback.Default.class;
            return MethodType.methodType(IBinder.class, parameterArray);
        }
        
        /**
         * Cell 16 caches the asBinder body handle, looked up as ()IBinder.
         */
        private static MethodHandle asBinderHandle() {
            final Linkage$ cached = Linkage$.cells.get(16);
            if (cached == null) {
                try {
                    Linkage$.keep(16, MethodHandles.lookup().findSpecial(ISocketKeepaliveCallback.Default.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Default$asBinder", noArgBinderType(), ISocketKeepaliveCallback.Default.class), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(16, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(16, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(16).get();
        }
        
        /**
         * The ()IBinder lookup signature; findSpecial adds the Default receiver to it.
         */
        private static MethodType noArgBinderType() {
            final Class<?>[] array = new Class[0];
            final Class<?>[] parameterArray = array;
            return MethodType.methodType(IBinder.class, parameterArray);
        }
        
        /**
         * Links cell 17 with the bootstrapInit handle from cell 18. It passes only three
         * arguments: the lookup, the name initializing and the type (Default)Object, with no body
         * handle. The Object it returns becomes __robo_data__.
         */
        private static Object initializingSite(final ISocketKeepaliveCallback.Default callback) {
            final Linkage$ cached = Linkage$.cells.get(17);
            if (cached == null) {
                try {
                    Linkage$.keep(17, Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", selfObjectType()), null);
                }
                catch (LinkageError error) {
                    Linkage$.keep(17, null, error);
                }
            }
            try {
                return (Object)((CallSite)Linkage$.cells.get(17).get()).getTarget().invokeExact(callback);
            }
            catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }
        
        /**
         * Resolves InvokeDynamicSupport.bootstrapInit into cell 18. A failed lookup is stored as a
         * LinkageError in the same way as the other handles.
         */
        private static MethodHandle bootstrapInitHandle() {
            final Linkage$ cached = Linkage$.cells.get(18);
            if (cached == null) {
                try {
                    Linkage$.keep(18, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(18, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(18, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(18).get();
        }
        
        /**
         * The type is (Lookup, String, MethodType), returning CallSite. It has no handle or int
         * parameters, to match the three arguments that the initializing site passes.
         */
        private static MethodType bootstrapInitType() {
            final Class<?>[] array = new Class[3];
            array[0] = MethodHandles.Lookup.class;
            array[1] = String.class;
            final Class<?>[] parameterArray = array;
            parameterArray[2] = MethodType.class;
            return MethodType.methodType(CallSite.class, parameterArray);
        }
        
        /**
         * The type is (Default)Object, both the call type of the initializing site and the type
         * Linkage$.site requires of its target.
         */
        private static MethodType selfObjectType() {
            final Class<?>[] array = new Class[1];
            final Class<?>[] parameterArray = array;
            parameterArray[0] = ISocketKeepaliveCallback.Default.class;
            return MethodType.methodType(Object.class, parameterArray);
        }
    }
    
    // Lazily linked call sites and method handles, one cell per link; a failed link keeps its error.
    public static final class Linkage$
    {
        /**
         * Holds one slot per link across the three classes: Default uses cells 0 to 18, Stub uses
         * 19 to 36 and Proxy uses 37 to 57. The array length must grow if a link is added. A slot
         * stays null until the first link attempt for it finishes.
         */
        static final AtomicReferenceArray<Linkage$> cells;
        /**
         * The CallSite or MethodHandle from a successful link, or null when error is set.
         */
        final Object value;
        /**
         * The link failure, rethrown by get() on every use of the cell.
         */
        final LinkageError error;
        
        /**
         * A cell entry holds either a value or an error. Every caller passes null for one of the
         * two.
         */
        Linkage$(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }
        
        /**
         * compareAndSet writes only into an empty cell. When two threads link the same cell at
         * once, the first result wins and both read that entry back. Once a cell holds a value or
         * an error, it never changes.
         */
        static Linkage$ keep(final int cell, final Object value, final LinkageError error) {
            Linkage$.cells.compareAndSet(cell, null, new Linkage$(value, error));
            return Linkage$.cells.get(cell);
        }
        
        /**
         * Throws the stored LinkageError every time, so a cell that failed once fails with the
         * same error object on each later use.
         */
        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }
        
        /**
         * The arguments are the bootstrap's own parameters in order, so arguments[2] is the
         * MethodType that the call site will be invoked with.
         */
        static Object site(final MethodHandle bootstrap, final Object... arguments) {
            try {
                // invokeWithArguments adapts the varargs to the bootstrap's type, for example
                // unboxing the trailing Integer 0 for the int parameter.
                final Object made = bootstrap.invokeWithArguments(arguments);
                // A bootstrap that returns anything other than a CallSite is rejected here, before
                // the result can be stored in a cell.
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // The target must have exactly the call type, because every site method calls it
                // with invokeExact. For example, a site linked for (Default)void whose target is
                // (Default,int)void is refused.
                if (!((CallSite)made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            }
            catch (Error error) {
                // Errors thrown by the bootstrap, including LinkageErrors, pass through as they
                // are.
                throw error;
            }
            catch (Throwable thrown) {
                // Every other throwable becomes a BootstrapMethodError, which is a LinkageError
                // that callers store in the cell. That includes the ClassCastException and
                // WrongMethodTypeException thrown above, since both are RuntimeExceptions.
                throw new BootstrapMethodError(thrown);
            }
        }
        
        static Object constant(final MethodHandle bootstrap, final Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>)arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            }
            catch (Error error) {
                throw error;
            }
            catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }
        
        /**
         * Maps a failed reflective lookup onto a LinkageError so that every cell can store its
         * failure in one form. A cause that is already a LinkageError is returned unchanged.
         */
        static LinkageError failure(final ReflectiveOperationException reflective) {
            if (reflective.getCause() instanceof LinkageError) {
                return (LinkageError)reflective.getCause();
            }
            // The fallback for any other reflective exception. The checks below replace it; for
            // example, a NoSuchMethodException from findSpecial becomes a NoSuchMethodError with
            // the same message.
            LinkageError error = new IncompatibleClassChangeError(reflective.getMessage());
            if (reflective instanceof IllegalAccessException) {
                error = new IllegalAccessError(reflective.getMessage());
            }
            if (reflective instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(reflective.getMessage());
            }
            if (reflective instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(reflective.getMessage());
            }
            // The cause chain keeps the underlying reason: the exception's own cause when it has
            // one, and otherwise the exception itself.
            error.initCause((reflective.getCause() == null) ? reflective : reflective.getCause());
            return error;
        }
        
        // Rethrows any throwable unchanged, checked or not.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(final Throwable thrown) throws T {
            // The cast is unchecked, so the throwable leaves unchanged, even a checked
            // RemoteException from a callback. The declared RuntimeException return lets callers
            // write throw pass(...) so the compiler sees that branch end.
            throw (T)thrown;
        }
        
        static {
            // The length is the highest cell index in use plus one: 57 + 1 = 58.
            cells = new AtomicReferenceArray<Linkage$>(58);
        }
    }
    
    /**
     * The receiving side: a Binder that attaches itself under the descriptor, unpacks incoming
     * parcels in onTransact and calls the callbacks, which a subclass must supply. asInterface
     * chooses between a local object and a Proxy. Its links use cells 19 to 36.
     */
    public abstract static class Stub extends Binder implements ISocketKeepaliveCallback, ShadowedObject
    {
        /**
         * Per-instance data, set once by $$robo$init and returned by $$robo$getData, just as in
         * Default.
         */
        public transient Object __robo_data__;
        /**
         * Transaction codes, assigned in the static block. onTransact, getDefaultTransactionName
         * and Proxy use the same numbers as literals, so all of them must stay equal.
         */
        static int TRANSACTION_onStarted;
        static int TRANSACTION_onStopped;
        static int TRANSACTION_onError;
        static int TRANSACTION_onDataReceived;
        static int TRANSACTION_onPaused;
        static int TRANSACTION_onResumed;
        
        /**
         * Registers this object as the local implementation for the descriptor. That is what lets
         * queryLocalInterface in asInterface return this same object within a process instead of a
         * Proxy.
         */
        private void $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub$__constructor__() {
            this.attachInterface(this, "android.net.connectivity.android.net.ISocketKeepaliveCallback");
        }
        
        /**
         * A null binder gives null. A binder whose local interface is an ISocketKeepaliveCallback
         * is returned directly, so calls in the same process skip parcels. Any other binder,
         * including one whose local interface has another type, is wrapped in a new Proxy.
         */
        private static final ISocketKeepaliveCallback $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub$asInterface(final IBinder obj) {
            if (obj == null) {
                return null;
            }
            final IInterface iin = obj.queryLocalInterface("android.net.connectivity.android.net.ISocketKeepaliveCallback");
            if (iin != null && iin instanceof ISocketKeepaliveCallback) {
                return (ISocketKeepaliveCallback)iin;
            }
            return new Proxy(obj);
        }
        
        private final IBinder $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub$asBinder() {
            return this;
        }
        
        /**
         * Maps codes 1 to 6 to the callback names, for example 3 to onError. Any other code,
         * including INTERFACE_TRANSACTION, gives null.
         */
        private static final String $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub$getDefaultTransactionName(final int transactionCode) {
            switch (transactionCode) {
                case 1: {
                    return "onStarted";
                }
                case 2: {
                    return "onStopped";
                }
                case 3: {
                    return "onError";
                }
                case 4: {
                    return "onDataReceived";
                }
                case 5: {
                    return "onPaused";
                }
                case 6: {
                    return "onResumed";
                }
                default: {
                    return null;
                }
            }
        }
        
        /**
         * Delegates to the public static method, so the lookup also goes through the static site
         * in cell 27.
         */
        private final String $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub$getTransactionName(final int transactionCode) {
            return getDefaultTransactionName(transactionCode);
        }
        
        /**
         * Dispatches one incoming transaction. data is read in the order Proxy writes it: first
         * the token, then any arguments.
         */
        private final boolean $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub$onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            final String descriptor = "android.net.connectivity.android.net.ISocketKeepaliveCallback";
            // Only codes in the call range carry an interface token. INTERFACE_TRANSACTION and
            // other system codes fall outside that range and skip the check.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                // Answers a descriptor query by writing the descriptor into reply and reporting
                // the code as handled.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                // Each call code returns true once its callback returns. reply stays empty,
                // because Proxy sends these calls one-way with no reply parcel.
                case 1: {
                    this.onStarted();
                    return true;
                }
                case 2: {
                    this.onStopped();
                    return true;
                }
                case 3: {
                    // A worked case: Proxy.onError(7) writes the token and then 7,
                    // enforceInterface consumes the token, and readInt here yields 7.
                    final int _arg0 = data.readInt();
                    this.onError(_arg0);
                    return true;
                }
                case 4: {
                    this.onDataReceived();
                    return true;
                }
                case 5: {
                    this.onPaused();
                    return true;
                }
                case 6: {
                    this.onResumed();
                    return true;
                }
                default: {
                    // Codes outside 1 to 6 and INTERFACE_TRANSACTION are left to
                    // Binder.onTransact.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        
        /**
         * Returns the fixed value 5, reached through the call site in cell 33.
         */
        private final int $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub$getMaxTransactionId() {
            return 5;
        }
        
        /**
         * Plain-named alias that runs the constructor body, and so attachInterface, directly.
         */
        private void __constructor__() {
            this.$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub$__constructor__();
        }
        
        /**
         * The same order as in Default: data first, then the constructor body through cell 19,
         * which runs attachInterface.
         */
        public Stub() {
            this.$$robo$init();
            constructorSite(this);
        }
        
        /**
         * Static entry point, linked in cell 22 through bootstrapStatic with no receiver, so its
         * call type is (IBinder)ISocketKeepaliveCallback.
         */
        public static ISocketKeepaliveCallback asInterface(final IBinder binder) {
            return asInterfaceSite(binder);
        }
        
        /**
         * Static entry point routed through cell 27. It returns the same name or null as the
         * body's switch.
         */
        public static String getDefaultTransactionName(final int transactionCode) {
            return defaultTransactionNameSite(transactionCode);
        }
        
        /**
         * Static members link through InvokeDynamicSupport.bootstrapStatic, which has the same
         * five-parameter type as the instance bootstrap. The handle is cached in cell 23.
         */
        private static MethodHandle bootstrapStaticHandle() {
            final Linkage$ cached = Linkage$.cells.get(23);
            if (cached == null) {
                try {
                    Linkage$.keep(23, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic", bootstrapType()), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(23, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(23, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(23).get();
        }
        
        /**
         * The type is (IBinder)ISocketKeepaliveCallback, both the static site's call type and the
         * asInterface body's lookup type.
         */
        private static MethodType binderToCallbackType() {
            final Class<?>[] array = new Class[1];
            final Class<?>[] parameterArray = array;
            parameterArray[0] = IBinder.class;
            return MethodType.methodType(ISocketKeepaliveCallback.class, parameterArray);
        }
        
        /**
         * findStatic needs no special caller, and the handle's type equals binderToCallbackType
         * exactly, as Linkage$.site requires. It is cached in cell 24.
         */
        private static MethodHandle asInterfaceHandle() {
            final Linkage$ cached = Linkage$.cells.get(24);
            if (cached == null) {
                try {
                    Linkage$.keep(24, MethodHandles.lookup().findStatic(ISocketKeepaliveCallback.Stub.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub$asInterface", binderToCallbackType()), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(24, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(24, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(24).get();
        }
        
        @Override
        public IBinder asBinder() {
            // Routed through cell 25. The linked body returns this Stub itself.
            return asBinderSite(this);
        }
        
        /**
         * Cell 26 caches the asBinder body handle, widened to (Stub)IBinder.
         */
        private static MethodHandle asBinderHandle() {
            final Linkage$ cached = Linkage$.cells.get(26);
            if (cached == null) {
                try {
                    Linkage$.keep(26, MethodHandles.lookup().findSpecial(ISocketKeepaliveCallback.Stub.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub$asBinder", noArgBinderType(), ISocketKeepaliveCallback.Stub.class), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(26, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(26, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(26).get();
        }
        
        private static MethodType noArgBinderType() {
            final Class<?>[] array = new Class[0];
            final Class<?>[] parameterArray = array;
            return MethodType.methodType(IBinder.class, parameterArray);
        }
        
        /**
         * The type is (int)String. It is the call type of the static getDefaultTransactionName
         * site and the lookup type of the getTransactionName body, which findSpecial widens to
         * (Stub,int)String.
         */
        private static MethodType intStringType() {
            final Class<?>[] array = new Class[1];
            final Class<?>[] parameterArray = array;
            parameterArray[0] = Integer.TYPE;
            return MethodType.methodType(String.class, parameterArray);
        }
        
        /**
         * Cell 28 caches the static body handle for getDefaultTransactionName.
         */
        private static MethodHandle defaultTransactionNameHandle() {
            final Linkage$ cached = Linkage$.cells.get(28);
            if (cached == null) {
                try {
                    Linkage$.keep(28, MethodHandles.lookup().findStatic(ISocketKeepaliveCallback.Stub.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub$getDefaultTransactionName", intStringType()), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(28, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(28, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(28).get();
        }
        
        @Override
        public String getTransactionName(final int transactionCode) {
            // The instance version, routed through cell 29. It returns the same names as
            // getDefaultTransactionName, for example onError for 3 and null for 0.
            return transactionNameSite(this, transactionCode);
        }
        
        /**
         * The type is (Stub,int)String, the call type of the getTransactionName site.
         */
        private static MethodType selfIntStringType() {
            final Class<?>[] array = new Class[2];
            array[0] = ISocketKeepaliveCallback.Stub.class;
            final Class<?>[] parameterArray = array;
            parameterArray[1] = Integer.TYPE;
            return MethodType.methodType(String.class, parameterArray);
        }
        
        /**
         * Cell 30 caches the getTransactionName body handle.
         */
        private static MethodHandle transactionNameHandle() {
            final Linkage$ cached = Linkage$.cells.get(30);
            if (cached == null) {
                try {
                    Linkage$.keep(30, MethodHandles.lookup().findSpecial(ISocketKeepaliveCallback.Stub.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub$getTransactionName", intStringType(), ISocketKeepaliveCallback.Stub.class), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(30, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(30, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(30).get();
        }
        
        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            // Every transaction sent to this binder enters here and passes through the site in
            // cell 31 before the dispatch body runs. A RemoteException from a callback is rethrown
            // unchanged by pass.
            return onTransactSite(this, code, data, reply, flags);
        }
        
        private static MethodType selfOnTransactType() {
            // The call type with the Stub receiver first. onTransactType is the body's lookup type
            // without it.
            return MethodType.methodType(Boolean.TYPE, ISocketKeepaliveCallback.Stub.class, Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE);
        }
        
        private static MethodType onTransactType() {
            return MethodType.methodType(Boolean.TYPE, Integer.TYPE, Parcel.class, Parcel.class, Integer.TYPE);
        }
        
        /**
         * Cell 32 caches the onTransact body handle, widened by findSpecial to selfOnTransactType.
         */
        private static MethodHandle onTransactHandle() {
            final Linkage$ cached = Linkage$.cells.get(32);
            if (cached == null) {
                try {
                    Linkage$.keep(32, MethodHandles.lookup().findSpecial(ISocketKeepaliveCallback.Stub.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub$onTransact", onTransactType(), ISocketKeepaliveCallback.Stub.class), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(32, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(32, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(32).get();
        }
        
        /**
         * The type is (Stub)IBinder, the call type of Stub's asBinder site.
         */
        private static MethodType selfBinderType() {
            final Class<?>[] array = new Class[1];
            final Class<?>[] parameterArray = array;
            parameterArray[0] = ISocketKeepaliveCallback.Stub.class;
            return MethodType.methodType(IBinder.class, parameterArray);
        }
        
        @Override
        public int getMaxTransactionId() {
            // Routed through cell 33, with the result cast to int as part of the exact call type.
            return maxTransactionIdSite(this);
        }
        
        private static MethodType noArgIntType() {
            final Class<?>[] array = new Class[0];
            final Class<?>[] parameterArray = array;
            return MethodType.methodType(Integer.TYPE, parameterArray);
        }
        
        /**
         * Cell 34 caches the getMaxTransactionId body handle, looked up as ()int.
         */
        private static MethodHandle maxTransactionIdHandle() {
            final Linkage$ cached = Linkage$.cells.get(34);
            if (cached == null) {
                try {
                    Linkage$.keep(34, MethodHandles.lookup().findSpecial(ISocketKeepaliveCallback.Stub.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub$getMaxTransactionId", noArgIntType(), ISocketKeepaliveCallback.Stub.class), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(34, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(34, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(34).get();
        }
        
        @Override
        protected void $$robo$init() {
            // The same null check as in Default, but using Stub's own initializing site in cell
            // 35.
            if (this.__robo_data__ == null) {
                this.__robo_data__ = initializingSite(this);
            }
        }
        
        @Override
        public Object $$robo$getData() {
            return this.__robo_data__;
        }
        
        /**
         * Links cell 19 from the bootstrap in cell 20 and the constructor body in cell 21. A link
         * failure is kept, so every later new Stub rethrows it.
         */
        private static void constructorSite(final ISocketKeepaliveCallback.Stub stub) {
            final Linkage$ cached = Linkage$.cells.get(19);
            if (cached == null) {
                try {
                    Linkage$.keep(19, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", selfVoidType(), constructorHandle(), 0), null);
                }
                catch (LinkageError error) {
                    Linkage$.keep(19, null, error);
                }
            }
            try {
                ((CallSite)Linkage$.cells.get(19).get()).getTarget().invokeExact(stub);
            }
            catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }
        
        /**
         * Stub keeps its own bootstrap handle in cell 20, separate from Default's cell 1, although
         * both resolve InvokeDynamicSupport.bootstrap.
         */
        private static MethodHandle bootstrapHandle() {
            final Linkage$ cached = Linkage$.cells.get(20);
            if (cached == null) {
                try {
                    Linkage$.keep(20, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(20, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(20, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(20).get();
        }
        
        /**
         * The five-parameter bootstrap type, identical to Default's; it serves both bootstrap and
         * bootstrapStatic.
         */
        private static MethodType bootstrapType() {
            final Class<?>[] array = new Class[5];
            array[0] = MethodHandles.Lookup.class;
            array[1] = String.class;
            array[2] = MethodType.class;
            array[3] = MethodHandle.class;
            final Class<?>[] parameterArray = array;
            parameterArray[4] = Integer.TYPE;
            return MethodType.methodType(CallSite.class, parameterArray);
        }
        
        /**
         * The type is (Stub)void, the call type of the constructor site.
         */
        private static MethodType selfVoidType() {
            final Class<?>[] array = new Class[1];
            final Class<?>[] parameterArray = array;
            parameterArray[0] = ISocketKeepaliveCallback.Stub.class;
            return MethodType.methodType(Void.TYPE, parameterArray);
        }
        
        /**
         * Cell 21 caches the constructor body handle, the body that calls attachInterface.
         */
        private static MethodHandle constructorHandle() {
            final Linkage$ cached = Linkage$.cells.get(21);
            if (cached == null) {
                try {
                    Linkage$.keep(21, MethodHandles.lookup().findSpecial(ISocketKeepaliveCallback.Stub.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub$__constructor__", noArgVoidType(), ISocketKeepaliveCallback.Stub.class), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(21, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(21, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(21).get();
        }
        
        private static MethodType noArgVoidType() {
            final Class<?>[] array = new Class[0];
            final Class<?>[] parameterArray = array;
            return MethodType.methodType(Void.TYPE, parameterArray);
        }
        
        /**
         * The first call links cell 22 from bootstrapStatic (cell 23) and the asInterface body
         * (cell 24). Later calls reuse the stored site or rethrow the stored error.
         */
        private static ISocketKeepaliveCallback asInterfaceSite(final IBinder binder) {
            final Linkage$ cached = Linkage$.cells.get(22);
            if (cached == null) {
                try {
                    Linkage$.keep(22, Linkage$.site(bootstrapStaticHandle(), MethodHandles.lookup(), "asInterface", binderToCallbackType(), asInterfaceHandle(), 0), null);
                }
                catch (LinkageError error) {
                    Linkage$.keep(22, null, error);
                }
            }
            try {
                return (ISocketKeepaliveCallback)((CallSite)Linkage$.cells.get(22).get()).getTarget().invokeExact(binder);
            }
            catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }
        
        /**
         * Links cell 25 for (Stub)IBinder using the body in cell 26.
         */
        private static IBinder asBinderSite(final ISocketKeepaliveCallback.Stub stub) {
            final Linkage$ cached = Linkage$.cells.get(25);
            if (cached == null) {
                try {
                    Linkage$.keep(25, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", selfBinderType(), asBinderHandle(), 0), null);
                }
                catch (LinkageError error) {
                    Linkage$.keep(25, null, error);
                }
            }
            try {
                return (IBinder)((CallSite)Linkage$.cells.get(25).get()).getTarget().invokeExact(stub);
            }
            catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }
        
        /**
         * Links cell 27 from bootstrapStatic and the static name body in cell 28. The int code is
         * passed through unboxed.
         */
        private static String defaultTransactionNameSite(final int transactionCode) {
            final Linkage$ cached = Linkage$.cells.get(27);
            if (cached == null) {
                try {
                    Linkage$.keep(27, Linkage$.site(bootstrapStaticHandle(), MethodHandles.lookup(), "getDefaultTransactionName", intStringType(), defaultTransactionNameHandle(), 0), null);
                }
                catch (LinkageError error) {
                    Linkage$.keep(27, null, error);
                }
            }
            try {
                return (String)((CallSite)Linkage$.cells.get(27).get()).getTarget().invokeExact(transactionCode);
            }
            catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }
        
        /**
         * Links cell 29 for (Stub,int)String using the body in cell 30.
         */
        private static String transactionNameSite(final ISocketKeepaliveCallback.Stub stub, final int transactionCode) {
            final Linkage$ cached = Linkage$.cells.get(29);
            if (cached == null) {
                try {
                    Linkage$.keep(29, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getTransactionName", selfIntStringType(), transactionNameHandle(), 0), null);
                }
                catch (LinkageError error) {
                    Linkage$.keep(29, null, error);
                }
            }
            try {
                return (String)((CallSite)Linkage$.cells.get(29).get()).getTarget().invokeExact(stub, transactionCode);
            }
            catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }
        
        /**
         * Links cell 31 for (Stub,int,Parcel,Parcel,int)boolean. The boolean cast on invokeExact's
         * result is part of that exact type.
         */
        private static boolean onTransactSite(final ISocketKeepaliveCallback.Stub stub, final int code, final Parcel data, final Parcel reply, final int flags) {
            final Linkage$ cached = Linkage$.cells.get(31);
            if (cached == null) {
                try {
                    Linkage$.keep(31, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onTransact", selfOnTransactType(), onTransactHandle(), 0), null);
                }
                catch (LinkageError error) {
                    Linkage$.keep(31, null, error);
                }
            }
            try {
                return (boolean)((CallSite)Linkage$.cells.get(31).get()).getTarget().invokeExact(stub, code, data, reply, flags);
            }
            catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }
        
        /**
         * Links cell 33 for (Stub)int using the body in cell 34.
         */
        private static int maxTransactionIdSite(final ISocketKeepaliveCallback.Stub stub) {
            final Linkage$ cached = Linkage$.cells.get(33);
            if (cached == null) {
                try {
                    Linkage$.keep(33, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getMaxTransactionId", selfIntType(), maxTransactionIdHandle(), 0), null);
                }
                catch (LinkageError error) {
                    Linkage$.keep(33, null, error);
                }
            }
            try {
                return (int)((CallSite)Linkage$.cells.get(33).get()).getTarget().invokeExact(stub);
            }
            catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }
        
        /**
         * Links cell 35 through bootstrapInit in cell 36, with the type (Stub)Object and no body
         * handle.
         */
        private static Object initializingSite(final ISocketKeepaliveCallback.Stub stub) {
            final Linkage$ cached = Linkage$.cells.get(35);
            if (cached == null) {
                try {
                    Linkage$.keep(35, Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", selfObjectType()), null);
                }
                catch (LinkageError error) {
                    Linkage$.keep(35, null, error);
                }
            }
            try {
                return (Object)((CallSite)Linkage$.cells.get(35).get()).getTarget().invokeExact(stub);
            }
            catch (Throwable thrown) {
                throw Linkage$.pass(thrown);
            }
        }
        
        /**
         * Resolves bootstrapInit again for Stub into cell 36, separate from Default's cell 18.
         */
        private static MethodHandle bootstrapInitHandle() {
            final Linkage$ cached = Linkage$.cells.get(36);
            if (cached == null) {
                try {
                    Linkage$.keep(36, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
                }
                catch (ReflectiveOperationException reflective) {
                    Linkage$.keep(36, null, Linkage$.failure(reflective));
                }
                catch (LinkageError error) {
                    Linkage$.keep(36, null, error);
                }
            }
            return (MethodHandle)Linkage$.cells.get(36).get();
        }
        
        /**
         * The type is (Stub)int, the call type of the getMaxTransactionId site.
         */
        private static MethodType selfIntType() {
            final Class<?>[] array = new Class[1];
            final Class<?>[] parameterArray = array;
            parameterArray[0] = ISocketKeepaliveCallback.Stub.class;
            return MethodType.methodType(Integer.TYPE, parameterArray);
        }
        
        /**
         * The three-parameter bootstrapInit type, the same shape as Default's.
         */
        private static MethodType bootstrapInitType() {
            final Class<?>[] array = new Class[3];
            array[0] = MethodHandles.Lookup.class;
            array[1] = String.class;
            final Class<?>[] parameterArray = array;
            parameterArray[2] = MethodType.class;
            return MethodType.methodType(CallSite.class, parameterArray);
        }
        
        /**
         * The type is (Stub)Object, required of the initializing site's target.
         */
        private static MethodType selfObjectType() {
            final Class<?>[] array = new Class[1];
            final Class<?>[] parameterArray = array;
            parameterArray[0] = ISocketKeepaliveCallback.Stub.class;
            return MethodType.methodType(Object.class, parameterArray);
        }
        
        static {
            // Codes 1 to 6 follow the interface's method order. Proxy's transact calls and the
            // cases in onTransact use these same values.
            Stub.TRANSACTION_onStarted = 1;
            Stub.TRANSACTION_onStopped = 2;
            Stub.TRANSACTION_onError = 3;
            Stub.TRANSACTION_onDataReceived = 4;
            Stub.TRANSACTION_onPaused = 5;
            Stub.TRANSACTION_onResumed = 6;
        }
        
        /**
         * The sending side returned by asInterface when a binder has no local implementation. Each
         * callback becomes a one-way transaction on mRemote carrying the interface token and, for
         * onError, one int. Its links use cells 37 to 57.
         */
        private static class Proxy implements ISocketKeepaliveCallback, ShadowedObject
        {
            /**
             * Per-instance data, set once by $$robo$init.
             */
            public transient Object __robo_data__;
            /**
             * The binder that all transactions go to. The IBinder constructor sets it and asBinder
             * returns it.
             */
            private IBinder mRemote;
            
            /**
             * Stores the remote binder. This is the only place that assigns mRemote.
             */
            private void $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$__constructor__(final IBinder remote) {
                this.mRemote = remote;
            }
            
            private void __constructor__(final IBinder binder) {
                this.$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$__constructor__(binder);
            }
            
            /**
             * Runs the data setup first, then the body in cell 37 that stores binder into mRemote.
             */
            Proxy(final IBinder binder) {
                this.$$robo$init();
                constructorSite(this, binder);
            }
            
            /**
             * Links cell 37 for the type (Proxy,IBinder)void, with the bootstrap from cell 38 and
             * the body from cell 39.
             */
            private static void constructorSite(final Proxy proxy, final IBinder binder) {
                final Linkage$ cached = Linkage$.cells.get(37);
                if (cached == null) {
                    try {
                        Linkage$.keep(37, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", proxyBinderVoidType(), constructorHandle(), 0), null);
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(37, null, error);
                    }
                }
                try {
                    ((CallSite)Linkage$.cells.get(37).get()).getTarget().invokeExact(proxy, binder);
                }
                catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }
            
            private final IBinder $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$asBinder() {
                // Returns the remote binder rather than the proxy object itself.
                return this.mRemote;
            }
            
            @Override
            public IBinder asBinder() {
                return asBinderSite(this);
            }
            
            /**
             * A fixed descriptor with the same text as DESCRIPTOR.
             */
            private final String $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$getInterfaceDescriptor() {
                return "android.net.connectivity.android.net.ISocketKeepaliveCallback";
            }
            
            /**
             * Routed through the call site in cell 42.
             */
            public String getInterfaceDescriptor() {
                return interfaceDescriptorSite(this);
            }
            
            private final void $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$onStarted() throws RemoteException {
                // Parcels come from the pool and are returned in the finally block, so a
                // RemoteException from transact still releases the parcel.
                final Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.connectivity.android.net.ISocketKeepaliveCallback");
                    // Code 1 selects onStarted in Stub.onTransact. FLAG_ONEWAY makes transact
                    // return without waiting for the other side, which is why reply is null.
                    this.mRemote.transact(1, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }
            
            @Override
            public void onStarted() throws RemoteException {
                // Routed through cell 44 before the parcel is built.
                onStartedSite(this);
            }
            
            private final void $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$onStopped() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.connectivity.android.net.ISocketKeepaliveCallback");
                    // Code 2 selects onStopped on the receiving side; only the token is written.
                    this.mRemote.transact(2, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }
            
            @Override
            public void onStopped() throws RemoteException {
                onStoppedSite(this);
            }
            
            private final void $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$onError(final int error) throws RemoteException {
                final Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.connectivity.android.net.ISocketKeepaliveCallback");
                    // The int goes after the token, the same order Stub reads them:
                    // enforceInterface, then readInt.
                    _data.writeInt(error);
                    // Code 3 selects onError. For example, onError(7) arrives at the Stub as
                    // onError(7).
                    this.mRemote.transact(3, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }
            
            @Override
            public void onError(final int error) throws RemoteException {
                // Routed through cell 48 with the code as a primitive int.
                onErrorSite(this, error);
            }
            
            private final void $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$onDataReceived() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.connectivity.android.net.ISocketKeepaliveCallback");
                    // Code 4 selects onDataReceived; the parcel carries only the token.
                    this.mRemote.transact(4, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }
            
            @Override
            public void onDataReceived() throws RemoteException {
                onDataReceivedSite(this);
            }
            
            private final void $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$onPaused() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.connectivity.android.net.ISocketKeepaliveCallback");
                    // Code 5 selects onPaused; the parcel carries only the token.
                    this.mRemote.transact(5, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }
            
            @Override
            public void onPaused() throws RemoteException {
                onPausedSite(this);
            }
            
            private final void $$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$onResumed() throws RemoteException {
                final Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("android.net.connectivity.android.net.ISocketKeepaliveCallback");
                    // Code 6 selects onResumed; the parcel carries only the token.
                    this.mRemote.transact(6, _data, null, IBinder.FLAG_ONEWAY);
                }
                finally {
                    _data.recycle();
                }
            }
            
            @Override
            public void onResumed() throws RemoteException {
                onResumedSite(this);
            }
            
            /**
             * Runs only the data setup. The constructor body is not called, so mRemote stays null
             * and asBinder returns null.
             */
            public Proxy() {
                this.$$robo$init();
            }
            
            /**
             * Assigns the data only while the field is null, using Proxy's initializing site in
             * cell 56.
             */
            protected void $$robo$init() {
                if (this.__robo_data__ == null) {
                    this.__robo_data__ = initializingSite(this);
                }
            }
            
            public Object $$robo$getData() {
                return this.__robo_data__;
            }
            
            /**
             * Proxy's own bootstrap handle in cell 38, separate from the handles in cells 1 and
             * 20.
             */
            private static MethodHandle bootstrapHandle() {
                final Linkage$ cached = Linkage$.cells.get(38);
                if (cached == null) {
                    try {
                        Linkage$.keep(38, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
                    }
                    catch (ReflectiveOperationException reflective) {
                        Linkage$.keep(38, null, Linkage$.failure(reflective));
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(38, null, error);
                    }
                }
                return (MethodHandle)Linkage$.cells.get(38).get();
            }
            
            /**
             * The same five-parameter bootstrap type as in the outer classes.
             */
            private static MethodType bootstrapType() {
                final Class<?>[] array = new Class[5];
                array[0] = MethodHandles.Lookup.class;
                array[1] = String.class;
                array[2] = MethodType.class;
                array[3] = MethodHandle.class;
                final Class<?>[] parameterArray = array;
                parameterArray[4] = Integer.TYPE;
                return MethodType.methodType(CallSite.class, parameterArray);
            }
            
            /**
             * The type is (Proxy,IBinder)void, the call type of the constructor site.
             */
            private static MethodType proxyBinderVoidType() {
                final Class<?>[] array = new Class[2];
                array[0] = Proxy.class;
                final Class<?>[] parameterArray = array;
                parameterArray[1] = IBinder.class;
                return MethodType.methodType(Void.TYPE, parameterArray);
            }
            
            /**
             * Cell 39 caches the constructor body, looked up as (IBinder)void and widened by
             * findSpecial to proxyBinderVoidType.
             */
            private static MethodHandle constructorHandle() {
                final Linkage$ cached = Linkage$.cells.get(39);
                if (cached == null) {
                    try {
                        Linkage$.keep(39, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$__constructor__", binderVoidType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException reflective) {
                        Linkage$.keep(39, null, Linkage$.failure(reflective));
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(39, null, error);
                    }
                }
                return (MethodHandle)Linkage$.cells.get(39).get();
            }
            
            /**
             * The (IBinder)void lookup signature for the constructor body.
             */
            private static MethodType binderVoidType() {
                final Class<?>[] array = new Class[1];
                final Class<?>[] parameterArray = array;
                parameterArray[0] = IBinder.class;
                return MethodType.methodType(Void.TYPE, parameterArray);
            }
            
            /**
             * Links cell 40 for (Proxy)IBinder using the body in cell 41.
             */
            private static IBinder asBinderSite(final Proxy proxy) {
                final Linkage$ cached = Linkage$.cells.get(40);
                if (cached == null) {
                    try {
                        Linkage$.keep(40, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "asBinder", selfBinderType(), asBinderHandle(), 0), null);
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(40, null, error);
                    }
                }
                try {
                    return (IBinder)((CallSite)Linkage$.cells.get(40).get()).getTarget().invokeExact(proxy);
                }
                catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }
            
            /**
             * The type is (Proxy)IBinder, the asBinder call type.
             */
            private static MethodType selfBinderType() {
                final Class<?>[] array = new Class[1];
                final Class<?>[] parameterArray = array;
                parameterArray[0] = Proxy.class;
                return MethodType.methodType(IBinder.class, parameterArray);
            }
            
            /**
             * Cell 41 caches the asBinder body handle.
             */
            private static MethodHandle asBinderHandle() {
                final Linkage$ cached = Linkage$.cells.get(41);
                if (cached == null) {
                    try {
                        Linkage$.keep(41, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$asBinder", noArgBinderType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException reflective) {
                        Linkage$.keep(41, null, Linkage$.failure(reflective));
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(41, null, error);
                    }
                }
                return (MethodHandle)Linkage$.cells.get(41).get();
            }
            
            private static MethodType noArgBinderType() {
                final Class<?>[] array = new Class[0];
                final Class<?>[] parameterArray = array;
                return MethodType.methodType(IBinder.class, parameterArray);
            }
            
            /**
             * Links cell 42 for (Proxy)String using the descriptor body in cell 43.
             */
            private static String interfaceDescriptorSite(final Proxy proxy) {
                final Linkage$ cached = Linkage$.cells.get(42);
                if (cached == null) {
                    try {
                        Linkage$.keep(42, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "getInterfaceDescriptor", selfStringType(), interfaceDescriptorHandle(), 0), null);
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(42, null, error);
                    }
                }
                try {
                    return (String)((CallSite)Linkage$.cells.get(42).get()).getTarget().invokeExact(proxy);
                }
                catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }
            
            /**
             * The type is (Proxy)String, the call type of getInterfaceDescriptor.
             */
            private static MethodType selfStringType() {
                final Class<?>[] array = new Class[1];
                final Class<?>[] parameterArray = array;
                parameterArray[0] = Proxy.class;
                return MethodType.methodType(String.class, parameterArray);
            }
            
            /**
             * Cell 43 caches the getInterfaceDescriptor body handle, looked up as ()String.
             */
            private static MethodHandle interfaceDescriptorHandle() {
                final Linkage$ cached = Linkage$.cells.get(43);
                if (cached == null) {
                    try {
                        Linkage$.keep(43, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$getInterfaceDescriptor", noArgStringType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException reflective) {
                        Linkage$.keep(43, null, Linkage$.failure(reflective));
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(43, null, error);
                    }
                }
                return (MethodHandle)Linkage$.cells.get(43).get();
            }
            
            private static MethodType noArgStringType() {
                final Class<?>[] array = new Class[0];
                final Class<?>[] parameterArray = array;
                return MethodType.methodType(String.class, parameterArray);
            }
            
            /**
             * Links cell 44 for onStarted using the parcel-sending body in cell 45.
             */
            private static void onStartedSite(final Proxy proxy) {
                final Linkage$ cached = Linkage$.cells.get(44);
                if (cached == null) {
                    try {
                        Linkage$.keep(44, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onStarted", selfVoidType(), onStartedHandle(), 0), null);
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(44, null, error);
                    }
                }
                try {
                    ((CallSite)Linkage$.cells.get(44).get()).getTarget().invokeExact(proxy);
                }
                catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }
            
            /**
             * The type is (Proxy)void, shared by the five callbacks that take no argument.
             */
            private static MethodType selfVoidType() {
                final Class<?>[] array = new Class[1];
                final Class<?>[] parameterArray = array;
                parameterArray[0] = Proxy.class;
                return MethodType.methodType(Void.TYPE, parameterArray);
            }
            
            /**
             * Cell 45 caches the onStarted body handle.
             */
            private static MethodHandle onStartedHandle() {
                final Linkage$ cached = Linkage$.cells.get(45);
                if (cached == null) {
                    try {
                        Linkage$.keep(45, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$onStarted", noArgVoidType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException reflective) {
                        Linkage$.keep(45, null, Linkage$.failure(reflective));
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(45, null, error);
                    }
                }
                return (MethodHandle)Linkage$.cells.get(45).get();
            }
            
            private static MethodType noArgVoidType() {
                final Class<?>[] array = new Class[0];
                final Class<?>[] parameterArray = array;
                return MethodType.methodType(Void.TYPE, parameterArray);
            }
            
            /**
             * Links cell 46 for onStopped using the body in cell 47.
             */
            private static void onStoppedSite(final Proxy proxy) {
                final Linkage$ cached = Linkage$.cells.get(46);
                if (cached == null) {
                    try {
                        Linkage$.keep(46, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onStopped", selfVoidType(), onStoppedHandle(), 0), null);
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(46, null, error);
                    }
                }
                try {
                    ((CallSite)Linkage$.cells.get(46).get()).getTarget().invokeExact(proxy);
                }
                catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }
            
            /**
             * Cell 47 caches the onStopped body handle.
             */
            private static MethodHandle onStoppedHandle() {
                final Linkage$ cached = Linkage$.cells.get(47);
                if (cached == null) {
                    try {
                        Linkage$.keep(47, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$onStopped", noArgVoidType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException reflective) {
                        Linkage$.keep(47, null, Linkage$.failure(reflective));
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(47, null, error);
                    }
                }
                return (MethodHandle)Linkage$.cells.get(47).get();
            }
            
            /**
             * Links cell 48 for (Proxy,int)void using the onError body in cell 49. The int code is
             * forwarded unchanged to the body that writes it into the parcel.
             */
            private static void onErrorSite(final Proxy proxy, final int errorCode) {
                final Linkage$ cached = Linkage$.cells.get(48);
                if (cached == null) {
                    try {
                        Linkage$.keep(48, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onError", selfIntVoidType(), onErrorHandle(), 0), null);
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(48, null, error);
                    }
                }
                try {
                    ((CallSite)Linkage$.cells.get(48).get()).getTarget().invokeExact(proxy, errorCode);
                }
                catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }
            
            /**
             * The type is (Proxy,int)void, the call type of the onError site.
             */
            private static MethodType selfIntVoidType() {
                final Class<?>[] array = new Class[2];
                array[0] = Proxy.class;
                final Class<?>[] parameterArray = array;
                parameterArray[1] = Integer.TYPE;
                return MethodType.methodType(Void.TYPE, parameterArray);
            }
            
            /**
             * Cell 49 caches the onError body, looked up as (int)void.
             */
            private static MethodHandle onErrorHandle() {
                final Linkage$ cached = Linkage$.cells.get(49);
                if (cached == null) {
                    try {
                        Linkage$.keep(49, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$onError", intVoidType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException reflective) {
                        Linkage$.keep(49, null, Linkage$.failure(reflective));
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(49, null, error);
                    }
                }
                return (MethodHandle)Linkage$.cells.get(49).get();
            }
            
            private static MethodType intVoidType() {
                final Class<?>[] array = new Class[1];
                final Class<?>[] parameterArray = array;
                parameterArray[0] = Integer.TYPE;
                return MethodType.methodType(Void.TYPE, parameterArray);
            }
            
            /**
             * Links cell 50 for onDataReceived using the body in cell 51.
             */
            private static void onDataReceivedSite(final Proxy proxy) {
                final Linkage$ cached = Linkage$.cells.get(50);
                if (cached == null) {
                    try {
                        Linkage$.keep(50, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onDataReceived", selfVoidType(), onDataReceivedHandle(), 0), null);
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(50, null, error);
                    }
                }
                try {
                    ((CallSite)Linkage$.cells.get(50).get()).getTarget().invokeExact(proxy);
                }
                catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }
            
            /**
             * Cell 51 caches the onDataReceived body handle.
             */
            private static MethodHandle onDataReceivedHandle() {
                final Linkage$ cached = Linkage$.cells.get(51);
                if (cached == null) {
                    try {
                        Linkage$.keep(51, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$onDataReceived", noArgVoidType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException reflective) {
                        Linkage$.keep(51, null, Linkage$.failure(reflective));
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(51, null, error);
                    }
                }
                return (MethodHandle)Linkage$.cells.get(51).get();
            }
            
            /**
             * Links cell 52 for onPaused using the body in cell 53.
             */
            private static void onPausedSite(final Proxy proxy) {
                final Linkage$ cached = Linkage$.cells.get(52);
                if (cached == null) {
                    try {
                        Linkage$.keep(52, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onPaused", selfVoidType(), onPausedHandle(), 0), null);
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(52, null, error);
                    }
                }
                try {
                    ((CallSite)Linkage$.cells.get(52).get()).getTarget().invokeExact(proxy);
                }
                catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }
            
            /**
             * Cell 53 caches the onPaused body handle.
             */
            private static MethodHandle onPausedHandle() {
                final Linkage$ cached = Linkage$.cells.get(53);
                if (cached == null) {
                    try {
                        Linkage$.keep(53, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$onPaused", noArgVoidType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException reflective) {
                        Linkage$.keep(53, null, Linkage$.failure(reflective));
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(53, null, error);
                    }
                }
                return (MethodHandle)Linkage$.cells.get(53).get();
            }
            
            /**
             * Links cell 54 for onResumed using the body in cell 55.
             */
            private static void onResumedSite(final Proxy proxy) {
                final Linkage$ cached = Linkage$.cells.get(54);
                if (cached == null) {
                    try {
                        Linkage$.keep(54, Linkage$.site(bootstrapHandle(), MethodHandles.lookup(), "onResumed", selfVoidType(), onResumedHandle(), 0), null);
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(54, null, error);
                    }
                }
                try {
                    ((CallSite)Linkage$.cells.get(54).get()).getTarget().invokeExact(proxy);
                }
                catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }
            
            /**
             * Cell 55 caches the onResumed body handle.
             */
            private static MethodHandle onResumedHandle() {
                final Linkage$ cached = Linkage$.cells.get(55);
                if (cached == null) {
                    try {
                        Linkage$.keep(55, MethodHandles.lookup().findSpecial(Proxy.class, "$$robo$$android_net_connectivity_android_net_ISocketKeepaliveCallback_Stub_Proxy$onResumed", noArgVoidType(), Proxy.class), null);
                    }
                    catch (ReflectiveOperationException reflective) {
                        Linkage$.keep(55, null, Linkage$.failure(reflective));
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(55, null, error);
                    }
                }
                return (MethodHandle)Linkage$.cells.get(55).get();
            }
            
            /**
             * Links cell 56 through bootstrapInit in cell 57, with the type (Proxy)Object and no
             * body handle. Its result becomes __robo_data__.
             */
            private static Object initializingSite(final Proxy proxy) {
                final Linkage$ cached = Linkage$.cells.get(56);
                if (cached == null) {
                    try {
                        Linkage$.keep(56, Linkage$.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", selfObjectType()), null);
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(56, null, error);
                    }
                }
                try {
                    return (Object)((CallSite)Linkage$.cells.get(56).get()).getTarget().invokeExact(proxy);
                }
                catch (Throwable thrown) {
                    throw Linkage$.pass(thrown);
                }
            }
            
            /**
             * Cell 57, the last slot of the 58-cell table, holds Proxy's bootstrapInit handle.
             */
            private static MethodHandle bootstrapInitHandle() {
                final Linkage$ cached = Linkage$.cells.get(57);
                if (cached == null) {
                    try {
                        Linkage$.keep(57, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
                    }
                    catch (ReflectiveOperationException reflective) {
                        Linkage$.keep(57, null, Linkage$.failure(reflective));
                    }
                    catch (LinkageError error) {
                        Linkage$.keep(57, null, error);
                    }
                }
                return (MethodHandle)Linkage$.cells.get(57).get();
            }
            
            /**
             * The three-parameter bootstrapInit type for Proxy's initializing site.
             */
            private static MethodType bootstrapInitType() {
                final Class<?>[] array = new Class[3];
                array[0] = MethodHandles.Lookup.class;
                array[1] = String.class;
                final Class<?>[] parameterArray = array;
                parameterArray[2] = MethodType.class;
                return MethodType.methodType(CallSite.class, parameterArray);
            }
            
            /**
             * The type is (Proxy)Object, required of the initializing site's target.
             */
            private static MethodType selfObjectType() {
                final Class<?>[] array = new Class[1];
                final Class<?>[] parameterArray = array;
                parameterArray[0] = Proxy.class;
                return MethodType.methodType(Object.class, parameterArray);
            }
        }
    }
}

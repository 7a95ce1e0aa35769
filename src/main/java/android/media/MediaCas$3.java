/*
 * Receives conditional-access callbacks for a MediaCas and turns each into a message sent to that
 * object's event handler, while carrying the Robolectric ShadowedObject hooks. Each public
 * ICasListener method, and the one-argument constructor, forwards to a static helper. On first
 * use, that helper links a CallSite through InvokeDynamicSupport, giving it a handle to the
 * matching private $$robo$$ method that holds the real body, and then invokes the site's target
 * exactly. Linked sites, handles and link errors are cached by index in the shared Linkage.cells
 * array, so later calls skip the lookup and a failed link fails the same way each time.
 * __robo_data__ is filled once by the initializing site, before the constructor's own body is
 * dispatched.
 */
package android.media;

import android.hardware.cas.ICasListener;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class MediaCas$3 extends ICasListener.Stub implements ShadowedObject {
    /**
     * Filled once by $$robo$init from the initializing call site and handed out by $$robo$getData;
     * transient, so Java serialization skips it.
     */
    public transient Object __robo_data__;
    /**
     * The owner whose mEventHandler receives every callback; the one-argument constructor sets it,
     * the no-argument constructor leaves it null.
     */
    MediaCas mediaCas;

    /**
     * Target of the __constructor__ call site; its body is empty because the constructor assigns
     * mediaCas itself before dispatching here.
     */
    private void $$robo$$android_media_MediaCas_3$__constructor__(MediaCas mediaCas) {
    }

    private final void $$robo$$android_media_MediaCas_3$onEvent(int event, int arg, byte[] data) throws RemoteException {
        if (this.mediaCas.mEventHandler != null) {
            // A null handler drops the event without error.
            this.mediaCas.mEventHandler.sendMessage(this.mediaCas.mEventHandler.obtainMessage(MediaCas.MSG_CAS_EVENT, event, arg, data));
        }
    }

    private final void $$robo$$android_media_MediaCas_3$onSessionEvent(byte[] sessionId, int event, int arg, byte[] data) throws RemoteException {
        if (this.mediaCas.mEventHandler != null) {
            // The message comes from the same handler it is later sent to; its fields are set by
            // hand because two byte arrays must travel with it and only one obj slot exists, so
            // both go into a Bundle.
            Message msg = this.mediaCas.mEventHandler.obtainMessage();
            msg.what = MediaCas.MSG_CAS_SESSION_EVENT;
            msg.arg1 = event;
            msg.arg2 = arg;
            Bundle bundle = new Bundle();
            // Whatever handles MSG_CAS_SESSION_EVENT has to read these same two keys; renaming one
            // on this side alone makes that value come back missing.
            bundle.putByteArray("sessionId", sessionId);
            bundle.putByteArray("data", data);
            msg.setData(bundle);
            this.mediaCas.mEventHandler.sendMessage(msg);
        }
    }

    private final void $$robo$$android_media_MediaCas_3$onStatusUpdate(byte status, int arg) throws RemoteException {
        if (this.mediaCas.mEventHandler != null) {
            // The status byte is widened with its sign into arg1, so (byte) 0xFF arrives as -1,
            // not 255.
            this.mediaCas.mEventHandler.sendMessage(this.mediaCas.mEventHandler.obtainMessage(MediaCas.MSG_CAS_STATUS_EVENT, status, arg));
        }
    }

    private final synchronized String $$robo$$android_media_MediaCas_3$getInterfaceHash() throws RemoteException {
        // A fixed string returned as is; the public getInterfaceHash reaches it through cells 9
        // and 10.
        return "bc51d8d70a55ec4723d3f73d0acf7003306bf69f";
    }

    private final int $$robo$$android_media_MediaCas_3$getInterfaceVersion() throws RemoteException {
        return 1;
    }

    private void __constructor__(MediaCas mediaCas) {
        $$robo$$android_media_MediaCas_3$__constructor__(mediaCas);
    }

    MediaCas$3(MediaCas mediaCas) {
        // The field is set before $$robo$init and before the dispatch below, so the linked
        // constructor body and any early callback already see the owner.
        super();
        this.mediaCas = mediaCas;
        $$robo$init();
        // Resolves to the static two-argument overload, which links cell 0 and runs the private
        // constructor body through it.
        __constructor__(this, mediaCas);
    }

    @Override // android.hardware.cas.ICasListener
    public void onEvent(int event, int arg, byte[] data) throws RemoteException {
        // The result, or any exception, comes from whatever target the cell 3 call site holds, not
        // from a direct call to the private body.
        callOnEvent(this, event, arg, data);
    }

    @Override // android.hardware.cas.ICasListener
    public void onSessionEvent(byte[] sessionId, int event, int arg, byte[] data) throws RemoteException {
        callOnSessionEvent(this, sessionId, event, arg, data);
    }

    @Override // android.hardware.cas.ICasListener
    public void onStatusUpdate(byte status, int arg) throws RemoteException {
        callOnStatusUpdate(this, status, arg);
    }

    @Override // android.hardware.cas.ICasListener
    public synchronized String getInterfaceHash() throws RemoteException {
        return callGetInterfaceHash(this);
    }

    @Override // android.hardware.cas.ICasListener
    public int getInterfaceVersion() throws RemoteException {
        return callGetInterfaceVersion(this);
    }

    /**
     * Runs only the data initialization; mediaCas stays null here.
     */
    public MediaCas$3() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null guard makes repeated calls harmless: the initializing site runs at most once
        // per object, provided the first call returns a non-null value.
        if (__robo_data__ == null) {
            __robo_data__ = callInitializing(this);
        }
    }

    @Override // org.robolectric.internal.bytecode.ShadowedObject
    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    private static void __constructor__(MediaCas$3 listener, MediaCas mediaCas) {
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        Linkage linkage = cells.get(0);
        if (linkage == null) {
            try {
                // The arguments after the bootstrap handle are lookup, name, site type,
                // implementation handle and 0; linkCallSite checks the linked target against the
                // third, the site type.
                linkage = Linkage.keep(0, Linkage.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(), constructorImplHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(listener, mediaCas);
        } catch (Throwable thrown) {
            // pass rethrows the target's exception unchanged, including checked ones, instead of
            // wrapping it.
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Shared by the linking of cells 0, 3, 5, 7, 9 and 11; whichever runs first looks up the
     * bootstrap method and stores it in cell 1.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linkage = Linkage.cells.get(1);
        if (linkage == null) {
            try {
                // findStatic succeeds only if InvokeDynamicSupport.bootstrap has exactly the
                // signature from bootstrapType; otherwise NoSuchMethodException turns into a
                // NoSuchMethodError that stays cached in cell 1.
                linkage = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linkage = Linkage.keep(1, null, error);
            }
        }
        // get() throws the cached error if the lookup failed, so callers never receive a null
        // handle.
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapType() {
        // Lookup, String and MethodType are the usual invokedynamic bootstrap triple; the
        // MethodHandle and int slots take the last two arguments that every call* helper passes to
        // linkCallSite.
        Class[] parameters = new Class[5];
        parameters[0] = MethodHandles.Lookup.class;
        parameters[1] = String.class;
        parameters[2] = MethodType.class;
        parameters[3] = MethodHandle.class;
        parameters[4] = Integer.TYPE;
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorSiteType() {
        Class[] parameters = new Class[2];
        // The receiver comes first, because each call* helper passes the listener as the first
        // argument to invokeExact.
        parameters[0] = MediaCas$3.class;
        parameters[1] = MediaCas.class;
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static MethodHandle constructorImplHandle() {
        Linkage linkage = Linkage.cells.get(2);
        if (linkage == null) {
            try {
                // findSpecial with MediaCas$3 as the special caller binds the private method
                // without virtual dispatch and adds the receiver as a leading parameter, so the
                // handle's type is constructorSiteType, not constructorImplType.
                linkage = Linkage.keep(2, MethodHandles.lookup().findSpecial(MediaCas$3.class, "$$robo$$android_media_MediaCas_3$__constructor__", constructorImplType(), MediaCas$3.class), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linkage = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType constructorImplType() {
        // Implementation types leave out the receiver; findSpecial adds it, giving (MediaCas$3,
        // MediaCas)void.
        return MethodType.methodType(Void.TYPE, MediaCas.class);
    }

    /**
     * Uses cell 3 for the linked site and cell 4 for the implementation handle; onEvent's
     * arguments pass through unchanged.
     */
    private static void callOnEvent(MediaCas$3 listener, int event, int arg, byte[] data) {
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        Linkage linkage = cells.get(3);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(3, Linkage.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "onEvent", onEventSiteType(), onEventImplHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(listener, event, arg, data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType onEventSiteType() {
        Class[] parameters = new Class[4];
        parameters[0] = MediaCas$3.class;
        parameters[1] = Integer.TYPE;
        parameters[2] = Integer.TYPE;
        // Must list onEventImplType's parameters in the same order after the receiver, or
        // linkCallSite's type check rejects the site.
        parameters[3] = byte[].class;
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static MethodHandle onEventImplHandle() {
        Linkage linkage = Linkage.cells.get(4);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(4, MethodHandles.lookup().findSpecial(MediaCas$3.class, "$$robo$$android_media_MediaCas_3$onEvent", onEventImplType(), MediaCas$3.class), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linkage = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType onEventImplType() {
        Class[] parameters = new Class[3];
        parameters[0] = Integer.TYPE;
        parameters[1] = Integer.TYPE;
        parameters[2] = byte[].class;
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Uses cells 5 and 6; the sessionId array comes before the two ints, matching
     * onSessionEventSiteType.
     */
    private static void callOnSessionEvent(MediaCas$3 listener, byte[] sessionId, int event, int arg, byte[] data) {
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        Linkage linkage = cells.get(5);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(5, Linkage.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "onSessionEvent", onSessionEventSiteType(), onSessionEventImplHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(listener, sessionId, event, arg, data);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType onSessionEventSiteType() {
        Class[] parameters = new Class[5];
        parameters[0] = MediaCas$3.class;
        parameters[1] = byte[].class;
        parameters[2] = Integer.TYPE;
        parameters[3] = Integer.TYPE;
        parameters[4] = byte[].class;
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static MethodHandle onSessionEventImplHandle() {
        Linkage linkage = Linkage.cells.get(6);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(6, MethodHandles.lookup().findSpecial(MediaCas$3.class, "$$robo$$android_media_MediaCas_3$onSessionEvent", onSessionEventImplType(), MediaCas$3.class), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linkage = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType onSessionEventImplType() {
        Class[] parameters = new Class[4];
        parameters[0] = byte[].class;
        parameters[1] = Integer.TYPE;
        parameters[2] = Integer.TYPE;
        parameters[3] = byte[].class;
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Uses cells 7 and 8; status stays a byte all the way to the private body.
     */
    private static void callOnStatusUpdate(MediaCas$3 listener, byte status, int arg) {
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        Linkage linkage = cells.get(7);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(7, Linkage.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "onStatusUpdate", onStatusUpdateSiteType(), onStatusUpdateImplHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(7, null, error);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(listener, status, arg);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType onStatusUpdateSiteType() {
        Class[] parameters = new Class[3];
        parameters[0] = MediaCas$3.class;
        // Byte.TYPE, not Integer.TYPE: invokeExact with a byte argument would not match an int
        // site.
        parameters[1] = Byte.TYPE;
        parameters[2] = Integer.TYPE;
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static MethodHandle onStatusUpdateImplHandle() {
        Linkage linkage = Linkage.cells.get(8);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(8, MethodHandles.lookup().findSpecial(MediaCas$3.class, "$$robo$$android_media_MediaCas_3$onStatusUpdate", onStatusUpdateImplType(), MediaCas$3.class), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage.keep(8, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linkage = Linkage.keep(8, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType onStatusUpdateImplType() {
        return MethodType.methodType(Void.TYPE, new Class[]{Byte.TYPE, Integer.TYPE});
    }

    private static String callGetInterfaceHash(MediaCas$3 listener) {
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        Linkage linkage = cells.get(9);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(9, Linkage.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "getInterfaceHash", getInterfaceHashSiteType(), getInterfaceHashImplHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(9, null, error);
            }
        }
        try {
            // The (String) cast is part of the invokeExact call shape; leaving it out would make
            // the expected return type Object and fail with WrongMethodTypeException.
            return (String) ((CallSite) linkage.get()).getTarget().invokeExact(listener);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType getInterfaceHashSiteType() {
        return MethodType.methodType(String.class, new Class[]{MediaCas$3.class});
    }

    private static MethodHandle getInterfaceHashImplHandle() {
        Linkage linkage = Linkage.cells.get(10);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(10, MethodHandles.lookup().findSpecial(MediaCas$3.class, "$$robo$$android_media_MediaCas_3$getInterfaceHash", getInterfaceHashImplType(), MediaCas$3.class), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage.keep(10, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linkage = Linkage.keep(10, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType getInterfaceHashImplType() {
        return MethodType.methodType(String.class, new Class[0]);
    }

    private static int callGetInterfaceVersion(MediaCas$3 listener) {
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        Linkage linkage = cells.get(11);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(11, Linkage.linkCallSite(bootstrapHandle(), MethodHandles.lookup(), "getInterfaceVersion", getInterfaceVersionSiteType(), getInterfaceVersionImplHandle(), 0), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(11, null, error);
            }
        }
        try {
            // The (int) cast likewise fixes the expected return type to int, matching
            // getInterfaceVersionSiteType.
            return (int) ((CallSite) linkage.get()).getTarget().invokeExact(listener);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType getInterfaceVersionSiteType() {
        return MethodType.methodType(Integer.TYPE, new Class[]{MediaCas$3.class});
    }

    private static MethodHandle getInterfaceVersionImplHandle() {
        Linkage linkage = Linkage.cells.get(12);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(12, MethodHandles.lookup().findSpecial(MediaCas$3.class, "$$robo$$android_media_MediaCas_3$getInterfaceVersion", getInterfaceVersionImplType(), MediaCas$3.class), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage.keep(12, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linkage = Linkage.keep(12, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType getInterfaceVersionImplType() {
        return MethodType.methodType(Integer.TYPE, new Class[0]);
    }

    /**
     * Uses cells 13 and 14. Unlike the other sites, this one is linked through bootstrapInit with
     * no implementation handle, and its target produces the per-object data.
     */
    private static Object callInitializing(MediaCas$3 listener) {
        AtomicReferenceArray<Linkage> cells = Linkage.cells;
        Linkage linkage = cells.get(13);
        if (linkage == null) {
            try {
                // Only three arguments follow the bootstrap handle here, matching
                // bootstrapInitType; args[2] is still the site type that linkCallSite checks.
                linkage = Linkage.keep(13, Linkage.linkCallSite(initializingBootstrapHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()), null);
            } catch (LinkageError error) {
                linkage = Linkage.keep(13, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(listener);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle initializingBootstrapHandle() {
        Linkage linkage = Linkage.cells.get(14);
        if (linkage == null) {
            try {
                linkage = Linkage.keep(14, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()), null);
            } catch (ReflectiveOperationException error) {
                linkage = Linkage.keep(14, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linkage = Linkage.keep(14, null, error);
            }
        }
        return (MethodHandle) linkage.get();
    }

    private static MethodType bootstrapInitType() {
        // Must match InvokeDynamicSupport.bootstrapInit exactly, or the lookup fails and cell 14
        // keeps the resulting error.
        return MethodType.methodType(CallSite.class, new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
    }

    private static MethodType initializingSiteType() {
        // Returns Object, so callInitializing casts the result to Object to keep the invokeExact
        // shape.
        return MethodType.methodType(Object.class, new Class[]{MediaCas$3.class});
    }

    // One lazily filled cell per linked call site or handle; the first result (or error) wins.
    private static final class Linkage {
        /**
         * Fifteen cells for indices 0 through 14; a new call site or handle needs its own free
         * index and a larger array.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(15);
        /**
         * Callers set exactly one of error and value; the other is null.
         */
        final LinkageError error;
        final Object value;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // If two threads link the same cell at once, only the first compareAndSet stores its
            // Linkage. The loser's object is dropped, and both return what cells.get gives, so
            // every caller sees one shared site or one shared error.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A stored error is thrown again on each get, as the same instance, so a failed link
            // is never retried.
            LinkageError failure = this.error;
            if (failure != null) {
                throw failure;
            }
            return this.value;
        }

        static Object linkCallSite(MethodHandle bootstrap, Object... args) {
            try {
                // invokeWithArguments spreads the varargs array into the bootstrap's parameters;
                // the int 0 is unboxed to match its int slot.
                Object representation = bootstrap.invokeWithArguments(args);
                if (!(representation instanceof CallSite)) {
                    throw new ClassCastException();
                }
                CallSite callSite = (CallSite) representation;
                // A bootstrap that returns, for example, a site typed (MediaCas$3)Object where
                // (MediaCas$3)String was asked is rejected here, before invokeExact could fail
                // later.
                if (!callSite.getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return representation;
            } catch (Error error) {
                throw error;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... args) {
            try {
                if (bootstrap.type().parameterCount() < 2 || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) args[2]).invoke(bootstrap.invokeWithArguments(args));
            } catch (Error error) {
                throw error;
            } catch (Throwable failure) {
                throw new BootstrapMethodError(failure);
            }
        }

        static LinkageError failure(ReflectiveOperationException ex) {
            // A cause that is already a LinkageError is returned directly. Otherwise the exception
            // type picks the error: a NoSuchMethodException without a cause becomes a
            // NoSuchMethodError carrying the same message, and any unlisted type becomes an
            // IncompatibleClassChangeError.
            if (ex.getCause() instanceof LinkageError) {
                return (LinkageError) ex.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(ex.getMessage());
            if (ex instanceof IllegalAccessException) {
                error = new IllegalAccessError(ex.getMessage());
            }
            if (ex instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(ex.getMessage());
            }
            if (ex instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(ex.getMessage());
            }
            // The error's cause is the original exception, or that exception's own cause when
            // there is one, so the reflective detail survives in the stack trace.
            error.initCause(ex.getCause() == null ? ex : ex.getCause());
            return error;
        }

        // Rethrows any throwable unchecked.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable ex) throws T {
            // The cast is erased, so nothing is checked and the throwable leaves as it is; the
            // RuntimeException return type only lets callers write throw pass(x) in methods that
            // must return or throw.
            throw (T) ex;
        }
    }
}

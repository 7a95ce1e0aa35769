/*
 * Bridges the CAS listener callbacks (`onEvent`, `onSessionEvent`, `onStatusUpdate`) into
 * `Message`s on the owning `MediaCas`'s `mEventHandler`. Each public callback calls its `site$N`
 * helper. The helper links a `CallSite` once through `InvokeDynamicSupport.bootstrap`, handing it
 * a special handle to the matching private `$$robo$$` body, then invokes that call site's target.
 * Linked results and linkage errors are cached per slot in `Linkage$.cells`, shared by all
 * instances. The one-argument constructor sets `cas`, fills `__robo_data__` through the
 * "initializing" site, and only then runs the constructor call site.
 */
package android.media;

import android.hardware.cas.V1_2.ICasListener;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class MediaCas$4 extends ICasListener.Stub implements ShadowedObject {
    /**
     * Owning `MediaCas` whose `mEventHandler` and `toBytes` every callback body reads. The
     * no-argument constructor leaves it unset.
     */
    MediaCas cas;
    /**
     * Object produced by the "initializing" call site and returned by `$$robo$getData`. It is
     * transient, so Java serialization skips it, and `$$robo$init` fills it at most once.
     */
    public transient java.lang.Object __robo_data__;

    private void $$robo$$android_media_MediaCas_4$__constructor__(MediaCas cas) {
    }

    /**
     * Drops the event when `mEventHandler` is null, so callbacks that arrive before a handler
     * exists are lost rather than queued.
     */
    private final void $$robo$$android_media_MediaCas_4$onEvent(int event, int arg, ArrayList<Byte> data)
            throws RemoteException {
        if (this.cas.mEventHandler != null) {
            // MSG_CAS_EVENT carries event in arg1, arg in arg2, and the converted data bytes in
            // obj.
            this.cas.mEventHandler.sendMessage(this.cas.mEventHandler
                    .obtainMessage(MediaCas.MSG_CAS_EVENT, event, arg, this.cas.toBytes(data)));
        }
    }

    /**
     * Packs a session event into one `Message`: `what` and `arg1`/`arg2` carry the codes, and the
     * two byte lists are converted by `cas.toBytes`. Nothing is sent when there is no handler.
     */
    private final void $$robo$$android_media_MediaCas_4$onSessionEvent(ArrayList<Byte> sessionId, int event, int arg,
            ArrayList<Byte> data) throws RemoteException {
        if (this.cas.mEventHandler != null) {
            Message m = this.cas.mEventHandler.obtainMessage();
            // Both byte arrays go in the Bundle under "sessionId" and "data",
            // because a Message has only one obj slot.
            m.what = MediaCas.MSG_CAS_SESSION_EVENT;
            m.arg1 = event;
            m.arg2 = arg;
            Bundle bundle = new Bundle();
            bundle.putByteArray("sessionId", this.cas.toBytes(sessionId));
            bundle.putByteArray("data", this.cas.toBytes(data));
            m.setData(bundle);
            this.cas.mEventHandler.sendMessage(m);
        }
    }

    /**
     * Same null-handler rule as the other callbacks: with no handler, the status update is
     * discarded.
     */
    private final void $$robo$$android_media_MediaCas_4$onStatusUpdate(byte status, int arg) throws RemoteException {
        if (this.cas.mEventHandler != null) {
            // status widens from byte to int with its sign, so a status byte of -1
            // arrives as arg1 -1, while 127 stays 127.
            this.cas.mEventHandler.sendMessage(
                    this.cas.mEventHandler.obtainMessage(MediaCas.MSG_CAS_STATUS_EVENT, status, arg));
        }
    }

    private void __constructor__(MediaCas cas) {
        $$robo$$android_media_MediaCas_4$__constructor__(cas);
    }

    /**
     * Order matters: `cas` is assigned before `$$robo$init`, and `__robo_data__` exists before the
     * constructor call site runs. So both the init target and the constructor target see a
     * listener whose owner is already set.
     */
    MediaCas$4(MediaCas cas) {
        super();
        this.cas = cas;
        $$robo$init();
        site$0(this, cas);
    }

    @Override
    public void onEvent(int event, int arg, ArrayList<Byte> data) throws RemoteException {
        site$1(this, event, arg, data);
    }

    @Override
    public void onSessionEvent(ArrayList<Byte> sessionId, int event, int arg, ArrayList<Byte> data)
            throws RemoteException {
        site$2(this, sessionId, event, arg, data);
    }

    @Override
    public void onStatusUpdate(byte status, int arg) throws RemoteException {
        site$3(this, status, arg);
    }

    /**
     * Only fills `__robo_data__`; no constructor call site runs and `cas` stays null.
     */
    public MediaCas$4() {
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null check makes repeated calls harmless: the "initializing" site runs at most once
        // per instance.
        if (__robo_data__ == null) {
            __robo_data__ = site$4(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Links cell 0 on first use and caches it; later calls skip linking. `invokeExact` needs the
     * static call shape (`MediaCas$4`, `MediaCas`)void to equal `type$1()` exactly, and
     * `Linkage$.site` has already checked the target against that type.
     */
    private static void site$0(MediaCas$4 listener, MediaCas cas) {
        Linkage$ linked = Linkage$.cells.get(0);
        if (linked == null) {
            try {
                // The varargs become the bootstrap's arguments in `type$0` order: lookup, name,
                // call-site type, body handle, and the int 0.
                linked = Linkage$.keep(0,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "__constructor__", type$1(), handle$1(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(0, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(listener, cas);
        } catch (Throwable thrown) {
            // `pass` always throws, rethrowing checked exceptions such as `RemoteException`
            // unwrapped, so this `throw` statement itself is never reached.
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 1 holds the static bootstrap handle that all four method and constructor sites share,
     * so the lookup happens once per class.
     */
    private static MethodHandle handle$0() {
        Linkage$ linked = Linkage$.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage$.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", type$0()), null);
            } catch (ReflectiveOperationException error) {
                // A failed reflective lookup is turned into the matching `LinkageError` and
                // cached, so each later call rethrows the same error instead of retrying.
                linked = Linkage$.keep(1, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$0() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType type$1() {
        Class<?>[] parameters = {MediaCas$4.class, MediaCas.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * `findSpecial` with `MediaCas$4` as caller binds the private body and adds the receiver as a
     * leading parameter. `type$2` (`MediaCas`)void therefore becomes (`MediaCas$4`,
     * `MediaCas`)void, the same shape as `type$1`.
     */
    private static MethodHandle handle$1() {
        Linkage$ linked = Linkage$.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage$.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(MediaCas$4.class, "$$robo$$android_media_MediaCas_4$__constructor__", type$2(),
                        MediaCas$4.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(2, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$2() {
        Class<?>[] parameters = {MediaCas.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 3 caches the `onEvent` site. `type$3` must equal the `invokeExact` shape (`MediaCas$4`,
     * int, int, `ArrayList`)void.
     */
    private static void site$1(MediaCas$4 listener, int event, int arg, ArrayList data) {
        Linkage$ linked = Linkage$.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage$.keep(3,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "onEvent", type$3(), handle$2(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(3, null, error);
            }
        }
        // data is a raw ArrayList so that it matches ArrayList.class in type$3 exactly.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(listener, event, arg, data);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Call-site type: the receiver plus `type$4`'s parameters, mirroring how `findSpecial` in
     * `handle$2` prepends the receiver to (int, int, `ArrayList`).
     */
    private static MethodType type$3() {
        Class<?>[] parameters = {MediaCas$4.class, int.class, int.class, ArrayList.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle handle$2() {
        Linkage$ linked = Linkage$.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage$.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(MediaCas$4.class, "$$robo$$android_media_MediaCas_4$onEvent", type$4(),
                        MediaCas$4.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(4, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$4() {
        Class<?>[] parameters = {int.class, int.class, ArrayList.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 5 caches the `onSessionEvent` site. The two raw `ArrayList` parameters keep the
     * `invokeExact` shape identical to `type$5`.
     */
    private static void site$2(MediaCas$4 listener, ArrayList sessionId, int event, int arg, ArrayList data) {
        Linkage$ linked = Linkage$.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage$.keep(5,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "onSessionEvent", type$5(), handle$3(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(listener, sessionId, event, arg, data);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$5() {
        Class<?>[] parameters = {MediaCas$4.class, ArrayList.class, int.class, int.class, ArrayList.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle handle$3() {
        Linkage$ linked = Linkage$.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage$.keep(6,
                        MethodHandles.lookup()
                        .findSpecial(MediaCas$4.class, "$$robo$$android_media_MediaCas_4$onSessionEvent", type$6(),
                        MediaCas$4.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(6, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$6() {
        Class<?>[] parameters = {ArrayList.class, int.class, int.class, ArrayList.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * `status` stays a byte here because `invokeExact` does no widening. Passing it as an int
     * would fail against `type$7`'s byte parameter with `WrongMethodTypeException`.
     */
    private static void site$3(MediaCas$4 listener, byte status, int arg) {
        Linkage$ linked = Linkage$.cells.get(7);
        if (linked == null) {
            try {
                linked = Linkage$.keep(7,
                        Linkage$.site(handle$0(), MethodHandles.lookup(), "onStatusUpdate", type$7(), handle$4(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(7, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(listener, status, arg);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    private static MethodType type$7() {
        Class<?>[] parameters = {MediaCas$4.class, byte.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle handle$4() {
        Linkage$ linked = Linkage$.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage$.keep(8,
                        MethodHandles.lookup()
                        .findSpecial(MediaCas$4.class, "$$robo$$android_media_MediaCas_4$onStatusUpdate", type$8(),
                        MediaCas$4.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(8, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$8() {
        Class<?>[] parameters = {byte.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cell 9 caches the "initializing" site, bootstrapped by `bootstrapInit` with only lookup,
     * name and type, and no body handle. Its target takes the listener and returns the `Object`
     * stored in `__robo_data__`.
     */
    private static Object site$4(MediaCas$4 listener) {
        Linkage$ linked = Linkage$.cells.get(9);
        if (linked == null) {
            try {
                linked = Linkage$.keep(9, Linkage$.site(handle$5(), MethodHandles.lookup(), "initializing", type$10()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage$.keep(9, null, error);
            }
        }
        try {
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(listener);
        } catch (Throwable thrown) {
            throw Linkage$.pass(thrown);
        }
    }

    /**
     * Cell 10 caches `bootstrapInit`, whose three-parameter signature `type$9` differs from
     * `bootstrap`'s five.
     */
    private static MethodHandle handle$5() {
        Linkage$ linked = Linkage$.cells.get(10);
        if (linked == null) {
            try {
                linked = Linkage$.keep(10,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", type$9()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage$.keep(10, null, Linkage$.failure(error));
            } catch (LinkageError error) {
                linked = Linkage$.keep(10, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType type$9() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType type$10() {
        Class<?>[] parameters = {MediaCas$4.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Lazily links call sites and method handles once, caching either the result or the linkage error.
    private static final class Linkage$ {
        /**
         * Eleven slots, one for each cached site or handle, cells 0 through 10. An empty slot
         * means not yet linked.
         */
        static final AtomicReferenceArray<Linkage$> cells = new AtomicReferenceArray<>(11);
        final Object value;
        final LinkageError error;

        Linkage$(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * `compareAndSet` only fills an empty slot, so when threads race, the first stored result
         * wins. Each caller gets that stored cell back, not its own candidate, so everyone uses
         * one `CallSite` per slot.
         */
        static Linkage$ keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage$(value, error));
            return cells.get(cell);
        }

        /**
         * A cell holding an error rethrows that same `LinkageError` instance on every call. A link
         * failure is permanent for the class.
         */
        Object get() {
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * `arguments[0]` is the lookup, `[1]` the name and `[2]` the expected `MethodType`. The
         * result must be a `CallSite` whose target type equals `[2]`. `Error`s pass through
         * unchanged; other throwables are wrapped in `BootstrapMethodError`.
         */
        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * Requires a bootstrap whose first parameter is a `Lookup` and that takes at least two
         * parameters. Its result is passed through an identity handle of the class in
         * `arguments[2]`, which casts or converts it to that type.
         */
        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() < 2
                        || bootstrap.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                return MethodHandles.identity((Class<?>) arguments[2]).invoke(bootstrap.invokeWithArguments(arguments));
            } catch (Error error) {
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        /**
         * A `LinkageError` cause is returned as is. Otherwise the exception type picks the error:
         * `NoSuchMethodException` gives `NoSuchMethodError`, `IllegalAccessException` gives
         * `IllegalAccessError`, `NoSuchFieldException` gives `NoSuchFieldError`, and anything else
         * `IncompatibleClassChangeError`.
         */
        static LinkageError failure(ReflectiveOperationException thrown) {
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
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
            // Records the underlying cause when there is one, else the reflective exception
            // itself, so the stack trace keeps the lookup failure.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast to `T` lets a checked throwable escape without a `throws` clause. The
         * declared `RuntimeException` return only lets callers write `throw pass(...)`.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}

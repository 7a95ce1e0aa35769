/*
 * Wraps one delivery of available playback speeds to a session callback as a Runnable, routing
 * construction, run and per-instance setup through Robolectric call sites. The constructor stores
 * the record and the speeds, fetches the instance data, then links the constructor site. run links
 * its own site, whose target hands record.mSession and speeds to onAvailableSpeeds. Each site,
 * bootstrap handle and target handle is resolved on first use and cached in one of seven static
 * Linkage cells shared by all instances, so later calls reuse it or rethrow its cached error.
 */
package android.media.tv;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class TvInputManager$SessionCallbackRecord$22 implements Runnable, ShadowedObject {
    /**
     * Object returned by linkInit; it stays null until $$robo$init runs, and transient keeps it
     * out of Java serialization.
     */
    public transient Object __robo_data__;
    /**
     * The array reference is stored as given, with no copy here, so changes the caller makes
     * before run are what onAvailableSpeeds receives.
     */
    float[] speeds;
    /**
     * Both mSessionCallback and mSession are read from this record when run executes, not at
     * construction.
     */
    TvInputManager.SessionCallbackRecord record;

    /**
     * Target of the constructor site in cell 2; its body sets nothing, because the constructor
     * assigns both fields before linking.
     */
    private void $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_22$__constructor__(TvInputManager.SessionCallbackRecord record, float[] speeds) {
    }

    /**
     * Target of the run site in cell 4; a null record or a null mSessionCallback throws
     * NullPointerException here.
     */
    private final void $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_22$run() {
        this.record.mSessionCallback.onAvailableSpeeds(this.record.mSession, this.speeds);
    }

    private void __constructor__(TvInputManager.SessionCallbackRecord record, float[] speeds) {
        $$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_22$__constructor__(record, speeds);
    }

    /**
     * Fields are set first, so the site target already sees them. The instance data is fetched
     * before the constructor site is linked.
     */
    TvInputManager$SessionCallbackRecord$22(TvInputManager.SessionCallbackRecord record, float[] speeds) {
        this.record = record;
        this.speeds = speeds;
        $$robo$init();
        linkConstructor(this, record, speeds);
    }

    @Override // java.lang.Runnable
    public void run() {
        // Any exception from onAvailableSpeeds reaches the caller unchanged through Linkage.pass.
        linkRun(this);
    }

    public TvInputManager$SessionCallbackRecord$22() {
        $$robo$init();
    }

    /**
     * A non-null result is kept for the life of the instance; a null result leaves the field null,
     * so the next call links again.
     */
    protected void $$robo$init() {
        if (this.__robo_data__ == null) {
            this.__robo_data__ = linkInit(this);
        }
    }

    public Object $$robo$getData() {
        return this.__robo_data__;
    }

    /**
     * On first use, links cell 0 with the lookup, the name "__constructor__", the expected type,
     * the target handle and 0. A LinkageError raised while linking is stored in the cell, so every
     * later construction rethrows that same error instead of retrying.
     */
    private static void linkConstructor(TvInputManager$SessionCallbackRecord$22 __self, TvInputManager.SessionCallbackRecord record, float[] speeds) {
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                linked = Linkage.keep(0, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorType(), constructorTarget(), 0), null);
            } catch (LinkageError exception) {
                linked = Linkage.keep(0, null, exception);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            // invokeExact needs the static argument types and the void result to match the site
            // type (Self, SessionCallbackRecord, float[])void exactly.
            site.getTarget().invokeExact(__self, record, speeds);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    /**
     * Cell 1 is shared by the constructor and run links; a reflective failure is cached as the
     * LinkageError built by Linkage.failure.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError exception) {
                linked = Linkage.keep(1, null, exception);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class, Integer.TYPE};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorType() {
        Class<?>[] parameters = {TvInputManager$SessionCallbackRecord$22.class, TvInputManager.SessionCallbackRecord.class, float[].class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * findSpecial with this class as caller binds the private method without virtual dispatch and
     * prepends the receiver. The handle type (Self, SessionCallbackRecord, float[])void therefore
     * equals constructorType and passes the check in Linkage.site.
     */
    private static MethodHandle constructorTarget() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                linked = Linkage.keep(2, MethodHandles.lookup().findSpecial(TvInputManager$SessionCallbackRecord$22.class, "$$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_22$__constructor__", constructorImplType(), TvInputManager$SessionCallbackRecord$22.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError exception) {
                linked = Linkage.keep(2, null, exception);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorImplType() {
        Class<?>[] parameters = {TvInputManager.SessionCallbackRecord.class, float[].class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * Uses the same scheme with cells 3 and 4. runImplType's empty parameter list plus the
     * receiver gives (Self)void, which is runType.
     */
    private static void linkRun(TvInputManager$SessionCallbackRecord$22 __self) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3, Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "run", runType(), runTarget(), 0), null);
            } catch (LinkageError exception) {
                linked = Linkage.keep(3, null, exception);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            site.getTarget().invokeExact(__self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType runType() {
        Class<?>[] parameters = {TvInputManager$SessionCallbackRecord$22.class};
        return MethodType.methodType(Void.TYPE, parameters);
    }

    private static MethodHandle runTarget() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4, MethodHandles.lookup().findSpecial(TvInputManager$SessionCallbackRecord$22.class, "$$robo$$android_media_tv_TvInputManager_SessionCallbackRecord_22$run", runImplType(), TvInputManager$SessionCallbackRecord$22.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError exception) {
                linked = Linkage.keep(4, null, exception);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType runImplType() {
        Class<?>[] parameters = new Class[0];
        return MethodType.methodType(Void.TYPE, parameters);
    }

    /**
     * bootstrapInit takes only the lookup, the name and the type, so no target handle or int is
     * passed; the returned Object becomes __robo_data__.
     */
    private static Object linkInit(TvInputManager$SessionCallbackRecord$22 __self) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5, Linkage.site(initBootstrapHandle(), MethodHandles.lookup(), "initializing", initType()), null);
            } catch (LinkageError exception) {
                linked = Linkage.keep(5, null, exception);
            }
        }
        try {
            CallSite site = (CallSite) linked.get();
            return (Object) site.getTarget().invokeExact(__self);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle initBootstrapHandle() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6, MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", initBootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError exception) {
                linked = Linkage.keep(6, null, exception);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType initBootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initType() {
        Class<?>[] parameters = {TvInputManager$SessionCallbackRecord$22.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Lazily linked call sites and handles, one cell per link; a failed link keeps its error.
    private static final class Linkage {
        /**
         * Cells 0 to 6 hold, in order: the constructor site, the bootstrap handle, the constructor
         * target, the run site, the run target, the init site and the init bootstrap handle.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final LinkageError error;
        final Object value;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        /**
         * compareAndSet keeps the first Linkage stored in a cell. When threads race, the loser's
         * result is dropped and all of them return the winner's, so every caller sees one value or
         * one error.
         */
        static Linkage keep(int cell, Object value, LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (this.error != null) {
                throw this.error;
            }
            return this.value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                Object value = bootstrap.invokeWithArguments(arguments);
                if (!(value instanceof CallSite)) {
                    throw new ClassCastException();
                }
                CallSite site = (CallSite) value;
                if (!site.getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return value;
            } catch (Error thrown) {
                throw thrown;
            } catch (Throwable thrown2) {
                throw new BootstrapMethodError(thrown2);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                if (bootstrap.type().parameterCount() >= 2 && bootstrap.type().parameterType(0) == MethodHandles.Lookup.class) {
                    Class<?> type = (Class) arguments[2];
                    return MethodHandles.identity(type).invoke(bootstrap.invokeWithArguments(arguments));
                }
                throw new BootstrapMethodError();
            } catch (Error thrown) {
                throw thrown;
            } catch (Throwable thrown2) {
                throw new BootstrapMethodError(thrown2);
            }
        }

        /**
         * Maps a lookup failure to a LinkageError. A LinkageError cause is returned as it is.
         * Otherwise IllegalAccessException gives IllegalAccessError, NoSuchMethodException gives
         * NoSuchMethodError, NoSuchFieldException gives NoSuchFieldError, and any other type gives
         * IncompatibleClassChangeError. The cause is set to the underlying cause, or to the
         * exception itself when there is none.
         */
        static LinkageError failure(ReflectiveOperationException exception) {
            if (exception.getCause() instanceof LinkageError) {
                return (LinkageError) exception.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(exception.getMessage());
            if (exception instanceof IllegalAccessException) {
                error = new IllegalAccessError(exception.getMessage());
            }
            if (exception instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(exception.getMessage());
            }
            if (exception instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(exception.getMessage());
            }
            error.initCause(exception.getCause() == null ? exception : exception.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it; the return type only lets callers write "throw".
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}

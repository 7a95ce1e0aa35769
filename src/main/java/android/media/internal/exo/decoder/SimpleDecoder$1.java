/*
 * Runs a SimpleDecoder's run method on a named thread, with both construction and run routed
 * through call sites built by Robolectric's InvokeDynamicSupport instead of direct calls. The
 * two-argument constructor sets the thread name and decoder, fills __robo_data__ through the
 * initializing call site, then invokes the __constructor__ call site, whose target handle is an
 * empty private method; run() goes through a call site whose target handle calls decoder.run().
 * Each call site, bootstrap handle and target handle is built on first use and cached in a static
 * seven-slot Linkage array, so every instance shares the same links, and a failure to link is kept
 * and rethrown on each later use of that slot.
 */
package android.media.internal.exo.decoder;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Extends Thread, so start() executes the overridden run() and, through it, decoder.run() on the
 * new thread.
 */
public class SimpleDecoder$1 extends Thread implements ShadowedObject {

    /**
     * Target handle of the constructor call site; its body is empty, so the field setup in the
     * real constructor is all the state this object gets.
     */
    private void $$robo$$android_media_internal_exo_decoder_SimpleDecoder_1$__constructor__(SimpleDecoder decoder, String name) {

    }

    /**
     * Target handle of the run call site: all the work is delegated to the decoder passed at
     * construction.
     */
    private final void $$robo$$android_media_internal_exo_decoder_SimpleDecoder_1$run() {
        decoder.run();
    }

    private void __constructor__(SimpleDecoder decoder, String name) {
        $$robo$$android_media_internal_exo_decoder_SimpleDecoder_1$__constructor__(decoder, name);
    }

    /**
     * Order matters: decoder is assigned and __robo_data__ filled before the constructor call site
     * is invoked, so anything reached through that site sees a set-up object.
     */
    SimpleDecoder$1(SimpleDecoder decoder, String name) {
        super(name);
        this.decoder = decoder;
        $$robo$init();
        linkConstructor(this, decoder, name);
    }

    @Override
    public void run() {
        // The call site in cell 3 decides what runs; its bootstrap receives the private prefixed
        // run method as the target handle.
        linkRun(this);
    }

    /**
     * On first use, asks the bootstrap for a call site of type (SimpleDecoder$1, SimpleDecoder,
     * String)void, passing constructorHandle and 0x0 as extra arguments. A LinkageError while
     * linking is stored in cell 0 instead of a site, so linkage.get() rethrows it now and on every
     * later construction.
     */
    static private void linkConstructor(SimpleDecoder$1 self, SimpleDecoder decoder, String name) {
        Linkage linkage = Linkage.cells.get(0);
        if (linkage == null) {
            try {
                Object site = Linkage.site(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "__constructor__",
                        java.lang.invoke.MethodType.methodType(void.class, new Class[] {SimpleDecoder$1.class, SimpleDecoder.class, String.class}),
                        constructorHandle(),
                        0x0);
                linkage = Linkage.keep(0, site, null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(0, null, e);
            }
        }
        // invokeExact needs the argument types to match the site type exactly, which (self,
        // decoder, name) does; any throwable from the target is rethrown unchanged through pass.
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(self, decoder, name);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    // Bootstrap method for the constructor and run call sites, cached in cell 1.
    static private MethodHandle bootstrapHandle() {
        // A missing or inaccessible bootstrap method becomes a LinkageError via failure and is
        // cached like a success, so the lookup is never retried.
        Linkage bsmLinkage = Linkage.cells.get(1);
        if (bsmLinkage == null) {
            try {
                MethodHandle handle =
                    java.lang.invoke.MethodHandles.lookup().findStatic(
                        InvokeDynamicSupport.class,
                        "bootstrap",
                         java.lang.invoke.MethodType.methodType(
                                CallSite.class,
                                new Class[] {java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class, java.lang.invoke.MethodHandle.class, Integer.TYPE}));
                bsmLinkage = Linkage.keep(1, handle, null);
            } catch (ReflectiveOperationException e) {
                bsmLinkage = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                bsmLinkage = Linkage.keep(1, null, e);
            }
        }
        return (MethodHandle) bsmLinkage.get();
    }

    /**
     * findSpecial with SimpleDecoder$1 as caller binds exactly the private prefixed constructor
     * body; prepending the receiver gives type (SimpleDecoder$1, SimpleDecoder, String)void, which
     * matches the site type in linkConstructor.
     */
    static private MethodHandle constructorHandle() {
        Linkage handleLinkage = Linkage.cells.get(2);
        if (handleLinkage == null) {
            try {
                MethodHandle handle =
                    java.lang.invoke.MethodHandles.lookup().findSpecial(
                        SimpleDecoder$1.class,
                        "$$robo$$android_media_internal_exo_decoder_SimpleDecoder_1$__constructor__",
                        java.lang.invoke.MethodType.methodType(void.class, new Class[] {SimpleDecoder.class, String.class}),
                        SimpleDecoder$1.class);
                handleLinkage = Linkage.keep(2, handle, null);
            } catch (ReflectiveOperationException e) {
                handleLinkage = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e) {
                handleLinkage = Linkage.keep(2, null, e);
            }
        }
        return (MethodHandle) handleLinkage.get();
    }

    /**
     * Same pattern as linkConstructor using cells 3 and 4, with site type (SimpleDecoder$1)void so
     * that invokeExact(self) matches.
     */
    static private final void linkRun(SimpleDecoder$1 self) {
        Linkage linkage = Linkage.cells.get(3);
        if (linkage == null) {
            try {
                Object site = Linkage.site(
                        bootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "run",
                        java.lang.invoke.MethodType.methodType(void.class, new Class[] {SimpleDecoder$1.class}),
                        runHandle(),
                        0x0);
                linkage = Linkage.keep(3, site, null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(3, null, e);
            }
        }
        try {
            ((CallSite) linkage.get()).getTarget().invokeExact(self);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * After findSpecial adds the receiver the handle's type is (SimpleDecoder$1)void, matching the
     * run site.
     */
    static private MethodHandle runHandle() {
        Linkage handleLinkage = Linkage.cells.get(4);
        if (handleLinkage == null) {
            try {
                MethodHandle handle =
                    java.lang.invoke.MethodHandles.lookup().findSpecial(
                        SimpleDecoder$1.class,
                        "$$robo$$android_media_internal_exo_decoder_SimpleDecoder_1$run",
                        java.lang.invoke.MethodType.methodType(void.class, new Class[] {}),
                        SimpleDecoder$1.class);
                handleLinkage = Linkage.keep(4, handle, null);
            } catch (ReflectiveOperationException e) {
                handleLinkage = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e) {
                handleLinkage = Linkage.keep(4, null, e);
            }
        }
        return (MethodHandle) handleLinkage.get();
    }

    /**
     * Leaves decoder null, lets Thread pick the name, and skips the constructor call site; only
     * __robo_data__ is filled.
     */
    public SimpleDecoder$1() {
        $$robo$init();
    }

    protected void $$robo$init() {
        // The null check means a second call on the same object keeps the first data instead of
        // linking and storing again.
        if (__robo_data__ == null) {
            __robo_data__ = linkInitializing(this);
        }
    }

    /**
     * Cell 5 holds a site from bootstrapInit, given only lookup, name and type; the object its
     * target returns for this instance becomes __robo_data__.
     */
    static private Object linkInitializing(SimpleDecoder$1 self) {
        Linkage linkage = Linkage.cells.get(5);
        if (linkage == null) {
            try {
                Object site = Linkage.site(
                        initBootstrapHandle(),
                        java.lang.invoke.MethodHandles.lookup(),
                        "initializing",
                        java.lang.invoke.MethodType.methodType(Object.class, new Class[]{SimpleDecoder$1.class}));
                linkage = Linkage.keep(5, site, null);
            } catch (LinkageError e) {
                linkage = Linkage.keep(5, null, e);
            }
        }
        try {
            return (Object) ((CallSite) linkage.get()).getTarget().invokeExact(self);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    // Bootstrap method for the initializing call site, cached in cell 6.
    static private MethodHandle initBootstrapHandle() {
        // Its type (Lookup, String, MethodType)CallSite takes no target handle or int, unlike the
        // other bootstrap, which matches the three arguments passed by linkInitializing.
        Linkage bsmLinkage = Linkage.cells.get(6);
        if (bsmLinkage == null) {
            try {
                MethodHandle handle =
                    java.lang.invoke.MethodHandles.lookup().findStatic(
                        InvokeDynamicSupport.class,
                        "bootstrapInit",
                        java.lang.invoke.MethodType.methodType(
                            CallSite.class,
                            new Class[]{java.lang.invoke.MethodHandles.Lookup.class, String.class, java.lang.invoke.MethodType.class}));
                bsmLinkage = Linkage.keep(6, handle, null);
            } catch (ReflectiveOperationException e) {
                bsmLinkage = Linkage.keep(6, null, Linkage.failure(e));
            } catch (LinkageError e) {
                bsmLinkage = Linkage.keep(6, null, e);
            }
        }
        return (MethodHandle) bsmLinkage.get();
    }

    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * transient keeps it out of Java serialization; it is written by $$robo$init and read by
     * $$robo$getData.
     */
    public transient Object __robo_data__;


   /**
    * Package-private and not final: set by the two-argument constructor and read each time run
    * executes.
    */
   SimpleDecoder decoder;

    private static final class Linkage {
        /**
         * Slots: 0 constructor site, 1 bootstrap, 2 constructor target, 3 run site, 4 run target,
         * 5 initializing site, 6 init bootstrap; a null slot means not yet linked.
         */
        static final java.util.concurrent.atomic.AtomicReferenceArray<Linkage> cells =
            new java.util.concurrent.atomic.AtomicReferenceArray<Linkage>(7);

        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int index, Object value, LinkageError error) {
            // compareAndSet stores only into an empty slot, so when two threads link at once the
            // first stored result wins and both return it; the other thread's site or error is
            // dropped.
            cells.compareAndSet(index, null, new Linkage(value, error));
            return cells.get(index);
        }

        Object get() {
            // A stored error is thrown again on each get, so one failed link makes every later use
            // of that slot fail the same way.
            if (error != null) {
                throw error;
            } else {
                return value;
            }
        }

        static Object site(MethodHandle bsm, Object... staticArgs) {
            try {
                // staticArgs are passed to the bootstrap in order: lookup, name, type, then any
                // extra arguments.
                Object object = bsm.invokeWithArguments(staticArgs);
                if (!(object instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // 2 = type index
                if (!((CallSite) object).getTarget().type().equals(staticArgs[2])) {
                    throw new java.lang.invoke.WrongMethodTypeException();
                }
                return object;
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }

        /**
         * Requires a bootstrap with at least two parameters and Lookup first, runs it, then passes
         * the result through identity of the class in staticArgs[2], which converts it to that
         * type or throws.
         */
        static Object constant(MethodHandle bsm, Object... staticArgs) {
            try {
                if (bsm.type().parameterCount() < 2 || bsm.type().parameterType(0) != java.lang.invoke.MethodHandles.Lookup.class){
                    throw new BootstrapMethodError();
                }

                MethodHandle identity = java.lang.invoke.MethodHandles.identity((Class<?>) staticArgs[2]);
                Object value = bsm.invokeWithArguments(staticArgs);
                return identity.invoke(value);
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new java.lang.BootstrapMethodError(t);
            }
        }

        /**
         * Example: a NoSuchMethodException without a cause becomes a NoSuchMethodError with the
         * same message and the exception as cause; if the cause is already a LinkageError, that
         * cause is returned itself. Unmatched types such as ClassNotFoundException become
         * IncompatibleClassChangeError.
         */
        static LinkageError failure(ReflectiveOperationException roe) {
            if (roe.getCause() instanceof LinkageError) {
                return (LinkageError) roe.getCause();
            }
            LinkageError error = new IncompatibleClassChangeError(roe.getMessage());
            if (roe instanceof IllegalAccessException) {
                error = new java.lang.IllegalAccessError(roe.getMessage());
            }
            if (roe instanceof NoSuchMethodException) {
                error = new java.lang.NoSuchMethodError(roe.getMessage());
            }
            if (roe instanceof NoSuchFieldException) {
                error = new java.lang.NoSuchFieldError(roe.getMessage());
            }
            error.initCause(roe.getCause()==null ? roe : roe.getCause());
            return error;
        }

        /**
         * Throws t as it is: the cast to T is erased, so checked throwables escape undeclared; the
         * RuntimeException return type only lets callers write throw pass(t).
         */
        static <T extends Throwable> RuntimeException pass(Throwable t) throws T {
            throw (T) t;
        }
    }
}

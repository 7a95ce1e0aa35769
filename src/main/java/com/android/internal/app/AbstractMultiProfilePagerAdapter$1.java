/*
 * Listens for page changes on a ViewPager on behalf of an AbstractMultiProfilePagerAdapter. Each
 * public callback, and the adapter-taking constructor, goes through a static helper that links a
 * CallSite with Robolectric's InvokeDynamicSupport and invokes its target, handing it a method
 * handle to the matching private $$robo$$ body. Selecting a page records it as the current page,
 * rebuilds the active tab the first time that position is seen, and notifies the profile listener.
 * Scroll-state changes go only to that listener. The linked sites, handles and linking errors are
 * stored once in the static Linkage cells and reused by every later call.
 */
package com.android.internal.app;

import com.android.internal.widget.ViewPager;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Meets ShadowedObject through $$robo$init and $$robo$getData, which keep per-instance data in
 * __robo_data__.
 */
public class AbstractMultiProfilePagerAdapter$1 extends ViewPager.SimpleOnPageChangeListener implements ShadowedObject {

    /**
     * Package-private and set by the adapter-taking constructor. The no-argument constructor
     * leaves it null.
     */
    AbstractMultiProfilePagerAdapter adapter;

    /**
     * The body is empty. callConstructor$special binds its handle to this method, and the adapter
     * field has already been assigned by the time callConstructor runs.
     */
    private void $$robo$$com_android_internal_app_AbstractMultiProfilePagerAdapter_1$__constructor__(AbstractMultiProfilePagerAdapter adapter) {
    }

    private void __constructor__(AbstractMultiProfilePagerAdapter adapter) {
        $$robo$$com_android_internal_app_AbstractMultiProfilePagerAdapter_1$__constructor__(adapter);
    }

    @Override
    public void onPageSelected(int position) {
        callOnPageSelected(this, position);
    }

    /**
     * The rebuild runs before the position is added to mLoadedPages. If rebuildActiveTab throws,
     * the position stays unrecorded and the next selection of it tries again. For example,
     * selecting 1 for the first time rebuilds and records 1, while selecting 1 again only updates
     * mCurrentPage and notifies the listener.
     */
    private final void $$robo$$com_android_internal_app_AbstractMultiProfilePagerAdapter_1$onPageSelected(int position) {
        adapter.mCurrentPage = position;
        if (!adapter.mLoadedPages.contains(position)) {
            adapter.rebuildActiveTab(true);
            adapter.mLoadedPages.add(position);
        }

        // The listener is optional, so a null listener just skips the notification.
        if (adapter.mOnProfileSelectedListener != null) {
            adapter.mOnProfileSelectedListener.onProfileSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        callOnPageScrollStateChanged(this, state);
    }

    private final void $$robo$$com_android_internal_app_AbstractMultiProfilePagerAdapter_1$onPageScrollStateChanged(int state) {
        if (adapter.mOnProfileSelectedListener != null) {
            adapter.mOnProfileSelectedListener.onProfilePageStateChanged(state);
        }
    }

    /**
     * Transient, so Java serialization leaves it out. Any deserialized instance starts with null
     * here.
     */
    public transient Object __robo_data__;

    public AbstractMultiProfilePagerAdapter$1() {
        super();
        $$robo$init();
    }

    /**
     * The adapter field is assigned before $$robo$init and callConstructor, so anything reached
     * through them already sees it.
     */
    AbstractMultiProfilePagerAdapter$1(AbstractMultiProfilePagerAdapter adapter) {
        super();
        this.adapter = adapter;
        $$robo$init();
        callConstructor(this, adapter);
    }

    @Override
    protected void $$robo$init() {
        // The null check makes initialization run at most once, even though both constructors call
        // this method.
        if (__robo_data__ == null) {
            __robo_data__ = callInit(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    private static void callConstructor(AbstractMultiProfilePagerAdapter$1 $instance, AbstractMultiProfilePagerAdapter adapter) {
        // Cell 0 holds the constructor's call site. The indices used in this class are 0 and 2
        // through 7 for sites and their special handles, and 1 and 8 for the two bootstrap
        // handles.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The bootstrap arguments are the lookup, the name, the expected type, the special
                // handle and 0. They match bootstrapType: Lookup, String, MethodType, MethodHandle
                // and int.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrap(), MethodHandles.lookup(), "__constructor__",
                                callConstructor$constructionType(), callConstructor$special(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        // invokeExact needs the static argument and return types to equal the site type exactly.
        // Here that is (AbstractMultiProfilePagerAdapter$1, AbstractMultiProfilePagerAdapter)void.
        // Anything else throws WrongMethodTypeException.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact($instance, adapter);
        } catch (Throwable __e) {
            // pass rethrows any Throwable unchanged, including checked ones, without wrapping it.
            throw Linkage.pass(__e);
        }
    }

    private static MethodHandle bootstrap() {
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()),
                        null);
            } catch (ReflectiveOperationException ex) {
                // A reflective failure is turned into a LinkageError, so Linkage.get can rethrow
                // it on every later call without trying the lookup again.
                linked = Linkage.keep(1, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] __pts = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, __pts);
    }

    private static MethodType callConstructor$constructionType() {
        Class<?>[] __pts = {AbstractMultiProfilePagerAdapter$1.class, AbstractMultiProfilePagerAdapter.class};
        return MethodType.methodType(void.class, __pts);
    }

    private static MethodHandle callConstructor$special() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // findSpecial, with this class as the special caller, returns a handle that calls
                // the private method directly, with no virtual dispatch.
                linked = Linkage.keep(2,
                        MethodHandles.lookup()
                                .findSpecial(AbstractMultiProfilePagerAdapter$1.class,
                                        "$$robo$$com_android_internal_app_AbstractMultiProfilePagerAdapter_1$__constructor__",
                                        MethodType.methodType(void.class, AbstractMultiProfilePagerAdapter.class),
                                        AbstractMultiProfilePagerAdapter$1.class
                                ), null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(2, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static void callOnPageSelected(AbstractMultiProfilePagerAdapter$1 $instance, int position) {
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                // The site type reuses callOnPageSelected$constructionType,
                // (AbstractMultiProfilePagerAdapter$1, int)void, because the special handle takes
                // the instance plus one int.
                linked = Linkage.keep(3,
                        Linkage.site(bootstrap(), MethodHandles.lookup(), "onPageSelected",
                                callOnPageSelected$constructionType(), callOnPageSelected$special(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact($instance, position);
        } catch (Throwable __e) {
            throw Linkage.pass(__e);
        }
    }

    // Shared by onPageSelected and onPageScrollStateChanged.
    private static MethodType callOnPageSelected$constructionType() {
        Class<?>[] __pts = {AbstractMultiProfilePagerAdapter$1.class, int.class};
        return MethodType.methodType(void.class, __pts);
    }

    private static MethodHandle callOnPageSelected$special() {
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup()
                                .findSpecial(AbstractMultiProfilePagerAdapter$1.class,
                                        "$$robo$$com_android_internal_app_AbstractMultiProfilePagerAdapter_1$onPageSelected",
                                        MethodType.methodType(void.class, int.class),
                                        AbstractMultiProfilePagerAdapter$1.class
                                ), null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(4, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static void callOnPageScrollStateChanged(AbstractMultiProfilePagerAdapter$1 $instance, int state) {
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                // The name passed is onPageScrollStateChanged, but the type comes from
                // callOnPageSelected$constructionType because the signature is the same.
                linked = Linkage.keep(5,
                        Linkage.site(bootstrap(), MethodHandles.lookup(), "onPageScrollStateChanged",
                                callOnPageSelected$constructionType(), callOnPageScrollStateChanged$special(), 0),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            ((CallSite) linked.get()).getTarget().invokeExact($instance, state);
        } catch (Throwable __e) {
            throw Linkage.pass(__e);
        }
    }

    private static MethodHandle callOnPageScrollStateChanged$special() {
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        MethodHandles.lookup()
                                .findSpecial(AbstractMultiProfilePagerAdapter$1.class,
                                        "$$robo$$com_android_internal_app_AbstractMultiProfilePagerAdapter_1$onPageScrollStateChanged",
                                        MethodType.methodType(void.class, int.class),
                                        AbstractMultiProfilePagerAdapter$1.class
                                ), null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(6, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static Object callInit(AbstractMultiProfilePagerAdapter$1 $instance) {
        Linkage linked = Linkage.cells.get(7);
        if (linked == null) {
            try {
                // The init bootstrap takes only the lookup, the name and the type, with no special
                // handle or int, as bootstrapInitType shows.
                linked = Linkage.keep(7,
                        Linkage.site(bootstrapInit(), MethodHandles.lookup(), "initializing",
                                callInit$constructionType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(7, null, error);
            }
        }
        try {
            // The (Object) cast makes the call-site return type Object, which invokeExact needs to
            // match callInit$constructionType.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact($instance);
        } catch (Throwable __e) {
            throw Linkage.pass(__e);
        }
    }

    private static MethodHandle bootstrapInit() {
        Linkage linked = Linkage.cells.get(8);
        if (linked == null) {
            try {
                linked = Linkage.keep(8,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                                bootstrapInitType()),
                        null);
            } catch (ReflectiveOperationException ex) {
                linked = Linkage.keep(8, null, Linkage.failure(ex));
            } catch (LinkageError error) {
                linked = Linkage.keep(8, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapInitType() {
        Class<?>[] __pts = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, __pts);
    }

    private static MethodType callInit$constructionType() {
        Class<?>[] __pts = {AbstractMultiProfilePagerAdapter$1.class};
        return MethodType.methodType(Object.class, __pts);
    }

    // Caches each linked call site or method handle, or the error raised while linking it.
    private static final class Linkage {
        /**
         * Holds nine cells, one for each index used by the helpers above. A null cell means that
         * entry has not been linked yet.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(9);
        final Object value;
        final LinkageError error;

        /**
         * Exactly one of value or error is expected to be meaningful. get checks error first.
         */
        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // compareAndSet keeps only the first Linkage stored in a cell. When two threads link
            // the same cell at once, both get back the one that won, so every caller shares a
            // single call site or error.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            if (error != null) {
                // A stored error is thrown again on each call. Linking that failed once keeps
                // failing the same way and is never retried.
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // arguments[2] is the MethodType, after the lookup and the name. The result must
                // be a CallSite whose target has exactly that type, otherwise a ClassCastException
                // or WrongMethodTypeException is raised and wrapped below.
                Object made = bootstrap.invokeWithArguments(arguments);
                if (!(made instanceof CallSite)) {
                    throw new ClassCastException();
                }
                if (!((CallSite) made).getTarget().type().equals(arguments[2])) {
                    throw new WrongMethodTypeException();
                }
                return made;
            } catch (Error error) {
                // Errors, including the WrongMethodTypeException wrapped as BootstrapMethodError,
                // propagate as they are. Only non-Error throwables get wrapped.
                throw error;
            } catch (Throwable thrown) {
                throw new BootstrapMethodError(thrown);
            }
        }

        static Object constant(MethodHandle bootstrap, Object... arguments) {
            try {
                // This requires a bootstrap with at least two parameters whose first is a Lookup.
                // It then passes the bootstrap result through an identity handle for the class in
                // arguments[2], which converts or casts the value to that class.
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

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is returned as it is. Otherwise the exception type picks the
            // error type: for example, a NoSuchMethodException with no cause becomes a
            // NoSuchMethodError whose cause is that exception. Any other type becomes an
            // IncompatibleClassChangeError.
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
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        /**
         * The unchecked cast lets a checked Throwable escape without being declared. The
         * RuntimeException return type exists only so callers can write throw Linkage.pass(e), and
         * the method never returns normally.
         */
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

}

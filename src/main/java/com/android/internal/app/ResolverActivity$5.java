/*
 * Extends ResolverListAdapter.LoadIconTask, built with one DisplayResolveInfo, so that the
 * drawable passed to onPostExecute is applied to a separate other-profile entry and bound into a
 * captured ImageView, unless the activity has been destroyed. The constructor hands info and the
 * adapter to the superclass and keeps otherProfileInfo and the view as fields for onPostExecute.
 * Both onPostExecute and the constructor body go through Robolectric call sites that are linked on
 * first use. Seven Linkage cells cache these sites, their body handles and the bootstrap handles,
 * or any error raised while linking; the private $$robo$$ methods hold the bodies that the sites
 * call when not intercepted.
 */
package com.android.internal.app;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.android.internal.app.chooser.DisplayResolveInfo;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

public class ResolverActivity$5 extends ResolverListAdapter.LoadIconTask implements ShadowedObject {

    /**
     * Per-instance data from the initializing site, set by $$robo$init and returned by
     * $$robo$getData.
     */
    public transient Object __robo_data__;
    /**
     * The entry that receives the drawable, separate from the info given to the superclass
     * constructor.
     */
    DisplayResolveInfo val$otherProfileResolveInfo;
    /**
     * The view the icon is bound into, kept so onPostExecute can update it directly.
     */
    ImageView val$icon;
    ResolverActivity this$0;

    /**
     * Empty body; the constructor itself sets all the fields.
     */
    private void $$robo$$com_android_internal_app_ResolverActivity_5$__constructor__(ResolverActivity activity, ResolverListAdapter adapter, DisplayResolveInfo info, final DisplayResolveInfo otherProfileInfo, final ImageView icon) {
    }

    private final void $$robo$$com_android_internal_app_ResolverActivity_5$onPostExecute(Drawable d) {
        // Once the activity is destroyed the drawable is dropped, and neither the entry nor the
        // view is changed.
        if (this$0.isDestroyed()) {
            return;
        }
        // The drawable is stored on the other-profile entry before the view is bound from that
        // same entry.
        val$otherProfileResolveInfo.setDisplayIcon(d);
        // A new ViewHolder wraps the captured view just for this bind, and no reference to it is
        // kept.
        new ResolverListAdapter.ViewHolder(val$icon).bindIcon(val$otherProfileResolveInfo);
    }

    private void __constructor__(ResolverActivity activity, ResolverListAdapter adapter, DisplayResolveInfo info, final DisplayResolveInfo otherProfileInfo, final ImageView icon) {
        $$robo$$com_android_internal_app_ResolverActivity_5$__constructor__(activity, adapter, info, otherProfileInfo, icon);
    }

    ResolverActivity$5(ResolverActivity activity, ResolverListAdapter adapter, DisplayResolveInfo info, final DisplayResolveInfo otherProfileInfo, final ImageView icon) {
        // The captured fields are stored first, then the data and the constructor-body site
        // follow, so an intercepted body still finds them set.
        this$0 = activity;
        val$otherProfileResolveInfo = otherProfileInfo;
        val$icon = icon;
        // Qualified superclass call: adapter becomes the enclosing instance of the inner
        // LoadIconTask, and info is its argument.
        adapter.super(info);
        $$robo$init();
        invokeConstructor(this, activity, adapter, info, otherProfileInfo, icon);
    }

    @Override
    protected void onPostExecute(Drawable d) {
        // Sends the drawable to the site in cell 3, whose default target is the private body
        // above.
        invokeOnPostExecute(this, d);
    }

    public ResolverActivity$5() {
        // LoadIconTask is an inner class, so even this constructor needs an enclosing adapter.
        new ResolverListAdapter(null, null, null).super(null);
        // Only the Robolectric data is set up here; the captured fields stay null and the
        // constructor body never runs.
        $$robo$init();
    }

    @Override
    protected void $$robo$init() {
        // The null check keeps the first data; a null result means the site is asked again on the
        // next call.
        if (__robo_data__ == null) {
            __robo_data__ = invokeInitializing(this);
        }
    }

    @Override
    public Object $$robo$getData() {
        return __robo_data__;
    }

    // Each call goes through a Robolectric call site so shadows can intercept it.
    private static void invokeConstructor(ResolverActivity$5 instance, ResolverActivity activity,
            ResolverListAdapter adapter, DisplayResolveInfo info, DisplayResolveInfo otherProfileInfo, ImageView icon) {
        // Cell 0 links the constructor site once and keeps either its result or its error.
        Linkage linked = Linkage.cells.get(0);
        if (linked == null) {
            try {
                // The site type has six parameters, the receiver followed by the five constructor
                // arguments, and site rejects a target of any other type.
                linked = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__", constructorSiteType(),
                        constructorHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(0, null, error);
            }
        }
        // The arguments must have exactly the static types listed in constructorSiteType, in the
        // same order, for invokeExact to accept them.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, activity, adapter, info, otherProfileInfo, icon);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapHandle() {
        // Cell 1 caches InvokeDynamicSupport.bootstrap, which both the constructor site and the
        // onPostExecute site use.
        Linkage linked = Linkage.cells.get(1);
        if (linked == null) {
            try {
                linked = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap", bootstrapType()), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(1, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(1, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class, MethodHandle.class,
                int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType constructorSiteType() {
        // The two DisplayResolveInfo slots follow the constructor's info and otherProfileInfo.
        // Swapping the arguments would not change the type, so site would not catch it.
        Class<?>[] parameters = {ResolverActivity$5.class, ResolverActivity.class, ResolverListAdapter.class,
                DisplayResolveInfo.class, DisplayResolveInfo.class, ImageView.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle constructorHandle() {
        Linkage linked = Linkage.cells.get(2);
        if (linked == null) {
            try {
                // Naming this class as the special caller binds to exactly this private body, and
                // findSpecial adds the receiver to constructorType.
                linked = Linkage.keep(2,
                        MethodHandles.lookup()
                        .findSpecial(ResolverActivity$5.class,
                        "$$robo$$com_android_internal_app_ResolverActivity_5$__constructor__", constructorType(),
                        ResolverActivity$5.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(2, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(2, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType constructorType() {
        Class<?>[] parameters = {ResolverActivity.class, ResolverListAdapter.class, DisplayResolveInfo.class,
                DisplayResolveInfo.class, ImageView.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static void invokeOnPostExecute(ResolverActivity$5 instance, Drawable drawable) {
        // Cells 3 and 4 hold the onPostExecute site and its body handle.
        Linkage linked = Linkage.cells.get(3);
        if (linked == null) {
            try {
                linked = Linkage.keep(3,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "onPostExecute", onPostExecuteSiteType(),
                        onPostExecuteHandle(), 0), null);
            } catch (LinkageError error) {
                linked = Linkage.keep(3, null, error);
            }
        }
        // The call must have exactly the type (ResolverActivity$5, Drawable)void; a null drawable
        // reaches the body unchanged.
        try {
            ((CallSite) linked.get()).getTarget().invokeExact(instance, drawable);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodType onPostExecuteSiteType() {
        Class<?>[] parameters = {ResolverActivity$5.class, Drawable.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle onPostExecuteHandle() {
        // The lookup is made once; a missing or inaccessible body is cached as the LinkageError
        // that failure builds.
        Linkage linked = Linkage.cells.get(4);
        if (linked == null) {
            try {
                linked = Linkage.keep(4,
                        MethodHandles.lookup()
                        .findSpecial(ResolverActivity$5.class,
                        "$$robo$$com_android_internal_app_ResolverActivity_5$onPostExecute", onPostExecuteType(),
                        ResolverActivity$5.class), null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(4, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(4, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType onPostExecuteType() {
        Class<?>[] parameters = {Drawable.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static Object invokeInitializing(ResolverActivity$5 instance) {
        // Cell 5 holds the initializing site, linked through bootstrapInit with only the lookup,
        // the name and the type.
        Linkage linked = Linkage.cells.get(5);
        if (linked == null) {
            try {
                linked = Linkage.keep(5,
                        Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing", initializingSiteType()),
                        null);
            } catch (LinkageError error) {
                linked = Linkage.keep(5, null, error);
            }
        }
        try {
            // The returned object becomes __robo_data__ through $$robo$init.
            return (Object) ((CallSite) linked.get()).getTarget().invokeExact(instance);
        } catch (Throwable thrown) {
            throw Linkage.pass(thrown);
        }
    }

    private static MethodHandle bootstrapInitHandle() {
        // Cell 6 caches the bootstrapInit handle used only by the initializing site.
        Linkage linked = Linkage.cells.get(6);
        if (linked == null) {
            try {
                linked = Linkage.keep(6,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit", bootstrapInitType()),
                        null);
            } catch (ReflectiveOperationException error) {
                linked = Linkage.keep(6, null, Linkage.failure(error));
            } catch (LinkageError error) {
                linked = Linkage.keep(6, null, error);
            }
        }
        return (MethodHandle) linked.get();
    }

    private static MethodType bootstrapInitType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    private static MethodType initializingSiteType() {
        Class<?>[] parameters = {ResolverActivity$5.class};
        return MethodType.methodType(Object.class, parameters);
    }

    // Caches each linked call site or method handle, or the error raised while linking it.
    private static final class Linkage {
        /**
         * Seven cells, for indices 0 to 6 used above.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(7);
        final Object value;
        final LinkageError error;

        Linkage(Object value, LinkageError error) {
            this.value = value;
            this.error = error;
        }

        static Linkage keep(int cell, Object value, LinkageError error) {
            // The first Linkage stored in a cell wins; racing callers throw away their own and
            // return it.
            cells.compareAndSet(cell, null, new Linkage(value, error));
            return cells.get(cell);
        }

        Object get() {
            // A stored error is rethrown as the same instance, and linking is not tried again.
            if (error != null) {
                throw error;
            }
            return value;
        }

        static Object site(MethodHandle bootstrap, Object... arguments) {
            try {
                // The first three arguments are the lookup, the name and the site type; the body
                // handle and 0 follow them when present.
                Object made = bootstrap.invokeWithArguments(arguments);
                // Not an Error, so like the type check below it is wrapped in
                // BootstrapMethodError.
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
         * Checks that the bootstrap takes a Lookup first and has at least two parameters, then
         * casts its result to the class at arguments[2] through an identity handle.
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

        static LinkageError failure(ReflectiveOperationException thrown) {
            // A LinkageError cause is reused directly.
            if (thrown.getCause() instanceof LinkageError) {
                return (LinkageError) thrown.getCause();
            }
            // Default when the exception is not an access, missing-method or missing-field
            // failure.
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
            // The cause is the exception's own cause if it has one, otherwise the exception
            // itself.
            error.initCause(thrown.getCause() == null ? thrown : thrown.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
            // The cast is erased, so checked exceptions also leave unchanged.
            throw (T) thrown;
        }
    }

}

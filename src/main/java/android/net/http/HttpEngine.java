/*
 * Declares an abstract HTTP engine and its nested Builder, whose constructors and concrete public
 * methods mostly hand their arguments to a same-named public or private static link method that
 * calls a matching private $$robo$$ method through a CallSite from Robolectric's
 * InvokeDynamicSupport. Each link method reads a numbered cell in the shared Linkage table. On
 * first use it resolves the target with a MethodHandles lookup, asks a bootstrap method for a call
 * site around it, and stores either the site or the LinkageError raised, so later calls reuse that
 * stored outcome. Each constructor runs $$robo$init before any linking, and Builder's private
 * methods forward options to an IHttpEngineBuilder delegate.
 */
package android.net.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Network;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.internal.annotations.VisibleForTesting;

import java.io.IOException;
import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandlerFactory;
import java.time.Instant;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.robolectric.internal.bytecode.InvokeDynamicSupport;
import org.robolectric.internal.bytecode.ShadowedObject;

/**
 * Engine for sending HTTP requests. Every public method dispatches through a
 * Robolectric call site to its {@code $$robo$$} counterpart.
 */
@SuppressLint("NotCloseable")
public abstract class HttpEngine implements ShadowedObject {
    /**
     * Holds what linkInitializing returned for this instance; $$robo$init assigns it only while it
     * is still null, so it is set at most once per object. Being transient, Java serialization
     * skips it.
     */
    public transient Object __robo_data__;
    /**
     * Value the private active-request-count method returns; -1 cannot be a real count, so callers
     * can tell "unknown" apart from zero active requests.
     */
    public static int ACTIVE_REQUEST_COUNT_UNKNOWN = -1;
    /**
     * Shared by the private HTTP RTT, transport RTT and downstream throughput methods, which all
     * return this -1 value.
     */
    public static int CONNECTION_METRIC_UNKNOWN = -1;
    /**
     * Effective connection type codes run from 0 for unknown up to 5 for 4G; unlike the metric
     * constants above, "unknown" here is 0, not -1.
     */
    public static int EFFECTIVE_CONNECTION_TYPE_UNKNOWN = 0;
    public static int EFFECTIVE_CONNECTION_TYPE_OFFLINE = 1;
    public static int EFFECTIVE_CONNECTION_TYPE_SLOW_2G = 2;
    public static int EFFECTIVE_CONNECTION_TYPE_2G = 3;
    public static int EFFECTIVE_CONNECTION_TYPE_3G = 4;
    public static int EFFECTIVE_CONNECTION_TYPE_4G = 5;

    /**
     * Target of the constructor call site; cell 2 resolves it with findSpecial, and the body sets
     * no fields.
     */
    private void $$robo$$android_net_http_HttpEngine$__constructor__() {}

    /**
     * Static target behind the bootstrapStatic call site in cell 3; returns a new Builder for the
     * given context on each call, so each call also creates its own delegate.
     */
    @NonNull
    private static final Builder $$robo$$android_net_http_HttpEngine$builder(@NonNull Context context) {
        return new Builder(context);
    }

    /**
     * Static target behind the call site in cell 6; the string comes from ApiVersion unchanged.
     */
    @NonNull
    private static final String $$robo$$android_net_http_HttpEngine$getVersionString() {
        return ApiVersion.getCronetVersion();
    }

    /**
     * Abstract, so no call site is involved: each subclass's shutdown runs directly.
     */
    public abstract void shutdown();

    private final void $$robo$$android_net_http_HttpEngine$startNetLogToFile(@NonNull String fileName,
            boolean logAll) {}

    private final void $$robo$$android_net_http_HttpEngine$stopNetLog() {}

    /**
     * Returns a fresh zero-length array rather than null, so callers can read its length without a
     * null check.
     */
    @NonNull
    private final byte[] $$robo$$android_net_http_HttpEngine$getGlobalMetricsDeltas() {
        return new byte[0];
    }

    private final void $$robo$$android_net_http_HttpEngine$bindToNetwork(@Nullable Network network) {}

    @SuppressLint("AndroidUri")
    @NonNull
    public abstract URLConnection openConnection(@SuppressLint("AndroidUri") @NonNull URL url) throws IOException;

    @SuppressLint("AndroidUri")
    @NonNull
    public abstract URLStreamHandlerFactory createUrlStreamHandlerFactory();

    @NonNull
    public abstract UrlRequest.Builder newUrlRequestBuilder(@NonNull String url,
            @NonNull Executor executor, @NonNull UrlRequest.Callback callback);

    /**
     * Bridges argument orders: the public overload takes (url, callback, executor) while the
     * abstract method takes (url, executor, callback), so a subclass implements only the abstract
     * form and the call here dispatches virtually to it.
     */
    @NonNull
    private final UrlRequest.Builder $$robo$$android_net_http_HttpEngine$newUrlRequestBuilder(
            @NonNull String url, @NonNull UrlRequest.Callback callback,
            @NonNull Executor executor) {
        return newUrlRequestBuilder(url, executor, callback);
    }

    @NonNull
    public abstract BidirectionalStream.Builder newBidirectionalStreamBuilder(
            @NonNull String url, @NonNull Executor executor,
            @NonNull BidirectionalStream.Callback callback);

    /**
     * Same reordering as the URL request bridge: (url, callback, executor) becomes (url, executor,
     * callback) for the abstract bidirectional stream method.
     */
    @NonNull
    private final BidirectionalStream.Builder $$robo$$android_net_http_HttpEngine$newBidirectionalStreamBuilder(
            @NonNull String url, @NonNull BidirectionalStream.Callback callback,
            @NonNull Executor executor) {
        return newBidirectionalStreamBuilder(url, executor, callback);
    }

    /**
     * Always yields -1 here, so a caller cannot learn the number of in-flight requests through
     * this path.
     */
    private final int $$robo$$android_net_http_HttpEngine$getActiveRequestCount() {
        return ACTIVE_REQUEST_COUNT_UNKNOWN;
    }

    private final void $$robo$$android_net_http_HttpEngine$addRequestFinishedListener(
            RequestFinishedInfo.Listener listener) {
    }

    private final void $$robo$$android_net_http_HttpEngine$removeRequestFinishedListener(
            RequestFinishedInfo.Listener listener) {
    }

    /**
     * Returns -1; the transport RTT and downstream throughput methods that follow return the same
     * constant.
     */
    private final int $$robo$$android_net_http_HttpEngine$getHttpRttMs() {
        return CONNECTION_METRIC_UNKNOWN;
    }

    private final int $$robo$$android_net_http_HttpEngine$getTransportRttMs() {
        return CONNECTION_METRIC_UNKNOWN;
    }

    private final int $$robo$$android_net_http_HttpEngine$getDownstreamThroughputKbps() {
        return CONNECTION_METRIC_UNKNOWN;
    }

    private final void $$robo$$android_net_http_HttpEngine$startNetLogToDisk(String dirPath,
            boolean logAll, int maxSize) {
    }

    /**
     * Returns 0 rather than -1, so a caller that tests only for CONNECTION_METRIC_UNKNOWN will not
     * recognise this "unknown" result.
     */
    private final int $$robo$$android_net_http_HttpEngine$getEffectiveConnectionType() {
        return EFFECTIVE_CONNECTION_TYPE_UNKNOWN;
    }

    @VisibleForTesting
    private final void $$robo$$android_net_http_HttpEngine$configureNetworkQualityEstimatorForTesting(
            boolean useLocalHostRequests, boolean useSmallerResponses,
            boolean disableOfflineCheck) {
    }

    private final void $$robo$$android_net_http_HttpEngine$addRttListener(
            NetworkQualityRttListener listener) {
    }

    private final void $$robo$$android_net_http_HttpEngine$removeRttListener(
            NetworkQualityRttListener listener) {
    }

    private final void $$robo$$android_net_http_HttpEngine$addThroughputListener(
            NetworkQualityThroughputListener listener) {
    }

    private final void $$robo$$android_net_http_HttpEngine$removeThroughputListener(
            NetworkQualityThroughputListener listener) {
    }

    /**
     * Calls the $$robo$$ method directly, bypassing the call site and its cached Linkage cell.
     */
    private void __constructor__() {
        $$robo$$android_net_http_HttpEngine$__constructor__();
    }

    /**
     * Subclass constructors run after this one, so the object reaching linkConstructor already has
     * __robo_data__ filled in.
     */
    protected HttpEngine() {
        // Must run first: the data object has to exist before linkConstructor dispatches through
        // cell 0.
        $$robo$init();
        linkConstructor(this);
    }

    /**
     * Static entry points use the bootstrapStatic sites, whose method types have no receiver
     * parameter.
     */
    public static Builder builder(Context context) {
        return linkBuilder(context);
    }

    /**
     * Returns whatever the linked target returns; the first call also resolves cells 4, 6 and 7.
     */
    public static String getVersionString() {
        return linkGetVersionString();
    }

    /**
     * Instance entry points pass this as the first argument, because the call site types start
     * with an HttpEngine receiver.
     */
    public void startNetLogToFile(String fileName, boolean logAll) {
        linkStartNetLogToFile(this, fileName, logAll);
    }

    public void stopNetLog() {
        linkStopNetLog(this);
    }

    public byte[] getGlobalMetricsDeltas() {
        return linkGetGlobalMetricsDeltas(this);
    }

    public void bindToNetwork(Network network) {
        linkBindToNetwork(this, network);
    }

    /**
     * Routed through cell 16 to the private bridge, which then calls the abstract overload;
     * subclasses change behaviour by implementing that abstract method.
     */
    public UrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback,
            Executor executor) {
        return linkNewUrlRequestBuilder(this, url, callback, executor);
    }

    /**
     * Routed through cell 18; argument order is kept unchanged until the private bridge reorders
     * it.
     */
    public BidirectionalStream.Builder newBidirectionalStreamBuilder(String url,
            BidirectionalStream.Callback callback, Executor executor) {
        return linkNewBidirectionalStreamBuilder(this, url, callback, executor);
    }

    /**
     * Result comes from the target in cell 21, which returns -1.
     */
    public int getActiveRequestCount() {
        return linkGetActiveRequestCount(this);
    }

    public void addRequestFinishedListener(RequestFinishedInfo.Listener listener) {
        linkAddRequestFinishedListener(this, listener);
    }

    public void removeRequestFinishedListener(RequestFinishedInfo.Listener listener) {
        linkRemoveRequestFinishedListener(this, listener);
    }

    public int getHttpRttMs() {
        return linkGetHttpRttMs(this);
    }

    public int getTransportRttMs() {
        return linkGetTransportRttMs(this);
    }

    public int getDownstreamThroughputKbps() {
        return linkGetDownstreamThroughputKbps(this);
    }

    public void startNetLogToDisk(String dirPath, boolean logAll, int maxSize) {
        linkStartNetLogToDisk(this, dirPath, logAll, maxSize);
    }

    public int getEffectiveConnectionType() {
        return linkGetEffectiveConnectionType(this);
    }

    public void configureNetworkQualityEstimatorForTesting(boolean useLocalHostRequests,
                                                           boolean useSmallerResponses,
                                                           boolean disableOfflineCheck) {
        linkConfigureNetworkQualityEstimatorForTesting(this, useLocalHostRequests,
                useSmallerResponses, disableOfflineCheck);
    }

    public void addRttListener(NetworkQualityRttListener listener) {
        linkAddRttListener(this, listener);
    }

    public void removeRttListener(NetworkQualityRttListener listener) {
        linkRemoveRttListener(this, listener);
    }

    public void addThroughputListener(NetworkQualityThroughputListener listener) {
        linkAddThroughputListener(this, listener);
    }

    public void removeThroughputListener(NetworkQualityThroughputListener listener) {
        linkRemoveThroughputListener(this, listener);
    }

    /**
     * The null check makes repeat calls no-ops, so calling it again from a subclass or a second
     * constructor does not replace the data.
     */
    protected void $$robo$init() {
        // Only the first call per instance reaches linkInitializing; later calls return at once.
        if (__robo_data__ == null) {
            __robo_data__ = linkInitializing(this);
        }
    }

    /**
     * Returns the field as stored without initialising it; it is null only if $$robo$init has not
     * yet run.
     */
    public Object $$robo$getData() {
        return __robo_data__;
    }

    /**
     * Reads cell 0; when empty, builds a call site from the instance bootstrap handle, this
     * class's lookup, the name "__constructor__", the site type (HttpEngine)void, the target
     * handle and an int 0, then invokes it with the engine.
     */
    private static void linkConstructor(HttpEngine engine) {
        // A non-null cell means an earlier call already resolved the site or recorded its failure,
        // so no lookup happens again.
        Linkage cell = Linkage.cells.get(0);
        // Two threads may both see null and both resolve; Linkage.keep keeps only the first stored
        // result, so both end up using the same cell.
        if (cell == null) {
            try {
                // Argument order matters: Linkage.site treats the third element, the site type, as
                // the type the resolved target must have.
                cell = Linkage.keep(0,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                                engineVoidType(), constructorHandle(), 0),
                        null);
            } catch (LinkageError e) {
                // Stores the error instead of throwing here; get() then rethrows this same error
                // on this call and on every later one, so resolution is never retried.
                cell = Linkage.keep(0, null, e);
            }
        }
        // invokeExact needs the call's static types to match the site type exactly, here void with
        // one HttpEngine argument, which is why the call is a plain statement with no cast.
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(engine);
        } catch (Throwable t) {
            // pass rethrows whatever the target threw, checked or not, without wrapping it; the
            // throw keyword only lets the method end there, since pass never returns.
            throw Linkage.pass(t);
        }
    }

    /**
     * Resolves InvokeDynamicSupport.bootstrap once into cell 1; every instance-method site in
     * HttpEngine uses this handle.
     */
    private static MethodHandle bootstrapHandle() {
        Linkage cell = Linkage.cells.get(1);
        if (cell == null) {
            try {
                cell = Linkage.keep(1,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap",
                                bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                // findStatic signals problems with checked reflective exceptions; failure turns
                // them into a LinkageError so the cell can store them like any other linkage
                // error.
                cell = Linkage.keep(1, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(1, null, e);
            }
        }
        // If the cell holds an error, get throws it here; the calling link method catches it as a
        // LinkageError and stores it in its own cell as well.
        return (MethodHandle) cell.get();
    }

    /**
     * Five parameters, matching the five arguments Linkage.site passes after the bootstrapper:
     * lookup, name, site type, target handle and the int.
     */
    private static MethodType bootstrapType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class,
                MethodHandle.class, int.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * Receiver-first type for sites whose target takes no arguments, used by both the constructor
     * and stopNetLog sites.
     */
    private static MethodType engineVoidType() {
        Class<?>[] parameters = {HttpEngine.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * findSpecial with HttpEngine.class as caller gives a non-virtual handle to the private
     * method; its type is noArgVoidType with the receiver prepended, (HttpEngine)void, which
     * equals engineVoidType, so Linkage.site's type check passes.
     */
    private static MethodHandle constructorHandle() {
        Linkage cell = Linkage.cells.get(2);
        if (cell == null) {
            try {
                // The lookup is created inside HttpEngine, which is what allows access to the
                // private method.
                cell = Linkage.keep(2,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$__constructor__", noArgVoidType(),
                                HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(2, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(2, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Handle type before the receiver is added; findSpecial prepends HttpEngine to it.
     */
    private static MethodType noArgVoidType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Static counterpart of the constructor pattern: cell 3 holds the site, cell 4 the
     * bootstrapStatic handle and cell 5 the target.
     */
    private static Builder linkBuilder(Context context) {
        Linkage cell = Linkage.cells.get(3);
        if (cell == null) {
            try {
                cell = Linkage.keep(3,
                        Linkage.site(bootstrapStaticHandle(), MethodHandles.lookup(), "builder",
                                builderType(), builderHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(3, null, e);
            }
        }
        try {
            // The (Builder) cast fixes the static return type that invokeExact has to match;
            // without it the call would fail with WrongMethodTypeException.
            return (Builder) ((CallSite) cell.get()).getTarget().invokeExact(context);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 4 holds InvokeDynamicSupport.bootstrapStatic, which takes the same five-parameter type
     * as the instance bootstrap.
     */
    private static MethodHandle bootstrapStaticHandle() {
        Linkage cell = Linkage.cells.get(4);
        if (cell == null) {
            try {
                cell = Linkage.keep(4,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic",
                                bootstrapType()), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(4, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(4, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Serves as both the site type and the handle type, because a static handle has no receiver to
     * prepend.
     */
    private static MethodType builderType() {
        Class<?>[] parameters = {Context.class};
        return MethodType.methodType(Builder.class, parameters);
    }

    /**
     * findStatic rather than findSpecial, because the target is a private static method.
     */
    private static MethodHandle builderHandle() {
        Linkage cell = Linkage.cells.get(5);
        if (cell == null) {
            try {
                cell = Linkage.keep(5,
                        MethodHandles.lookup().findStatic(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$builder", builderType()), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(5, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(5, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Uses cell 6 for the site and cell 7 for the target; the site type is ()String with no
     * receiver.
     */
    private static String linkGetVersionString() {
        Linkage cell = Linkage.cells.get(6);
        if (cell == null) {
            try {
                cell = Linkage.keep(6,
                        Linkage.site(bootstrapStaticHandle(), MethodHandles.lookup(), "getVersionString",
                                versionStringType(), getVersionStringHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(6, null, e);
            }
        }
        try {
            // Zero-argument exact call; the String cast matches the site's return type.
            return (String) ((CallSite) cell.get()).getTarget().invokeExact();
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by the site and the handle, since both are static.
     */
    private static MethodType versionStringType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(String.class, parameters);
    }

    /**
     * The lookup is made inside HttpEngine, which lets findStatic reach the private static target.
     */
    private static MethodHandle getVersionStringHandle() {
        Linkage cell = Linkage.cells.get(7);
        if (cell == null) {
            try {
                cell = Linkage.keep(7,
                        MethodHandles.lookup().findStatic(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$getVersionString", versionStringType()),
                        null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(7, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(7, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Cells 8 and 9. Site type (HttpEngine,String,boolean)void versus handle type
     * (String,boolean)void: findSpecial adds the receiver, so the two match once resolved.
     */
    private static void linkStartNetLogToFile(HttpEngine engine, String fileName, boolean logAll) {
        Linkage cell = Linkage.cells.get(8);
        if (cell == null) {
            try {
                cell = Linkage.keep(8,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "startNetLogToFile",
                                startNetLogToFileSiteType(), startNetLogToFileHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(8, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(engine, fileName, logAll);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * The receiver comes first here, and the boolean stays primitive so invokeExact matches logAll
     * without boxing.
     */
    private static MethodType startNetLogToFileSiteType() {
        Class<?>[] parameters = {HttpEngine.class, String.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Handle lookup by name plus startNetLogToFileType; a change to the private method's
     * parameters would make this lookup fail and the error would be cached in cell 9.
     */
    private static MethodHandle startNetLogToFileHandle() {
        Linkage cell = Linkage.cells.get(9);
        if (cell == null) {
            try {
                cell = Linkage.keep(9,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$startNetLogToFile",
                                startNetLogToFileType(), HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(9, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(9, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Parameter list of the private method itself, without the receiver.
     */
    private static MethodType startNetLogToFileType() {
        Class<?>[] parameters = {String.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cells 10 and 11; reuses engineVoidType because the target takes no arguments.
     */
    private static void linkStopNetLog(HttpEngine engine) {
        Linkage cell = Linkage.cells.get(10);
        if (cell == null) {
            try {
                cell = Linkage.keep(10,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "stopNetLog",
                                engineVoidType(), stopNetLogHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(10, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(engine);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Uses noArgVoidType, the same handle type as the constructor target, though the two live in
     * different cells.
     */
    private static MethodHandle stopNetLogHandle() {
        Linkage cell = Linkage.cells.get(11);
        if (cell == null) {
            try {
                cell = Linkage.keep(11,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$stopNetLog", noArgVoidType(),
                                HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(11, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(11, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Cells 12 and 13; site type (HttpEngine)byte[].
     */
    private static byte[] linkGetGlobalMetricsDeltas(HttpEngine engine) {
        Linkage cell = Linkage.cells.get(12);
        if (cell == null) {
            try {
                cell = Linkage.keep(12,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getGlobalMetricsDeltas",
                                globalMetricsDeltasSiteType(), getGlobalMetricsDeltasHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(12, null, e);
            }
        }
        try {
            // The byte[] cast matches the site's return type so invokeExact accepts the call.
            return (byte[]) ((CallSite) cell.get()).getTarget().invokeExact(engine);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Receiver-first form of globalMetricsDeltasType.
     */
    private static MethodType globalMetricsDeltasSiteType() {
        Class<?>[] parameters = {HttpEngine.class};
        return MethodType.methodType(byte[].class, parameters);
    }

    private static MethodHandle getGlobalMetricsDeltasHandle() {
        Linkage cell = Linkage.cells.get(13);
        if (cell == null) {
            try {
                cell = Linkage.keep(13,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$getGlobalMetricsDeltas",
                                globalMetricsDeltasType(), HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(13, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(13, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Handle type for the private getter, before the receiver is prepended.
     */
    private static MethodType globalMetricsDeltasType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(byte[].class, parameters);
    }

    /**
     * Cells 14 and 15. The network argument is passed as given, and the target accepts null per
     * its annotation.
     */
    private static void linkBindToNetwork(HttpEngine engine, Network network) {
        Linkage cell = Linkage.cells.get(14);
        if (cell == null) {
            try {
                cell = Linkage.keep(14,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "bindToNetwork",
                                bindToNetworkSiteType(), bindToNetworkHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(14, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(engine, network);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType bindToNetworkSiteType() {
        Class<?>[] parameters = {HttpEngine.class, Network.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle bindToNetworkHandle() {
        Linkage cell = Linkage.cells.get(15);
        if (cell == null) {
            try {
                cell = Linkage.keep(15,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$bindToNetwork", bindToNetworkType(),
                                HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(15, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(15, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType bindToNetworkType() {
        Class<?>[] parameters = {Network.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cells 16 and 17; the arguments keep the public overload's order (url, callback, executor)
     * all the way to the private bridge.
     */
    private static UrlRequest.Builder linkNewUrlRequestBuilder(HttpEngine engine, String url,
            UrlRequest.Callback callback, Executor executor) {
        Linkage cell = Linkage.cells.get(16);
        if (cell == null) {
            try {
                cell = Linkage.keep(16,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "newUrlRequestBuilder",
                                newUrlRequestBuilderSiteType(), newUrlRequestBuilderHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(16, null, e);
            }
        }
        try {
            // Four-argument exact call; the static types must be HttpEngine, String,
            // UrlRequest.Callback and Executor, matching newUrlRequestBuilderSiteType.
            return (UrlRequest.Builder) ((CallSite) cell.get()).getTarget()
                    .invokeExact(engine, url, callback, executor);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * The parameter order must stay in step with both the public overload and the private bridge,
     * or the type check in Linkage.site fails.
     */
    private static MethodType newUrlRequestBuilderSiteType() {
        Class<?>[] parameters = {HttpEngine.class, String.class, UrlRequest.Callback.class,
                Executor.class};
        return MethodType.methodType(UrlRequest.Builder.class, parameters);
    }

    private static MethodHandle newUrlRequestBuilderHandle() {
        Linkage cell = Linkage.cells.get(17);
        if (cell == null) {
            try {
                cell = Linkage.keep(17,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$newUrlRequestBuilder",
                                newUrlRequestBuilderType(), HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(17, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(17, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Receiver-less form used by findSpecial to select the private overload by its exact parameter
     * list.
     */
    private static MethodType newUrlRequestBuilderType() {
        Class<?>[] parameters = {String.class, UrlRequest.Callback.class, Executor.class};
        return MethodType.methodType(UrlRequest.Builder.class, parameters);
    }

    /**
     * Cells 18 and 19, following the same pattern as the URL request builder.
     */
    private static BidirectionalStream.Builder linkNewBidirectionalStreamBuilder(HttpEngine engine,
            String url, BidirectionalStream.Callback callback, Executor executor) {
        Linkage cell = Linkage.cells.get(18);
        if (cell == null) {
            try {
                cell = Linkage.keep(18,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "newBidirectionalStreamBuilder", newBidirectionalStreamBuilderSiteType(),
                                newBidirectionalStreamBuilderHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(18, null, e);
            }
        }
        try {
            return (BidirectionalStream.Builder) ((CallSite) cell.get()).getTarget()
                    .invokeExact(engine, url, callback, executor);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodType newBidirectionalStreamBuilderSiteType() {
        Class<?>[] parameters = {HttpEngine.class, String.class, BidirectionalStream.Callback.class,
                Executor.class};
        return MethodType.methodType(BidirectionalStream.Builder.class, parameters);
    }

    private static MethodHandle newBidirectionalStreamBuilderHandle() {
        Linkage cell = Linkage.cells.get(19);
        if (cell == null) {
            try {
                cell = Linkage.keep(19,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$newBidirectionalStreamBuilder",
                                newBidirectionalStreamBuilderType(), HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(19, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(19, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType newBidirectionalStreamBuilderType() {
        Class<?>[] parameters = {String.class, BidirectionalStream.Callback.class, Executor.class};
        return MethodType.methodType(BidirectionalStream.Builder.class, parameters);
    }

    /**
     * Cells 20 and 21; the site type (HttpEngine)int is shared by five int getters.
     */
    private static int linkGetActiveRequestCount(HttpEngine engine) {
        Linkage cell = Linkage.cells.get(20);
        if (cell == null) {
            try {
                cell = Linkage.keep(20,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getActiveRequestCount",
                                engineIntType(), getActiveRequestCountHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(20, null, e);
            }
        }
        try {
            // The (int) cast keeps the primitive return type that invokeExact must match; casting
            // to Integer would not match.
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(engine);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Used by five sites: active request count, HTTP RTT, transport RTT, downstream throughput and
     * effective connection type.
     */
    private static MethodType engineIntType() {
        Class<?>[] parameters = {HttpEngine.class};
        return MethodType.methodType(int.class, parameters);
    }

    private static MethodHandle getActiveRequestCountHandle() {
        Linkage cell = Linkage.cells.get(21);
        if (cell == null) {
            try {
                cell = Linkage.keep(21,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$getActiveRequestCount", noArgIntType(),
                                HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(21, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(21, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Handle type for those same five private int getters.
     */
    private static MethodType noArgIntType() {
        Class<?>[] parameters = {};
        return MethodType.methodType(int.class, parameters);
    }

    /**
     * Cells 22 and 23. Add and remove share one site type but need separate cells, because each
     * call site links a different target.
     */
    private static void linkAddRequestFinishedListener(HttpEngine engine,
            RequestFinishedInfo.Listener listener) {
        Linkage cell = Linkage.cells.get(22);
        if (cell == null) {
            try {
                cell = Linkage.keep(22,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "addRequestFinishedListener",
                                requestFinishedListenerSiteType(), addRequestFinishedListenerHandle(), 0),
                        null);
            } catch (LinkageError e) {
                cell = Linkage.keep(22, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(engine, listener);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by the add and remove request-finished listener sites.
     */
    private static MethodType requestFinishedListenerSiteType() {
        Class<?>[] parameters = {HttpEngine.class, RequestFinishedInfo.Listener.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle addRequestFinishedListenerHandle() {
        Linkage cell = Linkage.cells.get(23);
        if (cell == null) {
            try {
                cell = Linkage.keep(23,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$addRequestFinishedListener",
                                requestFinishedListenerType(), HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(23, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(23, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType requestFinishedListenerType() {
        Class<?>[] parameters = {RequestFinishedInfo.Listener.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cells 24 and 25; the target handle comes from the remove method, with the same
     * requestFinishedListenerType as the add handle.
     */
    private static void linkRemoveRequestFinishedListener(HttpEngine engine,
            RequestFinishedInfo.Listener listener) {
        Linkage cell = Linkage.cells.get(24);
        if (cell == null) {
            try {
                cell = Linkage.keep(24,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "removeRequestFinishedListener", requestFinishedListenerSiteType(),
                                removeRequestFinishedListenerHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(24, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(engine, listener);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle removeRequestFinishedListenerHandle() {
        Linkage cell = Linkage.cells.get(25);
        if (cell == null) {
            try {
                cell = Linkage.keep(25,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$removeRequestFinishedListener",
                                requestFinishedListenerType(), HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(25, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(25, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Cells 26 and 27; returns -1 through the target.
     */
    private static int linkGetHttpRttMs(HttpEngine engine) {
        Linkage cell = Linkage.cells.get(26);
        if (cell == null) {
            try {
                cell = Linkage.keep(26,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getHttpRttMs",
                                engineIntType(), getHttpRttMsHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(26, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(engine);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle getHttpRttMsHandle() {
        Linkage cell = Linkage.cells.get(27);
        if (cell == null) {
            try {
                cell = Linkage.keep(27,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$getHttpRttMs", noArgIntType(),
                                HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(27, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(27, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Cells 28 and 29, in the same shape as the HTTP RTT link.
     */
    private static int linkGetTransportRttMs(HttpEngine engine) {
        Linkage cell = Linkage.cells.get(28);
        if (cell == null) {
            try {
                cell = Linkage.keep(28,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getTransportRttMs",
                                engineIntType(), getTransportRttMsHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(28, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(engine);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle getTransportRttMsHandle() {
        Linkage cell = Linkage.cells.get(29);
        if (cell == null) {
            try {
                cell = Linkage.keep(29,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$getTransportRttMs", noArgIntType(),
                                HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(29, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(29, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Cells 30 and 31, in the same shape as the other int getters.
     */
    private static int linkGetDownstreamThroughputKbps(HttpEngine engine) {
        Linkage cell = Linkage.cells.get(30);
        if (cell == null) {
            try {
                cell = Linkage.keep(30,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getDownstreamThroughputKbps",
                                engineIntType(), getDownstreamThroughputKbpsHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(30, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(engine);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle getDownstreamThroughputKbpsHandle() {
        Linkage cell = Linkage.cells.get(31);
        if (cell == null) {
            try {
                cell = Linkage.keep(31,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$getDownstreamThroughputKbps",
                                noArgIntType(), HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(31, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(31, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Cells 32 and 33; maxSize stays an int throughout, matching int.class in both types.
     */
    private static void linkStartNetLogToDisk(HttpEngine engine, String dirPath, boolean logAll,
            int maxSize) {
        Linkage cell = Linkage.cells.get(32);
        if (cell == null) {
            try {
                cell = Linkage.keep(32,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "startNetLogToDisk",
                                startNetLogToDiskSiteType(), startNetLogToDiskHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(32, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(engine, dirPath, logAll, maxSize);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Four parameters, receiver first; the order has to follow the arguments passed to
     * invokeExact.
     */
    private static MethodType startNetLogToDiskSiteType() {
        Class<?>[] parameters = {HttpEngine.class, String.class, boolean.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle startNetLogToDiskHandle() {
        Linkage cell = Linkage.cells.get(33);
        if (cell == null) {
            try {
                cell = Linkage.keep(33,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$startNetLogToDisk",
                                startNetLogToDiskType(), HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(33, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(33, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Private method's own parameters, without the receiver.
     */
    private static MethodType startNetLogToDiskType() {
        Class<?>[] parameters = {String.class, boolean.class, int.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cells 34 and 35; the target returns 0, not -1.
     */
    private static int linkGetEffectiveConnectionType(HttpEngine engine) {
        Linkage cell = Linkage.cells.get(34);
        if (cell == null) {
            try {
                cell = Linkage.keep(34,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getEffectiveConnectionType",
                                engineIntType(), getEffectiveConnectionTypeHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(34, null, e);
            }
        }
        try {
            return (int) ((CallSite) cell.get()).getTarget().invokeExact(engine);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle getEffectiveConnectionTypeHandle() {
        Linkage cell = Linkage.cells.get(35);
        if (cell == null) {
            try {
                cell = Linkage.keep(35,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$getEffectiveConnectionType",
                                noArgIntType(), HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(35, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(35, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Cells 36 and 37; the three booleans keep their order from the public method through to the
     * target.
     */
    private static void linkConfigureNetworkQualityEstimatorForTesting(HttpEngine engine,
            boolean useLocalHostRequests, boolean useSmallerResponses, boolean disableOfflineCheck) {
        Linkage cell = Linkage.cells.get(36);
        if (cell == null) {
            try {
                cell = Linkage.keep(36,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                "configureNetworkQualityEstimatorForTesting", configureEstimatorSiteType(),
                                configureNetworkQualityEstimatorForTestingHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(36, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(engine, useLocalHostRequests,
                    useSmallerResponses, disableOfflineCheck);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Receiver followed by the three booleans.
     */
    private static MethodType configureEstimatorSiteType() {
        Class<?>[] parameters = {HttpEngine.class, boolean.class, boolean.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle configureNetworkQualityEstimatorForTestingHandle() {
        Linkage cell = Linkage.cells.get(37);
        if (cell == null) {
            try {
                cell = Linkage.keep(37,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$configureNetworkQualityEstimatorForTesting",
                                configureEstimatorType(), HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(37, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(37, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType configureEstimatorType() {
        Class<?>[] parameters = {boolean.class, boolean.class, boolean.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cells 38 and 39; rttListenerSiteType is shared with the remove link.
     */
    private static void linkAddRttListener(HttpEngine engine, NetworkQualityRttListener listener) {
        Linkage cell = Linkage.cells.get(38);
        if (cell == null) {
            try {
                cell = Linkage.keep(38,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "addRttListener",
                                rttListenerSiteType(), addRttListenerHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(38, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(engine, listener);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by addRttListener and removeRttListener sites.
     */
    private static MethodType rttListenerSiteType() {
        Class<?>[] parameters = {HttpEngine.class, NetworkQualityRttListener.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle addRttListenerHandle() {
        Linkage cell = Linkage.cells.get(39);
        if (cell == null) {
            try {
                cell = Linkage.keep(39,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$addRttListener", rttListenerType(),
                                HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(39, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(39, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType rttListenerType() {
        Class<?>[] parameters = {NetworkQualityRttListener.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cells 40 and 41; the same type as the add link, but a different target handle.
     */
    private static void linkRemoveRttListener(HttpEngine engine, NetworkQualityRttListener listener) {
        Linkage cell = Linkage.cells.get(40);
        if (cell == null) {
            try {
                cell = Linkage.keep(40,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "removeRttListener",
                                rttListenerSiteType(), removeRttListenerHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(40, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(engine, listener);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle removeRttListenerHandle() {
        Linkage cell = Linkage.cells.get(41);
        if (cell == null) {
            try {
                cell = Linkage.keep(41,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$removeRttListener", rttListenerType(),
                                HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(41, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(41, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Cells 42 and 43, the throughput counterpart of the RTT listener links.
     */
    private static void linkAddThroughputListener(HttpEngine engine,
            NetworkQualityThroughputListener listener) {
        Linkage cell = Linkage.cells.get(42);
        if (cell == null) {
            try {
                cell = Linkage.keep(42,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "addThroughputListener",
                                throughputListenerSiteType(), addThroughputListenerHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(42, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(engine, listener);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Shared by the add and remove throughput listener sites.
     */
    private static MethodType throughputListenerSiteType() {
        Class<?>[] parameters = {HttpEngine.class, NetworkQualityThroughputListener.class};
        return MethodType.methodType(void.class, parameters);
    }

    private static MethodHandle addThroughputListenerHandle() {
        Linkage cell = Linkage.cells.get(43);
        if (cell == null) {
            try {
                cell = Linkage.keep(43,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$addThroughputListener",
                                throughputListenerType(), HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(43, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(43, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    private static MethodType throughputListenerType() {
        Class<?>[] parameters = {NetworkQualityThroughputListener.class};
        return MethodType.methodType(void.class, parameters);
    }

    /**
     * Cells 44 and 45; the last HttpEngine pair before the initializing cells.
     */
    private static void linkRemoveThroughputListener(HttpEngine engine,
            NetworkQualityThroughputListener listener) {
        Linkage cell = Linkage.cells.get(44);
        if (cell == null) {
            try {
                cell = Linkage.keep(44,
                        Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "removeThroughputListener",
                                throughputListenerSiteType(), removeThroughputListenerHandle(), 0), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(44, null, e);
            }
        }
        try {
            ((CallSite) cell.get()).getTarget().invokeExact(engine, listener);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    private static MethodHandle removeThroughputListenerHandle() {
        Linkage cell = Linkage.cells.get(45);
        if (cell == null) {
            try {
                cell = Linkage.keep(45,
                        MethodHandles.lookup().findSpecial(HttpEngine.class,
                                "$$robo$$android_net_http_HttpEngine$removeThroughputListener",
                                throughputListenerType(), HttpEngine.class), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(45, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(45, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Cell 46; the site comes from bootstrapInit with only three arguments (lookup, name
     * "initializing", type) and no target handle, matching bootstrapInitType.
     */
    private static Object linkInitializing(HttpEngine engine) {
        Linkage cell = Linkage.cells.get(46);
        if (cell == null) {
            try {
                // Linkage.site still checks that the returned site's target type equals
                // initializingType, the third argument here.
                cell = Linkage.keep(46,
                        Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing",
                                initializingType()), null);
            } catch (LinkageError e) {
                cell = Linkage.keep(46, null, e);
            }
        }
        try {
            // Returns whatever the initializing site yields; $$robo$init stores it into
            // __robo_data__.
            return (Object) ((CallSite) cell.get()).getTarget().invokeExact(engine);
        } catch (Throwable t) {
            throw Linkage.pass(t);
        }
    }

    /**
     * Cell 47 holds InvokeDynamicSupport.bootstrapInit, the highest HttpEngine cell; Builder's
     * cells start at 48.
     */
    private static MethodHandle bootstrapInitHandle() {
        Linkage cell = Linkage.cells.get(47);
        if (cell == null) {
            try {
                cell = Linkage.keep(47,
                        MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                                bootstrapInitType()), null);
            } catch (ReflectiveOperationException e) {
                cell = Linkage.keep(47, null, Linkage.failure(e));
            } catch (LinkageError e) {
                cell = Linkage.keep(47, null, e);
            }
        }
        return (MethodHandle) cell.get();
    }

    /**
     * Three parameters, matching the three arguments passed in linkInitializing.
     */
    private static MethodType bootstrapInitType() {
        Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
        return MethodType.methodType(CallSite.class, parameters);
    }

    /**
     * (HttpEngine)Object: takes the instance and returns the data object.
     */
    private static MethodType initializingType() {
        Class<?>[] parameters = {HttpEngine.class};
        return MethodType.methodType(Object.class, parameters);
    }

    /**
     * Configures and creates engines by forwarding each option to mBuilderDelegate and returning
     * itself for chaining. It uses its own cells 48 to 95, including separate copies of the
     * bootstrap handles.
     */
    @SuppressLint("StaticFinalBuilder")
    public static class Builder implements ShadowedObject {
        /**
         * Same role as the engine's field: filled once by this class's $$robo$init and read by
         * $$robo$getData.
         */
        public transient Object __robo_data__;
        /**
         * Every private setter and build() forward to this delegate; the IHttpEngineBuilder
         * constructor target assigns it, wrapped unless it already translates experimental
         * options.
         */
        protected IHttpEngineBuilder mBuilderDelegate;
        /**
         * Cache modes 0 to 3, passed as cacheMode to setEnableHttpCache and forwarded unchanged to
         * the delegate.
         */
        public static int HTTP_CACHE_DISABLED = 0;
        public static int HTTP_CACHE_IN_MEMORY = 1;
        public static int HTTP_CACHE_DISK_NO_HTTP = 2;
        public static int HTTP_CACHE_DISK = 3;

        /**
         * Target for the Context constructor site in cell 50. By the time it runs, the public
         * constructor's this(...) call has already assigned mBuilderDelegate.
         */
        private void $$robo$$android_net_http_HttpEngine_Builder$__constructor__(
                @NonNull Context context) {
        }

        // Wraps the delegate unless it already translates experimental options.
        @VisibleForTesting
        private void $$robo$$android_net_http_HttpEngine_Builder$__constructor__(
                @NonNull IHttpEngineBuilder builderDelegate) {
            // Skipping the wrap for an existing translator keeps wrappers from nesting: passing an
            // already-wrapped delegate stores it as is, while a plain delegate gets exactly one
            // wrapper.
            if (builderDelegate instanceof ExperimentalOptionsTranslatingHttpEngineBuilder) {
                mBuilderDelegate = builderDelegate;
            } else {
                mBuilderDelegate = new ExperimentalOptionsTranslatingHttpEngineBuilder(
                        builderDelegate);
            }
        }

        /**
         * Reads straight from the delegate; the builder keeps no user-agent state of its own.
         */
        @NonNull
        @SuppressLint("GetterOnBuilder")
        private final String $$robo$$android_net_http_HttpEngine_Builder$getDefaultUserAgent() {
            return mBuilderDelegate.getDefaultUserAgent();
        }

        /**
         * Each setter returns this after forwarding, so public calls chain back to the same
         * Builder the site was invoked on.
         */
        @NonNull
        @SuppressLint("MissingGetterMatchingBuilder")
        private final Builder $$robo$$android_net_http_HttpEngine_Builder$setUserAgent(
                @NonNull String userAgent) {
            mBuilderDelegate.setUserAgent(userAgent);
            return this;
        }

        @NonNull
        @SuppressLint("MissingGetterMatchingBuilder")
        private final Builder $$robo$$android_net_http_HttpEngine_Builder$setStoragePath(
                @NonNull String value) {
            mBuilderDelegate.setStoragePath(value);
            return this;
        }

        @NonNull
        @SuppressLint("MissingGetterMatchingBuilder")
        private final Builder $$robo$$android_net_http_HttpEngine_Builder$setEnableQuic(
                boolean value) {
            mBuilderDelegate.enableQuic(value);
            return this;
        }

        @NonNull
        @SuppressLint("MissingGetterMatchingBuilder")
        private final Builder $$robo$$android_net_http_HttpEngine_Builder$setEnableHttp2(
                boolean value) {
            mBuilderDelegate.enableHttp2(value);
            return this;
        }

        @NonNull
        @SuppressLint("MissingGetterMatchingBuilder")
        private final Builder $$robo$$android_net_http_HttpEngine_Builder$setEnableBrotli(
                boolean value) {
            mBuilderDelegate.enableBrotli(value);
            return this;
        }

        /**
         * Both values go to the delegate unchecked; cacheMode is meant to be one of the HTTP_CACHE
         * constants.
         */
        @NonNull
        @SuppressLint("MissingGetterMatchingBuilder")
        private final Builder $$robo$$android_net_http_HttpEngine_Builder$setEnableHttpCache(
                int cacheMode, long maxSize) {
            mBuilderDelegate.enableHttpCache(cacheMode, maxSize);
            return this;
        }

        @NonNull
        @SuppressLint("MissingGetterMatchingBuilder")
        private final Builder $$robo$$android_net_http_HttpEngine_Builder$addQuicHint(
                @NonNull String host, int port, int alternatePort) {
            mBuilderDelegate.addQuicHint(host, port, alternatePort);
            return this;
        }

        /**
         * The pin set and expiry are handed over as given; the builder neither copies nor checks
         * them.
         */
        @NonNull
        @SuppressLint("MissingGetterMatchingBuilder")
        private final Builder $$robo$$android_net_http_HttpEngine_Builder$addPublicKeyPins(
                @NonNull String hostName, @NonNull Set<byte[]> pinsSha256,
                boolean includeSubdomains, @NonNull Instant expirationInstant) {
            mBuilderDelegate.addPublicKeyPins(hostName, pinsSha256, includeSubdomains,
                    expirationInstant);
            return this;
        }

        @NonNull
        @SuppressLint("MissingGetterMatchingBuilder")
        private final Builder $$robo$$android_net_http_HttpEngine_Builder$setEnablePublicKeyPinningBypassForLocalTrustAnchors(
                boolean value) {
            mBuilderDelegate.enablePublicKeyPinningBypassForLocalTrustAnchors(value);
            return this;
        }

        @NonNull
        @SuppressLint("MissingGetterMatchingBuilder")
        @QuicOptions.Experimental
        private final Builder $$robo$$android_net_http_HttpEngine_Builder$setQuicOptions(
                @NonNull QuicOptions quicOptions) {
            mBuilderDelegate.setQuicOptions(quicOptions);
            return this;
        }

        /**
         * Builds the options, then calls the public setQuicOptions(QuicOptions), so the value goes
         * through cell 73's call site again rather than straight to the private method.
         */
        @NonNull
        @QuicOptions.Experimental
        private final Builder $$robo$$android_net_http_HttpEngine_Builder$setQuicOptions(
                @NonNull QuicOptions.Builder quicOptionsBuilder) {
            return setQuicOptions(quicOptionsBuilder.build());
        }

        @NonNull
        @SuppressLint("MissingGetterMatchingBuilder")
        @DnsOptions.Experimental
        private final Builder $$robo$$android_net_http_HttpEngine_Builder$setDnsOptions(
                @NonNull DnsOptions dnsOptions) {
            mBuilderDelegate.setDnsOptions(dnsOptions);
            return this;
        }

        /**
         * Same pattern for DNS: build() and then the public overload, which dispatches through
         * cell 77.
         */
        @NonNull
        @DnsOptions.Experimental
        private final Builder $$robo$$android_net_http_HttpEngine_Builder$setDnsOptions(
                @NonNull DnsOptions.Builder dnsOptions) {
            return setDnsOptions(dnsOptions.build());
        }

        @NonNull
        @SuppressLint("MissingGetterMatchingBuilder")
        @ConnectionMigrationOptions.Experimental
        private final Builder $$robo$$android_net_http_HttpEngine_Builder$setConnectionMigrationOptions(
                @NonNull ConnectionMigrationOptions connectionMigrationOptions) {
            mBuilderDelegate.setConnectionMigrationOptions(connectionMigrationOptions);
            return this;
        }

        /**
         * Builds the migration options and re-enters through the public overload and cell 81.
         */
        @NonNull
        @ConnectionMigrationOptions.Experimental
        private final Builder $$robo$$android_net_http_HttpEngine_Builder$setConnectionMigrationOptions(
                @NonNull ConnectionMigrationOptions.Builder connectionMigrationOptionsBuilder) {
            return setConnectionMigrationOptions(connectionMigrationOptionsBuilder.build());
        }

        /**
         * The priority is forwarded as is; any range rule belongs to the delegate.
         */
        private final Builder $$robo$$android_net_http_HttpEngine_Builder$setThreadPriority(
                int priority) {
            mBuilderDelegate.setThreadPriority(priority);
            return this;
        }

        private final Builder $$robo$$android_net_http_HttpEngine_Builder$enableNetworkQualityEstimator(
                boolean value) {
            mBuilderDelegate.enableNetworkQualityEstimator(value);
            return this;
        }

        /**
         * The engine comes entirely from the delegate; this builder adds nothing to it.
         */
        @NonNull
        private final HttpEngine $$robo$$android_net_http_HttpEngine_Builder$build() {
            return mBuilderDelegate.build();
        }

        // Loads the native builder implementation through the context's class loader.
        private static final IHttpEngineBuilder $$robo$$android_net_http_HttpEngine_Builder$createBuilderDelegate(
                Context context) {
            // Loads the implementation class by name through the context's class loader, so a null
            // context throws NullPointerException before the try's catch can apply.
            try {
                Class<?> httpEngineBuilderImplClass =
                        context.getClassLoader().loadClass(
                                "android.net.connectivity.org.chromium.net.impl."
                                        + "NativeCronetEngineBuilderImpl");
                // getConstructor finds only a public constructor taking Context; a class that does
                // not implement IHttpEngineBuilder fails this cast with an uncaught
                // ClassCastException.
                return (IHttpEngineBuilder) httpEngineBuilderImplClass
                        .getConstructor(Context.class)
                        .newInstance(context);
            } catch (ClassNotFoundException | NoSuchMethodException | InstantiationException
                    | IllegalAccessException | InvocationTargetException e) {
                // All five reflective failures become IllegalArgumentException with the original
                // as cause; an exception from the implementation's own constructor arrives first
                // wrapped in InvocationTargetException.
                throw new IllegalArgumentException(e);
            }
        }

        private void __constructor__(Context context) {
            $$robo$$android_net_http_HttpEngine_Builder$__constructor__(context);
        }

        /**
         * Order: the delegate is created via cell 91, then this(...) runs the delegate
         * constructor, which initialises data and assigns mBuilderDelegate; after that the context
         * target runs.
         */
        public Builder(Context context) {
            // Must be the first statement, so the delegate is created before this object's own
            // $$robo$init runs.
            this(createBuilderDelegate(context));
            // A no-op here: the delegated constructor already set __robo_data__.
            $$robo$init();
            // Runs the Context target through cells 48 and 50, after mBuilderDelegate is already
            // assigned.
            linkContextConstructor(this, context);
        }

        private void __constructor__(IHttpEngineBuilder builder) {
            $$robo$$android_net_http_HttpEngine_Builder$__constructor__(builder);
        }

        /**
         * $$robo$init runs before linking, so __robo_data__ exists before the delegate target
         * assigns the field.
         */
        public Builder(IHttpEngineBuilder builder) {
            $$robo$init();
            linkDelegateConstructor(this, builder);
        }

        /**
         * The public setters and getters below each pass this to a static link method; each
         * returns what the target returns, which for setters is this builder.
         */
        public String getDefaultUserAgent() {
            return linkGetDefaultUserAgent(this);
        }

        public Builder setUserAgent(String userAgent) {
            return linkSetUserAgent(this, userAgent);
        }

        public Builder setStoragePath(String value) {
            return linkSetStoragePath(this, value);
        }

        public Builder setEnableQuic(boolean value) {
            return linkSetEnableQuic(this, value);
        }

        public Builder setEnableHttp2(boolean value) {
            return linkSetEnableHttp2(this, value);
        }

        public Builder setEnableBrotli(boolean value) {
            return linkSetEnableBrotli(this, value);
        }

        public Builder setEnableHttpCache(int cacheMode, long maxSize) {
            return linkSetEnableHttpCache(this, cacheMode, maxSize);
        }

        public Builder addQuicHint(String host, int port, int alternatePort) {
            return linkAddQuicHint(this, host, port, alternatePort);
        }

        public Builder addPublicKeyPins(String hostName, Set<byte[]> pinsSha256,
                                        boolean includeSubdomains, Instant expirationInstant) {
            return linkAddPublicKeyPins(this, hostName, pinsSha256, includeSubdomains,
                    expirationInstant);
        }

        public Builder setEnablePublicKeyPinningBypassForLocalTrustAnchors(boolean value) {
            return linkSetEnablePublicKeyPinningBypass(this, value);
        }

        public Builder setQuicOptions(QuicOptions quicOptions) {
            return linkSetQuicOptions(this, quicOptions);
        }

        /**
         * Shares the name with the QuicOptions overload but uses cell 75, because its site type
         * differs.
         */
        public Builder setQuicOptions(QuicOptions.Builder quicOptionsBuilder) {
            return linkSetQuicOptionsBuilder(this, quicOptionsBuilder);
        }

        public Builder setDnsOptions(DnsOptions dnsOptions) {
            return linkSetDnsOptions(this, dnsOptions);
        }

        public Builder setDnsOptions(DnsOptions.Builder dnsOptions) {
            return linkSetDnsOptionsBuilder(this, dnsOptions);
        }

        public Builder setConnectionMigrationOptions(
                ConnectionMigrationOptions connectionMigrationOptions) {
            return linkSetConnectionMigrationOptions(this, connectionMigrationOptions);
        }

        public Builder setConnectionMigrationOptions(
                ConnectionMigrationOptions.Builder connectionMigrationOptionsBuilder) {
            return linkSetConnectionMigrationOptionsBuilder(this, connectionMigrationOptionsBuilder);
        }

        public Builder setThreadPriority(int priority) {
            return linkSetThreadPriority(this, priority);
        }

        public Builder enableNetworkQualityEstimator(boolean value) {
            return linkEnableNetworkQualityEstimator(this, value);
        }

        public HttpEngine build() {
            return linkBuild(this);
        }

        /**
         * Static path through the bootstrapStatic site in cell 91, which ends at the reflective
         * loader.
         */
        private static IHttpEngineBuilder createBuilderDelegate(Context context) {
            return linkCreateBuilderDelegate(context);
        }

        /**
         * Runs $$robo$init only and links no constructor target.
         */
        public Builder() {
            $$robo$init();
        }

        /**
         * Same once-only rule as the engine's version; the second call during Builder(Context)
         * returns at once.
         */
        protected void $$robo$init() {
            if (__robo_data__ == null) {
                __robo_data__ = linkInitializing(this);
            }
        }

        public Object $$robo$getData() {
            return __robo_data__;
        }

        /**
         * Cells 48 and 50; the bootstrap handle comes from this class's own cell 49, not from
         * HttpEngine's cell 1.
         */
        private static void linkContextConstructor(Builder builder, Context context) {
            Linkage cell = Linkage.cells.get(48);
            if (cell == null) {
                try {
                    cell = Linkage.keep(48,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                                    contextConstructorSiteType(), contextConstructorHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(48, null, e);
                }
            }
            try {
                ((CallSite) cell.get()).getTarget().invokeExact(builder, context);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        /**
         * Same InvokeDynamicSupport.bootstrap method as the engine uses, but cached in cell 49, so
         * each class resolves and stores it independently.
         */
        private static MethodHandle bootstrapHandle() {
            Linkage cell = Linkage.cells.get(49);
            if (cell == null) {
                try {
                    cell = Linkage.keep(49,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrap",
                                    bootstrapType()), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(49, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(49, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        /**
         * A copy of HttpEngine's five-parameter bootstrap type, kept inside Builder.
         */
        private static MethodType bootstrapType() {
            Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class,
                    MethodHandle.class, int.class};
            return MethodType.methodType(CallSite.class, parameters);
        }

        /**
         * (Builder,Context)void: the receiver plus the Context argument.
         */
        private static MethodType contextConstructorSiteType() {
            Class<?>[] parameters = {Builder.class, Context.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Both private constructor targets share one name; findSpecial picks the Context overload
         * by contextConstructorType, while cell 52 picks the IHttpEngineBuilder one.
         */
        private static MethodHandle contextConstructorHandle() {
            Linkage cell = Linkage.cells.get(50);
            if (cell == null) {
                try {
                    cell = Linkage.keep(50,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$__constructor__",
                                    contextConstructorType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(50, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(50, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        private static MethodType contextConstructorType() {
            Class<?>[] parameters = {Context.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cells 51 and 52; this is the site that actually assigns mBuilderDelegate.
         */
        private static void linkDelegateConstructor(Builder builder, IHttpEngineBuilder delegate) {
            Linkage cell = Linkage.cells.get(51);
            if (cell == null) {
                try {
                    cell = Linkage.keep(51,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "__constructor__",
                                    delegateConstructorSiteType(), delegateConstructorHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(51, null, e);
                }
            }
            try {
                ((CallSite) cell.get()).getTarget().invokeExact(builder, delegate);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        private static MethodType delegateConstructorSiteType() {
            Class<?>[] parameters = {Builder.class, IHttpEngineBuilder.class};
            return MethodType.methodType(void.class, parameters);
        }

        private static MethodHandle delegateConstructorHandle() {
            Linkage cell = Linkage.cells.get(52);
            if (cell == null) {
                try {
                    cell = Linkage.keep(52,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$__constructor__",
                                    delegateConstructorType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(52, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(52, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        private static MethodType delegateConstructorType() {
            Class<?>[] parameters = {IHttpEngineBuilder.class};
            return MethodType.methodType(void.class, parameters);
        }

        /**
         * Cells 53 and 54; the site type is (Builder)String.
         */
        private static String linkGetDefaultUserAgent(Builder builder) {
            Linkage cell = Linkage.cells.get(53);
            if (cell == null) {
                try {
                    cell = Linkage.keep(53,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "getDefaultUserAgent",
                                    defaultUserAgentSiteType(), getDefaultUserAgentHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(53, null, e);
                }
            }
            try {
                return (String) ((CallSite) cell.get()).getTarget().invokeExact(builder);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        private static MethodType defaultUserAgentSiteType() {
            Class<?>[] parameters = {Builder.class};
            return MethodType.methodType(String.class, parameters);
        }

        private static MethodHandle getDefaultUserAgentHandle() {
            Linkage cell = Linkage.cells.get(54);
            if (cell == null) {
                try {
                    cell = Linkage.keep(54,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$getDefaultUserAgent",
                                    defaultUserAgentType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(54, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(54, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        private static MethodType defaultUserAgentType() {
            Class<?>[] parameters = {};
            return MethodType.methodType(String.class, parameters);
        }

        /**
         * Cells 55 and 56; stringSetterSiteType is also used by setStoragePath in cell 57.
         */
        private static Builder linkSetUserAgent(Builder builder, String userAgent) {
            Linkage cell = Linkage.cells.get(55);
            if (cell == null) {
                try {
                    cell = Linkage.keep(55,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "setUserAgent",
                                    stringSetterSiteType(), setUserAgentHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(55, null, e);
                }
            }
            try {
                return (Builder) ((CallSite) cell.get()).getTarget().invokeExact(builder, userAgent);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        /**
         * Receiver plus one String, returning Builder; shared by the two String setters.
         */
        private static MethodType stringSetterSiteType() {
            Class<?>[] parameters = {Builder.class, String.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        private static MethodHandle setUserAgentHandle() {
            Linkage cell = Linkage.cells.get(56);
            if (cell == null) {
                try {
                    cell = Linkage.keep(56,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$setUserAgent",
                                    stringSetterType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(56, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(56, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        private static MethodType stringSetterType() {
            Class<?>[] parameters = {String.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        /**
         * Cells 57 and 58; the same types as the user-agent link, with a different target handle.
         */
        private static Builder linkSetStoragePath(Builder builder, String value) {
            Linkage cell = Linkage.cells.get(57);
            if (cell == null) {
                try {
                    cell = Linkage.keep(57,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "setStoragePath",
                                    stringSetterSiteType(), setStoragePathHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(57, null, e);
                }
            }
            try {
                return (Builder) ((CallSite) cell.get()).getTarget().invokeExact(builder, value);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        private static MethodHandle setStoragePathHandle() {
            Linkage cell = Linkage.cells.get(58);
            if (cell == null) {
                try {
                    cell = Linkage.keep(58,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$setStoragePath",
                                    stringSetterType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(58, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(58, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        /**
         * Cells 59 and 60; booleanSetterSiteType is shared by five setters: QUIC, HTTP/2, Brotli,
         * pinning bypass and the network quality estimator.
         */
        private static Builder linkSetEnableQuic(Builder builder, boolean value) {
            Linkage cell = Linkage.cells.get(59);
            if (cell == null) {
                try {
                    cell = Linkage.keep(59,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "setEnableQuic",
                                    booleanSetterSiteType(), setEnableQuicHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(59, null, e);
                }
            }
            try {
                return (Builder) ((CallSite) cell.get()).getTarget().invokeExact(builder, value);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        /**
         * Receiver plus one primitive boolean; the primitive must stay unboxed for invokeExact to
         * match.
         */
        private static MethodType booleanSetterSiteType() {
            Class<?>[] parameters = {Builder.class, boolean.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        private static MethodHandle setEnableQuicHandle() {
            Linkage cell = Linkage.cells.get(60);
            if (cell == null) {
                try {
                    cell = Linkage.keep(60,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$setEnableQuic",
                                    booleanSetterType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(60, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(60, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        private static MethodType booleanSetterType() {
            Class<?>[] parameters = {boolean.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        /**
         * Cells 61 and 62, in the same shape as the QUIC link.
         */
        private static Builder linkSetEnableHttp2(Builder builder, boolean value) {
            Linkage cell = Linkage.cells.get(61);
            if (cell == null) {
                try {
                    cell = Linkage.keep(61,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "setEnableHttp2",
                                    booleanSetterSiteType(), setEnableHttp2Handle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(61, null, e);
                }
            }
            try {
                return (Builder) ((CallSite) cell.get()).getTarget().invokeExact(builder, value);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        private static MethodHandle setEnableHttp2Handle() {
            Linkage cell = Linkage.cells.get(62);
            if (cell == null) {
                try {
                    cell = Linkage.keep(62,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$setEnableHttp2",
                                    booleanSetterType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(62, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(62, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        /**
         * Cells 63 and 64, in the same shape as the QUIC link.
         */
        private static Builder linkSetEnableBrotli(Builder builder, boolean value) {
            Linkage cell = Linkage.cells.get(63);
            if (cell == null) {
                try {
                    cell = Linkage.keep(63,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "setEnableBrotli",
                                    booleanSetterSiteType(), setEnableBrotliHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(63, null, e);
                }
            }
            try {
                return (Builder) ((CallSite) cell.get()).getTarget().invokeExact(builder, value);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        private static MethodHandle setEnableBrotliHandle() {
            Linkage cell = Linkage.cells.get(64);
            if (cell == null) {
                try {
                    cell = Linkage.keep(64,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$setEnableBrotli",
                                    booleanSetterType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(64, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(64, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        /**
         * Cells 65 and 66; maxSize is a long all the way through, matching long.class in both
         * types.
         */
        private static Builder linkSetEnableHttpCache(Builder builder, int cacheMode, long maxSize) {
            Linkage cell = Linkage.cells.get(65);
            if (cell == null) {
                try {
                    cell = Linkage.keep(65,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "setEnableHttpCache",
                                    httpCacheSiteType(), setEnableHttpCacheHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(65, null, e);
                }
            }
            try {
                return (Builder) ((CallSite) cell.get()).getTarget().invokeExact(builder, cacheMode, maxSize);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        /**
         * int cache mode followed by long size, in the order passed to invokeExact.
         */
        private static MethodType httpCacheSiteType() {
            Class<?>[] parameters = {Builder.class, int.class, long.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        private static MethodHandle setEnableHttpCacheHandle() {
            Linkage cell = Linkage.cells.get(66);
            if (cell == null) {
                try {
                    cell = Linkage.keep(66,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$setEnableHttpCache",
                                    httpCacheType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(66, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(66, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        private static MethodType httpCacheType() {
            Class<?>[] parameters = {int.class, long.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        /**
         * Cells 67 and 68; host, port and alternatePort pass through unchanged.
         */
        private static Builder linkAddQuicHint(Builder builder, String host, int port, int alternatePort) {
            Linkage cell = Linkage.cells.get(67);
            if (cell == null) {
                try {
                    cell = Linkage.keep(67,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "addQuicHint",
                                    quicHintSiteType(), addQuicHintHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(67, null, e);
                }
            }
            try {
                return (Builder) ((CallSite) cell.get()).getTarget()
                        .invokeExact(builder, host, port, alternatePort);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        private static MethodType quicHintSiteType() {
            Class<?>[] parameters = {Builder.class, String.class, int.class, int.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        private static MethodHandle addQuicHintHandle() {
            Linkage cell = Linkage.cells.get(68);
            if (cell == null) {
                try {
                    cell = Linkage.keep(68,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$addQuicHint",
                                    quicHintType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(68, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(68, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        private static MethodType quicHintType() {
            Class<?>[] parameters = {String.class, int.class, int.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        /**
         * Cells 69 and 70. The raw Set parameter gives the exact static type Set that matches
         * Set.class in publicKeyPinsSiteType; the element type does not appear in the method type.
         */
        private static Builder linkAddPublicKeyPins(Builder builder, String hostName, Set pinsSha256,
                boolean includeSubdomains, Instant expirationInstant) {
            Linkage cell = Linkage.cells.get(69);
            if (cell == null) {
                try {
                    cell = Linkage.keep(69,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "addPublicKeyPins",
                                    publicKeyPinsSiteType(), addPublicKeyPinsHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(69, null, e);
                }
            }
            try {
                return (Builder) ((CallSite) cell.get()).getTarget()
                        .invokeExact(builder, hostName, pinsSha256, includeSubdomains, expirationInstant);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        /**
         * Five parameters, receiver first, in the same order as the invokeExact arguments.
         */
        private static MethodType publicKeyPinsSiteType() {
            Class<?>[] parameters = {Builder.class, String.class, Set.class, boolean.class, Instant.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        private static MethodHandle addPublicKeyPinsHandle() {
            Linkage cell = Linkage.cells.get(70);
            if (cell == null) {
                try {
                    cell = Linkage.keep(70,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$addPublicKeyPins",
                                    publicKeyPinsType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(70, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(70, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        private static MethodType publicKeyPinsType() {
            Class<?>[] parameters = {String.class, Set.class, boolean.class, Instant.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        /**
         * Cells 71 and 72; the site name is the full public method name, even though the link
         * method's name is shorter.
         */
        private static Builder linkSetEnablePublicKeyPinningBypass(Builder builder, boolean value) {
            Linkage cell = Linkage.cells.get(71);
            if (cell == null) {
                try {
                    cell = Linkage.keep(71,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                    "setEnablePublicKeyPinningBypassForLocalTrustAnchors",
                                    booleanSetterSiteType(), setEnablePublicKeyPinningBypassHandle(), 0),
                            null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(71, null, e);
                }
            }
            try {
                return (Builder) ((CallSite) cell.get()).getTarget().invokeExact(builder, value);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        /**
         * The target name is split across two constant strings joined at compile time, giving the
         * full $$robo$$ method name.
         */
        private static MethodHandle setEnablePublicKeyPinningBypassHandle() {
            Linkage cell = Linkage.cells.get(72);
            if (cell == null) {
                try {
                    cell = Linkage.keep(72,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$"
                                            + "setEnablePublicKeyPinningBypassForLocalTrustAnchors",
                                    booleanSetterType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(72, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(72, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        /**
         * Cells 73 and 74; this site is also re-entered by the QuicOptions.Builder overload.
         */
        private static Builder linkSetQuicOptions(Builder builder, QuicOptions quicOptions) {
            Linkage cell = Linkage.cells.get(73);
            if (cell == null) {
                try {
                    cell = Linkage.keep(73,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "setQuicOptions",
                                    quicOptionsSiteType(), setQuicOptionsHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(73, null, e);
                }
            }
            try {
                return (Builder) ((CallSite) cell.get()).getTarget().invokeExact(builder, quicOptions);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        private static MethodType quicOptionsSiteType() {
            Class<?>[] parameters = {Builder.class, QuicOptions.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        private static MethodHandle setQuicOptionsHandle() {
            Linkage cell = Linkage.cells.get(74);
            if (cell == null) {
                try {
                    cell = Linkage.keep(74,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$setQuicOptions",
                                    quicOptionsType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(74, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(74, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        private static MethodType quicOptionsType() {
            Class<?>[] parameters = {QuicOptions.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        /**
         * Cells 75 and 76; the same name as cell 73 but a different site type, so it resolves the
         * private overload taking a QuicOptions.Builder.
         */
        private static Builder linkSetQuicOptionsBuilder(Builder builder,
                QuicOptions.Builder quicOptionsBuilder) {
            Linkage cell = Linkage.cells.get(75);
            if (cell == null) {
                try {
                    cell = Linkage.keep(75,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "setQuicOptions",
                                    quicOptionsBuilderSiteType(), setQuicOptionsBuilderHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(75, null, e);
                }
            }
            try {
                return (Builder) ((CallSite) cell.get()).getTarget().invokeExact(builder, quicOptionsBuilder);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        private static MethodType quicOptionsBuilderSiteType() {
            Class<?>[] parameters = {Builder.class, QuicOptions.Builder.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        /**
         * findSpecial selects the overload by quicOptionsBuilderType, since both private methods
         * share one name.
         */
        private static MethodHandle setQuicOptionsBuilderHandle() {
            Linkage cell = Linkage.cells.get(76);
            if (cell == null) {
                try {
                    cell = Linkage.keep(76,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$setQuicOptions",
                                    quicOptionsBuilderType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(76, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(76, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        private static MethodType quicOptionsBuilderType() {
            Class<?>[] parameters = {QuicOptions.Builder.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        /**
         * Cells 77 and 78; the DnsOptions.Builder overload ends up here again after building.
         */
        private static Builder linkSetDnsOptions(Builder builder, DnsOptions dnsOptions) {
            Linkage cell = Linkage.cells.get(77);
            if (cell == null) {
                try {
                    cell = Linkage.keep(77,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "setDnsOptions",
                                    dnsOptionsSiteType(), setDnsOptionsHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(77, null, e);
                }
            }
            try {
                return (Builder) ((CallSite) cell.get()).getTarget().invokeExact(builder, dnsOptions);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        private static MethodType dnsOptionsSiteType() {
            Class<?>[] parameters = {Builder.class, DnsOptions.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        private static MethodHandle setDnsOptionsHandle() {
            Linkage cell = Linkage.cells.get(78);
            if (cell == null) {
                try {
                    cell = Linkage.keep(78,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$setDnsOptions",
                                    dnsOptionsType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(78, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(78, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        private static MethodType dnsOptionsType() {
            Class<?>[] parameters = {DnsOptions.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        /**
         * Cells 79 and 80; the DnsOptions.Builder overload is told apart from cell 77's target
         * only by its parameter type.
         */
        private static Builder linkSetDnsOptionsBuilder(Builder builder, DnsOptions.Builder dnsOptions) {
            Linkage cell = Linkage.cells.get(79);
            if (cell == null) {
                try {
                    cell = Linkage.keep(79,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "setDnsOptions",
                                    dnsOptionsBuilderSiteType(), setDnsOptionsBuilderHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(79, null, e);
                }
            }
            try {
                return (Builder) ((CallSite) cell.get()).getTarget().invokeExact(builder, dnsOptions);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        private static MethodType dnsOptionsBuilderSiteType() {
            Class<?>[] parameters = {Builder.class, DnsOptions.Builder.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        private static MethodHandle setDnsOptionsBuilderHandle() {
            Linkage cell = Linkage.cells.get(80);
            if (cell == null) {
                try {
                    cell = Linkage.keep(80,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$setDnsOptions",
                                    dnsOptionsBuilderType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(80, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(80, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        private static MethodType dnsOptionsBuilderType() {
            Class<?>[] parameters = {DnsOptions.Builder.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        /**
         * Cells 81 and 82; the target is the private overload taking finished migration options.
         */
        private static Builder linkSetConnectionMigrationOptions(Builder builder,
                ConnectionMigrationOptions connectionMigrationOptions) {
            Linkage cell = Linkage.cells.get(81);
            if (cell == null) {
                try {
                    cell = Linkage.keep(81,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                    "setConnectionMigrationOptions", migrationOptionsSiteType(),
                                    setConnectionMigrationOptionsHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(81, null, e);
                }
            }
            try {
                return (Builder) ((CallSite) cell.get()).getTarget()
                        .invokeExact(builder, connectionMigrationOptions);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        private static MethodType migrationOptionsSiteType() {
            Class<?>[] parameters = {Builder.class, ConnectionMigrationOptions.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        private static MethodHandle setConnectionMigrationOptionsHandle() {
            Linkage cell = Linkage.cells.get(82);
            if (cell == null) {
                try {
                    cell = Linkage.keep(82,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$setConnectionMigrationOptions",
                                    migrationOptionsType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(82, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(82, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        private static MethodType migrationOptionsType() {
            Class<?>[] parameters = {ConnectionMigrationOptions.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        /**
         * Cells 83 and 84; the Builder-typed overload, which builds and re-enters through cell 81.
         */
        private static Builder linkSetConnectionMigrationOptionsBuilder(Builder builder,
                ConnectionMigrationOptions.Builder connectionMigrationOptionsBuilder) {
            Linkage cell = Linkage.cells.get(83);
            if (cell == null) {
                try {
                    cell = Linkage.keep(83,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                    "setConnectionMigrationOptions", migrationOptionsBuilderSiteType(),
                                    setConnectionMigrationOptionsBuilderHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(83, null, e);
                }
            }
            try {
                return (Builder) ((CallSite) cell.get()).getTarget()
                        .invokeExact(builder, connectionMigrationOptionsBuilder);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        private static MethodType migrationOptionsBuilderSiteType() {
            Class<?>[] parameters = {Builder.class, ConnectionMigrationOptions.Builder.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        private static MethodHandle setConnectionMigrationOptionsBuilderHandle() {
            Linkage cell = Linkage.cells.get(84);
            if (cell == null) {
                try {
                    cell = Linkage.keep(84,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$setConnectionMigrationOptions",
                                    migrationOptionsBuilderType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(84, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(84, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        private static MethodType migrationOptionsBuilderType() {
            Class<?>[] parameters = {ConnectionMigrationOptions.Builder.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        /**
         * Cells 85 and 86; the priority is passed as a primitive int.
         */
        private static Builder linkSetThreadPriority(Builder builder, int priority) {
            Linkage cell = Linkage.cells.get(85);
            if (cell == null) {
                try {
                    cell = Linkage.keep(85,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "setThreadPriority",
                                    threadPrioritySiteType(), setThreadPriorityHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(85, null, e);
                }
            }
            try {
                return (Builder) ((CallSite) cell.get()).getTarget().invokeExact(builder, priority);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        private static MethodType threadPrioritySiteType() {
            Class<?>[] parameters = {Builder.class, int.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        private static MethodHandle setThreadPriorityHandle() {
            Linkage cell = Linkage.cells.get(86);
            if (cell == null) {
                try {
                    cell = Linkage.keep(86,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$setThreadPriority",
                                    threadPriorityType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(86, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(86, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        private static MethodType threadPriorityType() {
            Class<?>[] parameters = {int.class};
            return MethodType.methodType(Builder.class, parameters);
        }

        /**
         * Cells 87 and 88; it reuses the boolean setter site type.
         */
        private static Builder linkEnableNetworkQualityEstimator(Builder builder, boolean value) {
            Linkage cell = Linkage.cells.get(87);
            if (cell == null) {
                try {
                    cell = Linkage.keep(87,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(),
                                    "enableNetworkQualityEstimator", booleanSetterSiteType(),
                                    enableNetworkQualityEstimatorHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(87, null, e);
                }
            }
            try {
                return (Builder) ((CallSite) cell.get()).getTarget().invokeExact(builder, value);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        private static MethodHandle enableNetworkQualityEstimatorHandle() {
            Linkage cell = Linkage.cells.get(88);
            if (cell == null) {
                try {
                    cell = Linkage.keep(88,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$"
                                            + "enableNetworkQualityEstimator",
                                    booleanSetterType(), Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(88, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(88, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        /**
         * Cells 89 and 90; the HttpEngine cast matches buildSiteType's return type.
         */
        private static HttpEngine linkBuild(Builder builder) {
            Linkage cell = Linkage.cells.get(89);
            if (cell == null) {
                try {
                    cell = Linkage.keep(89,
                            Linkage.site(bootstrapHandle(), MethodHandles.lookup(), "build", buildSiteType(),
                                    buildHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(89, null, e);
                }
            }
            try {
                return (HttpEngine) ((CallSite) cell.get()).getTarget().invokeExact(builder);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        /**
         * (Builder)HttpEngine: the receiver in, the engine out.
         */
        private static MethodType buildSiteType() {
            Class<?>[] parameters = {Builder.class};
            return MethodType.methodType(HttpEngine.class, parameters);
        }

        private static MethodHandle buildHandle() {
            Linkage cell = Linkage.cells.get(90);
            if (cell == null) {
                try {
                    cell = Linkage.keep(90,
                            MethodHandles.lookup().findSpecial(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$build", buildType(),
                                    Builder.class), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(90, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(90, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        private static MethodType buildType() {
            Class<?>[] parameters = {};
            return MethodType.methodType(HttpEngine.class, parameters);
        }

        /**
         * Cells 91 to 93; a static site, since createBuilderDelegate takes only a Context and has
         * no receiver.
         */
        private static IHttpEngineBuilder linkCreateBuilderDelegate(Context context) {
            Linkage cell = Linkage.cells.get(91);
            if (cell == null) {
                try {
                    cell = Linkage.keep(91,
                            Linkage.site(bootstrapStaticHandle(), MethodHandles.lookup(),
                                    "createBuilderDelegate", createBuilderDelegateType(),
                                    createBuilderDelegateHandle(), 0), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(91, null, e);
                }
            }
            try {
                return (IHttpEngineBuilder) ((CallSite) cell.get()).getTarget().invokeExact(context);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        /**
         * Cell 92 holds bootstrapStatic for Builder; only createBuilderDelegate uses it.
         */
        private static MethodHandle bootstrapStaticHandle() {
            Linkage cell = Linkage.cells.get(92);
            if (cell == null) {
                try {
                    cell = Linkage.keep(92,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapStatic",
                                    bootstrapType()), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(92, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(92, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        private static MethodType createBuilderDelegateType() {
            Class<?>[] parameters = {Context.class};
            return MethodType.methodType(IHttpEngineBuilder.class, parameters);
        }

        /**
         * findStatic on the private static loader; as with the other handles, a failure is cached
         * in cell 93.
         */
        private static MethodHandle createBuilderDelegateHandle() {
            Linkage cell = Linkage.cells.get(93);
            if (cell == null) {
                try {
                    cell = Linkage.keep(93,
                            MethodHandles.lookup().findStatic(Builder.class,
                                    "$$robo$$android_net_http_HttpEngine_Builder$createBuilderDelegate",
                                    createBuilderDelegateType()), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(93, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(93, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        /**
         * Cells 94 and 95; the same three-argument initializing site as the engine's, with Builder
         * as the receiver type.
         */
        private static Object linkInitializing(Builder builder) {
            Linkage cell = Linkage.cells.get(94);
            if (cell == null) {
                try {
                    cell = Linkage.keep(94,
                            Linkage.site(bootstrapInitHandle(), MethodHandles.lookup(), "initializing",
                                    initializingType()), null);
                } catch (LinkageError e) {
                    cell = Linkage.keep(94, null, e);
                }
            }
            try {
                return (Object) ((CallSite) cell.get()).getTarget().invokeExact(builder);
            } catch (Throwable t) {
                throw Linkage.pass(t);
            }
        }

        /**
         * Cell 95 is the last index, so the table size of 96 leaves no free cell.
         */
        private static MethodHandle bootstrapInitHandle() {
            Linkage cell = Linkage.cells.get(95);
            if (cell == null) {
                try {
                    cell = Linkage.keep(95,
                            MethodHandles.lookup().findStatic(InvokeDynamicSupport.class, "bootstrapInit",
                                    bootstrapInitType()), null);
                } catch (ReflectiveOperationException e) {
                    cell = Linkage.keep(95, null, Linkage.failure(e));
                } catch (LinkageError e) {
                    cell = Linkage.keep(95, null, e);
                }
            }
            return (MethodHandle) cell.get();
        }

        private static MethodType bootstrapInitType() {
            Class<?>[] parameters = {MethodHandles.Lookup.class, String.class, MethodType.class};
            return MethodType.methodType(CallSite.class, parameters);
        }

        /**
         * (Builder)Object; it must differ from the engine's initializing type because the
         * receivers differ.
         */
        private static MethodType initializingType() {
            Class<?>[] parameters = {Builder.class};
            return MethodType.methodType(Object.class, parameters);
        }
    }

    /**
     * Caches, per numbered cell, the call site or method handle resolved for a linkage,
     * or the error that resolving it raised.
     */
    private static final class Linkage {
        /**
         * Indices 0 to 95 are all taken; a new link needs a larger array, or get throws
         * IndexOutOfBoundsException. A null slot means not yet resolved.
         */
        static final AtomicReferenceArray<Linkage> cells = new AtomicReferenceArray<>(96);
        /**
         * Holds a CallSite or a MethodHandle depending on the cell; it is null when error is set.
         */
        final Object value;
        /**
         * Non-null when resolution failed; get then throws it rather than returning value.
         */
        final LinkageError error;

        /**
         * Both fields are final, so a Linkage placed in the array never changes.
         */
        Linkage(final Object value, final LinkageError error) {
            this.value = value;
            this.error = error;
        }

        // The first stored result for a cell wins.
        static Linkage keep(final int cell, final Object value, final LinkageError error) {
            cells.compareAndSet(cell, null, new Linkage(value, error));
            // Returns the slot's current content, not the new object: if two threads resolve cell
            // 8 at once, the second compareAndSet fails, its result is dropped, and both threads
            // return the first thread's Linkage.
            return cells.get(cell);
        }

        /**
         * Callers cast the result to CallSite or MethodHandle according to what that cell number
         * stores.
         */
        Object get() {
            // Rethrows the same stored error instance each time.
            if (error != null) {
                throw error;
            }
            return value;
        }

        /**
         * args holds lookup, name, site type and then any extra bootstrap arguments; the third
         * element, the site type, is what the resolved target is checked against.
         */
        static Object site(final MethodHandle bootstrapper, final Object... args) {
            try {
                // invokeWithArguments spreads args to fit the bootstrapper: five values for
                // bootstrap and bootstrapStatic, three for bootstrapInit.
                final Object site = bootstrapper.invokeWithArguments(args);
                // The ClassCastException thrown here is not an Error, so the Throwable branch
                // wraps it in BootstrapMethodError.
                if (!(site instanceof CallSite)) {
                    throw new ClassCastException();
                }
                // Rejects a site whose target type differs from the requested one, for example a
                // target typed (HttpEngine)int where (HttpEngine)void was asked for; this too
                // becomes BootstrapMethodError.
                if (!((CallSite) site).getTarget().type().equals(args[2])) {
                    throw new WrongMethodTypeException();
                }
                return site;
            } catch (Error e) {
                // Errors, including LinkageError subclasses thrown by the bootstrapper, pass
                // through unwrapped, so callers' catch of LinkageError stores them.
                throw e;
            } catch (Throwable t) {
                // BootstrapMethodError extends LinkageError, so wrapped failures are also caught
                // and cached by the link methods.
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Treats the bootstrapper's result as a constant rather than a call site: after checking
         * the bootstrapper's shape, it passes the result through an identity handle of the class
         * in args[2].
         */
        static Object constant(final MethodHandle bootstrapper, final Object... args) {
            try {
                // Requires at least two parameters with MethodHandles.Lookup first; any other
                // shape throws BootstrapMethodError at once.
                if (bootstrapper.type().parameterCount() < 2
                        || bootstrapper.type().parameterType(0) != MethodHandles.Lookup.class) {
                    throw new BootstrapMethodError();
                }
                // Invoking the identity handle of type args[2] converts the bootstrapper's result
                // to that class; a result that does not fit raises an exception, which is then
                // wrapped.
                return MethodHandles.identity((Class<?>) args[2])
                        .invoke(bootstrapper.invokeWithArguments(args));
            } catch (Error e) {
                throw e;
            } catch (Throwable t) {
                throw new BootstrapMethodError(t);
            }
        }

        /**
         * Maps reflective lookup failures onto the LinkageError that direct linking would raise,
         * keeping the message.
         */
        static LinkageError failure(final ReflectiveOperationException reflectiveError) {
            // A LinkageError cause is returned as is, with no extra layer.
            if (reflectiveError.getCause() instanceof LinkageError) {
                return (LinkageError) reflectiveError.getCause();
            }
            // Default for other reflective failures, such as ClassNotFoundException.
            LinkageError error = new IncompatibleClassChangeError(reflectiveError.getMessage());
            // Example: a NoSuchMethodException with message m skips this branch and becomes
            // NoSuchMethodError(m) below; an IllegalAccessException becomes IllegalAccessError
            // instead.
            if (reflectiveError instanceof IllegalAccessException) {
                error = new IllegalAccessError(reflectiveError.getMessage());
            }
            if (reflectiveError instanceof NoSuchMethodException) {
                error = new NoSuchMethodError(reflectiveError.getMessage());
            }
            if (reflectiveError instanceof NoSuchFieldException) {
                error = new NoSuchFieldError(reflectiveError.getMessage());
            }
            // The cause is the original exception's cause when it has one, otherwise the exception
            // itself, so the stack trace keeps the root failure.
            error.initCause(reflectiveError.getCause() == null ? reflectiveError
                    : reflectiveError.getCause());
            return error;
        }

        // Rethrows any throwable without declaring it.
        @SuppressWarnings("unchecked")
        static <T extends Throwable> RuntimeException pass(final Throwable t) throws T {
            // The unchecked cast to T is erased, so the throwable leaves as it is. The
            // RuntimeException return type exists only so callers can write throw Linkage.pass(t);
            // the method never returns.
            throw (T) t;
        }
    }
}

/*
 * Maps service names to fetchers and manager classes to names; the static initializer fills both
 * maps. getSystemService looks up the fetcher for a name and asks it for a manager for the given
 * context. Fetchers differ in caching: one keeps a manager per context, held weakly, and the other
 * keeps one shared manager. A fetcher that hits ServiceNotFoundException logs it and returns null,
 * and because null is never cached, the next call tries again.
 */
package android.app;

import android.app.search.SearchUiManager;
import android.content.Context;
import android.hardware.face.FaceManager;
import android.hardware.face.IFaceService;
import android.hardware.fingerprint.FingerprintManager;
import android.hardware.fingerprint.IFingerprintService;
import android.net.wifi.sharedconnectivity.app.SharedConnectivityManager;
import android.os.IBinder;
import android.os.IUserManager;
import android.os.PowerManager;
import android.os.ServiceManager.ServiceNotFoundException;
import android.os.UserManager;
import android.os.Vibrator;
import android.telephony.TelephonyRegistryManager;
import android.util.Log;
import android.view.translation.UiTranslationManager;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/** The managers of the system services, each made for a context by the fetcher under its name. */
public final class SystemServiceRegistry {
  private static final String TAG = "SystemServiceRegistry";
  /**
   * Concurrent maps, so reads need no lock; in this code only the static initializer writes to
   * them.
   */
  private static final Map<String, ServiceFetcher<?>> SYSTEM_SERVICE_FETCHERS = new ConcurrentHashMap<>();
  private static final Map<Class<?>, String> SYSTEM_SERVICE_NAMES = new ConcurrentHashMap<>();

  static {
    // Order here doesn't matter; a later registration under the same name or class would replace
    // the earlier entry in that map.
    registerService(Context.UI_TRANSLATION_SERVICE, UiTranslationManager.class, new SystemServiceRegistry$100());
    registerService(Context.SEARCH_UI_SERVICE, SearchUiManager.class, new SystemServiceRegistry$101());
    registerService(Context.SHARED_CONNECTIVITY_SERVICE, SharedConnectivityManager.class, new SystemServiceRegistry$136());
    registerStaticService(Context.POWER_SERVICE, PowerManager.class, PowerManager::new);
    registerStaticService(Context.TELEPHONY_REGISTRY_SERVICE, TelephonyRegistryManager.class,
        TelephonyRegistryManager::new);
    registerStaticService(Context.VIBRATOR_SERVICE, Vibrator.class, Vibrator::new);
    registerContextAwareService(Context.FACE_SERVICE, FaceManager.class,
        (context, binder) -> new FaceManager(context, IFaceService.Stub.asInterface(binder)));
    registerContextAwareService(Context.USER_SERVICE, UserManager.class,
        (context, binder) -> new UserManager(context, IUserManager.Stub.asInterface(binder)));
    registerContextAwareService(Context.FINGERPRINT_SERVICE, FingerprintManager.class,
        (context, binder) -> new FingerprintManager(context, IFingerprintService.Stub.asInterface(binder)));
  }

  private SystemServiceRegistry() {}

  /** The manager of the service under name for ctx, or null where there is none. */
  public static Object getSystemService(ContextImpl ctx, String name) {
    // The null check comes first because ConcurrentHashMap throws NullPointerException on a null
    // key.
    ServiceFetcher<?> fetcher = name == null ? null : SYSTEM_SERVICE_FETCHERS.get(name);
    return fetcher == null ? null : fetcher.getService(ctx);
  }

  /** The name that managers of serviceClass are registered under, or null where none are. */
  public static String getSystemServiceName(Class<?> serviceClass) {
    // The same null check applies here, since ConcurrentHashMap.get throws on a null key.
    return serviceClass == null ? null : SYSTEM_SERVICE_NAMES.get(serviceClass);
  }

  private static void registerService(String serviceName, Class<?> serviceClass, ServiceFetcher<?> fetcher) {
    // Both maps are written, so any class that getSystemServiceName finds also has a fetcher under
    // that name.
    SYSTEM_SERVICE_NAMES.put(serviceClass, serviceName);
    SYSTEM_SERVICE_FETCHERS.put(serviceName, fetcher);
  }

  /** Registers a manager that is made once, from the binder of the service under serviceName. */
  public static <T> void registerStaticService(String serviceName, Class<T> serviceWrapperClass,
      StaticServiceProducerWithBinder<T> serviceProducer) {
    registerService(serviceName, serviceWrapperClass, new SystemServiceRegistry$137(serviceProducer, serviceName));
  }

  /** Registers a manager that is made once, with no binder. */
  public static <T> void registerStaticService(String serviceName, Class<T> serviceWrapperClass,
      StaticServiceProducerWithoutBinder<T> serviceProducer) {
    registerService(serviceName, serviceWrapperClass, new SystemServiceRegistry$138(serviceProducer));
  }

  /** Registers a manager that is made for each context, from the binder of the service under serviceName. */
  public static <T> void registerContextAwareService(String serviceName, Class<T> serviceWrapperClass,
      ContextAwareServiceProducerWithBinder<T> serviceProducer) {
    registerService(serviceName, serviceWrapperClass, new SystemServiceRegistry$139(serviceProducer, serviceName));
  }

  private static void onServiceNotFound(ServiceNotFoundException e) {
    // Only the message is logged; the caller then returns null or leaves its cached instance
    // empty.
    Log.e(TAG, e.getMessage());
  }

  interface ServiceFetcher<T> {
    T getService(ContextImpl ctx);
  }

  /** Makes a manager for each context on first use; one that cannot be made is tried again later. */
  abstract static class CachedServiceFetcher<T> implements ServiceFetcher<T> {
    /**
     * Weak keys: when a context is no longer reachable, its manager leaves the cache with it.
     */
    private final Map<ContextImpl, T> mCache = new WeakHashMap<>();

    protected void $$robo$init() {}

    @Override
    public final T getService(ContextImpl ctx) {
      // One lock per fetcher, held while the manager is created, so two threads asking for the
      // same context get the same manager.
      synchronized (mCache) {
        T service = mCache.get(ctx);
        if (service == null) {
          try {
            service = createService(ctx);
          } catch (ServiceNotFoundException e) {
            onServiceNotFound(e);
            // Nothing is cached on failure, so the next call for this context runs createService
            // again.
            return null;
          }
          // A null result is not cached either, so it is retried on the next call.
          if (service != null) {
            mCache.put(ctx, service);
          }
        }
        return service;
      }
    }

    public abstract T createService(ContextImpl ctx) throws ServiceNotFoundException;
  }

  /** Makes one manager for every context on first use; one that cannot be made is tried again later. */
  abstract static class StaticServiceFetcher<T> implements ServiceFetcher<T> {
    private T mCachedInstance;

    protected void $$robo$init() {}

    @Override
    public final synchronized T getService(ContextImpl ctx) {
      if (mCachedInstance == null) {
        try {
          mCachedInstance = createService();
        } catch (ServiceNotFoundException e) {
          // The field stays null, so each later call tries creation again and logs again until it
          // succeeds.
          onServiceNotFound(e);
        }
      }
      return mCachedInstance;
    }

    public abstract T createService() throws ServiceNotFoundException;
  }

  public interface StaticServiceProducerWithBinder<T> {
    T createService(IBinder serviceBinder);
  }

  public interface StaticServiceProducerWithoutBinder<T> {
    T createService();
  }

  public interface ContextAwareServiceProducerWithBinder<T> {
    T createService(Context context, IBinder serviceBinder);
  }
}

/*
 * Checks how ContextImpl hands out registered system services. Services are cached per context,
 * can be looked up by name or by class, give null for unknown names, and are built only once their
 * binder is in ServiceManager.
 */
package android.app;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import android.app.search.SearchUiManager;
import android.content.Context;
import android.net.wifi.sharedconnectivity.app.SharedConnectivityManager;
import android.os.Binder;
import android.os.IBinder;
import android.os.ServiceManager;
import android.view.translation.ITranslationManager;
import android.view.translation.UiTranslationManager;
import org.junit.jupiter.api.Test;

class SystemServiceRegistryTest {
  @Test
  void eachRegisteredServiceComesFromAContextOncePerContext() {
    ServiceManager.addService("translation", new ITranslationManager.Stub() {});
    ServiceManager.addService("search_ui", new Binder());
    Context ctx = new ContextImpl();

    Object translation = ctx.getSystemService(Context.UI_TRANSLATION_SERVICE);
    assertInstanceOf(UiTranslationManager.class, translation);
    // Asking by class gives the very instance this context gave by name, while another context
    // gets its own instance.
    assertSame(translation, ctx.getSystemService(UiTranslationManager.class));
    assertNotSame(translation, new ContextImpl().getSystemService(Context.UI_TRANSLATION_SERVICE));
    assertInstanceOf(SearchUiManager.class, ctx.getSystemService(Context.SEARCH_UI_SERVICE));
    assertInstanceOf(SharedConnectivityManager.class, ctx.getSystemService(Context.SHARED_CONNECTIVITY_SERVICE));
    // An unregistered name yields null, not an exception.
    assertNull(ctx.getSystemService("no such service"));
  }

  @Test
  void aServiceWhoseBinderIsMissingGivesNullUntilTheBinderIsThere() {
    SystemServiceRegistry.registerContextAwareService("test_aware", Object[].class, (context, binder) -> new Object[] {context, binder});
    SystemServiceRegistry.registerStaticService("test_static", IBinder.class, (IBinder binder) -> binder);
    Context ctx = new ContextImpl();
    // Neither service has a binder in ServiceManager yet, so both come back null.
    assertNull(ctx.getSystemService("test_aware"));
    assertNull(ctx.getSystemService("test_static"));

    Binder binder = new Binder();
    ServiceManager.addService("test_aware", binder);
    ServiceManager.addService("test_static", binder);
    // Asking the same context again after the binder is added now builds the service, so the
    // earlier null was not kept.
    Object[] made = (Object[]) ctx.getSystemService("test_aware");
    assertSame(ctx, made[0]);
    assertSame(ServiceManager.getService("test_aware"), made[1]);
    // The static service returns the binder itself, and a fresh context gets that same object.
    assertSame(ServiceManager.getService("test_static"), new ContextImpl().getSystemService("test_static"));
  }

  @Test
  void aStaticServiceWithoutBinderIsOneForAllContexts() {
    SystemServiceRegistry.registerStaticService("test_plain", Object.class, Object::new);
    // Two contexts get the same object, so Object::new ran once rather than once per context.
    assertSame(new ContextImpl().getSystemService("test_plain"), new ContextImpl().getSystemService("test_plain"));
  }
}

/*
 * Lets an app be told when the subscriptions change. addOnSubscriptionsChangedListener hands the
 * listener and the executor to a new TelephonyRegistryManager. That manager stores the executor on
 * the listener and then registers the listener's binder callback with the registry. When the
 * registry calls that callback, the callback posts the listener's onSubscriptionsChanged to the
 * stored executor.
 */
package android.telephony;

import android.content.Context;
import com.android.internal.telephony.IOnSubscriptionsChangedListener;
import java.util.concurrent.Executor;

/** The app's side of the device's subscriptions: it lets the app hear when they change. */
public class SubscriptionManager {
  public static final int INVALID_SUBSCRIPTION_ID = -1;
  /** Stands for whichever subscription is the default one. */
  public static final int DEFAULT_SUBSCRIPTION_ID = Integer.MAX_VALUE;

  public SubscriptionManager(Context context) {}

  /** Hears each change of the subscriptions, on the executor that it was added with. */
  public static class OnSubscriptionsChangedListener {
    private Executor mExecutor;

    final IOnSubscriptionsChangedListener callback = new IOnSubscriptionsChangedListener.Stub() {
      @Override
      public void onSubscriptionsChanged() {
        // mExecutor is read here, so setExecutor must run before the callback is registered, and
        // TelephonyRegistryManager does both in that order.
        mExecutor.execute(OnSubscriptionsChangedListener.this::onSubscriptionsChanged);
      }
    };

    public OnSubscriptionsChangedListener() {}

    /** The host's per-instance hook; a linked subclass fills its own data here. */
    protected void $$robo$init() {}

    public void onSubscriptionsChanged() {}

    void setExecutor(Executor executor) {
      mExecutor = executor;
    }
  }

  public void addOnSubscriptionsChangedListener(Executor executor,
      OnSubscriptionsChangedListener listener) {
    new TelephonyRegistryManager().addOnSubscriptionsChangedListener(listener, executor);
  }
}

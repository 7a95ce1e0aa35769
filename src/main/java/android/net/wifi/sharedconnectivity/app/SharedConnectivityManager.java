/*
 * Only keeps the Context it is given. The private constructor leaves create as the only way in,
 * and each call makes a new instance.
 */
package android.net.wifi.sharedconnectivity.app;

import android.content.Context;

/** The app's side of the shared connectivity service. */
public class SharedConnectivityManager {
  private final Context mContext;

  private SharedConnectivityManager(Context context) {
    mContext = context;
  }

  public static SharedConnectivityManager create(Context context) {
    return new SharedConnectivityManager(context);
  }
}

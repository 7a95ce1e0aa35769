package android.content;

/** Receives the broadcasts that it is registered for. */
public abstract class BroadcastReceiver {
  public BroadcastReceiver() {}

  public abstract void onReceive(Context context, Intent intent);
}

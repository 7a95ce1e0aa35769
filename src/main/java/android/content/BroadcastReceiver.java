/*
 * Base class for broadcast callbacks. A subclass implements onReceive, which gets the intents that
 * match the filter it was registered with through Context.registerReceiver.
 */
package android.content;

/** Receives the broadcasts that it is registered for. */
public abstract class BroadcastReceiver {
  public BroadcastReceiver() {}

  /** The host's per-instance hook; a linked subclass fills its own data here. */
  protected void $$robo$init() {}

  public abstract void onReceive(Context context, Intent intent);
}

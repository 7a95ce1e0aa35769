/*
 * Keeps the handlers to notify, and on each result sends every one of them its own message with
 * the result wrapped in an AsyncResult.
 */
package android.os;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Handlers registered for one event; each hears the event's result as a message. */
public class RegistrantList {
  private record Registrant(Handler handler, int what, Object userObj) {}

  /**
   * A copy-on-write list, so add can run on another thread while notifyResult iterates over a
   * snapshot taken when its loop starts.
   */
  private final List<Registrant> mRegistrants = new CopyOnWriteArrayList<>();

  /** Registers h to get message what, with an AsyncResult whose userObj is obj, on each event. */
  public void add(Handler h, int what, Object obj) {
    mRegistrants.add(new Registrant(h, what, obj));
  }

  public void notifyResult(Object result) {
    for (Registrant r : mRegistrants) {
      // The exception slot of AsyncResult is always null here, because notifyResult only carries a
      // result.
      r.handler().sendMessage(r.handler().obtainMessage(r.what(), new AsyncResult(r.userObj(),
          result, null)));
    }
  }
}

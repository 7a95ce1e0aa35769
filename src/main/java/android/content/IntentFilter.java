/*
 * Holds a list of distinct action strings. addAction ignores an action already present, and
 * hasAction answers false for null without searching.
 */
package android.content;

import java.util.ArrayList;
import java.util.List;

/** The actions of the intents that a receiver takes. */
public class IntentFilter {
  private final List<String> mActions = new ArrayList<>();

  public IntentFilter() {}

  public IntentFilter(String action) {
    addAction(action);
  }

  public final void addAction(String action) {
    if (!mActions.contains(action)) {
      mActions.add(action);
    }
  }

  public final boolean hasAction(String action) {
    return action != null && mActions.contains(action);
  }
}

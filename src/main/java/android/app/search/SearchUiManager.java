/*
 * Keeps the context it was made with; SystemServiceRegistry registers it under the search UI name.
 */
package android.app.search;

import android.content.Context;

/** The app's side of the search UI service. */
public final class SearchUiManager {
  private final Context mContext;

  public SearchUiManager(Context context) {
    mContext = context;
  }
}

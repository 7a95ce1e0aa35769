/*
 * Keeps the app's context and its handle on the translation service's binder interface, both fixed
 * at construction.
 */
package android.view.translation;

import android.content.Context;

/** The app's side of the translation service, for the translation of its UI. */
public final class UiTranslationManager {
  private final Context mContext;
  private final ITranslationManager mService;

  public UiTranslationManager(Context context, ITranslationManager service) {
    mContext = context;
    mService = service;
  }
}

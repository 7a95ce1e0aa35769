/*
 * A View with no state or behaviour of its own beyond the context it is given.
 */
package android.window;

import android.content.Context;
import android.view.View;

/** The splash screen shown while an activity starts, handed over to the activity's own window once it draws. */
public final class SplashScreenView extends View {
  public SplashScreenView(Context context) {
    super(context);
  }
}

/*
 * A private constructor and no factory leave no way to construct one.
 */
package android.car.user;

/** The result type that the user service's callbacks are typed with; no value of it is made yet. */
public final class UserStartResponse {
  private UserStartResponse() {}
}

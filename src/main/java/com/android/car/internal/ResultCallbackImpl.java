/*
 * Parcels as nothing: writeToParcel writes no bytes and createFromParcel makes a new instance with
 * no state, so what arrives after a round trip is a fresh, empty object of the same class.
 */
package com.android.car.internal;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The callback through which the user service is to hand back a result of type V. It carries no
 * values: nothing in the program completes one.
 */
public final class ResultCallbackImpl<V> implements Parcelable {
  public static final Parcelable.Creator<ResultCallbackImpl> CREATOR =
      new Parcelable.Creator<ResultCallbackImpl>() {
        @Override
        public ResultCallbackImpl createFromParcel(Parcel in) {
          return new ResultCallbackImpl<>();
        }

        @Override
        public ResultCallbackImpl[] newArray(int size) {
          return new ResultCallbackImpl[size];
        }
      };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {}
}

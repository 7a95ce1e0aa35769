package android.app;

import android.os.IInterface;

/** Binder interface through which the camera compat control reaches the activity that it is shown for. */
public interface ICompatCameraControlCallback extends IInterface {}

package com.android.internal.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The annotated element is visible more widely than it needs to be, for tests. */
@Retention(RetentionPolicy.CLASS)
public @interface VisibleForTesting {}

package com.google.errorprone.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The return value of the annotated method may be ignored by its callers. */
@Retention(RetentionPolicy.CLASS)
public @interface CanIgnoreReturnValue {}

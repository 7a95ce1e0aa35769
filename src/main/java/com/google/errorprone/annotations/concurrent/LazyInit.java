package com.google.errorprone.annotations.concurrent;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** The annotated field is set lazily, and racing writes store equal values. */
@Retention(RetentionPolicy.CLASS)
public @interface LazyInit {}

package android.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks an API that only system apps may use. */
@Retention(RetentionPolicy.SOURCE)
public @interface SystemApi {}

/*
 * Marks a type, method, field or constructor with its minimum car and platform versions; runtime
 * retention lets code read them back through reflection.
 */
package android.car.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The car and platform versions from which an API is there. */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD, ElementType.CONSTRUCTOR})
public @interface ApiRequirements {
  CarVersion minCarVersion();

  PlatformVersion minPlatformVersion();

  enum CarVersion {
    UPSIDE_DOWN_CAKE_0
  }

  enum PlatformVersion {
    UPSIDE_DOWN_CAKE_0
  }
}

package com.moloco.sdk.internal.mediators;

import kotlin.time.DurationKt;
import kotlin.time.DurationUnit;

import org.jetbrains.annotations.Nullable;

/**
 * Mediator timeout configurations.
 */
public final class MediatorTimeouts {
  
  /**
   * Get initialization timeout for a specific mediator.
   * 
   * @param mediatorType The mediator name (AdMob, LevelPlay, MAX)
   * @return Timeout duration
   */
  public static final long getInitTimeout(@Nullable String mediatorType) {
    // The long is a Kotlin Duration value, not milliseconds. Null or any other name, matched
    // case-sensitively, gets the 60-second default.
    if (mediatorType != null) {
      switch (mediatorType) {
        case "AdMob":
        case "LevelPlay":
        case "MAX":
          return DurationKt.toDuration(8, DurationUnit.SECONDS);
      }
    }
    return DurationKt.toDuration(60, DurationUnit.SECONDS);
  }
  
  /**
   * Get ad load timeout for a specific mediator.
   * 
   * @param mediatorType The mediator name (AdMob, LevelPlay, MAX)
   * @return Timeout duration
   */
  public static final long getLoadTimeout(@Nullable String mediatorType) {
    // The same three mediators get 26 seconds here versus 8 for init; all other names still get 60
    // seconds.
    if (mediatorType != null) {
      switch (mediatorType) {
        case "AdMob":
        case "LevelPlay":
        case "MAX":
          return DurationKt.toDuration(26, DurationUnit.SECONDS);
      }
    }
    return DurationKt.toDuration(60, DurationUnit.SECONDS);
  }
}

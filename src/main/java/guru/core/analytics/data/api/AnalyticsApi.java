/*
 * Declares one call that sends an event JSON string and returns an RxJava Single of Unit.
 */
package guru.core.analytics.data.api;

import io.reactivex.Single;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public interface AnalyticsApi {
    @NotNull
    Single<Unit> trackEvent(@NotNull String json);
}

package guru.core.analytics.data.api;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

import reactive.ApiSingle;

public interface AnalyticsApi {
    /**
     * The result carries only Unit, so callers learn just whether the call succeeded.
     */
    @NotNull
    ApiSingle<Unit> trackEvent(@NotNull String str);
}

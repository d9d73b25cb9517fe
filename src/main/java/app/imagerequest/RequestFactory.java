/*
 * Creates ImageRequestHolder instances. DEFAULT_FACTORY is implicitly static and final, so a
 * single instance is shared by every user.
 */
package app.imagerequest;

import coil.request.i;

import org.jetbrains.annotations.NotNull;

public interface RequestFactory {

    @NotNull
    ImageRequestHolder.Factory DEFAULT_FACTORY = new ImageRequestHolder.Factory();

    @NotNull
    ImageRequestHolder create(@NotNull RequestTarget request, @NotNull i options);
}

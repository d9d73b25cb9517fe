/*
 * Wraps a RequestTarget in a holder, and its Factory creates such holders.
 */
package app.imagerequest;

import coil.request.i;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageRequestHolder {

    @NotNull
    public final RequestTarget request;

    public ImageRequestHolder(@NotNull RequestTarget request, @NotNull i options) {
        this.request = request;
    }

    /**
     * The factory has no state, so equality is by type alone. hashCode comes from the class, which
     * keeps all equal instances in the same bucket.
     */
    public static final class Factory implements RequestFactory {

        @Override
        public final boolean equals(@Nullable Object other) {
            return other instanceof Factory;
        }

        @Override
        public final int hashCode() {
            return Factory.class.hashCode();
        }

        @Override
        @NotNull
        public final ImageRequestHolder create(@NotNull RequestTarget request, @NotNull i options) {
            return new ImageRequestHolder(request, options);
        }
    }
}

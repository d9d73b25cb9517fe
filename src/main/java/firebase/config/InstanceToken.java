/*
 * Wraps a nullable instance id token and gives it value semantics: two instances are equal when
 * their tokens are equal, and two null tokens also count as equal.
 */
package firebase.config;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Objects;

@KeepForSdk
public final class InstanceToken {

    /**
     * The instance id token.
     */
    @Nullable
    public String token;


    @Override
    public final boolean equals(@Nullable Object o) {
        if (!(o instanceof InstanceToken)) {
            return false;
        } else {
            InstanceToken instanceToken = (InstanceToken) o;
            // Objects.equal accepts nulls, so two instances that both hold a null token compare
            // equal.
            return Objects.equal(token, instanceToken.token);
        }
    }

    @Override
    public final int hashCode() {
        // The hash depends on the token, which is a mutable public field, so changing it after
        // putting the instance in a hash set or map will leave it unfindable there.
        return Objects.hashCode(new Object[]{token});
    }

    @Override
    @NonNull
    public final String toString() {
        return Objects.toStringHelper(this).add("token", token).toString();
    }
}

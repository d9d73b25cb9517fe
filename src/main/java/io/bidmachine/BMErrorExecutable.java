/*
 * Binds one BMError so it can be delivered to an AdProcessCallback through execute or turned into
 * a value through get. With no kind field, each method always routes the same way.
 */
package io.bidmachine;

import io.bidmachine.utils.BMError;
import io.bidmachine.utils.lazy.LazyValue;

public final class BMErrorExecutable implements Executable, LazyValue {
    public final BMError error;

    public BMErrorExecutable(BMError error) {
        this.error = error;
    }

    @Override
    public void execute(Object obj) {
        AdResponse.AdProcessCallbackComposite.j(this.error, (AdProcessCallback) obj);
    }

    @Override
    public Object get() {
        return AdResponse.AdProcessCallbackComposite.h(this.error);
    }
}

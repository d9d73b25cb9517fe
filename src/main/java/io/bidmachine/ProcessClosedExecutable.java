/*
 * Stateless adapter: execute tells the given AdProcessCallback the process closed, and get returns
 * AdRequest$3.a().
 */
package io.bidmachine;

import io.bidmachine.utils.lazy.LazyValue;

public final class ProcessClosedExecutable implements LazyValue, Executable {
    @Override
    public void execute(Object obj) {
        ((AdProcessCallback) obj).processClosed();
    }

    @Override
    public Object get() {
        return AdRequest$3.a();
    }
}

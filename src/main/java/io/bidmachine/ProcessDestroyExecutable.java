/*
 * Stateless Executable that calls processDestroy on the AdProcessCallback it is given.
 */
package io.bidmachine;

public final class ProcessDestroyExecutable implements Executable {
    @Override
    public final void execute(Object obj) {
        ((AdProcessCallback) obj).processDestroy();
    }
}

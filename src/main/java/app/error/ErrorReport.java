/*
 * Holds one error as its class name, message and stack frames, and can link to the report of its
 * cause. The stack array is kept as passed, not copied, and a null cause ends the chain.
 */
package app.error;

import androidx.annotation.Nullable;

public final class ErrorReport {
    public final String className;
    public final String message;
    public final StackTraceElement[] stackTrace;
    @Nullable
    public final ErrorReport cause;

    public ErrorReport(String className,
                       String message,
                       StackTraceElement[] stackTrace,
                       @Nullable ErrorReport cause) {
        this.className = className;
        this.message = message;
        this.stackTrace = stackTrace;
        this.cause = cause;
    }
}

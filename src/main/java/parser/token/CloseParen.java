/*
 * Stateless close-parenthesis token shared through INSTANCE, which prints as ")".
 */
package parser.token;

import org.jetbrains.annotations.NotNull;

public final class CloseParen implements Token {

    @NotNull
    public static final CloseParen INSTANCE = new CloseParen();

    @NotNull
    @Override
    public final String toString() {
        return ")";
    }
}

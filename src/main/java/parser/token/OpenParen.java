/*
 * Stateless open-parenthesis token shared through INSTANCE, which prints as "(".
 */
package parser.token;

import org.jetbrains.annotations.NotNull;

public final class OpenParen implements Token {

    @NotNull
    public static final OpenParen INSTANCE = new OpenParen();

    @NotNull
    @Override
    public final String toString() {
        return "(";
    }
}

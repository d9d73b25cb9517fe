/*
 * Stateless token with one shared INSTANCE; without an equals override, equality is by identity.
 */
package parser.token;

import org.jetbrains.annotations.NotNull;

public final class Comma implements Token {

    @NotNull
    public static final Comma INSTANCE = new Comma();
}

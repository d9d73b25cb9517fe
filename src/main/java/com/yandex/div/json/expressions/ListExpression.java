/*
 * Expression that yields a list. resolveList evaluates it against a resolver and may throw
 * ParsingException; observeList registers a listener for resolved lists and returns a
 * CloseableResource.
 */
package com.yandex.div.json.expressions;

import com.yandex.div.core.CloseableResource;
import com.yandex.div.json.ParsingException;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public interface ListExpression<T> {

    @NotNull
    List<T> resolveList(@NotNull ExpressionResolver resolver) throws ParsingException;

    @NotNull
    CloseableResource observeList(@NotNull ExpressionResolver resolver, @NotNull Function1<? super List<? extends T>, Unit> listener);

}

/*
 * Listener contract for state changes: it receives a changed path string, a changed DivStatePath
 * with a temporary flag, or a state id with an animation flag, and it exposes the
 * ExpressionResolver and View it works with.
 */
package com.yandex.div.core;

import android.view.View;

import androidx.annotation.NonNull;

import com.yandex.div.core.state.DivStatePath;
import com.yandex.div.json.expressions.ExpressionResolver;

public interface StateChangeListener {

  void onPathChanged(@NonNull String path);

  void onStatePathChanged(@NonNull DivStatePath divStatePath, boolean temporary);

  void onStateChanged(@NonNull String stateId, boolean hasAnimation);

  @NonNull
  ExpressionResolver getExpressionResolver();

  @NonNull
  View getView();
}

/*
 * Immutable bundle of settings and services, all final and assigned once in the main constructor.
 * Callers supply the logger, expression variables, state cache, action and extension lists,
 * variable binder, tooltip manager, tag states, resolver, variable store and sixteen boolean
 * options. The event and visibility handlers, log and timer sinks, image and video loaders, player
 * factory and download policy are always taken from shared static defaults. The no-argument
 * constructor always throws, so the full constructor is the only way to build one.
 */
package com.yandex.div.core;

import androidx.annotation.NonNull;

import com.yandex.div.core.downloader.DownloadDefaults;
import com.yandex.div.core.expression.variables.VariableStore;
import com.yandex.div.state.InMemoryDivStateCache;

import config.DownloadConfig;
import config.ValueResolver;

import java.util.ArrayList;
import java.util.HashMap;

import loaders.ImageLoader;
import loaders.VideoLoader;
import logging.EventLogger;
import tooltips.TooltipManager;

public final class DivContext {

  @NonNull
  public final EventLogger logger;

  @NonNull
  public final ExpressionVariables expressionVariables;

  @NonNull
  public final EventHandler.Default eventHandler;

  @NonNull
  public final VisibilityHandler.Default visibilityHandler;

  @NonNull
  public final InMemoryDivStateCache stateCache;

  @NonNull
  public final com.google.firebase.sessions.v_2 logSink;

  @NonNull
  public final ArrayList actions;

  @NonNull
  public final VariableBinder variableBinder;

  @NonNull
  public final ImageLoader.Default imageLoader;

  @NonNull
  public final VideoLoader.Default videoLoader;

  @NonNull
  public final com.google.android.exoplayer2.n_2 playerFactory;

  @NonNull
  public final ArrayList extensions;

  @NonNull
  public final com.google.firebase.sessions.v_2 timerSink;

  @NonNull
  public final TooltipManager tooltipManager;

  @NonNull
  public final HashMap tagStates;

  @NonNull
  public final DownloadConfig.Policy.Default downloadPolicy;

  /**
   * The field declarations put option16 before resolver and option15 after it, but each field
   * still receives the parameter of the same name.
   */
  public final boolean option1;

  public final boolean option2;

  public final boolean option3;

  public final boolean option4;

  public final boolean option5;

  public final boolean option6;

  public final boolean option7;

  public final boolean option8;

  public final boolean option9;

  public final boolean option10;

  public final boolean option11;

  public final boolean option12;

  public final boolean option13;

  public final boolean option14;

  public final boolean option16;

  @NonNull
  public final ValueResolver resolver;

  public final boolean option15;

  @NonNull
  public final VariableStore variableSources;

  /**
   * In this parameter list option15 comes before option16, unlike the field order; all sixteen
   * options are positional booleans, so swapping two arguments compiles without complaint.
   */
  public DivContext(EventLogger logger, ExpressionVariables expressionVariables, InMemoryDivStateCache stateCache, ArrayList actions, VariableBinder variableBinder, ArrayList extensions, TooltipManager tooltipManager, HashMap tagStates, ValueResolver resolver, VariableStore variableSources, boolean option1, boolean option2, boolean option3, boolean option4, boolean option5, boolean option6, boolean option7, boolean option8, boolean option9, boolean option10, boolean option11, boolean option12, boolean option13, boolean option14, boolean option15, boolean option16) {
    // These eight values come from static holders, not parameters, so every instance shares the
    // same handler, loader, sink and policy objects.
    EventHandler.Default eventHandler = EventHandler.DEFAULT;
    VisibilityHandler.Default visibilityHandler = VisibilityHandler.DEFAULT;
    com.google.firebase.sessions.v_2 logSink = DefaultConfig.DEFAULT;
    ImageLoader.Default imageLoader = ImageLoader.DEFAULT;
    VideoLoader.Default videoLoader = VideoLoader.DEFAULT;
    // playerFactory takes TimeoutDefaults.DEFAULT_TIMEOUT and timerSink takes
    // DownloadDefaults.DEFAULT; the holder names do not match the field names, so trace a value
    // through its holder.
    com.google.android.exoplayer2.n_2 playerFactory = TimeoutDefaults.DEFAULT_TIMEOUT;
    com.google.firebase.sessions.v_2 timerSink = DownloadDefaults.DEFAULT;
    DownloadConfig.Policy.Default downloadPolicy = DownloadConfig.Policy.DEFAULT;
    // Reference arguments are stored directly, so the lists and maps stay shared with the caller
    // and any later changes the caller makes are visible here.
    this.logger = logger;
    this.expressionVariables = expressionVariables;
    this.eventHandler = eventHandler;
    this.visibilityHandler = visibilityHandler;
    this.stateCache = stateCache;
    this.logSink = logSink;
    this.actions = actions;
    this.variableBinder = variableBinder;
    this.imageLoader = imageLoader;
    this.videoLoader = videoLoader;
    this.playerFactory = playerFactory;
    this.extensions = extensions;
    this.timerSink = timerSink;
    this.tooltipManager = tooltipManager;
    this.tagStates = tagStates;
    this.downloadPolicy = downloadPolicy;
    this.option1 = option1;
    this.option2 = option2;
    this.option3 = option3;
    this.option4 = option4;
    this.option5 = option5;
    this.option6 = option6;
    this.option7 = option7;
    this.option8 = option8;
    this.option9 = option9;
    this.option10 = option10;
    this.option11 = option11;
    this.option12 = option12;
    this.option13 = option13;
    this.option14 = option14;
    this.option16 = option16;
    this.resolver = resolver;
    this.option15 = option15;
    this.variableSources = variableSources;
  }

  /**
   * Always throws a NullPointerException through throw null, so no instance can come from this
   * constructor.
   */
  public DivContext() {
    throw null;
  }
}

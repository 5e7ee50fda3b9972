/*
 * Two horizontal slide directions, passed to DirectionCallback.onDirectionChanged.
 */
package com.quamefen.android.widget;

public enum SlideDirection {RIGHT, LEFT};

/*
 * Declares an empty final class with no members.
 */
package com.quamefen.android;

public final class EmptyHolder {
}

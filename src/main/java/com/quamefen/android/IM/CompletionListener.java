/*
 * Signals completion without a payload, or failure with a message text.
 */
package com.quamefen.android.IM;

public interface CompletionListener {
    void onComplete();
    void onError(String error);
}

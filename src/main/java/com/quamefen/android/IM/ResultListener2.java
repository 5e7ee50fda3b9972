package com.quamefen.android.IM;

/**
 * Completion signal with no payload, plus an error message.
 */
public interface ResultListener2 {
    void onComplete();
    void onError(String error);
}

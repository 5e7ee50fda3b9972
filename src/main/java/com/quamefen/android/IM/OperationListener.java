/*
 * Two-outcome callback: the operation completed, or it failed with a message.
 */
package com.quamefen.android.IM;

public interface OperationListener {
    void onComplete();
    void onError(String error);
}

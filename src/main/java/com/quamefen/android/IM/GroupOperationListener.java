/*
 * Result of a TeamApi group call: bare success, or an error text.
 */
package com.quamefen.android.IM;

public abstract interface GroupOperationListener {
    public abstract void onSuccess();

    public abstract void onError(String error);
}

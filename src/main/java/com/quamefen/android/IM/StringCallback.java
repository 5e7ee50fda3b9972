/*
 * Outcome as text; BooleanResultCallback sends "true" or "false" to onSuccess.
 */
package com.quamefen.android.IM;

public abstract interface StringCallback {
    public abstract void onSuccess(String result);

    public abstract void onFailure(String result);
}

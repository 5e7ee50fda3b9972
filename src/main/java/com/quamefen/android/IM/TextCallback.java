/*
 * Three text outlets: a success result, an error, and a plain message.
 */
package com.quamefen.android.IM;

public abstract interface TextCallback {
    public abstract void onSuccess(String result);

    public abstract void onError(String error);

    public abstract void onMessage(String message);
}

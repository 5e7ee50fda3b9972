/*
 * Success delivers a text, either a server message or a result, and failure delivers an error
 * text.
 */
package com.quamefen.android.IM;

public abstract interface ResultCallback {
    public abstract void onSuccess(String result);

    public abstract void onError(String error);
}

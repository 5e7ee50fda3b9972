/*
 * Receives one DoingAffairModel after a save or update, or an error text.
 */
package com.quamefen.android.IM;

import com.quamefen.android.entity.DoingAffairModel;

public abstract interface ScheduleCallback {
    public abstract void onLoaded(DoingAffairModel result);

    public abstract void onError(String error);
}

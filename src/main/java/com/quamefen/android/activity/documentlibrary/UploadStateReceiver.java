package com.quamefen.android.activity.documentlibrary;

import android.content.BroadcastReceiver;

/**
 * Receiver the upload service unregisters on destroy; nothing registers one yet.
 */
abstract class UploadStateReceiver extends BroadcastReceiver {
}

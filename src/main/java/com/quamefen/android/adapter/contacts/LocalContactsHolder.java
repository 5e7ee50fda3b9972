/*
 * Caches one friend row's header, avatar, online marker, name, note, checkbox and the two divider
 * lines.
 */
package com.quamefen.android.adapter.contacts;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class LocalContactsHolder {
    TextView titleText;
    ImageView iconImage;
    ImageView onlineImage;
    TextView nameText;
    TextView markText;
    CheckBox selectBox;
    View topLine;
    View bottomLine;
}

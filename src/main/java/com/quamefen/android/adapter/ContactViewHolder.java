/*
 * Caches the child views of one contact-selection row so ContactSelectAdapter can reuse them
 * without repeated lookups.
 */
package com.quamefen.android.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class ContactViewHolder {
    public TextView nameView;
    public ImageView avatar;
    public CheckBox checkBox;
    public LinearLayout layout;
}

package com.quamefen.android.activity.contacts;

import android.support.v4.app.Fragment;
import android.support.v4.app.n;
import android.support.v4.app.t;

public class ContactsPagerAdapter extends t {

    final ContactsMianActivity activity;

    public ContactsPagerAdapter(ContactsMianActivity activity, n fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment a(int position) {
        // Records whichever fragment was last requested as current. That can be a neighbouring
        // page the pager preloads rather than the visible one.
        activity.currentFragment = activity.fragments.get(position);
        return activity.currentFragment;
    }

    @Override
    public int b() {
        return activity.fragments.size();
    }
}

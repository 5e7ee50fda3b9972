/*
 * Click handler behind a right-menu entry that launches DocumentLibraryActivity from the main menu
 * activity.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.activity.documentlibrary.DocumentLibraryActivity;

class DocumentLibraryClickListener implements View.OnClickListener {
    final MainMenuActivity activity;

    DocumentLibraryClickListener(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Opens the document library, then closes the right menu without animating.
        activity.startActivity(new Intent(activity, DocumentLibraryActivity.class));
        activity.rightMenu.closeMenu(false);
    }
}

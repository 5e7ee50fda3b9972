/*
 * Keeps only the newly expanded group of the help screen's expandable list open, collapsing every
 * other group each time one expands.
 */
package com.quamefen.android.activity.setting;

import android.widget.ExpandableListView;

import com.quamefen.android.utils.Logger;

class HelpGroupExpandListener implements ExpandableListView.OnGroupExpandListener {
    final SettingHelpAndFeedbackActivity activity;

    HelpGroupExpandListener(SettingHelpAndFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        int groupCount = activity.expandableListView .getExpandableListAdapter().getGroupCount();
        // Loops over every group the adapter reports. With 4 groups and group 2 expanding, groups
        // 0, 1 and 3 are collapsed.
        for ( int i = 0 ; i < groupCount ; i++){
            if (groupPosition != i){
                activity. expandableListView .collapseGroup(i);
            }
        }
        // Logs the expanded position, as a string, at error level.
        Logger.logError(groupPosition+"");
    }
}

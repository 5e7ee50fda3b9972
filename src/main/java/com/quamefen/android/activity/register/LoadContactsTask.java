/*
 * Loads local team contacts in the background and turns them into row maps for the picker. runTask
 * queries the DAO into activity.localContacts and returns null. onPostExecute then gives each
 * contact upper-cased pinyin sort letters, sorts them with PinyinComparator, and appends one map
 * per contact to allContacts. Finally it tells the adapter the data changed.
 */
package com.quamefen.android.activity.register;

import android.content.Context;

import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.task.BaseAsyncTask;
import com.quamefen.android.db.dao.TeamContactsDao;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.widget.sortlistview.PinyinComparator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class LoadContactsTask extends BaseAsyncTask {
    final SelectLocalContactActivity activity;

    LoadContactsTask(SelectLocalContactActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * The result is always null; the data travels through the shared localContacts field, not the
     * return value.
     */
    protected Boolean loadContacts(Void... params) {
        final TeamContactsDao localContactsDao = new TeamContactsDao(activity);
        activity.localContacts = localContactsDao.queryContacts("", "1", "");
        return null;
    }

    @Override
    protected Object runTask(Object... params) {
        return loadContacts();
    }

    protected void populateList(Boolean result) {
        for (TeamContacts team : activity.localContacts) {
            // Contacts without full pinyin get "" as sort letters; they then get no "sort" entry
            // in their map below.
            team.setSortLetters(EmptyUtils.isNotBlank(team.getFullPY()) ? team
                    .getFullPY().toUpperCase() : "");
        }
        Collections.sort(activity.localContacts, new PinyinComparator());
        for (TeamContacts c : activity.localContacts) {
            Map<String, Object> item = new HashMap<String, Object>();
            item.put("name", c.getCname());
            if (EmptyUtils.isNotBlank(c.getSortLetters())) {
                // Only the first letter is kept, for example "ZHANG" gives 'Z', which is the key
                // the side bar's section lookup works from.
                item.put("sort", c.getSortLetters().charAt(0));
            }
            item.put("data", c);
            item.put("check", false);
            // Rows are appended, so entries already in allContacts stay and a second run would
            // duplicate them.
            activity.allContacts.add(item);
        }
        activity.contactAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResult(Object result) {
        // Forwards to onLoaded, which is empty; the list is filled through onPostExecute.
        onLoaded((Boolean) result);
    }

    protected void onLoaded(Boolean result) {
    }

    @Override
    protected void onPostExecute(Object result) {
        populateList((Boolean) result);
    }
}

/*
 * Refreshes the locally stored team contacts from the phone's contacts when a start command
 * arrives, for the first run or after ContactUtils reports a contact version change. It loads the
 * contacts, stores them through TeamContactsDao with the tag "1", then clears the change flag.
 */
package com.quamefen.android.db.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.quamefen.android.db.dao.TeamContactsDao;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.AppSettings;
import com.quamefen.android.utils.ContactUtils;
import com.quamefen.android.utils.Logger;

import java.util.List;

public class CheckContactsService extends Service {

    private Context context;
    /**
     * Set when a start finds the contacts changed, and cleared once they are loaded, so a later
     * start command on the same instance reloads them only after another change.
     */
    boolean contactsChanged = false;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null rejects binding, so the service is only started.
        return null;
    }

    @Override
    public void onCreate() {
        context = this;
        super.onCreate();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean isFirst = AppSettings.isFirstTime(context);
        boolean temp = ContactUtils.checkContactVersions(context);
        if(isFirst || temp){
            contactsChanged = true;
        }
        Logger.logError("通讯录改变=="+contactsChanged);
        if(contactsChanged){
            List<TeamContacts> list =  ContactUtils.loadPhoneContacts(this);
            Logger.logError("读取通讯录");
            // The first-run flag is cleared only when contacts were read, so an empty result keeps
            // isFirst true and the next start reloads.
            if(list.size()>0){
                AppSettings.setFirstTime(this,false);
                TeamContactsDao dao = new TeamContactsDao(this);
                dao.insertContacts(list,"1");
            }else {
                int s = list.size();
            }
            contactsChanged = false;
        }
        // The start mode comes from the superclass default.
        return super.onStartCommand(intent, flags, startId);
    }
}

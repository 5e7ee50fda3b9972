/*
 * Background task that loads the phone's contacts into MobilephoneContacts.contacts through
 * TeamContactsDao. Once that finishes, it asks MobilephoneContacts to query which of them are
 * registered users. runTask delegates to loadContacts, and onResult delegates to onLoadFinished.
 */
package com.quamefen.android.activity.contacts;

import android.content.Context;

import com.quamefen.android.db.dao.TeamContactsDao;
import com.quamefen.android.task.BaseAsyncTask;

/**
 * 加载手机的联系人信息
 */
class LoadContactsTask extends BaseAsyncTask {
    // 加载本机联系人
    protected Boolean loadContacts(Void... paramVarArgs) {
        TeamContactsDao contactDao = new TeamContactsDao(this.contacts);
        this.contacts.contacts = contactDao.queryContacts("", "1", "");
        // Returns null, so onLoadFinished receives null; it does not read its argument.
        return null;
    }

    // 加载完成之后，查询注册用户
    protected void onLoadFinished(Boolean paramBoolean) {
        this.contacts.queryRegisteredContacts();
    }

    final MobilephoneContacts contacts;
    LoadContactsTask(MobilephoneContacts paramMobilephoneContacts, Context paramContext) {
        super(paramContext);
        this.contacts = paramMobilephoneContacts;
    }

    @Override
    protected Object runTask(Object... paramVarArgs) {
        return loadContacts();
    }

    protected void onProgress(Boolean paramBoolean) {
    }

    protected void onProgressUpdate(Object paramObject) {
        onProgress((Boolean) paramObject);
    }

    @Override
    protected void onResult(Object paramObject) {
        onLoadFinished((Boolean) paramObject);
    }

}

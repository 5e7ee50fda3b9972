/*
 * Merges the phone contacts already loaded into MobilephoneContacts.contacts with the server's
 * record of which numbers belong to registered users. On success, server entries are indexed by
 * mobile number and each local contact is matched by telephone. Matched contacts that are friends,
 * that are the own number, or that are registered non-friends leave the plain list; only the last
 * group is marked and copied into the shared miuxContacts list. Both success and error end the
 * same way: the list is rebuilt through PinyinUtils.buildSortedList, sorted with the owner's
 * comparator and handed to the adapter.
 */
package com.quamefen.android.activity.contacts;

import com.quamefen.android.IM.TeamContactsListener;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 检查手机联系人是否为米信用户，回调处理函数
 */
class ContactsMergeCallback implements TeamContactsListener {
    /**
     * On failure nothing is removed or marked, so miuxContacts is passed on exactly as the caller
     * supplied it.
     */
    @Override
    public void onError(String errorMsg) {
        // 无法查询到手机通讯录，米信用户，直接加载手机通讯录
        this.owner.contacts = PinyinUtils.buildSortedList(this.owner.contacts, miuxContacts);
        Collections.sort(this.owner.contacts, this.owner.pinyinComparator);
        this.owner.adapter.setContacts(this.owner.contacts);
    }

    @Override
    public void onSuccess(List<TeamContacts> paramList) {
        // Keyed by mobile number; if two server entries share a number, the later one replaces the
        // earlier.
        Map<String, TeamContacts> teamContactsMap = new HashMap();
        List<TeamContacts> httpMobileList = new ArrayList();

        for (TeamContacts localContacts : paramList) {
            teamContactsMap.put(localContacts.getMoblie(), localContacts);
        }

        for (TeamContacts localContacts : this.owner.contacts) {
            // A local contact with no server entry stays in the list unchanged.
            TeamContacts remoteContacts = teamContactsMap.get(localContacts.getTelephone());
            if (EmptyUtils.isNotNull(remoteContacts)) {
                // 好友
                if (remoteContacts.isFriend()) {
                    httpMobileList.add(localContacts);
                    continue;
                }
                // 非好友
                if (remoteContacts.getUserSid() != null && !remoteContacts.getUserSid().equals("")) {
                    // The own number is taken out of the list but is not added to miuxContacts.
                    if (remoteContacts.getMoblie().equals(ownMobile)) {
                        httpMobileList.add(localContacts);
                    } else {
                        localContacts.setMiux(true);
                        localContacts.setUserSid(remoteContacts.getUserSid());
                        localContacts.setAddFriendStatus(remoteContacts.getAddFriendStatus());
                        this.miuxContacts.add(localContacts);
                        httpMobileList.add(localContacts);
                    }
                } else {
                    // 非米信用户
                    localContacts.setMiux(false);
                }
            }
        }

        // Removal is deferred to this loop because removing from contacts inside the for-each loop
        // above would break its iteration.
        for (TeamContacts teamContact2 : httpMobileList) {
            this.owner.contacts.remove(teamContact2);
        }

        // 获取miux通讯录，排序显示
        this.owner.contacts = PinyinUtils.buildSortedList(this.owner.contacts, miuxContacts);
        Collections.sort(this.owner.contacts, this.owner.pinyinComparator);
        this.owner.adapter.setContacts(this.owner.contacts);
    }

    final MobilephoneContacts owner;
    private final String ownMobile;
    /**
     * Caller-supplied list that receives registered non-friend contacts; it is passed to
     * buildSortedList together with the remaining plain contacts.
     */
    private final List miuxContacts;
    ContactsMergeCallback(MobilephoneContacts paramMobilephoneContacts, String selfMobile, List miuxTeamContacts) {
        this.owner = paramMobilephoneContacts;
        this.ownMobile = selfMobile;
        this.miuxContacts = miuxTeamContacts;
    }
}

/*
 * Fills WarnContactActivity's cards with the loaded contacts. An all-contacts entry with sid "0"
 * goes first, and the signed-in user is removed from the list.
 */
package com.quamefen.android.activity;

import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.UserCard;
import com.quamefen.android.IM.UserCardListCallback;

import java.util.List;

class ContactListCallback implements UserCardListCallback {

	final WarnContactActivity activity;

	ContactListCallback(WarnContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(String message) {
	}

	@Override
	public void onLoaded(List<UserCard> results) {
		// A null result and onError both leave the list as it was.
		if (results != null) {
			activity.cards.clear();
			UserCard card = new UserCard();
			card.setSid("0");
			card.setCname("所有联系人");
			activity.cards.add(card);
			activity.cards.addAll(results);
			// 移除当前用户
			for (UserCard userCard : activity.cards) {
				if (MainApplication.loadUserInfo().getSid()
						.equals(userCard.getSid())) {
					// Breaking right after remove stops the for-each iterator from advancing over
					// the changed list, which would throw ConcurrentModificationException. Only
					// the first matching card is removed.
					activity.cards.remove(userCard);
					break;
				}
			}
			activity.adapter.notifyDataSetChanged();
		}
	}
}

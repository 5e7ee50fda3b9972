/*
 * Delayed step that re-enables the conversation list and its item focus, and sets both side menus'
 * touch mode to 2.
 */
package com.quamefen.android.activity;

class MenuResetRunnable implements Runnable
{
	final MenuTouchListener owner;

	MenuResetRunnable(MenuTouchListener owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.activity.conversationListView.setEnabled(true);
		owner.activity.conversationListView.setItemsCanFocus(true);
		owner.activity.leftMenu.setTouchMode(2);
		owner.activity.rightMenu.setTouchMode(2);
	}
}

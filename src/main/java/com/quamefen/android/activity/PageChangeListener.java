package com.quamefen.android.activity;

import com.quamefen.android.R;

/**
 * Listens for page changes in the face pager and moves the indicator dots.
 */
class PageChangeListener implements android.support.v4.view.bs
{
	final MsgChatActivity activity;

	PageChangeListener(MsgChatActivity paramMsgChatActivity)
	{
		this.activity = paramMsgChatActivity;
	}

	@Override
	public void b(int paramInt)
	{
	}

	@Override
	public void a(int paramInt1, float paramFloat, int paramInt2)
	{
	}

	// highlights the indicator dot of the selected page
	@Override
	public void a(int paramInt)
	{
		// Exactly one of the five dots is focused; pages beyond 4 leave the dots as they are.
		switch (paramInt)
		{
		case 0:
			this.activity.pageDot0.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_focused));
			this.activity.pageDot1.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.pageDot2.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.pageDot3.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.pageDot4.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			break;
		case 1:
			this.activity.pageDot0.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.pageDot1.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_focused));
			this.activity.pageDot2.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.pageDot3.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.pageDot4.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			break;
		case 2:
			this.activity.pageDot0.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.pageDot1.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.pageDot2.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_focused));
			this.activity.pageDot3.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.pageDot4.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			break;
		case 3:
			this.activity.pageDot0.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.pageDot1.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.pageDot2.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.pageDot3.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_focused));
			this.activity.pageDot4.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			break;
		case 4:
			this.activity.pageDot0.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.pageDot1.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.pageDot2.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.pageDot3.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.pageDot4.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_focused));
			break;
		default:
			break;
		}
	}
}

/*
 * Page-change listener that keeps five indicator images on the chat screen in step with a
 * ViewPager. Only onPageSelected does work. It gives the focused drawable to the image whose
 * number matches the new page and the unfocused drawable to the other four, so one dot is lit. The
 * scroll-progress and scroll-state callbacks are empty, so the dots change on selection, not while
 * dragging.
 */
package com.quamefen.android.activity;

import com.quamefen.android.R;

class PageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener
{
	/**
	 * The activity owning the page0Select to page4Select images, whose fields are written
	 * directly.
	 */
	final MsgChatActivity activity;

	PageChangeListener(MsgChatActivity paramMsgChatActivity)
	{
		this.activity = paramMsgChatActivity;
	}

	@Override
	public void onPageScrollStateChanged(int paramInt)
	{
	}

	@Override
	public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
	{
	}

	// highlights the indicator dot of the selected page
	@Override
	public void onPageSelected(int paramInt)
	{
		// Each case writes all five images instead of only the old and new ones, so the result
		// does not depend on which dot was lit before; e.g. moving from page 3 to page 1 lights
		// page1Select and resets page3Select along with the rest.
		switch (paramInt)
		{
		// The same five-write pattern repeats for pages 1 to 4, with the focused drawable moved to
		// the matching image.
		case 0:
			this.activity.page0Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_focused));
			this.activity.page1Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.page2Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.page3Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.page4Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			break;
		case 1:
			this.activity.page0Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.page1Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_focused));
			this.activity.page2Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.page3Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.page4Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			break;
		case 2:
			this.activity.page0Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.page1Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.page2Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_focused));
			this.activity.page3Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.page4Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			break;
		case 3:
			this.activity.page0Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.page1Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.page2Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.page3Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_focused));
			this.activity.page4Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			break;
		case 4:
			this.activity.page0Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.page1Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.page2Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.page3Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_unfocused));
			this.activity.page4Select.setImageDrawable(this.activity.getResources().getDrawable(R.drawable.page_focused));
			break;
		// Positions above 4 leave all five images unchanged, so the dot for the previous page
		// stays lit.
		default:
			break;
		}
	}
}

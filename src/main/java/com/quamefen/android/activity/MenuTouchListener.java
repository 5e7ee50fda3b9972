/*
 * Touch handler that restores the satellite menu items when the user presses inside hiddenLayout
 * while MainActivity.blurTouchEnabled is false. Each item's clone view is hidden, and its real
 * view is shown and animated. The flag is then set and the background blur turned off. 600 ms
 * later, MenuResetRunnable re-enables the list and the side menus.
 */
package com.quamefen.android.activity;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.quamefen.android.entity.SatelliteMenuItem;

class MenuTouchListener implements View.OnTouchListener
{
	final MainActivity activity;

	MenuTouchListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (!activity.isOutsideView(activity.hiddenLayout, event))
			{
				for (int i = 0; i < activity.satelliteItems.size(); i++)
				{
					SatelliteMenuItem item = activity.satelliteItems.get(i);
					if (!MainActivity.blurTouchEnabled)
					{
						item.getCloneView().setVisibility(View.GONE);
						item.getView().setVisibility(View.VISIBLE);
						item.getView().startAnimation(item.getInAnimation());
						item.getView().startAnimation(item.getClickAnimation());
					}
				}
				if (!MainActivity.blurTouchEnabled)
				{
					// The flag is set before the delay, so repeated presses do not replay the
					// animations until it is cleared elsewhere.
					MainActivity.blurTouchEnabled = true;
					activity.applyBlurBackground(false);
					new Handler().postDelayed(new MenuResetRunnable(this), 600);
				}
				// The event is never consumed, so the touched view still receives it.
				return false;
			}
		}
		return false;
	}

}

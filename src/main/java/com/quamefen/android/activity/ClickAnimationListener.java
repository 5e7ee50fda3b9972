package com.quamefen.android.activity;

import android.view.View;
import android.view.animation.Animation;

import com.quamefen.android.entity.SatelliteMenuItem;

/**
 * 卫星菜单项点击动画：动画结束后收起该菜单项及其点击层
 */
class ClickAnimationListener implements Animation.AnimationListener {
	final MainActivity mainActivity;
	private final SatelliteMenuItem menuItem;

	ClickAnimationListener(MainActivity mainActivity, SatelliteMenuItem menuItem) {
		this.mainActivity = mainActivity;
		this.menuItem = menuItem;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		menuItem.getView().setVisibility(View.GONE);
		menuItem.getCloneView().setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

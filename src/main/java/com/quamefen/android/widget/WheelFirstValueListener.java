/*
 * Keeps the time picker off value 0. A step from 1 to 0 returns it to 1, and a wrap from the last
 * value to 0 (say 4 to 0 with five values) lands on 3.
 */
package com.quamefen.android.widget;

import android.widget.NumberPicker;

class WheelFirstValueListener implements NumberPicker.OnValueChangeListener {
	final DateFormatUtils owner;
	
	WheelFirstValueListener(DateFormatUtils owner) {
		this.owner = owner;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if(oldVal == 1 && newVal == 0)
			this.owner.timePicker.setValue(1);
		if(oldVal == picker.getDisplayedValues().length - 1 && newVal == 0)
			this.owner.timePicker.setValue(picker.getDisplayedValues().length - 2);
	}
}

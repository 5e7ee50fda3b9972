/*
 * Keeps the date picker from leaving todayIndex in two cases: a step down to todayIndex - 1, or a
 * wrap to the last date value. For example, with todayIndex 3, a move from 3 to 2 is reset to 3.
 */
package com.quamefen.android.widget;

import android.widget.NumberPicker;

class WheelBoundaryListener implements NumberPicker.OnValueChangeListener {
	final DateFormatUtils owner;
	
	WheelBoundaryListener(DateFormatUtils owner) {
		this.owner = owner;
	}
	
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		if (newVal == this.owner.todayIndex - 1 && oldVal == this.owner.todayIndex) {
			this.owner.datePicker.setValue(this.owner.todayIndex);
		}
		else if (newVal == this.owner.dateValues.length - 1 && oldVal == this.owner.todayIndex) {
			this.owner.datePicker.setValue(this.owner.todayIndex);
		}
	}

}

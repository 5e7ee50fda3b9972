/*
 * Opens AboutMeActivity when the about-me button is tapped, then clears that button's unread state
 * on MainActivity.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.view.View;

import com.quamefen.android.R;

class AboutMeClickListener
  implements View.OnClickListener
{
  final MainActivity mainActivity;

  AboutMeClickListener(MainActivity paramMainActivity)
  {
    this.mainActivity = paramMainActivity;
  }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(mainActivity.activity,
                AboutMeActivity.class);
        mainActivity.startActivity(intent);
        // This runs after the start request. Tag "0" is one of the two values MainActivityReceiver
        // accepts before it scans new messages, so resetting it lets later matching messages light
        // the button again.
        if (mainActivity.aboutMeButton != null) {
            mainActivity.aboutMeButton.setImageDrawable(mainActivity.getResources().getDrawable(
                    R.drawable.main_light));
            mainActivity.aboutMeButton.setTag("0");
            mainActivity.aboutMeUnreadIcon.setVisibility(View.GONE);
        }
    }
}

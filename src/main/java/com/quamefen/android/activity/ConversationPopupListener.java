/*
 * Shows a two-item popup menu over a long-pressed message row in AboutMeActivity. onItemLongClick
 * stores the position in selectedIndex before the menu is built. The label logic,
 * StarMessageClickListener and DeleteMessageClickListener can then all find the same message. Any
 * popup still showing is dismissed first. The new PopupWindow is stored back on the activity so it
 * can be dismissed later.
 */
package com.quamefen.android.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.quamefen.android.R;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;

class ConversationPopupListener
  implements AdapterView.OnItemLongClickListener
{
  final AboutMeActivity aboutMeActivity;

  ConversationPopupListener(AboutMeActivity paramAboutMeActivity)
  {
    this.aboutMeActivity = paramAboutMeActivity;
  }

    private void showLongPressMenu(View paramView) {
        if ((this.aboutMeActivity.popupWindow != null)
                && (this.aboutMeActivity.popupWindow.isShowing())) {
            this.aboutMeActivity.popupWindow.dismiss();
        }
        LinearLayout localObject1 = (LinearLayout) LayoutInflater.from(
                this.aboutMeActivity.self).inflate(R.layout.main_item_long_pop_window, null);
        TextView textLeft = (TextView) LayoutInflater.from(this.aboutMeActivity.self)
                .inflate(R.layout.main_item_long_pop_textview, null);
        textLeft.setId(R.id.main_long_item_delete_conversation);
        // Both items carry the whole messages list as their tag rather than one message; the
        // chosen entry is found through selectedIndex.
        textLeft.setTag(this.aboutMeActivity.messages);
        // The label switches on getStartSid: a non-blank value picks the first text and a blank
        // one the second.
        if (EmptyUtils.isNotBlank(this.aboutMeActivity.messages.get(this.aboutMeActivity.selectedIndex).getStartSid())){
            textLeft.setText("取消星标");
        }
        else{
            textLeft.setText("星标");
        }
        // The first item is hidden only when the content type is non-blank and equals "10" or
        // "11". A blank type or any other value keeps it visible.
        if ((!EmptyUtils.isNotBlank(this.aboutMeActivity.messages.get(this.aboutMeActivity.selectedIndex).getContentType()))
                || ((!this.aboutMeActivity.messages.get(this.aboutMeActivity.selectedIndex).getContentType().equals("10")) 
                && (!this.aboutMeActivity.messages.get(this.aboutMeActivity.selectedIndex).getContentType().equals("11")))) {
            textLeft.setVisibility(View.VISIBLE);
        }
        else{
            textLeft.setVisibility(View.GONE);
        }
        textLeft.setOnClickListener(new StarMessageClickListener(this));
        localObject1.addView(textLeft);
        localObject1.addView(this.aboutMeActivity.createDividerView());
        TextView textRight = (TextView) LayoutInflater.from(this.aboutMeActivity.self)
                .inflate(R.layout.main_item_long_pop_textview, null);
        textRight.setId(R.id.main_long_item_card);
        textRight.setTag(this.aboutMeActivity.messages);
        textRight.setText("删除");
        textRight.setOnClickListener(new DeleteMessageClickListener(this));
        localObject1.addView(textRight);
        localObject1.setGravity(Gravity.CENTER);
        // measure(0, 0) passes UNSPECIFIED specs, giving the layout's natural size before it is
        // shown. Both the centring and the vertical offset below need that size.
        localObject1.measure(0, 0);
        int width = localObject1.getMeasuredWidth();
        int height = localObject1.getMeasuredHeight();
        int[] location = new int[2];
        paramView.getLocationOnScreen(location);
        // Rows whose top is less than 200 px from the screen top get a different background, and
        // the popup is placed lower than for other rows.
        if (location[1] < 200) {
            localObject1.setBackgroundResource(
                    R.drawable.bg_select_talk_content_convert);
        }
        this.aboutMeActivity.popupWindow = new PopupWindow(localObject1, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Outside-touchable plus focusable, with a background drawable set, lets a tap outside or
        // the back key dismiss the window.
        this.aboutMeActivity.popupWindow.setOutsideTouchable(true);
        this.aboutMeActivity.popupWindow.setFocusable(true);
        this.aboutMeActivity.popupWindow.setBackgroundDrawable(
                this.aboutMeActivity.getResources().getDrawable(android.R.color.transparent));
        this.aboutMeActivity.popupWindow.setOnDismissListener(new ConversationPopupDismissListener(this));
        // x centres the popup: with a 1080 px screen and a 400 px popup, x = 340. For a row top of
        // 600 and a popup height of 120, y = 600 - 40 = 560, so the popup starts 40 px above the
        // row. For a row top of 150, a row height of 100 and a popup height of 120, y = 150 -
        // (-100 + 40) = 210, so the popup starts inside the row, which ends at 250.
        this.aboutMeActivity. popupWindow.showAtLocation(paramView,
                Gravity.NO_GRAVITY, (AppUtils.getScreenWidth(this.aboutMeActivity.self) 
                - width) / 2, 
                location[1] - (location[1] < 200 ? -paramView.getHeight() + height / 3 : height / 3));
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> paramAdapterView,
                                   View paramView, int position, long paramLong) {
        // This must be set before showLongPressMenu, which reads selectedIndex for both labels.
        this.aboutMeActivity.selectedIndex = position;
        showLongPressMenu(paramView);
        return true;
    }
}

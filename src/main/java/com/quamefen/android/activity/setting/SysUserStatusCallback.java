/*
 * Shows the server's friend-request and phone-search settings on the settings screen. When a user
 * is returned, its two status strings are stored on the activity as pendingName and pendingValue,
 * and each one sets one check image. A null user or a failure changes nothing.
 */
package com.quamefen.android.activity.setting;

import com.quamefen.android.IM.UserQueryListener;
import com.quamefen.android.R;
import com.quamefen.android.entity.SysUser;
import com.quamefen.android.utils.EmptyUtils;

class SysUserStatusCallback implements UserQueryListener {
    final SettingActivity activity;

    SysUserStatusCallback(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUser(SysUser user) {
        if (EmptyUtils.isNotNull(user)) {
            activity.pendingName = user.getAddFriendStatus();
            activity.pendingValue = user.getSearchTelStatus();
            // A status of 1 shows the off image. Any other value, such as 0 or an empty string,
            // shows the on image. A null status throws here, because equals is called on it.
            if (activity.pendingName.equals("1"))
                activity.makeFriendVerifyImage.setImageDrawable(activity.activity
                        .getResources()
                        .getDrawable(R.drawable.ic_check_off));
            else
                activity.makeFriendVerifyImage.setImageDrawable(activity.activity
                        .getResources()
                        .getDrawable(R.drawable.ic_check_on));

            // The phone-search status follows the same rule for searchByTelImage.
            if (activity.pendingValue.equals("1"))
                activity.searchByTelImage.setImageDrawable(activity.activity
                        .getResources()
                        .getDrawable(R.drawable.ic_check_off));
            else
                activity.searchByTelImage.setImageDrawable(activity.activity
                        .getResources()
                        .getDrawable(R.drawable.ic_check_on));
        }
    }

    @Override
    public void onFailure(String message) {

    }
}

/*
 * Handles the server reply to a group-creation request from GroupsFragment. A successful reply
 * carrying a group produces a local IMGroup with the returned sid, the fragment's groupName and
 * the constructor's type. That group is stored through groupDbService, inserted into the
 * fragment's groups list, and the list view is refreshed and scrolled to it. A failed reply or a
 * transport error only shows a toast.
 */
package com.quamefen.android.activity.contacts;

import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.utils.JsonHttpHandler;
import com.quamefen.android.utils.AppUtils;

/**
 * 创建群组时，发送请求后的操作回调
 */
class GroupCreateCallback extends JsonHttpHandler<JsonResult<IMGroup>> {
    /**
     * Type 1 creates a team channel bound to the current organization; any other value is treated
     * as a personal group.
     */
    private final int groupType;
    final GroupsFragment owner;

    GroupCreateCallback(GroupsFragment paramGroupsFragment, int paramInt) {
        this.owner = paramGroupsFragment;
        this.groupType = paramInt;
    }

    @Override
    public void handleResult(JsonResult<IMGroup> paramJsonResult) {
        if ((paramJsonResult != null) && (paramJsonResult.isSuccess()) && (paramJsonResult.getResult() != null)) {
            IMGroup imGroup = new IMGroup();
            if (this.groupType == 1) {
                imGroup.setOrganizationSid(MainApplication.userInfo.getCurrentOrganization().getSid());
                imGroup.setTitle("团队频道");
            } else {
                imGroup.setTitle("个人群组");
            }
            imGroup.setStatus("1");
            // The type is stored as a string, e.g. groupType 2 becomes "2", and the insertion loop
            // below parses it back with Integer.valueOf.
            imGroup.setType(this.groupType + "");
            imGroup.setSyncUserSid(MainApplication.loadUserInfo().getSid());
            imGroup.setSid(paramJsonResult.getResult().getSid());
            imGroup.setCname(this.owner.groupName);
            this.owner.groupDbService.insertGroup(imGroup);
            // Team channels go just before the first personal group (type 2); if there is none,
            // the channel is added at the end of the list.
            if (this.groupType == 1) {
                // 将新建的团队频道插入到个人群组上面
                int insertAt = this.owner.groups.size();
                // Example: existing types [1, 1, 2, 2] put the new channel at index 2, while types
                // [1, 1] leave insertAt at 2, the end of the list.
                for (int i = 0; i < this.owner.groups.size(); i++) {
                    if (Integer.valueOf(this.owner.groups.get(i).getType()).intValue() == 2) {
                        insertAt = i;
                        break;
                    }
                }
                this.owner.groups.add(insertAt, imGroup);
            } else {
                this.owner.groups.add(imGroup);
            }
            this.owner.groupAdapter.notifyDataSetChanged();
            // Scroll to where the new group was placed in the list.
            this.owner.groupList.smoothScrollToPosition(this.owner.groups.indexOf(imGroup));
            AppUtils.showToast(this.owner.context, "创建成功");
        } else {
            AppUtils.showToast(this.owner.context, "创建失败，请稍后重试");
        }
    }

    @Override
    public void onError(String paramString) {
        AppUtils.showToast(this.owner.context, "创建失败，请检查网络");
    }

}

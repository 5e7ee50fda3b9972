/*
 * Turns the server's left-menu JSON into a LeftMenu model and hands it to the main menu activity.
 * Both the success and the error path clear the activity's contactsRequested flag. A parsed
 * response is stored in MainApplication.leftMenu and then bound into the left menu's view. Entries
 * of the result array are told apart by an integer icon field, whose codes 1 to 4 pick which of
 * four lists the entry fills.
 */
package com.quamefen.android.activity;

import com.quamefen.android.MainApplication;
import com.quamefen.android.entity.DoingAffairModel;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.LeftMenu;
import com.quamefen.android.entity.LeftMenuItem;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonHttpHandler;
import com.quamefen.android.utils.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class LeftMenuResponseHandler extends JsonHttpHandler<String> {
    final MainMenuActivity activity;

    LeftMenuResponseHandler(MainMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleResult(String data) {
        parseLeftMenu((String) data);
    }

    @Override
    public void onError(String message) {
        // A failed request only frees contactsRequested and leaves any earlier menu data in place.
        this.activity.contactsRequested = false;
    }

    /**
     * 左侧菜单放回数据加载到view容器中
     */
    public void parseLeftMenu(String data) {
        this.activity.contactsRequested = false;
        Logger.logInfo(data);
        // A blank body returns before menuDataLoaded is touched.
        if (EmptyUtils.isBlank(data)) {
            return;
        }

        // menuDataLoaded is cleared before parsing, so it stays false even if the JSON later
        // proves unsuccessful or malformed.
        activity.menuDataLoaded = false;

        try {
            LeftMenu leftMenu = new LeftMenu();
            JSONObject jsonObject = new JSONObject(data);
            // An unsuccessful response returns without replacing MainApplication.leftMenu or
            // rebinding the view.
            if (!jsonObject.optBoolean("success")) {
                return;
            }

            JSONArray menuArray = jsonObject.optJSONArray("result");
            // A missing result array leaves menuArray null and makes this loop throw; the catch
            // below swallows the error and nothing is published.
            for (int i = 0; i < menuArray.length(); i++) {
                JSONObject menu = menuArray.getJSONObject(i);

                JSONArray listJsonArray = menu.optJSONArray("list");

                // Entries are matched with optInt, so a missing or non-numeric icon reads as 0 and
                // the entry is skipped. A later entry with the same icon overwrites an earlier
                // one.
                if (menu.optInt("icon") == 1) { // 星标收藏
                    LeftMenuItem<List<UserInfo>> leftMenuItem = new LeftMenuItem<>();
                    leftMenuItem.setIcon(menu.getString("icon"));
                    leftMenuItem.setName(menu.getString("name"));

                    for (int j = 0; j < listJsonArray.length(); j++) {
                        UserInfo userInfo = new UserInfo();
                        JSONObject jo = listJsonArray.optJSONObject(j);
                        userInfo.setCname(jo.getString("cname"));
                        // Starred entries take their id from userOrGroupSid and keep the numeric
                        // type as isManager, which UserChatClickListener later uses to choose the
                        // conversation type.
                        userInfo.setSid(jo.getString("userOrGroupSid"));
                        userInfo.setIsManager(jo.getInt("type"));
                        // The item's list is created only for its first element, so an empty list
                        // array leaves getList() null rather than empty.
                        if (EmptyUtils.isNull(leftMenuItem.getList())) {
                            leftMenuItem.setList(new ArrayList<UserInfo>());
                        }
                        leftMenuItem.getList().add(userInfo);
                    }
                    leftMenu.setStarData(leftMenuItem);
                } else if (menu.optInt("icon") == 2) { // 群组

                    LeftMenuItem<List<IMGroup>> leftMenuItem = new LeftMenuItem<>();
                    leftMenuItem.setIcon(menu.getString("icon"));
                    leftMenuItem.setName(menu.getString("name"));

                    for (int j = 0; j < listJsonArray.length(); j++) {
                        JSONObject jo = listJsonArray.optJSONObject(j);
                        IMGroup imGroup = new IMGroup();
                        imGroup.setCname(jo.getString("cname"));
                        imGroup.setSid(jo.getString("sid"));
                        // The group type is kept as a string, unlike the starred entries' integer
                        // type.
                        imGroup.setType(jo.getString("type"));

                        if (EmptyUtils.isNull(leftMenuItem.getList())) {
                            leftMenuItem.setList(new ArrayList<IMGroup>());
                        }

                        leftMenuItem.getList().add(imGroup);
                    }

                    leftMenu.setGroupData(leftMenuItem);
                } else if (menu.optInt("icon") == 3){ //通讯录
                    LeftMenuItem<List<UserInfo>> leftMenuItem = new LeftMenuItem<>();
                    leftMenuItem.setIcon(menu.getString("icon"));
                    leftMenuItem.setName(menu.getString("name"));

                    for (int j = 0; j < listJsonArray.length(); j++) {
                        UserInfo userInfo = new UserInfo();
                        JSONObject jo = listJsonArray.optJSONObject(j);
                        // Contacts take their display name from shortCname.
                        userInfo.setCname(jo.getString("shortCname"));
                        userInfo.setSid(jo.getString("sid"));
                        if (EmptyUtils.isNull(leftMenuItem.getList())) {
                            leftMenuItem.setList(new ArrayList<UserInfo>());
                        }
                        leftMenuItem.getList().add(userInfo);
                    }
                    leftMenu.setContactData(leftMenuItem);
                } else if(menu.optInt("icon") == 4){ //待办事宜
                    LeftMenuItem<List<DoingAffairModel>> leftMenuItem = new LeftMenuItem<>();
                    leftMenuItem.setIcon(menu.getString("icon"));
                    leftMenuItem.setName(menu.getString("name"));
                    // Only the to-do entry carries a size count. getInt throws when it is missing,
                    // which aborts the whole parse, as any missing required getString field does.
                    leftMenuItem.setSize(menu.getInt("size"));

                    for (int j = 0; j < listJsonArray.length(); j++) {
                        DoingAffairModel doingAffair= new DoingAffairModel();
                        JSONObject jo = listJsonArray.optJSONObject(j);
                        doingAffair.setTitle(jo.getString("title"));
                        doingAffair.setSid(jo.getString("sid"));
                        doingAffair.setCreatedCname(jo.getString("createdCname"));
                        doingAffair.setRemindDateString(jo.getString("remindDateString"));
                        doingAffair.setRemindDate(jo.getString("remindDate"));
                        // isRemind is optional and defaults to 0; the other to-do fields are
                        // required.
                        doingAffair.setIsRemind(jo.optInt("isRemind"));
                        if (EmptyUtils.isNull(leftMenuItem.getList())) {
                            leftMenuItem.setList(new ArrayList<DoingAffairModel>());
                        }
                        leftMenuItem.getList().add(doingAffair);
                    }
                    leftMenu.setWorkMap(leftMenuItem);
                }
            }
            // Only a fully parsed response gets here; it replaces the global menu model, then the
            // left menu's view is rebound.
            MainApplication.leftMenu = leftMenu;
            activity.bindLeftMenu(activity.leftMenu.getMenuView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

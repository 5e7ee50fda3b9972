/*
 * Opens the screen for a tapped row of MainActivity's conversation list. It reads the
 * ConversationList entry at the tapped position, hides the row's unread marker, and builds an
 * intent carrying the receiver id, name and type. Type 3 goes to TeamNoticeActivity and every
 * other type to MsgChatActivity. For type 99 the receiver id is decoded into a list of IMGroup,
 * TeamContacts and UserInfo objects passed as "datalist". If that decoding fails, a toast is shown
 * and no screen opens.
 */
package com.quamefen.android.activity;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.quamefen.android.R;
import com.quamefen.android.activity.teamnotice.TeamNoticeActivity;
import com.quamefen.android.entity.ConversationList;
import com.quamefen.android.entity.IMGroup;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.entity.UserInfo;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

class ConversationItemClickListener
  implements AdapterView.OnItemClickListener
{
  final MainActivity mainActivity;

  ConversationItemClickListener(MainActivity paramMainActivity)
  {
    this.mainActivity = paramMainActivity;
  }

    @Override
    public void onItemClick(AdapterView<?> parent, View paramView,
                            int position, long id) {
        // A position at or past the list size returns with no action, so the get below cannot
        // throw for such rows.
        if (position >= mainActivity.conversations.size()) {
            return;
        }
        ConversationList localConversationList = mainActivity.conversations
                .get(position);
        // The row view must contain imageview_unread; otherwise findViewById returns null and this
        // call throws before any navigation.
        if (localConversationList != null) {
            ((ImageView) paramView.findViewById(R.id.imageview_unread)).setVisibility(View.GONE);
            Intent intent;
            if (localConversationList.getType() == 3) {
                intent = new Intent(mainActivity.activity, TeamNoticeActivity.class);
                intent.putExtra("receID", localConversationList.getReceID());
                intent.putExtra("receName", localConversationList.getReceName());
                intent.putExtra("conversationType", localConversationList.getType());
                mainActivity.startActivity(intent);
            } else {
                intent = new Intent(mainActivity.activity, MsgChatActivity.class);
                intent.putExtra("receID", localConversationList.getReceID());
                intent.putExtra("receName", localConversationList.getReceName());
                intent.putExtra("conversationType", localConversationList.getType());
                if (localConversationList.getType() == 99) {
                    try {
                        // the receiver id of a mass message is a Base64 encoded JSON list of recipients
                        String receID = new String(Base64.decode(localConversationList.getReceID(), Base64.DEFAULT));
                        // MapListTypeToken gives JsonUtils the generic type List<Map<String,
                        // String>>, so each recipient object parses as a string map. For example,
                        // [{"type":"group","cname":"A","sid":"1","groupType":"x"}] yields one
                        // IMGroup with cname A, sid 1 and type x.
                        List<Map<String, String>> localArrayList1 = JsonUtils.fromJson(receID, new MapListTypeToken(this));
                        List localArrayList2 = new ArrayList();
                        Iterator localIterator = localArrayList1.iterator();
                        while (localIterator.hasNext()) {
                            Map localHashMap = (Map) localIterator.next();
                            // Groups read their type from "groupType", not from "type". Entries
                            // whose "type" is none of group, teamContact or userInfo are skipped,
                            // so datalist can be shorter than the decoded list, or even empty.
                            if ("group".equals(localHashMap.get("type"))) {
                                IMGroup localIMGroup = new IMGroup();
                                localIMGroup.setCname((String) localHashMap.get("cname"));
                                localIMGroup.setSid((String) localHashMap.get("sid"));
                                localIMGroup.setType((String) localHashMap.get("groupType"));
                                localArrayList2.add(localIMGroup);
                            } else if ("teamContact".equals(localHashMap.get("type"))) {
                                TeamContacts localIMGroup = new TeamContacts();
                                localIMGroup.setCname((String) localHashMap.get("cname"));
                                localIMGroup.setSid((String) localHashMap.get("sid"));
                                localArrayList2.add(localIMGroup);
                            } else if ("userInfo".equals(localHashMap.get("type"))) {
                                UserInfo localIMGroup = new UserInfo();
                                localIMGroup.setCname((String) localHashMap.get("cname"));
                                localIMGroup.setSid((String) localHashMap.get("sid"));
                                localArrayList2.add(localIMGroup);
                            }
                        }
                        // The list is an ArrayList, so the cast holds. Its elements must also be
                        // Serializable for the extra to be written when the activity starts.
                        intent.putExtra("datalist", (Serializable) localArrayList2);
                        // For type 99 only, this fixed label replaces the receName put on the
                        // intent above.
                        intent.putExtra("receName", "群发消息");
                    } catch (Exception paramAdapterView) {
                        AppUtils.showToast(mainActivity, "数据格式出错");
                        return;
                    }
                }
                // Types other than 99 reach this point with only the three extras set above.
                mainActivity.startActivity(intent);
            }
        }
    }
}

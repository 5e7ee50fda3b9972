/*
 * Opens a screen for a tapped favourite, chosen first by the item's template type and, for
 * template 3, by its content type. Each branch reads the entry at the tapped position in
 * activity.starCollects and copies its fields into Intent extras. Branches that expect a result
 * use startActivityForResult with request codes 233 and 5. Types that are not handled do nothing.
 */
package com.quamefen.android.activity.starcollect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.activity.UserDetailActivity;
import com.quamefen.android.activity.documentlibrary.DocumentDetailsActivity;

class StarCollectItemClickListener implements AdapterView.OnItemClickListener {

    final StarCollectActivity activity;

    StarCollectItemClickListener(StarCollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Template 1 opens a user profile, template 2 a group chat and template 3 a collected
        // message; any other value falls through with no action.
        switch (activity.starCollects.get(position).getTemplateType()) {
            // Sets activity.needRefresh before leaving; content type 7 under template 3 does the
            // same.
            case 1:
                activity.needRefresh = true;
                Intent intent = new Intent(activity.activity,
                        UserDetailActivity.class);
                // Appending "" turns the sid into a String, so the receiving screen must read it
                // as a string extra.
                intent.putExtra("sid",
                        activity.starCollects.get(position).getUserOrGroupSid() + "");
                activity.startActivity(intent);
                break;
            case 2:
                Intent intent2 = new Intent(activity.activity,
                        MsgChatActivity.class);
                intent2.putExtra("receName",
                        activity.starCollects.get(position).getCname());
                intent2.putExtra("receID",
                        activity.starCollects.get(position).getUserOrGroupSid()
                                + "");
                // Every chat opened from this list gets conversationType 2 and isStarActivity 1,
                // and its result returns under request code 233.
                intent2.putExtra("conversationType", 2);
                intent2.putExtra("isStarActivity", 1);
                activity.startActivityForResult(intent2, 233);
                break;
            case 3:
                // Content types 1 to 7 are handled; for any other value intent3 is built but never
                // started.
                int msgtype = activity.starCollects.get(position).getContentType();
                Intent intent3 = new Intent(activity.activity,
                        StarCollectDetailsActivity.class);
                switch (msgtype) {
                    case 1:
                        // The text detail gets the full set of extras, including sendtime from
                        // getFromToday and the raw sid as userorgroupsid next to its string form.
                        intent3.putExtra("detailsType", "text");
                        intent3.putExtra("sid",
                                activity.starCollects.get(position).getUserOrGroupSid()
                                        + "");
                        // Appending "" means a null cname arrives as the text "null", while the
                        // separate "cname" extra below passes the value unchanged.
                        intent3.putExtra("name", activity.starCollects.get(position)
                                .getCname()
                                + "");
                        intent3.putExtra("text",
                                activity.starCollects.get(position).getContent());
                        intent3.putExtra("time",
                                activity.starCollects.get(position).getCreatedDt());
                        intent3.putExtra("sendtime",
                                activity.starCollects.get(position).getFromToday());
                        intent3.putExtra("msgsid",
                                activity.starCollects.get(position).getSid());
                        intent3.putExtra("cname",
                                activity.starCollects.get(position).getCname());
                        intent3.putExtra("contentype",
                                activity.starCollects.get(position).getContentType());
                        intent3.putExtra("userorgroupsid", activity.starCollects
                                .get(position).getUserOrGroupSid());
                        activity.startActivity(intent3);
                        break;
                    case 2:
                        // The picture detail passes the content string as the image path and sends
                        // no sendtime.
                        intent3.putExtra("detailsType", "pic");
                        intent3.putExtra("sid",
                                activity.starCollects.get(position).getUserOrGroupSid()
                                        + "");
                        intent3.putExtra("name",
                                activity.starCollects.get(position).getCname());
                        intent3.putExtra("path",
                                activity.starCollects.get(position).getContent());
                        intent3.putExtra("time",
                                activity.starCollects.get(position).getCreatedDt());
                        intent3.putExtra("msgsid",
                                activity.starCollects.get(position).getSid());
                        intent3.putExtra("cname",
                                activity.starCollects.get(position).getCname());
                        intent3.putExtra("contentype",
                                activity.starCollects.get(position).getContentType());
                        intent3.putExtra("userorgroupsid", activity.starCollects
                                .get(position).getUserOrGroupSid());
                        activity.startActivity(intent3);
                        break;
                    case 3:
                        // The sound detail sends no cname, contentype or userorgroupsid extras, so
                        // the detail screen gets fewer fields for this type.
                        intent3.putExtra("detailsType", "sound");
                        intent3.putExtra("sid",
                                activity.starCollects.get(position).getUserOrGroupSid()
                                        + "");
                        intent3.putExtra("name", activity.starCollects.get(position)
                                .getCname()
                                + "");
                        intent3.putExtra("path",
                                activity.starCollects.get(position).getContent());
                        intent3.putExtra("time",
                                activity.starCollects.get(position).getCreatedDt());
                        intent3.putExtra("msgsid",
                                activity.starCollects.get(position).getSid());
                        activity.startActivity(intent3);
                        break;
                    case 4:
                        intent3.putExtra("detailsType", "pic");
                        intent3.putExtra("sid",
                                activity.starCollects.get(position).getUserOrGroupSid()
                                        + "");
                        intent3.putExtra("name",
                                activity.starCollects.get(position).getCname());
                        // Content type 4 holds several paths in one string, and only the first
                        // element split off on "," is sent as path. If splitString splits on the
                        // separator, "a.jpg,b.jpg" gives "a.jpg"; it must return at least one
                        // element, or str[0] throws.
                        String[] str = activity.splitString(
                                activity.starCollects.get(position).getContent(), ",");
                        intent3.putExtra("path", str[0]);
                        intent3.putExtra("time",
                                activity.starCollects.get(position).getCreatedDt());
                        intent3.putExtra("msgsid",
                                activity.starCollects.get(position).getSid());
                        activity.startActivity(intent3);
                        break;
                    case 5:
                        // Documents open on a separate screen keyed only by docSid, and return
                        // under request code 5.
                        Intent intent4 = new Intent(activity.activity,
                                DocumentDetailsActivity.class);
                        intent4.putExtra("docSid",
                                activity.starCollects.get(position).getDocSid());
                        activity.startActivityForResult(intent4, 5);
                        break;
                    case 6:
                        // Content type 6 sends exactly the same extras as type 1, including
                        // detailsType "text".
                        intent3.putExtra("detailsType", "text");
                        intent3.putExtra("sid",
                                activity.starCollects.get(position).getUserOrGroupSid()
                                        + "");
                        intent3.putExtra("name", activity.starCollects.get(position)
                                .getCname()
                                + "");
                        intent3.putExtra("text",
                                activity.starCollects.get(position).getContent());
                        intent3.putExtra("time",
                                activity.starCollects.get(position).getCreatedDt());
                        intent3.putExtra("sendtime",
                                activity.starCollects.get(position).getFromToday());
                        intent3.putExtra("msgsid",
                                activity.starCollects.get(position).getSid());
                        intent3.putExtra("cname",
                                activity.starCollects.get(position).getCname());
                        intent3.putExtra("contentype",
                                activity.starCollects.get(position).getContentType());
                        intent3.putExtra("userorgroupsid", activity.starCollects
                                .get(position).getUserOrGroupSid());
                        activity.startActivity(intent3);
                        break;
                    case 7:
                        // Repeats template 1's profile launch, including setting needRefresh.
                        activity.needRefresh = true;
                        Intent intent6 = new Intent(activity.activity,
                                UserDetailActivity.class);
                        intent6.putExtra("sid",
                                activity.starCollects.get(position).getUserOrGroupSid()
                                        + "");
                        activity.startActivity(intent6);
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}

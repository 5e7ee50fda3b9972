/*
 * Opens a screen for a tapped search result, in the same way as the main list's item listener. It
 * uses activity.self as the context and plain startActivity for every screen, so no result comes
 * back. The entry at the tapped position decides the target, by template type first and then by
 * content type for template 3. Types that are not handled do nothing.
 */
package com.quamefen.android.activity.starcollect;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.quamefen.android.activity.MsgChatActivity;
import com.quamefen.android.activity.UserDetailActivity;
import com.quamefen.android.activity.documentlibrary.DocumentDetailsActivity;

class StarCollectSearchItemClickListener implements AdapterView.OnItemClickListener {

    final StarCollectSearchActivity activity;

    StarCollectSearchItemClickListener(StarCollectSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the search activity's own starCollects, which the search callbacks clear and
        // refill, so position refers to the list currently shown.
        switch (activity.starCollects.get(position).getTemplateType()) {
            case 1:
                // Unlike the main list, no needRefresh flag is set before the profile opens.
                Intent intent = new Intent(activity.self,
                        UserDetailActivity.class);
                intent.putExtra("sid",
                        activity.starCollects.get(position).getUserOrGroupSid() + "");
                activity.startActivity(intent);
                break;
            case 2:
                Intent intent2 = new Intent(activity.self,
                        MsgChatActivity.class);
                intent2.putExtra("receName",
                        activity.starCollects.get(position).getCname());
                intent2.putExtra("receID",
                        activity.starCollects.get(position).getUserOrGroupSid()
                                + "");
                // Opens the chat with conversationType 2 but without isStarActivity or a request
                // code.
                intent2.putExtra("conversationType", 2);
                activity.startActivity(intent2);
                break;
            case 3:
                // Content types 1 to 7 are handled; for any other value intent3 is built but never
                // started.
                int msgtype = activity.starCollects.get(position).getContentType();
                Intent intent3 = new Intent(activity.self,
                        StarCollectDetailsActivity.class);
                switch (msgtype) {
                    case 1:
                        // The text detail here sends only detailsType, sid, name, text, time,
                        // sendtime and msgsid, without cname, contentype or userorgroupsid.
                        intent3.putExtra("detailsType", "text");
                        intent3.putExtra("sid",
                                activity.starCollects.get(position).getUserOrGroupSid()
                                        + "");
                        // Appending "" makes a null cname arrive as the text "null".
                        intent3.putExtra(
                                "name",
                                activity.starCollects.get(position).getCname()
                                        + "");
                        intent3.putExtra("text",
                                activity.starCollects.get(position).getContent());
                        intent3.putExtra("time",
                                activity.starCollects.get(position).getCreatedDt());
                        intent3.putExtra("sendtime",
                                activity.starCollects.get(position).getFromToday());
                        intent3.putExtra("msgsid",
                                activity.starCollects.get(position).getSid());
                        activity.startActivity(intent3);
                        break;
                    case 2:
                        // The picture detail for content type 2 sends no msgsid, whereas type 4
                        // below does.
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
                        activity.startActivity(intent3);
                        break;
                    case 3:
                        // The sound detail sends only sid, name, path and time besides
                        // detailsType.
                        intent3.putExtra("detailsType", "sound");
                        intent3.putExtra("sid",
                                activity.starCollects.get(position).getUserOrGroupSid()
                                        + "");
                        intent3.putExtra(
                                "name",
                                activity.starCollects.get(position).getCname()
                                        + "");
                        intent3.putExtra("path",
                                activity.starCollects.get(position).getContent());
                        intent3.putExtra("time",
                                activity.starCollects.get(position).getCreatedDt());
                        activity.startActivity(intent3);
                        break;
                    case 4:
                        intent3.putExtra("detailsType", "pic");
                        intent3.putExtra("sid",
                                activity.starCollects.get(position).getUserOrGroupSid()
                                        + "");
                        intent3.putExtra("name",
                                activity.starCollects.get(position).getCname());
                        // Only the first element split off on "," becomes path; splitString must
                        // return at least one element, or str[0] throws.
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
                        // Documents open by docSid alone.
                        Intent intent4 = new Intent(activity.self,
                                DocumentDetailsActivity.class);
                        intent4.putExtra("docSid",
                                activity.starCollects.get(position).getDocSid());
                        activity.startActivity(intent4);
                        break;
                    case 6:
                        // Content type 6 sends the same extras as type 1.
                        intent3.putExtra("detailsType", "text");
                        intent3.putExtra("sid",
                                activity.starCollects.get(position).getUserOrGroupSid()
                                        + "");
                        intent3.putExtra(
                                "name",
                                activity.starCollects.get(position).getCname()
                                        + "");
                        intent3.putExtra("text",
                                activity.starCollects.get(position).getContent());
                        intent3.putExtra("time",
                                activity.starCollects.get(position).getCreatedDt());
                        intent3.putExtra("sendtime",
                                activity.starCollects.get(position).getFromToday());
                        intent3.putExtra("msgsid",
                                activity.starCollects.get(position).getSid());
                        activity.startActivity(intent3);
                        break;
                    case 7:
                        // Opens the profile in the same way as template 1.
                        Intent intent6 = new Intent(activity.self,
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

/*
 * Applies a search reply to SearchActivity, which shares its result lists, adapters and layouts
 * with this callback. A successful reply also shows or hides each panel and its footer. Whether or
 * not the reply succeeded, all four adapters are refreshed afterwards. The screen then switches to
 * either the no-result panel or the result panel, judged on contacts, chat messages, documents and
 * star collects together.
 */
package com.quamefen.android.activity.search;

import android.view.View;

import com.quamefen.android.entity.HomepageSearchEntity;
import com.quamefen.android.entity.JsonResult;
import com.quamefen.android.entity.StarCollect;
import com.quamefen.android.utils.AppUtils;
import com.quamefen.android.utils.EmptyUtils;
import com.quamefen.android.utils.JsonHttpHandler;
import com.quamefen.android.utils.Logger;
import com.quamefen.android.utils.text.TextFormatter;

import java.util.regex.Pattern;

/**
 * Handles one search response. It replaces the activity's documents and star collects with its own,
 * filters the text collects against the keyword, then sets panel visibility.
 */
class SearchResultCallback extends JsonHttpHandler<JsonResult<HomepageSearchEntity>> {
    final SearchActivity activity;
    /**
     * The stale check compares this untrimmed against the current box text, so it must hold the
     * text exactly as typed when the request was sent.
     */
    private final String keyword;

    SearchResultCallback(SearchActivity activity, String keyword) {
        this.activity= activity;
        this.keyword= keyword;
    }

    @Override
    public void handleResult(JsonResult<HomepageSearchEntity> jsonResult) {
        // A reply to an earlier text of the search box is stale.
        if (!keyword.equals(activity.searchEdit.getText().toString())) {
            return;
        }
        // A null or failed reply leaves documents and star collects as they were, but still runs
        // the adapter refresh and panel switch below.
        if (jsonResult != null && jsonResult.isSuccess()) {
            activity.documents.clear();
            activity.starCollects.clear();
            if (EmptyUtils.isCollectionNotEmpty(jsonResult.getResult().getDocList())) {
                activity.documents.addAll(jsonResult.getResult().getDocList());
            }
            if (EmptyUtils.isCollectionNotEmpty(jsonResult.getResult().getMsgStarList())) {
                activity.starCollects.addAll(jsonResult.getResult().getMsgStarList());
            }

            // Text collects are kept only if the keyword is found outside an fNNN code
            for(int i= activity.starCollects.size()- 1; i>= 0; i--) {
                // flag records whether an acceptable occurrence was found; if it stays false, the
                // collect is removed.
                boolean flag= false;
                // Iterating from the end lets remove(i) drop an entry without shifting the indexes
                // still to be visited.
                StarCollect collect= activity.starCollects.get(i);
                // Only content types 1 and 6 go through the keyword check; any other type, and a
                // null type, is kept unchanged.
                if(collect.getContentType()== null || !(collect.getContentType()== 6 || collect.getContentType()== 1)) {
                    continue;
                }
                // The formatted text is what gets searched, and on a hit it is stored back, so the
                // recorded span indexes that same text.
                String content= TextFormatter.formatContent(collect.getContent());
                int start= 0;
                // Each pass finds the next hit at or after start. A rejected hit moves start past
                // it, so the loop ends once no hit remains after start.
                while(content.indexOf(keyword, start)>= 0 && start< content.length()) {
                    // Keywords of six or more characters are tested on their own, with no
                    // surrounding text.
                    String f= keyword;
                    // Short keywords are checked together with their surrounding context. For
                    // keyword "12" found at index 5, the window is content[1..11), which lets a code
                    // around it be detected.
                    if(f.length()< 6) {
                        // The window is built around the position of the current hit, so it
                        // always covers the match itself.
                        int fs= content.indexOf(keyword, start)- (6- f.length());
                        int fe= content.indexOf(keyword, start)+ 6;
                        // Clamping keeps the window inside the content near either end. Example:
                        // "12" at index 2 gives fs = 2-4 = -2, which is clamped to 0.
                        fs= fs< 0? 0: fs;
                        fe= fe>= content.length()? content.length(): fe;
                        f= content.substring(fs, fe);
                    }
                    String regex= "f0[0-9]{2}|f1[0-9]{2}";
                    // The pattern matches f000 through f199 in either case. A match rejects this
                    // hit, and start moves to just after it.
                    if(Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(f).find()) {
                        start= content.indexOf(keyword, start)+ keyword.length();
                        continue;
                    }
                    // The recorded span is the occurrence that passed the check.
                    collect.setStart(content.indexOf(keyword, start));
                    collect.setEnd(collect.getStart()+ keyword.length());
                    // The formatted text replaces the raw content, so start and end point into the
                    // text that holds the match.
                    collect.setContent(content);
                    flag= true;
                    break;
                }
                if(!flag) {
                    // No hit survived the check, so the collect is dropped from the results.
                    activity.starCollects.remove(i);
                }
            }

            if (activity.documents.size() == 0) {
                activity.docLayout.setVisibility(View.GONE);
            } else {
                activity.docLayout.setVisibility(View.VISIBLE);
            }

            // The footer appears only with more than five entries: six documents show it, five do
            // not.
            if (activity.documents.size() > 5) {
                activity.docFootView.setVisibility(View.VISIBLE);
            } else {
                activity.docFootView.setVisibility(View.GONE);
            }

            if (activity.starCollects.size() == 0) {
                activity.collectLayout.setVisibility(View.GONE);
            } else {
                activity.collectLayout.setVisibility(View.VISIBLE);
            }

            // The same more-than-five rule applies to star collects.
            if (activity.starCollects.size() > 5) {
                activity.starFootView.setVisibility(View.VISIBLE);
            } else {
                activity.starFootView.setVisibility(View.GONE);
            }
        }
        // The adapters are refreshed even for a failed reply, so rows cleared elsewhere, as
        // SearchTextWatcher does, disappear from view.
        activity.contactsAdapter.notifyDataSetChanged();
        activity.msgAdapter.notifyDataSetChanged();
        activity.docAdapter.notifyDataSetChanged();
        activity.starAdapter.notifyDataSetChanged();
        if (activity.contacts.size() == 0 && activity.chatMsgs.size() == 0
                && activity.documents.size() == 0
                && activity.starCollects.size() == 0) {
            // The message quotes the current box text, which equals keyword after the stale check.
            activity.noResultView.setText("对不起，未搜索到\"" + activity.searchEdit.getText().toString()
                    + "\"关键字相关信息");
            activity.homeLayout.setVisibility(View.GONE);
            activity.noResultLayout.setVisibility(View.VISIBLE);
            activity.msgResultLayout.setVisibility(View.GONE);
        } else if (activity.contacts.size() != 0 || activity.chatMsgs.size() != 0
                || activity.documents.size() != 0
                || activity.starCollects.size() != 0) {
            // The else-if test is the exact negation of the first test, so this branch runs
            // whenever any of the four lists has entries.
            activity.homeLayout.setVisibility(View.GONE);
            activity.noResultLayout.setVisibility(View.GONE);
            activity.msgResultLayout.setVisibility(View.VISIBLE);
            // Logs the four list sizes at error level under short tags.
            Logger.logError("lxr-" + activity.contacts.size() + "-lt-" + activity.chatMsgs.size() +
                    "-wd-" + activity.documents.size() + "-sc-" + activity.starCollects.size());
        }
    }

    @Override
    public void onError(String errorMsg) {
        // An error only shows a toast; the lists and panels keep their current state.
        AppUtils.showToast(activity.activity, errorMsg);
    }

}

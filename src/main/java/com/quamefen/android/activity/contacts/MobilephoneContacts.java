/*
 * Lists phone contacts in a ListView through CompanyContactAdapter. onCreate sets up the list with
 * an empty contacts list and starts LoadContactsTask to fill it. queryRegisteredContacts joins the
 * loaded phone numbers into one comma-separated string and sends it through ImSender.
 * ContactsMergeCallback receives the logged-in account and an empty list to work with.
 */
package com.quamefen.android.activity.contacts;

import android.content.Context;
import android.os.Bundle;
import android.widget.ListView;

import com.quamefen.android.MainApplication;
import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;
import com.quamefen.android.adapter.contacts.CompanyContactAdapter;
import com.quamefen.android.entity.TeamContacts;
import com.quamefen.android.utils.ImSender;
import com.quamefen.android.widget.sortlistview.CharacterParser;
import com.quamefen.android.widget.sortlistview.PinyinComparator;

import java.util.ArrayList;
import java.util.List;

public class MobilephoneContacts extends SwipeBackActivity {

  private ListView listView;
  private CharacterParser characterParser;
  PinyinComparator pinyinComparator;

  CompanyContactAdapter adapter;
  List<TeamContacts> contacts;
  private Context context;

  /**
   * Must run before onCreate attaches the adapter, because it binds listView.
   */
  private void initViews() {
    listView = (ListView) findViewById(R.id.country_lvcountry);

    characterParser = CharacterParser.getInstance();

    pinyinComparator = new PinyinComparator();

  }

  /**
   * Skips null and empty numbers and joins the rest with commas, then drops the trailing comma.
   * For example, "138", "", null and "139" become "138,139". If no number is left, nothing is
   * sent.
   */
  final void queryRegisteredContacts() {
    int size = contacts.size();
    String phoneNums = "";
    String account = MainApplication.loadUserInfo().getAccount();
    for (int i = 0; i < size; i++) {
      String telephone = contacts.get(i).getTelephone();
      if (telephone != null) {
        if (telephone.equals("")) {
          continue;
        } else {
          phoneNums += telephone + ",";
        }
      }
    }
    List<String> _accounts = new ArrayList<String>();
    if (phoneNums.length() > 1) {
      phoneNums = phoneNums.substring(0, phoneNums.length() - 1);
      ImSender.getInstance(MobilephoneContacts.this).sendTextTo("加载中...", phoneNums,
          new ContactsMergeCallback(this, account, _accounts));
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_contacts_mobilephone_contacts);
    initViews();
    context = this;
    // The list is created empty and shared with the adapter before LoadContactsTask runs, so the
    // task has a list to fill.
    contacts = new ArrayList<TeamContacts>();
    adapter = new CompanyContactAdapter(this, contacts, "1");
    listView.setAdapter(adapter);

    LoadContactsTask loadContactsTask = new LoadContactsTask(this, context);
    loadContactsTask.execute();
  }
}

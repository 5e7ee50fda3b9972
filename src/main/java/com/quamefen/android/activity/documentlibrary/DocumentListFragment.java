/*
 * Fragment that shows a list of documents. Its root view is inflated once in onCreate, where the
 * list view and its item click listener are wired, and the same view is returned from every
 * onCreateView call. Callers fill the list through bindAdapter, which depends on listView having
 * been set in onCreate.
 */
package com.quamefen.android.activity.documentlibrary;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quamefen.android.R;
import com.quamefen.android.activity.BaseFragment;
import com.quamefen.android.adapter.document.DocumentAdapter;
import com.quamefen.android.entity.DocumentDetail;

import java.util.ArrayList;

public class DocumentListFragment extends BaseFragment
{
  public DocumentAdapter adapter;
  /**
   * This starts empty but is overwritten in onCreate with the launching intent's extra.
   */
  String companyId = "";
  public ListView listView;
  private View rootView = null;

  /**
   * A new adapter replaces any previous one, so each call shows exactly the given list; calling it
   * before onCreate fails because listView is still null.
   */
  public void bindAdapter(ArrayList<DocumentDetail> paramArrayList, Context paramContext)
  {
    this.adapter = new DocumentAdapter(paramArrayList, paramContext);
    this.listView.setAdapter(this.adapter);
  }

  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // It is inflated with a null parent so it is not attached here; onCreateView returns it for
    // the container to attach.
    this.rootView = getActivity().getLayoutInflater().inflate(R.layout.activity_documentlibrary_list_layout, null);
    // getStringExtra returns null when the intent has no companyid extra, so this field can end up
    // null.
    this.companyId = getActivity().getIntent().getStringExtra("companyid");
    this.listView = ((ListView)this.rootView.findViewById(R.id.documentlibrary_listview));
    this.listView.setOnItemClickListener(new DocumentItemClickListener(this));
  }

  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // The root view is created once and reused, so detach it from any previous parent
    ViewGroup localViewGroup = (ViewGroup)this.rootView.getParent();
    if (localViewGroup != null)
      localViewGroup.removeAllViewsInLayout();
    return this.rootView;
  }
}

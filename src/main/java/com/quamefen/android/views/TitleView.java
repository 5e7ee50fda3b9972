/*
 * A title bar that inflates R.layout.view_title into itself and keeps references to its title
 * text, the left and right buttons with their surrounding layouts, and the about and search
 * buttons. Callers set it up through setTitle, setTitleAndLeft or setTitleAndButtons, plus the
 * about and search setters. Only the two-argument constructor inflates the layout and looks up
 * children. With the one-argument constructor every field stays null, so any setter then throws
 * NullPointerException.
 */
package com.quamefen.android.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamefen.android.R;

/**标题栏自定义View**/
public class TitleView extends LinearLayout {
	TextView titleText = null;
	Button leftButton = null;
	LinearLayout leftLayout = null;
	Button rightButton = null;
	LinearLayout rightLayout = null;
	Button aboutButton = null;
	Button searchButton = null;
	TextView countText = null;
	private View rootView = null;
	private Context context;

	public TitleView(Context context) {
		super(context);
	}

	public TitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		rootView = mInflater.inflate(R.layout.view_title, this);
		// In the layout editor the child lookups are skipped, so only the inflated layout is
		// shown.
		if (!isInEditMode()) {
			titleText = (TextView) rootView.findViewById(R.id.tvTitle);
			leftButton = (Button) rootView.findViewById(R.id.btnTitleLeft);
			rightButton = (Button) rootView.findViewById(R.id.btnTitleRight);
			leftLayout = (LinearLayout) rootView
					.findViewById(R.id.btnTitleLeftlout);
			rightLayout = (LinearLayout) rootView
					.findViewById(R.id.btnTitleRightout);
			aboutButton = (Button) rootView.findViewById(R.id.btnTitleAboutme);
			searchButton = (Button) rootView.findViewById(R.id.btnTitleSearch);
			countText = (TextView) rootView.findViewById(R.id.tvCount);
		}
	}

	/**
	 * Empty text with id <= 0 hides the button with INVISIBLE, which keeps its space. Text sets
	 * the label and clears the background, and a positive id then applies that background
	 * resource, so giving both shows the text on the drawable. Null text throws at equals. The
	 * listener goes on both the button and its layout so a tap on either one fires it. A null
	 * listener keeps any earlier one.
	 */
	private void setLeftButton(String leftText, int id, View.OnClickListener cl) {
		if (leftText.equals("") && id <= 0) {
			leftButton.setVisibility(View.INVISIBLE);
		} else {
			if (!leftText.equals("")) {
				leftButton.setText(leftText);
				leftButton.setBackgroundResource(0);
				leftButton.setVisibility(View.VISIBLE);
			}
			if (id > 0) {
				leftButton.setBackgroundResource(id);
				leftButton.setVisibility(View.VISIBLE);
			}

			if (cl != null) {
				leftButton.setOnClickListener(cl);
				leftLayout.setOnClickListener(cl);
			}
		}
	}

	/**
	 * The right button follows the same rules as the left: hidden only when the text is empty and
	 * id <= 0, text clears the background before a positive id sets it, and the listener goes on
	 * both the button and its layout.
	 */
	private void setRightButton(String rightText, int id, View.OnClickListener cl) {
		if (rightText.equals("") && id <= 0) {
			rightButton.setVisibility(View.INVISIBLE);
		} else {
			if (!rightText.equals("")) {
				rightButton.setText(rightText);
				rightButton.setBackgroundResource(0);
				rightButton.setVisibility(View.VISIBLE);
			}
			if (id > 0) {
				rightButton.setBackgroundResource(id);
				rightButton.setVisibility(View.VISIBLE);
			}

			if (cl != null) {
				rightButton.setOnClickListener(cl);
				rightLayout.setOnClickListener(cl);
			}
		}
	}

	/**
	 * A null listener hides the button with GONE, which removes its space, unlike the INVISIBLE
	 * used for the left and right buttons.
	 */
	public void setSearchButton(View.OnClickListener cl) {
		if (cl != null) {
			searchButton.setOnClickListener(cl);
			searchButton.setVisibility(View.VISIBLE);
		} else {
			searchButton.setVisibility(View.GONE);
		}
	}

	public void setTitle(String str) {
		titleText.setText(str);
	}

	/**
	 * The listener comes before the id here, while setLeftButton takes the id first.
	 */
	public void setTitleAndLeft(String str, String leftText,
			View.OnClickListener cl, int id) {
		setTitle(str);
		setLeftButton(leftText, id, cl);
	}

	public void setTitleAndButtons(String str, String leftText,
			String rightText, View.OnClickListener cl1,
			View.OnClickListener cl2, int id1, int id2) {
		setTitle(str);
		setLeftButton(leftText, id1, cl1);
		setRightButton(rightText, id2, cl2);
	}

	/**
	 * Like the search button, a null listener hides it with GONE and any other listener makes it
	 * visible.
	 */
	public void setAboutButton(View.OnClickListener cl) {
		if (cl != null) {
			aboutButton.setOnClickListener(cl);
			aboutButton.setVisibility(View.VISIBLE);
		} else {
			aboutButton.setVisibility(View.GONE);
		}
	}
}

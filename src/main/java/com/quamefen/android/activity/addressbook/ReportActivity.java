package com.quamefen.android.activity.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.quamefen.android.R;
import com.quamefen.android.activity.SwipeBackActivity;

public class ReportActivity extends SwipeBackActivity {

	LinearLayout sqLayout,qzpqLayout,zzmmLayout,zzLayout,bcsmLayout,xzLayout;

	ReportActivity activity;

	CheckBox sqCheckBox,qzpqCheckBox,zzmmCheckBox,zzCheckBox,bcsmCheckBox,xzCheckBox;

	/**
	 * Every case is empty, so tapping a row currently does nothing, and nothing in this class
	 * reads the checkboxes.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			switch (view.getId()) {
				case R.id.layout_sq:

					break;
				case R.id.layout_qzpq:
					break;
				case R.id.layout_zzmm:
					break;
				case R.id.layout_zz:
					break;
				case R.id.layout_bcsm:
					break;
				case R.id.layout_xz:
					break;

				default:
					break;
			}
		}
	};

	private void initViews() {
		sqLayout = (LinearLayout) this.findViewById(R.id.layout_sq);
		qzpqLayout = (LinearLayout) this.findViewById(R.id.layout_qzpq);
		zzmmLayout = (LinearLayout) this.findViewById(R.id.layout_zzmm);
		zzLayout = (LinearLayout) this.findViewById(R.id.layout_zz);
		bcsmLayout = (LinearLayout) this.findViewById(R.id.layout_bcsm);
		xzLayout = (LinearLayout) this.findViewById(R.id.layout_xz);

		sqLayout.setOnClickListener(clickListener);
		qzpqLayout.setOnClickListener(clickListener);
		zzmmLayout.setOnClickListener(clickListener);
		zzLayout.setOnClickListener(clickListener);
		bcsmLayout.setOnClickListener(clickListener);
		xzLayout.setOnClickListener(clickListener);

		sqCheckBox = (CheckBox) findViewById(R.id.checkbox_address_sq);
		qzpqCheckBox = (CheckBox) findViewById(R.id.checkbox_address_qzpq);
		zzmmCheckBox = (CheckBox) findViewById(R.id.checkbox_address_zzmm);
		zzCheckBox = (CheckBox) findViewById(R.id.checkbox_address_zz);
		bcsmCheckBox = (CheckBox) findViewById(R.id.checkbox_address_bcsm);
		xzCheckBox = (CheckBox) findViewById(R.id.checkbox_address_xz);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addressbook_report);
		// activity must be set before initViews runs.
		activity =this;
		initViews();
	}
}

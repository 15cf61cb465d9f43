/*
 * Shows a read-only summary of a charter-bus request. onCreate copies eight string extras from the
 * launching Intent into fields. initView then finds the matching TextViews, fills each one with
 * its string, and wires the two header buttons: back closes this screen, home returns to the index
 * page.
 */
package com.example.hisenses.baoche;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ab.activity.AbActivity;
import com.example.hisenses.A00IndexPageActivity;
import com.hisense.longquanbus.R;

public class BusSubmitBackActivity extends AbActivity {
	/******单位名称*********/
	private TextView useBuscompany;
	private String useBuscompanys;
	/******起始地*********/
	private TextView startSite;
	private String startSites;
	/******目的地*********/
	private TextView endSite;
	private String endSites;
	/******乘车人数*********/
	private TextView personCount;
	private String personCounts;
	/******联系人*********/
	private TextView contact;
	private String contacts;
	/******联系方式*********/
	private TextView contactMethod;
	private String contactMethods;
	
	/******用车时间*********/
	private TextView useBusTime;
	private String useBusTimes;
	/******用车需求*********/
	private TextView busNeed;
	private String busNeeds;
		
	/************返回键************/
	private ImageButton back;
	private ImageButton home;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setAbContentView(R.layout.submit_back);

		//去掉actionbar
		mAbTitleBar.setVisibility(View.GONE);
		
		// Each extra key is the field name without its trailing s. A key the caller did not put
		// gives null from getStringExtra.
		Intent i = this.getIntent();
		useBuscompanys = i.getStringExtra("useBuscompany");
		startSites = i.getStringExtra("startSite");
		endSites = i.getStringExtra("endSite");
		personCounts = i.getStringExtra("personCount");
		contacts = i.getStringExtra("contact");
		contactMethods = i.getStringExtra("contactMethod");
		useBusTimes = i.getStringExtra("useBusTime");
		busNeeds = i.getStringExtra("busNeed");
		
		// This runs after the extras are read because initView only copies these fields into the
		// views.
		initView();
	}
	
	
	private void initView(){
		useBuscompany = (TextView) this.findViewById(R.id.useBuscompany);
		startSite = (TextView) this.findViewById(R.id.startSite);
		endSite = (TextView) this.findViewById(R.id.endSite);
		personCount = (TextView) this.findViewById(R.id.personCount);
		contact = (TextView) this.findViewById(R.id.contact);
		contactMethod = (TextView) this.findViewById(R.id.contactMethod);
		useBusTime = (TextView) this.findViewById(R.id.useBusTime);
		busNeed = (TextView) this.findViewById(R.id.busNeed);
		
		// Each view shows the string read under the key of the same name; for example, the
		// "startSite" extra ends up in R.id.startSite.
		useBuscompany.setText(useBuscompanys);
		startSite.setText(startSites);
		endSite.setText(endSites);
		personCount.setText(personCounts);
		contact.setText(contacts);
		contactMethod.setText(contactMethods);
		useBusTime.setText(useBusTimes);
		busNeed.setText(busNeeds);
		

		//返回按钮
		back = (ImageButton) this.findViewById(R.id.back_btn);
		home = (ImageButton) this.findViewById(R.id.back_btnHome);
		back.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				// Finishing this activity returns to whichever screen launched it.
				BusSubmitBackActivity.this.finish();
			}
			
		});
		home.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(BusSubmitBackActivity.this,A00IndexPageActivity.class);
				// With CLEAR_TOP, if the index page is already in the task, the activities above
				// it (this one included) are finished and it comes to the front, so no second copy
				// is stacked.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(i);
			}
			
		});
	}
}

/*
 * Shows improvement tips for one aspect: onCreate takes the "lowestAspect" and "origin" extras and
 * sets the read-only title to the aspect name. A case-insensitive match against the eight aspect
 * names then picks the title color, tip text and background image. The OK button uses the stored
 * origin to choose between the home page and the wheel page.
 */
package com.dratavo.ajlifecheck.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.method.ScrollingMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavo.ajlifecheck.R;

public class TipsActivity extends Activity {

	/*
	 * Activity for tips of improving lowest aspect; user can view an overview
	 * of the chosen aspect and the tips at the same time
	 */

	static String origin = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Stays empty when there are no extras, and an empty name matches none of the branches
		// below.
		String lowestAspect = "";

		super.onCreate(savedInstanceState);
		setContentView(R.layout.tips);

		Bundle myIntentExtras = getIntent().getExtras();
		if (myIntentExtras != null) {
			lowestAspect = myIntentExtras.getString("lowestAspect");
			// origin is static, so every TipsActivity instance shares it, and a later launch
			// without extras keeps the last value; ResultsActivity sends "wheel", and only
			// "pastarchives" leads home.
			origin = myIntentExtras.getString("origin");
		}

		// set up texts
		EditText tips_title = (EditText) findViewById(R.id.tips_title);
		tips_title.setText(lowestAspect);
		tips_title.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));

		TextView tips_content = (TextView) findViewById(R.id.tips_tip);
		tips_content.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
		tips_content.setMovementMethod(new ScrollingMovementMethod());

		// not editable
		tips_title.setInputType(InputType.TYPE_NULL);

		ImageView tips_bg = (ImageView) findViewById(R.id.tips_background);

		// change text based on aspect
		// set tips
		if (lowestAspect.equalsIgnoreCase("Professional")) {
			// A name outside the eight leaves the title color, tip text and background as the
			// layout set them.
			tips_title.setTextColor(ContextCompat.getColor(this, R.color.professional));
			tips_content.setText(R.string.tips_professional);
			tips_bg.setImageResource(R.drawable.background2_01);
		} else if (lowestAspect.equalsIgnoreCase("Routine")) {
			tips_title.setTextColor(ContextCompat.getColor(this, R.color.routine));
			tips_content.setText(R.string.tips_routine);
			tips_bg.setImageResource(R.drawable.background2_02);
		} else if (lowestAspect.equalsIgnoreCase("Love")) {
			tips_title.setTextColor(ContextCompat.getColor(this, R.color.love));
			tips_content.setText(R.string.tips_love);
			tips_bg.setImageResource(R.drawable.background2_03);
		} else if (lowestAspect.equalsIgnoreCase("Family")) {
			tips_title.setTextColor(ContextCompat.getColor(this, R.color.family));
			tips_content.setText(R.string.tips_family);
			tips_bg.setImageResource(R.drawable.background2_04);
		} else if (lowestAspect.equalsIgnoreCase("Personal")) {
			tips_title.setTextColor(ContextCompat.getColor(this, R.color.personal));
			tips_content.setText(R.string.tips_personal);
			tips_bg.setImageResource(R.drawable.background2_05);
		} else if (lowestAspect.equalsIgnoreCase("Self-Development")) {
			tips_title.setTextColor(ContextCompat.getColor(this, R.color.self_development));
			tips_content.setText(R.string.tips_self_development);
			tips_bg.setImageResource(R.drawable.background2_06);
		} else if (lowestAspect.equalsIgnoreCase("Wellness")) {
			tips_title.setTextColor(ContextCompat.getColor(this, R.color.wellness));
			tips_content.setText(R.string.tips_wellness);
			tips_bg.setImageResource(R.drawable.background2_07);
		} else if (lowestAspect.equalsIgnoreCase("Social")) {
			tips_title.setTextColor(ContextCompat.getColor(this, R.color.social));
			tips_content.setText(R.string.tips_Social);
			tips_bg.setImageResource(R.drawable.background2_08);
		}

		// back to full wheel of life page
		ImageView okButton = (ImageView) findViewById(R.id.tips_okButton);
		// Each touch event delivered to the button navigates, reading origin at touch time;
		// returning false leaves the event unconsumed.
		okButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {

				if (origin.equalsIgnoreCase("pastarchives")) {
					launchHomePage();
				} else {
					launchWheelPage();
				}
				return false;
			}
		});
	}

	void launchWheelPage() {
		Intent i = new Intent(getApplicationContext(), WheelActivity.class);
		// With FLAG_ACTIVITY_CLEAR_TOP, if WheelActivity is already in the task, the activities
		// above it, this one included, are finished instead of a second wheel being stacked on
		// top.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(i, 0);
	}

	void launchHomePage() {
		// Clears the stack in the same way as launchWheelPage, but back to the home activity; used
		// when the tips came from past archives.
		Intent i = new Intent(getApplicationContext(), AJLifecheckActivity.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(i, 0);
	}
}

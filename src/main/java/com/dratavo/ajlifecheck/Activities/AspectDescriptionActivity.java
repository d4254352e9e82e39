/*
 * Shows a description of one life aspect, whose name arrives as the "selectedAspect" extra.
 * displayContent fills in the title, its color, the text, an image and a background for that
 * aspect. The OK image then starts RatingsActivity and passes the same name on as
 * "selectedAspect_des". titleLabel is set in onCreate before displayContent runs, because
 * displayContent writes to it.
 */
package com.dratavo.ajlifecheck.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavo.ajlifecheck.R;

public class AspectDescriptionActivity extends Activity {
	private ImageView okButton;
	private TextView titleLabel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aspectdescription);
		Bundle extras = getIntent().getExtras();
		// Declared final and assigned on both branches so the touch listener below can capture it;
		// with no extras it is null.
		final String desc_selectedAspect;
		if (extras != null) {
			desc_selectedAspect = extras.getString("selectedAspect");
			// This must be assigned before displayContent is called, because every matched branch
			// there sets this label's text and color.
			titleLabel = (TextView) findViewById(R.id.aspect_label);
			titleLabel.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));
			// Removing the key listener stops typing into the label, so it acts as read-only text.
			titleLabel.setKeyListener(null);
			displayContent(desc_selectedAspect);
		} else {
			desc_selectedAspect = null;
		}

		okButton = (ImageView) findViewById(R.id.aspectDesc_ok);
		// The listener runs on every touch event it receives, and returning false leaves the event
		// unconsumed. With no extras the rating screen receives a null aspect.
		okButton.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent e) {
				launchRatingPage(desc_selectedAspect);
				return false;
			}
		});

	}

	/**
	 * Forwards the aspect under a different key, "selectedAspect_des", which RatingsActivity must
	 * read.
	 */
	void launchRatingPage(String aspect) {
		Intent ratingPage = new Intent(getApplicationContext(), RatingsActivity.class);
		ratingPage.putExtra("selectedAspect_des", aspect);
		startActivityForResult(ratingPage, 0);
	}

	/**
	 * Picks one of eight fixed aspect names by case-insensitive comparison. For example "love"
	 * matches the Love branch and gets the love color, text, image and background2_03. A name that
	 * matches none leaves the layout's defaults unchanged. A null aspect would throw at the first
	 * equalsIgnoreCase call.
	 */
	void displayContent(String aspect) {
		TextView aspectDescription = (TextView) findViewById(R.id.aspect_desc);
		// As with the title, the key listener is removed and the background made transparent so
		// the text reads as plain display.
		aspectDescription.setKeyListener(null);
		aspectDescription.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));
		ImageView aspectImage = (ImageView) findViewById(R.id.aspect_image);
		ImageView bgImage = (ImageView) findViewById(R.id.aspectDesc_backgroundImage);

		if (aspect.equalsIgnoreCase("Professional")) {
			titleLabel.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.professional));
			titleLabel.setText(R.string.label_Professional);
			aspectDescription.setText(R.string.desc_Professional);
			aspectImage.setImageResource(R.drawable.description_professional);
			bgImage.setImageResource(R.drawable.background2_01);
		} else if (aspect.equalsIgnoreCase("Routine")) {
			titleLabel.setText(R.string.label_Routine);
			titleLabel.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.routine));
			aspectDescription.setText(R.string.desc_Routine);
			aspectImage.setImageResource(R.drawable.description_routine);
			bgImage.setImageResource(R.drawable.background2_02);
		} else if (aspect.equalsIgnoreCase("Love")) {
			titleLabel.setText(R.string.label_Love);
			titleLabel.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.love));
			aspectDescription.setText(R.string.desc_Love);
			aspectImage.setImageResource(R.drawable.description_love);
			bgImage.setImageResource(R.drawable.background2_03);
		} else if (aspect.equalsIgnoreCase("Family")) {
			titleLabel.setText(R.string.label_Family);
			titleLabel.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.family));
			aspectDescription.setText(R.string.desc_Family);
			aspectImage.setImageResource(R.drawable.description_family);
			bgImage.setImageResource(R.drawable.background2_04);
		} else if (aspect.equalsIgnoreCase("Personal")) {
			titleLabel.setText(R.string.label_Personal);
			titleLabel.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.personal));
			// Only the Personal branch shrinks the text to 12 (scaled pixels, the default unit of
			// setTextSize(float)). This size is never reset, which does not matter because each
			// screen instance shows only one aspect.
			aspectDescription.setTextSize(12);
			aspectDescription.setText(R.string.desc_Personal);
			aspectImage.setImageResource(R.drawable.description_personal);
			bgImage.setImageResource(R.drawable.background2_05);
		} else if (aspect.equalsIgnoreCase("Self-Development")) {
			titleLabel.setText(R.string.label_Self_Development);
			titleLabel.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.self_development));
			aspectDescription.setText(R.string.desc_Self_Development);
			aspectImage.setImageResource(R.drawable.description_selfdev);
			bgImage.setImageResource(R.drawable.background2_06);
		} else if (aspect.equalsIgnoreCase("Wellness")) {
			titleLabel.setText(R.string.label_Wellness);
			titleLabel.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.wellness));
			aspectDescription.setText(R.string.desc_Wellness);
			aspectImage.setImageResource(R.drawable.description_wellness);
			bgImage.setImageResource(R.drawable.background2_07);
		} else if (aspect.equalsIgnoreCase("Social")) {
			titleLabel.setText(R.string.label_Social);
			titleLabel.setTextColor(ContextCompat.getColor(getApplicationContext(),R.color.social));
			aspectDescription.setText(R.string.desc_Social);
			aspectImage.setImageResource(R.drawable.description_social);
			bgImage.setImageResource(R.drawable.background2_08);
		}

	}
}

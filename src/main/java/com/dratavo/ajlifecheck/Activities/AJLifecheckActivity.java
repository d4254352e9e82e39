/*
 * Home screen that loads stored goal data through GoalDataHandler when created, records a flag in
 * the app's private preferences, and wires three image buttons. Each button opens one screen
 * (wheel, past archives, goals) with request code 0. The back key is handled here and simply
 * finishes this activity.
 */
package com.dratavo.ajlifecheck.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.dratavo.ajlifecheck.DataHandler.GoalDataHandler;
import com.dratavo.ajlifecheck.R;

import java.io.IOException;

public class AJLifecheckActivity extends Activity {
	/** Called when the activity is first created. */

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepage);

		// Preloading data
		try {
			// A failed read only prints the stack trace, so the home screen still opens without
			// the preloaded data.
			GoalDataHandler.readData(this);

		} catch (IOException e) {
			e.printStackTrace();
		}

		// Sets "reg_displayed" to true on every creation of this screen; commit writes it
		// synchronously before the buttons are wired.
		SharedPreferences settings = getSharedPreferences("AJLifecheck", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean("reg_displayed", true);
		editor.commit();

		ImageView menuButton1 = (ImageView) findViewById(R.id.menu_button1);
		menuButton1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent wheelPage = new Intent(getApplicationContext(), WheelActivity.class);
				// The request code is 0 for all three buttons, so a result handler here could not
				// tell the screens apart by code.
				startActivityForResult(wheelPage, 0);

				
			}
		});

		ImageView menuButton2 = (ImageView) findViewById(R.id.menu_button2);
		menuButton2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent archivePage = new Intent(getApplicationContext(), PastArchivesActivity.class);
				startActivityForResult(archivePage, 0);
				
			}
		});
		
		ImageView menuButton3 = (ImageView) findViewById(R.id.menu_button3);
		menuButton3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent goalsPage = new Intent(getApplicationContext(), GoalsActivity.class);
				startActivityForResult(goalsPage, 0);
				
			}
		});

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;

		// Back is consumed (returns true) after finish(), so the default back handling never runs;
		// all other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Log.d("CDA", "onKeyDown Called");
			finish();
			result = true;
		} else
			result = super.onKeyDown(keyCode, event);

		return result;
	}
}

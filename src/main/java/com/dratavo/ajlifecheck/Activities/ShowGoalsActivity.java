/*
 * Edits one saved goal: onCreate fills the text box from the "goalText" extra and keeps that text,
 * with the "aspect" extra, as the goal to replace. Save builds a new GoalData from the edited text
 * under the same aspect, passes old and new to GoalDataHandler.editGoal and closes.
 */
package com.dratavo.ajlifecheck.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.dratavo.ajlifecheck.DataHandler.GoalDataHandler;
import com.dratavo.ajlifecheck.Model.GoalData;
import com.dratavo.ajlifecheck.R;

public class ShowGoalsActivity extends Activity {
	EditText goalsTextView;
	String showThisGoal;
	int aspectSelected;
	GoalData newGoal, editThisGoal;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.addgoal_menu, menu);
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.showgoal);

		goalsTextView = (EditText) findViewById(R.id.showGoalText);
		Bundle myIntentExtras = getIntent().getExtras();
		// Without extras the box starts empty, aspectSelected stays 0 and editThisGoal stays null.
		if (myIntentExtras != null) {
			showThisGoal = myIntentExtras.getString("goalText");
			goalsTextView.setText(myIntentExtras.getString("goalText"));

			aspectSelected = myIntentExtras.getInt("aspect");
			editThisGoal = new GoalData(showThisGoal, aspectSelected);
			Log.i("edit this goal:", showThisGoal + aspectSelected);
		} else {
			goalsTextView.setText("");
		}

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle presses on the action bar items
		switch (item.getItemId()) {
		case R.id.cancel:

			// Cancel closes without writing anything.
			finish();
			return true;
		case R.id.save:
			newGoal = new GoalData(goalsTextView.getText().toString(),
					aspectSelected);
			GoalDataHandler.editGoal(editThisGoal, newGoal,
					ShowGoalsActivity.this);
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

}

/*
 * Screen for entering a new goal: it focuses the text field and asks for the soft keyboard on
 * creation. The options menu supplies Save and Cancel. Save builds a GoalData from the typed text
 * and the spinner's selected index, hands it to GoalDataHandler.saveData, and closes the screen.
 * Cancel closes the screen without saving.
 */
package com.dratavo.ajlifecheck.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;

import com.dratavo.ajlifecheck.DataHandler.GoalDataHandler;
import com.dratavo.ajlifecheck.Model.GoalData;
import com.dratavo.ajlifecheck.R;

import java.io.IOException;

public class AddGoalActivity extends Activity {
	GoalData newGoal;
	EditText editText;
	Spinner aspectSpinner;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.addgoal_menu, menu);

		// Returning true makes the inflated Save and Cancel items appear.
		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addgoal);
		editText = (EditText) findViewById(R.id.addGoalEditText);
		editText.requestFocus();

		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT is only a request, so the keyboard may stay hidden; the Done action is set
		// right after.
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
		aspectSpinner = (Spinner) findViewById(R.id.aspectSpinner);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;

		switch (item.getItemId()) {
		case R.id.save:
			// submit
			newGoal = new GoalData(editText.getText().toString(), aspectSpinner.getSelectedItemPosition());
			try {
				GoalDataHandler.saveData(newGoal, this);
			} catch (IOException e) {
				// A save failure is only printed; the screen still finishes, so the user gets no
				// sign that the goal was lost.
				e.printStackTrace();
			}
			finish();
			result = true;
			break;
		case R.id.cancel:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

}

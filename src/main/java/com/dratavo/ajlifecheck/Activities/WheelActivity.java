/*
 * Draws the wheel of life and routes touches to aspects: onCreate draws eight slices of equal
 * Count, filled from the saved "<aspect>Rating" preferences, into a 320 dp bitmap shown in an
 * ImageView. A touch on that image becomes an angle around the center, findArea maps the angle to
 * a slice number, and launchAspectDescriptionPage opens that aspect. The "wheelCompleted" flag set
 * by ResultsActivity makes one creation skip the fills, and that creation then clears the flag.
 */
package com.dratavo.ajlifecheck.Activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dratavo.ajlifecheck.PieDetailsItem;
import com.dratavo.ajlifecheck.R;
import com.dratavo.ajlifecheck.View.Result_Pie;

import java.util.ArrayList;
import java.util.List;

/*
 * Wheel of life page that prompts the user of his satisfactory level
 */
public class WheelActivity extends Activity {

	/**
	 * Center of the square bitmap in pixels, used for both axes in the touch handler; onCreate
	 * resets it to 160 dp in pixels.
	 */
	int wheelCenterX = 160; // get dimensions for scaling
	float angle;

	List<PieDetailsItem> PieData = new ArrayList<PieDetailsItem>(0);

	int[] colorArray = { 0xFF378DC3, 0xFFA9CF20, 0xFFD53D4F, 0xFFB676CD,
			0xFFFF9BC1, 0xFFE9911C, 0xFFF0DC2D, 0xFF48C194 }; // order
	// is same as labelArray
	String[] labelArray = { "Love", "Family", "Personal", "Self-Development",
			"Wellness", "Social", "Professional", "Routine" };

	Result_Pie PieChartView;
	ImageView mImageView;

	String selectedAspect; // selected aspect to edit/display

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wheel);

		int MaxPieItems = 8;
		int MaxCount = 0;
		for (int loop = 0; loop < MaxPieItems; loop++) {
			PieDetailsItem Item = new PieDetailsItem();
			Item.Count = 90;
			Item.Label = labelArray[loop];
			// Same slot layout as ResultsActivity: slot 0, Love, takes colorArray[6].
			Item.Color = colorArray[(loop + 6) % 8];
			PieData.add(Item);
		}

		int OverlayId = R.drawable.wheel_base;

		Resources resources = this.getResources();
		int Size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				320, resources.getDisplayMetrics());
		wheelCenterX = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 160, resources.getDisplayMetrics());
		int marginLeft = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 11, resources.getDisplayMetrics());
		int marginRight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());

		Bitmap mBackgroundImage = Bitmap.createBitmap(Size, Size,
				Bitmap.Config.ARGB_8888);

		mBackgroundImage.eraseColor(0x00000000);
		PieChartView = new Result_Pie(this);
		PieChartView.setLayoutParams(new ViewGroup.LayoutParams(Size, Size));

		// initialize pie with saved data
		PieChartView.setGeometry(Size, Size, marginLeft, marginRight,
				marginLeft, marginLeft, OverlayId);

		PieChartView.setData(PieData, MaxCount);

		PieChartView.invalidate();

		// get shared preferences

		SharedPreferences settings = getSharedPreferences("Lifecheck", MODE_PRIVATE);
		// check if wheel was completed
		if (!settings.getBoolean("wheelCompleted", false)) {
			// set fill radius from saved scores
			for (int j = 0; j < labelArray.length; j++) {
				// labelArray[j] fills slot (j + 2) % 8, so Routine (j 7) fills slot 1.
				int radius = settings.getInt(labelArray[j] + "Rating", 0) / 3;
				Log.i("radius" + labelArray[j], "" + radius);
				PieChartView.setFillRadius((j + 2) % 8, radius);
			}
		} else {
			// After a completed wheel the fills are skipped and the flag is cleared, so the next
			// creation reads the ratings again.
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("wheelCompleted", false);
			editor.commit();
		}
		// The pie view only renders; once drawn into the bitmap it is dropped, and the ImageView
		// below is what receives touches.
		PieChartView.draw(new Canvas(mBackgroundImage));

		PieChartView = null;

		mImageView = new ImageView(WheelActivity.this);
		mImageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		mImageView.setImageBitmap(mBackgroundImage);

		LinearLayout TargetPieView = (LinearLayout) findViewById(R.id.pie_container);
		TargetPieView.addView(mImageView);

		// when the wheel is touched, the evaluation page of the touched aspect
		// pops up
		mImageView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {

				// get touch points
				angle = (float) Math.atan2(e.getY() - wheelCenterX, e.getX()
						- wheelCenterX);

				// find selected area; they are ordered in clockwise
				int selectedIndex = findArea(Math.toDegrees(angle));

				// Touch coordinates are relative to the ImageView and screen y grows downward, so
				// atan2 gives 0 degrees right of center and 90 below it, growing clockwise.
				// findArea returns 1 to 8, hence the - 1: a touch straight right gives 1, Love,
				// and one straight below gives 3, Personal.
				launchAspectDescriptionPage(labelArray[selectedIndex - 1]);

				return false;
			}
		});

		final ImageView helpImage = (ImageView) findViewById(R.id.helpIcon);
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		helpImage.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// The builder is reused, so each touch on the help icon shows a new dialog with
				// the same title and message; the empty OK handler relies on the dialog closing on
				// a button click.
				builder.setTitle("Wheel of Life");
				builder.setMessage(getResources().getString(R.string.help));

				builder.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int id) {

							}
						});
				builder.show();
				return false;
			}
		});

	} // end oncreate method

	// dividing into eighths and matching it with the labels
	int findArea(double degrees) {
		// positive angle
		if (degrees > 0) {

			// Each slice is 45 degrees wide and centered on a multiple of 45; slice 1 spans -22.5
			// to 22.5 across both branches, and slice 5 spans both sides of 180.
			if (degrees <= 22.5) {
				return 1;
			}

			else if (degrees > 22.5 && degrees <= 67.5) {
				return 2;
			}

			else if (degrees > 67.5 && degrees <= 112.5) {
				return 3;
			}

			else if (degrees > 112.5 && degrees <= 157.5) {
				return 4;
			}

			else if (degrees > 157.5) {
				return 5;
			}
		}
		// zero or negative angle
		else {

			// An angle of exactly 0 lands in this branch and returns 1 through the last case.
			if (degrees <= -157.5) {
				return 5;
			}

			else if (degrees >= -157.5 && degrees < -112.5) {
				return 6;
			}

			else if (degrees >= -112.5 && degrees < -67.5) {
				return 7;
			}

			else if (degrees >= -67.5 && degrees < -22.5) {
				return 8;
			}

			else if (degrees >= -22.5) {
				return 1;
			}
		}

		// For any angle from -180 to 180, one of the cases above returns first.
		return 0;

	}

	void launchAspectDescriptionPage(String currentAspect) {
		Intent aspectDescPage = new Intent(getApplicationContext(),
				AspectDescriptionActivity.class);
		aspectDescPage.putExtra("selectedAspect", currentAspect);
		// The aspect name is passed exactly as spelled in labelArray.
		startActivityForResult(aspectDescPage, 0);
	}

}

/*
 * Scores a finished wheel and shows it: onCreate reads the eight "<aspect>Rating" values from the
 * "Lifecheck" preferences, sums them into a comment band, picks the lowest aspect, draws the fill
 * radii into an off-screen bitmap and persists the result through saveWheel. Only after that does
 * resetWheelData zero the ratings and set "wheelCompleted", which WheelActivity reads and clears
 * on its next creation. The tips button hands the lowest aspect on to TipsActivity.
 */
package com.dratavo.ajlifecheck.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratavo.ajlifecheck.DataHandler.DataHandler;
import com.dratavo.ajlifecheck.Model.WheelData;
import com.dratavo.ajlifecheck.PieDetailsItem;
import com.dratavo.ajlifecheck.R;
import com.dratavo.ajlifecheck.View.Result_Pie;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/*
 * Activity for viewing results of test; user can view overall satisfaction
 * rating and suggested tips for improving lowest ranked aspect
 */
public class ResultsActivity extends Activity {

	int wheelCenterX = 112; // get dimensions for scaling
	float angle;
	private TextView overallComment;
	private ImageView tipsPageButton;

	/**
	 * Key order for summing and for choosing the lowest aspect; on a tie, the aspect that comes
	 * first here is kept.
	 */
	String[] defaultAspectArray = { "Professional", "Routine", "Love",
			"Family", "Personal", "Self-Development", "Wellness", "Social" };

	int overallRating = 0;
	int[] ratingsArray;

	String lowestAspect;

	List<PieDetailsItem> PieData = new ArrayList<PieDetailsItem>(0);

	/**
	 * Indexed as (slot + 6) % 8 when the pie items are built, so slot 0, Love, takes entry 6.
	 */
	int[] colorArray = { 0xFF378DC3, 0xFFA9CF20, 0xFFD53D4F, 0xFFB676CD,
			0xFFFF9BC1, 0xFFE9911C, 0xFFF0DC2D, 0xFF48C194 }; // order
	// is same as labelArray
	String[] labelArray = { "Love", "Family", "Personal", "Self-Development",
			"Wellness", "Social", "Professional", "Routine" };

	Result_Pie PieChartView;
	ImageView mImageView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.results);

		// get shared preferences
		SharedPreferences settings = getSharedPreferences("Lifecheck", MODE_PRIVATE);

		ratingsArray = new int[8];
		lowestAspect = defaultAspectArray[0];
		// Seeded from Professional, so the scan only replaces it on a strictly lower rating: with
		// Love and Social both at 4 and all others higher, Love wins because it is reached first.
		int lowestRating = settings.getInt(defaultAspectArray[0] + "Rating", 0);
		
		// get overall Rating
		for (int i = 0; i < defaultAspectArray.length; i++) {
			overallRating += settings
					.getInt(defaultAspectArray[i] + "Rating", 0);
			if (lowestRating > settings.getInt(defaultAspectArray[i] + "Rating",
					0)) {
				lowestAspect = defaultAspectArray[i];
				lowestRating = settings.getInt(defaultAspectArray[i] + "Rating",
						0);
			}
		}

		overallComment = (TextView) findViewById(R.id.results_overallComent);
		overallComment.setMovementMethod(new ScrollingMovementMethod());
		overallComment.setBackgroundColor(ContextCompat.getColor(
				getApplicationContext(), android.R.color.transparent));

		// write messages
		if (overallRating >= 110) {
			// Bands are checked from the top down and the first threshold met wins, so a total of
			// 70 fails 110 and 80 and lands on overall_3.
			overallComment.setText(R.string.overall_1);

		} else if (overallRating >= 80) {
			overallComment.setText(R.string.overall_2);

		} else if (overallRating >= 65) {
			overallComment.setText(R.string.overall_3);

		} else if (overallRating >= 55) {
			overallComment.setText(R.string.overall_4);

		} else if (overallRating >= 31) {
			overallComment.setText(R.string.overall_5);

		} else {
			overallComment.setText(R.string.overall_6);
		}
		// Every slice gets the same Count of 90, and MaxCount goes to setData as 0; the ratings
		// reach the pie only through setFillRadius below.
		int MaxPieItems = 8;
		int MaxCount = 0;

		for (int loop = 0; loop < MaxPieItems; loop++) {
			PieDetailsItem Item = new PieDetailsItem();

			Item.Count = 90;
			Item.Label = labelArray[loop];
			Item.Color = colorArray[(loop + 6) % 8];
			PieData.add(Item);
		}

		int OverlayId = R.drawable.results_wheel_base;

		Resources resources = this.getResources();
		// Sizes are given in dp and converted to pixels for the screen density, so the 223 dp
		// bitmap and its margins scale together.
		int Size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				223, resources.getDisplayMetrics());
		wheelCenterX = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 111, resources.getDisplayMetrics());
		int marginLeft = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());
		int marginRight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, resources.getDisplayMetrics());

		// The pie view is never attached to the layout; it is drawn into this transparent bitmap,
		// and an ImageView displays that.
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

		// set fill radius from saved scores
		for (int j = 0; j < labelArray.length; j++) {
			// Integer division truncates, so a rating of 14 gives a radius of 4.
			// ratingsArray keeps this radius, not the raw rating.
			int radius = settings.getInt(labelArray[j] + "Rating", 0) / 3;
			// ratingsArray follows labelArray order, while setFillRadius takes slot (j + 2) % 8,
			// so Love (j 0) fills slot 2 and Professional (j 6) fills slot 0.
			ratingsArray[j] = radius;
			Log.i("radius" + labelArray[j], "" + radius);
			PieChartView.setFillRadius((j + 2) % 8, radius);
		}
		// Must follow the loop above, because WheelData is built from ratingsArray, overallRating
		// and lowestAspect.
		saveWheel();
		PieChartView.draw(new Canvas(mBackgroundImage));
		PieChartView.setBackgroundColor(ContextCompat.getColor(
				getApplicationContext(), android.R.color.transparent));
		PieChartView = null;

		mImageView = new ImageView(ResultsActivity.this);
		mImageView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		mImageView.setImageBitmap(mBackgroundImage);
		mImageView.setBackgroundColor(ContextCompat.getColor(
				getApplicationContext(), android.R.color.transparent));

		LinearLayout TargetPieView = (LinearLayout) findViewById(R.id.results_wheel);
		TargetPieView.setBackgroundColor(ContextCompat.getColor(
				getApplicationContext(), android.R.color.transparent));
		TargetPieView.addView(mImageView);

		// click
		// action
		tipsPageButton = (ImageView) findViewById(R.id.tips_button);

		// Every touch event delivered to the button calls launchTipsPage; returning false leaves
		// the event unconsumed.
		tipsPageButton.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				launchTipsPage();
				return false;
			}
		});
		// Runs last because the ratings it zeroes have already been read and saved; run earlier,
		// it would make every score 0.
		resetWheelData();
	} // end oncreate

	/**
	 * Origin "wheel" makes the OK button in TipsActivity return to WheelActivity rather than to
	 * the home page.
	 */
	void launchTipsPage() {
		Intent tipsPage = new Intent(getApplicationContext(), TipsActivity.class);
		tipsPage.putExtra("lowestAspect", lowestAspect);
		tipsPage.putExtra("origin", "wheel");
		startActivityForResult(tipsPage, 0);
	}

	/**
	 * The current date is fetched twice, once for the WheelData and once as the file name; an
	 * IOException is only printed, so onCreate carries on and the ratings are still reset.
	 */
	void saveWheel() {
		// save wheel data with current date as filename
		WheelData wheelData = new WheelData(DataHandler.getCurrentDate(),
				overallRating, lowestAspect, ratingsArray);

		try {
			DataHandler.saveData(DataHandler.getCurrentDate(), wheelData,
					ResultsActivity.this);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Zeroes each aspect's rating and sets wheelCompleted true; commit writes both synchronously
	 * before the method returns.
	 */
	void resetWheelData() {
		// get shared preferences
		SharedPreferences settings = getSharedPreferences("Lifecheck", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		for (int i = 0; i < defaultAspectArray.length; i++) {
			editor.putInt(defaultAspectArray[i] + "Rating", 0);
		}

		editor.putBoolean("wheelCompleted", true);
		editor.commit();

	}

}

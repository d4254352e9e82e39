/*
 * Shows a saved life-check result. It reads the total score, the per-aspect ratings and the lowest
 * aspect from the launching intent, picks one of six overall comments by score band, and renders
 * the rating wheel. The wheel is a Result_Pie that is configured, drawn once onto an off-screen
 * bitmap and then dropped, and only that bitmap, wrapped in a new ImageView, is added to the
 * layout. The tips button passes the lowest aspect on to TipsActivity.
 */
package com.dratavo.ajlifecheck.Activities;

import android.app.Activity;
import android.content.Intent;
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

import com.dratavo.ajlifecheck.PieDetailsItem;
import com.dratavo.ajlifecheck.R;
import com.dratavo.ajlifecheck.View.Result_Pie;

import java.util.ArrayList;
import java.util.List;

public class PastResultsActivity extends Activity {

    int totalScore,overallRating;
    String origin,lowestAspect;
    private TextView overallComment;

    String[] defaultAspectArray = { "Professional", "Routine", "Love", "Family", "Personal","Self-Development", "Wellness", "Social" };
    Result_Pie PieChartView;

    ImageView mImageView;

    int[] ratingsArray;

    float angle;
    /**
     * The starting value of 112 is replaced in onCreate by 111dp converted to pixels.
     */
    int wheelCenterX = 112;

    private ImageView tipsPageButton;

    List<PieDetailsItem> PieData = new ArrayList<PieDetailsItem>(0);
    /**
     * Entry i is not the colour of label i: onCreate gives labelArray[i] the colour colorArray[(i
     * + 6) % 8], so label 0 takes entry 6 and label 2 takes entry 0.
     */
    int colorArray[] = new int[] {
            0xFF378DC3, //Love
            0xFFA9CF20, //Family
            0xFFD53D4F, //Personal
            0xFFB676CD, //Self Development
            0xFFFF9BC1, //Wellness
            0xFFE9911C, //Social
            0xFFF0DC2D, //Professional
            0xFF48C194  //Routine
    };
    String labelArray[] = new String[] {"Love","Family", "Personal","Self-Development", "Wellness",  "Social","Professional", "Routine"};

    /**
     * Holds eight zeros until onCreate replaces it with the intent's array; with no extras at all,
     * the wheel is filled with all-zero radii.
     */
    int aspectArray[]=new int[8];

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        overallRating = 0;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.results);

        //retrieval of values from the previous activity
        Bundle extras = getIntent().getExtras();
        if (extras != null)
        {
            origin = extras.getString("origin");

            totalScore = extras.getInt("totalScore");
            aspectArray = extras.getIntArray("aspectArray");
            lowestAspect = extras.getString("lowestAspect");
        }


        overallRating = totalScore;


        overallComment = (TextView) this.findViewById(R.id.results_overallComent);
        overallComment.setMovementMethod(new ScrollingMovementMethod());
        overallComment.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));
        // Bands are checked from the top and the first match wins. A score of 70 fails 110 and 80
        // but passes 65 and shows overall_3; anything below 31, including the default 0 when no
        // extras arrive, shows overall_6.
        if (overallRating >= 110) {
            overallComment.setText(R.string.overall_1);
        } else if (overallRating >= 80) {
            overallComment.setText(R.string.overall_2);
        } else if (overallRating >= 65) {
            overallComment.setText(R.string.overall_3);
        } else if (overallRating >= 55) {
            overallComment.setText(R.string.overall_4);
        } else if (overallRating >= 31) {
            overallComment.setText(R.string.overall_5);
        } else
            overallComment.setText(R.string.overall_6);

        int MaxPieItems = 8 ;
        // Initiate of Pie Data 
        int MaxCount = 0;
        // Every slice gets the same count of 90, so the eight slices are equal in size; the
        // per-aspect ratings are applied afterwards as fill radii, not as slice sizes.
        for (int i=0;i<MaxPieItems;i++)
        {
            PieDetailsItem Item = new PieDetailsItem();
            Item.Count = 90;
            Item.Label = labelArray[i];
            Item.Color = colorArray[(i + 6) % 8];
            PieData.add(Item);
        }
        // set default image 
        int OverlayId = R.drawable.results_wheel_base;
        Resources r = getResources();
        // Sizes are given in dp and converted to pixels for the current screen density, so the
        // bitmap and the view layout parameters share one pixel size.
        int Size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 223, r.getDisplayMetrics());
        wheelCenterX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 111, r.getDisplayMetrics());
        int offsetLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, r.getDisplayMetrics());
        int offsetRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, r.getDisplayMetrics());

        // ARGB_8888 keeps an alpha channel, so the bitmap stays transparent where the wheel does not draw.
        Bitmap mBackgroundImage = Bitmap.createBitmap(Size, Size, Bitmap.Config.ARGB_8888);

        // Update Screen 
        PieChartView = new Result_Pie(this);
        PieChartView.setLayoutParams(new ViewGroup.LayoutParams(Size, Size));
        PieChartView.setGeometry(Size, Size, offsetLeft, offsetRight, offsetLeft,offsetLeft, OverlayId );


        PieChartView.setData(PieData, MaxCount); 
        PieChartView.invalidate();
        // Reads one entry of aspectArray per label, so the incoming array needs at least eight
        // entries. Rating i goes to slot (i + 2) % 8: the first rating fills slot 2 and the
        // seventh wraps around to slot 0.
        for(int i=0;i<labelArray.length;i++){
            int radius = aspectArray[i];

            Log.i("radius"+labelArray[i],""+ radius);

            PieChartView.setFillRadius((i+2)%8,radius);
        }


        // The fill radii must be set before this call, because the bitmap is the only thing that
        // reaches the screen and later changes to the view would not appear.
        PieChartView.draw(new Canvas(mBackgroundImage));
        PieChartView = null;

        mImageView = new ImageView(this);
        mImageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mImageView.setImageBitmap(mBackgroundImage);

        LinearLayout TargetPieView = (LinearLayout) findViewById(R.id.results_wheel);
        TargetPieView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));
        TargetPieView.addView(mImageView);



        //Tips button
        tipsPageButton = (ImageView) findViewById(R.id.tips_button);
        // The listener does not check the event's action, so each touch event it receives starts
        // the tips page; returning false leaves the event unconsumed.
        tipsPageButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                launchTipsPage();
                return false;
            }
        });

    }



    /**
     * Forwards the lowest aspect taken from the launching intent and tags the request with origin
     * "pastarchives".
     */
    void launchTipsPage(){
        Intent tipsPage = new Intent(getApplicationContext(), TipsActivity.class);
        tipsPage.putExtra("lowestAspect", lowestAspect);
        tipsPage.putExtra("origin", "pastarchives");

        startActivityForResult(tipsPage, 0);

    }



}

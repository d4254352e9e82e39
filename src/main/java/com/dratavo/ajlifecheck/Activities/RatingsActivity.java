/*
 * Collects three slider ratings for one life aspect, whose name arrives in the
 * "selectedAspect_des" extra, and stores their sum. A counter from 1 to 3 drives both the OK
 * button and displayContent, which swaps the title, colour, images and statement for the current
 * question, while onProgressChanged shows one of three rating descriptions as the slider moves.
 * After the third answer, saveRatings writes the sum and the set of finished aspects to the
 * "Lifecheck" preferences. isWheelCompleted then decides whether the results page opens or the
 * wheel page comes back.
 */
package com.dratavo.ajlifecheck.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratavo.ajlifecheck.R;

import java.util.HashSet;
import java.util.Set;

public class RatingsActivity extends Activity implements SeekBar.OnSeekBarChangeListener 
{
    private SeekBar bar;
    String desc_selectedAspect,ratings;
    private TextView ratingsTitle;
    /**
     * Number of the question on screen, 1 to 3; it also picks the slot in ratingsArray (counter -
     * 1) and the statement shown by displayContent.
     */
    private int counter = 1;
    String[] defaultAspectArray = { "Professional", "Routine", "Love", "Family", "Personal","Self-Development", "Wellness", "Social" };
    private ImageView okButton;
    /**
     * One slot per question; saveRatings adds all three, so every slot must be filled before
     * finishStatement runs.
     */
    int ratingsArray[] = new int[3];


    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ratings);

        Bundle extras = getIntent().getExtras();

        if (extras != null) 
        {  
            desc_selectedAspect = extras.getString("selectedAspect_des");
            Log.i("selected aspect - rate", desc_selectedAspect);

            //SETTING TITLES 
            ratingsTitle = (TextView) findViewById(R.id.ratings_title);
            // Clearing the key listener keeps the title from taking typed input.
            ratingsTitle.setKeyListener(null);
            ratingsTitle.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));

            // displayContent uses ratingsTitle, which is only looked up in this branch, so the
            // call has to come after the findViewById above.
            displayContent();
        }
        else{
            desc_selectedAspect=null;
        }

        //seekbar listener- determines the statement that pops up--depending on the progress of the bar
        bar = (SeekBar) findViewById(R.id.ratings_seekBar);
        bar.setOnSeekBarChangeListener(this);

        okButton = (ImageView) findViewById(R.id.ratings_okButton);
        okButton.setOnTouchListener(new View.OnTouchListener() 
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // On the first and second press the current progress goes to slot 0 and then slot
                // 1, and the next statement is shown. On the third press (counter 3) the value
                // goes to slot 2 and the aspect is finished. The counter is not advanced past 3,
                // so any further touch event repeats finishStatement with the same values.
                if (counter<3){                 								//Counter loops 3 times since 3 questions will be asked for each aspect
                    ratingsArray[counter-1] = bar.getProgress();        		// ratings is stored in the array with respect to its position on the counter
                    counter++;
                    // If the bar had moved, this reset also fires onProgressChanged, which brings
                    // back the first description for the next question.
                    bar.setProgress(0);             							// after scoring the slider's position is reset back to 0
                    displayContent();
                }
                else			                    								//if the three statements per aspect have been loaded then onto the summary of their answer on the aspect
                {
                    ratingsArray[counter-1] = bar.getProgress();
                    finishStatement(desc_selectedAspect);
                }

                return false;
            }
        });
    }

    /**
     * Looks the views up again on every call and matches the aspect name ignoring case; a name
     * that matches none of the eight branches leaves the screen unchanged. Within a branch,
     * counter 1 and 2 pick the first two statements and any other value picks the third.
     */
    void displayContent()
    {
        EditText ratingsStatement = (EditText) findViewById(R.id.ratings_statement);
        ratingsStatement.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));
        ImageView ratingsImage = (ImageView) findViewById(R.id.ratings_imageView);
        ImageView ratingsBackground = (ImageView) findViewById(R.id.ratings_backgroundImage);


        if (desc_selectedAspect.equalsIgnoreCase("Professional")) 
        {
            ratingsTitle.setText(R.string.label_Professional);
            ratingsTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.professional));
            ratingsImage.setImageResource(R.drawable.slider_professional);
            ratingsBackground.setImageResource(R.drawable.background2_01);
            if (counter==1)
                ratingsStatement.setText(R.string.Professional1);
            else if (counter ==2)
                ratingsStatement.setText(R.string.Professional2);
            else
                ratingsStatement.setText(R.string.Professional3);
        }
        else if (desc_selectedAspect.equalsIgnoreCase("Routine")) {
            ratingsTitle.setText(R.string.label_Routine);
            ratingsTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.routine));
            ratingsImage.setImageResource(R.drawable.slider_routine);
            ratingsBackground.setImageResource(R.drawable.background2_02);
            if (counter==1)
                ratingsStatement.setText(R.string.Routine1);
            else if (counter ==2)
                ratingsStatement.setText(R.string.Routine2);
            else
                ratingsStatement.setText(R.string.Routine3);
        }
        else if (desc_selectedAspect.equalsIgnoreCase("Love")) {
            ratingsTitle.setText(R.string.label_Love);
            ratingsTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.love));
            ratingsImage.setImageResource(R.drawable.slider_love);
            ratingsBackground.setImageResource(R.drawable.background2_03);
            if (counter==1)
                ratingsStatement.setText(R.string.Love1);
            else if (counter ==2)
                ratingsStatement.setText(R.string.Love2);
            else
                ratingsStatement.setText(R.string.Love3);
        }
        else if (desc_selectedAspect.equalsIgnoreCase("Family")) {
            ratingsTitle.setText(R.string.label_Family);
            ratingsTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.family));
            ratingsImage.setImageResource(R.drawable.slider_family);
            ratingsBackground.setImageResource(R.drawable.background2_04);
            if (counter==1)
                ratingsStatement.setText(R.string.Family1);
            else if (counter ==2)
                ratingsStatement.setText(R.string.Family2);
            else
                ratingsStatement.setText(R.string.Family3);
        }
        else if (desc_selectedAspect.equalsIgnoreCase("Personal")) {
            ratingsTitle.setText(R.string.label_Personal);
            ratingsTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.personal));
            ratingsImage.setImageResource(R.drawable.slider_personal);
            ratingsBackground.setImageResource(R.drawable.background2_05);
            if (counter==1)
                ratingsStatement.setText(R.string.Personal1);
            else if (counter ==2)
                ratingsStatement.setText(R.string.Personal2);
            else
                ratingsStatement.setText(R.string.Personal3);
        }
        else if (desc_selectedAspect.equalsIgnoreCase("Self-Development")) {
            ratingsTitle.setText(R.string.label_Self_Development);
            ratingsTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.self_development));
            ratingsImage.setImageResource(R.drawable.slider_selfdev);
            ratingsBackground.setImageResource(R.drawable.background2_06);
            if (counter==1)
                ratingsStatement.setText(R.string.Self_Development1);
            else if (counter ==2)
                ratingsStatement.setText(R.string.Self_Development2);
            else
                ratingsStatement.setText(R.string.Self_Development3);
        }
        else if (desc_selectedAspect.equalsIgnoreCase("Wellness")) {
            ratingsTitle.setText(R.string.label_Wellness);
            ratingsTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.wellness));
            ratingsImage.setImageResource(R.drawable.slider_wellness);
            ratingsBackground.setImageResource(R.drawable.background2_07);
            if (counter==1)
                ratingsStatement.setText(R.string.Wellness1);
            else if (counter ==2)
                ratingsStatement.setText(R.string.Wellness2);
            else
                ratingsStatement.setText(R.string.Wellness3);
        }
        else if (desc_selectedAspect.equalsIgnoreCase("Social")) {
            ratingsTitle.setText(R.string.label_Social);
            ratingsTitle.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.social));
            ratingsImage.setImageResource(R.drawable.slider_social);
            ratingsBackground.setImageResource(R.drawable.background2_08);
            if (counter==1)
                ratingsStatement.setText(R.string.Social1);
            else if (counter ==2)
                ratingsStatement.setText(R.string.Social2);
            else
                ratingsStatement.setText(R.string.Social3);
        }

    }

    /**
     * Saving comes first because the completed set it returns decides which screen opens next.
     */
    private void finishStatement(String aspect){

        Set<String> completedAspects = saveRatings(aspect, ratingsArray);

        if(isWheelCompleted(completedAspects)){
            launchResultsPage();
            Log.i("launch","results page");

        } else {
            launchWheelPage();
            Log.i("launch","wheel page");
        }


    }

    //The onProgressChanged method determines the statements that shows up - depending on
    //the range on which the progress of the bar is placed into
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) 
    {
        //initializing
        TextView ratingsDescText1 = (TextView) this.findViewById(R.id.ratings_rateDescText);
        ratingsDescText1.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));
        ImageView ratingsDescBg1 = (ImageView) this.findViewById(R.id.ratings_rateDesc);

        EditText ratingsDescText2 = (EditText) this.findViewById(R.id.EditText02);
        ImageView ratingsDescBg2 = (ImageView) this.findViewById(R.id.ImageView01);
        ratingsDescText2.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));

        EditText ratingsDescText3 = (EditText) this.findViewById(R.id.EditText01);
        ImageView ratingsDescBg3 = (ImageView) this.findViewById(R.id.ImageView02);
        ratingsDescText3.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.transparent));

        // Only three positions show a description: 0, and any value outside 0 to 5, shows the
        // first, 3 shows the second and 5 shows the third, while 1, 2 and 4 hide all three. For
        // example, dragging from 3 to 4 hides the second description without showing another.
        switch(progress) 
        {
            case 0:

                ratingsDescBg1.setVisibility(View.VISIBLE);
                ratingsDescText1.setVisibility(View.VISIBLE);

                ratingsDescBg2.setVisibility(View.GONE);
                ratingsDescText2.setVisibility(View.GONE);

                ratingsDescBg3.setVisibility(View.GONE);
                ratingsDescText3.setVisibility(View.GONE);

                break;
            case 1:
                ratingsDescBg1.setVisibility(View.GONE);
                ratingsDescText1.setVisibility(View.GONE);

                ratingsDescBg2.setVisibility(View.GONE);
                ratingsDescText2.setVisibility(View.GONE);

                ratingsDescBg3.setVisibility(View.GONE);
                ratingsDescText3.setVisibility(View.GONE);
                break;

            case 2:
                ratingsDescBg1.setVisibility(View.GONE);
                ratingsDescText1.setVisibility(View.GONE);

                ratingsDescBg2.setVisibility(View.GONE);
                ratingsDescText2.setVisibility(View.GONE);

                ratingsDescBg3.setVisibility(View.GONE);
                ratingsDescText3.setVisibility(View.GONE);
                break;

            case 3:
                ratingsDescBg1.setVisibility(View.GONE);
                ratingsDescText1.setVisibility(View.GONE);

                ratingsDescBg2.setVisibility(View.VISIBLE);
                ratingsDescText2.setVisibility(View.VISIBLE);
                ratingsDescBg3.setVisibility(View.GONE);
                ratingsDescText3.setVisibility(View.GONE);
                break;
            case 4:
                ratingsDescBg1.setVisibility(View.GONE);
                ratingsDescText1.setVisibility(View.GONE);

                ratingsDescBg2.setVisibility(View.GONE);
                ratingsDescText2.setVisibility(View.GONE);

                ratingsDescBg3.setVisibility(View.GONE);
                ratingsDescText3.setVisibility(View.GONE);
                break;

            case 5:
                ratingsDescBg1.setVisibility(View.GONE);
                ratingsDescText1.setVisibility(View.GONE);

                ratingsDescBg2.setVisibility(View.GONE);
                ratingsDescText2.setVisibility(View.GONE);

                ratingsDescBg3.setVisibility(View.VISIBLE);
                ratingsDescText3.setVisibility(View.VISIBLE);
                break;

            default:
                ratingsDescBg1.setVisibility(View.VISIBLE);
                ratingsDescText1.setVisibility(View.VISIBLE);

                ratingsDescBg2.setVisibility(View.GONE);
                ratingsDescText2.setVisibility(View.GONE);

                ratingsDescBg3.setVisibility(View.GONE);
                ratingsDescText3.setVisibility(View.GONE);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) 
    {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar)
    {
        // Marks where the user let go; the OK button's reset to 0 does not touch this secondary
        // mark.
        seekBar.setSecondaryProgress(seekBar.getProgress());
    }

    /**
     * Returns the completed-aspect set as it stands after adding this aspect, even when the stored
     * copy has just been cleared, so the caller still sees the eighth completion.
     */
    public Set<String> saveRatings(String aspect, int[] array){
        Set<String> completedAspect =  new HashSet<String>();
        int sum = 0;
        SharedPreferences settings = getSharedPreferences("Lifecheck", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        //sum the elements of the array
        for(int i=0; i<3 ; i++){
            sum = sum + array[i];
        }
        // The key is built from the aspect string exactly as received, so differently cased names
        // of one aspect would land under separate keys, although displayContent treats them alike.
        editor.putInt(aspect+"Rating", sum);
        // A new HashSet is built so the set handed back by the preferences is not changed in
        // place; on first use the empty default is copied instead.
        completedAspect = new HashSet<String>(settings.getStringSet("completedAspect", completedAspect));

        // Adding an aspect already in the set leaves its size unchanged, so rating the same aspect
        // twice counts once toward the eight.
        completedAspect.add(""+aspect);
        editor.putStringSet("completedAspect", completedAspect);
        // Once eight are present, the stored set is removed so the next round starts empty; the
        // returned set still holds all eight.
        if (completedAspect.size() == 8){
            editor.putStringSet("completedAspect", null);
        }
        // commit writes synchronously, so the sum and the set are stored before the next activity
        // starts.
        editor.commit();

        return completedAspect;

    }


    /**
     * Records the outcome as the "wheelCompleted" flag and returns the same value; only a size of
     * exactly 8 counts as complete.
     */
    boolean isWheelCompleted(Set<String> completedAspects){


        boolean res = true;

        SharedPreferences settings = getSharedPreferences("Lifecheck", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();

        if(completedAspects.size() == 8){ //Wheel is completed

            editor.putBoolean("wheelCompleted", true);
            editor.commit();

        } else {

            editor.putBoolean("wheelCompleted", false);
            editor.commit();

            res = false;
        }




        return res;
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if a WheelActivity is already in the task, the activities
     * above it, this one included, are finished rather than left on the back stack.
     */
    void launchWheelPage(){
        Intent intent = new Intent(getApplicationContext(), WheelActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 0);


    }

    /**
     * Uses the same clearing flag as launchWheelPage and tags the launch with origin "ratings".
     */
    void launchResultsPage(){
        Intent intent = new Intent(getApplicationContext(), ResultsActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("origin", "ratings");

        startActivityForResult(intent, 0);

    }
}

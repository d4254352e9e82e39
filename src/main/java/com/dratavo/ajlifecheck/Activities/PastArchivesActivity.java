/*
 * Lists past saved results, one row per saved date with its global score and lowest aspect, and
 * opens a results screen for a tapped row. The three arrays from DataHandler are read as parallel
 * arrays indexed by row, so savedScores and lowestAspect must be at least as long as savedDate. A
 * tap loads that date's aspect scores and total into fields, and launchResultsPage then copies
 * those fields into the intent, so the loading must come first.
 */
package com.dratavo.ajlifecheck.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dratavo.ajlifecheck.DataHandler.DataHandler;
import com.dratavo.ajlifecheck.LazyAdapter;
import com.dratavo.ajlifecheck.R;

import java.util.ArrayList;
import java.util.HashMap;

public class PastArchivesActivity extends Activity {

	
	/**
	 * Static so the click handler can index them by the tapped row's position.
	 */
	static String[] savedDate;
	static String[] savedScores; 
	static String[] lowestAspect;
	ListView list;
	LazyAdapter adapter;
	static int[] savedAspectArray;
	String tipsLowestAspect;
	int totalScore;
	int count;
	
	static final String KEY_DATE = "date"; 
	static final String KEY_DURATION = "duration"; 
	public static final String KEY_ID = "id";
    public static final String KEY_TITLE = "title";
    public static final String KEY_SCORE = "SCORE";
    public static final String KEY_LOWEST_ASPECT = "lowest_aspect";
    
    private static Context CONTEXT; 
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pastarchives);
		
		// Each row map is keyed by KEY_ID, KEY_SCORE and KEY_LOWEST_ASPECT for LazyAdapter to
		// read.
		ArrayList<HashMap<String, String>> dataList = new ArrayList<HashMap<String, String>>();
		
		// The click handler uses this static field; it holds the application, so no destroyed
		// activity is kept.
		CONTEXT = getApplicationContext();
		savedDate = DataHandler.getSavedDate(CONTEXT);
		lowestAspect = DataHandler.getLowestAspect(CONTEXT);
		savedScores = DataHandler.getGlobalScore(CONTEXT);
		
		
		// An empty savedDate gives an empty list and no clickable rows.
		for(int i = 0; i < savedDate.length; i++)
		{
			HashMap<String, String> map = new HashMap<String, String>();
			 
	         // adding each child node to HashMap key => value
	         map.put(KEY_ID, savedDate[i]);
	         // Row i takes the date, score and lowest aspect from index i of each array.
	         map.put(KEY_SCORE, savedScores[i]);
	         map.put(KEY_LOWEST_ASPECT, lowestAspect[i]);

	         // adding HashList to ArrayList
	         dataList.add(map);
		}
		
		list = (ListView) findViewById(R.id.list);
 		 
        // Getting adapter by passing data ArrayList
        adapter = new LazyAdapter(this, dataList);
        list.setAdapter(adapter);
 
        // Click event for single list row
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
 
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                    long id) {
            	    
            		// position is the tapped row, so savedDate[position] selects the date whose
            		// aspect scores and total are loaded.
            		savedAspectArray = DataHandler.getAspectScoreArray(CONTEXT, savedDate[position]);
            		totalScore = DataHandler.getTotalScore(CONTEXT, savedDate[position]);
            		tipsLowestAspect = lowestAspect[position];
            		
            		launchResultsPage();
            		 Log.i("clicked", savedDate[position]+"-"+id); 

            }
        });
		 
		
		
	}
	
	/**
	 * Reads totalScore, savedAspectArray and tipsLowestAspect, so it relies on the click handler
	 * having set them just before.
	 */
	void launchResultsPage() {


		Intent intent = new Intent(getApplicationContext(), PastResultsActivity.class); 
		// CLEAR_TOP removes any activities above an existing PastResultsActivity instead of
		// stacking a new copy on top of them.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); 

		// Tags the launch with origin "pastarchive" and passes the loaded total, aspect array and
		// lowest aspect.
		intent.putExtra("origin", "pastarchive");
		intent.putExtra("totalScore", totalScore);         
		intent.putExtra("aspectArray", savedAspectArray); 
		intent.putExtra("lowestAspect", tipsLowestAspect); 
		
		startActivityForResult(intent, 0);


	}
	
}

/*
 * Binds a list of string maps, one per saved result, to list_row views. getView reuses the
 * recycled row or inflates a new one, then fills the title and artist views from the map's date
 * and score entries. It picks the thumbnail by finding the lowest-aspect entry in
 * defaultAspectArray and using the drawable at the same index of thumbArray. Count, item and id
 * map straight to positions in the list.
 */
package com.dratavo.ajlifecheck;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratavo.ajlifecheck.Activities.PastArchivesActivity;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One list_row per saved result: its date, its global score and the picture of its lowest aspect.
 */
public class LazyAdapter extends BaseAdapter {

	private ArrayList<HashMap<String, String>> data;
	private LayoutInflater inflater;

	/**
	 * Parallel to thumbArray: the name at index i selects the drawable at index i, so both arrays
	 * must keep the same order and length.
	 */
	String[] defaultAspectArray = { "Professional", "Routine", "Love", "Family", "Personal", "Self-Development", "Wellness", "Social" };
	int[] thumbArray = { R.drawable.resultslist_professional, R.drawable.resultslist_routine, R.drawable.resultslist_love,
			R.drawable.resultslist_family, R.drawable.resultslist_personal, R.drawable.resultslist_self_development,
			R.drawable.resultslist_wellness, R.drawable.resultslist_social };

	public LazyAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
		this.data = data;
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = inflater.inflate(R.layout.list_row, parent, false);
		}

		HashMap<String, String> result = data.get(position);
		((TextView) row.findViewById(R.id.title)).setText(result.get(PastArchivesActivity.KEY_ID));
		((TextView) row.findViewById(R.id.artist)).setText(result.get(PastArchivesActivity.KEY_SCORE));

		ImageView thumbImage = (ImageView) row.findViewById(R.id.list_image);
		// The names are compared ignoring case. With no match, setImageResource is never called
		// and the image view keeps the drawable it already had.
		for (int i = 0; i < defaultAspectArray.length; i++) {
			if (defaultAspectArray[i].equalsIgnoreCase(result.get(PastArchivesActivity.KEY_LOWEST_ASPECT))) {
				thumbImage.setImageResource(thumbArray[i]);
			}
		}
		return row;
	}
}

/*
 * Shows the user's goals as an expandable list with nine fixed groups, one per life aspect plus a
 * final Accomplished group, and expands each group when it is drawn. Goal texts come from
 * GoalDataHandler into the static children array, one row per group index 0 to 8. The inner
 * adapter reads that array directly, so refreshList must rebuild children and install a fresh
 * adapter after any data change. Ticking a goal's checkbox marks it accomplished, and a long press
 * offers deletion; both write through GoalDataHandler and then call refreshList. Tapping a goal's
 * text opens its detail screen, and the options menu adds or reloads goals.
 */
package com.dratavo.ajlifecheck.Activities;

import android.app.AlertDialog;
import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dratavo.ajlifecheck.DataHandler.GoalDataHandler;
import com.dratavo.ajlifecheck.Model.GoalData;
import com.dratavo.ajlifecheck.R;

import java.io.IOException;

public class GoalsActivity extends ExpandableListActivity {
    ExpandableListAdapter mAdapter;

    /**
     * Group labels in display order; their count sets getGroupCount, and index i lines up with
     * GoalDataHandler.getGoalArray(i) and row i of children, with index 8 holding the accomplished
     * goals.
     */
    private String[] groups =  {"Professional",
            "Routine",
            "Love",
            "Family",
            "Personal",
            "Self-Development",
            "Wellness",
            "Social",
            "Accomplished"};
    /**
     * Static and replaced as a whole on every load; the adapter indexes it as
     * children[group][child], so it must hold one row for each entry in groups.
     */
    public static String[][] children;

    /**
     * Set by getGroupView just before it calls getGroupTitle, because getGroupTitle colours
     * whichever view this field holds at that moment.
     */
    TextView groupView;
    /**
     * Overwritten on every child bind, so after a redraw it holds the last bound row's views, not
     * any particular goal's.
     */
    TextView goalTextView;
    CheckBox checkBox;
    ImageView addGoalButton ;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.listgoal_menu, menu);

        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goals);
        // children is filled a few lines below, after the adapter is set; onResume then reloads
        // from storage and replaces both the array and the adapter.
        mAdapter = new MyExpandableListAdapter(this);
        setListAdapter(mAdapter);

        getExpandableListView().setOnChildClickListener(this);

        registerForContextMenu(getExpandableListView());

        // Hides the expand arrow; getGroupView expands every group anyway, so the arrow would
        // carry no information.
        getExpandableListView().setGroupIndicator(null);
        //get data from GoalDataHandler
        children = new String[][]{
                GoalDataHandler.getGoalArray(0),
                GoalDataHandler.getGoalArray(1),
                GoalDataHandler.getGoalArray(2),
                GoalDataHandler.getGoalArray(3),
                GoalDataHandler.getGoalArray(4),
                GoalDataHandler.getGoalArray(5),
                GoalDataHandler.getGoalArray(6),
                GoalDataHandler.getGoalArray(7),
                GoalDataHandler.getGoalArray(8)

        };

    }

    @Override
    public void onResume()
    {
        super.onResume();

        // Reloads from storage each time the screen comes back, including after AddGoalActivity
        // closes, so a newly added goal appears.
        refreshList();
    }

    protected void launchAddGoalPage()
    {
        Intent intent=new Intent(getApplicationContext(), AddGoalActivity.class);

        // Uses request code 0; no result is read here, and the reload happens in onResume when
        // this screen returns.
        startActivityForResult(intent, 0);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = true;

        switch (item.getItemId()) {
            case R.id.add:

                launchAddGoalPage();
                break;

            case R.id.refresh:

                refreshList();

                break;

            default:

                // Items other than add and refresh fall back to the platform's handling, and its
                // result is returned.
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }


    //Update adapter
    private void refreshList()
    {
        // A failed read is only logged; the arrays are still rebuilt below from whatever
        // GoalDataHandler then returns.
        try {
            GoalDataHandler.readData(this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Rebuilds all nine rows, row i from getGoalArray(i), in the same order as groups.
        children = new String[][]{
                GoalDataHandler.getGoalArray(0),
                GoalDataHandler.getGoalArray(1),
                GoalDataHandler.getGoalArray(2),
                GoalDataHandler.getGoalArray(3),
                GoalDataHandler.getGoalArray(4),
                GoalDataHandler.getGoalArray(5),
                GoalDataHandler.getGoalArray(6),
                GoalDataHandler.getGoalArray(7),
                GoalDataHandler.getGoalArray(8)

        };

        // A new adapter, not a change notification, makes the list query counts and rows again
        // from the new children array.
        mAdapter = new MyExpandableListAdapter(this);
        setListAdapter(mAdapter);

        registerForContextMenu(getExpandableListView());

    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // Only a header is set; no items are added to this menu here.
        menu.setHeaderTitle("Conseil");
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The pressed row's info carries a packed position that encodes whether a group or a child
        // was pressed, plus their indexes.
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
        TextView menuTextView = (TextView) info.targetView;
        String menuitemName = menuTextView.getText().toString();

        int type = ExpandableListView.getPackedPositionType(info.packedPosition);

        // For a child both indexes are unpacked; for example, the third goal under Love gives
        // group 2 and child 2.
        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD ) {
            int groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);
            int childPos = ExpandableListView.getPackedPositionChild(info.packedPosition);

            Toast.makeText(this, menuitemName + ": Child " + childPos + " clicked in group " + groupPos,
                    Toast.LENGTH_SHORT).show();
            return true;
        } else if (type == ExpandableListView.PACKED_POSITION_TYPE_GROUP ) {
            int groupPos = ExpandableListView.getPackedPositionGroup(info.packedPosition);

            Toast.makeText(this, menuitemName + ": Group " + groupPos + " clicked", Toast.LENGTH_SHORT).show();
            return true;
        }

        // Any other position type is reported as not handled, leaving it to the framework.
        return false;
    }

    /**
     * Reads the outer class's groups and children fields directly, so its counts and rows always
     * reflect whatever those fields hold at the time of the call.
     */
    public class MyExpandableListAdapter extends BaseExpandableListAdapter {

        private Context mContext;

        public MyExpandableListAdapter(Context context) {
            mContext = context;
        }

        public Object getChild(int groupPosition, int childPosition) {
            return children[groupPosition][childPosition];
        }

        public long getChildId(int groupPosition, int childPosition) {
            // A child's id is its index within its group, and a group's id is its group index.
            return childPosition;
        }

        public int getChildrenCount(int groupPosition) {
            // A zero-length row for a group gives that group no child rows.
            return children[groupPosition].length;
        }

        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            // Recycled rows are reused as they are, so every listener and the checkbox visibility
            // below are set again on each bind, not only on inflation.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.child_row, null);
            }

            //check for each performed goals
            checkBox =(CheckBox) convertView.findViewById(R.id.goalCheckBox);
            // Fires on any change of checked state, ticking or unticking, and in both cases calls
            // setGoalToAccomplished, since isChecked is not read.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // groupPosition doubles as the goal's aspect number, because group i holds
                    // aspect i's goals.
                    setGoalToAccomplished(getChild(groupPosition, childPosition).toString(), groupPosition);

                }
            });

            goalTextView = (TextView) convertView.findViewById(R.id.goalTextView);
            goalTextView.setText(getChild(groupPosition, childPosition).toString());
            goalTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    Intent intent=new Intent(getApplicationContext(), ShowGoalsActivity.class);
                    // The detail screen receives the goal text under "goalText" and the group
                    // index under "aspect".
                    intent.putExtra("goalText", getChild(groupPosition, childPosition).toString());
                    intent.putExtra("aspect", groupPosition);
                    startActivity(intent);
                }
            });
            convertView.setOnLongClickListener(new View.OnLongClickListener(){
                @Override
                public boolean onLongClick(View view){
                    // Returning true below consumes the long press after the delete confirmation
                    // is shown.
                    showAlertDialog(getChild(groupPosition, childPosition).toString(), groupPosition);

                    return true;
                }

            });
            //display checkbox and hide it for accomplished goals
            if(groupPosition == 8) {checkBox.setVisibility(View.INVISIBLE);}
            else { checkBox.setVisibility(View.VISIBLE);}

            // By this point rows in group 8, the accomplished goals, have their checkbox set
            // INVISIBLE, which keeps its space in the layout; every other group sets it VISIBLE
            // again, since a recycled row may carry either state.
            return convertView;
        }

        public Object getGroup(int groupPosition) {
            return groups[groupPosition];
        }

        public int getGroupCount() {
            // The group count is fixed by the groups array, nine entries, whatever the stored data
            // holds.
            return groups.length;
        }

        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.group_row, null);
            }

            // Must be assigned before getGroupTitle runs, because that method sets the background
            // colour on this field.
            groupView = (TextView) convertView.findViewById(R.id.groupname);
            // getGroupTitle returns a string resource id, so the label is set from resources, not
            // from the groups array.
            groupView.setText(getGroupTitle(groupPosition));

            ExpandableListView eLV = (ExpandableListView) parent;
            // Expanding on every draw keeps all groups open; a collapse by the user is undone the
            // next time that group view is bound.
            eLV.expandGroup(groupPosition);

            return convertView;
        }
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


        @Override
        public boolean hasStableIds() {
            return true;
        }

    }

    /**
     * Maps a group index to its label resource and, as a side effect, paints groupView with that
     * aspect's colour; any index outside 0 to 8 falls back to Professional. For example, 3 colours
     * groupView with the family colour and returns the Family label.
     */
    int getGroupTitle(int groupNo)
    {
        switch(groupNo) {

            case 0:

                groupView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), R.color.professional));


                return R.string.label_Professional;

            case 1:
                groupView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.routine));


                return R.string.label_Routine;

            case 2:

                groupView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.love));
                return R.string.label_Love;

            case 3:

                groupView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.family));
                return R.string.label_Family;

            case 4:

                groupView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.personal));
                return R.string.label_Personal;

            case 5:

                groupView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.self_development));
                return R.string.label_Self_Development;

            case 6:

                groupView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.wellness));
                return R.string.label_Wellness;


            case 7:

                groupView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.social));
                return R.string.label_Social;


            case 8:

                groupView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.accomplished));
                return R.string.label_Accomplished;

            default:

                groupView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(),R.color.professional));
                return R.string.label_Professional;

        }

    }

    private void showAlertDialog(final String goalName, final int groupNum)
    {
        // The dialog cannot be dismissed by back or an outside touch, so the user must pick Yes or
        // No; only Yes deletes.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Delete Goal?").setCancelable(false).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                deleteGoal(goalName, groupNum);


            }

        }).setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {

                dialog.cancel();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void setGoalToAccomplished(String goalName, int aspect)
    {
        // Builds a GoalData from only the text and aspect, the same pair deleteGoal uses, and
        // hands it to GoalDataHandler with this activity as context.
        GoalData setGoal = new GoalData(goalName, aspect);

        GoalDataHandler.setToAccomplished(setGoal, this);

        // Reloads from storage and replaces the adapter, so the list reflects the stored change.
        refreshList();
    }

    private void deleteGoal(String goalName, int aspect)
    {
        GoalData setGoal = new GoalData(goalName, aspect);

        GoalDataHandler.deleteGoal(setGoal, this);

        refreshList();
    }
}

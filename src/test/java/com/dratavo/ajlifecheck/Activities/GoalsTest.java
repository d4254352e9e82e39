/*
 * Robolectric tests of the goals screen. Setup writes three goals into goaldata.txt through
 * GoalDataHandler and then launches GoalsActivity. Each test drives the list with taps, long
 * presses and menu clicks, or calls the handler directly. assertShownAndStored then checks that
 * the static GoalsActivity.children array and the data read back from the file agree. Add and edit
 * pages are built from the Intent the goals page started, and comeBack pauses and resumes the
 * goals page so its list reloads.
 */
package com.dratavo.ajlifecheck.Activities;

import static com.dratavo.ajlifecheck.Taps.started;
import static com.dratavo.ajlifecheck.Taps.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratavo.ajlifecheck.DataHandler.GoalDataHandler;
import com.dratavo.ajlifecheck.Model.GoalData;
import com.dratavo.ajlifecheck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The goals list, adding, editing, accomplishing and deleting a goal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class GoalsTest {

    Context context;
    ActivityController<GoalsActivity> controller;
    GoalsActivity goals;

    @Before
    public void ownGoalsInTwoAspects() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // The second argument is the aspect index: two goals under 6 and one under 0, which the
        // later tests rely on.
        List<GoalData> list = new ArrayList<>(Arrays.asList(new GoalData("Run a 10k", 6), new GoalData("Ask for a raise", 0),
                new GoalData("Swim weekly", 6)));
        // The file is written before the activity is built, so the first load in setup already
        // sees these three goals.
        GoalDataHandler.saveToFile(list, "goaldata.txt", context);
        controller = Robolectric.buildActivity(GoalsActivity.class).setup();
        goals = controller.get();
    }

    /**
     * readData reloads from the file before getGoalArray, so the result reflects what was last
     * saved rather than any earlier in-memory copy.
     */
    static String[] stored(Context context, int aspect) throws Exception {
        GoalDataHandler.readData(context);
        return GoalDataHandler.getGoalArray(aspect);
    }

    void assertShownAndStored(int aspect, String... expected) throws Exception {
        // children is static and indexed by group, so it holds whatever the activity loaded last.
        assertArrayEquals(expected, GoalsActivity.children[aspect]);
        assertArrayEquals(expected, stored(context, aspect));
    }

    View row(String goal) {
        ExpandableListView list = goals.getExpandableListView();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.goalTextView);
            if (text != null && text.getText().toString().equals(goal)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row for " + goal);
    }

    /**
     * Idling the main looper runs any work posted during resume before the caller asserts on the
     * list.
     */
    void comeBack() {
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsNineColouredOpenGroupsAndRefreshReloads() throws Exception {
        ExpandableListView list = goals.getExpandableListView();
        // Colours and titles share an index. Index 8 is the grey Accomplished group that follows
        // the eight aspects.
        int[] colours = { 0xFFF0DC2D, 0xFF48C194, 0xFF378DC3, 0xFFA9CF20, 0xFFD53D4F, 0xFFB676CD, 0xFFFF9BC1, 0xFFE9911C, 0xFF808080 };
        String[] titles = { "Professional", "Routine", "Love", "Family", "Personal", "Self-Development", "Wellness", "Social", "Accomplished" };
        int group = 0;
        // The list's children mix group headers and goal rows. Only headers carry a groupname
        // view, so group counts headers and must end at 9.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.groupname);
            if (title != null) {
                assertEquals(titles[group], title.getText().toString());
                assertEquals(colours[group], ((ColorDrawable) title.getBackground()).getColor());
                assertTrue(list.isGroupExpanded(group++));
            }
        }
        assertEquals(9, group);
        assertShownAndStored(6, "Run a 10k", "Swim weekly");
        assertShownAndStored(0, "Ask for a raise");
        assertNotNull(row("Swim weekly"));

        // The file is replaced with a single aspect 4 goal. After the refresh, group 6 must be an
        // empty array, which shows that refresh rereads the file instead of merging.
        GoalDataHandler.saveToFile(new ArrayList<>(Arrays.asList(new GoalData("Learn to cook", 4))), "goaldata.txt", context);
        assertTrue(shadowOf(goals).clickMenuItem(R.id.refresh));
        assertShownAndStored(4, "Learn to cook");
        assertArrayEquals(new String[0], GoalsActivity.children[6]);
    }

    AddGoalActivity addPage() {
        assertTrue(shadowOf(goals).clickMenuItem(R.id.add));
        Intent intent = started(goals);
        assertEquals(AddGoalActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(AddGoalActivity.class, intent).setup().get();
    }

    @Test
    public void addedGoalGoesOnTopOfItsGroupAndCancelAddsNothing() throws Exception {
        AddGoalActivity add = addPage();
        ((EditText) add.findViewById(R.id.addGoalEditText)).setText("Stretch every morning");
        ((Spinner) add.findViewById(R.id.aspectSpinner)).setSelection(6);
        // Saving finishes the add page. The expected order shows a new goal goes first in its
        // group, ahead of the two older ones.
        assertTrue(shadowOf(add).clickMenuItem(R.id.save));
        assertTrue(add.isFinishing());
        comeBack();
        assertShownAndStored(6, "Stretch every morning", "Run a 10k", "Swim weekly");

        AddGoalActivity cancelled = addPage();
        ((EditText) cancelled.findViewById(R.id.addGoalEditText)).setText("Never saved");
        // Cancel also finishes the page, but nothing is written, so both groups keep their earlier
        // contents.
        assertTrue(shadowOf(cancelled).clickMenuItem(R.id.cancel));
        assertTrue(cancelled.isFinishing());
        comeBack();
        assertShownAndStored(6, "Stretch every morning", "Run a 10k", "Swim weekly");
        assertShownAndStored(0, "Ask for a raise");
    }

    @Test
    public void editedGoalIsReplacedInItsGroupAndCancelKeepsIt() throws Exception {
        // Tapping the goal text starts ShowGoalsActivity, and started returns that Intent so the
        // edit page can be built from it.
        tap(row("Swim weekly").findViewById(R.id.goalTextView));
        Intent intent = started(goals);
        ShowGoalsActivity edit = Robolectric.buildActivity(ShowGoalsActivity.class, intent).setup().get();
        EditText text = edit.findViewById(R.id.showGoalText);
        assertEquals("Swim weekly", text.getText().toString());
        text.setText("Swim twice a week");
        assertTrue(shadowOf(edit).clickMenuItem(R.id.save));
        assertTrue(edit.isFinishing());
        comeBack();
        // The edited goal comes back at the top of group 6, so the original order Run, Swim
        // becomes Swim twice a week, Run.
        assertShownAndStored(6, "Swim twice a week", "Run a 10k");

        tap(row("Run a 10k").findViewById(R.id.goalTextView));
        ShowGoalsActivity cancelled = Robolectric.buildActivity(ShowGoalsActivity.class, started(goals)).setup().get();
        ((EditText) cancelled.findViewById(R.id.showGoalText)).setText("Run a marathon");
        assertTrue(shadowOf(cancelled).clickMenuItem(R.id.cancel));
        comeBack();
        assertShownAndStored(6, "Swim twice a week", "Run a 10k");
    }

    @Test
    public void checkedGoalMovesToAccomplishedWithoutACheckBox() throws Exception {
        // One tap on the check box moves the goal from group 6 to group 8. In the Accomplished
        // group its check box is hidden, while open goals keep theirs.
        tap(row("Run a 10k").findViewById(R.id.goalCheckBox));

        assertShownAndStored(6, "Swim weekly");
        assertShownAndStored(8, "Run a 10k");
        assertEquals(View.INVISIBLE, row("Run a 10k").findViewById(R.id.goalCheckBox).getVisibility());
        assertEquals(View.VISIBLE, row("Swim weekly").findViewById(R.id.goalCheckBox).getVisibility());
    }

    /**
     * A long press on the goal's row must open a confirmation dialog; the latest alert dialog is
     * the one just shown.
     */
    AlertDialog deleteDialog(String goal) {
        assertTrue(row(goal).performLongClick());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Delete Goal?", shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    @Test
    public void longPressThenYesDeletesTheGoalAndNoKeepsIt() throws Exception {
        // The negative button leaves the goal in place; the positive button below removes it and
        // leaves group 0 empty without touching group 6.
        deleteDialog("Ask for a raise").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShownAndStored(0, "Ask for a raise");

        deleteDialog("Ask for a raise").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertShownAndStored(0);
        assertShownAndStored(6, "Run a 10k", "Swim weekly");
    }

    @Test
    public void storeMatchesAGoalOnNameAndAspectAndKeepsTheNewestFirst() throws Exception {
        // The same name under another aspect is a separate entry, and each save goes to the front:
        // Find a mentor, Run a 10k, Ask for a raise.
        GoalDataHandler.saveData(new GoalData("Run a 10k", 0), context);
        GoalDataHandler.saveData(new GoalData("Find a mentor", 0), context);
        assertArrayEquals(new String[] { "Find a mentor", "Run a 10k", "Ask for a raise" }, stored(context, 0));

        // Names match ignoring case, but the aspect must match too, so only the aspect 6 copy is
        // removed.
        GoalDataHandler.deleteGoal(new GoalData("RUN A 10K", 6), context);
        assertArrayEquals(new String[] { "Swim weekly" }, stored(context, 6));
        assertArrayEquals(new String[] { "Find a mentor", "Run a 10k", "Ask for a raise" }, stored(context, 0));

        // Accomplishing removes the goal from aspect 0 and stores it under 8 with the spelling
        // passed in, "run a 10k".
        GoalDataHandler.setToAccomplished(new GoalData("run a 10k", 0), context);
        assertArrayEquals(new String[] { "Find a mentor", "Ask for a raise" }, stored(context, 0));
        assertArrayEquals(new String[] { "run a 10k" }, stored(context, 8));

        // The replacement takes the front of the group, so the promotion goal now precedes Find a
        // mentor.
        GoalDataHandler.editGoal(new GoalData("Ask for a raise", 0), new GoalData("Ask for a promotion", 0), context);
        assertArrayEquals(new String[] { "Ask for a promotion", "Find a mentor" }, stored(context, 0));

        // Both calls name a goal under the wrong aspect, so neither changes anything, as the two
        // checks after them show.
        GoalDataHandler.deleteGoal(new GoalData("Swim weekly", 0), context);
        GoalDataHandler.setToAccomplished(new GoalData("Find a mentor", 6), context);
        assertArrayEquals(new String[] { "Ask for a promotion", "Find a mentor" }, stored(context, 0));
        assertArrayEquals(new String[] { "Swim weekly" }, stored(context, 6));
    }
}

/*
 * Robolectric tests of the saved-results archive. Setup clears the static
 * DataHandler.dailyRecordMap, saves two WheelData records under their date strings, and clears the
 * map again so every page must read them back from storage. The tests cover the archive list built
 * with LazyAdapter, the extras sent to PastResultsActivity, the wheel and tips that page shows,
 * and DataHandler.deleteData.
 */
package com.dratavo.ajlifecheck.Activities;

import static com.dratavo.ajlifecheck.Taps.started;
import static com.dratavo.ajlifecheck.Taps.tap;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dratavo.ajlifecheck.DataHandler.DataHandler;
import com.dratavo.ajlifecheck.Model.WheelData;
import com.dratavo.ajlifecheck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;
import java.util.HashMap;

/** The list of saved results, one saved result, deleting one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PastResultsTest {

    /**
     * Each date string serves both as the storage key and as the row's title text, which row()
     * matches on.
     */
    static final String MARCH = "Mar 05 | 02:30 PM";
    static final String APRIL = "Apr 11 | 09:15 AM";

    Context context;

    @Before
    public void twoSavedResults() throws Exception {
        context = RuntimeEnvironment.getApplication();
        DataHandler.dailyRecordMap = new HashMap<>();
        // WheelData takes the date, the global score, the lowest aspect and eight aspect scores.
        DataHandler.saveData(MARCH, new WheelData(MARCH, 94, "Love", new int[] { 5, 4, 3, 3, 4, 4, 5, 4 }), context);
        DataHandler.saveData(APRIL, new WheelData(APRIL, 40, "Social", new int[] { 2, 1, 2, 1, 2, 0, 1, 1 }), context);
        // Clearing the map after saving means nothing cached from the saves is left for the pages
        // to use.
        DataHandler.dailyRecordMap = new HashMap<>();
    }

    View row(ListView list, String date) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals(date)) {
                return row;
            }
        }
        throw new AssertionError("no row for " + date);
    }

    @Test
    public void listShowsEachSavedResultAndATapOpensIt() {
        PastArchivesActivity archives = Robolectric.buildActivity(PastArchivesActivity.class).setup().get();
        ListView list = archives.findViewById(R.id.list);
        // One row per saved date, so two rows.
        assertEquals(2, list.getChildCount());

        View march = row(list, MARCH);
        // The score text gets the "Global Score: " prefix, and the thumbnail follows each record's
        // lowest aspect: Love for March, Social for April.
        assertEquals("Global Score: 94", ((TextView) march.findViewById(R.id.artist)).getText().toString());
        assertEquals(R.drawable.resultslist_love,
                shadowOf(((ImageView) march.findViewById(R.id.list_image)).getDrawable()).getCreatedFromResId());
        View april = row(list, APRIL);
        assertEquals("Global Score: 40", ((TextView) april.findViewById(R.id.artist)).getText().toString());
        assertEquals(R.drawable.resultslist_social,
                shadowOf(((ImageView) april.findViewById(R.id.list_image)).getDrawable()).getCreatedFromResId());

        // Tapping a row passes that record's total, lowest aspect and eight scores as extras to
        // PastResultsActivity.
        tap(april);
        Intent result = started(archives);
        assertEquals(PastResultsActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(40, result.getIntExtra("totalScore", -1));
        assertEquals("Social", result.getStringExtra("lowestAspect"));
        assertArrayEquals(new int[] { 2, 1, 2, 1, 2, 0, 1, 1 }, result.getIntArrayExtra("aspectArray"));
    }

    @Test
    public void pastResultShowsItsCommentAndWheelAndItsTips() {
        // A total of 94 falls in the 80 to 109 band that shows overall_2. Only the first aspect
        // has a score, 5.
        Intent intent = new Intent(context, PastResultsActivity.class).putExtra("origin", "pastarchive")
                .putExtra("totalScore", 94).putExtra("lowestAspect", "Love")
                .putExtra("aspectArray", new int[] { 5, 0, 0, 0, 0, 0, 0, 0 });
        PastResultsActivity result = Robolectric.buildActivity(PastResultsActivity.class, intent).setup().get();

        assertEquals(result.getString(R.string.overall_2),
                ((TextView) result.findViewById(R.id.results_overallComent)).getText().toString());
        ImageView wheel = (ImageView) ((LinearLayout) result.findViewById(R.id.results_wheel)).getChildAt(0);
        Bitmap drawn = ((BitmapDrawable) wheel.getDrawable()).getBitmap();
        // The same value serves as both x and y of the wheel centre. A point 70 pixels right of
        // the centre lies in the filled, bluish first sector, and 70 pixels left lies in a zero
        // sector that stays white.
        int love = drawn.getPixel(result.wheelCenterX + 70, result.wheelCenterX);
        assertTrue(Color.blue(love) > Color.red(love) + 80);
        assertEquals(Color.WHITE, drawn.getPixel(result.wheelCenterX - 70, result.wheelCenterX));

        tap(result.findViewById(R.id.tips_button));
        Intent tips = started(result);
        assertEquals(TipsActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals("Love", tips.getStringExtra("lowestAspect"));
        // The origin is forwarded as "pastarchives" no matter that this page received
        // "pastarchive".
        assertEquals("pastarchives", tips.getStringExtra("origin"));
    }

    @Test
    public void deletedEntryIsGoneFromTheStore() throws Exception {
        // A second save under MARCH gives that date two records.
        DataHandler.saveData(MARCH, new WheelData(MARCH, 70, "Routine", new int[8]), context);

        // After deleting index 1, MARCH keeps one record with total 70, so the later save sits at
        // index 0.
        DataHandler.deleteData(MARCH, 1, context);
        DataHandler.dailyRecordMap = new HashMap<>();
        DataHandler.getSavedDate(context);
        assertEquals(70, DataHandler.getTotalScore(context, MARCH));
        assertEquals(1, DataHandler.dailyRecordMap.get(MARCH).size());

        // Removing April's only record drops the date itself, leaving one date and one archive
        // row.
        DataHandler.deleteData(APRIL, 0, context);
        DataHandler.dailyRecordMap = new HashMap<>();
        assertEquals(Arrays.asList(MARCH), Arrays.asList(DataHandler.getSavedDate(context)));
        PastArchivesActivity archives = Robolectric.buildActivity(PastArchivesActivity.class).setup().get();
        assertEquals(1, ((ListView) archives.findViewById(R.id.list)).getChildCount());
    }
}

/*
 * End-to-end Robolectric tests of the wheel flow. The "Lifecheck" preferences hold each aspect's
 * rating sum under "<Aspect>Rating", plus a completedAspect set and a wheelCompleted flag.
 * WheelActivity draws its sectors from these. RatingsActivity collects three slider values per
 * aspect and then returns to the wheel, or after the eighth aspect goes to ResultsActivity. That
 * page saves the result through DataHandler and resets the ratings. Helpers build each page from
 * the Intent the previous page started.
 */
package com.dratavo.ajlifecheck.Activities;

import static com.dratavo.ajlifecheck.Taps.started;
import static com.dratavo.ajlifecheck.Taps.startedClass;
import static com.dratavo.ajlifecheck.Taps.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratavo.ajlifecheck.DataHandler.DataHandler;
import com.dratavo.ajlifecheck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/** The wheel, an aspect's description, rating it, the results and the tips. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WheelFlowTest {

    /**
     * The same aspect names and order used elsewhere for ratings keys and colours.
     */
    static final String[] ASPECTS = { "Professional", "Routine", "Love", "Family", "Personal", "Self-Development", "Wellness", "Social" };

    SharedPreferences lifecheck;

    @Before
    public void freshProcess() {
        // Clearing the static record map lets each test start with no cached saved results.
        DataHandler.dailyRecordMap = new HashMap<>();
        lifecheck = RuntimeEnvironment.getApplication().getSharedPreferences("Lifecheck", 0);
    }

    static Intent with(Class<?> page, String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), page).putExtra(key, value);
    }

    /**
     * The wheel is the bitmap in the first child of pie_container.
     */
    static Bitmap wheel(WheelActivity wheel) {
        LinearLayout container = wheel.findViewById(R.id.pie_container);
        return ((BitmapDrawable) ((ImageView) container.getChildAt(0)).getDrawable()).getBitmap();
    }

    /** Rates the three statements with the given slider values; returns the page that came next. */
    static Intent rate(String aspect, int... values) {
        RatingsActivity ratings = Robolectric.buildActivity(RatingsActivity.class,
                with(RatingsActivity.class, "selectedAspect_des", aspect)).setup().get();
        // Each OK tap records the slider value and moves to the next statement. After the last
        // value the page starts its next activity, whose Intent is returned.
        for (int value : values) {
            ((SeekBar) ratings.findViewById(R.id.ratings_seekBar)).setProgress(value);
            tap(ratings.findViewById(R.id.ratings_okButton));
        }
        return started(ratings);
    }

    @Test
    public void wheelIsFilledFromStoredRatingsATouchOpensThatAspectAndHelpShows() {
        // 15 is the largest sum, three statements times a maximum of 5. Love is drawn in the
        // sector at angle 0, while the other aspects stay at zero and leave white.
        lifecheck.edit().putInt("LoveRating", 15).commit();
        WheelActivity wheel = Robolectric.buildActivity(WheelActivity.class).setup().get();
        Bitmap drawn = wheel(wheel);
        int center = wheel.wheelCenterX;

        int love = drawn.getPixel(center + 120, center);
        assertTrue(Color.blue(love) > Color.red(love) + 80);
        assertEquals(Color.WHITE, drawn.getPixel(center, center - 120));

        ImageView image = (ImageView) ((LinearLayout) wheel.findViewById(R.id.pie_container)).getChildAt(0);
        // This touch is a little off the horizontal axis on the right, inside Love's sector, so
        // the description page opens for Love.
        tap(image, center + 100, center + 10);
        Intent description = started(wheel);
        assertEquals(AspectDescriptionActivity.class.getName(), description.getComponent().getClassName());
        assertEquals("Love", description.getStringExtra("selectedAspect"));

        tap(wheel.findViewById(R.id.helpIcon));
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        assertEquals(wheel.getString(R.string.help), shadowOf(help).getMessage().toString());
    }

    @Test
    public void descriptionShowsTheAspectAndOkOpensItsRating() {
        AspectDescriptionActivity description = Robolectric.buildActivity(AspectDescriptionActivity.class,
                with(AspectDescriptionActivity.class, "selectedAspect", "Self-Development")).setup().get();
        TextView title = description.findViewById(R.id.aspect_label);

        assertEquals("Self-Development", title.getText().toString());
        assertEquals(0xFFB676CD, title.getCurrentTextColor());
        assertEquals(description.getString(R.string.desc_Self_Development),
                ((TextView) description.findViewById(R.id.aspect_desc)).getText().toString());
        assertEquals(R.drawable.description_selfdev,
                shadowOf(((ImageView) description.findViewById(R.id.aspect_image)).getDrawable()).getCreatedFromResId());

        tap(description.findViewById(R.id.aspectDesc_ok));
        Intent rating = started(description);
        assertEquals(RatingsActivity.class.getName(), rating.getComponent().getClassName());
        assertEquals("Self-Development", rating.getStringExtra("selectedAspect_des"));
    }

    @Test
    public void ratingAnAspectGoesThroughItsStatementsStoresTheSumAndReturnsToTheWheel() {
        RatingsActivity ratings = Robolectric.buildActivity(RatingsActivity.class,
                with(RatingsActivity.class, "selectedAspect_des", "Family")).setup().get();
        TextView statement = ratings.findViewById(R.id.ratings_statement);
        SeekBar bar = ratings.findViewById(R.id.ratings_seekBar);
        // Each statement is rated 0 to 5, so an aspect's sum ranges from 0 to 15.
        assertEquals(5, bar.getMax());

        // Indexed by slider value: 5 shows rateDescText, 3 shows EditText02, 1 shows EditText01,
        // and 0, 2 and 4 show none of the three.
        int[] shownAt = { R.id.ratings_rateDescText, 0, 0, R.id.EditText02, 0, R.id.EditText01 };
        for (int progress = 5; progress >= 0; progress--) {
            bar.setProgress(progress);
            for (int id : new int[] { R.id.ratings_rateDescText, R.id.EditText02, R.id.EditText01 }) {
                assertEquals(id == shownAt[progress], ratings.findViewById(id).getVisibility() == View.VISIBLE);
            }
        }

        // 4 + 5 + 3 = 12 is stored as FamilyRating, Family joins completedAspect, and the page
        // returns to the wheel.
        int[] values = { 4, 5, 3 };
        int[] texts = { R.string.Family1, R.string.Family2, R.string.Family3 };
        for (int i = 0; i < 3; i++) {
            assertEquals(ratings.getString(texts[i]), statement.getText().toString());
            bar.setProgress(values[i]);
            tap(ratings.findViewById(R.id.ratings_okButton));
        }

        assertEquals(12, lifecheck.getInt("FamilyRating", -1));
        assertTrue(lifecheck.getStringSet("completedAspect", null).contains("Family"));
        assertEquals(WheelActivity.class.getName(), startedClass(ratings));
    }

    @Test
    public void ratingAllEightAspectsGivesTheResultsSavesThemAndResetsTheWheel() throws Exception {
        // Sums in ASPECTS order: 15, 12, 6, 14, 9, 11, 14, 13. Love's 6 is the lowest.
        int[][] values = { { 5, 5, 5 }, { 4, 4, 4 }, { 1, 2, 3 }, { 5, 4, 5 }, { 3, 3, 3 }, { 2, 4, 5 }, { 5, 5, 4 }, { 4, 4, 5 } };
        Intent next = null;
        for (int i = 0; i < 8; i++) {
            next = rate(ASPECTS[i], values[i]);
            // The first seven aspects return to the wheel; only the eighth completed aspect leads
            // to ResultsActivity.
            assertEquals(i < 7 ? WheelActivity.class.getName() : ResultsActivity.class.getName(), next.getComponent().getClassName());
        }

        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class, next).setup().get();
        // 15 + 12 + 6 + 14 + 9 + 11 + 14 + 13 = 94
        assertEquals(results.getString(R.string.overall_2),
                ((TextView) results.findViewById(R.id.results_overallComent)).getText().toString());
        String[] dates = DataHandler.getSavedDate(results);
        assertEquals(1, dates.length);
        assertEquals(94, DataHandler.getTotalScore(results, dates[0]));
        assertEquals("Love", DataHandler.getLowestAspect(results)[0]);
        // Love, Family, Personal, Self-Development, Wellness, Social, Professional, Routine: rating / 3
        assertEquals("[2, 4, 3, 3, 4, 4, 5, 4]", java.util.Arrays.toString(DataHandler.getAspectScoreArray(results, dates[0])));
        // Saving the results resets every aspect's rating to 0, so a new wheel draws empty and
        // wheelCompleted is false.
        for (String aspect : ASPECTS) {
            assertEquals(0, lifecheck.getInt(aspect + "Rating", -1));
        }

        tap(results.findViewById(R.id.tips_button));
        Intent tips = started(results);
        assertEquals(TipsActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals("Love", tips.getStringExtra("lowestAspect"));

        WheelActivity empty = Robolectric.buildActivity(WheelActivity.class).setup().get();
        assertEquals(Color.WHITE, wheel(empty).getPixel(empty.wheelCenterX, empty.wheelCenterX - 120));
        assertFalse(lifecheck.getBoolean("wheelCompleted", true));
    }

    @Test
    public void tipsShowTheLowestAspectAndOkGoesBackToTheWheelOrHome() {
        Intent fromResults = with(TipsActivity.class, "lowestAspect", "Wellness").putExtra("origin", "wheel");
        TipsActivity tips = Robolectric.buildActivity(TipsActivity.class, fromResults).setup().get();
        TextView title = tips.findViewById(R.id.tips_title);

        assertEquals("Wellness", title.getText().toString());
        assertEquals(0xFFFF9BC1, title.getCurrentTextColor());
        assertEquals(tips.getString(R.string.tips_wellness), ((TextView) tips.findViewById(R.id.tips_tip)).getText().toString());
        tap(tips.findViewById(R.id.tips_okButton));
        assertEquals(WheelActivity.class.getName(), startedClass(tips));

        Intent fromPast = with(TipsActivity.class, "lowestAspect", "Social").putExtra("origin", "pastarchives");
        TipsActivity pastTips = Robolectric.buildActivity(TipsActivity.class, fromPast).setup().get();
        tap(pastTips.findViewById(R.id.tips_okButton));
        assertEquals(AJLifecheckActivity.class.getName(), startedClass(pastTips));
    }

    @Test
    public void scoreBandsStartAtTheirLowerEdge() {
        // Each total sits on a band edge, giving these bands: 110 for overall_1, 80 to 109 for
        // overall_2, 65 to 79 for overall_3, 55 to 64 for overall_4, 31 to 54 for overall_5, and
        // 30 for overall_6.
        int[] totals = { 110, 109, 80, 79, 65, 64, 55, 54, 31, 30 };
        int[] comments = { R.string.overall_1, R.string.overall_2, R.string.overall_2, R.string.overall_3, R.string.overall_3,
                R.string.overall_4, R.string.overall_4, R.string.overall_5, R.string.overall_5, R.string.overall_6 };
        for (int i = 0; i < totals.length; i++) {
            SharedPreferences.Editor editor = lifecheck.edit();
            for (int a = 0; a < 8; a++) {
                // Spreads the total over the eight aspects. For 109: 109 / 8 = 13 with remainder
                // 5, so the first five get 14, and 5 × 14 + 3 × 13 = 109.
                editor.putInt(ASPECTS[a] + "Rating", totals[i] / 8 + (a < totals[i] % 8 ? 1 : 0));
            }
            editor.commit();
            ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class).setup().get();
            assertEquals("total " + totals[i], results.getString(comments[i]),
                    ((TextView) results.findViewById(R.id.results_overallComent)).getText().toString());
        }
    }

    @Test
    public void aTieForTheLowestKeepsTheEarlierAspect() {
        SharedPreferences.Editor editor = lifecheck.edit();
        for (String aspect : ASPECTS) {
            // Personal and Social tie at 3; Personal comes first in ASPECTS and is the one chosen.
            editor.putInt(aspect + "Rating", aspect.equals("Social") || aspect.equals("Personal") ? 3 : 9);
        }
        editor.commit();
        ResultsActivity results = Robolectric.buildActivity(ResultsActivity.class).setup().get();
        assertEquals("Personal", results.lowestAspect);
    }

    @Test
    public void aTouchAngleSelectsItsSector() {
        WheelActivity wheel = Robolectric.buildActivity(WheelActivity.class).setup().get();
        // Each area spans 45 degrees, with area 1 centred on 0. The pairs fix the edges: 22.5 is
        // still area 1 but 22.6 is area 2, and both 180 and -180 give area 5.
        double[] degrees = { 0, 22.5, 22.6, 67.5, 90, 112.5, 135, 157.5, 180, -180, -157.5, -135, -112.5, -90, -67.5, -45, -22.5, -22.4 };
        int[] areas = { 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 5, 6, 7, 7, 8, 8, 1, 1 };
        for (int i = 0; i < degrees.length; i++) {
            assertEquals("at " + degrees[i], areas[i], wheel.findArea(degrees[i]));
        }
    }
}

/*
 * Robolectric tests of the first page and the home page. Registration state lives under "regpage"
 * in the "AJLifecheck" preferences. With no value, MainActivity writes preset goals and loads the
 * registration page in its WebView. Its WebViewClient records "regdone" once a success.asp address
 * loads and then opens AJLifecheckActivity. With "regdone" already set, MainActivity finishes at
 * once and opens the home page. Offline navigation loads a local error page, and a reconnect link
 * reloads the address that failed.
 */
package com.dratavo.ajlifecheck;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavo.ajlifecheck.Activities.AJLifecheckActivity;
import com.dratavo.ajlifecheck.Activities.GoalsActivity;
import com.dratavo.ajlifecheck.Activities.MainActivity;
import com.dratavo.ajlifecheck.Activities.PastArchivesActivity;
import com.dratavo.ajlifecheck.Activities.WheelActivity;
import com.dratavo.ajlifecheck.DataHandler.GoalDataHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** First run and registration, a later start, the home page. */
@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /**
     * The Intent the launcher would use, so MainActivity starts as it does from the home screen.
     */
    static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    static String regpage() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("AJLifecheck", 0).getString("regpage", null);
    }

    @Test
    public void firstRunWritesPresetGoalsShowsRegistrationAndRecordsItsSuccess() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();
        WebView web = main.findViewById(R.id.MainView);

        assertEquals("http://localhost/register.asp", shadowOf(web).getLastLoadedUrl());
        assertFalse(web.getSettings().getSavePassword());
        GoalDataHandler.readData(main);
        // One preset goal per aspect, from string resources: index 0 is Professional and index 7
        // is Social.
        assertArrayEquals(new String[] {main.getString(R.string.goal_Professional)}, GoalDataHandler.getGoalArray(0));
        assertArrayEquals(new String[] {main.getString(R.string.goal_Social)}, GoalDataHandler.getGoalArray(7));
        // The back key is consumed and the page stays open.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning false lets the WebView load the address itself. Only the success.asp address,
        // here with a query string, sets "regdone" and starts the home page.
        assertFalse(client.shouldOverrideUrlLoading(web, "http://localhost/form.asp"));
        assertEquals(null, regpage());
        assertFalse(client.shouldOverrideUrlLoading(web, "http://localhost/success.asp?id=7"));
        assertEquals("regdone", regpage());
        assertEquals(AJLifecheckActivity.class.getName(), Taps.startedClass(main));
    }

    @Test
    public void offlineNavigationShowsErrorPageAndReconnectLoadsTheFailedPageAgain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();
        WebView web = main.findViewById(R.id.MainView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();

        // No active network counts as offline. The override returns true, loads error.html, and
        // does not record registration even for a success address.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertTrue(client.shouldOverrideUrlLoading(web, "http://localhost/success.asp"));
        assertEquals("file:///android_asset/error.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(null, regpage());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        // With the network back, the reconnect link reloads the address that failed. Nothing is
        // started, since no success page has loaded.
        assertTrue(client.shouldOverrideUrlLoading(web, "file:///android_asset/reconnect"));
        assertEquals("http://localhost/success.asp", shadowOf(web).getLastLoadedUrl());
        assertEquals(null, Taps.started(main));
    }

    @Test
    public void laterStartClosesAndOpensHomePage() {
        // A stored "regdone" marks registration as done before MainActivity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences("AJLifecheck", 0).edit().putString("regpage", "regdone").commit();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcherIntent()).setup().get();

        assertTrue(main.isFinishing());
        assertEquals(AJLifecheckActivity.class.getName(), Taps.startedClass(main));
    }

    @Test
    public void homePageButtonsOpenTheirPagesAndBackClosesIt() {
        AJLifecheckActivity home = Robolectric.buildActivity(AJLifecheckActivity.class).setup().get();

        Taps.tap(home.findViewById(R.id.menu_button1));
        assertEquals(WheelActivity.class.getName(), Taps.startedClass(home));
        Taps.tap(home.findViewById(R.id.menu_button2));
        assertEquals(PastArchivesActivity.class.getName(), Taps.startedClass(home));
        Taps.tap(home.findViewById(R.id.menu_button3));
        assertEquals(GoalsActivity.class.getName(), Taps.startedClass(home));

        // Back on the home page is consumed and closes the page.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(home.isFinishing());
    }
}

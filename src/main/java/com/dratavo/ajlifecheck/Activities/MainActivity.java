/*
 * Entry screen that either runs a web-based registration or forwards straight to the home
 * activity, going by the "regpage" value in the "AJLifecheck" shared preferences. When that value
 * is missing or "notyetdone", it saves one preset goal for each of the first eight aspects and
 * loads the registration URL into a full-screen WebView. The WebView client checks connectivity on
 * each navigation, shows a local error page when offline and remembers the failed URL, then loads
 * it again when a reconnect link is followed. A URL containing success.asp records registration as
 * done and opens the home activity.
 */
package com.dratavo.ajlifecheck.Activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dratavo.ajlifecheck.DataHandler.GoalDataHandler;
import com.dratavo.ajlifecheck.Model.GoalData;
import com.dratavo.ajlifecheck.R;
import com.crashlytics.android.Crashlytics;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends Activity {

	final Activity activity = this;
	WebView coverView;
	/**
	 * The first URL requested while offline; following a reconnect link loads it again.
	 */
	String errorURL = "";
	/**
	 * Stays true from the first offline navigation until a reconnect, so later failures do not
	 * replace the stored URL.
	 */
	boolean errorInConnection = false;
	boolean displayreg = false;
	static boolean canTouch = false;

	
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Fabric.with(this, new Crashlytics());
		
		// Window features must be requested before setContentView, otherwise the platform throws.
		getWindow().requestFeature(Window.FEATURE_PROGRESS); 
		setContentView(R.layout.main);		
 
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); 
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		coverView = (WebView) findViewById (R.id.MainView);
		coverView.setBackgroundColor(Color.TRANSPARENT);
		coverView.setFitsSystemWindows(true); 
		// Chooses the route from stored state; when registration is done this finishes the
		// activity and opens home instead of loading a page.
		displayRegPage(); 

		coverView.setWebViewClient(new WebViewClient() 
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				Log.i("activity", "url = "+url);
				// Returning true tells the WebView not to load the URL itself; false lets it load
				// normally.
				boolean returnVal = true;
				
				// When offline, checkWebViewConnection has already loaded the local error page, so
				// the requested URL is not loaded.
				if (checkWebViewConnection() == false)
				{
					// A reconnect link is never stored as the failed URL.
					if ((url.indexOf("reconnect") == -1 && errorInConnection == false))
					{ 
						errorURL = url;
						errorInConnection = true;
					}
				}
				else
				{
					// Plain substring checks: any URL containing success.asp, such as one ending
					// in success.asp?id=1, counts as a finished registration.
					if (url.indexOf("success.asp") !=-1 )
					{
						coverView.clearCache(true);
						returnVal = false; 
						launchHomePage();
						// Stores "regdone" so that the next launch goes straight to the home
						// activity.
						regPageDisplayed(1);
						canTouch = true;
						
					}
					else if (url.indexOf("/retour") != -1)
					{
						returnVal = false;
					}
					else if (url.indexOf("/reconnect") != -1)
					{
						// Returning true here keeps the reconnect URL itself from loading; the
						// failed URL loads again instead. The cache is cleared only when the failed
						// URL was an account page.
						if (errorURL.indexOf("account") != -1)
						{
							coverView.clearCache(true);
						}
						errorInConnection = false;
						coverView.loadUrl(errorURL);
						
					}
					else
					{
						returnVal = false;
					}
				}
		
				return returnVal; 
			}
		});
		
		WebSettings webSettings = coverView.getSettings();
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(true);

		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);		
	}

	
	
	/**
	 * Status 1 stores "regdone"; any other value stores "notyetdone" and resets "wheelCompleted"
	 * to false, so registration runs again on the next launch.
	 */
	public void regPageDisplayed(int status) 
	{

		SharedPreferences settings = getSharedPreferences("AJLifecheck", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		if(status == 1)
		{
			editor.putString("regpage", "regdone");
		}
		else
		{
			editor.putString("regpage", "notyetdone" );
			editor.putBoolean("wheelCompleted", false);
		}
		
		// commit writes synchronously, so the status is on disk before this method returns.
		editor.commit();
	}
	
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
	    // The first back press is consumed and ignored, so back cannot leave this screen; repeated
	    // events from a held key go to the default handling.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
	    {
	    	return true;
	    }

	    return super.onKeyDown(keyCode, event);
	}

	
	public String checkRegPageStatus() 
	{
    	String regpageview = "defaultvalue" ;

    	SharedPreferences settings = getSharedPreferences("AJLifecheck", MODE_PRIVATE);
		// "defaultvalue" marks a key that has never been written, which displayRegPage treats like
		// "notyetdone".
		regpageview = settings.getString("regpage", "defaultvalue");

    	return regpageview;
    }
	

	
	public void displayRegPage() 
	{
		
		// Reads the preference again for each comparison; a stored value other than the three
		// known ones matches no branch, so no page is loaded and the activity stays open.
		if("defaultvalue".equals(checkRegPageStatus()) || "notyetdone".equals(checkRegPageStatus()) )
		{
			// Save predefined goals to txt file
			savePresetGoals();

			coverView.loadUrl(getResources().getString(R.string.registration));
		}
		else if(checkRegPageStatus().equalsIgnoreCase("regdone"))
		{
			finish();
			launchHomePage();
		}

	}

	private void savePresetGoals()
	{
		// Eight preset goal strings, in aspect order 0 to 7.
		String[] children = new String[] {
				getResources().getString(R.string.goal_Professional),
				getResources().getString(R.string.goal_Routine),
				getResources().getString(R.string.goal_Love),
				getResources().getString(R.string.goal_Family),
				getResources().getString(R.string.goal_Personal),
				getResources().getString(R.string.goal_Self_Development),
				getResources().getString(R.string.goal_Wellness),
				getResources().getString(R.string.goal_Social)

		};


		List<GoalData> templist = new ArrayList<GoalData>();

		// The bound 8 matches the array above, so aspect 8, Accomplished, gets no preset goal.
		for(int i = 0; i < 8; i++)
		{
			GoalData userGoal = new GoalData(children[i],i);

			templist.add(userGoal);
		}

		// Runs each time the registration path is taken, so a relaunch before registration
		// finishes saves the presets again.
		GoalDataHandler.saveToFile(templist,"goaldata.txt", this);

	}

	public boolean checkWebViewConnection()
	{
		if (!isNetworkAvailable(getApplicationContext()))
		{
			// Loading the error page is a side effect of the check, which is why callers do not
			// load it themselves.
			coverView.loadUrl("file:///android_asset/error.html");
			return false; 
		}
		return true; 
	}

	public static boolean isNetworkAvailable(Context context) 
	{
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE); 
		// no active network at all means offline
		if (connectivity.getActiveNetworkInfo() == null)
		{
			return false;
		}
		// Either flag is enough, so a network that is still connecting counts as available.
		return ((connectivity.getActiveNetworkInfo().isConnected() == true) || (connectivity.getActiveNetworkInfo().isConnectedOrConnecting() == true));
	}

	
	public void launchHomePage()
	{
		// Opens AJLifecheckActivity as a home-category main intent in a new task.
		Intent intent = new Intent(Intent.ACTION_MAIN, null, getApplicationContext(), AJLifecheckActivity.class);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	
	
	@Override
	public void onResume()
	{
		
		super.onResume();
		
		Log.i("resume", "main activity"); 
		
		SharedPreferences prefs = getSharedPreferences("AJLifecheck", MODE_PRIVATE); 		
		boolean dialogShown = prefs.getBoolean("reg_displayed", false); 
		// Finishes this screen on resume whenever the "reg_displayed" preference is true.
		if (dialogShown)
			finish(); 
	}

}

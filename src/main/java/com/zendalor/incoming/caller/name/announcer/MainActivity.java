/*
 * Main screen: it loads banner and interstitial ads, shows three on/off buttons backed by the
 * call, sms and smscontent booleans in the SpeakCallerName preferences, and opens single-choice
 * dialogs for the repeat count and for the delay between announcements. Each dialog stores the
 * chosen index, so it can be preselected next time, and a derived value that MyCallReceiver and
 * AlarmReceiver read. Each toggle writes its preference and sets its button image in the same
 * step, and onCreate resyncs the images from the stored values. Back press shows an ad and an
 * options dialog instead of closing the screen.
 */
package com.zendalor.incoming.caller.name.announcer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends Activity implements View.OnClickListener
{
private SharedPreferences sharedPref;
/**
 * Shared by every handler; each branch takes a fresh editor from sharedPref before writing, so no
 * edit from one branch leaks into another.
 */
private SharedPreferences.Editor prefEditor;

private Button btnCall, btnSMS, btnSMScontent, menusetting;

	private TextView tv_RepeatSpeaking,  tv_DelayInRepeatSpeaking;
	/**
	 * Holds whichever option dialog was created last, so that dialog's item listener can dismiss
	 * it.
	 */
	AlertDialog levelDialog;

	private InterstitialAd interstitialAd;
	private AdRequest adRequest ;
	AdView adView;
	/**
	 * Second interstitial, loaded up front and reloaded after each show, so a back press has one
	 * ready.
	 */
	private InterstitialAd backPressInterstitialAd;
	private AdRequest backPressAdRequest ;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		///////INTERSTITIAL AD
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.adid));
		adRequest = new AdRequest.Builder().build();
		// The interstitial is shown as soon as it finishes loading, if this screen is still in front.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

				if (hasWindowFocus())
				{
					interstitialAd.show();
				}
			}
		});
		interstitialAd.loadAd(adRequest);


		/////////////////BackPressInterstitial
		backPressInterstitialAd =new InterstitialAd(getApplicationContext());
		backPressInterstitialAd.setAdUnitId(getResources().getString(R.string.adid));
		backPressAdRequest = new AdRequest.Builder().build();
		backPressInterstitialAd.loadAd(backPressAdRequest);


		//////////////ADVIEW

		adView = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());


		sharedPref = getSharedPreferences("SpeakCallerName",Context.MODE_PRIVATE);

		btnSMScontent = (Button) findViewById(R.id.btnContentSMS);
		btnCall = (Button) findViewById(R.id.btnCall);
		btnSMS = (Button) findViewById(R.id.btnSMS);
		menusetting=(Button) findViewById(R.id.button1);

		tv_RepeatSpeaking=(TextView) findViewById(R.id.textViewRepeat);
		tv_DelayInRepeatSpeaking=(TextView) findViewById(R.id.textViewDelay);

		// An absent key reads as true here and in onClick, so a fresh install shows all three
		// toggles on and the first tap turns one off.
		if (sharedPref.getBoolean("call", true))
		{
			btnCall.setBackgroundResource(R.drawable.on);
		} 
		else
		{
			btnCall.setBackgroundResource(R.drawable.off);
		}
		if (sharedPref.getBoolean("sms", true))
		{
			btnSMS.setBackgroundResource(R.drawable.on);
		} 
		else
		{
			btnSMS.setBackgroundResource(R.drawable.off);
		}
		if (sharedPref.getBoolean("smscontent", true))
		{
			btnSMScontent.setBackgroundResource(R.drawable.on);
		} 
		else
		{
			btnSMScontent.setBackgroundResource(R.drawable.off);
		}


		btnCall.setOnClickListener(this);

		btnSMS.setOnClickListener(this);

		btnSMScontent.setOnClickListener(this);

		tv_RepeatSpeaking.setOnClickListener(this);

		tv_DelayInRepeatSpeaking.setOnClickListener(this);
		menusetting.setOnClickListener(this);


	}
	@Override
	public void onBackPressed()
	{
		// There is no call to super, so back never finishes the activity by itself; only the Exit
		// item of the dialog opened next does.
		backPressInterstitialAd.show();
		backPressInterstitialAd.loadAd(backPressAdRequest);
		BackPressOptions();
	}
    @Override
	public void onClick(View v)
	{

		// Each view has one id, so at most one of these separate checks matches per click.
		if (v.getId() == R.id.btnCall)
		{
            // Reads the current value with the same true default and stores its opposite; for
            // example, an absent key reads true, so false is written and the off image is shown.
            if (sharedPref.getBoolean("call", true))
            {
                prefEditor = sharedPref.edit();
                prefEditor.putBoolean("call", false);
                prefEditor.commit();

                btnCall.setBackgroundResource(R.drawable.off);
            } 
            else
            {
                prefEditor = sharedPref.edit();
                prefEditor.putBoolean("call", true);
                prefEditor.commit();
                btnCall.setBackgroundResource(R.drawable.on);
            }

        }
        if (v.getId() == R.id.btnSMS)
        {

			if (sharedPref.getBoolean("sms", true))
            {

				prefEditor = sharedPref.edit();
				prefEditor.putBoolean("sms", false);
				prefEditor.commit();

				btnSMS.setBackgroundResource(R.drawable.off);
			} 
			else
			{
				prefEditor = sharedPref.edit();
				prefEditor.putBoolean("sms", true);
				prefEditor.commit();
				btnSMS.setBackgroundResource(R.drawable.on);
			}

		}
		if (v.getId() == R.id.btnContentSMS)
		{
			if (sharedPref.getBoolean("smscontent", true)) 
			{

				prefEditor = sharedPref.edit();
				prefEditor.putBoolean("smscontent", false);
				prefEditor.commit();

				btnSMScontent.setBackgroundResource(R.drawable.off);
			} else 
			{
				prefEditor = sharedPref.edit();
				prefEditor.putBoolean("smscontent", true);
				prefEditor.commit();
				btnSMScontent.setBackgroundResource(R.drawable.on);
			}

		}

		if (v.getId() == R.id.textViewRepeat)
		{
			RepeatSpeakingOption();
		}

        if (v.getId() == R.id.textViewDelay)
		{
			DelaySpeakingOption();
		}
		if (v.getId() == R.id.button1)
		{


			// Opens SettingActivity on top; this screen stays in the back stack.
			Intent i= new Intent(MainActivity.this,SettingActivity.class);
			startActivity(i);

		}

	}

	/**
	 * Each choice stores its list index under DelaySpeakingOption and a delay in milliseconds
	 * equal to the index times 1000. MyCallReceiver adds that delay to a 4000 ms alarm period, so
	 * choosing 2 seconds gives 6000 ms between announcements.
	 */
	private void DelaySpeakingOption()
	{

		final CharSequence[] items={" No delay "," 1 second "," 2 seconds "," 3 seconds "," 4 seconds "};

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Delay between announcements");
		// Default 0 preselects No delay when nothing has been chosen yet, which matches the 0
		// default that MyCallReceiver uses for DelayInMilliSeconds.
		builder.setSingleChoiceItems(items,sharedPref.getInt("DelaySpeakingOption", 0),new DialogInterface.OnClickListener() 
		{

			@Override
			public void onClick(DialogInterface dialog, int item) 
			{
				switch (item)
				{
				case 0:
					prefEditor = sharedPref.edit();
					prefEditor.putInt("DelaySpeakingOption", item);
					prefEditor.putInt("DelayInMilliSeconds", 0);
					prefEditor.commit();
					break; 
				case 1:
					prefEditor = sharedPref.edit();
					prefEditor.putInt("DelaySpeakingOption", item);
					prefEditor.putInt("DelayInMilliSeconds", 1000);
					prefEditor.commit();
					break;
				case 2:
					prefEditor = sharedPref.edit();
					prefEditor.putInt("DelaySpeakingOption", item);
					prefEditor.putInt("DelayInMilliSeconds", 2000);
					prefEditor.commit();
					break;
				case 3:
					prefEditor = sharedPref.edit();
					prefEditor.putInt("DelaySpeakingOption", item);
					prefEditor.putInt("DelayInMilliSeconds", 3000);
					prefEditor.commit();
					break;
				case 4:
					prefEditor = sharedPref.edit();
					prefEditor.putInt("DelaySpeakingOption", item);
					prefEditor.putInt("DelayInMilliSeconds", 4000);
					prefEditor.commit();
					break;
				}

				levelDialog.dismiss();
			}
		});
		// Assigned before show, so by the time an item is tapped, the listener's dismiss reaches
		// this dialog.
		levelDialog = builder.create();
		levelDialog.show();

	}
	/**
	 * Index 0 stores RepeatSpeakCount 100, the same as AlarmReceiver's default, and indexes 1 to 6
	 * store a count equal to the index. AlarmReceiver restarts speech while its counter, which
	 * MyCallReceiver resets to 1, is at most this count, so choosing 3 gives three restarts.
	 */
	private void RepeatSpeakingOption()
	{

		final CharSequence[] items={" Continuously Announce "," 1 "," 2 "," 3 "," 4 "," 5 "," 6 "};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Repeat In Caller Name");
		// Default index 0 preselects Continuously Announce, which matches the 100 that
		// AlarmReceiver assumes when RepeatSpeakCount is absent.
		builder.setSingleChoiceItems(items,sharedPref.getInt("RepeatSpeakingOption", 0),new DialogInterface.OnClickListener() 
		{

			@Override
			public void onClick(DialogInterface dialog, int item) 
			{
				switch (item)
				{
				case 0:
					prefEditor = sharedPref.edit();
					prefEditor.putInt("RepeatSpeakingOption", item);
					prefEditor.putInt("RepeatSpeakCount", 100);
					prefEditor.commit();
					break;

				case 1:
					prefEditor = sharedPref.edit();
					prefEditor.putInt("RepeatSpeakingOption", item);
					prefEditor.putInt("RepeatSpeakCount", 1);
					prefEditor.commit();
					break; 

				case 2:

					prefEditor = sharedPref.edit();
					prefEditor.putInt("RepeatSpeakingOption", item);
					prefEditor.putInt("RepeatSpeakCount", 2);
					prefEditor.commit();
					break; 

				case 3:
					prefEditor = sharedPref.edit();
					prefEditor.putInt("RepeatSpeakingOption", item);
					prefEditor.putInt("RepeatSpeakCount", 3);
					prefEditor.commit();
					break;
				case 4:
					prefEditor = sharedPref.edit();
					prefEditor.putInt("RepeatSpeakingOption", item);
					prefEditor.putInt("RepeatSpeakCount", 4);
					prefEditor.commit();
					break;
				case 5:
					prefEditor = sharedPref.edit();
					prefEditor.putInt("RepeatSpeakingOption", item);
					prefEditor.putInt("RepeatSpeakCount", 5);
					prefEditor.commit();
					break;
				case 6:
					prefEditor = sharedPref.edit();
					prefEditor.putInt("RepeatSpeakingOption", item);
					prefEditor.putInt("RepeatSpeakCount", 6);
					prefEditor.commit();
					break;
				}

				// Dismissed explicitly, because tapping a single-choice item does not close the
				// dialog on its own.
				levelDialog.dismiss();
			}
		});

		levelDialog = builder.create();
		levelDialog.show();

	}
	protected void BackPressOptions()
	{
		// Item order must match the index checks below: 0 rate, 1 more apps, 2 share, 3 exit.
		final CharSequence[] items ={"Rate me five stars","More Free Apps","Share Me","Exit"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(R.string.app_name);
		builder.setItems(items, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int item) {

				if (item == 0) {
					String appPackageName = getPackageName();

					// Tries the store app's market scheme first; if no activity handles it,
					// startActivity throws ActivityNotFoundException and the store's web page is
					// opened instead.
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri
								.parse("market://details?id=" + appPackageName)));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ appPackageName)));
					}

				} else if (item == 1) {

					SharmoreActivity.moreApps(MainActivity.this);
				} else if (item == 2) {

					SharmoreActivity.shareApp(MainActivity.this);
				}

				else if (item == 3) {
				
					// Closes only this activity; the rate, more-apps and share items leave it
					// open.
					finish();

				}

			}

		});
		AlertDialog alert = builder.create();
		alert.show();

	}

	

	
}

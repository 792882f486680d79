/*
 * Settings screen that loads a banner and two interstitials and offers four buttons: sound choices
 * in EditPreferences, VolumeControl, the system text-to-speech settings, and SharmoreActivity.
 * Three of the buttons switch to a pressed image when clicked, and onResume restores the normal
 * images, so returning from the opened screen resets them.
 */
package com.zendalor.incoming.caller.name.announcer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingActivity extends Activity implements View.OnClickListener
{
	private InterstitialAd interstitialAd;
	private AdRequest adRequest ;

	private Button btnRingtone,btnVolume, btnSetting,sharmorebtn;
	private InterstitialAd backPressInterstitialAd;
	private AdRequest backPressAdRequest;
	AdView adView;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);

		///////INTERSTITIAL AD
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.adid));
		adRequest = new AdRequest.Builder().build();
		// Shown as soon as it loads while this screen is in front; a failed load is ignored, and the
		// screen works without it.
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {

				// Focus is checked only at load time, so an ad that finishes loading after the
				// user has moved to another screen or dialog is not shown, and nothing shows it
				// later.
				if (hasWindowFocus())
				{
					interstitialAd.show();
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {

			}
		});
		interstitialAd.loadAd(adRequest);

		adView  = (AdView) findViewById(R.id.adView);
		adView.loadAd(new AdRequest.Builder().build());

		//////////////BackPressInterstitial
		backPressInterstitialAd = new InterstitialAd(this);
		backPressInterstitialAd.setAdUnitId(getResources().getString(R.string.adid));
		backPressAdRequest= new AdRequest.Builder().build();
		backPressInterstitialAd.loadAd(backPressAdRequest);

		btnRingtone = (Button) findViewById(R.id.btnRingtone);
		btnVolume = (Button) findViewById(R.id.btnVolume);
		btnSetting = (Button) findViewById(R.id.btnSetting);

		btnRingtone.setOnClickListener(this);
		btnVolume.setOnClickListener(this);
		btnSetting.setOnClickListener(this);

		sharmorebtn=(Button) findViewById(R.id.sharmorebtn);
		// Uses its own listener instead of onClick, so this button gets no pressed image.
		sharmorebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(SettingActivity.this,SharmoreActivity.class);
				startActivity(intent);

			}
		});

	} 
	@Override
	public void onClick(View v)
	{
		// Each branch sets the pressed image before leaving; the image stays until onResume runs
		// on return.
		if (v.getId() == R.id.btnRingtone)
		{
			btnRingtone.setBackgroundResource(R.drawable.pressed_music);
			startActivity(new Intent(this, EditPreferences.class));
		}
		if (v.getId() == R.id.btnVolume)
		{
			btnVolume.setBackgroundResource(R.drawable.pressed_sound);
			startActivity(new Intent(this, VolumeControl.class));
		}
		if (v.getId() == R.id.btnSetting)
		{
			btnSetting.setBackgroundResource(R.drawable.pressed_settinges);
			Intent intent = new Intent();
			// Action string of the system text-to-speech settings screen; FLAG_ACTIVITY_NEW_TASK
			// starts it in its own task rather than in this app's.
			intent.setAction("com.android.settings.TTS_SETTINGS");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}

	@Override
	protected void onResume() 
	{

		super.onResume();
		// Also runs right after onCreate, so the buttons must be found there first; it restores
		// the images that onClick changed.
		btnRingtone.setBackgroundResource(R.drawable.musicicon);
		btnVolume.setBackgroundResource(R.drawable.soundicon);
		btnSetting.setBackgroundResource(R.drawable.settinges);
	}
	@Override
	public void onBackPressed()
	{
		// Shows the ad loaded in onCreate and loads again, then super.onBackPressed finishes this
		// screen, unlike MainActivity, where back opens a dialog.
		backPressInterstitialAd.show();
		backPressInterstitialAd.loadAd(backPressAdRequest);
		super.onBackPressed();
	}
}

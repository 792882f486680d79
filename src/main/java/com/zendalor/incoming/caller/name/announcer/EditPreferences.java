/*
 * Shows the preference screen inflated from R.xml.preferences and copies the picked ringtone,
 * notification and alarm sounds into the system defaults through RingtoneManager. The same three
 * guarded writes run in onResume and in onPause, and each one runs only when its key exists in the
 * default shared preferences.
 */
package com.zendalor.incoming.caller.name.announcer;

import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class EditPreferences extends PreferenceActivity 
{

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Preferences inflated this way are saved to the default shared preferences, which is why
		// onResume and onPause read those and not the SpeakCallerName file that the other screens
		// use.
		addPreferencesFromResource(R.xml.preferences);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onResume() 
	{
		super.onResume();

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// A key that was never set falls back to the literal "<unset>"; it is not copied, so that
		// system default stays as it is.
		Uri path = Uri.parse(prefs.getString("ringtone", "<unset>"));

		if (prefs.contains("ringtone"))
		{
			RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),
					RingtoneManager.TYPE_RINGTONE, path);
		}

		path = Uri.parse(prefs.getString("notification", "<unset>"));
		if (prefs.contains("notification"))
		{
			RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),
					RingtoneManager.TYPE_NOTIFICATION, path);
		}

		path = Uri.parse(prefs.getString("alarm", "<unset>"));
		if (prefs.contains("alarm"))
		{
			RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),
					RingtoneManager.TYPE_ALARM, path);
		}
}

/**
 * Sounds are picked while the screen is in front, after onResume has run, so repeating the writes
 * here is what carries a new pick to the system before the user leaves.
 */
@Override
protected void onPause() 
{
    super.onPause();
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

    Uri path =Uri.parse(prefs.getString("ringtone", "<unset>"));
    if (prefs.contains("ringtone"))
    {
        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),RingtoneManager.TYPE_RINGTONE, path);
    }

    path = Uri.parse(prefs.getString("notification", "<unset>"));
    if (prefs.contains("notification"))
    {
        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(), RingtoneManager.TYPE_NOTIFICATION, path);
    }

    path = Uri.parse(prefs.getString("alarm", "<unset>"));
    if (prefs.contains("alarm"))
    {
        RingtoneManager.setActualDefaultRingtoneUri(getApplicationContext(),RingtoneManager.TYPE_ALARM, path);
    }
    }
}

/*
 * Runs on each repeating alarm that MyCallReceiver schedules while the phone rings, and restarts
 * the TTS_call service until a shared counter passes the saved repeat limit.
 */
package com.zendalor.incoming.caller.name.announcer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class AlarmReceiver extends BroadcastReceiver
{
	Intent service_intent; 
	private SharedPreferences sharedPref;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		sharedPref = context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
		service_intent = new Intent(context, TTS_call.class); 

	// With RepeatSpeakCount 2, counters 1 and 2 pass and restart speech; from 3 on, nothing
	// happens.
	if (MyCallReceiver.countRepeatSpeakingName<=sharedPref.getInt("RepeatSpeakCount", 100)) {
		MyCallReceiver.countRepeatSpeakingName++;

		context.stopService(service_intent);
		context.startService(service_intent);
		}
	}
}

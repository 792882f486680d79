/*
 * Reacts to phone-state broadcasts according to their state extra. Ringing with a non-empty number
 * sets TTS_call.ringing and schedules a repeating AlarmReceiver broadcast, while idle and offhook
 * clear the flag, cancel that alarm and stop TTS_call. Every broadcast first resets
 * countRepeatSpeakingName, the static counter that AlarmReceiver advances, to 1.
 */
package com.zendalor.incoming.caller.name.announcer;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

public class MyCallReceiver extends BroadcastReceiver 
{
	private SharedPreferences sharedPref;
	Intent service_intent;
	static String incomingNumber;
	static int countRepeatSpeakingName = 1;
	Context ctx;
	
	@Override
	public void onReceive(Context context, Intent intent)
	{

		sharedPref = context.getSharedPreferences("SpeakCallerName",Context.MODE_PRIVATE);
		service_intent = new Intent(context, TTS_call.class);
		// Resetting on every broadcast means each new ringing starts AlarmReceiver's limit check
		// from 1 again.
		countRepeatSpeakingName = 1;

		if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_RINGING)) 
		{
			incomingNumber = intent.getStringExtra("incoming_number");
			// "".equals keeps a null number off this branch: a missing extra schedules the alarm
			// just as a real number does, while an empty one only stops the service.
			if("".equals(incomingNumber)){
				context.stopService(service_intent);
			}
			else {

				TTS_call.ringing = true;

				Intent alarmIntent = new Intent(context, AlarmReceiver.class);
				// Request code 0 with an equal intent yields a matching PendingIntent, which lets
				// the cancel calls below remove this alarm and lets a repeated ringing broadcast
				// replace it instead of adding a second one.
				PendingIntent pendingIntent =
						PendingIntent.getBroadcast(context, 0, alarmIntent, 0);

				AlarmManager manager =
						(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

				 // The period is the chosen delay plus 4000 ms, starting now; a 1000 ms delay
				 // gives 5000 ms, and because the alarm is inexact, each firing may shift.
				 int period = sharedPref.getInt("DelayInMilliSeconds", 0)+4000; 

				 manager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
				 					System.currentTimeMillis(),period,
				 					pendingIntent);


			}
		} 
		else if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_IDLE))
		{
			incomingNumber = intent.getStringExtra("incoming_number");
			if("".equals(incomingNumber)){
				TTS_call.ringing = false;
				((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).cancel(
						PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0));
				context.stopService(service_intent);
			}
			else
			{
				
				AlarmManager manager =
						(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				Intent alarmIntent = new Intent(context, AlarmReceiver.class);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
				manager.cancel(pendingIntent);
				// TTS_call.ringing is true only while the phone rings; idle and offhook clear it.
				TTS_call.ringing = false;
				context.stopService(service_intent);
			}


		}
		else if (intent.getStringExtra("state").equals(TelephonyManager.EXTRA_STATE_OFFHOOK))
		{

			incomingNumber = intent.getStringExtra("incoming_number");
			if("".equals(incomingNumber)){
				TTS_call.ringing = false;
				((AlarmManager)context.getSystemService(Context.ALARM_SERVICE)).cancel(
						PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class), 0));
				context.stopService(service_intent);
			}
			else
			{
				
				TTS_call.ringing = false;
				AlarmManager manager =
						(AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
				Intent alarmIntent = new Intent(context, AlarmReceiver.class);
				PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, 0);
				manager.cancel(pendingIntent);
				context.stopService(service_intent);
			}
		}
		else
		{
			incomingNumber="";
			context.stopService(service_intent);
		}
	}
}

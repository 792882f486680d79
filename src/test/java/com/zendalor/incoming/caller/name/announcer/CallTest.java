/*
 * Drives the incoming-call path by broadcasting phone-state changes and running the main looper,
 * then checks four results: the static TTS_call.ringing flag, the repeating alarm in AlarmManager,
 * the services started and stopped, and the text TTS_call speaks. Preferences in "SpeakCallerName"
 * set the delay, the repeat count and the call switch before the broadcast that reads them. The
 * ringing flag is static and outlives a test, so each test broadcasts a state before it reads the
 * flag.
 */
package com.zendalor.incoming.caller.name.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class CallTest
{
	private final Application context = RuntimeEnvironment.getApplication();

	/**
	 * Idling the main looper runs the receivers for the broadcast before the caller asserts;
	 * without it nothing would have reacted yet.
	 */
	private void phoneState(String state, String number)
	{
		context.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, state)
				.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private ShadowAlarmManager alarms()
	{
		return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
	}

	/** Starts TTS_call as the system does and answers its engine's onInit as a ready engine would. */
	private String spoken()
	{
		// create() runs onCreate, which builds the engine; the shadow never calls onInit by
		// itself, so this calls it with SUCCESS. The last spoken text is null when that new
		// instance spoke nothing, and the assertNull checks rely on that.
		Robolectric.buildService(TTS_call.class).create();
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
		return shadowOf(tts).getLastSpokenText();
	}

	@Test
	public void ringingSchedulesTheRepeatingAlarm()
	{
		// The assertions expect an interval of 6000 ms for a stored delay of 2000 ms, and a first
		// trigger time no later than now, so the first tick is already due.
		context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE).edit().putInt("DelayInMilliSeconds", 2000).commit();
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, PhoneProvider.NUMBER);

		assertTrue(TTS_call.ringing);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
		assertEquals(6000, alarm.getIntervalMs());
		assertTrue(alarm.getTriggerAtMs() <= System.currentTimeMillis());
	}

	@Test
	public void eachTickRestartsTheServiceUpToTheRepeatCount() throws Exception
	{
		// With a repeat count of 2 and three ticks sent, the queue must hold exactly two TTS_call
		// starts, and the third read must return null, so the count bounds the starts.
		context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE).edit().putInt("RepeatSpeakCount", 2).commit();
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, PhoneProvider.NUMBER);
		PendingIntent tick = alarms().getNextScheduledAlarm().operation;
		for (int i = 0; i < 3; i++)
		{
			tick.send();
		}
		// A single idle after all three sends lets the receiver handle every tick before the
		// started-services queue is read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(TTS_call.class.getName(), shadowOf(context).getNextStartedService().getComponent().getClassName());
		assertNotNull(shadowOf(context).getNextStartedService());
		assertNull(shadowOf(context).getNextStartedService());
	}

	@Test
	public void serviceSpeaksTheCallersName()
	{
		// Registering PhoneProvider under the contacts authority lets the number lookup find
		// "5550100" as "Alice".
		Robolectric.setupContentProvider(PhoneProvider.class, ContactsContract.AUTHORITY);
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, PhoneProvider.NUMBER);
		assertEquals(PhoneProvider.NAME, spoken());
		// An unknown number has no row in the lookup, so the number itself is spoken.
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "5550199");
		assertEquals("5550199", spoken());
		// A null number blocks speech in onInit, so getLastSpokenText stays null.
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
		assertNull(spoken());

		// With the call switch off nothing is spoken. The switch is turned back on before the
		// off-hook case, so only the phone state stops speech there.
		context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE).edit().putBoolean("call", false).commit();
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, PhoneProvider.NUMBER);
		assertNull(spoken());
		context.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE).edit().putBoolean("call", true).commit();
		phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, PhoneProvider.NUMBER);
		assertNull(spoken());
	}

	@Test
	public void answeredOrEndedCancelsTheAlarmAndStopsTheService()
	{
		// Off-hook and idle must both clear the flag, cancel the alarm and stop TTS_call. Each is
		// checked with a known number and again with an empty one.
		for (String state : new String[] { TelephonyManager.EXTRA_STATE_OFFHOOK, TelephonyManager.EXTRA_STATE_IDLE })
		{
			phoneState(TelephonyManager.EXTRA_STATE_RINGING, PhoneProvider.NUMBER);
			phoneState(state, PhoneProvider.NUMBER);
			assertFalse(TTS_call.ringing);
			assertTrue(alarms().getScheduledAlarms().isEmpty());
			assertEquals(TTS_call.class.getName(), shadowOf(context).getNextStoppedService().getComponent().getClassName());
			phoneState(TelephonyManager.EXTRA_STATE_RINGING, PhoneProvider.NUMBER);
			phoneState(state, "");
			assertFalse(TTS_call.ringing);
			assertTrue(alarms().getScheduledAlarms().isEmpty());
		}
		// A ring with an empty number must schedule no alarm.
		phoneState(TelephonyManager.EXTRA_STATE_RINGING, "");
		assertTrue(alarms().getScheduledAlarms().isEmpty());
		assertNotNull(shadowOf(context).getNextStoppedService());
	}
}

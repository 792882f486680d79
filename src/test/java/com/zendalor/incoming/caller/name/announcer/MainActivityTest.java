/*
 * Builds a fresh MainActivity before each test and checks it against the "SpeakCallerName"
 * preferences. The tests cover the three on/off toggles, the repeat and delay list dialogs, the
 * options dialog that back opens, and the settings button. Toggle state is read through the
 * resource id of each button's background drawable.
 */
package com.zendalor.incoming.caller.name.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private MainActivity activity;
	private SharedPreferences sharedPref;

	@Before
	public void setUp()
	{
		activity = Robolectric.setupActivity(MainActivity.class);
		sharedPref = activity.getSharedPreferences("SpeakCallerName", Context.MODE_PRIVATE);
	}

	/**
	 * Gives the drawable resource a view's background was inflated from, which tells R.drawable.on
	 * from R.drawable.off.
	 */
	private int image(int id)
	{
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private AlertDialog openDialog(int id)
	{
		activity.findViewById(id).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Back opens the options dialog, and the item is clicked by index. The result is the next
	 * activity started, or null when the item starts none.
	 */
	private Intent chooseOption(int item)
	{
		activity.onBackPressed();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void opensWithStoredToggleStates()
	{
		// The activity from setUp has already read the preferences, so it is rebuilt after "sms"
		// is stored. The unset "call" and "smscontent" show as on.
		sharedPref.edit().putBoolean("sms", false).commit();
		activity = Robolectric.setupActivity(MainActivity.class);
		assertEquals(R.drawable.on, image(R.id.btnCall));
		assertEquals(R.drawable.off, image(R.id.btnSMS));
		assertEquals(R.drawable.on, image(R.id.btnContentSMS));
	}

	@Test
	public void togglesFlipTheirFlagAndImage()
	{
		String[] keys = { "call", "sms", "smscontent" };
		int[] ids = { R.id.btnCall, R.id.btnSMS, R.id.btnContentSMS };
		for (int i = 0; i < ids.length; i++)
		{
			activity.findViewById(ids[i]).performClick();
			assertFalse(sharedPref.getBoolean(keys[i], true));
			assertEquals(R.drawable.off, image(ids[i]));
			activity.findViewById(ids[i]).performClick();
			assertTrue(sharedPref.getBoolean(keys[i], false));
			assertEquals(R.drawable.on, image(ids[i]));
		}
	}

	@Test
	public void repeatDialogStoresCountAndPreselectsIt()
	{
		// Item 3 stores a repeat count of 3, and reopening the dialog preselects position 3.
		shadowOf(openDialog(R.id.textViewRepeat)).clickOnItem(3);
		assertEquals(3, sharedPref.getInt("RepeatSpeakCount", 0));
		assertEquals(3, openDialog(R.id.textViewRepeat).getListView().getCheckedItemPosition());
		// Item 0 stores option 0 but a count of 100, so position and count differ for the first
		// item.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals(0, sharedPref.getInt("RepeatSpeakingOption", -1));
		assertEquals(100, sharedPref.getInt("RepeatSpeakCount", 0));
	}

	@Test
	public void delayDialogStoresMillisecondsAndPreselectsIt()
	{
		// With nothing stored the delay dialog preselects position 0. Item 4 stores option 4 and
		// 4000 ms.
		assertEquals(0, openDialog(R.id.textViewDelay).getListView().getCheckedItemPosition());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(4);
		assertEquals(4, sharedPref.getInt("DelaySpeakingOption", 0));
		assertEquals(4000, sharedPref.getInt("DelayInMilliSeconds", 0));
		assertEquals(4, openDialog(R.id.textViewDelay).getListView().getCheckedItemPosition());
	}

	@Test
	public void backOpensTheOptionsDialog()
	{
		String pkg = activity.getPackageName();
		// Option order: 0 rates through the market details address, 1 searches the publisher, 2
		// shares through a chooser that wraps the send intent in EXTRA_INTENT, and 3 finishes the
		// activity.
		assertEquals("market://details?id=" + pkg, chooseOption(0).getDataString());
		assertEquals("market://search?q=pub:ExamplePublisher", chooseOption(1).getDataString());
		Intent share = chooseOption(2).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=" + pkg, share.getStringExtra(Intent.EXTRA_TEXT));
		assertFalse(activity.isFinishing());
		chooseOption(3);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateFallsBackToTheWebWhenNoMarketApp()
	{
		// With activity checks on and only an http handler installed, the market intent fails and
		// rate falls back to the web address.
		PhoneProvider.installBrowser(activity);
		assertEquals("http://play.google.com/store/apps/details?id=" + activity.getPackageName(),
				chooseOption(0).getDataString());
	}

	@Test
	public void settingsButtonOpensSettingActivity()
	{
		activity.findViewById(R.id.button1).performClick();
		assertEquals(SettingActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}

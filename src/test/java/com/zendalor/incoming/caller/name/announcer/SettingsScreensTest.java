/*
 * Exercises the settings screens: SettingActivity's buttons and their icons, EditPreferences
 * copying the chosen sounds into the system settings, VolumeControl's two bars, and
 * SharmoreActivity's share and more-apps buttons. The helpers click a view and then read either
 * the next started activity or the drawable resource behind a button's background.
 */
package com.zendalor.incoming.caller.name.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest
{
	private int image(SettingActivity activity, int id)
	{
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private Intent click(SettingActivity activity, int id)
	{
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void settingButtonsOpenTheirScreensAndIconsComeBack()
	{
		// The controller is kept so the same activity can be paused and resumed later, to check
		// that the icons come back.
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity activity = controller.get();

		assertEquals(EditPreferences.class.getName(), click(activity, R.id.btnRingtone).getComponent().getClassName());
		// Each click swaps that button's icon for its pressed form, and the icon stays pressed
		// until the activity resumes.
		assertEquals(R.drawable.pressed_music, image(activity, R.id.btnRingtone));
		assertEquals(VolumeControl.class.getName(), click(activity, R.id.btnVolume).getComponent().getClassName());
		assertEquals(R.drawable.pressed_sound, image(activity, R.id.btnVolume));
		Intent tts = click(activity, R.id.btnSetting);
		assertEquals("com.android.settings.TTS_SETTINGS", tts.getAction());
		// The flags must equal FLAG_ACTIVITY_NEW_TASK exactly, so no other flag may be added to
		// the settings intent.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, tts.getFlags());
		assertEquals(R.drawable.pressed_settinges, image(activity, R.id.btnSetting));
		assertEquals(SharmoreActivity.class.getName(), click(activity, R.id.sharmorebtn).getComponent().getClassName());

		// Pausing and resuming must restore all three plain icons.
		controller.pause().resume();
		assertEquals(R.drawable.musicicon, image(activity, R.id.btnRingtone));
		assertEquals(R.drawable.soundicon, image(activity, R.id.btnVolume));
		assertEquals(R.drawable.settinges, image(activity, R.id.btnSetting));
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@SuppressWarnings("deprecation")
	@Test
	public void chosenSoundsBecomeSystemDefaults()
	{
		// PhoneProvider as the media store gives every sound address the type "audio/ogg".
		Robolectric.setupContentProvider(PhoneProvider.class, MediaStore.AUTHORITY);
		Context context = RuntimeEnvironment.getApplication();
		String[] keys = { "ringtone", "notification", "alarm" };
		String[] defaults = { Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT };
		String uri = "content://media/internal/audio/media/";
		// A sound never chosen leaves the system default as it is.
		Settings.System.putString(context.getContentResolver(), Settings.System.RINGTONE, uri + 7);
		// Opening and pausing the screen with no sound stored must leave the ringtone at uri + 7.
		Robolectric.buildActivity(EditPreferences.class).setup().pause();
		assertEquals(uri + 7, Settings.System.getString(context.getContentResolver(), Settings.System.RINGTONE));
		for (int i = 0; i < keys.length; i++)
		{
			// Sounds uri + 0, + 1 and + 2 are stored under the three keys. The check after setup
			// shows that each reaches its system default as soon as the screen opens.
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString(keys[i], uri + i).commit();
		}
		ActivityController<EditPreferences> controller = Robolectric.buildActivity(EditPreferences.class).setup();
		for (int i = 0; i < keys.length; i++)
		{
			assertNotNull(controller.get().findPreference(keys[i]));
			assertEquals(uri + i, Settings.System.getString(context.getContentResolver(), defaults[i]));
		}
		// A choice made on the screen reaches the system when it leaves view.
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString("alarm", uri + 9).commit();
		controller.pause();
		assertEquals(uri + 9, Settings.System.getString(context.getContentResolver(), Settings.System.ALARM_ALERT));
	}

	@Test
	public void volumeBarsShowAndSetTheirStreams()
	{
		AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.AUDIO_SERVICE);
		// Ringer 2 and music 5 are set first, so the bars must open at those values.
		audioManager.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
		VolumeControl activity = Robolectric.setupActivity(VolumeControl.class);
		SeekBar ringer = activity.findViewById(R.id.seekBarRinger);
		SeekBar announcement = activity.findViewById(R.id.seekBarAnnouncement);

		assertEquals(2, ringer.getProgress());
		assertEquals(5, announcement.getProgress());
		// setProgress from code fires onProgressChanged, which sets the stream no matter what
		// fromUser says. The streams therefore become 6 and 1.
		ringer.setProgress(6);
		announcement.setProgress(1);
		assertEquals(6, audioManager.getStreamVolume(AudioManager.STREAM_RING));
		assertEquals(1, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void shareAndMoreApps()
	{
		SharmoreActivity activity = Robolectric.setupActivity(SharmoreActivity.class);
		activity.findViewById(R.id.btnShare).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", share.getType());
		assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(),
				share.getStringExtra(Intent.EXTRA_TEXT));

		// Before installBrowser, activities are not checked, so the market search address starts
		// as is. After installBrowser the market intent finds no handler, and the http search
		// address is used instead.
		activity.findViewById(R.id.btnMoreApps).performClick();
		assertEquals("market://search?q=pub:ExamplePublisher", shadowOf(activity).getNextStartedActivity().getDataString());
		PhoneProvider.installBrowser(activity);
		activity.findViewById(R.id.btnMoreApps).performClick();
		assertEquals("http://play.google.com/store/search?q=pub:ExamplePublisher",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}

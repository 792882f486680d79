package com.zendalor.incoming.caller.name.announcer;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.IBinder;
import android.provider.ContactsContract;
import android.speech.tts.TextToSpeech;

/**
 * Speaks the caller's name once per start; AlarmReceiver stops and starts it on every alarm tick.
 * The ringing flag is set by MyCallReceiver: true while the phone rings, false once the call is
 * answered or ends.
 */
public class TTS_call extends Service implements TextToSpeech.OnInitListener
{
	static boolean ringing;
	private TextToSpeech tts;
	private SharedPreferences sharedPref;

	@Override
	public void onCreate()
	{
		super.onCreate();
		sharedPref = getSharedPreferences("SpeakCallerName", MODE_PRIVATE);
		tts = new TextToSpeech(this, this);
	}

	@Override
	public void onInit(int status)
	{
		String number = MyCallReceiver.incomingNumber;
		if (status == TextToSpeech.SUCCESS && ringing && number != null && sharedPref.getBoolean("call", true))
		{
			tts.speak(getContactName(number), TextToSpeech.QUEUE_FLUSH, null);
		}
	}

	/**
	 * The display name of the contact that has this number, or the number itself when none has it.
	 */
	private String getContactName(String number)
	{
		String name = number;
		Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
		Cursor cursor = getContentResolver().query(uri,
				new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME }, null, null, null);
		if (cursor != null)
		{
			if (cursor.moveToFirst())
			{
				name = cursor.getString(0);
			}
			cursor.close();
		}
		return name;
	}

	@Override
	public void onDestroy()
	{
		tts.stop();
		tts.shutdown();
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}

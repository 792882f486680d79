package com.zendalor.incoming.caller.name.announcer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.SeekBar;

/**
 * Ringer volume and announcement volume (the music stream, which TextToSpeech speaks on); each
 * SeekBar opens at its stream's current volume and sets that stream as it moves.
 */
public class VolumeControl extends Activity
{
	private AudioManager audioManager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volume_control);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		bindVolume((SeekBar) findViewById(R.id.seekBarRinger), AudioManager.STREAM_RING);
		bindVolume((SeekBar) findViewById(R.id.seekBarAnnouncement), AudioManager.STREAM_MUSIC);
	}

	private void bindVolume(SeekBar seekBar, final int stream)
	{
		seekBar.setMax(audioManager.getStreamMaxVolume(stream));
		seekBar.setProgress(audioManager.getStreamVolume(stream));
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
			{
				audioManager.setStreamVolume(stream, progress, 0);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar)
			{
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar)
			{
			}
		});
	}
}

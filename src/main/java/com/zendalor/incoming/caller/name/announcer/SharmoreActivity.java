/*
 * Wires the two buttons to static helpers, each of which builds an implicit intent and starts it
 * from whatever activity it is given.
 */
package com.zendalor.incoming.caller.name.announcer;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

/**
 * Share and more: shares the app's store link and opens the publisher's other apps, the same two
 * actions as MainActivity's options dialog, which calls them from here.
 */
public class SharmoreActivity extends Activity implements View.OnClickListener
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharmore);

		findViewById(R.id.btnShare).setOnClickListener(this);
		findViewById(R.id.btnMoreApps).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		if (v.getId() == R.id.btnShare)
		{
			shareApp(this);
		}
		if (v.getId() == R.id.btnMoreApps)
		{
			moreApps(this);
		}
	}

	static void moreApps(Activity activity)
	{
		try {
			// A market address is handled only by an installed store app; when none is installed,
			// startActivity throws ActivityNotFoundException and the catch retries with the web
			// address.
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("market://search?q=pub:ExamplePublisher")));
		} catch (ActivityNotFoundException anfe) {
			// An exception from this second start is not caught here and reaches the caller.
			activity.startActivity(new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/search?q=pub:ExamplePublisher")));

		}
	}

	static void shareApp(Activity activity)
	{
		String appPackageName = activity.getPackageName();

		Intent sharingIntent = new Intent(
				Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Voice Lie Detector");
		// The link is built from the running package name, for example ending in
		// details?id=com.zendalor.incoming.caller.name.announcer.
		sharingIntent.putExtra(
				Intent.EXTRA_TEXT,
				"https://play.google.com/store/apps/details?id="
						+ appPackageName);
		// The chooser asks the user for a target every time rather than using a default app.
		activity.startActivity(Intent.createChooser(sharingIntent,
				"Share via"));
	}
}

package com.zendalor.incoming.caller.name.announcer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/**
 * The phone's part for tests: as the contacts provider, a number lookup that knows one contact;
 * as the media store, an audio type for every sound; and a browser that opens web addresses.
 */
public class PhoneProvider extends ContentProvider
{
	static final String NUMBER = "5550100", NAME = "Alice";

	/** Only activities that something handles start from now on: web addresses, not market ones. */
	static void installBrowser(Context context)
	{
		ComponentName browser = new ComponentName("browser", "browser.Browser");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(browser, filter);
		shadowOf((Application) context.getApplicationContext()).checkActivities(true);
	}

	@Override
	public boolean onCreate()
	{
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder)
	{
		MatrixCursor cursor = new MatrixCursor(projection);
		if (NUMBER.equals(uri.getLastPathSegment()))
		{
			cursor.addRow(new Object[] { NAME });
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri)
	{
		return "audio/ogg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] args)
	{
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args)
	{
		return 0;
	}
}

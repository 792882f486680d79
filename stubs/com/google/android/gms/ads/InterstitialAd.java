// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: every load is answered with
// "no fill", and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd
{
	private static final int ERROR_CODE_NO_FILL = 3;
	private AdListener listener;

	public InterstitialAd(Context context)
	{
	}

	public void setAdUnitId(String adUnitId)
	{
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		if (listener != null)
		{
			listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
		}
	}

	public void show()
	{
	}
}

package ads;

import android.app.Activity;
import android.content.Context;

import banner.BannerView;

/**
 * Stand-in for the app's ad helper over the ad SDK, which is not served here: it shows no ads.
 * consentRequired stays false unless a test sets it.
 */
public final class AdManager {
	public static AdManager instance = new AdManager();
	public static boolean consentRequired = false;

	public void initialize(Activity activity, Context context) {
	}

	public void showInterstitial(Activity activity, Context context) {
	}

	public void loadBanner(Activity activity, BannerView banner) {
	}
}

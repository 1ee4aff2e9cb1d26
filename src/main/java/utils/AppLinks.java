/*
 * Static helpers that start intents on the given context: ACTION_VIEW for pages, a chooser around
 * ACTION_SEND for sharing, and a store page made from the app's package name.
 */
package utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import com.tordenor.musicadelos80s.R;

/**
 * Links to the store and the share sheet, and station images from the drawables.
 */
public final class AppLinks {

	public static void openMoreApps(Context context) {
		openPage(context, context.getString(R.string.more_apps_url));
	}

	public static void shareApp(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.share_text,
				context.getString(R.string.app_name), storePage(context)));
		context.startActivity(Intent.createChooser(send, context.getString(R.string.share)));
	}

	public static void rateApp(Context context) {
		openPage(context, storePage(context));
	}

	public static void openPage(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	public static void loadImage(String name, ImageView imageView, Context context) {
		// getIdentifier finds the drawable by name at run time and returns 0 when no drawable has
		// that name.
		imageView.setImageResource(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
	}

	private static String storePage(Context context) {
		// The package name is appended to store_url, so the link points at this app's own listing.
		return context.getString(R.string.store_url) + context.getPackageName();
	}
}

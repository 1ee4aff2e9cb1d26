/*
 * Opens the website_url string through AppLinks.openPage, with the AboutUsActivity as the context
 * that starts the ACTION_VIEW intent.
 */
package clicks;

import android.view.View;

import com.tordenor.musicadelos80s.R;
import com.tordenor.musicadelos80s.activities.AboutUsActivity;

import utils.AppLinks;

/**
 * Opens the website page.
 */
public final class WebsiteClickListener implements View.OnClickListener {
	private final AboutUsActivity activity;

	public WebsiteClickListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AppLinks.openPage(activity, activity.getString(R.string.website_url));
	}
}

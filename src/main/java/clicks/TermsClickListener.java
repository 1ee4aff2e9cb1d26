/*
 * Opens the terms_url string through AppLinks.openPage, with the AboutUsActivity as the context
 * that starts the ACTION_VIEW intent.
 */
package clicks;

import android.view.View;

import com.tordenor.musicadelos80s.R;
import com.tordenor.musicadelos80s.activities.AboutUsActivity;

import utils.AppLinks;

/**
 * Opens the terms of service page.
 */
public final class TermsClickListener implements View.OnClickListener {
	private final AboutUsActivity activity;

	public TermsClickListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		AppLinks.openPage(activity, activity.getString(R.string.terms_url));
	}
}

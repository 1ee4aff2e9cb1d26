/*
 * On each click, builds a new ConsentForm for the AboutUsActivity, stores it in that activity's
 * consentForm field, replacing any earlier form, and shows it.
 */
package clicks;

import android.view.View;

import com.google.ads.consent.ConsentForm;
import com.tordenor.musicadelos80s.activities.AboutUsActivity;

/**
 * Opens the ad consent form and keeps it in the activity.
 */
public final class ConsentClickListener implements View.OnClickListener {
	private final AboutUsActivity activity;

	public ConsentClickListener(AboutUsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.consentForm = new ConsentForm(activity);
		activity.consentForm.show();
	}
}

package com.google.ads.consent;

import android.content.Context;

/**
 * Stand-in for the ads consent library's form, which is not served here: it shows nothing.
 */
public class ConsentForm {
	public ConsentForm(Context context) {
	}

	public void show() {
	}
}

package banner;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ad SDK's banner view: a plain, empty view.
 */
public class BannerView extends View {
	public BannerView(Context context) {
		super(context);
	}
}

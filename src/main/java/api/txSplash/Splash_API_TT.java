/*
 * Creates the splash implementation named by clazz through reflection on every getInstance call,
 * with no caching. It returns null when the class is missing or cannot be built, and results come
 * back through SplashListener.
 */
package api.txSplash;

import android.content.Context;
import android.view.ViewGroup;

public abstract class Splash_API_TT {
	public static String clazz = "com.dotools.toutiaolibrary.TT_Splash";
	public abstract void LoadSplash(Context ctx, final String TTId, final String posId, ViewGroup mContainer, int timeout, SplashListener mSplashListener);

	public static synchronized Splash_API_TT getInstance() {
		Splash_API_TT instance = null;
		try {
			Class mClass = Class.forName(clazz);
			instance = (Splash_API_TT) mClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

	public static interface SplashListener {
		public void onClicked();

		public void onLoaded();

		public void onShow();

		public void onError(int code, String msg);

		public void onTimeout();

		public void onTimeOver();

		public void onSkip();
	}
}

/*
 * Uses the same reflective pattern for a second splash API: each getInstance call builds a fresh
 * instance of the class named by clazz, or returns null on any exception, and SplashTx reports
 * through its own SplashListener.
 */
package api.txSplash;

import android.view.ViewGroup;

public abstract class Splash_API_TX {
	public static String clazz = "api.txSplash.TX_Splash";
	public abstract void SplashTx(ViewGroup mContainer, final String posId,SplashListener mSplashListener);

	public static synchronized Splash_API_TX getInstance() {
		Splash_API_TX instance = null;
		try {
			Class mClass = Class.forName(clazz);
			instance = (Splash_API_TX) mClass.newInstance();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return instance;
	}

	public static interface SplashListener {
		public void onClick();

		public void onDismissed();


		public void onFailed(String code, String msg);

		public void onPresent();

		public void onLoaded();
	}
}

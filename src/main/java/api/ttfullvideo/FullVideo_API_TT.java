/*
 * Resolves an implementation of this abstract full-screen video API by class name at runtime and
 * keeps it in a soft reference. Later calls reuse that one instance until the garbage collector
 * clears it. Callers use LoadTTFullVideo, isVideoReady and show, and receive progress through
 * TTFullVideoListener.
 */
package api.ttfullvideo;

import android.app.Activity;

import java.lang.ref.SoftReference;

public abstract class FullVideo_API_TT {
	/**
	 * Public and not final, so it can point at another class before the first call; once an
	 * instance is cached, later changes are ignored until the cache is cleared.
	 */
	public static String clazz = "com.dotools.toutiaolibrary.TT_FullVideo";
	private static SoftReference<FullVideo_API_TT> sf;
	public abstract void LoadTTFullVideo(Activity act, final String TTId, final String posId, int flag, boolean SoundVolume,final int index, final TTFullVideoListener mlistener);
	public abstract void show(Activity act);

	public static synchronized FullVideo_API_TT getInstance() {
		FullVideo_API_TT instance = null;

		// A new instance is made only when nothing is cached or the cache was cleared; if creation
		// fails, the method falls through and yields null.
		if (sf == null || sf.get() == null) {
			try {
				Class mClass = Class.forName(clazz);
				// newInstance needs a public no-argument constructor on the named class.
				instance = (FullVideo_API_TT) mClass.newInstance();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}

			if (instance != null) {
				sf = new SoftReference<FullVideo_API_TT>(instance);
				return instance;
			}
		}

		return sf == null ? instance : sf.get();
	}
	public abstract boolean isVideoReady();
	public interface TTFullVideoListener {
		/**
		 * APP主动关闭视频广告落地页
		 */
		void onObClose();
		/**
		 * APP主动停留在视频广告落地页
		 */
		void onObShow();
		/**
		 * APP主动打开视频广告落地页
		 */
		void onObVideoBarClick();

		/**
		 * 全屏视频播放完成
		 */
		void onVideoComplete();

		/**
		 * 跳过视频
		 */
		void onSkippedVideo();


		/**
		 * 全屏视频缓存完成
		 */
		void onFullScreenVideoCachedReady();

		/**
		 * 加载或播放出错
		 */
		void onError(int code, String msg);
	}
}

package com.pd.metronome.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.webkit.URLUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * In every overload that builds its own MediaPlayer, an IOException from setDataSource or prepare
 * releases that player and returns null.
 */
public class MediaPlayerUtil {
    /**
     * Constant value for Media players status
     */
    public static final int MEDIA_STATUS_START = 0;
    public static final int MEDIA_STATUS_PLAY = 1;
    public static final int MEDIA_STATUS_STOP = 2;
    public static final int MEDIA_STATUS_PAUSE = 3;

    /**
     * Creates a player for the given data, written to a temporary file.
     * @param context  the app's context
     * @param fileData   byte[]
     * @return         a MediaPlayer object, or NULL if creation failed
     */
    public static MediaPlayer create(Context context, byte[] fileData) {

        MediaPlayer mPlayer = null;
        try {
            // The suffix is used verbatim with no dot, so the name ends in "wav" rather than
            // ".wav". Each call leaves a new temp file that is not deleted here.
            File tempMp3 = File.createTempFile("voice", "wav");

            FileOutputStream fos = new FileOutputStream(tempMp3);
            // A null fileData throws NullPointerException, which this catch does not handle.
            fos.write(fileData);
            fos.flush();
            fos.close();

            String url = tempMp3.getAbsolutePath();

            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(url);
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            releaseMediaPlayer(mPlayer);
            mPlayer = null;
        }
        return mPlayer;
    }

    /**
     * Creates a player for the given file.
     * @param context  the app's context
     * @param    file   File
     * @return         a MediaPlayer object, or NULL if creation failed
     */
    public static MediaPlayer create(Context context, File file) {

        MediaPlayer mPlayer = null;
        try {

            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(file.getAbsolutePath());
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            releaseMediaPlayer(mPlayer);
            mPlayer = null;
        }
        return mPlayer;
    }

    /**
     * Creates a player for the given local path or remote url.
     * @param context  the app's context
     * @param    filePath   String 本地文件路径或远程文件url
     * @return         a MediaPlayer object, or NULL if creation failed
     */
    public static MediaPlayer create(Context context, String filePath) {


        // http and https URLs go to MediaPlayer.create, which prepares the player and returns null
        // on failure. Any other string is treated as a local path.
        if (URLUtil.isNetworkUrl(filePath)) {
            return create(context, Uri.parse(filePath));
        } else {
            MediaPlayer mPlayer = null;

            try {

                mPlayer = new MediaPlayer();
                mPlayer.setDataSource(filePath);
                mPlayer.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                releaseMediaPlayer(mPlayer);
                mPlayer = null;
            }
            return mPlayer;
        }
    }


    /**
     * Creates a player for the given stream, copied to a temporary file.
     * @param context  the app's context
     * @param    inputStream   InputStream
     * @return         a MediaPlayer object, or NULL if creation failed
     */
    public static MediaPlayer create(Context context, InputStream inputStream) {

        MediaPlayer mPlayer = null;
        try {

            File tempMp3 = File.createTempFile("voice", "wav");
            String url = tempMp3.getAbsolutePath();


            FileOutputStream fos = new FileOutputStream(tempMp3);
            BufferedOutputStream bos = new BufferedOutputStream(fos);

            int length = 0;
            byte[] fileData = new byte[1024];
            // The caller keeps ownership of inputStream, which is not closed here. The loop stops
            // at -1 (end of stream) and also on a 0-byte read.
            while ((length = inputStream.read(fileData)) > 0) {
                bos.write(fileData, 0, length);
            }
            bos.flush();
            bos.close();


            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(url);
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            releaseMediaPlayer(mPlayer);
            mPlayer = null;
        }
        return mPlayer;
    }


    /**
     * Creates a new MediaPlayer and initialize it to play the resource found
     * in the asset descriptor provided.  This constructor can be used as an
     * efficient way to access audio packaged in your apk.
     * @param afd The asset descriptor pointing to the desired resource, as
     * provided by an {@link android.content.res.AssetManager#openFd(String)}
     * call.
     * @param isLooping sets the Looping of MediaPlayer
     * @return a newly created MediaPlayer object, or null if creation failed
     */
    public static MediaPlayer create(AssetFileDescriptor afd, boolean isLooping) {
        MediaPlayer mPlayer = null;
        try {
            mPlayer = new MediaPlayer();
            // The offset and length are needed because an asset descriptor can point into the
            // whole APK file; without them, playback would start at the beginning of that file.
            mPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mPlayer.setLooping(isLooping);
            mPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            releaseMediaPlayer(mPlayer);
            mPlayer = null;
        }
        return mPlayer;
    }


    /**
     * Creates a player for the resource found inside the given context.
     * @param context  the app's context
     * @param resid    the raw resource id
     * @return         a MediaPlayer object, or NULL if creation failed
     */
    public static MediaPlayer create(Context context, int resid) {
        // The returned player is already prepared, so do not call prepare() again.
        return MediaPlayer.create(context, resid);
    }

    /**
     * Creates a player for the resource found at the given Uri.
     * @param context The context to use
     * @param uri the Uri for the audio to play
     * @return a new MediaPlayer object ready for playback, or NULL if creation
     * failed for any reason.  Note that since the creation includes a call to
     * prepare(), applications must not call prepare() (or prepareAsync()) on
     * the object before using it.
     */
    public static MediaPlayer create(Context context, Uri uri) {
        return MediaPlayer.create(context, uri);
    }

    /**
     * Creates a player for the resource found at the given Uri.
     * @param context The context to use
     * @param uri the Uri for the audio or video to play
     * @param holder SurfaceHolder to use for video display, or null
     * if only playing audio
     * @return a new MediaPlayer object ready for playback, or NULL if creation
     * failed for any reason.  Note that since the creation includes a call to
     * prepare(), applications must not call prepare() (or prepareAsync()) on
     * the object before using it.
     */
    public static MediaPlayer create(Context context, Uri uri, SurfaceHolder holder) {
        return MediaPlayer.create(context, uri, holder);
    }

    /**
     * @param player the player to be released.
     */
    public static void releaseMediaPlayer(MediaPlayer player) {
        // Null-safe. Stops the player only if it is playing, and always releases it. Do not pass a
        // player that was already released, because isPlaying would then throw.
        if (player != null) {
            if (player.isPlaying()) {
                player.stop();
            }
            player.release();
        }
    }

    /**
     * player must not be null.
     */
    public static void pauseMediaPlayer(MediaPlayer player) {
        player.pause();
    }

}

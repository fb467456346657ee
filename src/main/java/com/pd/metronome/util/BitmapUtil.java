/*
 * Static helpers that move Android bitmaps between forms: a remote or local picture saved into the
 * public camera folder, Base64 text, raw pixel or PNG bytes, scaled copies, and JPEG or PNG files
 * on disk. savePic chains a permission request, a Glide load and saveBitmap, then reports through
 * ISavePic and optional toasts. Each file writer tells the media scanner about the new file, by
 * broadcast or through updateResources, so the picture can appear in the gallery. I/O failures are
 * printed and swallowed, leaving a null result or no file rather than an exception reaching the
 * caller.
 */
package com.pd.metronome.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Base64;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pd.metronome.MyApplication;
import com.pd.metronome.base.BaseActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * figure/bitmap处理工具类
 */

public class BitmapUtil {

    /**
     * Asks for write-storage permission, then loads picUrl as a Bitmap with Glide from the main
     * thread, as Glide requires, and saves it through saveBitmap. When showNotice is true, context
     * must be a BaseActivity, because the toasts are posted through a cast to it. If permission is
     * denied, only a toast is shown and iSavePic is not called.
     */
    public static void savePic(final Context context, final String picUrl, final boolean showNotice, final ISavePic iSavePic){
        AndPermission.with(context)
                .requestCode(100)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new PermissionListener() {

                    @Override
                    public void onSucceed(int requestCode, List<String> grantPermissions) {
                        // 权限申请成功回调。
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                // Exceptions thrown while the request is being built and started
                                // land in this catch; a load that fails later goes to
                                // onLoadFailed.
                                try {
                                    // asBitmap makes Glide decode to a Bitmap rather than a
                                    // Drawable, so the SimpleTarget below receives the decoded
                                    // image; picUrl is whatever Glide's load(String) accepts, such
                                    // as a network URL or a file path.
                                    Glide.with(context)
                                            .asBitmap()
                                            .load(picUrl)
                                            .into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(final Bitmap bitmap, Transition<? super Bitmap> transition) {
                                                    // saveBitmap returns null when the write fails, and
                                                    // that null is routed into onLoadFailed, so a failed
                                                    // write is reported to the caller the same way as a
                                                    // failed download.
                                                    String filePath = saveBitmap(context, bitmap);
                                                    if (filePath == null) {
                                                        onLoadFailed(null);
                                                        return;
                                                    }
                                                    // The path names the file just written in
                                                    // DCIM/Camera, named by the current milliseconds
                                                    // plus .png, so the caller receives the saved
                                                    // picture itself.
                                                    final File file = new File(filePath);
                                                    if (iSavePic != null) {
                                                        iSavePic.onSuccess(file);
                                                    }
                                                    if (showNotice) {
                                                        ((BaseActivity)context).runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                ToastUtil.showToast(context,"保存图片成功，请到相册中查看");
                                                            }
                                                        });

                                                    }
                                                }

                                                // Reached from Glide when the load fails and also
                                                // directly from onResourceReady with a null drawable
                                                // when the file could not be written; the caller
                                                // hears onError in both cases.
                                                @Override
                                                public void onLoadFailed(Drawable errorDrawable) {
                                                    if (iSavePic != null) {
                                                        iSavePic.onError();
                                                    }
                                                    if (showNotice) {
                                                        ToastUtil.showToast(context, "保存图片失败！");
                                                    }
                                                }
                                            });
                                }catch (Exception e) {
                                    if (iSavePic != null) {
                                        iSavePic.onError();
                                    }
                                    if (showNotice) {
                                        ((BaseActivity)context).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ToastUtil.showToast(context,"保存图片失败！");
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailed(int requestCode, List<String> deniedPermissions) {
                        // 权限申请失败回调。
                        if(AndPermission.hasAlwaysDeniedPermission(context, deniedPermissions)){
                            // hasAlwaysDeniedPermission is true when the user chose not to be
                            // asked again, so only the system settings can restore the permission;
                            // otherwise the toast just asks the user to allow it.
                            ToastUtil.showToast(context,"保存图片所需权限被禁止，请到设置中开启");
                        } else {
                            ToastUtil.showToast(context,"为了正常保存图片，请开启此权限");
                        }
                    }
                })
                .start();
    }


    /**
     * 将bitmap转化成base64字符串
     */
    public static String bitmaptoString(Bitmap bitmap){
        // 将Bitmap转换成字符串
        String string = null;
        // Returns null when bitmap is null or the stream throws; otherwise the JPEG bytes at
        // quality 100, encoded as Base64 with DEFAULT flags, which wrap the text into lines of 76
        // characters. JPEG has no alpha, so transparency does not survive.
        ByteArrayOutputStream bStream = null;
        try {
            if (bitmap != null) {
                bStream = new ByteArrayOutputStream();
                // 压缩图片
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bStream);
                bStream.flush();
                bStream.close();
                byte[] bytes = bStream.toByteArray();
                // base64ToBitmap decodes this form with the same DEFAULT flag.
                string = Base64.encodeToString(bytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bStream != null) {
                    bStream.flush();
                    bStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return string;
    }

    /**
     * Copies the raw pixels, not an encoded image: the buffer is exactly getByteCount bytes, e.g.
     * a 100 x 50 ARGB_8888 bitmap gives 100 * 50 * 4 = 20000 bytes, laid out in the bitmap's own
     * config with no width, height or format, so the caller must keep those to rebuild it.
     */
    public static byte[] getBytesByBitmap(Bitmap bitmap) {
        int bytes = bitmap.getByteCount();

        ByteBuffer buf = ByteBuffer.allocate(bytes);
        bitmap.copyPixelsToBuffer(buf);
        return buf.array();
    }

    /**
     * Encodes as PNG, which is lossless, so the quality value has no effect; the stream starts
     * with room for the raw pixel byte count and grows if it needs more.
     */
    public static byte[] getBytesByBitmap2(Bitmap bitmap) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream(bitmap.getByteCount());
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }


    /**
     * 将base64字符串解码成bitmap
     */
    public static Bitmap base64ToBitmap(String base64String) {
        // Any failure, such as malformed Base64 or a null string, yields null, and decodeByteArray
        // itself returns null when the bytes are not a decodable image.
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(base64String, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        }catch (Exception e) {
            return null;
        }
    }


    /**
     * 保存png图片到本地
     */
    public static void savePNG_After(Bitmap bitmap, String fileName,int quality) {
        // The file is written at the given path without creating parent folders, and the gallery
        // is told through the application context by an ACTION_MEDIA_SCANNER_SCAN_FILE broadcast;
        // the PNG encoder ignores quality.
        File file = new File(fileName);
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, quality, out)) {

                out.flush();
                out.close();
            }
            Uri uri = Uri.fromFile(file);
            MyApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 缩放Bitmap
     */
    public static Bitmap getNewBitmap(Bitmap bitmap, int newWidth,int newHeight) {
        // 获得图片的宽高
        int width = bitmap.getWidth();
        // Worked example: a 200 x 100 source with newWidth 100 and newHeight 100 gives scaleWidth
        // 0.5 and scaleHeight 1.0, so the result is 100 x 100 and the aspect ratio is not kept.
        int height = bitmap.getHeight();
// 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
// 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
// 得到新的图片
        // filter=true smooths the result. When the target size equals the source size, the matrix
        // is identity, and createBitmap may return the source object itself.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height,
                matrix, true);
    }


    // 保存jpeg图片到本地
    public static void saveJPGE_After(Context context, Bitmap bitmap, String fileName,int quality) {
        // Unlike savePNG_After, this creates the parent folders first through makeDir and tells
        // the media scanner through updateResources instead of a broadcast.
        FileOutputStream out;
        File file = new File(fileName);
        makeDir(file);
        try {
            out = new FileOutputStream(file);
            if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                out.flush();
                out.close();
            }
            updateResources(context, file.getPath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * dir is the file about to be written, not a folder: only its parent path is created, so
     * fileName must contain a folder part for getParent to return one.
     */
    private static void makeDir(File dir) {
        File file = new File(dir.getParent());
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    /**
     * 更新mdeia，使其出现在相册中
     *
     * @param mContext
     * @param filename
     */
    public static void updateResources(Context mContext, String filename) {
        // scanFile gets no MIME types and no completion listener, so the scan runs in the
        // background and the caller is not told when the file has been indexed.
        MediaScannerConnection.scanFile(mContext, new String[]{filename}, null, null);
    }

    /**
     * 保存bitmap到本地
     */
    public static String saveBitmap(Context context, Bitmap mBitmap) {
        // The target is DCIM/Camera on primary external storage; if that folder does not exist,
        // FileOutputStream throws and the method returns null.
        String savePath = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        String suffixName = System.currentTimeMillis()+".png";
        File filePic = new File(savePath, suffixName);
        try {
            FileOutputStream fos = new FileOutputStream(filePic);
            mBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.flush();
            fos.close();

        } catch (Exception e) {
            e.printStackTrace();
            // Nothing was saved: no path and no scan.
            return null;
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(filePic)));
        // Built from the same two parts as filePic, so the path names the file just written.
        return savePath + suffixName;
    }


    /**
     * uri转bitmap
     * @param activity
     * @param uri
     * @return
     */
    public static Bitmap uriToBitmap(Activity activity, Uri uri) {
        // Returns null when the content resolver cannot open or decode the uri; getBitmap reads
        // the image at full size.
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Callback for savePic: onSuccess receives the saved file, and onError covers both a failed
     * load and a failed write.
     */
    public interface ISavePic {
        void onSuccess(File file);
        void onError();
    }
}

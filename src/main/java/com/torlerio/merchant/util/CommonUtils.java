/*
 * Static helpers shared by the app: angle math for rotation gestures, EXIF-based bitmap rotation,
 * photo compression to JPEG files, screen bounds of views, and one progress dialog and one toast
 * for the whole app, held in static fields. Showing a new dialog or toast replaces the previous
 * one. compressImage ties the image helpers together: it decodes bounds, picks a sample size,
 * scales the longer side to 1280 and names its file with currentTimestampString.
 */
package com.torlerio.merchant.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.torlerio.merchant.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils {

    public static String TAG = "CommonUtils";
    static Toast toast;

    /**
     * The single dialog that both show methods create and dismissProgress closes; each new show
     * replaces it.
     */
    static ProgressDialog progressDialog;

    /**
     * 计算以 (fX, fY) 为交点的两条线之间的夹角，结果范围 [-180~180]
     */
    public static float computeRotationAngle(float sX, float sY, float fX, float fY, float tX, float tY) {
        // If either arm's end point coincides with the vertex, that angle is undefined, so both
        // cases return the sentinel 1000.
        if (sX != fX || sY != fY) {
            // 终始重合时返回1000，正常[-180~180]
            if (tX == fX && tY == fY) {
                return 1000;
            }
        } else {
            return 1000;
        }

        // t1 is the direction from s to f, and t2 is the direction from t to f minus t1, in
        // degrees. With s=(0,0), f=(1,0) and t=(1,1), t1 is 0 and t2 is atan2(-1,0) = -90.
        double t1 = 180 * Math.atan2(fY - sY, fX - sX) / Math.PI;
        double t2 = 180 * Math.atan2(fY - tY, fX - tX) / Math.PI - t1;
        if (t2 > 180) {
            t2 -= 360;
        }
        if (t2 < -180) {
            t2 += 360;
        }

        return (float) t2;
    }

    /**
     * Flipped, transposed or undefined orientations all map to 0, the same as normal.
     */
    public static int exifOrientationToDegrees(int exifOrientation) {
        int degree = 0;
        if (exifOrientation == ExifInterface.ORIENTATION_NORMAL) {
            degree = 0;
        }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            degree = 90;
        }
        else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            degree = 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            degree = 270;
        }
        return degree;
    }

    /**
     * Returns a rotated copy and recycles the original, so callers must use only the returned
     * bitmap afterwards. On OutOfMemoryError or NullPointerException the error is logged and the
     * unrotated source is returned. The method is synchronized on the class, so only one rotation
     * runs at a time.
     */
    public static synchronized Bitmap rotateBitmap(Bitmap source, int rotateDegree) {
        if (source == null)
            return null;
        Matrix matrix = new Matrix();
        matrix.postRotate(rotateDegree);
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
            // createBitmap can return the source itself when nothing changes, for example at 0
            // degrees, and recycling it then would destroy the result.
            if (source != bitmap) {
                source.recycle();
                source = bitmap;
            }
        } catch (OutOfMemoryError e) {
            Log.i("ssun", "OutOfMemoryError===>" + e.getMessage());
        }catch (NullPointerException e){
            Log.i("ssun", "NullPointerException===>" + e.getMessage());
        }

        return source;
    }

    /**
     * 计算图片压缩时SampleSize，默认对应 780x600
     */
    public static BitmapFactory.Options computeDecodeOptions(BitmapFactory.Options options) {

        // Landscape swaps the targets, so 780 always goes with the longer side.
        int targetWidth = 600;
        int targetHeight = 780;
        Boolean heightLarger = false;

        if (options.outWidth > options.outHeight) {// 宽大于高
            targetHeight = 600;
            targetWidth = 780;
        }

        // The side farther from its target sets the sample size. A 3120x4160 portrait image is
        // 3380 off in height and 2520 off in width, so height is used.
        if (Math.abs(options.outHeight - targetHeight) >= Math.abs(options.outWidth - targetWidth)) {
            heightLarger = true;
        }

        // Sampling applies only when width times height times 2 reaches 16384, that is, at least
        // 8192 pixels. Smaller images keep inSampleSize as it was passed in.
        if (options.outHeight * options.outWidth * 2 >= 16384) {

            // The division happens on ints before widening to double, so 4160/780 gives 5, not
            // 5.33.
            double sampleSize = heightLarger ?
                    options.outHeight / targetHeight
                    : options.outWidth / targetWidth;

            // Rounds down to a power of two: log2(5) is about 2.32, its floor is 2, so
            // inSampleSize becomes 4.
            options.inSampleSize = (int) Math.pow(2d, Math.floor(Math.log(sampleSize)
                    / Math.log(2d)));

        }
        options.inJustDecodeBounds = false;
        options.inTempStorage = new byte[16 * 1024];

        return options;
    }

    /**
     * Returns the view's rectangle in screen coordinates, or null for a null view or when the
     * location lookup throws NullPointerException.
     */
    public static Rect getViewBounds(View view) {
        int[] loc = new int[2];
        Rect bounds = null;
        try {
            if (view != null) {
                view.getLocationOnScreen(loc);
            } else {
                return bounds;
            }
            bounds = new Rect();
            bounds.left = loc[0];
            bounds.top = loc[1];
            bounds.right = bounds.left + view.getWidth();
            bounds.bottom = bounds.top + view.getHeight();
        } catch (NullPointerException e) {
            // 取不到位置时返回 null
        }
        return bounds;
    }

    /**
     * 压缩图片，1280x1280；读取或写入失败时抛出 IOException
     */
    public static String compressImage(String originalPath, int index) throws IOException {
        FileOutputStream out = null;
        File file = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            Bitmap bm;

            // Because inJustDecodeBounds is set, the first decode only fills outWidth and
            // outHeight. The second decode reads the pixels using the computed sample size.
            bm = BitmapFactory.decodeFile(originalPath, options);

            bm = BitmapFactory.decodeFile(originalPath, CommonUtils.computeDecodeOptions(options));

            float srcWidth = bm.getWidth();
            float srcHeight = bm.getHeight();

            // Scales so the longer side becomes exactly 1280. For 2560x1920, ratio is 1280/25.6 =
            // 50, and multiplying by 0.5 gives 1280x960. A square image matches neither branch and
            // keeps its decoded size.
            if (srcWidth > srcHeight && srcWidth > 1280) {

                float ratio = srcWidth / 100f;
                ratio = 1280 / ratio ;
                srcWidth *= ratio / 100f;
                srcHeight *= ratio / 100f;

            } else if (srcWidth < srcHeight && srcHeight > 1280) {

                float ratio = srcHeight / 100f;
                ratio = 1280 / ratio ;
                srcWidth *= ratio / 100f;
                srcHeight *= ratio / 100f;
            }
            bm = Bitmap.createScaledBitmap(bm, (int) srcWidth, (int) srcHeight, true);
            // The timestamp has only one-second resolution, so the index keeps files made in the
            // same second apart.
            file = new File(Environment.getExternalStorageDirectory(), (CommonUtils.currentTimestampString() + index)+".jpg");

            out = new FileOutputStream(file);
            if (!bm.compress(Bitmap.CompressFormat.JPEG, 70, out)) {
                throw new IOException("cannot write " + file);
            }
        } catch (Exception e) {
            Log.e("ssun", "e===>" + e.getMessage());
            throw new IOException(e);
        } finally {
            if (out != null) {
                out.flush();
                out.close();
            }
        }
        return file.getPath();
    }

    public static void dismissProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * The context is cast to Activity, so it must be one, and a null or finishing activity gets no
     * dialog. The user cannot cancel the dialog, so it stays until dismissProgress is called.
     */
    public static void showProgress(Context context) {
        if (context == null || ((Activity)context).isFinishing()) {
            return;
        }
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_network);
        TextView textView = (TextView) progressDialog.findViewById(R.id.textview_message);
        textView.setText("");
        textView.setVisibility(View.GONE);
    }

    public static void showProgressWithMessage(Context context, String message) {
        if (context == null || ((Activity)context).isFinishing()) {
            return;
        }
        dismissProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        progressDialog.setContentView(R.layout.progress_network);
        TextView textView = (TextView) progressDialog.findViewById(R.id.textview_message);
        textView.setText(message);
        textView.setVisibility(View.VISIBLE);
    }

    /**
     * 将文字提示信息Toast吐出来
     *
     * @param gravity 参照Gravity.CENTER/Gravity.Top
     */
    public static void showToast(Context context, String message, int gravity) {
        // Cancels the previous toast first so the new message replaces it at once. Gravity is
        // applied only when it is positive, so 0 keeps the default position; a null context shows
        // nothing.
        if (context != null) {
            if (toast != null){
                toast.cancel();
            }
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            if (gravity > 0)
                toast.setGravity(gravity, 0, 0);
            toast.show();
        }
    }

    /*
     * 保存图片到指定路径
     */
    public static void saveBitmap(Bitmap bitmap, String filePath) {
        // Creates any missing parent directories, then writes the bitmap as JPEG at quality 100.
        // Failures are printed and not passed to the caller.
        File file = new File(filePath);
        // 先新建上级目录，再创建文件
        File parentDir = file.getParentFile();
        if (parentDir != null && !parentDir.exists()) {
            parentDir.mkdirs();
        }
        FileOutputStream fOut = null;
        try {
            file.createNewFile();
            fOut = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fOut != null) {
                try {
                    fOut.flush();
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 判断字符串是否为 null、空或只含空白
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0 || str.trim().length() == 0;
    }

    /**
     * 将 versionName 转换为 versionCode
     */
    public static int parseVersionCode( String versionName ){
        // Packs each dotted part into three decimal digits and pads to three parts: "1.2.3" gives
        // 1002003, "1.2" gives 1002 and then 1002000, and "1" gives 1000000. A non-numeric part
        // throws NumberFormatException.
        int versionCode = 0;
        String[] split = versionName.split("\\.");
        for (int i = 0; i < split.length; i++) {
            versionCode *= 1000;
            versionCode += Integer.parseInt(split[i]);
        }
        if( split.length == 1 ){
            versionCode = versionCode * 1000 * 1000;
        }
        if( split.length == 2 ){
            versionCode = versionCode * 1000;
        }

        return versionCode;
    }

    public static String currentTimestampString() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        return formatter.format(new Date());
    }
}

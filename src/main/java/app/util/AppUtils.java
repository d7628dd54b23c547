/*
 * Static helpers for views, files, permissions, network checks and launching other apps through
 * intents. The methods stand on their own, except that deleteFile calls scanMedia after a
 * successful delete and openApp falls back to openUrl.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtils {

    /**
     * The view must already be laid out: a zero width or height makes createBitmap throw, which is
     * caught and returns null. The bitmap matches the view's current size.
     */
    public static Bitmap captureView(View view) {

        try{
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            return bitmap;
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the app's external files directory when external storage is mounted and that directory
     * is returned. Otherwise it falls back to internal app storage.
     */
    public static File getStorageDir(Context context) {

        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File extDir = context.getExternalFilesDir(null);

            if (extDir != null) {
                return extDir;
            }
        }

        return context.getFilesDir();
    }

    public static String currentTimestamp() {
        // Produces eight date digits, a literal T, then hours, minutes, seconds and milliseconds,
        // 18 characters in all. Locale.US keeps the digits ASCII.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd'T'HHmmssSSS", Locale.US);
        return formatter.format(new Date());
    }

    /**
     * Returns the text after the last dot, or an empty string when there is none. The scan stops
     * before index 0, so a dot in the first position is not found. Example: a/b.tar.gz gives gz,
     * and .png gives an empty string.
     */
    public static String getFileExtension(String path) {

        char[] cArr = path.toCharArray();
        for (int len = cArr.length - 1; len > 0; len--) {
            if (cArr[len] == '.') {
                return path.substring(len + 1);
            }
        }
        return "";
    }

    /**
     * Sends the share message followed by the store page address for the package as plain text.
     * The intent is started directly, not through a chooser as shareImage does.
     */
    public static void shareApp(Activity context, String appPackageName) {

        String shareTxt = context.getResources().getString(
                StringRes.dit_box_share_the_app_msg)
                +"https://play.google.com/store/apps/details?id="
                + appPackageName;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareTxt);
        sendIntent.setType("text/plain");
        context.startActivity(sendIntent);
    }

    /**
     * Styles only the first child TextView whose text equals the current title. If no such view
     * exists yet, nothing changes, and errors are ignored.
     */
    public static void applyToolbarFont(Toolbar toolbar, Typeface typeface){

        try{
            for(int i=0;i<toolbar.getChildCount();i++){
                View view = toolbar.getChildAt(i);

                if(view instanceof TextView){
                    TextView textView = (TextView)view;
                    if(textView.getText().equals(toolbar.getTitle())){
                        textView.setTypeface(typeface);
                        return;
                    }
                }
            }
        }catch (Exception ex){}
    }

    /**
     * Returns false for a null path, a failed delete or an exception. After a successful delete
     * the media scanner is told, so galleries drop the file.
     */
    public static boolean deleteFile(Context context, String filePath){

        if (filePath == null) {
            return false;
        }

        try {
            File file = new File(filePath);
            boolean deleted = file.delete();
            if(deleted){
                scanMedia(context, filePath);
            }
            return deleted;
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * Returns true when every listed permission is granted; an empty array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks only for the permissions not yet granted. It returns false when a request was made and
     * true when all were already granted. The context must be an Activity because of the cast, and
     * the user's answer arrives later through the activity's permission result callback with
     * requestCode.
     */
    public static boolean requestPermissions(Context context, String[] permissions, int requestCode) {

        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }

        if (!list.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context, list.toArray(
                    new String[0]), requestCode);
            return false;
        }

        return true;
    }

    /**
     * Uses both the broadcast and MediaScannerConnection. The type is always given as image/png,
     * whatever the file is.
     */
    public static void scanMedia(Context context, String imgPath) {
        try {
            // Tell the media scanner about the new file so that it is
            // immediately available to the user.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(imgPath))));

            MediaScannerConnection.scanFile(context,
                    new String[] { imgPath }, new String[] {"image/png"}, null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Makes the same request as requestPermissions but returns nothing, for callers that act only
     * on the later result callback.
     */
    public static void requestMissingPermissions(Context context, String permissions[], int code) {

        List<String> list = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }

        if (!list.isEmpty()) {
            ActivityCompat.requestPermissions((Activity) context,
                    list.toArray(new String[0]), code);
        }
    }

    /**
     * On API 23 and later, only a Wi-Fi or cellular transport on the active network counts, and
     * any other transport or no active network gives false. Older versions use
     * NetworkInfo.isConnected.
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (connectivityManager != null) {
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                if (nc != null) {
                    return nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }
            return false;
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }
    }

    /**
     * Starts the app's launch activity when the package is installed, adding
     * FLAG_ACTIVITY_NEW_TASK so a non-activity context works. Otherwise, or if anything throws, it
     * opens the store details page for the package through openUrl.
     */
    public static void openApp(Context context, String packageName) {

        try {
            Intent intent = context.getPackageManager().
                    getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }else {
                openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
            }

        } catch (Exception e) {
            openUrl(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }
    /**
     * Any error, such as no app being able to view the URL, is ignored.
     */
    public static void openUrl(Context context, String url) {

        try {
            Intent appIntent = new Intent(Intent.ACTION_VIEW);
            appIntent.setData(Uri.parse(url));
            context.startActivity(appIntent);
        }catch (Exception ex){
        }
    }

    /**
     * filepath is parsed as a URI string and sent as the stream of an image/png share, through a
     * chooser titled Share. Any exception shows a short File not found toast.
     */
    public static void shareImage(Context context, String filepath){

        try{
            Uri imgUri = Uri.parse(filepath);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imgUri);
            context.startActivity(Intent.createChooser(shareIntent, "Share"));

        }catch (Exception ex){
            Toast.makeText(context, "File not found",
                    Toast.LENGTH_SHORT).show();
        }

    }
}

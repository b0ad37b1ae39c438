/*
 * Static helpers that start other apps with intents (YouTube, Instagram and a share sheet) and
 * read the screen size from the system resources. isAppInstalled chooses between the YouTube app's
 * own scheme and the web page, and ActivitySwitchHelper calls it for its own package checks.
 */
package kids.com.rhyme.New;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;

import kids.com.rhyme.Utilities.ActivitySwitchHelper;

public class Util {

    /** Opens the video in the YouTube app, else its web page. */
    public static void watchYoutubeVideo(String id, Context context) {
        // For id abc this gives "vnd.youtube:abc" when the YouTube app is found, else the watch
        // page with v=abc.
        String uri = isAppInstalled("com.google.android.youtube", context)
                ? "vnd.youtube:" + id : "https://www.youtube.com/watch?v=" + id;
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    public static boolean isAppInstalled(String packageName, Context context) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that isn't installed, so
            // reaching the return means the package is present.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openVideoActivity(Context context, String videoId, String title) {
        ActivitySwitchHelper.openVideoActivity(videoId, title, null, 1);
    }

    /** Opens the target's profile in the Instagram app. */
    public static void openInstagram(String target, Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/" + target))
                .setPackage("com.instagram.android"));
    }

    public static int getScreenHeight() {
        // The system resources give the size of the whole display in pixels, whatever context the
        // caller is in.
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** Shares the app's store link as text. */
    public static void shareApp(Context context) {
        context.startActivity(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT,
                "https://play.google.com/store/apps/details?id=" + context.getPackageName()));
    }
}

/*
 * Drives two screens through show, which builds each activity from an intent, waits, lists its
 * visible texts and renders it to a png; the second intent is the one the Start tap asked the app
 * to start.
 */
package kids.com.rhyme;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import kids.com.naniteremorni.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its launcher does, under Robolectric: prints the texts that the launch screen
 * shows and writes its picture to target/launch.png, then taps Start and does the same for the home
 * screen (target/home.png). Not a test: the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // The launcher intent names the launch activity, and show builds it from that class name.
        Activity launch = show(Screens.app().getPackageManager().getLaunchIntentForPackage(Screens.app().getPackageName()), "launch");
        launch.findViewById(R.id.start_button).performClick();
        // Robolectric records started activities instead of launching them, so the Start tap's
        // intent is read from the application and built here.
        show(shadowOf(Screens.app()).getNextStartedActivity(), "home");
    }

    private static Activity show(Intent intent, String name) throws Exception {
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // A fixed three-second wait, run through waitFor so the main looper keeps delivering fetch
        // results and image loads in the meantime.
        long settled = System.currentTimeMillis() + 3000;
        Screens.waitFor(() -> System.currentTimeMillis() > settled);
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        print(root);
        // The bitmap takes the decor view's laid-out size, which setup() has already measured.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The first draw starts the images' fade-in; the second shows them.
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return activity;
    }

    private static void print(View view) {
        // Only shown views are printed, so hidden texts and texts under gone parents are left out.
        if (view instanceof TextView && view.isShown())
            System.out.println(((TextView) view).getText());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            print(((ViewGroup) view).getChildAt(i));
    }
}

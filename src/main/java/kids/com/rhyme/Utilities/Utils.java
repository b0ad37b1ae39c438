/*
 * Plays a short side-to-side shake on a view and reports when it ends.
 */
package kids.com.rhyme.Utilities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

public class Utils {

    /** Shakes the view sideways, then hands the flag to the callback as a Boolean. */
    public static void shakeAnimation(View view, final BasicCallBack callBack, final boolean flag) {
        // Keyframes in pixels of translationX, spread evenly over the 400 ms; they shrink from 20
        // to 12 and end at 0, so the view comes back to where it was.
        ObjectAnimator shake = ObjectAnimator.ofFloat(view, "translationX", 0, 20, -20, 12, -12, 0);
        shake.setDuration(400);
        shake.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callBack.callBack(0, flag);
            }
        });
        shake.start();
    }
}

package lorranor.laserlightsimulator.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import lorranor.laserlightsimulator.R;

/**
 * Starts the app in Robolectric from its launcher and prints what a first user sees:
 * mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("lorranor.laserlightsimulator");
        Lock_LaserActivity chooser = Robolectric.buildActivity(Lock_LaserActivity.class, launch).setup().get();
        System.out.println("Launcher " + launch.getComponent().getShortClassName() + ", touches " + chooser.getclick());
        for (int i = 0; i < 5; i++) {
            System.out.println("  laser " + i + (chooser.getlock(i) ? ": free" : ": locked"));
        }

        chooser.findViewById(R.id.lazer0).performClick();
        Intent next = shadowOf(chooser).getNextStartedActivity();
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, next).setup().get();
        System.out.println("Tapped laser 0: " + next.getComponent().getShortClassName() + " opened");

        play.findViewById(R.id.allalzer).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        System.out.println("Held the laser: ray shown " + play.allray.isShown() + ", sound playing " + play.mp.isPlaying()
                + ", coins " + ((TextView) play.findViewById(R.id.coins)).getText() + ", touches now " + chooser.getclick());
        play.findViewById(R.id.allalzer).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        System.out.println("Let go: ray shown " + play.allray.isShown());
    }
}

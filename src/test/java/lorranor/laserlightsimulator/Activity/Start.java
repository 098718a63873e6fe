/*
 * Walks through a first run and prints what happens instead of asserting. It launches the chooser,
 * lists which lasers are open at the starting count, taps laser 0, and presses and releases its
 * image. It reuses launch and play from Lock_LaserActivityTest and, like PlayActivityTest, gives
 * every media source a 500 ms duration so that the press can start the player.
 */
package lorranor.laserlightsimulator.Activity;

import static lorranor.laserlightsimulator.Activity.Lock_LaserActivityTest.launch;
import static lorranor.laserlightsimulator.Activity.Lock_LaserActivityTest.play;

import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
        Lock_LaserActivity chooser = launch().get();
        System.out.println("Launcher Lock_LaserActivity, touches " + chooser.getclick());
        for (int i = 0; i < 5; i++) {
            // getlock is package-private and reachable here only because this class shares the
            // activity's package. With a fresh count of 0, only laser 0 prints as free.
            System.out.println("  laser " + i + (chooser.getlock(i) ? ": free" : ": locked"));
        }

        PlayActivity play = play(chooser, R.id.lazer0);
        System.out.println("Tapped laser 0: PlayActivity opened");

        // The press and the release go straight to the laser image view, as in PlayActivityTest's
        // touch helper.
        play.findViewById(R.id.allalzer).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        System.out.println("Held the laser: ray shown " + play.allray.isShown() + ", sound playing " + play.mp.isPlaying()
                + ", coins " + ((TextView) play.findViewById(R.id.coins)).getText() + ", touches now " + chooser.getclick());
        play.findViewById(R.id.allalzer).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        System.out.println("Let go: ray shown " + play.allray.isShown());
    }
}

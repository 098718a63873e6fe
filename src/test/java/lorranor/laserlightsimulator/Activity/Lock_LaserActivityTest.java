/*
 * Drives the chooser through Robolectric the way a user would. launch resolves the app's launcher
 * intent and checks that it names the chooser. play taps a laser and builds a PlayActivity from
 * the intent that tap started. shownPicture reads back which drawable resource the play screen's
 * laser image was made from. The chooser's static fields outlive any one activity, so they are
 * reset before each test.
 */
package lorranor.laserlightsimulator.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import lorranor.laserlightsimulator.R;

@RunWith(RobolectricTestRunner.class)
public class Lock_LaserActivityTest {

    /** Starts the chooser the way the home screen does, through the manifest's launcher entry. */
    static ActivityController<Lock_LaserActivity> launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("lorranor.laserlightsimulator");
        // Fails if the manifest's launcher entry stops naming the chooser.
        assertEquals(Lock_LaserActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(Lock_LaserActivity.class, intent).setup();
    }

    /** Taps a laser on the chooser and opens the play screen it starts. */
    static PlayActivity play(Lock_LaserActivity chooser, int laserId) {
        chooser.findViewById(laserId).performClick();
        // This is null when the tap started nothing, as for a locked laser, and then the next line
        // throws.
        Intent started = shadowOf(chooser).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PlayActivity.class, started).setup().get();
    }

    static int shownPicture(PlayActivity play) {
        ImageView laser = play.findViewById(R.id.allalzer);
        // Robolectric's drawable shadow records the resource id it was inflated from, which
        // identifies the picture PlayActivity chose.
        return shadowOf(laser.getDrawable()).getCreatedFromResId();
    }

    @Before
    public void reset() {
        Lock_LaserActivity.choicelazer = 0;
        Lock_LaserActivity.ISsound = true;
        Lock_LaserActivity.vibration = true;
    }

    @Test
    public void freeLaserOpensThePlayScreen() {
        assertEquals(R.drawable.r, shownPicture(play(launch().get(), R.id.lazer0)));
    }

    @Test
    public void lockedLaserStartsNothingAndSaysWhatItNeeds() {
        Lock_LaserActivity chooser = launch().get();
        // Laser 2 needs 200 touches, so 150 saved leaves it locked and 50 short.
        chooser.saveclick(150);
        chooser.findViewById(R.id.lazer2).performClick();
        assertNull(shadowOf(chooser).getNextStartedActivity());
        assertEquals("50 more touches unlock this laser", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void savedCountAtPriceUnlocksAfterRestartAndOnReturn() {
        ActivityController<Lock_LaserActivity> first = launch();
        // Robolectric gives each test fresh preferences, so the count starts at 0 and laser 3 is
        // dimmed.
        assertEquals(0.3f, first.get().findViewById(R.id.lazer3).getAlpha(), 0f);
        first.get().saveclick(300);
        // Pausing and resuming reruns onResume, which is the only place the alpha is refreshed.
        first.pause().resume();
        assertEquals(1f, first.get().findViewById(R.id.lazer3).getAlpha(), 0f);
        first.pause().stop().destroy();

        // A new chooser reads the same preferences file, so this proves the count outlives the
        // first activity.
        Lock_LaserActivity chooser = launch().get();
        assertEquals(R.drawable.r4, shownPicture(play(chooser, R.id.lazer3)));
        assertEquals(3, Lock_LaserActivity.choicelazer);
    }
}

/*
 * Checks the play screen as opened from the chooser. The setup starts from free laser 0 with sound
 * and vibration on, and shadows the system vibrator so tests can read it. The tests cover holding
 * and releasing the laser image (ray, count, sound, vibration, flash thread), the colour buttons,
 * the sound and vibration toggles, the two ways back with the stubbed ad, and the screen with
 * every laser unlocked. The static fields on both activities are reset around each test because
 * one test's values would otherwise carry into the next.
 */
package lorranor.laserlightsimulator.Activity;

import static lorranor.laserlightsimulator.Activity.Lock_LaserActivityTest.launch;
import static lorranor.laserlightsimulator.Activity.Lock_LaserActivityTest.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

import lorranor.laserlightsimulator.R;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {
    Lock_LaserActivity chooser;
    PlayActivity play;
    ShadowVibrator vibrator;

    @Before
    public void openFreeLaser() {
        // Robolectric's MediaPlayer needs media info for a source before it can play it, so every
        // source is given a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        Lock_LaserActivity.choicelazer = 0;
        Lock_LaserActivity.ISsound = true;
        Lock_LaserActivity.vibration = true;
        chooser = launch().get();
        vibrator = shadowOf((Vibrator) RuntimeEnvironment.getApplication()
                .getSystemService(Context.VIBRATOR_SERVICE));
    }

    @After
    public void release() {
        // The field is static, so it is cleared here so it cannot carry into the next test.
        PlayActivity.isSpeeddown = false;
        if (play != null) {
            play.flashThread = null;
        }
    }

    void touch(int action) {
        View laser = play.findViewById(R.id.allalzer);
        // The event is dispatched straight to the view with downTime and eventTime 0 at (10, 10),
        // so the view's touch handling runs as for a real finger.
        laser.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    int rayVisibility() {
        return play.findViewById(R.id.allray).getVisibility();
    }

    @Test
    public void holdingTheLaserShowsRaySoundVibrationAndFlashUntilLetGo() throws Exception {
        chooser.saveclick(7);
        play = play(chooser, R.id.lazer0);
        assertEquals(View.INVISIBLE, rayVisibility());

        touch(MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, rayVisibility());
        // The press raises the saved count from 7 to 8, while the coins text reads 7, the count
        // from before the press.
        assertEquals(8, chooser.getclick());
        assertEquals("7", ((TextView) play.findViewById(R.id.coins)).getText().toString());
        assertEquals(R.raw.lzersound1, shadowOf(play.mp).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(play.mp).getState());
        assertTrue(vibrator.isVibrating());
        // The flash runs on its own thread, so the test polls flashCounter with short sleeps until
        // that thread has brought it to -3 or below.
        long end = SystemClock.uptimeMillis() + 5000;
        while (play.flashCounter > -3 && SystemClock.uptimeMillis() < end) {
            Thread.sleep(1);
        }
        assertTrue("the flash blinks", play.flashCounter <= -3);

        touch(MotionEvent.ACTION_UP);
        assertEquals(View.INVISIBLE, rayVisibility());
        // END is the MediaPlayer state after release, so letting go frees the player rather than
        // pausing it.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(play.mp).getState());
        Thread.sleep(250); // the vibration pattern's last 200 ms pass ends too
        // If two reads 50 ms apart match, the flash thread has stopped changing the counter.
        int counter = play.flashCounter;
        Thread.sleep(50);
        assertTrue("the flash loop ends", counter >= 99 && counter == play.flashCounter);

        touch(MotionEvent.ACTION_DOWN); // pressed again, released at once, pressed, then cancelled
        touch(MotionEvent.ACTION_UP);
        touch(MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, rayVisibility());
        touch(MotionEvent.ACTION_CANCEL);
        assertEquals(View.INVISIBLE, rayVisibility());
        Thread.sleep(250);
        counter = play.flashCounter;
        Thread.sleep(50);
        // A quick press and release followed by a cancelled press must still leave no flash loop
        // running.
        assertTrue("both flash loops end", counter == play.flashCounter);
    }

    @Test
    public void colourButtonsChangeTheRayAndKeepItHidden() {
        play = play(chooser, R.id.lazer0);
        // Each pair is a colour button id and the ray drawable it should set.
        int[][] colours = {{R.id.color1, R.drawable.lezer_light}, {R.id.color2, R.drawable.lezer_light2},
                {R.id.colores3, R.drawable.lezer_light3}, {R.id.color4, R.drawable.lezer_light4}};
        for (int[] colour : colours) {
            play.findViewById(colour[0]).performClick();
            ImageView ray = play.findViewById(R.id.allray);
            assertEquals(colour[1], shadowOf(ray.getDrawable()).getCreatedFromResId());
            // Choosing a colour while the laser is not held changes the picture but does not show
            // the ray.
            assertEquals(View.INVISIBLE, ray.getVisibility());
        }
    }

    @Test
    public void soundAndVibrationTogglesSilenceThePress() {
        play = play(chooser, R.id.lazer0);
        play.findViewById(R.id.soundon).performClick();
        play.findViewById(R.id.vibrationon).performClick();
        assertFalse(Lock_LaserActivity.ISsound);
        assertFalse(Lock_LaserActivity.vibration);
        // Each toggle hides its own icon and shows its opposite, so the on and off icons swap
        // places.
        assertEquals(View.GONE, play.findViewById(R.id.soundon).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.soundoff).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.vibrationoff).getVisibility());

        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        // With sound off, a press creates no player at all.
        assertNull(play.mp);
        assertFalse(vibrator.isVibrating());

        play.findViewById(R.id.soundoff).performClick();
        play.findViewById(R.id.vibrationoff).performClick();
        assertTrue(Lock_LaserActivity.ISsound);
        assertTrue(Lock_LaserActivity.vibration);
        assertEquals(View.VISIBLE, play.findViewById(R.id.soundon).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.vibrationon).getVisibility());
    }

    @Test
    public void backIconFinishesWithoutAdAndSystemBackShowsIt() {
        play = play(chooser, R.id.lazer0);
        InterstitialAd loaded = play.interstitialAd;
        play.findViewById(R.id.back).performClick();
        assertTrue(play.isFinishing());
        // The stub's show clears the loaded flag, so an ad that is still loaded shows that the
        // back icon finished without showing it.
        assertTrue(loaded.isAdLoaded());

        play = play(chooser, R.id.lazer0);
        loaded = play.interstitialAd;
        play.onBackPressed();
        assertTrue(play.isFinishing());
        // System back did show the ad, which cleared its flag in the stub. A fresh ad is then made
        // and loaded, because a stub ad can be shown only once.
        assertFalse("the ad was shown", loaded.isAdLoaded());
        assertNotSame(loaded, play.interstitialAd);
        assertTrue(play.interstitialAd.isAdLoaded());
    }

    @Test
    public void allUnlockedHidesCoinsAndStopsCounting() {
        // 400 is four times PRICE, which opens every laser. The coins display is then hidden and
        // presses no longer add to the count.
        chooser.saveclick(400);
        play = play(chooser, R.id.lazer4);
        assertEquals(View.INVISIBLE, play.findViewById(R.id.coins).getVisibility());
        assertEquals(View.INVISIBLE, play.findViewById(R.id.imageView1).getVisibility());
        touch(MotionEvent.ACTION_DOWN);
        assertEquals(R.raw.lzersound5, shadowOf(play.mp).getSourceResId());
        touch(MotionEvent.ACTION_UP);
        assertEquals(400, chooser.getclick());
    }
}

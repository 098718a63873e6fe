/*
 * Runs the laser play screen. Holding the laser image shows the ray overlay, plays the sound
 * picked by Lock_LaserActivity.choicelazer when sound is on, vibrates, and starts two worker
 * threads: one pulses the vibrator and one cycles the camera torch. Lifting or cancelling the
 * touch hides the ray and signals both threads to stop. The threads and the touch handler share
 * isSpeeddown, flashThread, flashCounter, isFlashOn and camera, while the sound flag, vibration
 * flag and click count live in Lock_LaserActivity. An interstitial ad is loaded on creation and
 * shown on back press if it is ready.
 */
package lorranor.laserlightsimulator.Activity;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import lorranor.laserlightsimulator.R;

@SuppressWarnings("deprecation")
public class PlayActivity extends AppCompatActivity {
    MediaPlayer mp;
    Vibrator vib;
    ImageView alllazer, back, allray, color1, color2, color3, color4, vibrationON, vibrationOFF, soundOFF, soundON, dimond;
    TextView coin;
    InterstitialAd interstitialAd;
    /**
     * Points to this activity so the inner listeners can pass it as the Context for
     * MediaPlayer.create and the vibrator lookup.
     */
    PlayActivity playActivity;

    Camera camera;
    Camera.Parameters params;
    Camera.Parameters cameraParameters;
    /**
     * Static, so it is shared by every instance; the vibration pulse thread polls it to learn
     * whether the laser is still held.
     */
    public static volatile boolean isSpeeddown = true;

    /**
     * Count read from Lock_LaserActivity at each press; it is shown in coin and used as the base
     * for the saved increment.
     */
    int click;

    /**
     * Written by the touch handler (100 on release) and by the blink thread (reset to 0, then
     * decremented), so volatile lets each thread see the other's writes.
     */
    volatile int flashCounter;
    /** The blink thread of the press being held; ACTION_UP clears it, and a new press replaces it. */
    volatile Thread flashThread;
    /**
     * True only between the torch being set on and turnOffFlash; turnOnFlash ends by turning the
     * torch off again, so this is false after each blink step.
     */
    boolean isFlashOn = false;
    /**
     * Read only by the pulse thread; nothing here changes it from 0, so the pulse thread's even
     * branch applies.
     */
    int cmeraint = 0;

    int fulladds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        // Loading starts here so showFBInterestial can find a loaded ad on back press; if loading
        // has not finished by then, nothing is shown.
        LoadFBInterestial();

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        playActivity = this;
        back = findViewById(R.id.back);
        back.setOnClickListener(new BackClickListener());

        allray = findViewById(R.id.allray);
        color1 = findViewById(R.id.color1);
        color2 = findViewById(R.id.color2);
        color3 = findViewById(R.id.colores3);
        color4 = findViewById(R.id.color4);
        vibrationON = findViewById(R.id.vibrationon);
        vibrationOFF = findViewById(R.id.vibrationoff);
        soundOFF = findViewById(R.id.soundoff);
        soundON = findViewById(R.id.soundon);
        // Only the on icons start visible; the listeners swap each pair so one icon of each pair
        // is shown at a time.
        vibrationOFF.setVisibility(View.GONE);
        soundOFF.setVisibility(View.GONE);


        coin = findViewById(R.id.coins);
        dimond = findViewById(R.id.imageView1);

        // The coin counter and its icon are hidden only when all four getlock calls return true,
        // the same condition under which the touch handler stops saving clicks.
        if (Lock_LaserActivity.lock_LaserActivity.getlock4()){
            if (Lock_LaserActivity.lock_LaserActivity.getlock3()){
                if (Lock_LaserActivity.lock_LaserActivity.getlock2()){
                    if (Lock_LaserActivity.lock_LaserActivity.getlock1()){
                        coin.setVisibility(View.INVISIBLE);
                        dimond.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        // The ray stays hidden until a press on the laser image.
        allray.setVisibility(View.INVISIBLE);

        String ssclick =  String.valueOf(Lock_LaserActivity.lock_LaserActivity.getclick());
        Log.e("ssclick",ssclick);
        coin.setText(ssclick);
        vib = (Vibrator) playActivity.getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        alllazer = findViewById(R.id.allalzer);

        // choicelazer indexes pics directly, so it must be 0 to 4; for example, 2 shows
        // R.drawable.r3.
        alllazer.setImageResource(pics[Lock_LaserActivity.choicelazer]);
        alllazer.setOnTouchListener(new LaserTouchListener());

        vibrationON.setOnClickListener(new VibrationOffListener());
        vibrationOFF.setOnClickListener(new VibrationOnListener());

        soundON.setOnClickListener(new SoundOffListener());
        soundOFF.setOnClickListener(new SoundOnListener());

        color1.setOnClickListener(new Color1Listener());
        color2.setOnClickListener(new Color2Listener());
        color3.setOnClickListener(new Color3Listener());
        // Works like the named color listeners, for the fourth ray image.
        color4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                allray.setImageResource(R.drawable.lezer_light4);
                allray.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Laser images in choicelazer order; the touch handler's sound branches use the same indexes 0
     * to 4.
     */
    Integer[] pics = {
            R.drawable.r,
            R.drawable.r2,
            R.drawable.r3,
            R.drawable.r4,
            R.drawable.r5,
    };

    @Override
    public void onBackPressed() {
        // The ad is shown before super, which finishes the activity.
        showFBInterestial();
        super.onBackPressed();

    }

    /**
     * Creates a new interstitial with the ad unit ID from resources and starts loading it; the
     * listener ignores every callback, so a failed load is silent and isAdLoaded stays false.
     */
    private void LoadFBInterestial() {
        interstitialAd = new InterstitialAd(this, getString(R.string.interstitial_fb));
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

        });
        interstitialAd.loadAd();
    }

    /**
     * Shows only an ad that has loaded, then replaces the field with a freshly loading one so a
     * later back press has a new ad; an ad that has not loaded is skipped without waiting.
     */
    private void showFBInterestial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
            LoadFBInterestial();
        }
    }

    class Color1Listener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Changes only the image; the ray stays hidden until the next press shows it in the
            // chosen color.
            allray.setImageResource(R.drawable.lezer_light);
            allray.setVisibility(View.INVISIBLE);
        }
    }

    class Color2Listener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            allray.setImageResource(R.drawable.lezer_light2);
            allray.setVisibility(View.INVISIBLE);
        }
    }

    class Color3Listener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            allray.setImageResource(R.drawable.lezer_light3);
            allray.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Handles press and release: ACTION_DOWN starts sound, vibration and both threads, and
     * ACTION_UP or ACTION_CANCEL stops them.
     */
    class LaserTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {

            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                allray.setVisibility(View.VISIBLE);

                click = Lock_LaserActivity.lock_LaserActivity.getclick();

                // clicks are only counted while some laser is still locked
                if (!Lock_LaserActivity.lock_LaserActivity.getlock4()
                        || !Lock_LaserActivity.lock_LaserActivity.getlock3()
                        || !Lock_LaserActivity.lock_LaserActivity.getlock2()
                        || !Lock_LaserActivity.lock_LaserActivity.getlock1()) {
                    Lock_LaserActivity.lock_LaserActivity.saveclick(click + 1);
                }

                System.out.println("click"+click);
                Log.d("click", String.valueOf(click));

                coin.setText(String.valueOf(click));
                // Each choicelazer from 0 to 4 has its own sound; mp keeps only the newest player,
                // which ACTION_UP releases.
                if (Lock_LaserActivity.ISsound && Lock_LaserActivity.choicelazer == 0) {
                    mp = MediaPlayer.create(playActivity, R.raw.lzersound1);
                    mp.start();
                }
                if (Lock_LaserActivity.ISsound && Lock_LaserActivity.choicelazer == 1) {
                    mp = MediaPlayer.create(playActivity, R.raw.lzersound2);
                    mp.start();
                }
                if (Lock_LaserActivity.ISsound && Lock_LaserActivity.choicelazer == 2) {
                    mp = MediaPlayer.create(playActivity, R.raw.lzersound3);
                    mp.start();

                }
                if (Lock_LaserActivity.ISsound && Lock_LaserActivity.choicelazer == 3) {
                    mp = MediaPlayer.create(playActivity, R.raw.lzersound4);
                    mp.start();

                }
                if (Lock_LaserActivity.ISsound && Lock_LaserActivity.choicelazer == 4) {
                    mp = MediaPlayer.create(playActivity, R.raw.lzersound5);
                    mp.start();

                }

                if (Lock_LaserActivity.vibration) {
                    vib.vibrate(500);
                }
                // The flag must be set before SpeedDown starts the pulse thread, or that thread's
                // loop would exit at once.
                isSpeeddown = true;
                SpeedDown();
                // Cleared so the first blink step turns the torch on.
                isFlashOn = false;
                // blink stores its thread in flashThread before starting it, replacing any earlier
                // press's thread so that older loop stops.
                blink(100, 10);

            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
                    || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                allray.setVisibility(View.INVISIBLE);
                if (Lock_LaserActivity.ISsound) {
                    mp.release();
                }
                if (Lock_LaserActivity.vibration) {
                    vib.cancel();
                }

                // Clearing the flag ends the running pulse thread after its current sleep;
                // SpeedDown then starts a thread whose loop exits at once because the flag is
                // already false.
                isSpeeddown = false;
                SpeedDown();

                // Makes blink's loop condition false, ending the flash thread started on
                // ACTION_DOWN; that thread never writes flashThread, so no decrement undoes this.
                flashCounter = 100;
                flashThread = null;
            }

            // Returning true consumes ACTION_DOWN, which lets this listener receive the later
            // ACTION_UP or ACTION_CANCEL.
            return true;
        }
    }

    class SoundOffListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // The touch handler reads this static flag on the next press and release.
            Lock_LaserActivity.ISsound = false;
            soundON.setVisibility(View.GONE);
            soundOFF.setVisibility(View.VISIBLE);

        }
    }

    class SoundOnListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Lock_LaserActivity.ISsound = true;
            soundON.setVisibility(View.VISIBLE);
            soundOFF.setVisibility(View.GONE);

        }
    }

    class VibrationOffListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Takes effect on the next press; a pulse thread that is already running checks only
            // isSpeeddown.
            Lock_LaserActivity.vibration = false;
            vibrationON.setVisibility(View.GONE);
            vibrationOFF.setVisibility(View.VISIBLE);

        }
    }

    class VibrationOnListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Lock_LaserActivity.vibration = true;
            vibrationON.setVisibility(View.VISIBLE);
            vibrationOFF.setVisibility(View.GONE);

        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    /**
     * Starts a vibration pulse thread only if vibration is on at call time; the thread ends by
     * polling isSpeeddown, not by interruption.
     */
    private void SpeedDown() {

        if (Lock_LaserActivity.vibration) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Runs until ACTION_UP clears isSpeeddown. Even cmeraint vibrates 100 ms after
                    // each 200 ms sleep while the laser is held; odd cancels instead.
                    while (isSpeeddown) {

                        try {
                            Thread.sleep(200);
                            // If release cleared the flag during the sleep, the else branch
                            // cancels the last pulse before the loop exits.
                            if (isSpeeddown && cmeraint % 2 == 0) {

                                vib.vibrate(100);
                            } else
                                vib.cancel();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Runs the torch loop on its own thread. Each iteration opens the camera, sets the torch on
     * and then off, and releases the camera, so the flash flickers as fast as the camera can be
     * reopened.
     */
    private void blink(final int delayTime, final int time) {

        Thread t = new Thread() {
            public void run() {
                // One loop holds the camera at a time: a quick re-press waits for the last to end.
                synchronized (PlayActivity.class) {
                    try {
                        // Reset on entry so that a 100 left by an earlier release does not end
                        // this loop at once.
                        flashCounter = 0;
                        // Loops until ACTION_UP clears flashThread or a new press replaces this
                        // thread; the decrement alone keeps flashCounter below 1.
                        while (flashThread == this && (flashCounter < 1)) {
                            if (isFlashOn) {
                                turnOffFlash();
                            } else {
                                turnOnFlash();
                            }

                            flashCounter--;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Releases the camera if the failure came between opening it and
                        // turnOffFlash, so a later press can open it again.
                        if (camera != null) {
                            camera.release();
                            camera = null;
                        }
                    }
                }
            }
        };
        // Set before start so the new thread's flashThread == this check holds from its first
        // test.
        flashThread = t;
        t.start();
    }

    private void turnOnFlash() {

            // Camera.open returns the first back-facing camera and throws if another client holds
            // it; the catch in blink handles that.
            camera = Camera.open();
            params = camera.getParameters();
            params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(params);

            isFlashOn = true;
        // Both branches turn the torch off, so each call leaves the camera released and isFlashOn
        // false.
        if (flashCounter == 100) {

            turnOffFlash();

        } else {
            turnOffFlash();
        }

    }

    /**
     * Needs camera to be non-null, as turnOnFlash leaves it; releasing the camera here lets the
     * next step open it again.
     */
    private void turnOffFlash() {
        params = camera.getParameters();
        params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(params);
        camera.release();
        camera = null;
        isFlashOn = false;
    }
}

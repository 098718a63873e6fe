/*
 * Shows five laser icons, dims the ones whose price the saved touch count has not reached, and on
 * a tap either stores the choice in choicelazer and starts PlayActivity or toasts how many touches
 * are missing. The count lives in a private preferences file under the key "click" and is read
 * anew on every lock check, so a count saved while PlayActivity runs shows up at the next
 * onResume. The static instance is set only in onCreate, so anything that calls the count or lock
 * methods through it needs this activity created first.
 */
package lorranor.laserlightsimulator.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import lorranor.laserlightsimulator.R;

/**
 * The launcher: chooses one of five lasers. Laser 0 is free; laser N unlocks once the saved touch
 * count reaches N times PRICE.
 */
public class Lock_LaserActivity extends AppCompatActivity {
    /** The running chooser; PlayActivity reads the touch count and the locks through it. */
    public static Lock_LaserActivity lock_LaserActivity;
    /** The laser picked, 0 to 4. */
    public static int choicelazer = 0;
    public static boolean ISsound = true;
    public static boolean vibration = true;

    static final int PRICE = 100;

    SharedPreferences preferences;
    ImageView[] lasers = new ImageView[5];
    /**
     * Entry i is the view of laser i, and onCreate pairs the two arrays by index, so they must
     * keep the same length and order.
     */
    int[] laserIds = {R.id.lazer0, R.id.lazer1, R.id.lazer2, R.id.lazer3, R.id.lazer4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_laser);
        lock_LaserActivity = this;
        preferences = getSharedPreferences("laser", MODE_PRIVATE);

        for (int i = 0; i < lasers.length; i++) {
            lasers[i] = findViewById(laserIds[i]);
            // Each listener keeps its own index, so a tap knows its laser without looking at which
            // view was hit.
            lasers[i].setOnClickListener(new LaserClickListener(i));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The count grows on the play screen, so the locks are shown anew on each return.
        for (int i = 0; i < lasers.length; i++) {
            // Laser 0 costs 0, so it is never dimmed; the others stay at 0.3 alpha until their
            // price is reached.
            lasers[i].setAlpha(getlock(i) ? 1f : 0.3f);
        }
    }

    public int getclick() {
        return preferences.getInt("click", 0);
    }

    public void saveclick(int click) {
        preferences.edit().putInt("click", click).apply();
    }

    boolean getlock(int laser) {
        // Example: at 250 touches, laser 2 (price 200) is open and laser 3 (price 300) is not.
        return getclick() >= PRICE * laser;
    }

    public boolean getlock1() {
        return getlock(1);
    }

    public boolean getlock2() {
        return getlock(2);
    }

    public boolean getlock3() {
        return getlock(3);
    }

    public boolean getlock4() {
        return getlock(4);
    }

    class LaserClickListener implements View.OnClickListener {
        final int laser;

        LaserClickListener(int laser) {
            this.laser = laser;
        }

        @Override
        public void onClick(View view) {
            if (getlock(laser)) {
                choicelazer = laser;
                startActivity(new Intent(Lock_LaserActivity.this, PlayActivity.class));
            } else {
                // The missing amount is the price minus the count, so at 150 saved, laser 2 gives
                // 200 - 150 = 50.
                Toast.makeText(Lock_LaserActivity.this,
                        getString(R.string.touches_needed, PRICE * laser - getclick()),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}

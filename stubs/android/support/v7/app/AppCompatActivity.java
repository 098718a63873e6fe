// Stand-in for the support library's AppCompatActivity: that library is served only as AARs that
// a plain Maven build can't put on its class path, so the activities run as platform Activities.
package android.support.v7.app;

import android.app.Activity;

/**
 * Adds no action bar or AppCompat theming, unlike the real class.
 */
public class AppCompatActivity extends Activity {
}

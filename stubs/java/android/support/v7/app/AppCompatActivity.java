// Stand-in for appcompat-v7's AppCompatActivity (AppCompat is served nowhere here):
// a support-v4 FragmentActivity whose support action bar is the framework's action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = getActionBar();
        return (bar == null) ? null : new ActionBar(bar);
    }
}

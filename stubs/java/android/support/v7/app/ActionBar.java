// Stand-in for appcompat-v7's ActionBar: hands each call on to the framework android.app.ActionBar.
package android.support.v7.app;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A concrete wrapper that forwards every call to the framework action bar it holds, unlike
 * appcompat's ActionBar, which is abstract.
 */
public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void setDisplayShowCustomEnabled(boolean enabled) { bar.setDisplayShowCustomEnabled(enabled); }
    public void setDefaultDisplayHomeAsUpEnabled(boolean enabled) { bar.setDefaultDisplayHomeAsUpEnabled(enabled); }
    public void setDisplayHomeAsUpEnabled(boolean enabled) { bar.setDisplayHomeAsUpEnabled(enabled); }
    public void setDisplayShowHomeEnabled(boolean enabled) { bar.setDisplayShowHomeEnabled(enabled); }
    public void setDisplayShowTitleEnabled(boolean enabled) { bar.setDisplayShowTitleEnabled(enabled); }
    public void setDisplayUseLogoEnabled(boolean enabled) { bar.setDisplayUseLogoEnabled(enabled); }
    public void setHomeButtonEnabled(boolean enabled) { bar.setHomeButtonEnabled(enabled); }
    public void setCustomView(View view) { bar.setCustomView(view); }
    public void setElevation(float elevation) { bar.setElevation(elevation); }
    public void setTitle(CharSequence title) { bar.setTitle(title); }
    public void setBackgroundDrawable(Drawable d) { bar.setBackgroundDrawable(d); }
    public void hide() { bar.hide(); }
}

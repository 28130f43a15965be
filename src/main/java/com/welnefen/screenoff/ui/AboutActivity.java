/*
 * Shows the About screen. It sets the layout, enables the action bar's up button, and fills four
 * text views from string resources parsed as HTML. The last of these is a version string formatted
 * into its resource. Views are found through a per-activity cache keyed by id, and up finishes the
 * activity.
 */
package com.welnefen.screenoff.ui;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import com.welnefen.screenoff.AppResources;
import com.welnefen.screenoff.free.R;
import com.welnefen.screenoff.html.HtmlUtilsKt;

import java.util.HashMap;

public final class AboutActivity extends AppCompatActivity {
    /**
     * Created on first lookup. It maps boxed int ids to views and is never cleared.
     */
    private HashMap viewCache;

    public View findCachedView(int id) {
        if(viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View)viewCache.get(id);

        // A missing id caches null, which fails this check, so the next lookup searches the layout
        // again instead of keeping the miss.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findCachedView call. The cached views come from this layout and
        // stay cached for the life of the activity.
        setContentView(R.layout.activity_about);
        ActionBar actionBar = this.getSupportActionBar();

        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        TextView aboutMe = (TextView)this.findCachedView(AppResources.ViewIds.about_me);
        // Throws IllegalStateException naming the view if the layout lacks it, instead of failing
        // later inside setHtmlText.
        Intrinsics.checkExpressionValueIsNotNull(aboutMe, "about_me");
        String aboutMeString = this.getString(R.string.about_me);
        Intrinsics.checkExpressionValueIsNotNull(aboutMeString, "getString(R.string.about_me)");
        HtmlUtilsKt.setHtmlText(aboutMe, aboutMeString);
        TextView kudosText = (TextView)this.findCachedView(AppResources.ViewIds.kudos_text);
        Intrinsics.checkExpressionValueIsNotNull(kudosText, "kudos_text");
        String kudosString = this.getString(R.string.about_me_kudos);
        Intrinsics.checkExpressionValueIsNotNull(kudosString, "getString(R.string.about_me_kudos)");
        HtmlUtilsKt.setHtmlText(kudosText, kudosString);
        TextView libsText = (TextView)this.findCachedView(AppResources.ViewIds.libs_used);
        Intrinsics.checkExpressionValueIsNotNull(libsText, "libs_used");
        String libsUsedString = this.getString(R.string.about_me_libs);
        Intrinsics.checkExpressionValueIsNotNull(libsUsedString, "getString(R.string.about_me_libs)");
        HtmlUtilsKt.setHtmlText(libsText, libsUsedString);
        TextView versionText = (TextView)this.findCachedView(AppResources.ViewIds.version);
        Intrinsics.checkExpressionValueIsNotNull(versionText, "version");
        // getString puts the argument into the format specifiers of R.string.version, and the
        // result is then parsed as HTML.
        String versionString = this.getString(R.string.version, new Object[]{"0.0.9-free"});
        Intrinsics.checkExpressionValueIsNotNull(versionString, "getString(\n            R…ig.VERSION_NAME\n        )");
        HtmlUtilsKt.setHtmlText(versionText, versionString);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        switch(item.getItemId()) {
            // Up arrow enabled in onCreate. Finishing goes back to the previous screen, and
            // returning true marks the event as handled.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

/*
 * Shows uninstall instructions, parsed as HTML, in the header. A button opens the system Settings
 * list of device administrators, and up finishes the activity. Views are found through the same
 * lazily filled, id-keyed cache used by the other screens.
 */
package com.welnefen.screenoff.ui;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

import com.welnefen.screenoff.AppResources;
import com.welnefen.screenoff.free.R;

import java.util.HashMap;

public final class UninstallActivity extends AppCompatActivity {
    private HashMap viewCache;

    /**
     * Same API split as HtmlUtilsKt.setHtmlText, but private to this activity and without its null
     * checks.
     */
    private final void setHtmlText(TextView textView, String htmlText) {
        textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(htmlText, Html.FROM_HTML_MODE_COMPACT) : Html.fromHtml(htmlText));
    }

    /**
     * Misses are cached as null and searched again. Found views stay cached for the activity's
     * life.
     */
    public View findCachedView(int id) {
        if(viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View)viewCache.get(id);

        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }

        return view;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the lookups below, which search this layout.
        setContentView(R.layout.activity_uninstall);
        ActionBar actionBar = this.getSupportActionBar();

        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        TextView headerText = (TextView)this.findCachedView(AppResources.ViewIds.header);
        // Throws IllegalStateException naming the view if the layout has no header.
        Intrinsics.checkExpressionValueIsNotNull(headerText, "header");
        String textString = this.getString(R.string.uninstall_instructions);
        Intrinsics.checkExpressionValueIsNotNull(textString, "getString(R.string.uninstall_instructions)");
        this.setHtmlText(headerText, textString);

        // The view with this id must be a Button, or the cast throws ClassCastException. If it is
        // missing, setOnClickListener throws NullPointerException.
        Button button = (Button)this.findCachedView(AppResources.ViewIds.button);
        button.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // Targets the device-admin list in the system Settings app by explicit class name.
                // Where Settings has no such class, the security settings that hold the list open.
                Intent intent = (new Intent()).setComponent(new ComponentName("com.android.settings", "com.android.settings.DeviceAdminSettings"));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Settings.ACTION_SECURITY_SETTINGS));
                }
            }
        });
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkParameterIsNotNull(item, "item");
        switch(item.getItemId()) {
            // Up finishes this screen and returns to the previous one.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

package com.welnefen.screenoff.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welnefen.screenoff.free.R;

public final class LauncherActivity extends AppCompatActivity {
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is in place before the window is created.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        // This screen only forwards to MainActivity, then closes so that back leaves the app.
        this.startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }
}

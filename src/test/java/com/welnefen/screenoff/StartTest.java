/*
 * Starts the launcher activity from the package's launch intent, then the activity it starts, and
 * checks the main screen's first state: night mode, a 5 minute delay, and both the lock and drawer
 * buttons shown. It then draws the window into a bitmap and writes it as a PNG under target.
 */
package com.welnefen.screenoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatDelegate;

import com.welnefen.screenoff.free.R;
import com.welnefen.screenoff.ui.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/** Starts the app as Android does and writes a screenshot of its main screen: the README's start command. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {
    @Test
    public void launcherOpensTheMainScreen() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = start(launch).get();
        // The launcher forwards to MainActivity; nextStarted pops that intent so it can be started
        // too.
        Activity main = start(nextStarted(launcher)).get();

        assertTrue(main instanceof MainActivity);
        // Back in the main screen leaves the app, as the launcher has closed.
        assertTrue(launcher.isFinishing());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals("5", ((EditText) main.findViewById(AppResources.ViewIds.num_of_minutes)).getText().toString());
        assertTrue(main.findViewById(R.id.lock_button).isShown());
        assertTrue(main.findViewById(AppResources.ViewIds.open_drawer).isShown());

        View root = main.getWindow().getDecorView();
        // setup has laid out the decor view, so its size is the screen's.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory and is made absolute for the printed
        // message.
        File file = new File("target/main-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality value is ignored for PNG, which is lossless.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Main screen written to " + file);
    }
}

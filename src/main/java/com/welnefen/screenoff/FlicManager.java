/*
 * Keeps Flic setup as one string set of button ids under FLIC_BUTTONS. addButton reads the set,
 * copies it, adds the new id and writes it back, while disableFlic drops the key so that
 * getButtons returns an empty set. Status.isFlicEnabled reads a non-empty set as Flic being on,
 * and isAdminActive asks a new Status built on these same preferences.
 */
package com.welnefen.screenoff;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import io.flic.lib.FlicButton;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps the Flic buttons grabbed through the Flic app, by id, in the app's shared preferences,
 * where Status reads them too.
 */
public final class FlicManager {
    private static final String BUTTONS = "FLIC_BUTTONS";

    private final Context context;
    private final SharedPreferences preferences;

    public FlicManager(Context context) {
        this.context = context;
        this.preferences = context.getSharedPreferences("BLACK_SCREEN_SHARED_PREFS", Context.MODE_PRIVATE);
    }

    public boolean isAdminActive() {
        return new Status(context, preferences).isAdminEnabled();
    }

    public boolean isFlicAppInstalled() {
        try {
            // getPackageInfo throws NameNotFoundException when no package of that name is
            // installed, and that becomes false.
            context.getPackageManager().getPackageInfo(io.flic.lib.FlicManager.FLIC_APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public Set<String> getButtons() {
        // A missing key gives an empty set; the returned set belongs to SharedPreferences and must
        // not be changed, which is why addButton copies it.
        return preferences.getStringSet(BUTTONS, Collections.<String>emptySet());
    }

    public void addButton(FlicButton button) {
        // Being a set, an id grabbed twice is stored once.
        Set<String> buttons = new HashSet<>(getButtons());
        buttons.add(button.getButtonId());
        preferences.edit().putStringSet(BUTTONS, buttons).apply();
    }

    public void disableFlic() {
        // Removing the key rather than storing an empty set has the same effect on getButtons, as
        // both read as empty.
        preferences.edit().remove(BUTTONS).apply();
    }
}

/*
 * Launches the app the way a device launcher would and records its first screen. The launcher
 * intent is resolved through the package manager, so the activity class comes from the manifest
 * and not from a reference in code. Robolectric then builds and sets up that activity, and the
 * main looper is idled before the labels are read. NATIVE graphics mode lets the decor view draw
 * real pixels into the saved PNG.
 */
package com.gardedex.babysleepsounds;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Android's part and no more. Resolves the MAIN/LAUNCHER activity of the manifest
 * through the package manager, starts it under the manifest's Application, prints what the screen
 * shows and saves it as target/screen.png. Not a test: the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        // The manifest must declare a launcher activity for this package: with none,
        // resolveActivity returns null and this line throws.
        ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
        launch.setClassName(info.packageName, info.name);
        // The launch intent now names the resolved component, so the activity receives the same
        // intent a launcher would send. asSubclass throws ClassCastException if the named class is
        // not an Activity.
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launch)
                .setup().get();
        // Work that setup posted to the main looper runs here, before any label is read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Application: " + app.getClass().getName() + ", activity: " + info.name);
        System.out.println("Sound:  " + text(activity, R.id.sound_name));
        System.out.println("Category: " + text(activity, R.id.desc_name));
        System.out.println("Light:  " + text(activity, R.id.lighttxt));
        System.out.println("Timer:  " + text(activity, R.id.sleepTimerText));

        View screen = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so this relies on setup having laid out the
        // window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the target directory must already
        // exist or FileOutputStream throws.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }

    /**
     * Returns a CharSequence, which the string concatenation in println turns into text.
     */
    private static CharSequence text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText();
    }
}

/*
 * Starts ThemeDetailActivity under Robolectric on a 360 by 720 dp xhdpi screen and waits for its
 * loads. It then writes the visible text tree to standard output and draws the window into a
 * bitmap. Native graphics mode makes that bitmap hold real rendered pixels.
 */
package com.bp;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bp.module.themestore.ThemeDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start, not a test: runs the launcher screen against the running theme server, prints
 * its texts and list rows and saves target/launch-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LaunchScreen {

    @Test
    public void launch() throws Exception {
        View screen = Robolectric.setupActivity(ThemeDetailActivity.class).getWindow().getDecorView();
        // Forty rounds of 100 ms real sleep plus 100 ms of main-looper time, about four seconds.
        // The sleep lets IO-thread requests finish, and idling delivers their main-thread
        // callbacks.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        print(screen, "");
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or opening the file fails.
        try (FileOutputStream out = new FileOutputStream("target/launch-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view, String indent) {
        // Prints only text views that are shown and not empty, one per line at the current indent.
        if (view instanceof TextView && ((TextView) view).length() > 0 && view.isShown()) {
            System.out.println(indent + ((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Children of a RecyclerView print as numbered rows, indented two more spaces, while
            // other groups keep the indent. Numbers count attached children only.
            boolean row = view instanceof RecyclerView;
            System.out.print(row ? indent + "row " + (i + 1) + ":\n" : "");
            print(((ViewGroup) view).getChildAt(i), row ? indent + "  " : indent);
        }
    }
}

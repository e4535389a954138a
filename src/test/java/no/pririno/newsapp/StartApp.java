/*
 * Starts the backend and MainActivity under Robolectric with native graphics at a fixed
 * phone-sized qualifier. It prints every bottom-navigation tab, marking the selected one, and the
 * URL last loaded by the visible WebView. It then draws the decor view into a bitmap and writes it
 * out as a PNG.
 */
package no.pririno.newsapp;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.io.File;
import java.io.FileOutputStream;

import no.pririno.newsapp.android.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the backend stand-in and the app (MainActivity) in Robolectric,
 * prints what the screen shows and saves a screenshot to target/start-screen.png. Not one of the tests
 * (its name does not end in Test): run it with -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class StartApp {

    @BeforeClass
    public static void backend() throws Exception {
        AppRunner.backend();
    }

    @Test
    public void start() throws Exception {
        MainActivity activity = AppRunner.start();
        View root = activity.getWindow().getDecorView();
        BottomNavigationView nav = AppRunner.find(root, BottomNavigationView.class);
        Menu menu = nav.getMenu();
        System.out.println("=== Screen of MainActivity ===");
        for (int i = 0; i < menu.size(); i++) {
            System.out.println("tab " + i + ": " + menu.getItem(i).getTitle()
                    + (menu.getItem(i).getItemId() == nav.getSelectedItemId() ? "   <- selected" : ""));
        }
        // Null when no WebView is visible, which is printed as its own message instead of a URL.
        WebView webView = AppRunner.findShown(root, WebView.class);
        System.out.println("web view of the selected tab loaded: "
                + (webView == null ? "(no web view shown)" : shadowOf(webView).getLastLoadedUrl()));
        // The bitmap takes the decor view's laid-out size; at xhdpi the scale is 2, so the 411 by
        // 891 dp screen is 822 by 1782 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolved against the working directory; FileOutputStream fails if the
        // target folder does not exist.
        File out = new File("target/start-screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out.getAbsolutePath());
    }
}

/*
 * Starts the app the way a launcher would and records what the first screen shows. The test
 * backend is started first, and the launcher activity is taken from the manifest's launcher
 * intent, then created with Robolectric. The main looper runs until the screen shows enough text.
 * The visible texts are then printed, and the decor view is drawn into a bitmap and saved as a
 * PNG.
 */
package com.lorleto.shoutalliance;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The start (README): Robolectric is the device. The backend stand-in runs on the api.url port,
 * the manifest's launcher intent starts MainApplication and MainActivity, and the screen's texts
 * are printed and its picture written to target/start-screen.png. Run only by name
 * (-Dtest=AppLauncher), not with the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Starts the backend before any activity exists, so the first requests from the launched
        // screen can reach it.
        System.out.println("backend stand-in at " + TestBackend.start().url());
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Uses the class that the launcher intent resolves to, so the start screen is whichever
        // activity the manifest declares.
        Class<? extends Activity> launcherClass = Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class);
        final Activity activity = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        final View root = activity.getWindow().getDecorView();
        // Waits until the visible texts number at least nine, i.e. more than 8. waitFor fails if
        // this has not happened after ten seconds.
        TestBackend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texts(root, new ArrayList<String>()).size() > 8;
            }
        });
        for (String text : texts(root, new ArrayList<String>())) {
            System.out.println(text);
        }
        // Takes its size from the decor view as laid out by setup(). A zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Resolved against the working directory. The target directory must already exist, or
        // FileOutputStream throws.
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first, parents before children, and adds the non-empty text of each
     * visible TextView to out. It returns that same list. A view that is not VISIBLE is skipped
     * together with its whole subtree.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }
}

/*
 * Starts the backend server, then the app's first screen under Robolectric as a launcher would,
 * and prints and saves what the start screen and the screen it opens next display. Setup follows
 * AppTestBase but on a fixed port, so the server is reachable at a known address while it runs;
 * the finally block stops it even when a step throws.
 */
package com.melvoza.independence;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melvoza.independence.module.config.ConfigActivity;
import com.melvoza.independence.module.start.StartActivity;
import com.melvoza.independence.util.PreferencesUtils;
import com.teldezo.common.retrofit_rx.utils.AppSession;
import com.teldezo.dlrbase.common.CommonServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.backend.StandInServer;

/**
 * The README's start command: the stand-in backend on 127.0.0.1 (port from -Dport, default 8080),
 * then the app as Android starts it, under Robolectric. Prints what the start screen and the main
 * screen show, and saves PNGs of them in target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppTestBase.startProviders();
        // With -Dport=9000 the server listens on 9000; without it Integer.getInteger returns the
        // default 8080, unlike AppTestBase, which asks for any free port with 0.
        StandInServer server = StandInServer.start(Integer.getInteger("port", 8080));
        try {
            // As ConfigActivity keeps a chosen server for the next start.
            PreferencesUtils.putString(ConfigActivity.TAG, server.baseUrl());
            PreferencesUtils.putString(ConfigActivity.FILE_URL, server.baseUrl() + "/files/");
            PreferencesUtils.putString(ConfigActivity.IMAGE_URL, server.baseUrl() + "/files/");
            PreferencesUtils.putString(ConfigActivity.POINT_URL, server.baseUrl());
            ConfigActivity.initBaseUrl();
            AppSession.getInstance().setBaseUrl(CommonServer.BASE_URL);

            StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            // The start screen is captured only once the server has received at least one request
            // from the app.
            AppTestBase.waitUntil(() -> server.requests().size() > 0);
            show("start", start);
            // Moves the main looper's clock three seconds on so the start screen's delayed move to
            // the next screen can fire; getNextStartedActivity then returns that intent, or null
            // if none was started.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            Intent next = Shadows.shadowOf(start).getNextStartedActivity();
            // The class comes from the intent, so whichever screen the start screen chose is built
            // with that same intent and its extras.
            Class<? extends Activity> mainClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity main = Robolectric.buildActivity(mainClass, next).setup().get();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            show("main", main);
        } finally {
            server.stop();
        }
    }

    private static void show(String name, Activity activity) throws Exception {
        System.out.println("== " + name + ": " + activity.getClass().getName());
        for (String text : AppTestBase.texts(activity)) {
            System.out.println("   " + text);
        }
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out has width or height 0, which createBitmap rejects, so each side
        // is kept at one pixel or more.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // PNG is lossless, so the quality value has no effect; try-with-resources closes the file
        // even if compress throws.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved target/screens/" + name + ".png");
    }
}

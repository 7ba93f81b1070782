/*
 * Starts the splash with a launch intent carrying a "path" extra. It checks that the adverts
 * request reaches the server and that nothing is started yet. After two seconds of main-looper
 * time, it checks that main is started with the same path and the splash is finishing.
 */
package com.melvoza.independence.module.start;

import android.content.Intent;
import android.os.Looper;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.ApplicationI;
import com.melvoza.independence.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartActivityTest extends AppTestBase {

    @Test
    public void splashAsksForItsAdvertsThenHandsOnToMainWithThePath() {
        // The test runs with the app's own application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationI);
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("path", "dlrc://collect");
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();

        waitUntil(() -> server.requests().stream().anyMatch(r -> r.startsWith("POST /api/c/advertcs")));
        // Only the advert request has happened at this point; main is still not started.
        assertNull("hands on only after the splash", Shadows.shadowOf(start).getNextStartedActivity());

        // Moves the main looper's clock forward by two seconds, which runs the delayed hand-off to
        // main.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = Shadows.shadowOf(start).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The path extra is passed on unchanged.
        assertEquals("dlrc://collect", next.getStringExtra("path"));
        assertTrue(start.isFinishing());
    }
}

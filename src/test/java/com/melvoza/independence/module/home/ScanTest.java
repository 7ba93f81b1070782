/*
 * Drives the scanner started from the home tab's scan button and checks what MainActivity does
 * with its result. Each round builds CaptureActivity from the recorded for-result intent, acts on
 * it, then hands its result code and data back through receiveResult. Backing out must start
 * nothing. A typed link submitted through the scanner's form must start WebActivity with that link
 * as the url extra.
 */
package com.melvoza.independence.module.home;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.melvoza.independence.AppTestBase;
import com.melvoza.independence.R;
import com.melvoza.independence.module.main.AppFlow;
import com.melvoza.independence.module.main.MainActivity;
import com.melvoza.independence.web.WebActivity;
import com.zxing.activity.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Scan a code from the home tab; the scanned link opens in the web screen. */
public class ScanTest extends AppTestBase {

    @Test
    public void scannedLinkOpensInWebScreen() {
        MainActivity main = AppFlow.startApp();
        String link = "https://m.example.com/poster";

        // backing out of the scanner opens nothing
        CaptureActivity scanner = openScanner(main);
        scanner.onBackPressed();
        answer(main, scanner);
        assertNull(shadowOf(main).getNextStartedActivity());

        scanner = openScanner(main);
        // Relies on the scanner's form being the content's first child, with the text field at
        // index 1 and the submit control at index 2.
        ViewGroup form = (ViewGroup) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(1)).setText(link);
        form.getChildAt(2).performClick();
        answer(main, scanner);

        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(link, web.getStringExtra("url"));
        Activity page = AppFlow.open(web);
        assertFalse(page.isFinishing());
    }

    private static CaptureActivity openScanner(MainActivity main) {
        HomeSteps.view(main, R.id.home_scan).performClick();
        // Robolectric records a for-result start in both of its queues. Popping the plain queue
        // too keeps the later getNextStartedActivity checks from seeing the scanner.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), request.intent.getComponent().getClassName());
        shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
    }

    /** Hands the scanner's answer back to the screen that asked for it. */
    private static void answer(MainActivity main, CaptureActivity scanner) {
        // scanner.getIntent() is the request intent, so Robolectric matches the result to the
        // pending request.
        shadowOf(main).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitUntil(() -> true);
    }
}

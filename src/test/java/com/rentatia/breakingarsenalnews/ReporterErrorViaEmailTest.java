/*
 * Checks the crash mailer that FavoriteActivity installs. Calling the default handler directly
 * must start an email intent carrying the stack trace and record a kill of this process.
 */
package com.rentatia.breakingarsenalnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ReporterErrorViaEmailTest {
    @Test
    public void uncaughtExceptionMailsItsStackTrace() {
        FavoriteActivity activity = Robolectric.setupActivity(FavoriteActivity.class);
        Thread.getDefaultUncaughtExceptionHandler()
                .uncaughtException(Thread.currentThread(), new IllegalStateException("feed broke"));

        Intent email = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, email.getAction());
        String report = email.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(report, report.contains("IllegalStateException: feed broke"));
        assertTrue(report, report.contains("at " + getClass().getName() + ".uncaughtExceptionMailsItsStackTrace"));
        // Robolectric records killProcess instead of ending the JVM, so the test can check it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}

/*
 * Handles a crash by turning the throwable's stack trace into text, sending it in an email intent
 * started from the stored activity, then killing the app's process.
 */
package com.rentatia.breakingarsenalnews;

import android.app.Activity;
import android.content.Intent;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Default uncaught-exception handler: mails the stack trace to the developer, then ends the app.
 */
public class ReporterErrorViaEmail implements Thread.UncaughtExceptionHandler {
    private final Activity activity;

    public ReporterErrorViaEmail(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        StringWriter report = new StringWriter();
        // printStackTrace writes the trace, with its cause chain, into the StringWriter that
        // becomes the mail body.
        ex.printStackTrace(new PrintWriter(report));

        Intent email = new Intent(Intent.ACTION_SEND);
        email.setType("message/rfc822");
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{"developer@example.com"});
        email.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + " error report");
        email.putExtra(Intent.EXTRA_TEXT, report.toString());
        activity.startActivity(email);

        // Ends the process so the app does not keep running after the uncaught exception.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

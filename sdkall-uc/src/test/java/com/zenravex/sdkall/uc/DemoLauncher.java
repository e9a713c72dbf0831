/*
 * Runs the demo activity as a scripted session under Robolectric and prints its result fields
 * afterwards; the tests share its static helpers. startSidService routes AsyncTask work through a
 * counting executor and starts the local sid service. After that, awaitPendingWork can wait until
 * network replies have been handled on the main looper. button and find locate a clickable view by
 * its text or id.
 */
package com.zenravex.sdkall.uc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.uc.gamesdk.SidInfoServer;

import com.zenravex.sdkall.uc.activity.SDKDemoActivity;
import com.zenravex.sdkall.uc.config.Constants;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the demo: SDKDemoActivity under Robolectric, with the sid service stand-in on 127.0.0.1.
 * The steps come from -Dsteps="...": a button's or radio button's text or id, amount=N, back,
 * pause, resume. Not a test: `mvn test` skips it, `-Dtest=DemoLauncher` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoLauncher {
    /**
     * Jobs submitted but not yet finished. The field is static, so it spans every caller in the
     * JVM.
     */
    private static final AtomicInteger backgroundWork = new AtomicInteger();

    @Test
    public void run() throws Exception {
        // Sends Android log output to the console, so the SDK's log lines appear alongside each
        // step.
        ShadowLog.stream = System.out;
        // Uses the manifest api_key, so signatures built from the manifest settings pass the
        // service's check.
        SidInfoServer sidService = startSidService(metaData("api_key"));
        try {
            ActivityController<SDKDemoActivity> controller =
                    Robolectric.buildActivity(SDKDemoActivity.class).setup();
            SDKDemoActivity activity = controller.get();
            // Lets the work started while the activity is created finish before the first step
            // runs.
            awaitPendingWork();
            String steps = System.getProperty("steps", "").trim();
            // An empty or missing property means no steps. Otherwise the text is split on runs of
            // whitespace, so "1 amount=30 4" is three steps.
            for (String step : steps.isEmpty() ? new String[0] : steps.split("\\s+")) {
                // Stops once the activity is finishing, for example after exit or back, rather
                // than acting on a closing screen.
                if (activity.isFinishing()) {
                    break;
                }
                System.out.println("---- step: " + step);
                if (step.equals("back")) {
                    activity.onBackPressed();
                } else if (step.equals("pause")) {
                    controller.pause();
                } else if (step.equals("resume")) {
                    controller.resume();
                } else if (step.startsWith("amount=")) {
                    ((EditText) activity.findViewById(8)).setText(step.substring("amount=".length()));
                } else {
                    // Any other word is a button's text or numeric id. An unknown one throws
                    // IllegalArgumentException and ends the run.
                    button(activity, step).performClick();
                }
                // Each step waits for its network and main-looper work, so the next step sees its
                // result.
                awaitPendingWork();
            }
            boolean finishing = activity.isFinishing();
            // Only a finishing activity is driven through pause, stop and destroy, so its teardown
            // runs before the summary is printed.
            if (finishing) {
                controller.pause().stop().destroy();
            }
            System.out.println("status line: " + ((TextView) activity.findViewById(3)).getText());
            System.out.println("pay result line: " + ((TextView) activity.findViewById(5)).getText());
            System.out.println("finishing: " + finishing);
        } finally {
            // Stopped even when a step throws, so the service does not outlive a failed run.
            sidService.stop();
        }
    }

    /** Starts the sid service for the manifest's cp id and the given api key, and points Constants.baseUrl at it. */
    public static SidInfoServer startSidService(String apiKey) throws Exception {
        trackBackgroundWork();
        SidInfoServer sidService = new SidInfoServer(metaData("cp_id"), apiKey);
        // start returns the service's URL, which replaces Constants.baseUrl for every later
        // request in this process.
        Constants.baseUrl = sidService.start();
        return sidService;
    }

    public static String metaData(String name) throws PackageManager.NameNotFoundException {
        return String.valueOf(RuntimeEnvironment.getApplication().getPackageManager()
                .getApplicationInfo(RuntimeEnvironment.getApplication().getPackageName(),
                        PackageManager.GET_META_DATA).metaData.get(name));
    }

    /** Counts AsyncTask work, so that awaitPendingWork knows when its result is on the main looper. */
    public static void trackBackgroundWork() {
        // Must be installed before any AsyncTask starts, which is why startSidService calls it
        // first. Tasks started earlier would go uncounted.
        ShadowPausedAsyncTask.overrideExecutor(new Executor() {
            @Override
            public void execute(final Runnable command) {
                // Counted on submit, before the job can run, so the count cannot read zero while a
                // job is queued.
                backgroundWork.incrementAndGet();
                AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            command.run();
                        } finally {
                            // AsyncTask posts its result to the main looper inside command.run, so
                            // by this decrement the onPostExecute message is already queued.
                            backgroundWork.decrementAndGet();
                        }
                    }
                });
            }
        });
    }

    /** Runs what is pending on the main looper until no background work is left, for 10 s at most. */
    public static void awaitPendingWork() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            // Runs queued main-looper messages, such as posted onPostExecute calls, first. These
            // may start new tasks, which is why both conditions are checked afterwards.
            shadowOf(Looper.getMainLooper()).idle();
            if (backgroundWork.get() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            // After the last round the method returns silently, leaving unfinished work for the
            // caller's assertions to expose.
            Thread.sleep(50);
        }
    }

    /** The button (or radio button) with this text, or with this id. */
    public static Button button(Activity activity, String textOrId) {
        Button button = find(activity.getWindow().getDecorView(), textOrId);
        if (button == null) {
            throw new IllegalArgumentException("no button " + textOrId);
        }
        return button;
    }

    private static Button find(View view, String textOrId) {
        // RadioButton is a Button subclass, so radio buttons match too. The id is compared as its
        // decimal text.
        if (view instanceof Button && (textOrId.equals(((Button) view).getText().toString())
                || textOrId.equals(String.valueOf(view.getId())))) {
            return (Button) view;
        }
        // Depth-first in child order, so the first match wins when texts or ids repeat.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), textOrId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

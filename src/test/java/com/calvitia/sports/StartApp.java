package com.calvitia.sports;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app the way Android does, under Robolectric, and prints what each screen shows:
 * the manifest's Application, then the activity the manifest declares as MAIN/LAUNCHER, through
 * its lifecycle. Then the main looper runs the launcher's own delayed work (one second at a time,
 * up to 15 s) until the launcher starts its next screen; that screen is started the same way and
 * printed too.
 *
 * <pre>
 *   mvn -q -o test-compile
 *   mvn -q -o dependency:build-classpath -Dmdep.outputFile=target/cp.txt
 *   java -Drobolectric.usePreinstrumentedJars=false \
 *        -cp target/test-classes:target/test-aar-classes:target/classes:$(cat target/cp.txt) \
 *        com.calvitia.sports.StartApp
 * </pre>
 */
public class StartApp {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.out.println("FAILED: " + failure.getTestHeader());
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void start() throws Exception {
            App app = (App) RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName() + " (created: " + (App.Instance() == app) + ")");

            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(launch, 0);
            if (launchers.isEmpty()) {
                throw new AssertionError("the manifest declares no launcher activity");
            }
            String launcherName = launchers.get(0).activityInfo.name;
            launch.setClassName(app.getPackageName(), launcherName);

            Activity splash = startScreen(launch);
            if (splash == null) {
                return;
            }

            Intent next = null;
            for (int second = 0; second < 15 && next == null; second++) {
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                next = shadowOf(splash).getNextStartedActivity();
            }
            if (next == null) {
                System.out.println("\n" + launcherName + " started no other screen within 15 s"
                        + (splash.isFinishing() ? " (it finished)" : ""));
                return;
            }
            System.out.println("\n" + simpleName(launcherName) + " started " + next.getComponent().getClassName()
                    + (splash.isFinishing() ? " and finished" : ""));
            startScreen(next);
        }

        private static Activity startScreen(Intent intent) throws Exception {
            String name = intent.getComponent().getClassName();
            System.out.println("\n=== " + name + " ===");
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            ActivityController<? extends Activity> controller;
            try {
                controller = Robolectric.buildActivity(type, intent).setup();
            } catch (RuntimeException e) {
                System.out.println("failed to start: " + e);
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                StackTraceElement[] trace = cause.getStackTrace();
                System.out.println("  cause: " + cause);
                for (int i = 0; i < Math.min(8, trace.length); i++) {
                    System.out.println("    at " + trace[i]);
                }
                return null;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Activity activity = controller.get();
            View root = activity.getWindow().getDecorView();
            printViews(activity, root, 0);
            return activity;
        }

        /** Each visible view with an id or text: its id name, its class and its text. */
        private static void printViews(Activity activity, View view, int depth) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            String id = null;
            if (view.getId() != View.NO_ID) {
                try {
                    id = activity.getResources().getResourceEntryName(view.getId());
                } catch (RuntimeException e) {
                    id = "#" + Integer.toHexString(view.getId());
                }
            }
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : null;
            if (id != null || (text != null && text.length() > 0)) {
                StringBuilder line = new StringBuilder();
                for (int i = 0; i < depth; i++) {
                    line.append("  ");
                }
                line.append(id != null ? id : "-").append(" (").append(view.getClass().getSimpleName()).append(")");
                if (text != null) {
                    line.append(": \"").append(text).append('"');
                }
                System.out.println(line);
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    printViews(activity, group.getChildAt(i), depth + 1);
                }
            }
        }

        private static String simpleName(String className) {
            return className.substring(className.lastIndexOf('.') + 1);
        }
    }
}

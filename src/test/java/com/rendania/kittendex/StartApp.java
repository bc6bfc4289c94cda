package com.rendania.kittendex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the program (README: {@code mvn -B -q test -Dtest=StartApp}): the stand-in server, then
 * the app's launcher activity under Robolectric, following the screens it forwards to, and
 * prints the screen it lands on with the texts it shows. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestEnv.start();
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            Activity activity = launch(intent);
            // A screen that finishes in onCreate has handed over to the next one.
            while (activity.isFinishing()) {
                Intent next = shadowOf(activity).getNextStartedActivity();
                if (next == null) break;
                activity = launch(next);
            }
            TestEnv.idleFor(300);
            StringBuilder out = new StringBuilder();
            out.append("KittenDex started (stand-in server at ").append(TestEnv.server.baseUrl()).append(")\n");
            out.append("Launcher: ").append(intent.getComponent().getShortClassName()).append('\n');
            out.append("Landed on: ").append(activity.getClass().getSimpleName()).append('\n');
            describe(activity.getWindow().getDecorView(), out);
            System.out.println(out);
        } finally {
            TestEnv.stop();
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** One line per shown text: labels and buttons, and an edit field's hint. */
    private static void describe(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) {
            out.append("  [field] ").append(((EditText) view).getHint()).append('\n');
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) describe(group.getChildAt(i), out);
        }
    }
}

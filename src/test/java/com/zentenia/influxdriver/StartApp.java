package com.zentenia.influxdriver;

import static com.zentenia.influxdriver.StandIn.waitUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

import lecho.lib.hellocharts.model.Column;
import lecho.lib.hellocharts.model.ColumnChartData;
import lecho.lib.hellocharts.view.ColumnChartView;

/**
 * The README's start: the backend stand-in with stubs/sample, then the manifest's launcher
 * activity through the Application, printing what the screen shows. Not a test (surefire leaves
 * it out unless named).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Points the app at the sample answers in stubs/sample, relative to the working directory,
     * instead of a fresh temp folder.
     */
    @Rule
    public StandIn standIn = new StandIn(Paths.get("stubs/sample"));

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the package manager, so this keeps working if the
        // launcher activity changes.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        waitUntil(() -> !standIn.backend.received.isEmpty() && !ShadowDialog.getLatestDialog().isShowing());

        System.out.println("== " + launcher.getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A view that is INVISIBLE or GONE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and other TextView subclasses print here too; an empty TextView falls through to
        // the later branches.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ColumnChartView) {
            ColumnChartData data = ((ColumnChartView) view).getColumnChartData();
            for (int i = 0; i < data.getColumns().size(); i++) {
                Column column = data.getColumns().get(i);
                // Pairs column i with the i-th bottom-axis label and prints the first value of
                // that column, as "[bar] <label>: <value>".
                System.out.println("[bar] " + new String(data.getAxisXBottom().getValues().get(i).getLabelAsChars())
                        + ": " + column.getValues().get(0).getValue());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

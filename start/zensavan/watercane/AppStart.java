/*
 * A single Robolectric test that starts the backend, points the app at it through the
 * watercane.base_url system property, builds whichever activity the manifest marks as launcher,
 * and prints that screen's visible views. print walks the view tree depth first, adding two spaces
 * of indent for each level.
 */
package zensavan.watercane;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import waterboy.BackendServer;

/**
 * Starts the app as a launcher would, under Robolectric: the backend replacement of stubs/ on
 * 127.0.0.1, BASE_URL pointed at it, then the manifest's launcher activity, and prints what that
 * screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start();
        // The property is set before the activity is built, so anything read during setup already
        // sees the backend's address.
        System.setProperty("watercane.base_url", backend.url());
        System.out.println("Backend replacement at " + backend.url());

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity picks the activity in this package that matches the MAIN and LAUNCHER
        // intent. Its class is then loaded by name and built with that same intent.
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0).activityInfo;
        Activity activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class), launcher).setup().get();
        System.out.println("Launcher activity " + info.name + " shows:");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        backend.stop();
    }

    private static void print(View view, String indent) {
        // A view that is not VISIBLE is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof Toolbar) {
            line += " title \"" + ((Toolbar) view).getTitle() + "\"";
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line += " \"" + ((TextView) view).getText() + "\"";
        }
        System.out.println(line);
        // A bottom navigation bar is printed as its menu item titles instead of its child views. A
        // toolbar prints as a single line with its title, and its children are not walked.
        if (view instanceof BottomNavigationView) {
            Menu menu = ((BottomNavigationView) view).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                System.out.println(indent + "  item \"" + menu.getItem(i).getTitle() + "\"");
            }
        } else if (view instanceof ViewGroup && !(view instanceof Toolbar)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

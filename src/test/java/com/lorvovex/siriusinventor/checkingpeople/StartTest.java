/*
 * Resolves a MAIN/LAUNCHER intent for the app's package to find the activity the manifest marks as
 * launcher, then starts it with that intent. The cast to Checking_People fails if another class is
 * the launcher. On a new database the screen must come up with the app's application class, an ad
 * view and the first menu title. It must also have five groups and two colours, a spinner of the
 * five group names starting with "1", and a four-entry drawer with the first entry checked.
 */
package com.lorvovex.siriusinventor.checkingpeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.support.design.widget.NavigationView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The launcher named by the manifest starts on a new database. */
public class StartTest extends DataBaseTest {

    @Test
    public void launcherActivityStartsOnSeededDatabase() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // The class is loaded by the resolved name, so the test follows whatever the manifest
        // declares.
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Checking_People activity = (Checking_People) Robolectric.buildActivity(type, main).setup().get();

        assertTrue(activity.getApplication() instanceof MyApplicationGlobalVariables);
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        assertEquals(activity.getString(R.string.menu_first), activity.getSupportActionBar().getTitle());
        Cursor groups = activity.mDBControler.getDataBaseRows("tbGroup");
        assertEquals(5, groups.getCount());
        assertEquals(2, activity.mDBControler.getColorData().getCount());
        Spinner spinner = activity.findViewById(R.id.spinner_select_group);
        assertEquals(5, spinner.getCount());
        assertEquals("1", spinner.getItemAtPosition(0));
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertEquals(4, nav.getMenu().size());
        assertTrue(nav.getMenu().getItem(0).isChecked());
        // Prints the title, group count and total label to the test output; nothing is asserted on
        // it.
        System.out.println("Checking_People is up: " + activity.getSupportActionBar().getTitle()
                + ", groups " + spinner.getCount() + ", " + activity.mTotalPeopleTextView.getText());
    }
}

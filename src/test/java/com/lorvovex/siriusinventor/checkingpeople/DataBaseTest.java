package com.lorvovex.siriusinventor.checkingpeople;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Opens the app's database before each test and closes it after, so no test sees another's. */
@RunWith(RobolectricTestRunner.class)
public abstract class DataBaseTest {
    DataBaseControler db;

    @Before
    public void openDataBase() {
        db = new DataBaseControler(RuntimeEnvironment.getApplication()).getmDBControler();
    }

    @After
    public void closeDataBase() {
        db.closeDataBase();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static <T extends Activity> T start(Class<T> type) {
        T activity = Robolectric.buildActivity(type).setup().get();
        idle();
        return activity;
    }

    /** The view with this id inside the list's or grid's shown row at this position. */
    static <T extends View> T inRow(ViewGroup list, int position, int id) {
        idle();
        return list.getChildAt(position).findViewById(id);
    }
}

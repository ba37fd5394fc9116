/*
 * Drives the people-checking screen through Robolectric on a database that DataBaseTest opens for
 * each test. Four people are seeded: three in group 1, and one in group 2 with a stored count of
 * 1. Helpers read a grid cell, its adapter item, the total/unchecked/checked labels, a raw
 * tbPeople row and a cell's background colour. Each test taps, long-presses or clicks a button,
 * then checks both the grid and the stored rows. With the two default colours, a tap count walks
 * from base #84c3fa to #f30000, then #00f300, then back to base. The last tests loop over all four
 * screens through parallel arrays to check the shared drawer, the back-press dialog and the
 * options menu.
 */
package com.lorvovex.siriusinventor.checkingpeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.SoundPool;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The checking screen, the person dialog and what every screen shares. */
public class CheckingPeopleTest extends DataBaseTest {
    /**
     * SCREENS, ENTRIES, DRAWERS and NAVS are parallel arrays: index i in each names the same
     * screen, its drawer menu entry, its drawer layout and its navigation view. Index i must also
     * be that entry's position in the menu, since the drawer test checks getItem(s) for screen s.
     */
    static final Class<?>[] SCREENS = {Checking_People.class, InputPeopleList.class, MakeGroupActivity.class, SettingActivity.class};
    static final int[] ENTRIES = {R.id.nav_check_people, R.id.nav_make_people_list, R.id.nav_make_group, R.id.nav_set_color};
    static final int[] DRAWERS = {R.id.drawer_layout, R.id.drawer_layout_people, R.id.drawer_layout_group, R.id.drawer_layout_setting};
    static final int[] NAVS = {R.id.nav_view, R.id.nav_view_people_list, R.id.nav_view_group, R.id.nav_view_setting};

    /**
     * Set by start(); the helpers below all read this screen, so each test calls start() before
     * using them.
     */
    Checking_People activity;

    @Before
    public void seed() {
        // Arguments run group, order, number, name, phone, part, info, memo, colour, count. In
        // tbPeople these land in columns 1 to 6, 8, 9, 7 and 10, with people_id in column 0, and
        // the row() checks below index by those columns.
        db.insertPeopleData("1", "1", "01", "Kim", "010-1111", "bass", "M", "late", "#84c3fa", "0");
        db.insertPeopleData("1", "2", "02", "Lee", "010-2222", "alto", "F", "new", "#84c3fa", "0");
        db.insertPeopleData("1", "3", "03", "Park", "010-3333", "tenor", "M", "", "#84c3fa", "0");
        // Choi is the only person in group 2 and starts at count 1, so switching to group 2 must
        // show one checked person.
        db.insertPeopleData("2", "1", "11", "Choi", "010-4444", "bass", "M", "", "#f30000", "1");
    }

    void start() {
        activity = start(Checking_People.class);
    }

    /**
     * inRow idles the main looper first so the grid has laid out its children; position is used as
     * a child index of the grid.
     */
    View cell(int position) {
        return inRow(activity.mGridview, position, R.id.linearlayout_people_item_in_gridview_item);
    }

    /**
     * The adapter item behind a cell; as the tests read it, getData(2) holds the name and
     * getData(7) the click count.
     */
    PersonListItem item(int position) {
        return (PersonListItem) activity.mPersonAdapter.getItem(position);
    }

    /**
     * Joins the total, unchecked and checked labels with spaces; one tap on a fresh group 1 gives
     * "전체:3 미확인:2 확인:1".
     */
    String labels() {
        return activity.mTotalPeopleTextView.getText() + " " + activity.mUnCheckedTextView.getText()
                + " " + activity.mCheckedTextVeiw.getText();
    }

    /**
     * Reads straight from the static DataBaseControler.mDB rather than through the screen, so it
     * shows only what has actually been written to tbPeople. It assumes the id exists, since the
     * moveToFirst result is not checked.
     */
    String[] row(String id) {
        Cursor c = DataBaseControler.mDB.rawQuery("SELECT * FROM tbPeople WHERE people_id = ?", new String[]{id});
        c.moveToFirst();
        String[] row = new String[c.getColumnCount()];
        for (int i = 0; i < row.length; i++) row[i] = c.getString(i);
        return row;
    }

    /**
     * Assumes the cell's background is a ColorDrawable; callers compare its colour with
     * Color.parseColor of the expected hex.
     */
    int background(int position) {
        return ((ColorDrawable) cell(position).getBackground()).getColor();
    }

    /**
     * performLongClick skips touch timing; the test that needs a real press and release builds
     * MotionEvents instead.
     */
    ViewStudentDialog longPress(int position) {
        cell(position).performLongClick();
        return (ViewStudentDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * The shadow records every play since the screen started, so wasResourcePlayed stays true once
     * any earlier tap has played the click.
     */
    ShadowSoundPool sound() {
        return shadowOf(activity.mPersonAdapter.mClickSound);
    }

    /**
     * Tapping Kim and then picking group 2 must first store group 1's grid, so Kim's stored count
     * in column 10 reads 1. It must then load group 2 with only Choi, counted as checked.
     */
    @Test
    public void pickingGroupSavesTheOldGridAndLoadsTheNew() {
        start();
        assertEquals("전체:3 미확인:3 확인:0", labels());
        cell(0).performClick();
        ((Spinner) activity.findViewById(R.id.spinner_select_group)).setSelection(1);
        // The spinner's selection listener runs on a later looper pass, which idle() lets through.
        idle();
        Cursor left = db.getPeopleData("1");
        left.moveToFirst();
        assertEquals(1, left.getInt(10));
        assertEquals("2", activity.gMyAppVariables.getGroupId());
        assertEquals(1, activity.mPersonAdapter.getCount());
        assertEquals("전체:1 미확인:0 확인:1", labels());
    }

    /**
     * Each tap raises a cell's count. Count 1 turns the cell #f30000, plays the click and moves
     * the person from unchecked to checked. Two more taps give #00f300 and then base #84c3fa, so
     * with two stored colours count 3 wraps back to base.
     */
    @Test
    public void tapCountsCyclesColoursAndClicks() {
        start();
        assertEquals(Color.parseColor("#84c3fa"), background(0));
        cell(0).performClick();
        assertEquals(1, item(0).getClickCount());
        assertEquals(Color.parseColor("#f30000"), background(0));
        assertTrue(sound().wasResourcePlayed(R.raw.snd_main_click));
        assertEquals("전체:3 미확인:2 확인:1", labels());
        cell(0).performClick();
        assertEquals(Color.parseColor("#00f300"), background(0));
        cell(0).performClick();
        assertEquals(Color.parseColor("#84c3fa"), background(0));
    }

    /**
     * Lee is stored with count 4 but colour #84c3fa, and binding picks the colour from the count.
     * Four steps along base, #f30000, #00f300, base land on #f30000, and Lee counts as checked.
     */
    @Test
    public void storedCountPicksItsColourWhenBound() {
        db.updatePeopleData("2", "4", "#84c3fa");
        start();
        assertEquals(Color.parseColor("#f30000"), background(1));
        assertEquals("전체:3 미확인:2 확인:1", labels());
    }

    /**
     * A long press must not count as a tap, and it must write the current grid to tbPeople before
     * the person dialog opens. The dialog's save button must then write every edited field back
     * and refresh the grid and labels.
     */
    @Test
    public void longPressStoresOpensDialogAndOkWritesEdits() {
        start();
        cell(0).performClick();
        // A real press, a one-second wait and a release are used instead of performLongClick, so
        // the test also shows the release after a long press adds no tap to Lee's count.
        View second = cell(1);
        long now = SystemClock.uptimeMillis();
        second.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        second.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        // Lee is still at 0, while Kim's earlier tap is already stored as count 1 with colour
        // #f30000.
        assertEquals("0", item(1).getData(7));
        assertEquals("1", row("1")[10]);
        assertEquals("#f30000", row("1")[7]);

        ViewStudentDialog dialog = (ViewStudentDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Lee", ((EditText) dialog.findViewById(R.id.editText_name_in_student_dialog)).getText().toString());
        assertEquals("010-2222", ((EditText) dialog.findViewById(R.id.editText_phone_in_student_dialog)).getText().toString());
        // The dialog fields follow the order of the edits array; the stored row keeps these values
        // in columns 3, 4, 5, 6, 8, 9 and 10.
        int[] fields = {R.id.editText_number_in_student_dialog, R.id.editText_name_in_student_dialog,
                R.id.editText_phone_in_student_dialog, R.id.editText_part_name_in_student_dialog,
                R.id.editText_info_in_student_dialog, R.id.editText_memo_in_student_dialog,
                R.id.editText_click_count_in_student_dialog};
        String[] edits = {"22", "Lim", "010-9999", "soprano", "F2", "sick", "5"};
        for (int i = 0; i < fields.length; i++) ((EditText) dialog.findViewById(fields[i])).setText(edits[i]);
        dialog.findViewById(R.id.btn_save_in_student_dialog).performClick();
        assertFalse(dialog.isShowing());
        String[] stored = row("2");
        assertEquals("22 Lim 010-9999 soprano F2 sick 5",
                String.join(" ", stored[3], stored[4], stored[5], stored[6], stored[8], stored[9], stored[10]));
        assertEquals("Lim", item(1).getData(2));
        // Lee's new count of 5 and Kim's count of 1 make two checked people, leaving only Park
        // unchecked.
        assertEquals("전체:3 미확인:1 확인:2", labels());

        // Park's dialog must also close when its cancel button is pressed.
        dialog = longPress(2);
        dialog.findViewById(R.id.btn_cancel_in_student_dialog).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Kim starts at count 1. The phone and message buttons start dial and SMS intents on the
     * stored number. The reverse button lowers the count field to 0 with no toast; at 0, or with
     * the field empty, it leaves the field as it is and shows a toast, two toasts in all.
     */
    @Test
    public void dialogDialsTextsAndReducesCount() {
        db.updatePeopleData("1", "1", "#f30000");
        start();
        ViewStudentDialog dialog = longPress(0);
        dialog.findViewById(R.id.imgBtn_phone_in_view_student_dialog).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-1111", dial.getDataString());
        dialog.findViewById(R.id.imgBtn_message_in_view_student_dialog).performClick();
        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:010-1111", sms.getDataString());

        EditText count = dialog.findViewById(R.id.editText_click_count_in_student_dialog);
        dialog.findViewById(R.id.imgBtn_reverse_count_in_student_dialog).performClick();
        assertEquals("0", count.getText().toString());
        // ShadowToast keeps every toast of the test, so null here proves the first decrement
        // showed none.
        assertNull(ShadowToast.getLatestToast());
        dialog.findViewById(R.id.imgBtn_reverse_count_in_student_dialog).performClick();
        assertEquals("0", count.getText().toString());
        assertEquals("현재 선택횟수가 0입니다", ShadowToast.getTextOfLatestToast());
        count.setText("");
        dialog.findViewById(R.id.imgBtn_reverse_count_in_student_dialog).performClick();
        assertEquals(2, ShadowToast.shownToastCount());

        // Built by hand with null as the third argument and a cancel listener as the fourth, to
        // show cancel calls the listener it was given.
        boolean[] cancelled = {false};
        dialog = new ViewStudentDialog(activity, item(0), null, v -> cancelled[0] = true);
        dialog.show();
        dialog.findViewById(R.id.btn_cancel_in_student_dialog).performClick();
        assertTrue(cancelled[0]);
    }

    /**
     * Kim is stored at count 2 and Lee gets one tap. The reset button zeroes every count, colour
     * and label in the grid, while Kim's stored count stays 2 because nothing is written to the
     * table.
     */
    @Test
    public void initializeZeroesInMemoryOnly() {
        db.updatePeopleData("1", "2", "#00f300");
        start();
        cell(1).performClick();
        activity.findViewById(R.id.btn_init_selected).performClick();
        assertEquals("전체:3 미확인:3 확인:0", labels());
        for (int i = 0; i < 3; i++) {
            assertEquals("0", item(i).getData(7));
            assertEquals(Color.parseColor("#84c3fa"), background(i));
        }
        assertEquals("2", row("1")[10]);
    }

    /**
     * Jung is added with order 9 and Lee is removed, leaving orders 1, 3 and 9. After Park is
     * tapped, the grid saved and a dialog edit saved, the rows come back in that order renumbered
     * 1, 2, 3, with Park at count 1 and #f30000. A fresh screen reads that state back.
     */
    @Test
    public void saveWritesTheGridInOrder() {
        db.insertPeopleData("1", "9", "04", "Jung", "010-5555", "alto", "F", "", "#84c3fa", "0");
        db.deletePeopleData("2");
        start();
        cell(1).performClick();
        activity.findViewById(R.id.btn_save_data_in_main).performClick();
        assertEquals("저장하였습니다.", ShadowToast.getTextOfLatestToast());
        ViewStudentDialog dialog = longPress(0);
        ((EditText) dialog.findViewById(R.id.editText_name_in_student_dialog)).setText("Lim");
        dialog.findViewById(R.id.btn_save_in_student_dialog).performClick();
        assertEquals("Lim", item(0).getData(2));
        Cursor c = db.getPeopleData("1");
        assertEquals(3, c.getCount());
        // Each line is order, number, count and colour, taken from columns 2, 3, 10 and 7.
        String[] expected = {"1 01 0 #84c3fa", "2 03 1 #f30000", "3 04 0 #84c3fa"};
        for (String line : expected) {
            c.moveToNext();
            assertEquals(line, c.getString(2) + " " + c.getString(3) + " " + c.getString(10) + " " + c.getString(7));
        }
        // A new screen reloads group 1 from the table, so Park still counts as checked.
        start();
        assertEquals("전체:3 미확인:2 확인:1", labels());
    }

    /**
     * The count checkbox switches each cell's count text between VISIBLE and INVISIBLE, and the
     * sound checkbox decides whether a tap plays the click.
     */
    @Test
    public void boxesHideCountsAndSilenceClicks() {
        start();
        CheckBox showCount = activity.findViewById(R.id.chk_show_selected_count);
        CheckBox playSound = activity.findViewById(R.id.chk_select_sound);
        assertEquals(View.VISIBLE, cell(0).findViewById(R.id.txt_clicking_count_in_gridview_item).getVisibility());
        showCount.setChecked(false);
        assertEquals(View.INVISIBLE, cell(0).findViewById(R.id.txt_clicking_count_in_gridview_item).getVisibility());
        showCount.setChecked(true);
        assertEquals(View.VISIBLE, cell(0).findViewById(R.id.txt_clicking_count_in_gridview_item).getVisibility());

        playSound.setChecked(false);
        cell(0).performClick();
        // Nothing had played before this tap, so false here shows the silenced tap played nothing.
        assertFalse(sound().wasResourcePlayed(R.raw.snd_main_click));
        playSound.setChecked(true);
        cell(0).performClick();
        assertTrue(sound().wasResourcePlayed(R.raw.snd_main_click));
    }

    /**
     * The settings row arguments are columns, then number, phone, part and memo flags, where 1
     * means shown. With (2, 0, 1, 1, 0) the grid has two columns and only phone and part are
     * visible.
     */
    @Test
    public void settingsRowSetsColumnsAndVisibleFields() {
        db.insertSettingValue(2, 0, 1, 1, 0);
        start();
        assertEquals(2, ((GridView) activity.findViewById(R.id.gridview_student_list)).getNumColumns());
        View cell = cell(0);
        int[] ids = {R.id.txt_people_number_in_gridview_item, R.id.txt_phone_in_gridview_item,
                R.id.txt_part_name_in_gridview_item, R.id.txt_memo_in_gridview_item};
        int[] shown = {View.INVISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE};
        for (int i = 0; i < ids.length; i++) assertEquals(shown[i], cell.findViewById(ids[i]).getVisibility());
        // Phone and memo text carry a symbol prefix, and the memo text is filled even while its
        // view is hidden.
        assertEquals("☏010-1111", ((TextView) cell.findViewById(R.id.txt_phone_in_gridview_item)).getText().toString());
        assertEquals("▤late", ((TextView) cell.findViewById(R.id.txt_memo_in_gridview_item)).getText().toString());
    }

    /**
     * For every screen s and entry e, entry s must be checked. Choosing e other than s finishes s
     * and starts screen e; choosing s itself does neither. With the drawer open, back only closes
     * the drawer; back again opens a Confirm Exit dialog where negative keeps the screen and
     * positive finishes it.
     */
    @Test
    public void drawerEntriesOpenScreensAndBackAsksFirst() {
        for (int s = 0; s < SCREENS.length; s++) {
            for (int e = 0; e < ENTRIES.length; e++) {
                Activity screen = start(SCREENS[s].asSubclass(Activity.class));
                NavigationView nav = screen.findViewById(NAVS[s]);
                assertTrue(nav.getMenu().getItem(s).isChecked());
                nav.getMenu().performIdentifierAction(ENTRIES[e], 0);
                Intent next = shadowOf(screen).getNextStartedActivity();
                assertEquals(s != e, screen.isFinishing());
                // Compared by class name, so a missing intent and a same-screen pick both reduce
                // to null.
                assertEquals(s == e ? null : SCREENS[e].getName(), next == null ? null : next.getComponent().getClassName());
            }
            Activity screen = start(SCREENS[s].asSubclass(Activity.class));
            DrawerLayout drawer = screen.findViewById(DRAWERS[s]);
            drawer.openDrawer(GravityCompat.START, false);
            screen.onBackPressed();
            // Lets the drawer's closing animation run past its duration before the frame below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            drawer.computeScroll(); // the frame that ends the closing slide
            idle();
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            // No exit dialog may appear while back is only closing the drawer.
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            screen.onBackPressed();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Confirm Exit", shadowOf(ask).getTitle().toString());
            ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            idle();
            assertFalse(screen.isFinishing());
            screen.onBackPressed();
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            assertTrue(screen.isFinishing());
            // Clears the recorded dialog so that the next screen's null check does not see this
            // screen's dialog.
            ShadowAlertDialog.reset();
        }
    }

    /**
     * Each screen's options item must start a VIEW intent on a youtu.be link.
     */
    @Test
    public void optionsItemOpensTheVideoLink() {
        for (Class<?> type : SCREENS) {
            Activity screen = start(type.asSubclass(Activity.class));
            shadowOf(screen).clickMenuItem(R.id.action_settings);
            Intent video = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, video.getAction());
            assertTrue(video.getDataString().startsWith("https://youtu.be/"));
        }
    }

    /**
     * SoundPoolPlayer is checked on its own. Its pool is read through the private field named
     * soundPool, so renaming that field breaks this test.
     */
    @Test
    public void soundPoolPlayerPlaysTheLoadedClick() {
        SoundPoolPlayer player = new SoundPoolPlayer(RuntimeEnvironment.getApplication());
        player.playShortResource(R.raw.snd_main_click);
        SoundPool pool = ReflectionHelpers.getField(player, "soundPool");
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.snd_main_click));
    }
}

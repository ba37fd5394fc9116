/*
 * Drives the colour screen, whose list starts from the colours stored in the table, two by
 * default. Helpers read each row as its shown number and colour, add a colour through the picker
 * dialog from a chosen starting colour, and press a row's delete button. Deleting renumbers the
 * rows from 1. The save button replaces the stored list in order, and the checking grid then
 * cycles through that list.
 */
package com.lorvovex.siriusinventor.checkingpeople;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The colour screen. */
public class SettingActivityTest extends DataBaseTest {
    SettingActivity screen;

    /** Each shown row as "number colour". */
    String rows() {
        // Each row's number is read from its view, but its colour comes from the adapter item.
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < screen.mListview.getCount(); i++) {
            ColorListItem item = (ColorListItem) screen.mListview.getAdapter().getItem(i);
            TextView number = inRow(screen.mListview, i, R.id.txtView_Number_in_select_color_item);
            rows.append(number.getText()).append(' ').append(item.getColorString()).append(';');
        }
        return rows.toString();
    }

    void pick(int color, int button) {
        screen.DefaultColor = color; // the colour the picker opens on, as after an earlier pick
        screen.findViewById(R.id.btn_add_color_item_in_setting).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button adds the colour the picker holds; the negative button closes the
        // picker without adding.
        picker.getButton(button).performClick();
        idle();
    }

    void delete(int row) {
        inRow(screen.mListview, row, R.id.imgBtn_Delete_in_select_color_item).performClick();
    }

    @Test
    public void storedColoursListNumbered() {
        db.insertColorValue("#0000ff");
        screen = start(SettingActivity.class);
        assertEquals("1 #f30000;2 #00f300;3 #0000ff;", rows());
    }

    /**
     * 0xFF84C3FA is added as "#84C3FA", with the alpha dropped and the hex in uppercase.
     * Cancelling shows a toast and leaves three rows.
     */
    @Test
    public void pickerAddsColourOrSaysItClosed() {
        screen = start(SettingActivity.class);
        pick(0xFF84C3FA, DialogInterface.BUTTON_POSITIVE);
        assertEquals("1 #f30000;2 #00f300;3 #84C3FA;", rows());
        pick(0xFF000000, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Color Picker Closed", ShadowToast.getTextOfLatestToast());
        assertEquals(3, screen.mListview.getCount());
    }

    /**
     * Deleting the first of three rows renumbers the other two as 1 and 2.
     */
    @Test
    public void deleteClosesUpTheNumbers() {
        db.insertColorValue("#0000ff");
        screen = start(SettingActivity.class);
        delete(0);
        assertEquals("1 #00f300;2 #0000ff;", rows());
    }

    /**
     * Saving an emptied list is refused and keeps the two stored colours. On a fresh screen,
     * picking #123456 and deleting #f30000 saves #00f300 then #123456. With that list, a person's
     * taps run #00f300, #123456 and back to base #84c3fa.
     */
    @Test
    public void saveStoresTheListAndTheGridCyclesThroughIt() {
        screen = start(SettingActivity.class);
        delete(0);
        delete(0);
        screen.findViewById(R.id.btn_save_color_item_in_setting).performClick();
        assertEquals("저장할 색상값이 없습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, db.getColorData().getCount());

        // Restarted so the list reloads the two colours that the refused save left in place.
        screen = start(SettingActivity.class);
        pick(0xFF123456, DialogInterface.BUTTON_POSITIVE);
        delete(0);
        screen.findViewById(R.id.btn_save_color_item_in_setting).performClick();
        assertEquals("색상값 목록이 저장되었습니다.", ShadowToast.getTextOfLatestToast());
        Cursor colours = db.getColorData();
        assertEquals(2, colours.getCount());
        colours.moveToFirst();
        assertEquals("#00f300", colours.getString(1));
        colours.moveToNext();
        assertEquals("#123456", colours.getString(1));

        db.insertPeopleData("1", "1", "01", "Kim", "010-1111", "bass", "M", "", "#84c3fa", "0");
        Checking_People checking = start(Checking_People.class);
        String[] cycle = {"#00f300", "#123456", "#84c3fa"};
        for (String colour : cycle) {
            inRow(checking.mGridview, 0, R.id.linearlayout_people_item_in_gridview_item).performClick();
            ColorDrawable cell = (ColorDrawable) inRow(checking.mGridview, 0, R.id.linearlayout_people_item_in_gridview_item).getBackground();
            assertEquals(Color.parseColor(colour), cell.getColor());
        }
    }
}

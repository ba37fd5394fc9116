/*
 * Exercises the controller directly. insertPeopleData returns the new row's id, which
 * deletePeopleData takes. Colours list by id after the two defaults, a closed controller refuses
 * writes, and a new controller reopens the same stored data.
 */
package com.lorvovex.siriusinventor.checkingpeople;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** DataBaseControler's calls beside the screens. */
public class DataBaseControlerTest extends DataBaseTest {

    @Test
    public void deletesOnePersonListsColoursByIdAndReopens() {
        // The returned people_id is what deletePeopleData takes; column 4 of the remaining row
        // holds the name.
        int kim = db.insertPeopleData("1", "1", "01", "Kim", "010-1111", "bass", "M", "", "#84c3fa", "0");
        db.insertPeopleData("1", "2", "02", "Lee", "010-2222", "alto", "F", "", "#84c3fa", "0");
        db.deletePeopleData(String.valueOf(kim));
        Cursor people = db.getPeopleData("1");
        assertEquals(1, people.getCount());
        people.moveToFirst();
        assertEquals("Lee", people.getString(4));

        db.insertColorValue("#0000ff");
        Cursor colours = db.getColorData();
        // The two default colours hold ids 1 and 2, so the inserted one gets 3.
        String[] expected = {"1 #f30000", "2 #00f300", "3 #0000ff"};
        for (String line : expected) {
            colours.moveToNext();
            assertEquals(line, colours.getInt(0) + " " + colours.getString(1));
        }

        db.closeDataBase();
        // Returns -1 after closing, and the later count of 3 shows nothing was written.
        assertEquals(-1, db.insertColorValue("#ffffff"));
        // Reassigned so that the base class closes the reopened controller after the test.
        db = new DataBaseControler(RuntimeEnvironment.getApplication()).getmDBControler();
        assertEquals(3, db.getColorData().getCount());
        assertEquals(1, db.getPeopleData("1").getCount());
    }
}

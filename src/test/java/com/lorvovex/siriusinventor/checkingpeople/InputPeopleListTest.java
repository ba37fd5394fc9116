/*
 * Drives the roster screen, where each editor line is number, name, part and phone, optionally
 * followed by info and memo. The save button stores the column count and the field checkboxes in
 * tbSetting_value and replaces the chosen group's people. Helpers fill the editor and column field
 * and press save, or read the editor back. Tests cover loading a group's roster from the spinner,
 * a save that the checking screen reads back, the errors that block a save, the clear button, and
 * checkboxes filled from a stored settings row.
 */
package com.lorvovex.siriusinventor.checkingpeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The roster screen. */
public class InputPeopleListTest extends DataBaseTest {
    InputPeopleList screen;

    /**
     * Every call sets both the roster text and the column count, so each case in a loop starts
     * from the values it gives.
     */
    void save(String roster, String columns) {
        screen.mMainEditText.setText(roster);
        screen.mColumnsCount.setText(columns);
        screen.findViewById(R.id.btn_save_info_in_input_people_list).performClick();
    }

    String roster() {
        return screen.mMainEditText.getText().toString();
    }

    /**
     * Group 2's rows come back in roster order (number, name, part, phone, info, memo) with a
     * newline after each; Lee's empty memo leaves a trailing comma. Group 3 has no people and
     * shows one fixed line in the same six-field format, with no newline.
     */
    @Test
    public void pickingGroupShowsItsRoster() {
        db.insertPeopleData("2", "1", "01", "Kim", "010-1111", "bass", "M", "late", "#84c3fa", "0");
        db.insertPeopleData("2", "2", "02", "Lee", "010-2222", "alto", "F", "", "#84c3fa", "3");
        screen = start(InputPeopleList.class);
        screen.mGroupSpinner.setSelection(1);
        idle();
        // The selected id follows the spinner: position 1 gives group "2".
        assertEquals("2", screen.mSelectedGroupId);
        assertEquals("01,Kim,bass,010-1111,M,late\n02,Lee,alto,010-2222,F,\n", roster());
        screen.mGroupSpinner.setSelection(2);
        idle();
        assertEquals("01,홍길동,,010-0000-0000,남,다리다침", roster());
    }

    /**
     * Old (count 2) is removed by the save. Lines of 4, 5 and 6 fields are all accepted. A missing
     * info or memo is stored as a single space, part and phone swap places between text and table,
     * orders run 1 to 3, and every count starts at 0.
     */
    @Test
    public void saveStoresSettingsAndReplacesRosterForTheCheckingScreen() {
        db.insertPeopleData("1", "1", "09", "Old", "010-0000", "bass", "M", "", "#84c3fa", "2");
        screen = start(InputPeopleList.class);
        screen.mCheckPart.setChecked(true);
        screen.mCheckPhone.setChecked(false);
        save("01,Kim,bass,010-1\n02,Lee,alto,010-2,F\n03,Park,tenor,010-3,M,sick", "2");
        assertEquals("저장하였습니다.", ShadowToast.getTextOfLatestToast());

        Cursor setting = db.getDataBaseRows("tbSetting_value");
        assertEquals(1, setting.getCount());
        setting.moveToFirst();
        // Column count first, then the number, phone, part and memo flags: number keeps the state
        // the screen opened with, phone was cleared and part was set.
        assertEquals("2 1 0 1 0", setting.getInt(1) + " " + setting.getInt(2) + " " + setting.getInt(3) + " " + setting.getInt(4) + " " + setting.getInt(5));
        Cursor people = db.getPeopleData("1");
        // Worked line: "02,Lee,alto,010-2,F" is stored as order 2, number 02, name Lee, phone
        // 010-2, part alto, info F and a space for memo.
        String[] expected = {"1,01,Kim,010-1,bass, , ", "2,02,Lee,010-2,alto,F, ", "3,03,Park,010-3,tenor,M,sick"};
        assertEquals(3, people.getCount());
        for (String line : expected) {
            people.moveToNext();
            assertEquals(line, String.join(",", people.getString(2), people.getString(3), people.getString(4),
                    people.getString(5), people.getString(6), people.getString(8), people.getString(9)));
            assertEquals(0, people.getInt(10));
        }

        // The checking screen shows what was saved: the three new people in a two-column grid.
        Checking_People checking = start(Checking_People.class);
        assertEquals(3, checking.mPersonAdapter.getCount());
        assertEquals("Kim", ((PersonListItem) checking.mPersonAdapter.getItem(0)).getData(2));
        assertEquals(2, checking.mGridview.getNumColumns());
    }

    @Test
    public void badInputSaysWhyAndStoresNothing() {
        db.insertPeopleData("1", "1", "09", "Old", "010-0000", "bass", "M", "", "#84c3fa", "2");
        screen = start(InputPeopleList.class);
        String[][] cases = {
                {"", "3", "입력값이 없습니다."},
                {"01,Kim,bass,010-1\n02,Lee,alto", "3", "2번째 행의 입력값이 형식에 맞지 않습니다."},
                {"01,Kim,bass,010-1", "0", "명단의 가로 칸 수는 최소 1 이상이어야 합니다."},
                {"01,Kim,bass,010-1", "", "명단의 가로 칸 수는 최소 1 이상이어야 합니다."}};
        for (String[] c : cases) {
            save(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        Cursor people = db.getPeopleData("1");
        assertEquals(1, people.getCount());
        people.moveToFirst();
        assertEquals("Old", people.getString(4));
        // Deleting all five default groups also removes Old with group 1, so the reopened screen
        // has no group to save into and both tables stay empty.
        for (int group = 1; group <= 5; group++) db.deleteGroupData(String.valueOf(group));
        screen = start(InputPeopleList.class);
        save("01,Kim,bass,010-1", "3");
        assertEquals("그룹을 선택해주세요.", ShadowToast.getTextOfLatestToast());

        assertEquals(0, db.getDataBaseRows("tbSetting_value").getCount());
        assertEquals(0, db.getDataBaseRows("tbPeople").getCount());
    }

    @Test
    public void clearEmptiesTheEditor() {
        screen = start(InputPeopleList.class);
        screen.mMainEditText.setText("01,Kim,bass,010-1");
        screen.findViewById(R.id.btn_init_info_in_input_people_list).performClick();
        assertEquals("", roster());
    }

    /**
     * Arguments are columns, then number, phone, part and memo flags; 4 fills the column field,
     * and each 0 or 1 clears or checks its box.
     */
    @Test
    public void storedSettingsFillTheBoxes() {
        db.insertSettingValue(4, 0, 1, 1, 1);
        screen = start(InputPeopleList.class);
        assertEquals("4", screen.mColumnsCount.getText().toString());
        assertFalse(screen.mCheckNumber.isChecked());
        assertTrue(screen.mCheckPhone.isChecked());
        assertTrue(screen.mCheckPart.isChecked());
        assertTrue(screen.mCheckMemo.isChecked());
    }
}

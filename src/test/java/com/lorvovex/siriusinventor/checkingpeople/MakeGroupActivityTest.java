/*
 * Drives the group screen against the five default groups. A name is added through the top field
 * and button, and a group is renamed or deleted through the buttons in its list row; tbGroup is
 * read back through the title helper. An added group is checked to reach the other screens'
 * spinners, and a delete is checked to remove that group's people while keeping those of other
 * groups.
 */
package com.lorvovex.siriusinventor.checkingpeople;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The group screen. */
public class MakeGroupActivityTest extends DataBaseTest {

    /**
     * Column 2 of tbGroup holds the group's name; returns null when no row has that id.
     */
    String title(String groupId) {
        Cursor c = DataBaseControler.mDB.rawQuery("SELECT * FROM tbGroup WHERE group_id = ?", new String[]{groupId});
        return c.moveToFirst() ? c.getString(2) : null;
    }

    /**
     * The five defaults take ids 1 to 5, so the first added name gets id 6 and the field is
     * cleared. An empty field and a name already used by a default group are refused with toasts,
     * leaving six rows. The new group then shows as the sixth spinner entry on the checking and
     * roster screens.
     */
    @Test
    public void addGroupRefusesEmptyAndDuplicateNames() {
        MakeGroupActivity screen = start(MakeGroupActivity.class);
        screen.mInputText.setText("7반");
        screen.findViewById(R.id.btn_add_group_list_in_make_group_activity).performClick();
        assertEquals(6, screen.mListView.getCount());
        assertEquals("7반", title("6"));
        assertEquals("", screen.mInputText.getText().toString());

        screen.findViewById(R.id.btn_add_group_list_in_make_group_activity).performClick();
        assertEquals("그룹이름을 입력해주세요.", ShadowToast.getTextOfLatestToast());
        screen.mInputText.setText("3");
        screen.findViewById(R.id.btn_add_group_list_in_make_group_activity).performClick();
        assertEquals("그룹 이름이 중복됩니다.", ShadowToast.getTextOfLatestToast());
        assertEquals(6, db.getDataBaseRows("tbGroup").getCount());

        assertEquals("7반", start(Checking_People.class).mGroupSpinner.getItemAtPosition(5));
        assertEquals(6, start(InputPeopleList.class).mGroupSpinner.getCount());
    }

    /**
     * Row 1 is group 2. The name is stored without its trailing space, and an empty name is
     * refused without changing the stored one.
     */
    @Test
    public void renameFromItsRowRefusesEmptyName() {
        MakeGroupActivity screen = start(MakeGroupActivity.class);
        EditText name = inRow(screen.mListView, 1, R.id.eidtText_group_name_in_group_list_item);
        name.setText("A반 ");
        inRow(screen.mListView, 1, R.id.imgBtn_edit_group_name_in_group_list_item).performClick();
        assertEquals("수정되었습니다.", ShadowToast.getTextOfLatestToast());
        assertEquals("A반", title("2"));
        name.setText("");
        inRow(screen.mListView, 1, R.id.imgBtn_edit_group_name_in_group_list_item).performClick();
        assertEquals("수정할 그룹이름을 입력해주세요.", ShadowToast.getTextOfLatestToast());
        assertEquals("A반", title("2"));
    }

    /**
     * Deleting row 0 removes group 1 and its person Kim and drops the list to four rows, while Lee
     * stays in group 2.
     */
    @Test
    public void deleteRemovesGroupWithItsPeople() {
        db.insertPeopleData("1", "1", "01", "Kim", "010-1111", "bass", "M", "", "#84c3fa", "0");
        db.insertPeopleData("2", "1", "02", "Lee", "010-2222", "alto", "F", "", "#84c3fa", "0");
        MakeGroupActivity screen = start(MakeGroupActivity.class);
        inRow(screen.mListView, 0, R.id.imgBtn_delete_group_name_in_group_list_item).performClick();
        assertEquals("삭제되었습니다.", ShadowToast.getTextOfLatestToast());
        assertNull(title("1"));
        assertEquals(4, screen.mListView.getCount());
        assertEquals(0, db.getPeopleData("1").getCount());
        assertEquals(1, db.getPeopleData("2").getCount());
    }
}

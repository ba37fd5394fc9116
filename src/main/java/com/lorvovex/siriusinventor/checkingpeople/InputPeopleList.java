/*
 * Lets the user pick a group from a spinner, view its members as editable comma-separated text,
 * and save them back along with display settings. Groups are read from tbGroup into two parallel
 * lists: names for the spinner and ids at the same positions. Choosing a group loads its rows into
 * the text box. Save first validates the text and the column count, then writes the settings row
 * and replaces every stored member of the selected group with one row per text line. The
 * navigation drawer switches to the other screens by starting them and finishing this one.
 */
package com.lorvovex.siriusinventor.checkingpeople;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class InputPeopleList extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    MyApplicationGlobalVariables gMyAppVariables;
    DataBaseControler mDBControler;

    Spinner mGroupSpinner;                              // 그룹 선택할 스피너 리스트
    ArrayList<String> mGroupList;                       // 그룹 이름 리스트
    /**
     * mGroupList and mGroupIDList are filled together in loadingGroupData, so index i of one
     * always matches index i of the other; the spinner position is used directly as an index into
     * this list.
     */
    ArrayList<String> mGroupIDList;                     // 그룹 아이디 리스트
    ArrayAdapter<String> mSpinner_adapter;              // 스피너에 표시할 그룹 리스트 어댑터
    /**
     * Stays null until the spinner reports a selection, which is what the save button checks
     * before validating.
     */
    String mSelectedGroupId;                            // 스피너에서 선택된 그룹 아이디

    EditText mMainEditText;                             // 명단이 입력될 에디트 텍스트
    EditText mColumnsCount;                             // 명단의 열 수 입력할 에디트 텍스트

    CheckBox mCheckNumber;                              // 번호 항목
    CheckBox mCheckPart;                                // 부서 항목
    CheckBox mCheckPhone;                               // 전화번호 항목
    CheckBox mCheckMemo;                                // 메모 항목

    Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_people_list);

        mDBControler = new DataBaseControler(getApplicationContext()).getmDBControler();
        mContext = this;

        // 메인 활동에 사용되는 툴바 설정
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_people_list);
        setSupportActionBar(toolbar);
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_people);
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        // 메뉴바 설정
        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view_people_list);
        navigationView.setNavigationItemSelectedListener(this);
        // Marks the second drawer entry as checked, the one that leads to this screen.
        navigationView.getMenu().getItem(1).setChecked(true);
        navigationView.setItemIconTintList(null);

        final ActionBar ab = getSupportActionBar();
        ab.setTitle(getResources().getText(R.string.menu_second).toString());

        // 스피너 변수 초기화
        mGroupIDList    = new ArrayList<String>();
        mGroupList      = new ArrayList<String>();
        // The adapter wraps mGroupList itself, so clearing and refilling that list in
        // loadingGroupData changes what the spinner shows.
        mSpinner_adapter    = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mGroupList);
        mSpinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mMainEditText   = (EditText) findViewById(R.id.edit_text_input_people_list_in_input_people_list);

        mGroupSpinner = (Spinner) findViewById(R.id.spinner_select_group_in_input_people_list);
        // The listener is attached before loadingGroupData sets the adapter, so the spinner's
        // initial selection of the first group also loads that group's members.
        mGroupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                mSelectedGroupId = mGroupIDList.get(position);
                loadingPeopleData(mSelectedGroupId);
            }
            public void onNothingSelected(AdapterView<?> parent) {}});

        loadingGroupData();                 // 스피너에 그룹 데이터 로딩

        mColumnsCount = (EditText) findViewById(R.id.editText_column_count_in_input_people_list);
        mCheckNumber = (CheckBox) findViewById(R.id.chk_number_in_input_people_list);
        mCheckPart = (CheckBox) findViewById(R.id.chk_part_name_in_input_people_list);
        mCheckPhone = (CheckBox) findViewById(R.id.chk_phone_in_input_people_list);
        mCheckMemo = (CheckBox) findViewById(R.id.chk_memo_in_input_people_list);

        // Number and phone start checked; loadingSettingValues then overwrites all four boxes if a
        // stored settings row exists.
        mCheckNumber.setChecked(true);
        mCheckPhone.setChecked(true);

        // 저장된 설정 값을 불러와 화면에 표시
        loadingSettingValues();

        // 입력 정보를 데이터베이스에 저장하는 코드
        Button save_btn = (Button) findViewById(R.id.btn_save_info_in_input_people_list);
        save_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Validation must pass before either write, which also guarantees that the column
                // count parses in SaveSettingValues.
                if(mSelectedGroupId != null){
                    if(IsConfirmInputData() == true){
                        SaveSettingValues();                                // 설정값 데이터베이스에 저장
                        SavePeopleListValue(mSelectedGroupId);              // 명단 데이터베이스에 저장
                    }
                }
                else{
                    Toast.makeText(mContext, "그룹을 선택해주세요.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button init_info_btn = (Button) findViewById(R.id.btn_init_info_in_input_people_list);
        init_info_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // Only clears the text box; nothing is deleted from the database until save is
                // pressed.
                mMainEditText.setText("");
            }
        });

    }

    // 설정 값을 데이터 베이스에서 읽어와서 메인 화면에 표시해주는 함수
    private void loadingSettingValues(){
        // 저장된 설정값 데이터베이스에서 읽기
        Cursor iCursor = mDBControler.getDataBaseRows("tbSetting_value");

        // Every settings row is applied in turn, so the last row returned decides the screen; with
        // no rows, the defaults set in onCreate stay and the column count box is left as it was.
        iCursor.moveToFirst();
        while(!iCursor.isAfterLast()){
            // Positions 1 to 5 hold the column count and the number, phone, part and memo flags,
            // the same order insertSettingValue takes; a flag counts as checked only when it
            // equals 1.
            int columnCount = iCursor.getInt(1);
            int checkNumber = iCursor.getInt(2);
            int checkPhone  = iCursor.getInt(3);
            int checkPart   = iCursor.getInt(4);
            int checkMemo   = iCursor.getInt(5);

            if( checkNumber == 1){
                mCheckNumber.setChecked(true);
            }
            else{
                mCheckNumber.setChecked(false);
            }
            if( checkPhone == 1 ) {
                mCheckPhone.setChecked(true);
            }
            else{
                mCheckPhone.setChecked(false);
            }
            if( checkPart == 1 ) {
                mCheckPart.setChecked(true);
            }
            else{
                mCheckPart.setChecked(false);
            }
            if( checkMemo == 1 ) {
                mCheckMemo.setChecked(true);
            }
            else{
                mCheckMemo.setChecked(false);
            }
            mColumnsCount.setText(String.valueOf(columnCount));

            iCursor.moveToNext();
        }
        iCursor.close();
    }

    // 그룹 이름을 데이터 베이스에서 읽어와서 스피너에 셋팅하는 함수
    private void loadingGroupData(){

        // Both lists are cleared together so repeated calls neither duplicate entries nor shift
        // the position-to-id mapping.
        mGroupList.clear();
        mGroupIDList.clear();

        Cursor iCursor = mDBControler.getDataBaseRows("tbGroup");

        iCursor.moveToFirst();
        while(!iCursor.isAfterLast()){

            // The id comes from column 0 and the display name from column 2; the id is kept as
            // text because the database calls take string ids.
            int group_id        = iCursor.getInt(0);
            String group_name   = iCursor.getString(2);

            mGroupList.add(group_name);
            mGroupIDList.add(String.valueOf(group_id));

            // 커서를 다음 행으로 이동
            iCursor.moveToNext();
        }
        iCursor.close();

        mGroupSpinner.setAdapter(mSpinner_adapter);
    }

    // 명단을 데이터 베이스에서 읽어와서 메인 화면에 표시하는 함수
    private void loadingPeopleData( String group_id ){

        // Cleared first because each row is appended to whatever the box already holds.
        mMainEditText.setText("");

        Cursor iCursor = mDBControler.getPeopleData( group_id );

        iCursor.moveToFirst();

        while(!iCursor.isAfterLast()){

            // Reads number, name, phone, part, sex and memo from columns 3, 4, 5, 6, 8 and 9, but
            // writes them as number,name,part,phone,sex,memo, the line format SavePeopleListValue
            // parses back.
            String number    = iCursor.getString(3);                  // 번호
            String name      = iCursor.getString(4);                  // 이름
            String phone     = iCursor.getString(5);                  // 전화번호
            String part      = iCursor.getString(6);                  // 부서
            String sex       = iCursor.getString(8);                  // 성별
            String memo      = iCursor.getString(9);                  // 메모

            // For example, number 3, name Kim, phone 010-1 and part A, with sex and memo stored as
            // a single space, becomes "3,Kim,A,010-1, , " followed by a newline.
            mMainEditText.setText(mMainEditText.getText() + number + "," + name + "," + part + "," + phone + "," + sex + "," + memo + "\n");
            // 커서를 다음 행으로 이동
            iCursor.moveToNext();
        }
        iCursor.close();

        // An empty group gets one sample line in the six-field format as a hint.
        if( mMainEditText.getText().length() == 0){
            mMainEditText.setText("01,홍길동,,010-0000-0000,남,다리다침");
        }
    }

    // 데이터를 저장하기전에 자료에 이상한 곳은 없는지 확인하는 함수
    private boolean IsConfirmInputData(){
        String input_data = mMainEditText.getText().toString();
        if( input_data == null || input_data.length() == 0){
            ShowToastMessages("입력값이 없습니다.");
            return false;
        }
        else{
            // Each line must split into at least four comma fields. "01,Kim" gives two fields and
            // rejects row 1. A blank line in the middle splits to one field and is rejected too,
            // while trailing newlines are dropped by split and pass.
            String[] line = input_data.split("\n");
            for(int i=0 ; i<line.length ; i++)
            {
                String[] comma_data = line[i].split(",");
                if( comma_data.length < 4 ){
                    ShowToastMessages(String.valueOf(i + 1) + "번째 행의 입력값이 형식에 맞지 않습니다.");
                    return false;
                }
            }
            // A non-numeric or empty column count is mapped to 0, so it fails the same
            // minimum-of-1 check instead of throwing.
            int count;
            try {
                count = Integer.parseInt(mColumnsCount.getText().toString());
            } catch (NumberFormatException e) {
                count = 0;
            }
            if( count < 1 ){
                ShowToastMessages("명단의 가로 칸 수는 최소 1 이상이어야 합니다.");
                return false;
            }
        }
        return true;
    }

    // 메시지를 출력하는 함수
    private void ShowToastMessages(String message ){
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }


    // 명단을 데이터 베이스에 저장하는 함수
    private void SavePeopleListValue( String group_id ){
        // 사용자가 입력한 명단을 라인별로 데이터베이스에 저장할 변수 및 코드

        String input_data = mMainEditText.getText().toString();                         // 입력된 명단 데이터

        // Existing members of the group are deleted before inserting, so saving replaces the whole
        // list rather than merging with it.
        mDBControler.deleteAllPeopleOfGroup(group_id);                                  // 기존 저장된 명단 데이터 삭제

        String[] line = input_data.split("\n");

        // The stored order value is the line position starting at 1, so reordering lines in the
        // text reorders the members.
        for(int i=0 ; i<line.length ; i++)   {
            String[] comma_data = line[i].split(",");
            // String.split drops trailing empty fields, so "01,Kim,A,010,," counts as four fields
            // and takes this branch. Index 0 is number, 1 name, 3 phone and 2 part; missing sex
            // and memo are stored as a single space. Every row gets the color "#84c3fa" and "0" as
            // its last two arguments.
            if( comma_data.length == 4 ){
                // 번호, 이름, 전화번호, 부서(소속), 성별
                mDBControler.insertPeopleData(group_id,String.valueOf(i+1),comma_data[0],comma_data[1], comma_data[3], comma_data[2], " ", " ", "#84c3fa", "0");
            }
            else if( comma_data.length == 5 ){
                mDBControler.insertPeopleData(group_id,String.valueOf(i+1),comma_data[0],comma_data[1], comma_data[3], comma_data[2], comma_data[4], " ", "#84c3fa", "0");
            }
            else{
                // Six or more fields: index 4 is sex and index 5 is memo, and anything after the
                // sixth field is ignored. Lines with fewer than four fields cannot reach here
                // because IsConfirmInputData rejected them.
                mDBControler.insertPeopleData(group_id,String.valueOf(i+1),comma_data[0],comma_data[1], comma_data[3], comma_data[2], comma_data[4], comma_data[5], "#84c3fa", "0");
            }
        }
        ShowToastMessages("저장하였습니다.");
    }

    // 설정 값을 데이터 베이스에 저장하는 함수
    private void SaveSettingValues(){
        // 설정 값 데이터 베이스 업데이트 코드
        int columnCount = Integer.parseInt(mColumnsCount.getText().toString());
        // Checkbox states are stored as 1 or 0, matching the == 1 test in loadingSettingValues.
        int chkNumber = mCheckNumber.isChecked() ? 1 : 0;
        int chkPhone = mCheckPhone.isChecked() ? 1 : 0;
        int chkPart = mCheckPart.isChecked() ? 1 : 0;
        int chkMemo = mCheckMemo.isChecked() ? 1 : 0;

        mDBControler.insertSettingValue(columnCount, chkNumber, chkPhone, chkPart, chkMemo);

    }

    // 메뉴바 항목 클릭시 해야될 작업 설정
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each other destination starts its activity and finishes this one, so the back stack does
        // not grow; choosing this screen's own entry only closes the drawer.
        if (id == R.id.nav_check_people) {
            Intent intent = new Intent(this, Checking_People.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_make_people_list) {

        } else if (id == R.id.nav_make_group) {
            Intent intent = new Intent(this, MakeGroupActivity.class);
            startActivity(intent);
            finish();

        } else if (id == R.id.nav_set_color) {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_people);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    // 백버튼을 눌렀을 때 실행되야될 작업 설정
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_people);
        // Back first closes an open drawer; otherwise it asks for confirmation, where OK finishes
        // this activity and CANCEL just dismisses the dialog.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            AlertDialog.Builder oDialog = new AlertDialog.Builder(this);

            oDialog.setTitle("Confirm Exit");
            oDialog.setMessage("Finish using this app?");
            oDialog.setPositiveButton("OK",new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which){
                    finish();
                }
            });

            oDialog.setNegativeButton("CANCEL",new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface dialog, int which){
                }
            });

            oDialog.create().show();
        }
    }

    // 옵션 메뉴 생성시 실행되는 함수
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.checking__people, menu);
        return true;
    }

    // 옵션 항목이 선택되었을 때 실행되야될 항목 설정
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings action opens a fixed video address through whatever app handles
            // ACTION_VIEW, then logs it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/z_PO1dBmDVE"));
            startActivity(intent);
            Log.i("Video", "Video Playing....");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

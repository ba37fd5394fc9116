/*
 * Shows the people of one group as a grid, lets the user tap them to raise a check count, and
 * keeps total, checked and unchecked counts in three text views. Choosing a group in the spinner
 * drives the data flow. The current grid is saved under the old group id, the shared group id in
 * the application object is switched, and the grid is reloaded from the database and recounted. A
 * long press writes counts and colors back by row id and then opens an edit dialog, whose OK
 * handler updates one row and reloads the grid. The color list and display settings are read once
 * in onCreate and handed to the grid adapter, and the drawer opens other screens and finishes this
 * one.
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
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class Checking_People extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener{

    /**
     * All three counters are rewritten together by reSetPeopleCount whenever the grid's items or
     * click counts change.
     */
    TextView mUnCheckedTextView;
    TextView mCheckedTextVeiw;
    TextView mTotalPeopleTextView;

    DataBaseControler mDBControler;
    GridView mGridview;
    Spinner mGroupSpinner;
    /**
     * Group names and group ids are two parallel lists filled in the same step by
     * loadingGroupData, so one spinner position indexes both.
     */
    ArrayList<String> mGroupList;
    ArrayList<String> mGroupIDList;
    /**
     * Wraps mGroupList directly, so refilling that list in loadingGroupData changes what the
     * spinner shows.
     */
    ArrayAdapter<String> mSpinner_adapter;
    PersonListAdapter mPersonAdapter;

    /**
     * Application object that holds the current group id and the default color, read by every load
     * and save in this activity.
     */
    MyApplicationGlobalVariables gMyAppVariables;
    /**
     * A new dialog is created on every long press, and the OK and cancel listeners act on
     * whichever dialog was made last.
     */
    ViewStudentDialog mStudentDialog;
    Context mContext;

    /**
     * Nothing happens unless the dialog reports complete content, so an incomplete form stays open
     * and nothing is written.
     */
    private View.OnClickListener okClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String sId;
            String sName;
            String sNumber;
            String sPhone;
            String sPart;
            String sInfo;
            String sMemo;
            String sSelectedCount;

            if (mStudentDialog.isCompleteContent()) {
                sId = mStudentDialog.getStudentId();
                sName = mStudentDialog.getStudentName();
                sNumber = mStudentDialog.getStudentNumber();
                sPhone = mStudentDialog.getStudentPhone();
                sPart = mStudentDialog.getStudentPartName();
                sInfo = mStudentDialog.getStudentInfo();
                sMemo = mStudentDialog.getStudentMemo();
                sSelectedCount = mStudentDialog.getSelectedCount();
                // Keep this argument order in step with updatePeopleData.
                mDBControler.updatePeopleData(sId, sName, sNumber, sPhone, sPart, sInfo, sMemo, sSelectedCount);

                mStudentDialog.dismiss();

                // The grid is reloaded from the database rather than patched in place, so click
                // counts not yet written would be lost here; the long-press handler writes them
                // back first for this reason.
                loadChecking_PeopleListFromDataBase(gMyAppVariables.getGroupId());
                reSetPeopleCount();
                mPersonAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Cancel writes nothing, so the dialog's edits are dropped.
     */
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mStudentDialog.dismiss();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checking__people);

        //google admob
        MobileAds.initialize(this, getResources().getString(R.string.admob));
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //데이터 베이스 로드 및 각 변인 로드
        mDBControler = new DataBaseControler(getApplicationContext()).getmDBControler();

        mContext = Checking_People.this;
        mCheckedTextVeiw = (TextView)findViewById(R.id.txt_selected_count);
        mUnCheckedTextView = (TextView)findViewById(R.id.txt_unselected_count);
        mTotalPeopleTextView = (TextView)findViewById(R.id.txt_all_count);
        //그룹명 스피너 로딩을 위한 설정
        mGroupIDList = new ArrayList<String>();
        mGroupList = new ArrayList<String>();
        mSpinner_adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mGroupList);
        mSpinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //그룹명 스피너 로딩을 위한 설정
        mGroupSpinner = (Spinner) findViewById(R.id.spinner_select_group);
        // The listener reads gMyAppVariables and mPersonAdapter, which are assigned further down
        // in onCreate, so both must exist before the first selection is delivered.
        mGroupSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {

            // On the first selection the grid is still empty, so saveAllDataToDataBase skips it
            // and no group's rows are deleted. Later, the old group's items are written under the
            // old id before the id changes, which is why the save must come first.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //앞의 그룹에 대한 내용을 자동 저장
                saveAllDataToDataBase(gMyAppVariables.getGroupId());
                //새로 그룹 번호를 갱신
                gMyAppVariables.setGroupNo(mGroupIDList.get(position));
                //새로 구성된 그룹변인으로 리스트 로딩..
                loadChecking_PeopleListFromDataBase(gMyAppVariables.getGroupId());
                //리스트 내부의 선택값을 기준하여 갯수들을 조정
                reSetPeopleCount();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //데이터베이스 로딩
        loadingGroupData();
        //사람목록 정보 로딩을 위한 기초설정
        mGridview = (GridView) findViewById(R.id.gridview_student_list);
        mPersonAdapter = new PersonListAdapter(this);
        mGridview.setAdapter(mPersonAdapter);

        //여러가지 정보 불러오기(색깔정보, 설정값)
        loadColorListFromDataBase();
        // Both calls only configure the adapter. It is still empty here and gets its items when
        // the spinner's selection loads a group.
        loadingSettingValues();

        //선택값들을 초기화 시키기
        Button bInitalize = (Button) findViewById(R.id.btn_init_selected);
        // Resets every person's count to zero and color to the default in memory only. The
        // database keeps the old values until the save button, a group switch or a long press
        // writes them.
        bInitalize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadChecking_PeopleListFromDataBaseWithInitalize(gMyAppVariables.getGroupId());
                reSetPeopleCount();
                mPersonAdapter.notifyDataSetChanged();
            }
        });

        //데이터 베이스에 저장하기
        Button bSaveInMain = (Button) findViewById(R.id.btn_save_data_in_main);
        // Rewrites the whole current group, so every row gets a new id and a sequence number that
        // follows the grid order.
        bSaveInMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //저장 버튼을 누르면, 데이터 베이스에 저장
                saveAllDataToDataBase(gMyAppVariables.getGroupId());
                ShowToastMessages("저장하였습니다.");
            }
        });

        //리스트 아이템 선택시 체크 횟수를 증가시키고 버튼 누를시 자세한 정보가 나타나게 하기위함
        mPersonAdapter.setOnButtonClickListener(new PersonListAdapter.onLinearClickListener() {
            // The adapter calls this on a tap. The totals are recomputed from every item's click
            // count rather than adjusted by one.
            @Override
            public void onLinearLayoutClick() {
                //리스트 아이템중 선택된 갯수 총정리
                reSetPeopleCount();
            }

            // Counts and colors are written to the database before the dialog opens, because the
            // dialog's OK handler reloads the grid from the database and would otherwise drop taps
            // made since the last save.
            @Override
            public void onLinearLayoutLongClick(PersonListItem listItems) {
                //기존 변인을 데이터베이스에 업데이트 하기
                updateAllDataToDataBase();
                //기존 StudentDIALOG를 처리
                mStudentDialog =  new ViewStudentDialog(mContext,  listItems,
                        okClickListener, cancelClickListener);
                mStudentDialog.setTitle("선택 정보 보기");
                mStudentDialog.show();

            }
        });


        //기본 설정
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's home button to the drawer, and syncState sets its icon to
        // match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        //사이드바 누르는 선택색 기본값 설정
        navigationView.getMenu().getItem(0).setChecked(true);
        //사이드바 메뉴의 아이콘, 타이틀 색 지우기
        navigationView.setItemIconTintList(null);
        //메인 메뉴 제목 설정
        this.getSupportActionBar().setTitle(getResources().getText(R.string.menu_first).toString());


        //Set Option Method

        //My Global variable controler
        gMyAppVariables = (MyApplicationGlobalVariables) getApplicationContext();


        // Both checkboxes only set adapter flags. The count flag needs notifyDataSetChanged so
        // visible cells redraw, while the sound flag is set without a redraw.
        CheckBox cShowSelectedNum = (CheckBox) findViewById(R.id.chk_show_selected_count);
        CheckBox cPlaySelectedSound = (CheckBox) findViewById(R.id.chk_select_sound);

        cShowSelectedNum.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPersonAdapter.setClickCountVisible(isChecked);
                mPersonAdapter.notifyDataSetChanged();
            }
        });

        cPlaySelectedSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mPersonAdapter.setSoundVisible(isChecked);

            }
        });
    }


    /**
     * Back first closes an open drawer. Only when the drawer is closed does it ask for
     * confirmation, and only OK finishes the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            AlertDialog.Builder ad = new AlertDialog.Builder(this);
            ad.setTitle("Confirm Exit");
            ad.setMessage("Finish using this app?");

            ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });

            // Cancel has no action of its own; the dialog button dismisses the dialog and leaves
            // the activity running.
            ad.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            ad.create().show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.checking__people, menu);
        return true;
    }

    /**
     * The settings entry opens a web video address with ACTION_VIEW, handing it to whichever app
     * handles the link. Other items fall through to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            //Show About Me
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/KRAtDBH_MOo"));
            startActivity(intent);
            Log.i("Video", "Video Playing....");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    //그룹 데이터 베이스 로딩
    private void loadingGroupData(){

        // Reads column 0 as the group id and column 2 as its name and adds to both lists in the
        // same step so their indexes stay aligned. Clearing first keeps repeated calls from
        // duplicating entries, and an empty table leaves the spinner empty.
        int id;
        String item;
        Cursor cursor;
        mGroupList.clear();
        mGroupIDList.clear();
        cursor = mDBControler.getDataBaseRows("tbGroup");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            id = cursor.getInt(0);
            item = cursor.getString(2);
            mGroupList.add(item);
            mGroupIDList.add(String.valueOf(id));
            cursor.moveToNext();
        }
        cursor.close();

        //List View Reset
        mGroupSpinner.setAdapter(mSpinner_adapter);

    }
    /**
     * Replaces the whole group: all of its rows are deleted, then every item is inserted with a
     * 1-based sequence (3 items give 1, 2, 3), and each item takes its new row id. An empty list is
     * skipped, so it never wipes a group's stored rows.
     */
    private void saveAllDataToDataBase(String groupNo){

        PersonListItem mListItem;
        if(mPersonAdapter.getCount() > 0) {
            mDBControler.deleteAllPeopleOfGroup(groupNo);
            for (int i=0; i<mPersonAdapter.getCount(); i++){

                mListItem = (PersonListItem) mPersonAdapter.getItem(i);
                // The returned row id replaces slot 0, so later updates by id from
                // updateAllDataToDataBase or the edit dialog reach the rows just inserted. Slots 8
                // and 7 are passed in that order, the reverse of their order in the item.
                mListItem.getData()[0] = String.valueOf(mDBControler.insertPeopleData(groupNo, String.valueOf(i+1), mListItem.getData(1), mListItem.getData(2),
                        mListItem.getData(3), mListItem.getData(4), mListItem.getData(5),
                        mListItem.getData(6), mListItem.getData(8), mListItem.getData(7)));

            }

        }
    }
    /**
     * Writes only each item's selected count (slot 7) and color (slot 8) to the row named by slot
     * 0, and an empty grid writes nothing. Unlike saveAllDataToDataBase, this keeps row ids and
     * order unchanged.
     */
    private void updateAllDataToDataBase(){

        if(mPersonAdapter.getCount() > 0) {
            for (int i=0; i<mPersonAdapter.getCount(); i++){

                PersonListItem mListItem = (PersonListItem) mPersonAdapter.getItem(i);
                String strId = mListItem.getData(0);
                String strSelectedCount = mListItem.getData(7);
                String strColor = mListItem.getData(8);
                mDBControler.updatePeopleData(strId, strSelectedCount, strColor);

            }

        }
    }

    private void ShowToastMessages(String sDisplay){
        Toast.makeText(mContext, sDisplay, Toast.LENGTH_SHORT).show();
    }

    /**
     * One fixed color is placed ahead of the rows from tbSelect_Color, reading column 1 of each. A
     * table of 2 rows therefore gives the adapter 3 colors, with the first table color at index 1.
     */
    private void loadColorListFromDataBase(){

        String colorCode;

        //Color List
        ArrayList<String> colorList = new ArrayList<>();
        colorList.add("#84c3fa");
        Cursor cursor = mDBControler.getDataBaseRows("tbSelect_Color");
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            colorCode = cursor.getString(1);
            colorList.add(colorCode);
            cursor.moveToNext();
        }
        cursor.close();
        //pass to PersonList Data
        mPersonAdapter.setColorList(colorList);

    }
    /**
     * Clears the adapter, then maps columns 0 id, 3 number, 4 name, 5 phone, 6 part, 7 color, 8
     * info, 9 memo and 10 count into the item.
     */
    private void loadChecking_PeopleListFromDataBase(String groupNo){

        Cursor cursor;
        mPersonAdapter.removeAllItems();
        PersonListItem mListItem;
        int id;
        int selectedCount;
        String Info, strNumber, strName, strPhone, strPart, Memo, strColor;

        cursor = mDBControler.getPeopleData(groupNo);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            id = cursor.getInt(0);
            Info = cursor.getString(8);
            strNumber = cursor.getString(3);
            strName = cursor.getString(4);
            strPhone = cursor.getString(5);
            strPart = cursor.getString(6);
            Memo = cursor.getString(9);
            strColor = cursor.getString(7);
            selectedCount = cursor.getInt(10);

            //set a row data
            mListItem = new PersonListItem(String.valueOf(id), strNumber, strName, strPhone,
                    strPart, Info, Memo, String.valueOf(selectedCount), strColor);
            mPersonAdapter.addItem(mListItem);

            cursor.moveToNext();
        }
        // Setting the adapter again makes the grid rebuild its cells from the refilled item list.
        cursor.close();

        //Gridview reset
        mGridview.setAdapter(mPersonAdapter);

    }

    /**
     * A person counts as checked when the click count is above zero, whatever its size, and
     * unchecked is the rest. With 5 people of whom two have counts 1 and 3, the labels read total
     * 5, unchecked 3 and checked 2.
     */
    private void reSetPeopleCount(){

        int iChecked=0;

        int iUnSelected = mPersonAdapter.getCount();
        PersonListItem mListItem;
        for(int i=0; i<mPersonAdapter.getCount(); i++){
            mListItem = (PersonListItem) mPersonAdapter.getItem(i);
            if (mListItem.getClickCount() > 0) iChecked += 1;
        }

        mTotalPeopleTextView.setText("전체:" + String.valueOf(mPersonAdapter.getCount()));

        iUnSelected = iUnSelected-iChecked;
        mUnCheckedTextView.setText("미확인:" + String.valueOf(iUnSelected));
        mCheckedTextVeiw.setText("확인:" + String.valueOf(iChecked));

    }

    /**
     * Uses the same column mapping as loadChecking_PeopleListFromDataBase, but ignores the stored
     * color and count: every item gets the application default color and a count of 0. Nothing is
     * written back here.
     */
    private void loadChecking_PeopleListFromDataBaseWithInitalize(String groupNo){

        Cursor cursor;
        mPersonAdapter.removeAllItems();
        PersonListItem mListItem;
        int id;
        int selectedCount;
        String Info, strNumber, strName, strPhone, strPart, Memo, strColor;

        cursor = mDBControler.getPeopleData(groupNo);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            id = cursor.getInt(0);
            strNumber = cursor.getString(3);
            strName = cursor.getString(4);
            strPhone = cursor.getString(5);
            strPart = cursor.getString(6);
            strColor = gMyAppVariables.getDefaultColor();
            Info = cursor.getString(8);
            Memo = cursor.getString(9);
            selectedCount = 0;

            //set a row data
            mListItem = new PersonListItem(String.valueOf(id), strNumber, strName, strPhone,
                    strPart, Info, Memo, String.valueOf(selectedCount), strColor);
            mPersonAdapter.addItem(mListItem);

            cursor.moveToNext();
        }
        cursor.close();

        //Gridview reset
        mGridview.setAdapter(mPersonAdapter);

    }

    /**
     * Applies grid settings from tbSetting_value columns 1 to 5: columns per row, then flags for
     * number, phone, part and memo. With no rows the values stay 3 columns and flags 1, 1, 0, 0,
     * and with several rows the last row wins.
     */
    private void loadingSettingValues(){
        Cursor cursor;
        cursor = mDBControler.getDataBaseRows("tbSetting_value");
        cursor.moveToFirst();

        int iColumnPerRow=3;
        int iShowNumber=1;
        int iShowPhone=1;
        int iShowPart=0;
        int iShowMemo=0;

        while (!cursor.isAfterLast()){
            iColumnPerRow = cursor.getInt(1);
            iShowNumber = cursor.getInt(2);
            iShowPhone = cursor.getInt(3);
            iShowPart = cursor.getInt(4);
            iShowMemo = cursor.getInt(5);

            cursor.moveToNext();

        }
        cursor.close();
        mGridview.setNumColumns(iColumnPerRow);
        // Argument order (memo, part, phone, number) is the reverse of the column order.
        mPersonAdapter.setItemsVisible(iShowMemo, iShowPart, iShowPhone, iShowNumber);
        mPersonAdapter.notifyDataSetChanged();

    }
    /**
     * Releases the click sound held by the adapter, which was created once in onCreate.
     */
    @Override
    protected void onDestroy() {
        mPersonAdapter.mClickSound.release();
        super.onDestroy();
    }

    /**
     * Drawer items for other screens start that activity and finish this one, so this screen is
     * not left behind it; the item for this screen does nothing. Every path closes the drawer and
     * reports the item as handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_check_people) {
            // already on this screen

        } else if (id == R.id.nav_make_people_list) {
            Intent intent = new Intent(Checking_People.this, InputPeopleList.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_make_group) {
            Intent intent = new Intent(Checking_People.this, MakeGroupActivity.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_set_color) {
            Intent intent = new Intent(Checking_People.this, SettingActivity.class);
            startActivity(intent);
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }


}

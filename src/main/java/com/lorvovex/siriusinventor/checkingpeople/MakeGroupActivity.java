/*
 * Shows the stored groups in a list and lets the user add, rename and delete them.
 * loadGroupListFromDataBase rebuilds the adapter from tbGroup and is called at startup, after each
 * add and after each delete. Adding rejects an empty name or one matching an existing entry, then
 * inserts with an order value one past the current count. Rename and delete requests arrive from
 * the list adapter through a callback set in onCreate. The drawer moves to the other screens by
 * starting them and finishing this one.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

public class MakeGroupActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    MyApplicationGlobalVariables gMyAppVariables;
    DataBaseControler mDBControler;

    EditText mInputText;
    ListView mListView;
    GroupListAdapter mGroupAdapter;

    Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_group);

        mDBControler = new DataBaseControler(getApplicationContext()).getmDBControler();
        mContext = this;
        mInputText = (EditText) findViewById(R.id.editText_input_group_name_in_make_group_activity);
        mListView = (ListView) findViewById(R.id.listview_group_list_in_make_group_activity);
        // The adapter must exist before loadGroupListFromDataBase runs, since that method fills
        // and attaches it.
        mGroupAdapter = new GroupListAdapter(this);
        loadGroupListFromDataBase();

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_group);
        setSupportActionBar(toolbar);
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_group);
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.setDrawerListener(toggle);
        toggle.syncState();

        final NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view_group);
        navigationView.setNavigationItemSelectedListener(this);
        // Checks the third drawer entry, the one for this screen.
        navigationView.getMenu().getItem(2).setChecked(true);
        navigationView.setItemIconTintList(null);

        final ActionBar ab = getSupportActionBar();
        ab.setTitle(getResources().getText(R.string.menu_third).toString());

        Button add_group_btn = (Button) findViewById(R.id.btn_add_group_list_in_make_group_activity);
        add_group_btn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                String group_name = mInputText.getText().toString();

                if( group_name != null && group_name.length() > 0){
                    // 이미 존재하는 이름인지 체크
                    for( int i=0 ; i<mGroupAdapter.getCount() ; i++){
                        GroupListItem temp = (GroupListItem)mGroupAdapter.getItem(i);
                        if( temp.getData(1).trim().compareTo(group_name) == 0){
                            ShowToastMessages("그룹 이름이 중복됩니다.");
                            return;
                        }
                    }

                    // The second argument is the number of listed groups plus one; for example,
                    // with three groups shown, the new group gets "4".
                    mDBControler.insertGroupData(group_name, String.valueOf(mGroupAdapter.getCount() + 1));
                    // Reloading from the database picks up the new row with its id, then the box
                    // is cleared for the next entry.
                    loadGroupListFromDataBase();
                    mInputText.setText("");
                }
                else{
                    ShowToastMessages("그룹이름을 입력해주세요.");
                }

            }
        });

        // 그룹 편집 버튼이 클릭되었을 때 이벤트 처리 코드

        mGroupAdapter.setOnButtonClickListener(
            new GroupListAdapter.onButtonClickListener()
            {
                // A rename only updates the database; the list is not reloaded here.
                public void onEditGroupClick(String _id, String _name)
                {
                    mDBControler.updateGroupData(_id, _name);
                }
                public void onDeleteGroupClick(String _id)
                {
                    // After a delete, the list is rebuilt from the database and the adapter is
                    // notified so the removed row disappears.
                    mDBControler.deleteGroupData(_id);
                    loadGroupListFromDataBase();
                    mGroupAdapter.notifyDataSetChanged();
                }
            }
        );

    }

    // 메시지를 출력하는 함수
    private void ShowToastMessages(String message ){
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    // 그룹 이름을 데이터 베이스에서 읽어오는 함수
    void loadGroupListFromDataBase(){

        // Clearing first keeps repeated reloads from stacking duplicate items.
        mGroupAdapter.removeAllItems();

        Cursor iCursor = mDBControler.getDataBaseRows("tbGroup");

        iCursor.moveToFirst();
        while(!iCursor.isAfterLast()){
            // The id comes from column 0 and the name from column 2, the same columns
            // InputPeopleList reads for its spinner.
            int group_id        = iCursor.getInt(0);
            String group_name   = iCursor.getString(2);

            GroupListItem gItem = new GroupListItem(String.valueOf(group_id), group_name);
            mGroupAdapter.addItem(gItem);

            iCursor.moveToNext();
        }
        iCursor.close();

        // Reattaching the adapter after refilling refreshes the list view.
        mListView.setAdapter(mGroupAdapter);
    }

    // 메뉴바 항목 클릭시 해야될 작업 설정
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Each other destination starts its activity and finishes this one; this screen's own
        // entry only closes the drawer.
        if (id == R.id.nav_check_people) {
            Intent intent = new Intent(this, Checking_People.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_make_people_list) {
            Intent intent = new Intent(this, InputPeopleList.class);
            startActivity(intent);
            finish();
        } else if (id == R.id.nav_make_group) {

        } else if (id == R.id.nav_set_color) {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
            finish();
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_group);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    // 백버튼을 눌렀을 때 실행되야될 작업 설정
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_group);
        // Back closes an open drawer first; otherwise OK in the confirmation dialog finishes this
        // activity and CANCEL does nothing.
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
            // The settings action opens a fixed video address with ACTION_VIEW and logs it.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://youtu.be/z_PO1dBmDVE"));
            startActivity(intent);
            Log.i("Video", "Video Playing....");
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

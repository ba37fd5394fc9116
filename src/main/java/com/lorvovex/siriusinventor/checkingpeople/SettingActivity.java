/*
 * Settings screen for editing the list of row colours that the people grid cycles through. On
 * creation it reads stored colours from the database into a ColorListAdapter; the add button opens
 * a colour picker and appends the chosen colour to the adapter only, and the save button writes
 * the adapter's whole list back to the database. A navigation drawer switches to the other screens
 * and finishes this one, and back asks for confirmation before closing.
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import yuku.ambilwarna.AmbilWarnaDialog;

public class SettingActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    MyApplicationGlobalVariables gMyAppVariables;
    Context mContext;
    DataBaseControler mDBControler;
    ListView mListview;
    ColorListAdapter mColorAdapter;
    /**
     * Starts at 0 and, after each confirmed pick, holds the last chosen colour, which the next
     * picker opens with.
     */
    int DefaultColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        mDBControler = new DataBaseControler(getApplicationContext()).getmDBControler();
        mContext = this;
        mListview = (ListView)findViewById(R.id.listview_color_item_in_setting);
        mColorAdapter = new ColorListAdapter(this);
        // Fills the adapter and attaches it to the list; the add and save handlers below both work
        // on that adapter.
        loadColorDataFromDataBase();


        Button btnAdd = (Button)findViewById(R.id.btn_add_color_item_in_setting);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean supportsAlpha = false;
                OpenColorPickerDialog(supportsAlpha);
            }
        });
        Button btnSave = (Button)findViewById(R.id.btn_save_color_item_in_setting);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list reports the adapter's count, so with no colours this only shows a toast
                // saying there is nothing to save.
                if( mListview.getCount() == 0){
                    ShowToastMessages("저장할 색상값이 없습니다.");
                } else {
                    // deleteColorValue runs before the inserts, and then every adapter item is
                    // inserted in list order, the order loadColorDataFromDataBase numbers them in
                    // on the next load.
                    mDBControler.deleteColorValue();
                    for(int i = 0 ; i < mColorAdapter.getCount(); i++){
                        ColorListItem item = (ColorListItem) mColorAdapter.getItem(i);
                        mDBControler.insertColorValue(item.getColorString());
                    }
                    ShowToastMessages("색상값 목록이 저장되었습니다.");
                }
            }
        });

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = (DrawerLayout)findViewById(R.id.drawer_layout_setting);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this,
                drawer,
                toolbar,
                R.string.navigation_drawer_open,
                R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view_setting);
        navigationView.setNavigationItemSelectedListener(this);
        // Index 3 is the fourth menu entry, marked as the current screen.
        navigationView.getMenu().getItem(3).setChecked(true);

        // A null tint shows the menu icons in their own colours.
        navigationView.setItemIconTintList(null);
        String title = getResources().getText(R.string.menu_forth).toString();
        getSupportActionBar().setTitle(title);
    }
    private void ShowToastMessages(String message){
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
    private void loadColorDataFromDataBase() {
        int mItemCount = 0;
        Cursor c = mDBControler.getColorData();
        // On an empty cursor moveToFirst leaves it after the last row, so the loop body never runs
        // and the list stays empty.
        c.moveToFirst();
        while (c.isAfterLast() == false) {
            mItemCount = mItemCount + 1;
            // Column 1 holds the colour string; the item's number is made up from row order,
            // starting at 1.
            String colorString = c.getString(1);
            ColorListItem item = new ColorListItem(String.valueOf(mItemCount) , colorString);
            mColorAdapter.addItem(item);
            c.moveToNext();
        }
        c.close();

        mListview.setAdapter(mColorAdapter);
    }
    private void OpenColorPickerDialog(boolean supportsAlpha) {
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, DefaultColor, supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                Toast.makeText(SettingActivity.this, "Color Picker Closed", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                DefaultColor = color;
                // The mask drops the alpha byte and %06X pads to six upper-case hex digits: a pick
                // of 0xFF84C3FA becomes "#84C3FA", and 0xFF0000FF becomes "#0000FF".
                String colorStr = String.format("#%06X", 0xFFFFFF & DefaultColor);
                // Numbered one past the current count so it continues the sequence; it stays out
                // of the database until Save is pressed.
                ColorListItem item = new ColorListItem(String.valueOf(mColorAdapter.getCount() + 1),  colorStr);
                mColorAdapter.addItem(item);
                mColorAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }
    @Override
    public void onBackPressed(){
        DrawerLayout drawer = (DrawerLayout)findViewById(R.id.drawer_layout_setting);
        // An open drawer is closed first; only when it is already closed does back offer to leave
        // the screen.
        if(drawer.isDrawerOpen(GravityCompat.START)){
            drawer.closeDrawer(GravityCompat.START);
        }else{
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Confirm Exit");
            builder.setMessage("Finish using this app?");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialogInterface,int i){
                    finish();
                }
            });
            builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog,int which){
                    // Cancel only dismisses the dialog and keeps the screen open.
                    return;
                }
            });
            builder.create().show();
        }
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.checking__people, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id ==R.id.action_settings){
            String YouTubeUrl = "https://youtu.be/z_PO1dBmDVE";


            // Video play
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(YouTubeUrl));
            // Hands the fixed video address to whichever installed app handles ACTION_VIEW for it.
            startActivity(intent2);
            Log.i("Video", "Video Playing....");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item){
        int id = item.getItemId();

        // Each destination starts its screen and finishes this one, so back from there does not
        // return here.
        if(id == R.id.nav_check_people){
            Intent checkingIntent = new Intent(this, Checking_People.class);
            startActivity(checkingIntent);
            finish();
        } else if(id ==R.id.nav_make_people_list){
            Intent peopleIntent = new Intent(this, InputPeopleList.class);
            startActivity(peopleIntent);
            finish();
        }else if(id == R.id.nav_make_group){
            Intent groupIntent = new Intent(this, MakeGroupActivity.class);
            startActivity(groupIntent);
            finish();
        }
        // The drawer is closed for any item, including ones with no branch above, and returning
        // true marks the item as selected.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout_setting);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}

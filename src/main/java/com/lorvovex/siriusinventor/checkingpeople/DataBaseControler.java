/*
 * Keeps the app's SQLite store of groups, people, color choices and display settings, and offers
 * insert, update, delete and query helpers over it. SQLiteOpenHelper calls onCreate to build the
 * four tables and seed five groups and two colors, and onUpgrade to drop and rebuild them. The
 * data methods act on the static mDB handle, which openDataBase sets, so getmDBControler must run
 * before any of them; every instance then shares that one handle until closeDataBase clears the
 * helper. Each write method returns -1 without writing when that handle is closed.
 */
package com.lorvovex.siriusinventor.checkingpeople;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class DataBaseControler extends SQLiteOpenHelper {
	

	/**
	 * Shared helper created lazily by openDataBase; null means nothing is open, and closeDataBase
	 * resets it to null so the next getmDBControler opens a fresh one.
	 */
	private static DataBaseControler mDbHelper;


    /**
     * Context used only to build the shared helper in openDataBase.
     */
    private Context mContext;
	
	/**
	 * Writable database of the shared helper; public and static, so every instance and any caller
	 * reach the same connection.
	 */
	public static SQLiteDatabase mDB;

    private static final String DATABASE_NAME = "Check_Students_db.s3db";
    
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database, which
     * wipes and reseeds all four tables.
     */
    private static final int DATABASE_VERSION = 9;

    private static final String TB_GROUP= "tbGroup";

	private static final String TB_PEOPLE = "tbPeople";

	private static final String TB_COLOR = "tbSelect_Color";

	private static final String TB_SETTING = "tbSetting_value";

    public DataBaseControler(Context context) {
    	
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        
        mContext = context;
 
    }
 
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.d("creating table", " [" + TB_GROUP + "]");
        // Each statement has its own try block, so a failing statement is only logged and the
        // later tables and seed rows are still attempted.
        try {
            final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
            		+ TB_GROUP
                    + "("
                    + "group_id INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,"
                    + "group_order INTEGER NOT NULL,"
                    + "group_title VARCHAR(255) NOT NULL,"
                    + "group_tag TEXT NULL"
                    + ")";
            db.execSQL(CREATE_SQL);
        } catch (Exception e) {
            Log.e("TAG", "Exception in" + TB_GROUP + " CREATE_SQL", e);
        }
        Log.d("creating table", " [" + TB_PEOPLE + "]");
        try {
            // People link to a group only through group_id, with no foreign key, so
            // deleteGroupData removes a group's people itself.
            final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
            		+ TB_PEOPLE
                    + "("
            		+ "people_id INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,"
                    + "group_id INTEGER NOT NULL,"
                    + "people_order INTEGER NOT NULL,"
                    + "people_number VARCHAR(255) DEFAULT '1' NOT NULL,"
                    + "people_name VARCHAR(255) NOT NULL,"
                    + "people_tel VARCHAR(255) NOT NULL,"
                    + "people_part_name VARCHAR(255) NOT NULL,"
                    + "people_color VARCHAR(255) DEFAULT '#84c3fa' NOT NULL,"
                    + "people_info TEXT NULL,"
                    + "people_memo TEXT NULL,"
                    + "people_selected_count INTEGER DEFAULT '0' NOT NULL,"
                    + "people_tag TEXT NULL "
                    + ")";
            db.execSQL(CREATE_SQL);
        } catch (Exception e) {
            Log.e("TAG", "Exception in" + TB_PEOPLE + " CREATE_SQL", e);
        }
        Log.d("creating table", " [" + TB_COLOR + "]");
        try {
            final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
            		+ TB_COLOR
                    + "("
            		+ "color_id INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,"
                    + "color_string_value VARCHAR(255) NOT NULL,"
                    + "color_tag TEXT NULL "
                    + ")";
            db.execSQL(CREATE_SQL);
        } catch (Exception e) {
            Log.e("TAG", "Exception in" + TB_COLOR + " CREATE_SQL", e);
        }
        Log.d("creating table", " [" + TB_SETTING + "]");
        try {
            // Created with no row; insertSettingValue supplies the row, and until then a read of
            // this table returns an empty cursor.
            final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS "
            		+ TB_SETTING
                    + "("
            		+ "setting_id INTEGER  NOT NULL PRIMARY KEY AUTOINCREMENT,"
                    + "column_count INTEGER DEFAULT '3' NOT NULL,"
                    + "visible_number INTEGER DEFAULT '1' NOT NULL,"
                    + "visible_phone INTEGER DEFAULT '1' NOT NULL,"
                    + "visible_part_name INTEGER DEFAULT '0' NOT NULL,"
                    + "visible_memo INTEGER DEFAULT '0' NOT NULL,"
                    + "setting_tag TEXT NULL "
                    + ")";
            db.execSQL(CREATE_SQL);
        } catch (Exception e) {
            Log.e("TAG", "Exception in" + TB_SETTING + " CREATE_SQL", e);
        }

        try {
            // Seeds five groups whose order and title are both "1" to "5"; the quoted numbers are
            // stored as integers in group_order by SQLite's INTEGER column affinity.
            final String INSERT_SQL = "INSERT INTO "
            		+ TB_GROUP
                    + "("
            		+ "group_order,"
                    + "group_title"
                    + ") VALUES ("
            		+ "'1','1'"
                    + ")";
            db.execSQL(INSERT_SQL);
        } catch (Exception e) {
            Log.e("TAG", "Exception in" + TB_GROUP + " INSERT_SQL", e);
        }
        try {
            final String INSERT_SQL = "INSERT INTO "
            		+ TB_GROUP
                    + "("
            		+ "group_order,"
                    + "group_title"
                    + ") VALUES ("
            		+ "'2','2'"
                    + ")";
            db.execSQL(INSERT_SQL);
        } catch (Exception e) {
            Log.e("TAG", "Exception in" + TB_GROUP + " INSERT_SQL", e);
        }
        try {
            final String INSERT_SQL = "INSERT INTO "
            		+ TB_GROUP
                    + "("
            		+ "group_order,"
                    + "group_title"
                    + ") VALUES ("
            		+ "'3','3'"
                    + ")";
            db.execSQL(INSERT_SQL);
        } catch (Exception e) {
            Log.e("TAG", "Exception in" + TB_GROUP + " INSERT_SQL", e);
        }
        try {
            final String INSERT_SQL = "INSERT INTO "
            		+ TB_GROUP
                    + "("
            		+ "group_order,"
                    + "group_title"
                    + ") VALUES ("
            		+ "'4','4'"
                    + ")";
            db.execSQL(INSERT_SQL);
        } catch (Exception e) {
            Log.e("TAG", "Exception in" + TB_GROUP + " INSERT_SQL", e);
        }
        try {
            final String INSERT_SQL = "INSERT INTO "
            		+ TB_GROUP
                    + "("
            		+ "group_order,"
                    + "group_title"
                    + ") VALUES ("
            		+ "'5','5'"
                    + ")";
            db.execSQL(INSERT_SQL);
        } catch (Exception e) {
            Log.e("TAG", "Exception in" + TB_GROUP + " INSERT_SQL", e);
        }
        try {
            // Seeds two colors; getColorData returns them first, in this insert order, since it
            // sorts by color_id.
            final String INSERT_SQL = "INSERT INTO "
            		+ TB_COLOR
                    + "("
                    + "color_string_value"
                    + ") VALUES ("
            		+ "'#f30000'"
                    + ")";
            db.execSQL(INSERT_SQL);
        } catch (Exception e) {
            Log.e("TAG", "Exception in" + TB_COLOR + " INSERT_SQL", e);
        }
        try {
            final String INSERT_SQL = "INSERT INTO "
            		+ TB_COLOR
                    + "("
                    + "color_string_value"
                    + ") VALUES ("
            		+ "'#00f300'"
                    + ")";
            db.execSQL(INSERT_SQL);
        } catch (Exception e) {
            Log.e("TAG", "Exception in" + TB_COLOR + " INSERT_SQL", e);
        }
    }
 
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        
    	// Any version raise drops all four tables, losing stored groups, people, colors and
    	// settings, then onCreate rebuilds and reseeds them.
    	if (newVersion > oldVersion) {
            final String DROP_TABLE_SQL = "DROP TABLE IF EXISTS " + TB_GROUP;
            db.execSQL(DROP_TABLE_SQL);
            final String DROP_PEOPLE_SQL = "DROP TABLE IF EXISTS " + TB_PEOPLE;
            db.execSQL(DROP_PEOPLE_SQL);
            final String DROP_COLOR_SQL = "DROP TABLE IF EXISTS " + TB_COLOR;
            db.execSQL(DROP_COLOR_SQL);
            final String DROP_SETTING_SQL = "DROP TABLE IF EXISTS " + TB_SETTING;
            db.execSQL(DROP_SETTING_SQL);
            onCreate(db);
        }
       
    }
    

    /**
     * Builds the shared helper only once, from this instance's context; later calls on any
     * instance reuse the static mDbHelper and mDB.
     */
    private void openDataBase() {
    	
		if(mDbHelper == null) {
			mDbHelper = new DataBaseControler(mContext);
			mDB = mDbHelper.getWritableDatabase();
		}
		
	}
	
	
	/**
	 * Returns the shared helper, not this instance, opening it first if needed, so callers should
	 * keep using the returned object.
	 */
	public DataBaseControler getmDBControler() {
		openDataBase();
		return mDbHelper;
	}
    
	 /**
     * 데이터 베이스 닫기
     */
    public void closeDataBase() {
    	// Sets mDbHelper to null but leaves mDB pointing at the closed database, so the isOpen
    	// checks in the data methods fail and they return -1 until getmDBControler reopens.
    	if(mDbHelper != null) {
			Log.e("TAG", "Exception in Close SQL");
			mDB.close();
			mDbHelper = null;
    	}
    }

	/**
	 * Seeds ten groups titled and ordered "1" to "10" plus two colors through the instance
	 * methods, so mDB must already be open.
	 */
	private void initAllDataForReady() {
		for(int i = 1; i <= 10; i++)
		{
			insertGroupData(String.valueOf(i), String.valueOf(i));
		}
		insertColorValue("#f30000");
		insertColorValue("#00F300");
	}

	/**
	 * Argument order is title first, then order. Returns the new row id cast to int, or -1 when
	 * the handle is closed or the insert fails.
	 */
	public int insertGroupData(String groupTitle, String order) {
		int result = -1;
		
		if (mDB.isOpen()) {
			ContentValues values = new ContentValues();
			
			values.put("group_order", order);
			values.put("group_title", groupTitle);
			
			result = (int) mDB.insert(TB_GROUP, null, values);
		}
		return result;
	}
	
	public int insertSettingValue(Integer column_count, Integer visible_number, Integer visible_phone,
								  Integer visible_part_name, Integer visible_memo) {
		int result = -1;

		if (mDB.isOpen()) {
			// All existing setting rows are deleted first, so after a successful insert the table
			// holds only this one row; the delete has already happened even if the insert then
			// returns -1.
			deleteSettingValue();

			ContentValues values = new ContentValues();

			// A null Integer is written as an explicit NULL rather than the column default, so the
			// NOT NULL columns make the insert fail and return -1.
			values.put("column_count", column_count);
			values.put("visible_number", visible_number);
			values.put("visible_phone", visible_phone);
			values.put("visible_part_name", visible_part_name);
			values.put("visible_memo", visible_memo);

			result = (int) mDB.insert(TB_SETTING, null, values);
		}
		return result;
	}
	
	public int insertColorValue(String colorString) {
		int result = -1;
		
		if (mDB.isOpen()) {
			ContentValues values = new ContentValues();
			
			values.put("color_string_value", colorString);
			
			result = (int) mDB.insert(TB_COLOR, null, values);
		}
		return result;
	}
	
	/**
	 * Empties the color table. Returns 0 whenever the handle is open, even when the delete threw
	 * and was only logged; -1 only when closed.
	 */
	public int deleteColorValue() {
		if (mDB.isOpen()) {
			// 색상 테이블 초기화
			try {
				mDB.delete(TB_COLOR	, null, null);
			} catch (Exception e) {
				Log.e("DELETE", e.getMessage());
			} finally {
			}
			return 0;
		} else {
		}
		
		return -1;
	}

	/**
	 * Same return rules as deleteColorValue; private, and used here only by insertSettingValue
	 * before it writes a fresh row.
	 */
	private int deleteSettingValue() {
		if (mDB.isOpen()) {
			// 설정 테이블 초기화
			try {
				mDB.delete(TB_SETTING	, null, null);
			} catch (Exception e) {
				Log.e("DELETE", e.getMessage());
			} finally {
			}
			return 0;
		} else {
		}

		return -1;
	}

	/**
	 * Writes the new title into both group_title and group_tag. Returns the number of rows
	 * changed, 0 when no group has that id, or -1 when closed.
	 */
	public int updateGroupData(String group_id, String groupTitle) {
		int result = -1;
		
		if (mDB.isOpen()) {
			ContentValues values = new ContentValues();
			
			values.put("group_title", groupTitle);
			values.put("group_tag", groupTitle);
			
			result = mDB.update(TB_GROUP, values, "group_id = ?", new String[] { group_id });
			
		}
		return result;
	}
	
	public int deleteGroupData(String group_id) {
		if (mDB.isOpen()) {
			// 그룹과 소속 인원 삭제
			try {
				// People of the group go before the group row; both deletes share one try, so if
				// the first throws the group row stays, yet 0 is still returned.
				mDB.delete(TB_PEOPLE	, "group_id = ?", new String[]{ group_id });
				mDB.delete(TB_GROUP	, "group_id = ?", new String[]{ group_id });
			} catch (Exception e) {
				Log.e("DELETE", e.getMessage());
			} finally {
			}
			return 0;
		} else {
		}
		
		return -1;
	}

	/**
	 * Clears the group's people but keeps the group row; return values follow deleteColorValue.
	 */
	public int deleteAllPeopleOfGroup(String group_id) {
		if (mDB.isOpen()) {
			// 그룹 소속 인원 삭제
			try {
				mDB.delete(TB_PEOPLE	, "group_id = ?", new String[]{ group_id });
			} catch (Exception e) {
				Log.e("DELETE", e.getMessage());
			} finally {
			}
			return 0;
		} else {
		}

		return -1;
	}

	/**
	 * All values arrive as strings, and SQLite stores numeric strings as integers in the INTEGER
	 * columns, e.g. count "0" becomes 0. A null color or count is stored as NULL, not the default,
	 * which NOT NULL rejects. Returns the new row id as int, or -1.
	 */
	public int insertPeopleData(String group_id, String people_order, String number,
								String name, String tel, String part_name, String info,
								String memo, String color, String count) {
		int result = -1;
		
		if (mDB.isOpen()) {
			ContentValues values = new ContentValues();
			
			values.put("group_id", group_id);
			values.put("people_order", people_order);
			values.put("people_number", number);
			values.put("people_name", name);
			values.put("people_tel", tel);
			values.put("people_part_name", part_name);
			values.put("people_info", info);
			values.put("people_memo", memo);
            values.put("people_color", color);
            values.put("people_selected_count", count);
			
			result = (int) mDB.insert(TB_PEOPLE, null, values);
		}
		return result;
	}
	
	/**
	 * Removes one person by id; returns 0 when open even if nothing matched or the delete failed,
	 * and -1 when closed.
	 */
	public int deletePeopleData(String people_id) {
		if (mDB.isOpen()) {
			
			try {
				mDB.delete(TB_PEOPLE	, "people_id = ?", new String[]{ people_id });
			} catch (Exception e) {
				Log.e("DELETE", e.getMessage());
			} finally {
			}
			return 0;
		} else {
		}
		
		return -1;
	}

    /**
     * Changes only the selected count and color of one person, leaving other columns as they were;
     * returns rows changed, or -1 when closed.
     */
    public int updatePeopleData(String people_id, String selected_cnt, String color) {
        int result = -1;

        if (mDB.isOpen()) {
            ContentValues values = new ContentValues();

            values.put("people_selected_count", selected_cnt);
            values.put("people_color", color);

            result = mDB.update(TB_PEOPLE, values, "people_id = ?", new String[]{ people_id });
        }
        return result;
    }
	
	/**
	 * Rewrites the person's text fields and count but not color, group or order; here name comes
	 * before number, unlike in insertPeopleData.
	 */
	public int updatePeopleData(String people_id, String name, String number, String tel,
									String part_name, String info, String memo, String selected_cnt) {
        int result = -1;
        
        if (mDB.isOpen()) {
            ContentValues values = new ContentValues();
            
            values.put("people_number", number);
            values.put("people_name", name);
            values.put("people_tel", tel);
            values.put("people_part_name", part_name);
            values.put("people_info", info);
            values.put("people_memo", memo);
            values.put("people_selected_count", selected_cnt);
            
			result = mDB.update(TB_PEOPLE, values, "people_id = ?", new String[]{ people_id });
        }
        return result;
    }
	
	/**
	 * 테이블의 정보를 얻어와 cursor 형태로 return
	 * @param table_name
	 * @return
	 */
	public Cursor getDataBaseRows(String table_name) {
		// Returns every column of the named table; the name is placed into the SQL text, so it
		// must be an existing table name. The caller owns the cursor and must close it.
		return mDB.rawQuery(
				"SELECT * FROM " + table_name, null);
	}
	
	/**
	 * 색상 테이블의 정보를 color_id 순으로 커서 형태로 return
	 * @return
	 */
	public Cursor getColorData() {
		return mDB.rawQuery(
				"SELECT * FROM " + TB_COLOR + " ORDER BY color_id asc", null);
	}
	
	public Cursor getPeopleData(String group_id) {
		// group_id is joined into the SQL text unquoted, so it must be a plain integer string such
		// as "3"; rows come back sorted by people_order.
		return mDB.rawQuery(
				"SELECT * FROM " + TB_PEOPLE + " WHERE group_id = " + group_id + " ORDER BY people_order asc", null);
	}
	
	
}

/*
 * Creates and upgrades the SQLite database holding account rows and a table of selectable
 * commands. onCreate builds WolfGuardTable with name, phone number, password and arm_flag columns,
 * adds switch_flag, then builds ChoiceTable and seeds it through initChoiceSqlite. onUpgrade drops
 * both tables and calls onCreate, so an upgrade discards every stored account.
 */
package com.peldato.M2B;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class WolfGuardHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "WolfGuardDatabase";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_NAME = "WolfGuardTable";
	private static final String CHOICE_NAME = "ChoiceTable";
	private static final String FIELD_ID = "ID";
	private static final String CHOICE_ID = "ID";
	private static final String FIELD_NAME = "setup_acount_name";
	private static final String FIELD_NUMBER = "setup_phone_number";
	private static final String FIELD_PASSWD = "setup_passwd_number";
	private static final String FIELD_FLAG = "arm_flag";
	private static final String FIELD_SWITCH = "switch_flag";
	/**
	 * Lists WolfGuardTable's columns in table order, ID first and switch_flag last.
	 */
	public static final String[] columns = new String[] {FIELD_ID, FIELD_NAME, FIELD_NUMBER,
			FIELD_PASSWD, FIELD_FLAG, FIELD_SWITCH};
    private static final String CHOICE_ITEM = "ChoiceItem";
    private static final String CHOICE_CMD = "ChoiceCmd";
    
    /**
     * function_rule and choice_item are parallel arrays: entry i of each forms one ChoiceTable
     * row, so they need equal lengths because the loop runs over function_rule's length.
     */
    private static final String[] function_rule = new String[] {"5","6"};
	private static final String[] choice_item = new String[] {"Activar relay","Desactivar Relay"};

	int index;

	public void initChoiceSqlite(SQLiteDatabase db) {
		// One ContentValues is reused; each put replaces the previous value for that key, so every
		// insert writes only the current pair.
		ContentValues values = new ContentValues();
		for (index = 0; index < function_rule.length; index++) {
			values.put(CHOICE_ITEM, choice_item[index]);
			values.put(CHOICE_CMD, function_rule[index]);
			db.insert(CHOICE_NAME, null, values);
		}
	}

	public WolfGuardHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		// The name, factory and version arguments are ignored; the helper always opens
		// WolfGuardDatabase at version 1 with the default cursor factory.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建保存发件人信息表
		String sql = "Create table %s (%s integer primary key autoincrement,%s text, %s text, %s text, %s text);";
		sql = String.format(sql, TABLE_NAME, FIELD_ID, FIELD_NAME,
				FIELD_NUMBER, FIELD_PASSWD, FIELD_FLAG);
		db.execSQL(sql);
		// MainActivity2 keeps switch_flag beside arm_flag.
		db.execSQL(String.format("alter table %s add column %s text", TABLE_NAME, FIELD_SWITCH));

		// 创建保存项目表
		String choice = "Create table %s (%s integer primary key autoincrement, %s text, %s text);";
		choice = String.format(choice, CHOICE_NAME, CHOICE_ID, CHOICE_ITEM, CHOICE_CMD);
		db.execSQL(choice);
		// 启动项目，并初始化数数据库表
		initChoiceSqlite(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		String sql = "DROP TABLE IF EXISTS WolfGuardTable";
		String choice = "DROP TABLE IF EXISTS "+CHOICE_NAME;
		db.execSQL(sql);
		db.execSQL(choice);
		// Recreating through onCreate also reseeds ChoiceTable with its two default rows.
		onCreate(db);
	}
}

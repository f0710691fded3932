/*
 * Looks up one account by name in WolfGuardTable when constructed and keeps its password, phone
 * number and arm flag for the getters; when no row matches, those values stay null.
 */
package com.peldato.M2B;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class querySqlite {
	private String phonenum, password, username, arm_flag;
	public querySqlite(SQLiteDatabase db,String name){
		Cursor cursor = db.rawQuery("select * from WolfGuardTable where setup_acount_name = ?",  
				new String[] {name});
		// Only the first matching row is read.
		if(cursor.moveToFirst()){
			password = cursor.getString(cursor.getColumnIndex("setup_passwd_number"));
			phonenum = cursor.getString(cursor.getColumnIndex("setup_phone_number"));
			arm_flag = cursor.getString(cursor.getColumnIndex("arm_flag"));
		}
		cursor.close();
		
	}
	public String getPhonenum(){
		return phonenum;
	}
	public String getarm_flag(){
		return arm_flag;
	}
	public String getPasswd(){
		return password;
	}
	public String getName(){
		return username;
	}
}

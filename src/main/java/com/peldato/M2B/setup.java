/*
 * Form for creating or editing one account row in WolfGuardTable, prefilled from the name,
 * password and phonenum extras. The buttonvalue extra picks the save behaviour: "1" inserts a new
 * row. "0" updates the row named by the incoming name and records the saved name as the current
 * account in the "title" preferences. Both save paths and the back button return to a fresh
 * add_acount screen and finish this one.
 */
package com.peldato.M2B;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class setup extends Activity{
	private EditText setup_name_et;
	private EditText setup_phone_et;
	private EditText setup_passwd_et;
	private Button setup_back_bt;
	private Button setup_save_bt;
	
	WolfGuardHelper wolfGuardhelper = new WolfGuardHelper(this, "WolfGuardDatabase", null, 1);
	/**
	 * Returns to add_acount without a name extra, so that screen's currentName is null.
	 */
	public void onBackPressed(){
		Intent intent = new Intent();  
		intent.setClass(setup.this, add_acount.class); 
		startActivity(intent);  
		finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		setContentView(R.layout.setup);
		setup_name_et = (EditText)findViewById(R.id.setup_name_et);
		setup_phone_et = (EditText)findViewById(R.id.setup_phone_et);
		setup_passwd_et = (EditText)findViewById(R.id.setup_passwd_et);
		setup_back_bt = (Button)findViewById(R.id.setup_button_bt);
		setup_save_bt = (Button)findViewById(R.id.setup_save_bt);
		Intent intent = getIntent();
		// Final so the save listeners can compare the edited values with what was loaded.
		final String nameValue = intent.getStringExtra("name");  
		final String  passwordValue = intent.getStringExtra("password");  
		final String  phonenum = intent.getStringExtra("phonenum");  
		final String  buttonvalues = intent.getStringExtra("buttonvalue");  
		setup_name_et.setText(nameValue);
		setup_phone_et.setText(phonenum);
		setup_passwd_et.setText(passwordValue);
		
		setup_back_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		// The save button gets a handler here only for "1" or "0".
		if(buttonvalues.equals("1")){
		      setup_save_bt.setOnClickListener(new OnClickListener() {
			
                    @Override
                    public void onClick(View v) {
    				 String setup_acount_name = setup_name_et.getText().toString();
                     String setup_phone_number = setup_phone_et.getText().toString();
                     String setup_passwd_number = setup_passwd_et.getText().toString();
        	
                     // All three fields must be non-empty; otherwise the click does nothing and
                     // the form stays open.
                     if(setup_acount_name.length()!=0&&setup_phone_number.length()!=0&&setup_passwd_number.length()!=0){
    
                          SQLiteDatabase writewolf = wolfGuardhelper.getWritableDatabase();
                          ContentValues contentvalue = new ContentValues();
                          contentvalue.put("setup_acount_name", setup_acount_name);
                          contentvalue.put("setup_phone_number", setup_phone_number);
                          contentvalue.put("setup_passwd_number", setup_passwd_number);
                          // New accounts start with arm_flag "none", the column querySqlite reads
                          // back.
                          contentvalue.put("arm_flag", "none");
                          writewolf.insert("WolfGuardTable", null, contentvalue);
                          writewolf.close();
                          onBackPressed();
                     }
                    }
              });
		}
		if(buttonvalues.equals("0")){
		      setup_save_bt.setOnClickListener(new OnClickListener() {
			
                    @Override
                    public void onClick(View v) {
    				 String setup_acount_name = setup_name_et.getText().toString();
                     String setup_phone_number = setup_phone_et.getText().toString();
                     String setup_passwd_number = setup_passwd_et.getText().toString();
                     
                     if(setup_acount_name.length()!=0&&setup_phone_number.length()!=0&&setup_passwd_number.length()!=0){
        	        //更改当前账号
                 	 SharedPreferences preferences = getSharedPreferences("title", MODE_PRIVATE);
				     SharedPreferences.Editor editor = preferences.edit();
				     // Written before any table update, even when the name is unchanged.
				     editor.putString("name", setup_acount_name);
				     editor.commit();
                 	
                    	 // The rename runs first and matches on the old name, and the phone and
                    	 // password updates then match on the new name, so all three hit the same
                    	 // row. For example, renaming "a" to "b" first sets the row's name to "b",
                    	 // and the phone update WHERE setup_acount_name = "b" then finds it.
                    	 // Running the rename last would make those updates match nothing.
                    	 if(!setup_acount_name.equals(nameValue)){
                    		 SQLiteDatabase writewolf = wolfGuardhelper.getWritableDatabase();
                    		 ContentValues contentvalue = new ContentValues();
                    		 contentvalue.put("setup_acount_name", setup_acount_name);
                    		 writewolf.update("WolfGuardTable", contentvalue,"setup_acount_name = ?",new String[]{nameValue});
                    		 writewolf.close();
                    	 }
                    	 // Each column is written only when it differs from the value passed in,
                    	 // each through its own database handle.
                    	 if(!setup_phone_number.equals(phonenum)){
                    		 SQLiteDatabase writewolf = wolfGuardhelper.getWritableDatabase();
                    		 ContentValues contentvalue = new ContentValues();
                    		 contentvalue.put("setup_phone_number", setup_phone_number);
                    		 writewolf.update("WolfGuardTable", contentvalue,"setup_acount_name = ?",new String[]{setup_acount_name});
                    		 writewolf.close();
                    	 }
                    	 if(!setup_passwd_number.equals(passwordValue)){
                    		 SQLiteDatabase writewolf = wolfGuardhelper.getWritableDatabase();
                    		 ContentValues contentvalue = new ContentValues();
                    		 contentvalue.put("setup_passwd_number", setup_passwd_number);
                    		 writewolf.update("WolfGuardTable", contentvalue,"setup_acount_name = ?",new String[]{setup_acount_name});
                    		 writewolf.close();
                    	 }
                    	 
                         // Runs only after all updates, so the new add_acount screen re-reads the
                         // changed table.
                         onBackPressed();
                     }
                    }
              });
		}

	}
	private void showToast(CharSequence msg) { 
	     Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT); 
	     toast.show(); 
	    }
}

/*
 * Shows every account name stored in WolfGuardTable as a single-choice list and lets the user
 * pick, delete, edit or add an account. onCreate reads the names once into mAddList, which backs
 * AddCountAdapter. A row click stores its index in selectedPosition; the adapter reads it to
 * highlight the row, and the buttons read it to find the chosen name. Choosing writes the name to
 * the "title" preferences and opens MainActivity. Editing and adding hand off to setup with a
 * buttonvalue extra of "0" or "1", and deleting removes the row from both the table and mAddList.
 */
package com.peldato.M2B;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class add_acount extends Activity implements OnClickListener {
	private Button add_account_bt;
	private Button add_acount_choice_bt;
	private Button add_acount_delete_bt;
	private Button add_acount_edit_bt;
	private Button add_acount_new_bt;
	private ListView add_acount_lv;
	private ArrayList<Map<String, String>> mAddList;
	private TextView add_create_tv;
	private String currentName;
	/**
	 * -1 means no row is chosen; the choose, delete and edit handlers check for it before reading
	 * the list.
	 */
	private int selectedPosition = -1;//列表选项
	AddCountAdapter adapter;
	
	WolfGuardHelper wolfGuardhelper = new WolfGuardHelper(this, "WolfGuardDatabase", null, 1);
	/**
	 * Back starts a new MainActivity and finishes this screen instead of just popping the back
	 * stack.
	 */
	public void onBackPressed(){
		Intent acountIntent = new Intent(this,MainActivity.class);
		startActivity(acountIntent);
		this.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题栏
		// May be null when the caller sets no extra; it is only compared by
		// wolfname.equals(currentName), which handles null.
		currentName = this.getIntent().getStringExtra("name");//从主页接收当前账号
		setContentView(R.layout.add_acount);
		//读取数据库中的所有账户
		SQLiteDatabase readwolf = wolfGuardhelper.getReadableDatabase();
		// Only the name column is read; convertCursorToList turns each row into a map holding it
		// under the key "name".
		Cursor cursor = readwolf.query("WolfGuardTable", new String[]{"setup_acount_name"}, null, null, null, null, null);
		add_account_bt = (Button)findViewById(R.id.add_account_bt);
		add_acount_choice_bt = (Button)findViewById(R.id.add_acount_choice_bt);
		add_acount_delete_bt = (Button)findViewById(R.id.add_acount_delete_bt);
		add_acount_edit_bt = (Button)findViewById(R.id.add_acount_edit_bt);
		add_acount_lv = (ListView)findViewById(R.id.add_acount_lv);
		add_create_tv = (TextView)findViewById(R.id.add_create_tv);
		//如果设备中已有账户则不显示create
		mAddList = convertCursorToList(cursor);
		cursor.close();
		// The database is closed only after convertCursorToList has read every row from the cursor.
		readwolf.close();
		// The create hint stays visible only when the table holds no accounts.
		if(mAddList.size()>0){
			add_create_tv.setVisibility(View.INVISIBLE);
		}
		adapter = new AddCountAdapter(this);
		add_acount_lv.setAdapter(adapter);
		add_acount_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				adapter.setSelectItem(position);
				// Makes the list rebind its rows so getView paints the new highlight and clears
				// the old one.
				adapter.notifyDataSetInvalidated();
			}
		});
		// Runs after setAdapter, so the list count already reflects mAddList.
		showAccountButtons();
		add_account_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				onBackPressed();
			   
			}
		});
		add_acount_choice_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if((selectedPosition != -1)&&(mAddList.size()>0)){
					// getItemAtPosition returns the adapter's item, which is the mAddList map for
					// that row.
					String wolfname = (String) ((Map) add_acount_lv.getItemAtPosition(selectedPosition)).get("name");
					//将当前账号传到主页显示
			        SharedPreferences preferences = getSharedPreferences("title", MODE_PRIVATE);
			        SharedPreferences.Editor editor = preferences.edit();
			        editor.putString("name", wolfname);
			        // The current account name is stored under "name" in the "title" preferences
			        // before MainActivity is started.
			        editor.commit();	       
					Intent acountIntent = new Intent(add_acount.this,MainActivity.class);
					startActivity(acountIntent);
					add_acount.this.finish();
				}
					
			}
		});

		add_acount_delete_bt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if((selectedPosition != -1)&&(mAddList.size()>0)){
					// An index equal to the list size points past the end, so it is reset to the
					// first row before the lookup.
					if(selectedPosition == mAddList.size())
					     selectedPosition = 0 ;
					String wolfname = (String) ((Map) add_acount_lv.getItemAtPosition(selectedPosition)).get("name");
					SQLiteDatabase writewolf = wolfGuardhelper.getWritableDatabase();
					// Deletes every row with this name; the matching entry is then removed from
					// mAddList so list and table stay in step.
					writewolf.delete("WolfGuardTable", "setup_acount_name = ?", new String[]{wolfname});
					mAddList.remove(selectedPosition); 
					if(mAddList.size()==0){
						add_create_tv.setVisibility(View.VISIBLE);
					}
					// currentName is the account passed in by the caller, and deleting it blanks
					// the stored current name. When that extra was absent, currentName is null and
					// this test is false.
					if(wolfname.equals(currentName)){
						SharedPreferences preferences = getSharedPreferences("title", MODE_PRIVATE);
				        SharedPreferences.Editor editor = preferences.edit();
				        editor.putString("name", "");
				        editor.commit();
					}
					// Selection is cleared because rows after the removed one shift down by one
					// index.
					selectedPosition = -1;
					adapter.notifyDataSetChanged();
				}
				
			}
		});
		add_acount_edit_bt.setOnClickListener(new OnClickListener() {
			// These fields belong to the listener and keep their values between clicks.
			private String username;
			private String password;
			private String phonenum;
			private String content;
			private String content_two;
			@Override
			public void onClick(View v) {
				if((selectedPosition != -1)&&(mAddList.size()!=0)){
				    String wolfname = (String) ((Map) add_acount_lv.getItemAtPosition(selectedPosition)).get("name");
				    SQLiteDatabase readwolf = wolfGuardhelper.getReadableDatabase();
				    Cursor c = readwolf.rawQuery("select * from WolfGuardTable where setup_acount_name=?", new String[]{wolfname});
				    // When several rows share the name, the last one read wins. When none match,
				    // the fields keep what an earlier click set, or null on the first click.
				    while (c.moveToNext()) {
					    username = c.getString(c.getColumnIndex("setup_acount_name"));
					    password = c.getString(c.getColumnIndex("setup_passwd_number"));
					    phonenum = c.getString(c.getColumnIndex("setup_phone_number"));
				    }
				    c.close();
				    Intent intent = new Intent(add_acount.this,setup.class);  
				    intent.putExtra("name", username);  
				    intent.putExtra("password", password);
				    intent.putExtra("phonenum", phonenum);
				    // "0" tells setup to update the existing row rather than insert one.
				    intent.putExtra("buttonvalue", "0");
				    add_acount.this.startActivity(intent);
				    add_acount.this.finish();
			    }
			}
		});
		add_acount_new_bt = (Button)findViewById(R.id.add_acount_new_bt);
		add_acount_new_bt.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(add_acount.this,setup.class);  
				// "1" makes setup insert a new row; no field extras are sent, so its text fields
				// start empty.
				intent.putExtra("buttonvalue", "1");
				add_acount.this.startActivity(intent);  
				add_acount.this.finish();
			}
		});
	}
	
	/**
	 * Required by the implemented interface; each button here gets its own anonymous listener
	 * instead.
	 */
	@Override
	public void onClick(View v) {
	}
	/**
	 * Holds no data of its own: it reads the activity's mAddList and selectedPosition, so list
	 * changes appear only after a notify call.
	 */
	public class AddCountAdapter extends BaseAdapter {

		LayoutInflater minflater;

		public AddCountAdapter(Context context) {
			minflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mAddList.size();
		}

		@Override
		public Object getItem(int position) {
			return mAddList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are just positions, so they change when rows are removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			// Reuses a recycled row view and its cached ViewHolder, inflating a new one only when
			// none is offered.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = minflater.inflate(R.layout.add_acount_list_item,
						null);
				holder.AddCountTV = (TextView) convertView
						.findViewById(R.id.add_account_name_choice_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.AddCountTV.setText(mAddList.get(position).get(
					"name"));
			//选中项高亮显示
			if (position == selectedPosition) {
				convertView.setBackgroundColor(android.graphics.Color.BLUE);
			} else {
				convertView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
			}
			return convertView;
		}
		public void setSelectItem(int selectItem) {  
		      selectedPosition = selectItem;  
		} 
	}

	public final class ViewHolder {
		public TextView AddCountTV;
	}
	
	/**
	 * Reads from the cursor's current position to the end; the caller still owns the cursor and
	 * closes it.
	 */
	protected ArrayList<Map<String, String>> convertCursorToList(Cursor cursor) { 
		ArrayList<Map<String, String>> result = new ArrayList<Map<String, String>>();
		while (cursor.moveToNext()) { 
			Map<String, String> map = new HashMap<String, String>(); 
			map.put("name", cursor.getString(cursor.getColumnIndex("setup_acount_name"))); 
			result.add(map); 
		} 
		return result; 
	} 

	/**
	 * Only ever makes the buttons visible. They keep their layout visibility when the list starts
	 * empty and stay shown after deletes, which is why the handlers check the list size
	 * themselves.
	 */
	protected  void showAccountButtons(){
		
			if(add_acount_lv.getCount()!=0){
				add_acount_choice_bt.setVisibility(View.VISIBLE);
				add_acount_delete_bt.setVisibility(View.VISIBLE);
				add_acount_edit_bt.setVisibility(View.VISIBLE);
			}
		
	}
		
	}

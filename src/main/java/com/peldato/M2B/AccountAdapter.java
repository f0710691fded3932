/*
 * Backs a list of accounts with one row per account showing its name, and paints the selected row
 * blue and every other row transparent. The selected position is shared state: setSelectedPosition
 * and clearSelection change it and getView reads it. Each change calls notifyDataSetChanged so the
 * list redraws its rows with the new highlight.
 */
package com.peldato.M2B;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the accounts by name and highlights the selected row; -1 means none is selected.
 */
public class AccountAdapter extends BaseAdapter {
	private final LayoutInflater minflater;
	private ArrayList<Account> accounts;
	private int selectedPosition = -1;

	public AccountAdapter(Context context, ArrayList<Account> accounts) {
		minflater = LayoutInflater.from(context);
		this.accounts = accounts;
	}

	/**
	 * Keeps the passed list itself rather than a copy, so later changes to that list show only
	 * after another notify.
	 */
	public void setAccounts(ArrayList<Account> accounts) {
		this.accounts = accounts;
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	public void clearSelection() {
		setSelectedPosition(-1);
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list offers one. Both background branches are needed
		// because a recycled row may still carry the blue of the position it showed before.
		if (convertView == null) {
			convertView = minflater.inflate(R.layout.add_acount_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.add_account_name_choice_item))
				.setText(accounts.get(position).getName());
		//选中项高亮显示
		if (position == selectedPosition) {
			convertView.setBackgroundColor(Color.BLUE);
		} else {
			convertView.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;
	}
}

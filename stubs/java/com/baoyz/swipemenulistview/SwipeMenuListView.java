// Stand-in for SwipeMenuListView (not served here): a ListView whose rows open a menu on a swipe.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
	public static final int DIRECTION_LEFT = 1;

	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator menuCreator;
	private OnMenuItemClickListener menuItemClickListener;
	private int direction = DIRECTION_LEFT;
	private int openPosition = INVALID_POSITION;
	private int downPosition = INVALID_POSITION;
	private float downX;
	private boolean swiping;
	private MenuAdapter menuAdapter;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setSwipeDirection(int direction) {
		this.direction = direction;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.menuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		menuAdapter = new MenuAdapter(adapter);
		super.setAdapter(menuAdapter);
	}

	/**
	 * Closes the menu at once by redrawing the rows. The library's smoothCloseMenu scrolls the
	 * open row shut with an animation.
	 */
	public void smoothCloseMenu() {
		openMenu(INVALID_POSITION);
	}

	private void openMenu(int position) {
		openPosition = position;
		menuAdapter.notifyDataSetChanged();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (swiping) {
			swiping = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
			return true;
		}
		if (action == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
		} else if (action == MotionEvent.ACTION_MOVE && downPosition != INVALID_POSITION
				&& (downX - ev.getX()) * direction > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
			swiping = true;
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
			// The whole menu appears as soon as the swipe passes the touch slop, whereas in the
			// library the row slides with the finger.
			openMenu(downPosition);
			return true;
		}
		return super.onTouchEvent(ev);
	}

	/** Lays each row's menu, when open, to the right of the row that the app's adapter makes. */
	private class MenuAdapter extends BaseAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
			adapter.registerDataSetObserver(new DataSetObserver() {
				@Override
				public void onChanged() {
					notifyDataSetChanged();
				}

				@Override
				public void onInvalidated() {
					notifyDataSetInvalidated();
				}
			});
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			LinearLayout row = (LinearLayout) convertView;
			View content = null;
			if (row == null) {
				row = new LinearLayout(getContext());
			} else {
				content = row.getChildAt(0);
				row.removeAllViews();
			}
			content = adapter.getView(position, content, row);
			row.addView(content, new LinearLayout.LayoutParams(0,
					LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			if (position == openPosition && menuCreator != null) {
				final SwipeMenu menu = new SwipeMenu();
				menuCreator.create(menu);
				for (int i = 0; i < menu.items.size(); i++) {
					final int index = i;
					SwipeMenuItem item = menu.items.get(i);
					View itemView = item.createView();
					itemView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							if (menuItemClickListener != null) {
								// The listener's return value is ignored here and the menu stays
								// open; in the library, a false return closes the open menu.
								menuItemClickListener.onMenuItemClick(position, menu, index);
							}
						}
					});
					row.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(),
							LinearLayout.LayoutParams.MATCH_PARENT));
				}
			}
			return row;
		}
	}
}

// Stand-in for SwipeMenuListView (com.baoyz.swipemenulistview): a ListView whose rows get the menu
// made by the SwipeMenuCreator; a long press on a row lays the menu over the row's end (the right end
// for direction 1, swiping left; else the left end), and a click on an item calls the listener with
// the row position and the item index.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int swipeDirection = 1;

    public SwipeMenuListView(Context context) {
        super(context);
        setOnItemLongClickListener(menuOnLongPress);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(menuOnLongPress);
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    /** 1: the menu is at the row's right end (swipe to the left); -1: at its left end. */
    public void setSwipeDirection(int swipeDirection) {
        this.swipeDirection = swipeDirection;
    }

    private final OnItemLongClickListener menuOnLongPress = new OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
            if (menuCreator == null) {
                return false;
            }
            SwipeMenu menu = new SwipeMenu();
            menuCreator.create(menu);
            if (menu.items.isEmpty()) {
                return false;
            }
            showMenu(row, position, menu);
            return true;
        }
    };

    private void showMenu(View row, final int position, final SwipeMenu menu) {
        LinearLayout menuView = new LinearLayout(getContext());
        final PopupWindow popup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, row.getHeight(), true);
        int menuWidth = 0;
        for (int i = 0; i < menu.items.size(); i++) {
            final int index = i;
            SwipeMenuItem item = menu.items.get(i);
            View itemView = item.createView();
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // like the swiped menu, it stays open only when the listener returns true
                    if (onMenuItemClickListener == null || !onMenuItemClickListener.onMenuItemClick(position, menu, index)) {
                        popup.dismiss();
                    }
                }
            });
            int width = item.getWidth() > 0 ? item.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT;
            menuView.addView(itemView, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            menuWidth += Math.max(item.getWidth(), 0);
        }
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popup.showAsDropDown(row, swipeDirection == 1 ? row.getWidth() - menuWidth : 0, -row.getHeight());
    }

    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}

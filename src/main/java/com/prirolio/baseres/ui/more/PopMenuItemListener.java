/*
 * Callback that receives the popup menu and the position of the item that was clicked.
 */
package com.prirolio.baseres.ui.more;

public interface PopMenuItemListener {
    void onItemClick(PopMenu popupMenu, int position );
}

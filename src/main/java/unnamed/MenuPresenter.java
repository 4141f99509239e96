/*
 * Contract for an object that builds views for a MenuBuilder, handles submenu selection and menu
 * closing, and expands or collapses item action views. It passes events on to a Callback installed
 * through setCallback.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public interface MenuPresenter {
   void initForMenu(Context context, MenuBuilder menu);

   void updateMenuView(boolean cleared);

   void setCallback(Callback callback);

   boolean onSubMenuSelected(SubMenuBuilder subMenu);

   void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);

   boolean flagActionItems();

   boolean expandItemActionView(MenuBuilder menu, MenuItemImpl item);

   boolean collapseItemActionView(MenuBuilder menu, MenuItemImpl item);

   /**
    * Events that an implementation passes on to whoever called setCallback.
    */
   public interface Callback {
      boolean onOpenSubMenu(MenuBuilder subMenu);

      void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing);
   }
}

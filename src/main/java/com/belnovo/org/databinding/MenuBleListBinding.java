/*
 * Binds the menu_ble_list layout, a LinearLayout root with the itemAdd, itemExpanded and itemSort
 * text views, to typed fields. Both inflate overloads call bind. bind searches the three IDs in
 * that order and builds an instance only if all exist. Otherwise it throws a NullPointerException
 * with the first missing ID's resource name.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class MenuBleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemAdd;

  @NonNull
  public final TextView itemExpanded;

  @NonNull
  public final TextView itemSort;

  /**
   * Private; every instance passes through bind's null checks first.
   */
  private MenuBleListBinding(@NonNull LinearLayout rootView, @NonNull TextView itemAdd,
      @NonNull TextView itemExpanded, @NonNull TextView itemSort) {
    this.rootView = rootView;
    this.itemAdd = itemAdd;
    this.itemExpanded = itemExpanded;
    this.itemSort = itemSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and attachToParent false, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind gets the layout root; a true attachToParent with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.menu_ble_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBleListBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below, with id holding its resource ID.
    int id;
    // Lookups go itemAdd, itemExpanded, itemSort; when itemExpanded is absent, id stays
    // R.id.itemExpanded and itemSort is not searched.
    missingId: {
      id = R.id.itemAdd;
      TextView itemAdd = ViewBindings.findChildViewById(rootView, id);
      if (itemAdd == null) {
        break missingId;
      }

      id = R.id.itemExpanded;
      TextView itemExpanded = ViewBindings.findChildViewById(rootView, id);
      if (itemExpanded == null) {
        break missingId;
      }

      id = R.id.itemSort;
      TextView itemSort = ViewBindings.findChildViewById(rootView, id);
      if (itemSort == null) {
        break missingId;
      }

      // Requires a LinearLayout root; another type throws ClassCastException here.
      return new MenuBleListBinding((LinearLayout) rootView, itemAdd, itemExpanded, itemSort);
    }
    // Turns the int ID into a full name, one ending in id/itemSort for example, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

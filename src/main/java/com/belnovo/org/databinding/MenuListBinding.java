/*
 * Exposes the five TextViews of the menu_list layout, whose root is cast to LinearLayout. The
 * inflate overloads create the view tree and pass it to bind. bind checks itemAdd, itemExpanded,
 * itemRemoved, itemSelectable and itemSort in that order and returns a binding only when all five
 * are present. A missing id stops the checks at that point and is reported by resource name in a
 * NullPointerException.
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

public final class MenuListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemAdd;

  @NonNull
  public final TextView itemExpanded;

  @NonNull
  public final TextView itemRemoved;

  @NonNull
  public final TextView itemSelectable;

  @NonNull
  public final TextView itemSort;

  private MenuListBinding(@NonNull LinearLayout rootView, @NonNull TextView itemAdd,
      @NonNull TextView itemExpanded, @NonNull TextView itemRemoved,
      @NonNull TextView itemSelectable, @NonNull TextView itemSort) {
    this.rootView = rootView;
    this.itemAdd = itemAdd;
    this.itemExpanded = itemExpanded;
    this.itemRemoved = itemRemoved;
    this.itemSelectable = itemSelectable;
    this.itemSort = itemSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand, so bind always receives the layout
    // root. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.menu_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.itemAdd;
      // findChildViewById returns null both when the id is absent below the root and when rootView
      // is not a ViewGroup, so either case lands in the error path.
      TextView itemAdd = ViewBindings.findChildViewById(rootView, id);
      if (itemAdd == null) {
        break missingId;
      }

      id = R.id.itemExpanded;
      TextView itemExpanded = ViewBindings.findChildViewById(rootView, id);
      if (itemExpanded == null) {
        break missingId;
      }

      id = R.id.itemRemoved;
      TextView itemRemoved = ViewBindings.findChildViewById(rootView, id);
      if (itemRemoved == null) {
        break missingId;
      }

      id = R.id.itemSelectable;
      TextView itemSelectable = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectable == null) {
        break missingId;
      }

      id = R.id.itemSort;
      TextView itemSort = ViewBindings.findChildViewById(rootView, id);
      if (itemSort == null) {
        break missingId;
      }

      return new MenuListBinding((LinearLayout) rootView, itemAdd, itemExpanded, itemRemoved,
          itemSelectable, itemSort);
    }
    // Only the id of the first failed lookup reaches here. For example, with itemRemoved missing,
    // the message names itemRemoved, and itemSelectable and itemSort are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the menu_features_list layout, a LinearLayout root with five text views, to typed fields:
 * itemExpanded, itemNewFolder, itemNewPoint, itemRemoved and itemSort. Each inflate overload
 * creates the view tree and passes its root to bind. bind checks the five IDs in that order and
 * returns a holder only when every one is found. The first missing one stops it with a
 * NullPointerException carrying that ID's resource name.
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

public final class MenuFeaturesListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemExpanded;

  @NonNull
  public final TextView itemNewFolder;

  @NonNull
  public final TextView itemNewPoint;

  @NonNull
  public final TextView itemRemoved;

  @NonNull
  public final TextView itemSort;

  /**
   * Only bind builds instances, so all five views are known to be non-null here.
   */
  private MenuFeaturesListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemExpanded, @NonNull TextView itemNewFolder,
      @NonNull TextView itemNewPoint, @NonNull TextView itemRemoved, @NonNull TextView itemSort) {
    this.rootView = rootView;
    this.itemExpanded = itemExpanded;
    this.itemNewFolder = itemNewFolder;
    this.itemNewPoint = itemNewPoint;
    this.itemRemoved = itemRemoved;
    this.itemSort = itemSort;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuFeaturesListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the result is a detached tree sized without a
    // container's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuFeaturesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root for bind; the later addView
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.menu_features_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuFeaturesListBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below, with id holding its resource ID.
    int id;
    // Searched in field order; if itemNewPoint and itemSort are both missing, the break happens at
    // itemNewPoint, so only that name reaches the message and itemRemoved and itemSort are never
    // looked up.
    missingId: {
      id = R.id.itemExpanded;
      TextView itemExpanded = ViewBindings.findChildViewById(rootView, id);
      if (itemExpanded == null) {
        break missingId;
      }

      id = R.id.itemNewFolder;
      TextView itemNewFolder = ViewBindings.findChildViewById(rootView, id);
      if (itemNewFolder == null) {
        break missingId;
      }

      id = R.id.itemNewPoint;
      TextView itemNewPoint = ViewBindings.findChildViewById(rootView, id);
      if (itemNewPoint == null) {
        break missingId;
      }

      id = R.id.itemRemoved;
      TextView itemRemoved = ViewBindings.findChildViewById(rootView, id);
      if (itemRemoved == null) {
        break missingId;
      }

      id = R.id.itemSort;
      TextView itemSort = ViewBindings.findChildViewById(rootView, id);
      if (itemSort == null) {
        break missingId;
      }

      // The cast needs a LinearLayout root and throws ClassCastException for any other type, after
      // all five lookups succeeded.
      return new MenuFeaturesListBinding((LinearLayout) rootView, itemExpanded, itemNewFolder,
          itemNewPoint, itemRemoved, itemSort);
    }
    // getResourceName gives the readable package:id/entry form of the failing id, so the exception
    // names the absent view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

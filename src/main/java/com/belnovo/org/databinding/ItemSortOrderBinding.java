/*
 * Gives typed access to the item_sort_order layout: a LinearLayout root holding the imgAsc and
 * imgDsc image views and the txtName text view. Both inflate overloads funnel into bind. bind
 * resolves the three children in a fixed order and returns an instance only when all are present;
 * otherwise it throws naming the first missing ID.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class ItemSortOrderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgAsc;

  @NonNull
  public final ImageView imgDsc;

  @NonNull
  public final TextView txtName;

  /**
   * Private; bind is the single path that creates instances, after checking every view for null.
   */
  private ItemSortOrderBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgAsc,
      @NonNull ImageView imgDsc, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.imgAsc = imgAsc;
    this.imgDsc = imgDsc;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSortOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSortOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's own root comes back for bind; when attachToParent
    // is true, parent is non-null by requirement, since addView runs on it.
    View root = inflater.inflate(R.layout.item_sort_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortOrderBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below, with id holding its resource ID.
    int id;
    // Checks imgAsc, then imgDsc, then txtName; with imgDsc and txtName both missing, the break
    // leaves id at R.id.imgDsc.
    missingId: {
      id = R.id.imgAsc;
      ImageView imgAsc = ViewBindings.findChildViewById(rootView, id);
      if (imgAsc == null) {
        break missingId;
      }

      id = R.id.imgDsc;
      ImageView imgDsc = ViewBindings.findChildViewById(rootView, id);
      if (imgDsc == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemSortOrderBinding((LinearLayout) rootView, imgAsc, imgDsc, txtName);
    }
    // Message is the fixed prefix followed by the full resource name, such as one ending in
    // id/txtName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

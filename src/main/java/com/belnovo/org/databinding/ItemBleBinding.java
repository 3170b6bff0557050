/*
 * Wraps the item_ble layout, a LinearLayout root with txtDescr, txtMac, txtName and a nested
 * LinearLayout, viewExpanded. Both inflate overloads pass the inflated root to bind. bind looks
 * the four children up in that order and either builds the binding or throws a
 * NullPointerException naming the first one missing.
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

public final class ItemBleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDescr;

  @NonNull
  public final TextView txtMac;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final LinearLayout viewExpanded;

  private ItemBleBinding(@NonNull LinearLayout rootView, @NonNull TextView txtDescr,
      @NonNull TextView txtMac, @NonNull TextView txtName, @NonNull LinearLayout viewExpanded) {
    this.rootView = rootView;
    this.txtDescr = txtDescr;
    this.txtMac = txtMac;
    this.txtName = txtName;
    this.viewExpanded = viewExpanded;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params to the inflater; attaching is manual, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBleBinding bind(@NonNull View rootView) {
    // id is overwritten before each lookup, so it still holds the failing id at the throw; with
    // txtDescr present but txtMac absent, the message names txtMac and txtName is never looked up.
    int id;
    missingId: {
      id = R.id.txtDescr;
      TextView txtDescr = ViewBindings.findChildViewById(rootView, id);
      if (txtDescr == null) {
        break missingId;
      }

      id = R.id.txtMac;
      TextView txtMac = ViewBindings.findChildViewById(rootView, id);
      if (txtMac == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.viewExpanded;
      LinearLayout viewExpanded = ViewBindings.findChildViewById(rootView, id);
      if (viewExpanded == null) {
        break missingId;
      }

      // The LinearLayout cast comes after all four lookups, so a root of another type fails with
      // ClassCastException, not the missing-view message.
      return new ItemBleBinding((LinearLayout) rootView, txtDescr, txtMac, txtName, viewExpanded);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

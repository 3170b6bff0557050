/*
 * Wraps the item_ble_add layout: a LinearLayout root with seven text views, btnRegister among
 * them, plus a nested LinearLayout, viewDetails. bind looks up all eight children in a fixed order
 * and builds the binding only when every one is present. Otherwise it throws a
 * NullPointerException naming the first child not found, and the children after it are never
 * looked up. Both inflate overloads inflate item_ble_add and pass the root to bind.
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

public final class ItemBleAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnRegister;

  @NonNull
  public final TextView txtMac;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtRegDescr;

  @NonNull
  public final TextView txtRegName;

  @NonNull
  public final TextView txtStatusRegistered;

  @NonNull
  public final TextView txtStatusUnregistered;

  @NonNull
  public final LinearLayout viewDetails;

  private ItemBleAddBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRegister,
      @NonNull TextView txtMac, @NonNull TextView txtName, @NonNull TextView txtRegDescr,
      @NonNull TextView txtRegName, @NonNull TextView txtStatusRegistered,
      @NonNull TextView txtStatusUnregistered, @NonNull LinearLayout viewDetails) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.txtMac = txtMac;
    this.txtName = txtName;
    this.txtRegDescr = txtRegDescr;
    this.txtRegName = txtRegName;
    this.txtStatusRegistered = txtStatusRegistered;
    this.txtStatusUnregistered = txtStatusUnregistered;
    this.viewDetails = viewDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBleAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBleAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater only for layout params; the root is added by hand
    // afterwards, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_ble_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBleAddBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress: if the first five children are found and
    // txtStatusRegistered is not, id is R.id.txtStatusRegistered when the throw runs, and
    // txtStatusUnregistered and viewDetails are never looked up.
    int id;
    // A break from any step jumps past the return to the throw; the return is reached only when
    // all eight lookups have succeeded.
    missingId: {
      id = R.id.btnRegister;
      TextView btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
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

      id = R.id.txtRegDescr;
      TextView txtRegDescr = ViewBindings.findChildViewById(rootView, id);
      if (txtRegDescr == null) {
        break missingId;
      }

      id = R.id.txtRegName;
      TextView txtRegName = ViewBindings.findChildViewById(rootView, id);
      if (txtRegName == null) {
        break missingId;
      }

      id = R.id.txtStatusRegistered;
      TextView txtStatusRegistered = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusRegistered == null) {
        break missingId;
      }

      id = R.id.txtStatusUnregistered;
      TextView txtStatusUnregistered = ViewBindings.findChildViewById(rootView, id);
      if (txtStatusUnregistered == null) {
        break missingId;
      }

      id = R.id.viewDetails;
      LinearLayout viewDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewDetails == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup, so a root that is not a LinearLayout fails
      // with ClassCastException rather than the missing-view message.
      return new ItemBleAddBinding((LinearLayout) rootView, btnRegister, txtMac, txtName,
          txtRegDescr, txtRegName, txtStatusRegistered, txtStatusUnregistered, viewDetails);
    }
    // The message carries the full resource name of the id that failed, so the first missing child
    // can be found in the layout without mapping integers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the item_sensor layout, so callers reach them without
 * looking each one up again. Both inflate overloads end in bind. bind finds each required child by
 * ID, wraps the nested vRemoved view in its own VRemovedFogBinding, and builds one instance whose
 * final fields all point into the same view tree under a FrameLayout root. Construction succeeds
 * only when every listed ID is found; the first one that is absent stops it with an exception
 * naming that ID.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class ItemSensorBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which narrows the ViewBinding return type to FrameLayout
   * for callers.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnLocate;

  @NonNull
  public final ImageView iconCategory;

  @NonNull
  public final ImageView iconError;

  @NonNull
  public final ImageView iconGeoEnabled;

  @NonNull
  public final ImageView iconWarning;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtDataNum;

  @NonNull
  public final TextView txtDescr;

  @NonNull
  public final TextView txtName;

  /**
   * A binding for the nested layout found under R.id.vRemoved, not a plain view; that layout's own
   * children are reached through this object.
   */
  @NonNull
  public final VRemovedFogBinding vRemoved;

  @NonNull
  public final LinearLayout viewExpanded;

  /**
   * Private, so instances come only from bind, which has already checked every view argument for
   * null.
   */
  private ItemSensorBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnLocate,
      @NonNull ImageView iconCategory, @NonNull ImageView iconError,
      @NonNull ImageView iconGeoEnabled, @NonNull ImageView iconWarning,
      @NonNull TextView txtCategory, @NonNull TextView txtDataNum, @NonNull TextView txtDescr,
      @NonNull TextView txtName, @NonNull VRemovedFogBinding vRemoved,
      @NonNull LinearLayout viewExpanded) {
    this.rootView = rootView;
    this.btnLocate = btnLocate;
    this.iconCategory = iconCategory;
    this.iconError = iconError;
    this.iconGeoEnabled = iconGeoEnabled;
    this.iconWarning = iconWarning;
    this.txtCategory = txtCategory;
    this.txtDataNum = txtDataNum;
    this.txtDescr = txtDescr;
    this.txtName = txtName;
    this.vRemoved = vRemoved;
    this.viewExpanded = viewExpanded;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSensorBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the new tree is neither attached nor sized against any container's
    // layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSensorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the inflater returns the layout's
    // own root, which bind needs; the root is then added by hand. parent must be non-null when
    // attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.item_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSensorBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below, with id holding its resource ID.
    int id;
    // Lookups run in field order and the first null ends the chain, so if both iconError and
    // txtName are absent the message names only iconError.
    missingId: {
      id = R.id.btnLocate;
      ImageView btnLocate = ViewBindings.findChildViewById(rootView, id);
      if (btnLocate == null) {
        break missingId;
      }

      id = R.id.iconCategory;
      ImageView iconCategory = ViewBindings.findChildViewById(rootView, id);
      if (iconCategory == null) {
        break missingId;
      }

      id = R.id.iconError;
      ImageView iconError = ViewBindings.findChildViewById(rootView, id);
      if (iconError == null) {
        break missingId;
      }

      id = R.id.iconGeoEnabled;
      ImageView iconGeoEnabled = ViewBindings.findChildViewById(rootView, id);
      if (iconGeoEnabled == null) {
        break missingId;
      }

      id = R.id.iconWarning;
      ImageView iconWarning = ViewBindings.findChildViewById(rootView, id);
      if (iconWarning == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtDataNum;
      TextView txtDataNum = ViewBindings.findChildViewById(rootView, id);
      if (txtDataNum == null) {
        break missingId;
      }

      id = R.id.txtDescr;
      TextView txtDescr = ViewBindings.findChildViewById(rootView, id);
      if (txtDescr == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.vRemoved;
      // Fetched as a plain View because VRemovedFogBinding.bind takes the included layout's root
      // and resolves that layout's children itself.
      View vRemoved = ViewBindings.findChildViewById(rootView, id);
      if (vRemoved == null) {
        break missingId;
      }
      VRemovedFogBinding binding_vRemoved = VRemovedFogBinding.bind(vRemoved);

      id = R.id.viewExpanded;
      LinearLayout viewExpanded = ViewBindings.findChildViewById(rootView, id);
      if (viewExpanded == null) {
        break missingId;
      }

      // The cast requires the root to be a FrameLayout; any other root type passed to bind throws
      // ClassCastException here, after all child lookups have passed.
      return new ItemSensorBinding((FrameLayout) rootView, btnLocate, iconCategory, iconError,
          iconGeoEnabled, iconWarning, txtCategory, txtDataNum, txtDescr, txtName, binding_vRemoved,
          viewExpanded);
    }
    // Turns the numeric ID into a readable name of the form package:id/entry, for example ending
    // in id/btnLocate when btnLocate was the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

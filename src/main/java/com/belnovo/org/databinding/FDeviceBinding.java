/*
 * Binds the f_device layout, a LinearLayout root holding a btnRelocate LinearLayout and five
 * TextViews: header, name, category, location and location time. Unlike the f_ble and f_camera
 * bindings, it has no back or edit-mode ImageView. Callers reach bind either directly with an
 * inflated root or through the two inflate overloads. bind looks up each child by ID in a fixed
 * order and throws a NullPointerException naming the first one missing, and it uses the root
 * itself for lstMain.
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

public final class FDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout used as the relocate control, so the tappable area can hold several child
   * views.
   */
  @NonNull
  public final LinearLayout btnRelocate;

  /**
   * Not a separate child: bind assigns the root here, so this field and getRoot() return the same
   * view.
   */
  @NonNull
  public final LinearLayout lstMain;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtLocTime;

  @NonNull
  public final TextView txtLocation;

  @NonNull
  public final TextView txtName;

  private FDeviceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout btnRelocate,
      @NonNull LinearLayout lstMain, @NonNull TextView txtCategory, @NonNull TextView txtHeader,
      @NonNull TextView txtLocTime, @NonNull TextView txtLocation, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnRelocate = btnRelocate;
    this.lstMain = lstMain;
    this.txtCategory = txtCategory;
    this.txtHeader = txtHeader;
    this.txtLocTime = txtLocTime;
    this.txtLocation = txtLocation;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root receives no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView after inflation; parent must be non-null when attachToParent is
    // true, or addView throws.
    View root = inflater.inflate(R.layout.f_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FDeviceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order btnRelocate, txtCategory, txtHeader, txtLocTime, txtLocation,
    // txtName, with id set before each, so after a break it names the first absent view.
    missingId: {
      id = R.id.btnRelocate;
      LinearLayout btnRelocate = ViewBindings.findChildViewById(rootView, id);
      if (btnRelocate == null) {
        break missingId;
      }

      // Reuses the root and sets no ID; a non-LinearLayout root throws ClassCastException here
      // before the text views are checked.
      LinearLayout lstMain = (LinearLayout) rootView;

      id = R.id.txtCategory;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtLocTime;
      TextView txtLocTime = ViewBindings.findChildViewById(rootView, id);
      if (txtLocTime == null) {
        break missingId;
      }

      // If only txtLocation is absent, the four checks before it pass, txtName is never checked,
      // and the message ends with the resource name of txtLocation.
      id = R.id.txtLocation;
      TextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new FDeviceBinding((LinearLayout) rootView, btnRelocate, lstMain, txtCategory,
          txtHeader, txtLocTime, txtLocation, txtName);
    }
    // Converts the int ID to its package:type/entry form so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

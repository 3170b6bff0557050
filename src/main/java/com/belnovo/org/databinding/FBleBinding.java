/*
 * Binds the f_ble layout, whose LinearLayout root holds back and edit-mode ImageViews and six
 * TextViews (txtHeader, txtName, txtMac, txtDescr, txtCrUser, txtCrTime). Callers either inflate
 * the layout through this class or pass an already inflated root to bind. bind looks up each child
 * by ID in a fixed order and throws a NullPointerException naming the first one it cannot find;
 * only when all are present does it build the instance. The lstMain field is not a child at all
 * but the root itself.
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

public final class FBleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnEditMode;

  /**
   * Not found by ID: bind assigns the root view itself, so lstMain and getRoot() return the same
   * object.
   */
  @NonNull
  public final LinearLayout lstMain;

  @NonNull
  public final TextView txtCrTime;

  @NonNull
  public final TextView txtCrUser;

  @NonNull
  public final TextView txtDescr;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtMac;

  @NonNull
  public final TextView txtName;

  private FBleBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnEditMode, @NonNull LinearLayout lstMain, @NonNull TextView txtCrTime,
      @NonNull TextView txtCrUser, @NonNull TextView txtDescr, @NonNull TextView txtHeader,
      @NonNull TextView txtMac, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEditMode = btnEditMode;
    this.lstMain = lstMain;
    this.txtCrTime = txtCrTime;
    this.txtCrUser = txtCrUser;
    this.txtDescr = txtDescr;
    this.txtHeader = txtHeader;
    this.txtMac = txtMac;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FBleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FBleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets its layout params apply while attaching stays under this method's
    // control; attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.f_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FBleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID to id first; the labelled break jumps past the return, leaving id
    // on the view that failed.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnEditMode;
      ImageView btnEditMode = ViewBindings.findChildViewById(rootView, id);
      if (btnEditMode == null) {
        break missingId;
      }

      // The root is reused here, so this step cannot fail and sets no ID; a root of another type
      // throws ClassCastException at this cast before any later check runs.
      LinearLayout lstMain = (LinearLayout) rootView;

      id = R.id.txtCrTime;
      TextView txtCrTime = ViewBindings.findChildViewById(rootView, id);
      if (txtCrTime == null) {
        break missingId;
      }

      id = R.id.txtCrUser;
      TextView txtCrUser = ViewBindings.findChildViewById(rootView, id);
      if (txtCrUser == null) {
        break missingId;
      }

      id = R.id.txtDescr;
      TextView txtDescr = ViewBindings.findChildViewById(rootView, id);
      if (txtDescr == null) {
        break missingId;
      }

      // If txtHeader is absent, the earlier checks have passed, id holds R.id.txtHeader and the
      // thrown message ends with its resource name.
      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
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

      return new FBleBinding((LinearLayout) rootView, btnBack, btnEditMode, lstMain, txtCrTime,
          txtCrUser, txtDescr, txtHeader, txtMac, txtName);
    }
    // The message is built from the resource name rather than the raw integer so the failing view
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to every view of the f_point layout, including two nested bindings for
 * the location and photo sub-layouts. inflate builds the view tree and passes its root to bind.
 * bind walks the required IDs in a fixed order, wraps the two sub-layout roots in their own
 * binding classes, and only then calls the private constructor. A missing ID aborts the whole bind
 * with an exception, so every public field of a returned instance is set.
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

public final class FPointBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; the lstMain field refers to this same object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final TextView btnDeleteText;

  @NonNull
  public final LinearLayout btnEdit;

  @NonNull
  public final FrameLayout detailsContainer;

  @NonNull
  public final TextView detailsJSON;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final ImageView iconCategory;

  @NonNull
  public final LinearLayout lstMain;

  @NonNull
  public final TextView txtDescr;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtState;

  @NonNull
  public final TextView txtUserName;

  /**
   * Stored as a nested binding object rather than as the raw view, which gives access to the views
   * inside that sub-layout.
   */
  @NonNull
  public final VLocationBinding vLocation;

  @NonNull
  public final VPhotosBinding viewPhotos;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FPointBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull LinearLayout btnDelete, @NonNull TextView btnDeleteText,
      @NonNull LinearLayout btnEdit, @NonNull FrameLayout detailsContainer,
      @NonNull TextView detailsJSON, @NonNull FrameLayout header, @NonNull ImageView iconCategory,
      @NonNull LinearLayout lstMain, @NonNull TextView txtDescr, @NonNull TextView txtHeader,
      @NonNull TextView txtName, @NonNull TextView txtState, @NonNull TextView txtUserName,
      @NonNull VLocationBinding vLocation, @NonNull VPhotosBinding viewPhotos) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDelete = btnDelete;
    this.btnDeleteText = btnDeleteText;
    this.btnEdit = btnEdit;
    this.detailsContainer = detailsContainer;
    this.detailsJSON = detailsJSON;
    this.header = header;
    this.iconCategory = iconCategory;
    this.lstMain = lstMain;
    this.txtDescr = txtDescr;
    this.txtHeader = txtHeader;
    this.txtName = txtName;
    this.txtState = txtState;
    this.txtUserName = txtUserName;
    this.vLocation = vLocation;
    this.viewPhotos = viewPhotos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the root is added with
    // addView afterwards, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.f_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FPointBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Lookups run in field order and stop at the first failure. For example, if both txtName and
    // txtState are absent, the break happens at txtName and the message names only that ID.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnDeleteText;
      TextView btnDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteText == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      LinearLayout btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      FrameLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.detailsJSON;
      TextView detailsJSON = ViewBindings.findChildViewById(rootView, id);
      if (detailsJSON == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iconCategory;
      ImageView iconCategory = ViewBindings.findChildViewById(rootView, id);
      if (iconCategory == null) {
        break missingId;
      }

      // No lookup is made for lstMain: it is the root itself cast to LinearLayout, so it can never
      // be the reported missing view.
      LinearLayout lstMain = (LinearLayout) rootView;

      id = R.id.txtDescr;
      TextView txtDescr = ViewBindings.findChildViewById(rootView, id);
      if (txtDescr == null) {
        break missingId;
      }

      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtState;
      TextView txtState = ViewBindings.findChildViewById(rootView, id);
      if (txtState == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.vLocation;
      View vLocation = ViewBindings.findChildViewById(rootView, id);
      if (vLocation == null) {
        break missingId;
      }
      // Only the container is checked here. The views inside it are resolved by
      // VLocationBinding.bind, whose result becomes the vLocation field.
      VLocationBinding binding_vLocation = VLocationBinding.bind(vLocation);

      id = R.id.viewPhotos;
      View viewPhotos = ViewBindings.findChildViewById(rootView, id);
      if (viewPhotos == null) {
        break missingId;
      }
      // Same pattern for the photos sub-layout: the found container is handed to
      // VPhotosBinding.bind, and the resulting object is stored in viewPhotos.
      VPhotosBinding binding_viewPhotos = VPhotosBinding.bind(viewPhotos);

      return new FPointBinding((LinearLayout) rootView, btnBack, btnDelete, btnDeleteText, btnEdit,
          detailsContainer, detailsJSON, header, iconCategory, lstMain, txtDescr, txtHeader,
          txtName, txtState, txtUserName, binding_vLocation, binding_viewPhotos);
    }
    // Reached only through a break. id names the lookup that failed, and getResourceName converts
    // it into a package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as a NullPointerException instead of a null return, so callers of
    // bind and inflate get either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

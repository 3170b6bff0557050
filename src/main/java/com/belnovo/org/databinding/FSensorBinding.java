/*
 * Binds the f_sensor layout to typed fields: button images, an icon, a RecyclerView, several text
 * views, a LinearLayout of header columns and one nested VLocationBinding. inflate builds the view
 * tree and passes its root to bind. bind checks the required IDs in a fixed order and calls the
 * private constructor only after all of them have been found, so every public field of any
 * instance is set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class FSensorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnMenu;

  @NonNull
  public final ImageView iconGeoEnabled;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtDescr;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtHeaderJson;

  @NonNull
  public final TextView txtName;

  /**
   * Nested binding object for the location sub-layout, built from the container found under the
   * vLocation ID.
   */
  @NonNull
  public final VLocationBinding vLocation;

  /**
   * A LinearLayout found by its own ID under the root, separate from the root itself, which is
   * held in rootView.
   */
  @NonNull
  public final LinearLayout viewHeaderColumns;

  private FSensorBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnMenu, @NonNull ImageView iconGeoEnabled,
      @NonNull RecyclerView recyclerView, @NonNull TextView txtDescr, @NonNull TextView txtHeader,
      @NonNull TextView txtHeaderJson, @NonNull TextView txtName, @NonNull VLocationBinding vLocation,
      @NonNull LinearLayout viewHeaderColumns) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMenu = btnMenu;
    this.iconGeoEnabled = iconGeoEnabled;
    this.recyclerView = recyclerView;
    this.txtDescr = txtDescr;
    this.txtHeader = txtHeader;
    this.txtHeaderJson = txtHeaderJson;
    this.txtName = txtName;
    this.vLocation = vLocation;
    this.viewHeaderColumns = viewHeaderColumns;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FSensorBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to place getRoot into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FSensorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passes false for attachToRoot so the inflater returns the layout root itself. The optional
    // attach then happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.f_sensor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FSensorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Every check assigns id before searching, so after a break id holds the ID of the first
    // missing view. Views later in the sequence are not checked.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      ImageView btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.iconGeoEnabled;
      ImageView iconGeoEnabled = ViewBindings.findChildViewById(rootView, id);
      if (iconGeoEnabled == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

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

      id = R.id.txtHeaderJson;
      TextView txtHeaderJson = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderJson == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.vLocation;
      View vLocation = ViewBindings.findChildViewById(rootView, id);
      if (vLocation == null) {
        break missingId;
      }
      // The vLocation container's contents are bound here by VLocationBinding.bind. The
      // viewHeaderColumns lookup runs only after that call returns.
      VLocationBinding binding_vLocation = VLocationBinding.bind(vLocation);

      id = R.id.viewHeaderColumns;
      LinearLayout viewHeaderColumns = ViewBindings.findChildViewById(rootView, id);
      if (viewHeaderColumns == null) {
        break missingId;
      }

      return new FSensorBinding((LinearLayout) rootView, btnBack, btnMenu, iconGeoEnabled,
          recyclerView, txtDescr, txtHeader, txtHeaderJson, txtName, binding_vLocation,
          viewHeaderColumns);
    }
    // Example: with txtHeaderJson and txtName both missing, the break comes at txtHeaderJson, so
    // only that name appears in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the f_camera layout: back and edit-mode ImageViews, a btnRelocate LinearLayout, header and
 * name TextViews, and two nested bindings, one for imageList and one for vLocation. bind finds
 * each child by ID in a fixed order; for the two nested entries it passes the found view to that
 * type's own bind and stores the returned binding. Any absent view stops the process with a
 * NullPointerException naming it, and the root itself also serves as lstMain.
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

public final class FCameraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnEditMode;

  /**
   * A LinearLayout, not a Button, so it can hold several child views yet still be used as one
   * tappable area.
   */
  @NonNull
  public final LinearLayout btnRelocate;

  /**
   * Holds a binding object, not a view; its own fields give access to the nested layout's
   * children.
   */
  @NonNull
  public final VImageListBinding imageList;

  @NonNull
  public final LinearLayout lstMain;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final VLocationBinding vLocation;

  private FCameraBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnEditMode, @NonNull LinearLayout btnRelocate,
      @NonNull VImageListBinding imageList, @NonNull LinearLayout lstMain,
      @NonNull TextView txtHeader, @NonNull TextView txtName, @NonNull VLocationBinding vLocation) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnEditMode = btnEditMode;
    this.btnRelocate = btnRelocate;
    this.imageList = imageList;
    this.lstMain = lstMain;
    this.txtHeader = txtHeader;
    this.txtName = txtName;
    this.vLocation = vLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FCameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params, and the addView step
    // attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.f_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FCameraBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order of checks is btnBack, btnEditMode, btnRelocate, imageList, txtHeader, txtName,
    // vLocation; id always holds the last one tried, so the error names the first one missing.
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

      id = R.id.btnRelocate;
      LinearLayout btnRelocate = ViewBindings.findChildViewById(rootView, id);
      if (btnRelocate == null) {
        break missingId;
      }

      id = R.id.imageList;
      // Looked up as a plain View because only the nested binding, not this view, is kept in the
      // field.
      View imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so it happens even when a later view
      // turns out to be missing.
      VImageListBinding binding_imageList = VImageListBinding.bind(imageList);

      // The root serves as lstMain, so this field and getRoot() are the same object.
      LinearLayout lstMain = (LinearLayout) rootView;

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

      id = R.id.vLocation;
      View vLocation = ViewBindings.findChildViewById(rootView, id);
      if (vLocation == null) {
        break missingId;
      }
      // Same pattern as imageList: the found view is handed to VLocationBinding.bind and only the
      // returned binding is stored.
      VLocationBinding binding_vLocation = VLocationBinding.bind(vLocation);

      // The root is cast to LinearLayout; a root of another type throws ClassCastException.
      return new FCameraBinding((LinearLayout) rootView, btnBack, btnEditMode, btnRelocate,
          binding_imageList, lstMain, txtHeader, txtName, binding_vLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

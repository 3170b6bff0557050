/*
 * Binds the photos layout, whose root is a VPhotos view, to five LinearLayout children: two named
 * for capturing and picking photos, plus mainContainer, photoList and toolbar. inflate builds the
 * tree from the layout and passes its root to bind. bind resolves the five ids in a fixed order,
 * then either creates the binding or throws, naming the first id it could not find. The references
 * are fixed when bind runs.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.media.VPhotos;

public final class VPhotosBinding implements ViewBinding {
  @NonNull
  private final VPhotos rootView;

  @NonNull
  public final LinearLayout btnPhotoCapture;

  @NonNull
  public final LinearLayout btnPhotoPick;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final LinearLayout photoList;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Called only by bind once all five lookups succeed. All five child parameters are
   * LinearLayouts, so a swapped argument would compile and bind the wrong view; the call in bind
   * must keep this order.
   */
  private VPhotosBinding(@NonNull VPhotos rootView, @NonNull LinearLayout btnPhotoCapture,
      @NonNull LinearLayout btnPhotoPick, @NonNull LinearLayout mainContainer,
      @NonNull LinearLayout photoList, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.btnPhotoCapture = btnPhotoCapture;
    this.btnPhotoPick = btnPhotoPick;
    this.mainContainer = mainContainer;
    this.photoList = photoList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public VPhotos getRoot() {
    // Returns the root already cast to VPhotos, so callers need no cast of their own.
    return rootView;
  }

  @NonNull
  public static VPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VPhotosBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the VPhotos root itself. When attachToParent is
    // true, addView below then attaches it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.v_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VPhotosBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure path can report which view is missing.
    int id;
    // A null lookup breaks out before the constructor, with id holding that view's id. If
    // btnPhotoPick is missing, btnPhotoCapture has already been found, and the message ends in
    // ":id/btnPhotoPick".
    missingId: {
      id = R.id.btnPhotoCapture;
      LinearLayout btnPhotoCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoCapture == null) {
        break missingId;
      }

      id = R.id.btnPhotoPick;
      LinearLayout btnPhotoPick = ViewBindings.findChildViewById(rootView, id);
      if (btnPhotoPick == null) {
        break missingId;
      }

      id = R.id.mainContainer;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = R.id.photoList;
      LinearLayout photoList = ViewBindings.findChildViewById(rootView, id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root view is not a VPhotos.
      return new VPhotosBinding((VPhotos) rootView, btnPhotoCapture, btnPhotoPick, mainContainer,
          photoList, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the view tree inflated from the item_image layout and exposes its FrameLayout root and
 * three child views as final fields. Callers get an instance from one of the two inflate
 * overloads, or from bind on a view that already exists. Every inflate call ends in bind, so every
 * route does the same lookups by resource id. Once bind returns, each field holds a non-null view,
 * because a lookup that fails throws instead of returning a partly filled object.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class ItemImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout imageBoundingBoxes;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ImageView imgView;

  private ItemImageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout imageBoundingBoxes, @NonNull ImageView imgLoading,
      @NonNull ImageView imgView) {
    this.rootView = rootView;
    this.imageBoundingBoxes = imageBoundingBoxes;
    this.imgLoading = imgLoading;
    this.imgView = imgView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters for the root,
    // while attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.item_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception message.
    int id;
    missingId: {
      id = R.id.imageBoundingBoxes;
      FrameLayout imageBoundingBoxes = ViewBindings.findChildViewById(rootView, id);
      if (imageBoundingBoxes == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.imgView;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a FrameLayout; any other root type makes
      // this a ClassCastException after all three lookups have passed.
      return new ItemImageBinding((FrameLayout) rootView, imageBoundingBoxes, imgLoading, imgView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the f_feature_category_selector layout. It exposes a FrameLayout root, a close button, a
 * RecyclerView and a header found by id. viewFog is the root itself. Either inflate overload
 * produces the tree and passes it to bind. bind validates the three looked-up children in order
 * and constructs the binding only when all exist. A missing child ends bind with a
 * NullPointerException that carries the child's resource name.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class FFeatureCategorySelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Always the same object as rootView, since bind assigns it from the root by cast instead of
   * searching for it.
   */
  @NonNull
  public final FrameLayout viewFog;

  @NonNull
  public final LinearLayout viewHeader;

  private FFeatureCategorySelectorBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton btnClose, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout viewFog, @NonNull LinearLayout viewHeader) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.recyclerView = recyclerView;
    this.viewFog = viewFog;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FFeatureCategorySelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FFeatureCategorySelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the attachToParent branch adds the view itself, so a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.f_feature_category_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FFeatureCategorySelectorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Checks stop at the first absent view. With viewHeader missing, btnClose and recyclerView are
    // found first and id ends as R.id.viewHeader.
    missingId: {
      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This step cannot break out; a root that is not a FrameLayout throws ClassCastException.
      // That only happens after btnClose and recyclerView have been found, so a missing earlier
      // child is reported first.
      FrameLayout viewFog = (FrameLayout) rootView;

      id = R.id.viewHeader;
      LinearLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // The root is supplied as both rootView and viewFog.
      return new FFeatureCategorySelectorBinding((FrameLayout) rootView, btnClose, recyclerView,
          viewFog, viewHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the f_point_editor layout to typed fields: two buttons, a scroll view, text views, a
 * VSelectorSingle picker and three nested bindings for the location, scan and photo sub-layouts.
 * inflate creates the tree and calls bind. bind checks each required ID in order and builds the
 * nested bindings from the containers it finds. It constructs the instance only if nothing was
 * missing; otherwise it throws, naming the first absent ID.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.categories.VSelectorSingle;

public final class FPointEditorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnApply;

  @NonNull
  public final Button btnDiscard;

  @NonNull
  public final FrameLayout detailsContainer;

  /**
   * A custom view type from the categories package. bind receives it with the type inferred from
   * this field, so a view of another class at that ID fails with a ClassCastException.
   */
  @NonNull
  public final VSelectorSingle pointCategorySelector;

  @NonNull
  public final ScrollView pointScrollView;

  @NonNull
  public final TextView txtDescr;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final VLocationBinding vLocation;

  /**
   * Nested binding for the scan sub-layout. Its inner views are reached through this object rather
   * than through lookups on the editor root.
   */
  @NonNull
  public final VBleScanBinding viewBleScan;

  @NonNull
  public final VPhotosBinding viewPhotos;

  private FPointEditorBinding(@NonNull LinearLayout rootView, @NonNull Button btnApply,
      @NonNull Button btnDiscard, @NonNull FrameLayout detailsContainer,
      @NonNull VSelectorSingle pointCategorySelector, @NonNull ScrollView pointScrollView,
      @NonNull TextView txtDescr, @NonNull TextView txtHeader, @NonNull VLocationBinding vLocation,
      @NonNull VBleScanBinding viewBleScan, @NonNull VPhotosBinding viewPhotos) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.btnDiscard = btnDiscard;
    this.detailsContainer = detailsContainer;
    this.pointCategorySelector = pointCategorySelector;
    this.pointScrollView = pointScrollView;
    this.txtDescr = txtDescr;
    this.txtHeader = txtHeader;
    this.vLocation = vLocation;
    this.viewBleScan = viewBleScan;
    this.viewPhotos = viewPhotos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FPointEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FPointEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is left to the addView below,
    // which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.f_point_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FPointEditorBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Each step sets id before searching, so a break leaves id pointing at the first view not
    // found. Checks run from btnApply first to viewPhotos last.
    missingId: {
      id = R.id.btnApply;
      Button btnApply = ViewBindings.findChildViewById(rootView, id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.btnDiscard;
      Button btnDiscard = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscard == null) {
        break missingId;
      }

      id = R.id.detailsContainer;
      FrameLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.pointCategorySelector;
      VSelectorSingle pointCategorySelector = ViewBindings.findChildViewById(rootView, id);
      if (pointCategorySelector == null) {
        break missingId;
      }

      id = R.id.pointScrollView;
      ScrollView pointScrollView = ViewBindings.findChildViewById(rootView, id);
      if (pointScrollView == null) {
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

      id = R.id.vLocation;
      View vLocation = ViewBindings.findChildViewById(rootView, id);
      if (vLocation == null) {
        break missingId;
      }
      // Only the presence of the vLocation container is checked at this level;
      // VLocationBinding.bind resolves what lies inside it.
      VLocationBinding binding_vLocation = VLocationBinding.bind(vLocation);

      id = R.id.viewBleScan;
      View viewBleScan = ViewBindings.findChildViewById(rootView, id);
      if (viewBleScan == null) {
        break missingId;
      }
      // If the viewBleScan container exists, its contents are bound by VBleScanBinding.bind before
      // the photos lookup runs. Any exception that call throws therefore stops the editor bind at
      // this point.
      VBleScanBinding binding_viewBleScan = VBleScanBinding.bind(viewBleScan);

      id = R.id.viewPhotos;
      View viewPhotos = ViewBindings.findChildViewById(rootView, id);
      if (viewPhotos == null) {
        break missingId;
      }
      VPhotosBinding binding_viewPhotos = VPhotosBinding.bind(viewPhotos);

      // The root is cast to LinearLayout, so this layout's top-level element must be a
      // LinearLayout or the cast throws.
      return new FPointEditorBinding((LinearLayout) rootView, btnApply, btnDiscard, detailsContainer,
          pointCategorySelector, pointScrollView, txtDescr, txtHeader, binding_vLocation,
          binding_viewBleScan, binding_viewPhotos);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

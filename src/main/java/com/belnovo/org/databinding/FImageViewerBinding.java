/*
 * Wraps the f_image_viewer layout. It exposes a FrameLayout root, four plain views, three image
 * buttons and a LinearLayout, and it nests two ItemImageBinding instances built from included
 * child views. The inflate overloads inflate R.layout.f_image_viewer and delegate to bind. bind
 * looks up each child in declaration order and wraps the two item views with
 * ItemImageBinding.bind. It constructs the outer binding only after all lookups succeed. A missing
 * child throws NullPointerException with that child's resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class FImageViewerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * brBottom, brLeft, brRight and brTop are typed only as View, so any widget-specific behavior
   * needs a cast.
   */
  @NonNull
  public final View brBottom;

  @NonNull
  public final View brLeft;

  @NonNull
  public final View brRight;

  @NonNull
  public final View brTop;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final ImageButton btnNext;

  @NonNull
  public final ImageButton btnPrev;

  @NonNull
  public final LinearLayout classification;

  /**
   * Holds a nested binding rather than a view; the underlying view is reached through that
   * binding, not directly from this class.
   */
  @NonNull
  public final ItemImageBinding imageItemA;

  @NonNull
  public final ItemImageBinding imageItemB;

  private FImageViewerBinding(@NonNull FrameLayout rootView, @NonNull View brBottom,
      @NonNull View brLeft, @NonNull View brRight, @NonNull View brTop,
      @NonNull ImageButton btnClose, @NonNull ImageButton btnNext, @NonNull ImageButton btnPrev,
      @NonNull LinearLayout classification, @NonNull ItemImageBinding imageItemA,
      @NonNull ItemImageBinding imageItemB) {
    this.rootView = rootView;
    this.brBottom = brBottom;
    this.brLeft = brLeft;
    this.brRight = brRight;
    this.brTop = brTop;
    this.btnClose = btnClose;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.classification = classification;
    this.imageItemA = imageItemA;
    this.imageItemB = imageItemB;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FImageViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FImageViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; when attachToParent is true the view is added below, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.f_image_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FImageViewerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    // Lookups proceed in field order, and the first absent view ends the block with its id left in
    // id. For example, if btnNext is missing, the four plain views and btnClose are found first,
    // and the report names btnNext.
    missingId: {
      id = R.id.brBottom;
      View brBottom = ViewBindings.findChildViewById(rootView, id);
      if (brBottom == null) {
        break missingId;
      }

      id = R.id.brLeft;
      View brLeft = ViewBindings.findChildViewById(rootView, id);
      if (brLeft == null) {
        break missingId;
      }

      id = R.id.brRight;
      View brRight = ViewBindings.findChildViewById(rootView, id);
      if (brRight == null) {
        break missingId;
      }

      id = R.id.brTop;
      View brTop = ViewBindings.findChildViewById(rootView, id);
      if (brTop == null) {
        break missingId;
      }

      id = R.id.btnClose;
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrev;
      ImageButton btnPrev = ViewBindings.findChildViewById(rootView, id);
      if (btnPrev == null) {
        break missingId;
      }

      id = R.id.classification;
      LinearLayout classification = ViewBindings.findChildViewById(rootView, id);
      if (classification == null) {
        break missingId;
      }

      id = R.id.imageItemA;
      // The included item is fetched as a plain View because it is handed to ItemImageBinding.bind
      // rather than stored directly.
      View imageItemA = ViewBindings.findChildViewById(rootView, id);
      if (imageItemA == null) {
        break missingId;
      }
      // The nested bind runs immediately after its own null check and before imageItemB is
      // searched. An exception it throws propagates unchanged instead of going through the
      // missing-id report below.
      ItemImageBinding binding_imageItemA = ItemImageBinding.bind(imageItemA);

      id = R.id.imageItemB;
      View imageItemB = ViewBindings.findChildViewById(rootView, id);
      if (imageItemB == null) {
        break missingId;
      }
      ItemImageBinding binding_imageItemB = ItemImageBinding.bind(imageItemB);

      // The cast assumes a FrameLayout root; another type raises ClassCastException even after all
      // children were found.
      return new FImageViewerBinding((FrameLayout) rootView, brBottom, brLeft, brRight, brTop,
          btnClose, btnNext, btnPrev, classification, binding_imageItemA, binding_imageItemB);
    }
    // Reached only by a break, so id is the last value assigned before a failed null check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the details_info_viewer layout to an object holding the viewer root, a category icon,
 * three text views and a LinearLayout. inflate builds the tree from the layout resource and passes
 * the root to bind. bind finds each child by id in a fixed order and, when all five exist, builds
 * the object; otherwise it throws NullPointerException with the first missing id's resource name.
 * Every field is final and set once, in the private constructor.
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
import com.belnovo.org.modules.points.details.InfoViewer;

public final class DetailsInfoViewerBinding implements ViewBinding {
  /**
   * Typed as the viewer class and filled by a cast in bind, which throws ClassCastException for a
   * root of another class.
   */
  @NonNull
  private final InfoViewer rootView;

  @NonNull
  public final ImageView iconCategory;

  @NonNull
  public final TextView txtCategory;

  @NonNull
  public final TextView txtCond;

  @NonNull
  public final TextView txtPh;

  /**
   * Holds the view with id viewWaterQuality in this layout; the editor binding has its own field
   * of the same name for its own layout.
   */
  @NonNull
  public final LinearLayout viewWaterQuality;

  /**
   * Private; only bind creates instances, and only once all five children are found.
   */
  private DetailsInfoViewerBinding(@NonNull InfoViewer rootView, @NonNull ImageView iconCategory,
      @NonNull TextView txtCategory, @NonNull TextView txtCond, @NonNull TextView txtPh,
      @NonNull LinearLayout viewWaterQuality) {
    this.rootView = rootView;
    this.iconCategory = iconCategory;
    this.txtCategory = txtCategory;
    this.txtCond = txtCond;
    this.txtPh = txtPh;
    this.viewWaterQuality = viewWaterQuality;
  }

  @Override
  @NonNull
  public InfoViewer getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsInfoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsInfoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root comes back for bind rather than the parent; parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.details_info_viewer, parent, false);
    // Requires a non-null parent when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsInfoViewerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iconCategory;
      // The icon is looked up first, so its absence is reported ahead of any missing text view.
      ImageView iconCategory = ViewBindings.findChildViewById(rootView, id);
      if (iconCategory == null) {
        break missingId;
      }

      id = R.id.txtCategory;
      TextView txtCategory = ViewBindings.findChildViewById(rootView, id);
      if (txtCategory == null) {
        break missingId;
      }

      id = R.id.txtCond;
      TextView txtCond = ViewBindings.findChildViewById(rootView, id);
      if (txtCond == null) {
        break missingId;
      }

      id = R.id.txtPh;
      TextView txtPh = ViewBindings.findChildViewById(rootView, id);
      if (txtPh == null) {
        break missingId;
      }

      id = R.id.viewWaterQuality;
      LinearLayout viewWaterQuality = ViewBindings.findChildViewById(rootView, id);
      if (viewWaterQuality == null) {
        break missingId;
      }

      // The root cast may throw ClassCastException even though every lookup succeeded.
      return new DetailsInfoViewerBinding((InfoViewer) rootView, iconCategory, txtCategory, txtCond,
          txtPh, viewWaterQuality);
    }
    // Only the first missing id in lookup order is named, for example
    // com.belnovo.org:id/iconCategory.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

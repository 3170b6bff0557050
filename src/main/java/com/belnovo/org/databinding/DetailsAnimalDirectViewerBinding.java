/*
 * Binds the direct-viewer layout, rooted at a DirectViewer, to its card list container and total
 * text. inflate creates the root, optionally adds it to the parent, and then bind resolves the
 * children. The animal viewer binding also calls bind here on its own direct child. A missing view
 * in this layout therefore surfaces through that outer bind as well.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.modules.points.details.animal.DirectViewer;

public final class DetailsAnimalDirectViewerBinding implements ViewBinding {
  @NonNull
  private final DirectViewer rootView;

  @NonNull
  public final LinearLayout lstCards;

  @NonNull
  public final TextView txtTotal;

  private DetailsAnimalDirectViewerBinding(@NonNull DirectViewer rootView,
      @NonNull LinearLayout lstCards, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.lstCards = lstCards;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public DirectViewer getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsAnimalDirectViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsAnimalDirectViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.details_animal_direct_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsAnimalDirectViewerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported: if both views are missing, the message names
    // lstCards, since the block is left at the first null.
    missingId: {
      id = R.id.lstCards;
      LinearLayout lstCards = ViewBindings.findChildViewById(rootView, id);
      if (lstCards == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      return new DetailsAnimalDirectViewerBinding((DirectViewer) rootView, lstCards, txtTotal);
    }
    // Reached only by a break, with id still holding the resource that was not found;
    // getResourceName turns it into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the indirect viewer layout, rooted at an IndirectViewer, to the two text views that show
 * freshness and tracks type. It is created by inflate, by bind directly, or through the animal
 * viewer binding, which finds its indirect child and calls bind here. bind resolves txtFreshness
 * before txtTracksType and throws naming the first one missing, so an instance always holds both
 * text views.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.modules.points.details.animal.IndirectViewer;

public final class DetailsAnimalIndirectViewerBinding implements ViewBinding {
  @NonNull
  private final IndirectViewer rootView;

  @NonNull
  public final TextView txtFreshness;

  @NonNull
  public final TextView txtTracksType;

  private DetailsAnimalIndirectViewerBinding(@NonNull IndirectViewer rootView,
      @NonNull TextView txtFreshness, @NonNull TextView txtTracksType) {
    this.rootView = rootView;
    this.txtFreshness = txtFreshness;
    this.txtTracksType = txtTracksType;
  }

  @Override
  @NonNull
  public IndirectViewer getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsAnimalIndirectViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsAnimalIndirectViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the IndirectViewer root itself, not the
    // parent; bind depends on that for its cast.
    View root = inflater.inflate(R.layout.details_animal_indirect_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsAnimalIndirectViewerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Leaving this block by break skips the return and falls through to the exception below; a
    // normal pass through it always returns.
    missingId: {
      id = R.id.txtFreshness;
      TextView txtFreshness = ViewBindings.findChildViewById(rootView, id);
      if (txtFreshness == null) {
        break missingId;
      }

      id = R.id.txtTracksType;
      TextView txtTracksType = ViewBindings.findChildViewById(rootView, id);
      if (txtTracksType == null) {
        break missingId;
      }

      return new DetailsAnimalIndirectViewerBinding((IndirectViewer) rootView, txtFreshness,
          txtTracksType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

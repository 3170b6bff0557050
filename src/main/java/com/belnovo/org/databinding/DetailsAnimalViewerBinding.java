/*
 * Binds the animal viewer layout, rooted at an AnimalViewer, to the animal icon and text, the
 * sighting text, and nested bindings for the direct and indirect viewer sections. bind resolves
 * children in a fixed order: the direct section, the icon, the indirect section, then the two
 * texts. For each section it finds the section root by id in this layout and hands it to that
 * section's bind, which resolves the inner views and may itself throw. The result is one object
 * from which a caller reaches every view of the viewer, including those inside the sections,
 * through the direct and indirect fields.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.modules.points.details.animal.AnimalViewer;

public final class DetailsAnimalViewerBinding implements ViewBinding {
  @NonNull
  private final AnimalViewer rootView;

  /**
   * Reached as direct.lstCards or direct.txtTotal, while direct.getRoot() gives the DirectViewer
   * itself.
   */
  @NonNull
  public final DetailsAnimalDirectViewerBinding direct;

  @NonNull
  public final ImageView iconAnimal;

  @NonNull
  public final DetailsAnimalIndirectViewerBinding indirect;

  @NonNull
  public final TextView txtAnimal;

  @NonNull
  public final TextView txtSighting;

  private DetailsAnimalViewerBinding(@NonNull AnimalViewer rootView,
      @NonNull DetailsAnimalDirectViewerBinding direct, @NonNull ImageView iconAnimal,
      @NonNull DetailsAnimalIndirectViewerBinding indirect, @NonNull TextView txtAnimal,
      @NonNull TextView txtSighting) {
    this.rootView = rootView;
    this.direct = direct;
    this.iconAnimal = iconAnimal;
    this.indirect = indirect;
    this.txtAnimal = txtAnimal;
    this.txtSighting = txtSighting;
  }

  @Override
  @NonNull
  public AnimalViewer getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsAnimalViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsAnimalViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.details_animal_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsAnimalViewerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.direct;
      View direct = ViewBindings.findChildViewById(rootView, id);
      if (direct == null) {
        break missingId;
      }
      // Runs before the icon is looked up, so a view missing inside the direct section is reported
      // in preference to a missing icon.
      DetailsAnimalDirectViewerBinding binding_direct = DetailsAnimalDirectViewerBinding.bind(direct);

      id = R.id.iconAnimal;
      ImageView iconAnimal = ViewBindings.findChildViewById(rootView, id);
      if (iconAnimal == null) {
        break missingId;
      }

      id = R.id.indirect;
      View indirect = ViewBindings.findChildViewById(rootView, id);
      if (indirect == null) {
        break missingId;
      }
      // Throws from the indirect section's bind, naming txtFreshness or txtTracksType, if that
      // section lacks either text view.
      DetailsAnimalIndirectViewerBinding binding_indirect = DetailsAnimalIndirectViewerBinding.bind(indirect);

      id = R.id.txtAnimal;
      TextView txtAnimal = ViewBindings.findChildViewById(rootView, id);
      if (txtAnimal == null) {
        break missingId;
      }

      id = R.id.txtSighting;
      TextView txtSighting = ViewBindings.findChildViewById(rootView, id);
      if (txtSighting == null) {
        break missingId;
      }

      return new DetailsAnimalViewerBinding((AnimalViewer) rootView, binding_direct, iconAnimal,
          binding_indirect, txtAnimal, txtSighting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

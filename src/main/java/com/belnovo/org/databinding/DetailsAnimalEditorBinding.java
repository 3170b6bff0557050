/*
 * Binds the animal editor layout, rooted at an AnimalEditor, to the animal and sighting selectors,
 * the sighting container, and two nested bindings for the included direct and indirect editor
 * sections. bind walks the children in a fixed order. For each included section it first finds the
 * section's root by id in this layout, then delegates to that section's own bind, which resolves
 * the section's inner views. Any missing view, at either level, ends binding with a
 * NullPointerException, so callers get either a complete tree of references or none.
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
import com.belnovo.org.categories.VSelectorSingle;
import com.belnovo.org.modules.points.details.animal.AnimalEditor;

public final class DetailsAnimalEditorBinding implements ViewBinding {
  @NonNull
  private final AnimalEditor rootView;

  @NonNull
  public final VSelectorSingle animalSelector;

  /**
   * Nested binding for the direct editor section; its root is the view with id direct in this
   * layout.
   */
  @NonNull
  public final DetailsAnimalDirectEditorBinding direct;

  @NonNull
  public final DetailsAnimalIndirectEditorBinding indirect;

  @NonNull
  public final LinearLayout sighting;

  @NonNull
  public final VSelectorSingle sightingSelector;

  private DetailsAnimalEditorBinding(@NonNull AnimalEditor rootView,
      @NonNull VSelectorSingle animalSelector, @NonNull DetailsAnimalDirectEditorBinding direct,
      @NonNull DetailsAnimalIndirectEditorBinding indirect, @NonNull LinearLayout sighting,
      @NonNull VSelectorSingle sightingSelector) {
    this.rootView = rootView;
    this.animalSelector = animalSelector;
    this.direct = direct;
    this.indirect = indirect;
    this.sighting = sighting;
    this.sightingSelector = sightingSelector;
  }

  @Override
  @NonNull
  public AnimalEditor getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsAnimalEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsAnimalEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.details_animal_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsAnimalEditorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.animalSelector;
      VSelectorSingle animalSelector = ViewBindings.findChildViewById(rootView, id);
      if (animalSelector == null) {
        break missingId;
      }

      id = R.id.direct;
      View direct = ViewBindings.findChildViewById(rootView, id);
      if (direct == null) {
        break missingId;
      }
      // Can throw on its own if the direct section lacks one of its views; that exception names
      // the inner id, and the lookups after this point are never reached.
      DetailsAnimalDirectEditorBinding binding_direct = DetailsAnimalDirectEditorBinding.bind(direct);

      id = R.id.indirect;
      View indirect = ViewBindings.findChildViewById(rootView, id);
      if (indirect == null) {
        break missingId;
      }
      // The same delegation for the indirect section, whose bind needs its freshness and tracks
      // selectors.
      DetailsAnimalIndirectEditorBinding binding_indirect = DetailsAnimalIndirectEditorBinding.bind(indirect);

      id = R.id.sighting;
      LinearLayout sighting = ViewBindings.findChildViewById(rootView, id);
      if (sighting == null) {
        break missingId;
      }

      id = R.id.sightingSelector;
      VSelectorSingle sightingSelector = ViewBindings.findChildViewById(rootView, id);
      if (sightingSelector == null) {
        break missingId;
      }

      // All six references are known non-null here, because any failed lookup would have left the
      // block.
      return new DetailsAnimalEditorBinding((AnimalEditor) rootView, animalSelector,
          binding_direct, binding_indirect, sighting, sightingSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

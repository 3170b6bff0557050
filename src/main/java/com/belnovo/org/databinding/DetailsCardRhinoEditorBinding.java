/*
 * Binds the details_card_rhino_editor layout to one object holding eight child references: a
 * delete button, an ID field, three selector views, a plain container and two nested sub-layout
 * bindings. inflate builds the tree from the layout resource and passes the root to bind. bind
 * resolves each child in a fixed order and stops at the first one that is absent. The two nested
 * parts, common and identifiedNot, are each wrapped by their own binding class, so their inner
 * views are reached through those objects.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.categories.VSelectorMulti;
import com.belnovo.org.categories.VSelectorSingle;
import com.belnovo.org.modules.points.details.animal.CardRhinoEditor;

public final class DetailsCardRhinoEditorBinding implements ViewBinding {
  @NonNull
  private final CardRhinoEditor rootView;

  @NonNull
  public final ImageButton btnDeleteRhino;

  @NonNull
  public final DetailsAnimalBehaviourHealthBinding common;

  @NonNull
  public final EditText editID;

  @NonNull
  public final VSelectorMulti identifiedBySelector;

  /**
   * A nested binding over the view with id identifiedNot, whereas identifiedYes is held as a plain
   * LinearLayout.
   */
  @NonNull
  public final DetailsAnimalGenderAgeBinding identifiedNot;

  @NonNull
  public final VSelectorSingle identifiedSelector;

  @NonNull
  public final LinearLayout identifiedYes;

  @NonNull
  public final VSelectorMulti sightingTypeSelector;

  /**
   * Private; only bind calls it, after all eight references have been resolved.
   */
  private DetailsCardRhinoEditorBinding(@NonNull CardRhinoEditor rootView,
      @NonNull ImageButton btnDeleteRhino, @NonNull DetailsAnimalBehaviourHealthBinding common,
      @NonNull EditText editID, @NonNull VSelectorMulti identifiedBySelector,
      @NonNull DetailsAnimalGenderAgeBinding identifiedNot,
      @NonNull VSelectorSingle identifiedSelector, @NonNull LinearLayout identifiedYes,
      @NonNull VSelectorMulti sightingTypeSelector) {
    this.rootView = rootView;
    this.btnDeleteRhino = btnDeleteRhino;
    this.common = common;
    this.editID = editID;
    this.identifiedBySelector = identifiedBySelector;
    this.identifiedNot = identifiedNot;
    this.identifiedSelector = identifiedSelector;
    this.identifiedYes = identifiedYes;
    this.sightingTypeSelector = sightingTypeSelector;
  }

  @Override
  @NonNull
  public CardRhinoEditor getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsCardRhinoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsCardRhinoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root, not the parent, comes back for bind; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.details_card_rhino_editor, parent, false);
    // Requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsCardRhinoEditorBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnDeleteRhino;
      ImageButton btnDeleteRhino = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteRhino == null) {
        break missingId;
      }

      id = R.id.common;
      // Looked up as a plain View; typed access to its children comes from wrapping it in
      // DetailsAnimalBehaviourHealthBinding below.
      View common = ViewBindings.findChildViewById(rootView, id);
      if (common == null) {
        break missingId;
      }
      DetailsAnimalBehaviourHealthBinding binding_common = DetailsAnimalBehaviourHealthBinding.bind(common);

      id = R.id.editID;
      EditText editID = ViewBindings.findChildViewById(rootView, id);
      if (editID == null) {
        break missingId;
      }

      id = R.id.identifiedBySelector;
      VSelectorMulti identifiedBySelector = ViewBindings.findChildViewById(rootView, id);
      if (identifiedBySelector == null) {
        break missingId;
      }

      id = R.id.identifiedNot;
      View identifiedNot = ViewBindings.findChildViewById(rootView, id);
      if (identifiedNot == null) {
        break missingId;
      }
      // Like binding_common, this nested bind runs between two lookups, so anything it throws
      // leaves this method before the later ids are checked.
      DetailsAnimalGenderAgeBinding binding_identifiedNot = DetailsAnimalGenderAgeBinding.bind(identifiedNot);

      id = R.id.identifiedSelector;
      VSelectorSingle identifiedSelector = ViewBindings.findChildViewById(rootView, id);
      if (identifiedSelector == null) {
        break missingId;
      }

      id = R.id.identifiedYes;
      LinearLayout identifiedYes = ViewBindings.findChildViewById(rootView, id);
      if (identifiedYes == null) {
        break missingId;
      }

      id = R.id.sightingTypeSelector;
      VSelectorMulti sightingTypeSelector = ViewBindings.findChildViewById(rootView, id);
      if (sightingTypeSelector == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not the rhino editor card class, even
      // when every child was found.
      return new DetailsCardRhinoEditorBinding((CardRhinoEditor) rootView, btnDeleteRhino,
          binding_common, editID, identifiedBySelector, binding_identifiedNot, identifiedSelector,
          identifiedYes, sightingTypeSelector);
    }
    // Only the first missing id is named, for example com.belnovo.org:id/editID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

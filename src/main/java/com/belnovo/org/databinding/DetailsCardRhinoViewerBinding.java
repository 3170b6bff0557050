/*
 * Binds the details_card_rhino_viewer layout to one object holding the card root and twelve child
 * views: three LinearLayout groups and nine TextView fields. inflate builds the tree from the
 * layout resource and passes the root to bind. bind finds each child by id in the same order the
 * fields are declared, and builds the object only when all twelve are present. No nested bindings
 * are involved, so bind fails only on a missing id or on the final cast of the root.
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
import com.belnovo.org.modules.points.details.animal.CardRhinoViewer;

public final class DetailsCardRhinoViewerBinding implements ViewBinding {
  /**
   * Typed as the card class, and filled by a cast in bind; a layout root of any other class makes
   * bind throw ClassCastException.
   */
  @NonNull
  private final CardRhinoViewer rootView;

  /**
   * Here identifiedNot is a plain LinearLayout, unlike the nested binding of the same id in the
   * rhino editor binding.
   */
  @NonNull
  public final LinearLayout identifiedNot;

  @NonNull
  public final LinearLayout identifiedYes;

  @NonNull
  public final LinearLayout rowBle;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtBehaviour;

  @NonNull
  public final TextView txtBleId;

  @NonNull
  public final TextView txtGender;

  @NonNull
  public final TextView txtHealth;

  /**
   * Separate from txtIdentified and txtBleId; each of the three has its own id and its own lookup
   * below.
   */
  @NonNull
  public final TextView txtId;

  @NonNull
  public final TextView txtIdentified;

  @NonNull
  public final TextView txtIdentifiedBy;

  @NonNull
  public final TextView txtSightingType;

  /**
   * Private; only bind constructs instances, so all twelve fields are non-null once an object
   * exists.
   */
  private DetailsCardRhinoViewerBinding(@NonNull CardRhinoViewer rootView,
      @NonNull LinearLayout identifiedNot, @NonNull LinearLayout identifiedYes,
      @NonNull LinearLayout rowBle, @NonNull TextView txtAge, @NonNull TextView txtBehaviour,
      @NonNull TextView txtBleId, @NonNull TextView txtGender, @NonNull TextView txtHealth,
      @NonNull TextView txtId, @NonNull TextView txtIdentified, @NonNull TextView txtIdentifiedBy,
      @NonNull TextView txtSightingType) {
    this.rootView = rootView;
    this.identifiedNot = identifiedNot;
    this.identifiedYes = identifiedYes;
    this.rowBle = rowBle;
    this.txtAge = txtAge;
    this.txtBehaviour = txtBehaviour;
    this.txtBleId = txtBleId;
    this.txtGender = txtGender;
    this.txtHealth = txtHealth;
    this.txtId = txtId;
    this.txtIdentified = txtIdentified;
    this.txtIdentifiedBy = txtIdentifiedBy;
    this.txtSightingType = txtSightingType;
  }

  @Override
  @NonNull
  public CardRhinoViewer getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsCardRhinoViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached with no container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsCardRhinoViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, is returned; the parent, if any,
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.details_card_rhino_viewer, parent, false);
    // A true attachToParent with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsCardRhinoViewerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.identifiedNot;
      // Lookup order sets which id is reported: if both identifiedNot and txtAge are missing, only
      // identifiedNot is named.
      LinearLayout identifiedNot = ViewBindings.findChildViewById(rootView, id);
      if (identifiedNot == null) {
        break missingId;
      }

      id = R.id.identifiedYes;
      LinearLayout identifiedYes = ViewBindings.findChildViewById(rootView, id);
      if (identifiedYes == null) {
        break missingId;
      }

      id = R.id.rowBle;
      LinearLayout rowBle = ViewBindings.findChildViewById(rootView, id);
      if (rowBle == null) {
        break missingId;
      }

      id = R.id.txtAge;
      TextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtBehaviour;
      TextView txtBehaviour = ViewBindings.findChildViewById(rootView, id);
      if (txtBehaviour == null) {
        break missingId;
      }

      id = R.id.txtBleId;
      TextView txtBleId = ViewBindings.findChildViewById(rootView, id);
      if (txtBleId == null) {
        break missingId;
      }

      id = R.id.txtGender;
      TextView txtGender = ViewBindings.findChildViewById(rootView, id);
      if (txtGender == null) {
        break missingId;
      }

      id = R.id.txtHealth;
      TextView txtHealth = ViewBindings.findChildViewById(rootView, id);
      if (txtHealth == null) {
        break missingId;
      }

      // Checked before txtIdentified and txtIdentifiedBy, so when several of these are absent,
      // txtId is the one named.
      id = R.id.txtId;
      TextView txtId = ViewBindings.findChildViewById(rootView, id);
      if (txtId == null) {
        break missingId;
      }

      id = R.id.txtIdentified;
      TextView txtIdentified = ViewBindings.findChildViewById(rootView, id);
      if (txtIdentified == null) {
        break missingId;
      }

      id = R.id.txtIdentifiedBy;
      TextView txtIdentifiedBy = ViewBindings.findChildViewById(rootView, id);
      if (txtIdentifiedBy == null) {
        break missingId;
      }

      id = R.id.txtSightingType;
      TextView txtSightingType = ViewBindings.findChildViewById(rootView, id);
      if (txtSightingType == null) {
        break missingId;
      }

      // The cast can still throw ClassCastException after all twelve lookups succeed, if the root
      // is not the card class.
      return new DetailsCardRhinoViewerBinding((CardRhinoViewer) rootView, identifiedNot,
          identifiedYes, rowBle, txtAge, txtBehaviour, txtBleId, txtGender, txtHealth, txtId,
          txtIdentified, txtIdentifiedBy, txtSightingType);
    }
    // The name has the form package:type/entry, for example com.belnovo.org:id/rowBle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

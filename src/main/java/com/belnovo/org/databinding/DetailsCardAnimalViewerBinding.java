/*
 * Binds the details_card_animal_viewer layout to typed fields. The inflate overloads build the
 * view tree from that layout resource and pass its root to bind. bind looks up five TextView
 * children by id and wraps them, with the root, in one object whose fields are final. Callers
 * reach the root through getRoot and the text views through the public fields.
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
import com.belnovo.org.modules.points.details.animal.CardAnimalViewer;

public final class DetailsCardAnimalViewerBinding implements ViewBinding {
  /**
   * Layout root, typed as the card class; bind casts to it, so a layout whose root is another
   * class fails there with ClassCastException.
   */
  @NonNull
  private final CardAnimalViewer rootView;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtBehaviour;

  @NonNull
  public final TextView txtGender;

  @NonNull
  public final TextView txtHealth;

  @NonNull
  public final TextView txtNumber;

  /**
   * Private, so instances come only from bind, which calls this after every lookup has found its
   * view; no field is ever left null.
   */
  private DetailsCardAnimalViewerBinding(@NonNull CardAnimalViewer rootView, @NonNull TextView txtAge,
      @NonNull TextView txtBehaviour, @NonNull TextView txtGender, @NonNull TextView txtHealth,
      @NonNull TextView txtNumber) {
    this.rootView = rootView;
    this.txtAge = txtAge;
    this.txtBehaviour = txtBehaviour;
    this.txtGender = txtGender;
    this.txtHealth = txtHealth;
    this.txtNumber = txtNumber;
  }

  @Override
  @NonNull
  public CardAnimalViewer getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsCardAnimalViewerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached from any
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsCardAnimalViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root, which bind needs, and not
    // the parent; a non-null parent still lets the inflater derive layout params for the root.
    View root = inflater.inflate(R.layout.details_card_animal_viewer, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsCardAnimalViewerBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.txtAge;
      // Lookups run in a fixed order, and that order decides which id is reported when several are
      // missing.
      TextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtBehaviour;
      TextView txtBehaviour = ViewBindings.findChildViewById(rootView, id);
      if (txtBehaviour == null) {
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

      id = R.id.txtNumber;
      TextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not the card class, even after all
      // five children were found.
      return new DetailsCardAnimalViewerBinding((CardAnimalViewer) rootView, txtAge, txtBehaviour,
          txtGender, txtHealth, txtNumber);
    }
    // Only the first child missing in lookup order is reported. The name has the form
    // package:type/entry, for example com.belnovo.org:id/txtAge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

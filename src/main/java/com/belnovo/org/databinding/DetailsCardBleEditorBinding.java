/*
 * Binds the details_card_ble_editor layout. inflate builds the tree and passes its root to bind.
 * bind resolves a delete button, an ID text view and a nested sub-layout, then returns them with
 * the root as one object. The nested part is bound through its own binding class and exposed as
 * common, so its inner views are reached through that object.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.modules.points.details.animal.CardBleEditor;

public final class DetailsCardBleEditorBinding implements ViewBinding {
  @NonNull
  private final CardBleEditor rootView;

  @NonNull
  public final ImageButton btnDeleteBle;

  /**
   * Nested binding over the child view with id common, not a plain view reference.
   */
  @NonNull
  public final DetailsAnimalBehaviourHealthBinding common;

  @NonNull
  public final TextView txtID;

  private DetailsCardBleEditorBinding(@NonNull CardBleEditor rootView,
      @NonNull ImageButton btnDeleteBle, @NonNull DetailsAnimalBehaviourHealthBinding common,
      @NonNull TextView txtID) {
    this.rootView = rootView;
    this.btnDeleteBle = btnDeleteBle;
    this.common = common;
    this.txtID = txtID;
  }

  @Override
  @NonNull
  public CardBleEditor getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsCardBleEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsCardBleEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; parent, if given, only
    // supplies layout params. Any attaching is done afterwards by addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.details_card_ble_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsCardBleEditorBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnDeleteBle;
      ImageButton btnDeleteBle = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteBle == null) {
        break missingId;
      }

      id = R.id.common;
      View common = ViewBindings.findChildViewById(rootView, id);
      if (common == null) {
        break missingId;
      }
      // The nested bind runs before txtID is looked up, so anything it throws surfaces ahead of a
      // missing-txtID report.
      DetailsAnimalBehaviourHealthBinding binding_common = DetailsAnimalBehaviourHealthBinding.bind(common);

      id = R.id.txtID;
      TextView txtID = ViewBindings.findChildViewById(rootView, id);
      if (txtID == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not the card class.
      return new DetailsCardBleEditorBinding((CardBleEditor) rootView, btnDeleteBle, binding_common,
          txtID);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the direct-editor layout, whose root is a DirectEditor, to typed fields for its add-card
 * button, card list container and total text. inflate builds the layout and passes the root to
 * bind. bind may also be called by an outer binding on a view it has found, as the animal editor
 * binding does with its direct child. bind checks the three children in field order and throws on
 * the first absent one, naming its resource, so every constructed binding has all three views.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.modules.points.details.animal.DirectEditor;

public final class DetailsAnimalDirectEditorBinding implements ViewBinding {
  @NonNull
  private final DirectEditor rootView;

  @NonNull
  public final Button btnAddCard;

  @NonNull
  public final LinearLayout lstCards;

  @NonNull
  public final TextView txtTotal;

  private DetailsAnimalDirectEditorBinding(@NonNull DirectEditor rootView,
      @NonNull Button btnAddCard, @NonNull LinearLayout lstCards, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.btnAddCard = btnAddCard;
    this.lstCards = lstCards;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public DirectEditor getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsAnimalDirectEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsAnimalDirectEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the DirectEditor root itself; the parent only
    // supplies layout parameters until addView below attaches it.
    View root = inflater.inflate(R.layout.details_animal_direct_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsAnimalDirectEditorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnAddCard;
      Button btnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCard == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the given root is not a DirectEditor, for example
      // when bind is handed the root of a different layout.
      return new DetailsAnimalDirectEditorBinding((DirectEditor) rootView, btnAddCard, lstCards,
          txtTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

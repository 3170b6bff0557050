/*
 * Binds the card animal editor layout, rooted at a CardAnimalEditor, to its delete, minus and plus
 * image buttons, its number text, and nested bindings for the behaviour-and-health and
 * gender-and-age sections. Both sections are resolved by finding their roots here by id and
 * calling the section bindings' bind, so a card binding gives access to four selectors as well as
 * its own controls. bind checks all six entries in a fixed order and throws on the first absent
 * view, whether at this level or inside a section. Each inflate call produces a new binding, so
 * each card inflated this way gets its own set of references.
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
import com.belnovo.org.modules.points.details.animal.CardAnimalEditor;

public final class DetailsCardAnimalEditorBinding implements ViewBinding {
  @NonNull
  private final CardAnimalEditor rootView;

  /**
   * Holds this card's behaviour and health selectors, reached as behaviourHealth.behaviourSelector
   * and behaviourHealth.healthSelector.
   */
  @NonNull
  public final DetailsAnimalBehaviourHealthBinding behaviourHealth;

  @NonNull
  public final ImageButton btnDeleteCard;

  @NonNull
  public final ImageButton btnMinus;

  @NonNull
  public final ImageButton btnPlus;

  /**
   * Holds this card's age and gender selectors, reached as genderAge.ageSelector and
   * genderAge.genderSelector.
   */
  @NonNull
  public final DetailsAnimalGenderAgeBinding genderAge;

  @NonNull
  public final TextView txtNumber;

  private DetailsCardAnimalEditorBinding(@NonNull CardAnimalEditor rootView,
      @NonNull DetailsAnimalBehaviourHealthBinding behaviourHealth,
      @NonNull ImageButton btnDeleteCard, @NonNull ImageButton btnMinus,
      @NonNull ImageButton btnPlus, @NonNull DetailsAnimalGenderAgeBinding genderAge,
      @NonNull TextView txtNumber) {
    this.rootView = rootView;
    this.behaviourHealth = behaviourHealth;
    this.btnDeleteCard = btnDeleteCard;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.genderAge = genderAge;
    this.txtNumber = txtNumber;
  }

  @Override
  @NonNull
  public CardAnimalEditor getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsCardAnimalEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsCardAnimalEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.details_card_animal_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsCardAnimalEditorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.behaviourHealth;
      View behaviourHealth = ViewBindings.findChildViewById(rootView, id);
      if (behaviourHealth == null) {
        break missingId;
      }
      // If the section lacks either selector, its bind throws naming that selector, and none of
      // the buttons below are looked up.
      DetailsAnimalBehaviourHealthBinding binding_behaviourHealth = DetailsAnimalBehaviourHealthBinding.bind(behaviourHealth);

      id = R.id.btnDeleteCard;
      ImageButton btnDeleteCard = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteCard == null) {
        break missingId;
      }

      id = R.id.btnMinus;
      ImageButton btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      ImageButton btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.genderAge;
      View genderAge = ViewBindings.findChildViewById(rootView, id);
      if (genderAge == null) {
        break missingId;
      }
      // The gender-and-age section is bound after the three buttons, so a missing button is
      // reported before any problem inside this section.
      DetailsAnimalGenderAgeBinding binding_genderAge = DetailsAnimalGenderAgeBinding.bind(genderAge);

      id = R.id.txtNumber;
      TextView txtNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtNumber == null) {
        break missingId;
      }

      return new DetailsCardAnimalEditorBinding((CardAnimalEditor) rootView,
          binding_behaviourHealth, btnDeleteCard, btnMinus, btnPlus, binding_genderAge, txtNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the gender-and-age layout, whose root is a plain LinearLayout, to its age and gender
 * selectors. The card animal editor binding finds this section's root under the id genderAge and
 * passes it to bind here. bind resolves the age selector first and then the gender selector. It
 * leaves the labelled block at the first one not found and throws with that resource's name.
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

public final class DetailsAnimalGenderAgeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VSelectorSingle ageSelector;

  @NonNull
  public final VSelectorSingle genderSelector;

  private DetailsAnimalGenderAgeBinding(@NonNull LinearLayout rootView,
      @NonNull VSelectorSingle ageSelector, @NonNull VSelectorSingle genderSelector) {
    this.rootView = rootView;
    this.ageSelector = ageSelector;
    this.genderSelector = genderSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsAnimalGenderAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsAnimalGenderAgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns this layout's root rather than the parent because attachToRoot is false, which keeps
    // the cast in bind valid even when a parent is given.
    View root = inflater.inflate(R.layout.details_animal_gender_age, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsAnimalGenderAgeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ageSelector;
      VSelectorSingle ageSelector = ViewBindings.findChildViewById(rootView, id);
      if (ageSelector == null) {
        break missingId;
      }

      id = R.id.genderSelector;
      VSelectorSingle genderSelector = ViewBindings.findChildViewById(rootView, id);
      if (genderSelector == null) {
        break missingId;
      }

      // Casting to LinearLayout fails with ClassCastException if the root passed in is not a
      // LinearLayout.
      return new DetailsAnimalGenderAgeBinding((LinearLayout) rootView, ageSelector,
          genderSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

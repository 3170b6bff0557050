/*
 * Holds typed references to the two selector views of the behaviour-and-health layout, so callers
 * reach them without repeated id lookups. A binding comes either from inflate, which builds the
 * layout and hands the new root to bind, or from passing an already inflated root straight to
 * bind. bind looks up each required child by id and stops at the first one that is absent. It then
 * throws naming that view, so a returned binding always carries both selectors.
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

public final class DetailsAnimalBehaviourHealthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VSelectorSingle behaviourSelector;

  @NonNull
  public final VSelectorSingle healthSelector;

  private DetailsAnimalBehaviourHealthBinding(@NonNull LinearLayout rootView,
      @NonNull VSelectorSingle behaviourSelector, @NonNull VSelectorSingle healthSelector) {
    this.rootView = rootView;
    this.behaviourSelector = behaviourSelector;
    this.healthSelector = healthSelector;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsAnimalBehaviourHealthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsAnimalBehaviourHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which bind needs so it can cast it. The parent is still used to build layout parameters, and
    // attachment, if requested, happens on the next line.
    View root = inflater.inflate(R.layout.details_animal_behaviour_health, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsAnimalBehaviourHealthBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.behaviourSelector;
      VSelectorSingle behaviourSelector = ViewBindings.findChildViewById(rootView, id);
      if (behaviourSelector == null) {
        break missingId;
      }

      id = R.id.healthSelector;
      VSelectorSingle healthSelector = ViewBindings.findChildViewById(rootView, id);
      if (healthSelector == null) {
        break missingId;
      }

      return new DetailsAnimalBehaviourHealthBinding((LinearLayout) rootView, behaviourSelector,
          healthSelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

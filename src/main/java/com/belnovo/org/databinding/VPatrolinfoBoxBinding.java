/*
 * Binds the patrol info box layout, whose root is a LinearLayout, to four TextViews named for
 * patrol distance, duration, speed and status. Both inflate overloads hand the new root to bind.
 * bind resolves the four ids in order and either returns a binding or throws, naming the first id
 * it could not find. VPatrolinfoRowBinding binds the same four ids from a different layout, so the
 * two classes expose matching field names over separate view trees.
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

public final class VPatrolinfoBoxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtPatrolDistance;

  @NonNull
  public final TextView txtPatrolDuration;

  @NonNull
  public final TextView txtPatrolSpeed;

  @NonNull
  public final TextView txtPatrolStatus;

  /**
   * Reached only from bind after all four lookups succeed. All four TextView parameters share one
   * type, so their order must match the call in bind or the fields will point at the wrong views.
   */
  private VPatrolinfoBoxBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtPatrolDistance, @NonNull TextView txtPatrolDuration,
      @NonNull TextView txtPatrolSpeed, @NonNull TextView txtPatrolStatus) {
    this.rootView = rootView;
    this.txtPatrolDistance = txtPatrolDistance;
    this.txtPatrolDuration = txtPatrolDuration;
    this.txtPatrolSpeed = txtPatrolSpeed;
    this.txtPatrolStatus = txtPatrolStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root that bind cast to LinearLayout.
    return rootView;
  }

  @NonNull
  public static VPatrolinfoBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VPatrolinfoBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent only for layout params and does not attach here; attaching happens through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.v_patrolinfo_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VPatrolinfoBoxBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure path can report which view is missing.
    int id;
    // A failed lookup breaks out with id still set to that view's id. For example, a missing
    // txtPatrolSpeed skips the constructor and produces a message ending in ":id/txtPatrolSpeed".
    missingId: {
      id = R.id.txtPatrolDistance;
      TextView txtPatrolDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtPatrolDistance == null) {
        break missingId;
      }

      id = R.id.txtPatrolDuration;
      TextView txtPatrolDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtPatrolDuration == null) {
        break missingId;
      }

      id = R.id.txtPatrolSpeed;
      TextView txtPatrolSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtPatrolSpeed == null) {
        break missingId;
      }

      id = R.id.txtPatrolStatus;
      TextView txtPatrolStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtPatrolStatus == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated layout's root is not a LinearLayout.
      return new VPatrolinfoBoxBinding((LinearLayout) rootView, txtPatrolDistance,
          txtPatrolDuration, txtPatrolSpeed, txtPatrolStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

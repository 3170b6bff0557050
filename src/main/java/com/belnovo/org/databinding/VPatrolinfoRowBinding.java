/*
 * Binds the patrol info row layout, rooted at a LinearLayout, to four TextViews for distance,
 * duration, speed and status. It uses the same ids as VPatrolinfoBoxBinding, but its inflate calls
 * read a separate layout resource. Each inflate path ends in bind, which resolves the ids in a
 * fixed order. bind either builds the binding or throws with the resource name of the first id
 * missing from the tree.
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

public final class VPatrolinfoRowBinding implements ViewBinding {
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
   * Only bind calls this, after confirming all four views exist. The TextView arguments are told
   * apart only by position, so their order must match the call in bind.
   */
  private VPatrolinfoRowBinding(@NonNull LinearLayout rootView,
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
    return rootView;
  }

  @NonNull
  public static VPatrolinfoRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no container, so the root stays detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VPatrolinfoRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so it returns the row root for bind. A
    // true attachToParent then adds the root once below, and parent must not be null in that case.
    View root = inflater.inflate(R.layout.v_patrolinfo_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VPatrolinfoRowBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure path can report which view is missing.
    int id;
    // The block ends at the first null lookup, with id naming the view that failed. If
    // txtPatrolStatus alone is absent, the three earlier lookups pass and the message ends in
    // ":id/txtPatrolStatus".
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

      // The cast requires the row layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new VPatrolinfoRowBinding((LinearLayout) rootView, txtPatrolDistance, txtPatrolDuration,
          txtPatrolSpeed, txtPatrolStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Provides typed fields for the item_track layout: a LinearLayout root with the txtDist, txtId,
 * txtStatus, txtTime and txtUserName text views. inflate produces the view tree and bind fills the
 * fields. bind walks the IDs in that order, and the first lookup that returns null leads to a
 * NullPointerException naming that ID instead of an instance.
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

public final class ItemTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDist;

  @NonNull
  public final TextView txtId;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtUserName;

  /**
   * Callers obtain instances only via bind or inflate, so no field can hold null.
   */
  private ItemTrackBinding(@NonNull LinearLayout rootView, @NonNull TextView txtDist,
      @NonNull TextView txtId, @NonNull TextView txtStatus, @NonNull TextView txtTime,
      @NonNull TextView txtUserName) {
    this.rootView = rootView;
    this.txtDist = txtDist;
    this.txtId = txtId;
    this.txtStatus = txtStatus;
    this.txtTime = txtTime;
    this.txtUserName = txtUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater) {
    // Short form with no parent: nothing is attached and no container supplies layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly, so bind receives the layout root; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTrackBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below, with id holding its resource ID.
    int id;
    // If txtDist exists but txtId does not, the second check breaks out with id set to R.id.txtId,
    // and no later lookup runs.
    missingId: {
      id = R.id.txtDist;
      TextView txtDist = ViewBindings.findChildViewById(rootView, id);
      if (txtDist == null) {
        break missingId;
      }

      id = R.id.txtId;
      TextView txtId = ViewBindings.findChildViewById(rootView, id);
      if (txtId == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout and fails with ClassCastException otherwise.
      return new ItemTrackBinding((LinearLayout) rootView, txtDist, txtId, txtStatus, txtTime,
          txtUserName);
    }
    // The failing id is turned into a readable name so the exception shows which view, for example
    // one ending in id/txtStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

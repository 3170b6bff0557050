/*
 * Binds the item_sync_log layout, a LinearLayout root with five text views: txtAction, txtError,
 * txtProp, txtSize and txtTime. Either inflate overload creates the tree and passes its root to
 * bind. bind looks up the five views in that order and builds an immutable holder only if none is
 * missing. A missing view ends the process with a NullPointerException whose message carries the
 * resource name of the first absent ID.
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

public final class ItemSyncLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtAction;

  @NonNull
  public final TextView txtError;

  @NonNull
  public final TextView txtProp;

  @NonNull
  public final TextView txtSize;

  @NonNull
  public final TextView txtTime;

  /**
   * Only bind calls this, so all five text views are guaranteed non-null when stored.
   */
  private ItemSyncLogBinding(@NonNull LinearLayout rootView, @NonNull TextView txtAction,
      @NonNull TextView txtError, @NonNull TextView txtProp, @NonNull TextView txtSize,
      @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.txtAction = txtAction;
    this.txtError = txtError;
    this.txtProp = txtProp;
    this.txtSize = txtSize;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSyncLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, giving a detached tree with default layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSyncLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflation, so parent must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_sync_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSyncLogBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below, with id holding its resource ID.
    int id;
    // Five lookups in declaration order; if txtProp is the first absent one, txtSize and txtTime
    // are never searched and id ends as R.id.txtProp.
    missingId: {
      id = R.id.txtAction;
      TextView txtAction = ViewBindings.findChildViewById(rootView, id);
      if (txtAction == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtProp;
      TextView txtProp = ViewBindings.findChildViewById(rootView, id);
      if (txtProp == null) {
        break missingId;
      }

      id = R.id.txtSize;
      TextView txtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSize == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout, otherwise a ClassCastException is thrown after
      // every lookup succeeded.
      return new ItemSyncLogBinding((LinearLayout) rootView, txtAction, txtError, txtProp, txtSize,
          txtTime);
    }
    // getResourceName converts the numeric id into the full package:id/entry string used in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the item_user layout, a FrameLayout root with three text views and a nested vRemoved
 * layout, through typed fields. bind looks up txtId, txtName, txtType and vRemoved in that order.
 * It passes the found vRemoved view to VRemovedFogBinding.bind, so the nested layout's views are
 * resolved inside that call. Any missing ID ends bind with an exception naming it.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class ItemUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView txtId;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final TextView txtType;

  /**
   * Holds the nested layout's binding rather than its root view; call getRoot on it to reach that
   * root.
   */
  @NonNull
  public final VRemovedFogBinding vRemoved;

  private ItemUserBinding(@NonNull FrameLayout rootView, @NonNull TextView txtId,
      @NonNull TextView txtName, @NonNull TextView txtType, @NonNull VRemovedFogBinding vRemoved) {
    this.rootView = rootView;
    this.txtId = txtId;
    this.txtName = txtName;
    this.txtType = txtType;
    this.vRemoved = vRemoved;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is manual so the returned root is the layout's own; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below, with id holding its resource ID.
    int id;
    // txtId, txtName, txtType and vRemoved are checked in that order, so a missing txtName leaves
    // id at R.id.txtName and vRemoved is never searched.
    missingId: {
      id = R.id.txtId;
      TextView txtId = ViewBindings.findChildViewById(rootView, id);
      if (txtId == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.txtType;
      TextView txtType = ViewBindings.findChildViewById(rootView, id);
      if (txtType == null) {
        break missingId;
      }

      id = R.id.vRemoved;
      // Typed as View because only its binding, not the view itself, is stored in the field.
      View vRemoved = ViewBindings.findChildViewById(rootView, id);
      if (vRemoved == null) {
        break missingId;
      }
      // Runs only after vRemoved was found, so the nested binding always gets a non-null root.
      VRemovedFogBinding binding_vRemoved = VRemovedFogBinding.bind(vRemoved);

      // Requires a FrameLayout root; any other root type throws ClassCastException.
      return new ItemUserBinding((FrameLayout) rootView, txtId, txtName, txtType,
          binding_vRemoved);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

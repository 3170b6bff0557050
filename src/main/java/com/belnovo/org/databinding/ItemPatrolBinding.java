/*
 * Wraps the item_patrol layout, a FrameLayout root with eleven child entries: two ImageViews, six
 * TextViews, two LinearLayouts and one nested subtree bound through VRemovedFogBinding. bind
 * searches them in declaration order and stores each in a public final field. Every inflate call
 * ends in bind, so there is one lookup path. The vRemoved entry is found as a plain View and then
 * passed to VRemovedFogBinding.bind, so that class, not this one, handles its contents. An absent
 * id throws NullPointerException with that id's resource name.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class ItemPatrolBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnLocate;

  @NonNull
  public final ImageView btnSelect;

  @NonNull
  public final TextView txtCrUser;

  @NonNull
  public final TextView txtDescr;

  @NonNull
  public final TextView txtDistance;

  @NonNull
  public final TextView txtDuration;

  @NonNull
  public final TextView txtSpeed;

  @NonNull
  public final TextView txtStart;

  /**
   * Typed as LinearLayout, and the lookup in bind assigns to that type, so a layout with a
   * different view class under this id fails at bind with a ClassCastException.
   */
  @NonNull
  public final LinearLayout txtStatus;

  /**
   * Holds the VRemovedFogBinding built in bind from the view found under the vRemoved id, rather
   * than that raw view.
   */
  @NonNull
  public final VRemovedFogBinding vRemoved;

  @NonNull
  public final LinearLayout viewExpanded;

  private ItemPatrolBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnLocate,
      @NonNull ImageView btnSelect, @NonNull TextView txtCrUser, @NonNull TextView txtDescr,
      @NonNull TextView txtDistance, @NonNull TextView txtDuration, @NonNull TextView txtSpeed,
      @NonNull TextView txtStart, @NonNull LinearLayout txtStatus, @NonNull VRemovedFogBinding vRemoved,
      @NonNull LinearLayout viewExpanded) {
    this.rootView = rootView;
    this.btnLocate = btnLocate;
    this.btnSelect = btnSelect;
    this.txtCrUser = txtCrUser;
    this.txtDescr = txtDescr;
    this.txtDistance = txtDistance;
    this.txtDuration = txtDuration;
    this.txtSpeed = txtSpeed;
    this.txtStart = txtStart;
    this.txtStatus = txtStatus;
    this.vRemoved = vRemoved;
    this.viewExpanded = viewExpanded;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPatrolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPatrolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_patrol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPatrolBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception message.
    int id;
    // With eleven lookups, the reported id is the first absent one in the order below. For
    // example, if both txtSpeed and viewExpanded are missing, the message names txtSpeed.
    missingId: {
      id = R.id.btnLocate;
      ImageView btnLocate = ViewBindings.findChildViewById(rootView, id);
      if (btnLocate == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      ImageView btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.txtCrUser;
      TextView txtCrUser = ViewBindings.findChildViewById(rootView, id);
      if (txtCrUser == null) {
        break missingId;
      }

      id = R.id.txtDescr;
      TextView txtDescr = ViewBindings.findChildViewById(rootView, id);
      if (txtDescr == null) {
        break missingId;
      }

      id = R.id.txtDistance;
      TextView txtDistance = ViewBindings.findChildViewById(rootView, id);
      if (txtDistance == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      TextView txtDuration = ViewBindings.findChildViewById(rootView, id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtSpeed;
      TextView txtSpeed = ViewBindings.findChildViewById(rootView, id);
      if (txtSpeed == null) {
        break missingId;
      }

      id = R.id.txtStart;
      TextView txtStart = ViewBindings.findChildViewById(rootView, id);
      if (txtStart == null) {
        break missingId;
      }

      id = R.id.txtStatus;
      LinearLayout txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.vRemoved;
      View vRemoved = ViewBindings.findChildViewById(rootView, id);
      if (vRemoved == null) {
        break missingId;
      }
      // The nested binding is created before viewExpanded is searched, so VRemovedFogBinding.bind
      // runs even if that later lookup fails and this method throws.
      VRemovedFogBinding binding_vRemoved = VRemovedFogBinding.bind(vRemoved);

      id = R.id.viewExpanded;
      LinearLayout viewExpanded = ViewBindings.findChildViewById(rootView, id);
      if (viewExpanded == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the nested binding, not the raw
      // vRemoved view, fills the VRemovedFogBinding slot.
      return new ItemPatrolBinding((FrameLayout) rootView, btnLocate, btnSelect, txtCrUser, txtDescr,
          txtDistance, txtDuration, txtSpeed, txtStart, txtStatus, binding_vRemoved, viewExpanded);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

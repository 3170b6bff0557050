/*
 * Wraps the item_point layout, a FrameLayout root with eight children: three ImageViews, three
 * TextViews, a LinearLayout and a nested vRemoved subtree bound through VRemovedFogBinding. Its
 * shape follows ItemPatrolBinding, but it adds iconCategory and txtTime and has no distance,
 * duration, speed, start or status fields. bind resolves each id in declaration order and wraps
 * the vRemoved view in its own binding. It builds the result only after every lookup succeeds;
 * otherwise it throws NullPointerException naming the first missing id.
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

public final class ItemPointBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnLocate;

  @NonNull
  public final ImageView btnSelect;

  @NonNull
  public final ImageView iconCategory;

  @NonNull
  public final TextView txtCrUser;

  @NonNull
  public final TextView txtDescr;

  @NonNull
  public final TextView txtTime;

  /**
   * Stores the VRemovedFogBinding built in bind rather than the raw vRemoved view, so callers work
   * with that nested binding.
   */
  @NonNull
  public final VRemovedFogBinding vRemoved;

  @NonNull
  public final LinearLayout viewExpanded;

  private ItemPointBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnLocate,
      @NonNull ImageView btnSelect, @NonNull ImageView iconCategory, @NonNull TextView txtCrUser,
      @NonNull TextView txtDescr, @NonNull TextView txtTime, @NonNull VRemovedFogBinding vRemoved,
      @NonNull LinearLayout viewExpanded) {
    this.rootView = rootView;
    this.btnLocate = btnLocate;
    this.btnSelect = btnSelect;
    this.iconCategory = iconCategory;
    this.txtCrUser = txtCrUser;
    this.txtDescr = txtDescr;
    this.txtTime = txtTime;
    this.vRemoved = vRemoved;
    this.viewExpanded = viewExpanded;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, so a non-null parent's layout parameters still apply
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.item_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPointBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception message.
    int id;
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

      id = R.id.iconCategory;
      ImageView iconCategory = ViewBindings.findChildViewById(rootView, id);
      if (iconCategory == null) {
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

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // Only presence is checked at this step; the found view is then passed to
      // VRemovedFogBinding.bind to build the nested binding stored in vRemoved.
      id = R.id.vRemoved;
      View vRemoved = ViewBindings.findChildViewById(rootView, id);
      if (vRemoved == null) {
        break missingId;
      }
      VRemovedFogBinding binding_vRemoved = VRemovedFogBinding.bind(vRemoved);

      id = R.id.viewExpanded;
      LinearLayout viewExpanded = ViewBindings.findChildViewById(rootView, id);
      if (viewExpanded == null) {
        break missingId;
      }

      // The FrameLayout cast depends on the layout's root type; a different root would throw
      // ClassCastException after all lookups have passed.
      return new ItemPointBinding((FrameLayout) rootView, btnLocate, btnSelect, iconCategory,
          txtCrUser, txtDescr, txtTime, binding_vRemoved, viewExpanded);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

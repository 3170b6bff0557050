/*
 * Wraps the item_feature layout, a FrameLayout root with btnLocate and iconType images, txtDescr
 * and txtName text views, a vRemoved child wrapped in VRemovedFogBinding, and a viewExpanded
 * LinearLayout. Both inflate overloads pass the root to bind. bind looks the six children up in
 * that order and builds the binding only when every one is found. Otherwise it throws a
 * NullPointerException naming the first missing id.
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

public final class ItemFeatureBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnLocate;

  @NonNull
  public final ImageView iconType;

  @NonNull
  public final TextView txtDescr;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final VRemovedFogBinding vRemoved;

  @NonNull
  public final LinearLayout viewExpanded;

  private ItemFeatureBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnLocate,
      @NonNull ImageView iconType, @NonNull TextView txtDescr, @NonNull TextView txtName,
      @NonNull VRemovedFogBinding vRemoved, @NonNull LinearLayout viewExpanded) {
    this.rootView = rootView;
    this.btnLocate = btnLocate;
    this.iconType = iconType;
    this.txtDescr = txtDescr;
    this.txtName = txtName;
    this.vRemoved = vRemoved;
    this.viewExpanded = viewExpanded;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives the inflater layout params only; attaching is done by hand, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the throw names the first child missing; if only
    // iconType is absent, the message names iconType and the four later children are never looked
    // up.
    int id;
    missingId: {
      id = R.id.btnLocate;
      ImageView btnLocate = ViewBindings.findChildViewById(rootView, id);
      if (btnLocate == null) {
        break missingId;
      }

      id = R.id.iconType;
      ImageView iconType = ViewBindings.findChildViewById(rootView, id);
      if (iconType == null) {
        break missingId;
      }

      id = R.id.txtDescr;
      TextView txtDescr = ViewBindings.findChildViewById(rootView, id);
      if (txtDescr == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.vRemoved;
      // vRemoved is taken as a plain View and handed to its own binding class, which handles its
      // type and children.
      View vRemoved = ViewBindings.findChildViewById(rootView, id);
      if (vRemoved == null) {
        break missingId;
      }
      // The nested binding is built before viewExpanded is checked, so a missing viewExpanded
      // still throws after VRemovedFogBinding.bind has run, and that nested binding is discarded.
      VRemovedFogBinding binding_vRemoved = VRemovedFogBinding.bind(vRemoved);

      id = R.id.viewExpanded;
      LinearLayout viewExpanded = ViewBindings.findChildViewById(rootView, id);
      if (viewExpanded == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, so a root of another type fails with ClassCastException
      // rather than the missing-view message.
      return new ItemFeatureBinding((FrameLayout) rootView, btnLocate, iconType, txtDescr, txtName,
          binding_vRemoved, viewExpanded);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

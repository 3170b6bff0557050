/*
 * Wraps the item_feature_folder layout, a FrameLayout root with a btnVisible image, txtDescr and
 * txtName text views, a vRemoved child wrapped in VRemovedFogBinding, and a viewExpanded
 * LinearLayout. Both inflate overloads pass the root to bind. bind looks the five children up in
 * that order and returns a binding only if every one is found. Otherwise it throws a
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

public final class ItemFeatureFolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnVisible;

  @NonNull
  public final TextView txtDescr;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final VRemovedFogBinding vRemoved;

  @NonNull
  public final LinearLayout viewExpanded;

  private ItemFeatureFolderBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnVisible,
      @NonNull TextView txtDescr, @NonNull TextView txtName, @NonNull VRemovedFogBinding vRemoved,
      @NonNull LinearLayout viewExpanded) {
    this.rootView = rootView;
    this.btnVisible = btnVisible;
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
  public static ItemFeatureFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeatureFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params to the inflater; the root is attached manually
    // afterwards, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_feature_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeatureFolderBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup; if btnVisible and txtDescr are found but txtName is
    // not, the message names txtName and neither vRemoved nor viewExpanded is looked up.
    int id;
    missingId: {
      id = R.id.btnVisible;
      ImageView btnVisible = ViewBindings.findChildViewById(rootView, id);
      if (btnVisible == null) {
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
      // Kept as a plain View because VRemovedFogBinding, not this class, decides what vRemoved
      // must contain.
      View vRemoved = ViewBindings.findChildViewById(rootView, id);
      if (vRemoved == null) {
        break missingId;
      }
      // Any exception thrown by VRemovedFogBinding.bind leaves this method directly. If it
      // succeeds but viewExpanded is then missing, the nested binding is discarded and the throw
      // below runs.
      VRemovedFogBinding binding_vRemoved = VRemovedFogBinding.bind(vRemoved);

      id = R.id.viewExpanded;
      LinearLayout viewExpanded = ViewBindings.findChildViewById(rootView, id);
      if (viewExpanded == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only after every child is bound, so a root of another type
      // fails with ClassCastException.
      return new ItemFeatureFolderBinding((FrameLayout) rootView, btnVisible, txtDescr, txtName,
          binding_vRemoved, viewExpanded);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

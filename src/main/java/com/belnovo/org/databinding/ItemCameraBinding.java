/*
 * Wraps the item_camera layout, a FrameLayout root with the btnLocate image, txtImageNum and
 * txtName text views, and a vRemoved child that is wrapped in its own VRemovedFogBinding. Both
 * inflate overloads pass the root to bind, which looks the four children up in that order. The
 * first missing child makes it throw a NullPointerException naming that id.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class ItemCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnLocate;

  @NonNull
  public final TextView txtImageNum;

  @NonNull
  public final TextView txtName;

  @NonNull
  public final VRemovedFogBinding vRemoved;

  private ItemCameraBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnLocate,
      @NonNull TextView txtImageNum, @NonNull TextView txtName,
      @NonNull VRemovedFogBinding vRemoved) {
    this.rootView = rootView;
    this.btnLocate = btnLocate;
    this.txtImageNum = txtImageNum;
    this.txtName = txtName;
    this.vRemoved = vRemoved;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent serves only for layout params; the root is attached by hand below, so a null parent
    // with attachToParent true cannot be used.
    View root = inflater.inflate(R.layout.item_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCameraBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress; if btnLocate and txtImageNum are found but txtName is not,
    // the message names txtName and vRemoved is never looked up.
    int id;
    missingId: {
      id = R.id.btnLocate;
      ImageView btnLocate = ViewBindings.findChildViewById(rootView, id);
      if (btnLocate == null) {
        break missingId;
      }

      id = R.id.txtImageNum;
      TextView txtImageNum = ViewBindings.findChildViewById(rootView, id);
      if (txtImageNum == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      id = R.id.vRemoved;
      // vRemoved is fetched as a plain View because its own binding class, not this one, handles
      // its type and children.
      View vRemoved = ViewBindings.findChildViewById(rootView, id);
      if (vRemoved == null) {
        break missingId;
      }
      // Any exception from VRemovedFogBinding.bind propagates straight out of this method; it does
      // not pass through the missingId block.
      VRemovedFogBinding binding_vRemoved = VRemovedFogBinding.bind(vRemoved);

      // The FrameLayout cast runs only after every child is bound, so a root of another type fails
      // with ClassCastException.
      return new ItemCameraBinding((FrameLayout) rootView, btnLocate, txtImageNum, txtName,
          binding_vRemoved);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the f_location layout, whose root is a FrameLayout, to typed final fields.
 * inflate builds the view tree and hands it to bind. bind looks up seven children by id, treats
 * the root as viewFog, and throws on the first child it cannot find, so a constructed instance
 * never holds a null view.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class FLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton btnClose;

  @NonNull
  public final TextView txtLat;

  @NonNull
  public final TextView txtLng;

  @NonNull
  public final TextView txtUTM;

  /**
   * Set from the root itself in bind, so this field and getRoot always refer to the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout viewFog;

  @NonNull
  public final LinearLayout viewHeader;

  @NonNull
  public final LinearLayout viewLatLng;

  @NonNull
  public final LinearLayout viewUTM;

  private FLocationBinding(@NonNull FrameLayout rootView, @NonNull ImageButton btnClose,
      @NonNull TextView txtLat, @NonNull TextView txtLng, @NonNull TextView txtUTM,
      @NonNull FrameLayout viewFog, @NonNull LinearLayout viewHeader,
      @NonNull LinearLayout viewLatLng, @NonNull LinearLayout viewUTM) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.txtLat = txtLat;
    this.txtLng = txtLng;
    this.txtUTM = txtUTM;
    this.viewFog = viewFog;
    this.viewHeader = viewHeader;
    this.viewLatLng = viewLatLng;
    this.viewUTM = viewUTM;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters generated for a container and is returned
    // detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.f_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnClose;
      // findChildViewById returns whatever view type the assignment asks for. A view under this id
      // that is not an ImageButton therefore throws ClassCastException here instead of taking the
      // missing-view path.
      ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.txtLat;
      TextView txtLat = ViewBindings.findChildViewById(rootView, id);
      if (txtLat == null) {
        break missingId;
      }

      id = R.id.txtLng;
      TextView txtLng = ViewBindings.findChildViewById(rootView, id);
      if (txtLng == null) {
        break missingId;
      }

      id = R.id.txtUTM;
      TextView txtUTM = ViewBindings.findChildViewById(rootView, id);
      if (txtUTM == null) {
        break missingId;
      }

      FrameLayout viewFog = (FrameLayout) rootView;

      id = R.id.viewHeader;
      LinearLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.viewLatLng;
      LinearLayout viewLatLng = ViewBindings.findChildViewById(rootView, id);
      if (viewLatLng == null) {
        break missingId;
      }

      id = R.id.viewUTM;
      LinearLayout viewUTM = ViewBindings.findChildViewById(rootView, id);
      if (viewUTM == null) {
        break missingId;
      }

      return new FLocationBinding((FrameLayout) rootView, btnClose, txtLat, txtLng, txtUTM, viewFog,
          viewHeader, viewLatLng, viewUTM);
    }
    // getResourceName converts the numeric id into its resource name so the message shows which
    // view is missing. Callers handling this failure must catch NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

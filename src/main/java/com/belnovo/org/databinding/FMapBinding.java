/*
 * Binds the views of the f_map layout, rooted at a ConstraintLayout, to four typed final fields.
 * No field here doubles as the root: every one is found by id in bind. The first id not found
 * aborts binding with a NullPointerException that names it.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.belnovo.org.R;

public final class FMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnFollow;

  /**
   * Only located by bind; this class makes no lifecycle calls on the MapView.
   */
  @NonNull
  public final MapView mapView;

  /**
   * Typed as a plain View, so bind accepts any view type under this id without a cast failure.
   */
  @NonNull
  public final View statusBarPlaceholder;

  @NonNull
  public final TextView txtSensorError;

  private FMapBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton btnFollow,
      @NonNull MapView mapView, @NonNull View statusBarPlaceholder,
      @NonNull TextView txtSensorError) {
    this.rootView = rootView;
    this.btnFollow = btnFollow;
    this.mapView = mapView;
    this.statusBarPlaceholder = statusBarPlaceholder;
    this.txtSensorError = txtSensorError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FMapBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.f_map, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnFollow;
      ImageButton btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.statusBarPlaceholder;
      View statusBarPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      id = R.id.txtSensorError;
      TextView txtSensorError = ViewBindings.findChildViewById(rootView, id);
      if (txtSensorError == null) {
        break missingId;
      }

      // The root is cast only here, after all four lookups succeed; a root of any other type
      // throws ClassCastException.
      return new FMapBinding((ConstraintLayout) rootView, btnFollow, mapView, statusBarPlaceholder,
          txtSensorError);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

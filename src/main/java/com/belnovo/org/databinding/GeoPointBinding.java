/*
 * Wraps the geo_point layout, whose root must be a VGeoPoint, and exposes its vLocation child as a
 * nested VLocationBinding. Both inflate overloads end in bind, which finds the child, hands it to
 * VLocationBinding.bind and only then casts the root.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.modules.features.VGeoPoint;

public final class GeoPointBinding implements ViewBinding {
  @NonNull
  private final VGeoPoint rootView;

  @NonNull
  public final VLocationBinding vLocation;

  private GeoPointBinding(@NonNull VGeoPoint rootView, @NonNull VLocationBinding vLocation) {
    this.rootView = rootView;
    this.vLocation = vLocation;
  }

  @Override
  @NonNull
  public VGeoPoint getRoot() {
    return rootView;
  }

  @NonNull
  public static GeoPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeoPointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the root; attaching is
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.geo_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeoPointBinding bind(@NonNull View rootView) {
    View vLocation = ViewBindings.findChildViewById(rootView, R.id.vLocation);
    if (vLocation == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.vLocation)));
    }
    VLocationBinding binding_vLocation = VLocationBinding.bind(vLocation);
    // The cast runs after the child lookup, so a root that is not a VGeoPoint fails with
    // ClassCastException rather than the missing-view message.
    return new GeoPointBinding((VGeoPoint) rootView, binding_vLocation);
  }
}

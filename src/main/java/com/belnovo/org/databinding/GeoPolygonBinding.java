/*
 * Wraps the geo_polygon layout, whose root is a VGeoPolygon, and exposes its one txtSize text
 * view. Inflation always goes through bind, which requires txtSize to be present below the root.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.modules.features.VGeoPolygon;

public final class GeoPolygonBinding implements ViewBinding {
  @NonNull
  private final VGeoPolygon rootView;

  @NonNull
  public final TextView txtSize;

  private GeoPolygonBinding(@NonNull VGeoPolygon rootView, @NonNull TextView txtSize) {
    this.rootView = rootView;
    this.txtSize = txtSize;
  }

  @Override
  @NonNull
  public VGeoPolygon getRoot() {
    return rootView;
  }

  @NonNull
  public static GeoPolygonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeoPolygonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size the root from parent's layout
    // params without adding it; the manual addView that follows needs a non-null parent.
    View root = inflater.inflate(R.layout.geo_polygon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeoPolygonBinding bind(@NonNull View rootView) {
    TextView txtSize = ViewBindings.findChildViewById(rootView, R.id.txtSize);
    if (txtSize == null) {
      // getResourceName turns the id into its package:type/entry form, so the message names the
      // missing view instead of a raw integer.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.txtSize)));
    }

    return new GeoPolygonBinding((VGeoPolygon) rootView, txtSize);
  }
}

/*
 * Inflates or binds the geo_line layout, whose root is a VGeoLine, and exposes two text views
 * inside it as typed fields. Both inflate overloads lead to bind, which requires txtLength and
 * then txtSize and throws naming the first one missing. getRoot returns the root typed as
 * VGeoLine, not as a plain View.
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
import com.belnovo.org.modules.features.VGeoLine;

/**
 * Created only through inflate or bind; both fields are final.
 */
public final class GeoLineBinding implements ViewBinding {
  @NonNull
  private final VGeoLine rootView;

  @NonNull
  public final TextView txtLength;

  @NonNull
  public final TextView txtSize;

  private GeoLineBinding(@NonNull VGeoLine rootView, @NonNull TextView txtLength,
      @NonNull TextView txtSize) {
    this.rootView = rootView;
    this.txtLength = txtLength;
    this.txtSize = txtSize;
  }

  @Override
  @NonNull
  public VGeoLine getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent.
   */
  @NonNull
  public static GeoLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeoLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the VGeoLine root; the parent only supplies layout
    // params.
    View root = inflater.inflate(R.layout.geo_line, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a VGeoLine, or the cast in the return statement throws ClassCastException
   * after both lookups.
   */
  @NonNull
  public static GeoLineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If txtLength is found but txtSize is not, id holds R.id.txtSize when the break fires, and
    // the message names it.
    missingId: {
      id = R.id.txtLength;
      TextView txtLength = ViewBindings.findChildViewById(rootView, id);
      if (txtLength == null) {
        break missingId;
      }

      id = R.id.txtSize;
      TextView txtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSize == null) {
        break missingId;
      }

      return new GeoLineBinding((VGeoLine) rootView, txtLength, txtSize);
    }
    // Reached only through a break; the full resource name of id forms the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

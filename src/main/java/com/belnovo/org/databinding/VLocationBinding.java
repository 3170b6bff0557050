/*
 * Gives typed, final references to the four child views of the v_location layout, whose root must
 * be a VLocation. The inflate overloads create the layout and pass the root to bind. bind finds
 * btnLocate, latLong, txtLocation and utm in that order and throws, naming the first one that is
 * absent.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.VLocation;

public final class VLocationBinding implements ViewBinding {
  /**
   * Typed as VLocation, so getRoot gives callers that type without a cast.
   */
  @NonNull
  private final VLocation rootView;

  @NonNull
  public final ImageView btnLocate;

  @NonNull
  public final TextView latLong;

  @NonNull
  public final TextView txtLocation;

  @NonNull
  public final TextView utm;

  private VLocationBinding(@NonNull VLocation rootView, @NonNull ImageView btnLocate,
      @NonNull TextView latLong, @NonNull TextView txtLocation, @NonNull TextView utm) {
    this.rootView = rootView;
    this.btnLocate = btnLocate;
    this.latLong = latLong;
    this.txtLocation = txtLocation;
    this.utm = utm;
  }

  @Override
  @NonNull
  public VLocation getRoot() {
    return rootView;
  }

  @NonNull
  public static VLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; the parent is used for LayoutParams only, and addView below
    // needs it non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.v_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VLocationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Setting id before each lookup leaves it naming the failed view after a break.
      id = R.id.btnLocate;
      ImageView btnLocate = ViewBindings.findChildViewById(rootView, id);
      if (btnLocate == null) {
        break missingId;
      }

      id = R.id.latLong;
      TextView latLong = ViewBindings.findChildViewById(rootView, id);
      if (latLong == null) {
        break missingId;
      }

      id = R.id.txtLocation;
      TextView txtLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtLocation == null) {
        break missingId;
      }

      id = R.id.utm;
      TextView utm = ViewBindings.findChildViewById(rootView, id);
      if (utm == null) {
        break missingId;
      }

      // Runs only when all four lookups succeeded; the cast throws ClassCastException if the root
      // is not a VLocation.
      return new VLocationBinding((VLocation) rootView, btnLocate, latLong, txtLocation, utm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

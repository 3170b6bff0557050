/*
 * Binds the views of the f_object layout to typed final fields. bind searches the root's children
 * for five views by id and reuses the root LinearLayout itself as lstMain. It stops at the first
 * id it cannot find by throwing with that id's resource name. The two inflate methods only create
 * the view tree and defer to bind.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class FObjectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNewComment;

  @NonNull
  public final Button btnPlaceObject;

  @NonNull
  public final RecyclerView lstComments;

  /**
   * Same object as the root held in rootView; bind assigns it by cast, not by lookup.
   */
  @NonNull
  public final LinearLayout lstMain;

  @NonNull
  public final TextView txtHeader;

  @NonNull
  public final FrameLayout viewProfile;

  /**
   * Private, so a binding exists only after bind has checked every lookup. The two Button
   * parameters are positional and must stay in the order bind passes them.
   */
  private FObjectBinding(@NonNull LinearLayout rootView, @NonNull Button btnNewComment,
      @NonNull Button btnPlaceObject, @NonNull RecyclerView lstComments,
      @NonNull LinearLayout lstMain, @NonNull TextView txtHeader,
      @NonNull FrameLayout viewProfile) {
    this.rootView = rootView;
    this.btnNewComment = btnNewComment;
    this.btnPlaceObject = btnPlaceObject;
    this.lstComments = lstComments;
    this.lstMain = lstMain;
    this.txtHeader = txtHeader;
    this.viewProfile = viewProfile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent afterwards only when attachToParent is true; bind runs the same
    // way in both cases.
    View root = inflater.inflate(R.layout.f_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FObjectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnNewComment;
      Button btnNewComment = ViewBindings.findChildViewById(rootView, id);
      if (btnNewComment == null) {
        break missingId;
      }

      id = R.id.btnPlaceObject;
      Button btnPlaceObject = ViewBindings.findChildViewById(rootView, id);
      if (btnPlaceObject == null) {
        break missingId;
      }

      id = R.id.lstComments;
      RecyclerView lstComments = ViewBindings.findChildViewById(rootView, id);
      if (lstComments == null) {
        break missingId;
      }

      // Assigned between lookups, so later failures in the txtHeader or viewProfile lookups still
      // report those ids. This cast never reaches the missing-view message and throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout lstMain = (LinearLayout) rootView;

      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      id = R.id.viewProfile;
      FrameLayout viewProfile = ViewBindings.findChildViewById(rootView, id);
      if (viewProfile == null) {
        break missingId;
      }

      return new FObjectBinding((LinearLayout) rootView, btnNewComment, btnPlaceObject, lstComments,
          lstMain, txtHeader, viewProfile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

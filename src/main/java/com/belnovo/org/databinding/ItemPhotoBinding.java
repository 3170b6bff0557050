/*
 * Wraps the item_photo layout, whose root is a VPhotoItem from the app's media package rather than
 * a standard layout class. It also holds five children: an ImageButton, a LinearLayout, two
 * ImageViews and a TextView. bind looks up btnDelete, classification, imgLoading, imgPhoto and
 * txtError in that order and builds the binding only if all five are present; every inflate call
 * goes through bind. getRoot returns the root typed as VPhotoItem, so callers can reach its own
 * methods without a cast.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.media.VPhotoItem;

public final class ItemPhotoBinding implements ViewBinding {
  /**
   * Typed as VPhotoItem, so the cast in bind requires the layout root to be that class or a
   * subclass.
   */
  @NonNull
  private final VPhotoItem rootView;

  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final LinearLayout classification;

  @NonNull
  public final ImageView imgLoading;

  @NonNull
  public final ImageView imgPhoto;

  @NonNull
  public final TextView txtError;

  private ItemPhotoBinding(@NonNull VPhotoItem rootView, @NonNull ImageButton btnDelete,
      @NonNull LinearLayout classification, @NonNull ImageView imgLoading,
      @NonNull ImageView imgPhoto, @NonNull TextView txtError) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.classification = classification;
    this.imgLoading = imgLoading;
    this.imgPhoto = imgPhoto;
    this.txtError = txtError;
  }

  @Override
  @NonNull
  public VPhotoItem getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attachment and is added to parent only when asked, so the
    // single-argument inflate returns a detached view.
    View root = inflater.inflate(R.layout.item_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception message.
    int id;
    missingId: {
      id = R.id.btnDelete;
      ImageButton btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.classification;
      LinearLayout classification = ViewBindings.findChildViewById(rootView, id);
      if (classification == null) {
        break missingId;
      }

      id = R.id.imgLoading;
      ImageView imgLoading = ViewBindings.findChildViewById(rootView, id);
      if (imgLoading == null) {
        break missingId;
      }

      id = R.id.imgPhoto;
      ImageView imgPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imgPhoto == null) {
        break missingId;
      }

      id = R.id.txtError;
      TextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      return new ItemPhotoBinding((VPhotoItem) rootView, btnDelete, classification, imgLoading,
          imgPhoto, txtError);
    }
    // Reached only through break, with id left at the lookup that failed; getResourceName turns it
    // into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

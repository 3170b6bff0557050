/*
 * Wraps the item_comment layout, a LinearLayout root with the imgImage image and the txtFile,
 * txtText and txtTime text views. Both inflate overloads pass the inflated root to bind. bind
 * looks the four children up in that order and either returns a binding holding all of them or
 * throws a NullPointerException naming the first one not found.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class ItemCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgImage;

  @NonNull
  public final TextView txtFile;

  @NonNull
  public final TextView txtText;

  @NonNull
  public final TextView txtTime;

  private ItemCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgImage,
      @NonNull TextView txtFile, @NonNull TextView txtText, @NonNull TextView txtTime) {
    this.rootView = rootView;
    this.imgImage = imgImage;
    this.txtFile = txtFile;
    this.txtText = txtText;
    this.txtTime = txtTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only so the inflater can make layout params for the root; adding to it
    // happens by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommentBinding bind(@NonNull View rootView) {
    // id always holds the last id tried; with imgImage and txtFile found but txtText absent, id is
    // R.id.txtText at the throw and txtTime is never looked up.
    int id;
    // Every break leaves this block and skips the return, so the throw after it runs for any
    // missing child and for no other case.
    missingId: {
      id = R.id.imgImage;
      ImageView imgImage = ViewBindings.findChildViewById(rootView, id);
      if (imgImage == null) {
        break missingId;
      }

      id = R.id.txtFile;
      TextView txtFile = ViewBindings.findChildViewById(rootView, id);
      if (txtFile == null) {
        break missingId;
      }

      id = R.id.txtText;
      TextView txtText = ViewBindings.findChildViewById(rootView, id);
      if (txtText == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all lookups, so a root of another type fails with
      // ClassCastException instead of the missing-view message.
      return new ItemCommentBinding((LinearLayout) rootView, imgImage, txtFile, txtText, txtTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

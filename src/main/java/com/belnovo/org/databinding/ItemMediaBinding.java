/*
 * Wraps the item_media layout, a LinearLayout root with the TextViews txtFile, txtSize and
 * txtState held as public final fields. Both inflate overloads end in bind, which finds each child
 * by id under the root, in that order, and only then calls the private constructor. A missing
 * child stops binding with a NullPointerException whose message carries the resource name of that
 * id, so a binding with an unset field is never returned.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class ItemMediaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtFile;

  @NonNull
  public final TextView txtSize;

  @NonNull
  public final TextView txtState;

  private ItemMediaBinding(@NonNull LinearLayout rootView, @NonNull TextView txtFile,
      @NonNull TextView txtSize, @NonNull TextView txtState) {
    this.rootView = rootView;
    this.txtFile = txtFile;
    this.txtSize = txtSize;
    this.txtState = txtState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent is true, addView has already run, so a failed lookup in bind throws
    // after the view is already in parent's hierarchy.
    return bind(root);
  }

  @NonNull
  public static ItemMediaBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception message.
    int id;
    missingId: {
      id = R.id.txtFile;
      TextView txtFile = ViewBindings.findChildViewById(rootView, id);
      if (txtFile == null) {
        break missingId;
      }

      id = R.id.txtSize;
      TextView txtSize = ViewBindings.findChildViewById(rootView, id);
      if (txtSize == null) {
        break missingId;
      }

      id = R.id.txtState;
      TextView txtState = ViewBindings.findChildViewById(rootView, id);
      if (txtState == null) {
        break missingId;
      }

      return new ItemMediaBinding((LinearLayout) rootView, txtFile, txtSize, txtState);
    }
    // getResourceName resolves the int id through the root's Resources, so the message shows a
    // name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the v_image_list layout, a VImageList root holding one RecyclerView, and exposes both as
 * typed fields. With a single child, bind needs no labelled block: it looks up the RecyclerView
 * once and throws at once if it is absent.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.modules.cameras.VImageList;

public final class VImageListBinding implements ViewBinding {
  @NonNull
  private final VImageList rootView;

  @NonNull
  public final RecyclerView recyclerView;

  private VImageListBinding(@NonNull VImageList rootView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public VImageList getRoot() {
    return rootView;
  }

  @NonNull
  public static VImageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends LayoutParams; with attachToParent true it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.v_image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VImageListBinding bind(@NonNull View rootView) {
    int id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      // Resolves the id to its full resource name, ending in id/recyclerView, for the exception
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the inflated root to be a VImageList; any other root throws
    // ClassCastException.
    return new VImageListBinding((VImageList) rootView, recyclerView);
  }
}

/*
 * Gives typed access to the three TextViews of the menu_image_load_type layout. Either inflate
 * overload builds the view tree and hands it to bind. bind looks up each required child by id in
 * declaration order and constructs the binding only when every lookup succeeds. The first id that
 * finds nothing becomes a NullPointerException naming it.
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

public final class MenuImageLoadTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemLazy;

  @NonNull
  public final TextView itemLoad;

  @NonNull
  public final TextView itemPreview;

  private MenuImageLoadTypeBinding(@NonNull LinearLayout rootView, @NonNull TextView itemLazy,
      @NonNull TextView itemLoad, @NonNull TextView itemPreview) {
    this.rootView = rootView;
    this.itemLazy = itemLazy;
    this.itemLoad = itemLoad;
    this.itemPreview = itemPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuImageLoadTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container from which to build layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuImageLoadTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached so the returned view is the layout root, not the parent.
    // Attaching is then done by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.menu_image_load_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuImageLoadTypeBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.itemLazy;
      TextView itemLazy = ViewBindings.findChildViewById(rootView, id);
      if (itemLazy == null) {
        break missingId;
      }

      id = R.id.itemLoad;
      TextView itemLoad = ViewBindings.findChildViewById(rootView, id);
      if (itemLoad == null) {
        break missingId;
      }

      id = R.id.itemPreview;
      TextView itemPreview = ViewBindings.findChildViewById(rootView, id);
      if (itemPreview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new MenuImageLoadTypeBinding((LinearLayout) rootView, itemLazy, itemLoad,
          itemPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

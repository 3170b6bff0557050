/*
 * Wraps the item_info_prop_short layout, a LinearLayout root with three TextViews; it has the same
 * fields as ItemInfoPropBinding except txtDirty. Instances are made only through bind, reached
 * directly or through either inflate overload, so the private constructor never receives a null
 * view. Lookups run txtLabel, txtState, txtTotal in that order, and the first one missing ends the
 * search with a NullPointerException naming that id.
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

public final class ItemInfoPropShortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtState;

  @NonNull
  public final TextView txtTotal;

  private ItemInfoPropShortBinding(@NonNull LinearLayout rootView, @NonNull TextView txtLabel,
      @NonNull TextView txtState, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.txtLabel = txtLabel;
    this.txtState = txtState;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoPropShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoPropShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false makes the inflater resolve layout parameters against parent
    // without adding the view. When parent is null, the root keeps no parent layout parameters.
    View root = inflater.inflate(R.layout.item_info_prop_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoPropShortBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception message.
    int id;
    missingId: {
      id = R.id.txtLabel;
      TextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      id = R.id.txtState;
      TextView txtState = ViewBindings.findChildViewById(rootView, id);
      if (txtState == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast to LinearLayout relies on the
      // layout's root element type.
      return new ItemInfoPropShortBinding((LinearLayout) rootView, txtLabel, txtState, txtTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

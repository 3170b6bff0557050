/*
 * Wraps the item_info_prop layout: a LinearLayout root holding four TextViews, which bind looks up
 * by id and stores as public final fields. The single-argument inflate passes a null parent and no
 * attachment, so the root gets no parent layout parameters; the three-argument form attaches only
 * when asked. bind checks txtDirty, txtLabel, txtState and txtTotal in that order and builds the
 * binding only when all four are found.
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

public final class ItemInfoPropBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDirty;

  @NonNull
  public final TextView txtLabel;

  @NonNull
  public final TextView txtState;

  @NonNull
  public final TextView txtTotal;

  private ItemInfoPropBinding(@NonNull LinearLayout rootView, @NonNull TextView txtDirty,
      @NonNull TextView txtLabel, @NonNull TextView txtState, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.txtDirty = txtDirty;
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
  public static ItemInfoPropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoPropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and is added with addView only when attachToParent is true, so
    // a false flag returns a view the caller must place itself.
    View root = inflater.inflate(R.layout.item_info_prop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoPropBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id goes into the exception message.
    int id;
    missingId: {
      id = R.id.txtDirty;
      TextView txtDirty = ViewBindings.findChildViewById(rootView, id);
      if (txtDirty == null) {
        break missingId;
      }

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

      return new ItemInfoPropBinding((LinearLayout) rootView, txtDirty, txtLabel, txtState,
          txtTotal);
    }
    // id still holds the lookup that failed, so getResourceName turns it into a readable resource
    // name. For example, a missing txtState is reported even if txtTotal is also absent, because
    // the search stops at the first gap.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

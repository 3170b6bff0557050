/*
 * Wraps the item_info_module layout, whose root is itself the single TextView, so the binding does
 * no child lookups at all. inflate inflates the layout and then delegates to bind, which only
 * checks for null and casts.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.belnovo.org.R;

public final class ItemInfoModuleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView txtName;

  private ItemInfoModuleBinding(@NonNull TextView rootView, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInfoModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInfoModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_info_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInfoModuleBinding bind(@NonNull View rootView) {
    // bind does not search for children here, so its only check is that a view was passed at all;
    // the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same root view object is stored both as the root and as txtName, so both fields refer to
    // one TextView.
    TextView textView = (TextView) rootView;
    return new ItemInfoModuleBinding((TextView) rootView, textView);
  }
}

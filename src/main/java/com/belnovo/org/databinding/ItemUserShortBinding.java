/*
 * Binds the item_user_short layout, a LinearLayout root with a single txtName text view, through
 * inflate or bind; bind throws naming the ID when txtName cannot be found.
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

public final class ItemUserShortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtName;

  /**
   * Private so that bind's null check always precedes construction.
   */
  private ItemUserShortBinding(@NonNull LinearLayout rootView, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserShortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserShortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout's own root; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.item_user_short, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserShortBinding bind(@NonNull View rootView) {
    // With just one required view the check is inline and needs no labelled block; id is still
    // kept so the error can name it.
    int id = R.id.txtName;
    TextView txtName = ViewBindings.findChildViewById(rootView, id);
    if (txtName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // The resource name, ending in id/txtName, shows in the message which view the layout lacks.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout or this cast throws ClassCastException.
    return new ItemUserShortBinding((LinearLayout) rootView, txtName);
  }
}

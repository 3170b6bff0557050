/*
 * Binds the three required views of the new-point layout to typed fields. inflate builds
 * R.layout.d_new_point and passes its root to bind. bind requires btnCancel, btnOK and editName
 * under that root and casts the root to LinearLayout. Other views in the layout are not
 * referenced, so they do not affect whether binding succeeds.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

/**
 * Typed references to the views of R.layout.d_new_point. bind either fills all three fields or
 * throws, so none is ever null.
 */
public final class DNewPointBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOK;

  @NonNull
  public final EditText editName;

  private DNewPointBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnOK, @NonNull EditText editName) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOK = btnOK;
    this.editName = editName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DNewPointBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the returned root has no layout params from its XML until it is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DNewPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. When attachToParent is true, the addView
    // below must have a non-null parent.
    View root = inflater.inflate(R.layout.d_new_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DNewPointBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id unchanged, so the thrown message names the first missing
    // view in lookup order.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOK;
      Button btnOK = ViewBindings.findChildViewById(rootView, id);
      if (btnOK == null) {
        break missingId;
      }

      id = R.id.editName;
      EditText editName = ViewBindings.findChildViewById(rootView, id);
      if (editName == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DNewPointBinding((LinearLayout) rootView, btnCancel, btnOK, editName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

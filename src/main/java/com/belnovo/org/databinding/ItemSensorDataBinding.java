/*
 * Wraps the item_sensor_data layout, a LinearLayout root holding the txtDataJson and txtTime text
 * views and the vLocation image view, in a typed binding. inflate builds the view tree and hands
 * it to bind, which looks up the three children by ID. It either returns a fully populated
 * instance or throws with the resource name of the first missing ID.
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

public final class ItemSensorDataBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtDataJson;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final ImageView vLocation;

  /**
   * Reached only through bind, so each stored view has been found under rootView and is non-null.
   */
  private ItemSensorDataBinding(@NonNull LinearLayout rootView, @NonNull TextView txtDataJson,
      @NonNull TextView txtTime, @NonNull ImageView vLocation) {
    this.rootView = rootView;
    this.txtDataJson = txtDataJson;
    this.txtTime = txtTime;
    this.vLocation = vLocation;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSensorDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree gets no parent and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSensorDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the returned View is the layout root; adding it to parent
    // is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_sensor_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSensorDataBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below, with id holding its resource ID.
    int id;
    // Order is txtDataJson, txtTime, vLocation; if only vLocation is absent, id holds
    // R.id.vLocation at the break and the message names it.
    missingId: {
      id = R.id.txtDataJson;
      TextView txtDataJson = ViewBindings.findChildViewById(rootView, id);
      if (txtDataJson == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.vLocation;
      ImageView vLocation = ViewBindings.findChildViewById(rootView, id);
      if (vLocation == null) {
        break missingId;
      }

      // Casting assumes a LinearLayout root; a root of another type throws ClassCastException
      // here.
      return new ItemSensorDataBinding((LinearLayout) rootView, txtDataJson, txtTime, vLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, final references to the four TextViews of the v_ble_scan layout, whose root must be
 * a VBleScan. The inflate overloads create the layout and hand its root to bind, which finds each
 * child by id in order and throws on the first one missing. getRoot returns the root with its
 * VBleScan type, so callers need no cast.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.modules.ble.VBleScan;

public final class VBleScanBinding implements ViewBinding {
  /**
   * Typed as VBleScan, so bind's cast fails with ClassCastException if the layout's root is any
   * other view.
   */
  @NonNull
  private final VBleScan rootView;

  @NonNull
  public final TextView btnStart;

  @NonNull
  public final TextView btnStop;

  @NonNull
  public final TextView txtFilter;

  @NonNull
  public final TextView txtVersionError;

  private VBleScanBinding(@NonNull VBleScan rootView, @NonNull TextView btnStart,
      @NonNull TextView btnStop, @NonNull TextView txtFilter, @NonNull TextView txtVersionError) {
    this.rootView = rootView;
    this.btnStart = btnStart;
    this.btnStop = btnStop;
    this.txtFilter = txtFilter;
    this.txtVersionError = txtVersionError;
  }

  @Override
  @NonNull
  public VBleScan getRoot() {
    return rootView;
  }

  @NonNull
  public static VBleScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VBleScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; a true attachToParent adds the view afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.v_ble_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VBleScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in the order btnStart, btnStop, txtFilter, txtVersionError; id holds the
      // current one so the error can name it.
      id = R.id.btnStart;
      TextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
        break missingId;
      }

      id = R.id.btnStop;
      TextView btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.txtFilter;
      TextView txtFilter = ViewBindings.findChildViewById(rootView, id);
      if (txtFilter == null) {
        break missingId;
      }

      id = R.id.txtVersionError;
      TextView txtVersionError = ViewBindings.findChildViewById(rootView, id);
      if (txtVersionError == null) {
        break missingId;
      }

      return new VBleScanBinding((VBleScan) rootView, btnStart, btnStop, txtFilter,
          txtVersionError);
    }
    // Reached only through a break, with id still set to the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

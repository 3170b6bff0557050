/*
 * Gives typed, final references to the three button containers and four indicator images of the
 * v_map_buttons layout, whose root must be a VMapButtons. It can be inflated on its own, or bound
 * through bind to an existing view, as PageWorkBinding does for its vMapButtons child. bind finds
 * each child by id in a fixed order and throws, naming the first one absent, so a layout missing
 * any of the seven views cannot produce a binding.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.VMapButtons;

public final class VMapButtonsBinding implements ViewBinding {
  /**
   * The root view, returned by getRoot with its VMapButtons type.
   */
  @NonNull
  private final VMapButtons rootView;

  /**
   * The three buttons are typed RelativeLayout, so only ViewGroup methods are available on them
   * without a cast.
   */
  @NonNull
  public final RelativeLayout btnCallOC;

  @NonNull
  public final RelativeLayout btnNewPoint;

  @NonNull
  public final RelativeLayout btnPatrol;

  /**
   * Dirty and synced indicators come in pairs for patrol and point, and each is a separate
   * required ImageView.
   */
  @NonNull
  public final ImageView indicatorPatrolDirty;

  @NonNull
  public final ImageView indicatorPatrolSynced;

  @NonNull
  public final ImageView indicatorPointDirty;

  @NonNull
  public final ImageView indicatorPointSynced;

  private VMapButtonsBinding(@NonNull VMapButtons rootView, @NonNull RelativeLayout btnCallOC,
      @NonNull RelativeLayout btnNewPoint, @NonNull RelativeLayout btnPatrol,
      @NonNull ImageView indicatorPatrolDirty, @NonNull ImageView indicatorPatrolSynced,
      @NonNull ImageView indicatorPointDirty, @NonNull ImageView indicatorPointSynced) {
    this.rootView = rootView;
    this.btnCallOC = btnCallOC;
    this.btnNewPoint = btnNewPoint;
    this.btnPatrol = btnPatrol;
    this.indicatorPatrolDirty = indicatorPatrolDirty;
    this.indicatorPatrolSynced = indicatorPatrolSynced;
    this.indicatorPointDirty = indicatorPointDirty;
    this.indicatorPointSynced = indicatorPointSynced;
  }

  @Override
  @NonNull
  public VMapButtons getRoot() {
    return rootView;
  }

  @NonNull
  public static VMapButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VMapButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams; with attachToParent true it must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.v_map_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VMapButtonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is updated before each lookup, so after a break it names the first missing view; views
      // after it are not searched.
      id = R.id.btnCallOC;
      RelativeLayout btnCallOC = ViewBindings.findChildViewById(rootView, id);
      if (btnCallOC == null) {
        break missingId;
      }

      id = R.id.btnNewPoint;
      RelativeLayout btnNewPoint = ViewBindings.findChildViewById(rootView, id);
      if (btnNewPoint == null) {
        break missingId;
      }

      id = R.id.btnPatrol;
      RelativeLayout btnPatrol = ViewBindings.findChildViewById(rootView, id);
      if (btnPatrol == null) {
        break missingId;
      }

      id = R.id.indicatorPatrolDirty;
      ImageView indicatorPatrolDirty = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPatrolDirty == null) {
        break missingId;
      }

      id = R.id.indicatorPatrolSynced;
      ImageView indicatorPatrolSynced = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPatrolSynced == null) {
        break missingId;
      }

      id = R.id.indicatorPointDirty;
      ImageView indicatorPointDirty = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPointDirty == null) {
        break missingId;
      }

      id = R.id.indicatorPointSynced;
      ImageView indicatorPointSynced = ViewBindings.findChildViewById(rootView, id);
      if (indicatorPointSynced == null) {
        break missingId;
      }

      // The cast requires the root to be a VMapButtons; when bound from PageWorkBinding, this is
      // the view with id vMapButtons.
      return new VMapButtonsBinding((VMapButtons) rootView, btnCallOC, btnNewPoint, btnPatrol,
          indicatorPatrolDirty, indicatorPatrolSynced, indicatorPointDirty, indicatorPointSynced);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

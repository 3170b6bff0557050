/*
 * Binds the slide-up menu layout, rooted at a VSlideUpMenu, to seven children. These are patrol
 * and point containers of mixed LinearLayout and RelativeLayout types, menuCallOC, and two
 * TextViews named for patrol and point numbers. Both inflate overloads pass the inflated root to
 * bind. bind looks up the seven ids in a fixed order and either builds the binding or throws,
 * naming the first missing id. Each field's declared type must match the view type in the layout,
 * or bind fails.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.VSlideUpMenu;

public final class VSlideUpMenuBinding implements ViewBinding {
  @NonNull
  private final VSlideUpMenu rootView;

  @NonNull
  public final LinearLayout itemPatrolList;

  /**
   * Declared as RelativeLayout, unlike itemPatrolList. The view with this id in the layout must be
   * a RelativeLayout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RelativeLayout itemPatrolOne;

  @NonNull
  public final LinearLayout itemPointList;

  @NonNull
  public final RelativeLayout itemPointOne;

  @NonNull
  public final LinearLayout menuCallOC;

  @NonNull
  public final TextView txtPatrolNumber;

  @NonNull
  public final TextView txtPointNumber;

  /**
   * Called only from bind after all seven lookups succeed. Parameters come in same-typed pairs,
   * such as itemPatrolList and itemPointList, so swapping a pair would compile silently; the call
   * in bind must keep this order.
   */
  private VSlideUpMenuBinding(@NonNull VSlideUpMenu rootView,
      @NonNull LinearLayout itemPatrolList, @NonNull RelativeLayout itemPatrolOne,
      @NonNull LinearLayout itemPointList, @NonNull RelativeLayout itemPointOne,
      @NonNull LinearLayout menuCallOC, @NonNull TextView txtPatrolNumber,
      @NonNull TextView txtPointNumber) {
    this.rootView = rootView;
    this.itemPatrolList = itemPatrolList;
    this.itemPatrolOne = itemPatrolOne;
    this.itemPointList = itemPointList;
    this.itemPointOne = itemPointOne;
    this.menuCallOC = menuCallOC;
    this.txtPatrolNumber = txtPatrolNumber;
    this.txtPointNumber = txtPointNumber;
  }

  @Override
  @NonNull
  public VSlideUpMenu getRoot() {
    // Returns the root cast to VSlideUpMenu during bind.
    return rootView;
  }

  @NonNull
  public static VSlideUpMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VSlideUpMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the VSlideUpMenu root. A true
    // attachToParent adds it below and needs a non-null parent.
    View root = inflater.inflate(R.layout.v_slide_up_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VSlideUpMenuBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so the failure path can report which view is missing.
    int id;
    // The first null lookup breaks here with id unchanged. For example, if menuCallOC is missing,
    // the four item lookups before it pass and the message ends in ":id/menuCallOC".
    missingId: {
      id = R.id.itemPatrolList;
      LinearLayout itemPatrolList = ViewBindings.findChildViewById(rootView, id);
      if (itemPatrolList == null) {
        break missingId;
      }

      id = R.id.itemPatrolOne;
      // The lookup's generic result is cast on assignment. A view under this id that is not a
      // RelativeLayout throws ClassCastException here instead of reaching the missing-view path.
      RelativeLayout itemPatrolOne = ViewBindings.findChildViewById(rootView, id);
      if (itemPatrolOne == null) {
        break missingId;
      }

      id = R.id.itemPointList;
      LinearLayout itemPointList = ViewBindings.findChildViewById(rootView, id);
      if (itemPointList == null) {
        break missingId;
      }

      id = R.id.itemPointOne;
      RelativeLayout itemPointOne = ViewBindings.findChildViewById(rootView, id);
      if (itemPointOne == null) {
        break missingId;
      }

      id = R.id.menuCallOC;
      LinearLayout menuCallOC = ViewBindings.findChildViewById(rootView, id);
      if (menuCallOC == null) {
        break missingId;
      }

      id = R.id.txtPatrolNumber;
      TextView txtPatrolNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPatrolNumber == null) {
        break missingId;
      }

      id = R.id.txtPointNumber;
      TextView txtPointNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtPointNumber == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a VSlideUpMenu, even after every
      // child was found.
      return new VSlideUpMenuBinding((VSlideUpMenu) rootView, itemPatrolList, itemPatrolOne,
          itemPointList, itemPointOne, menuCallOC, txtPatrolNumber, txtPointNumber);
    }
    // Reached only through a break. getResourceName converts the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

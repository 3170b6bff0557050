/*
 * Wraps the grid_item_workspace layout, a LinearLayout root holding workspaceNameImg and
 * workspaceNameTextView. Both inflate overloads hand the inflated root to bind. bind looks the two
 * children up in order and throws a single NullPointerException naming whichever is missing first.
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

public final class GridItemWorkspaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView workspaceNameImg;

  @NonNull
  public final TextView workspaceNameTextView;

  private GridItemWorkspaceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView workspaceNameImg, @NonNull TextView workspaceNameTextView) {
    this.rootView = rootView;
    this.workspaceNameImg = workspaceNameImg;
    this.workspaceNameTextView = workspaceNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridItemWorkspaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridItemWorkspaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; attaching happens by hand, so attachToParent true
    // with a null parent cannot work.
    View root = inflater.inflate(R.layout.grid_item_workspace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridItemWorkspaceBinding bind(@NonNull View rootView) {
    // id always holds the id most recently tried, so after a break it names the absent view; if
    // the image is found but the text view is not, id ends as R.id.workspaceNameTextView.
    int id;
    // Each break skips the return and lands on the throw below; reaching the return means both
    // lookups succeeded.
    missingId: {
      id = R.id.workspaceNameImg;
      ImageView workspaceNameImg = ViewBindings.findChildViewById(rootView, id);
      if (workspaceNameImg == null) {
        break missingId;
      }

      id = R.id.workspaceNameTextView;
      TextView workspaceNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (workspaceNameTextView == null) {
        break missingId;
      }

      return new GridItemWorkspaceBinding((LinearLayout) rootView, workspaceNameImg,
          workspaceNameTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

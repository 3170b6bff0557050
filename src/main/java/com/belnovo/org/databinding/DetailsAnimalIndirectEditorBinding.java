/*
 * Binds the indirect editor layout, rooted at an IndirectEditor, to its freshness and tracks
 * selectors. The animal editor binding locates this section by the id indirect and calls bind on
 * it, so inflate is needed only when the layout is used on its own. In bind, each id is stored
 * before its lookup, which lets the shared exit after the labelled block report whichever selector
 * was absent.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.categories.VSelectorSingle;
import com.belnovo.org.modules.points.details.animal.IndirectEditor;

public final class DetailsAnimalIndirectEditorBinding implements ViewBinding {
  @NonNull
  private final IndirectEditor rootView;

  @NonNull
  public final VSelectorSingle freshnessSelector;

  @NonNull
  public final VSelectorSingle tracksSelector;

  /**
   * Private, so instances come only from bind, after both selectors are confirmed present.
   */
  private DetailsAnimalIndirectEditorBinding(@NonNull IndirectEditor rootView,
      @NonNull VSelectorSingle freshnessSelector, @NonNull VSelectorSingle tracksSelector) {
    this.rootView = rootView;
    this.freshnessSelector = freshnessSelector;
    this.tracksSelector = tracksSelector;
  }

  @Override
  @NonNull
  public IndirectEditor getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsAnimalIndirectEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsAnimalIndirectEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.details_animal_indirect_editor, parent, false);
    // When true, parent must be non-null; the single-argument inflate passes false with a null
    // parent, so it never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsAnimalIndirectEditorBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.freshnessSelector;
      VSelectorSingle freshnessSelector = ViewBindings.findChildViewById(rootView, id);
      if (freshnessSelector == null) {
        break missingId;
      }

      id = R.id.tracksSelector;
      VSelectorSingle tracksSelector = ViewBindings.findChildViewById(rootView, id);
      if (tracksSelector == null) {
        break missingId;
      }

      return new DetailsAnimalIndirectEditorBinding((IndirectEditor) rootView, freshnessSelector,
          tracksSelector);
    }
    // getResourceName yields the full resource name, which is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

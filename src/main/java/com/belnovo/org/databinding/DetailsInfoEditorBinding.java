/*
 * Binds the details_info_editor layout to an object holding the editor root, a single-choice
 * selector, two text inputs and a LinearLayout. inflate builds the tree from the layout resource
 * and hands its root to bind. bind looks up the four children by id in declaration order and
 * throws NullPointerException naming the first one absent.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;
import com.belnovo.org.categories.VSelectorSingle;
import com.belnovo.org.modules.points.details.InfoEditor;

public final class DetailsInfoEditorBinding implements ViewBinding {
  /**
   * Typed as the editor class; bind casts the inflated root to it, so a root of another class
   * fails with ClassCastException.
   */
  @NonNull
  private final InfoEditor rootView;

  @NonNull
  public final VSelectorSingle categorySelector;

  @NonNull
  public final EditText editCond;

  @NonNull
  public final EditText editPh;

  @NonNull
  public final LinearLayout viewWaterQuality;

  /**
   * Private; bind is the only caller, and it calls only after every child was found.
   */
  private DetailsInfoEditorBinding(@NonNull InfoEditor rootView,
      @NonNull VSelectorSingle categorySelector, @NonNull EditText editCond,
      @NonNull EditText editPh, @NonNull LinearLayout viewWaterQuality) {
    this.rootView = rootView;
    this.categorySelector = categorySelector;
    this.editCond = editCond;
    this.editPh = editPh;
    this.viewWaterQuality = viewWaterQuality;
  }

  @Override
  @NonNull
  public InfoEditor getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsInfoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false leave the root detached, without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsInfoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the layout root itself; parent, when given, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.details_info_editor, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsInfoEditorBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.categorySelector;
      // First lookup, so a missing categorySelector is reported even when later children are
      // missing too.
      VSelectorSingle categorySelector = ViewBindings.findChildViewById(rootView, id);
      if (categorySelector == null) {
        break missingId;
      }

      id = R.id.editCond;
      EditText editCond = ViewBindings.findChildViewById(rootView, id);
      if (editCond == null) {
        break missingId;
      }

      id = R.id.editPh;
      EditText editPh = ViewBindings.findChildViewById(rootView, id);
      if (editPh == null) {
        break missingId;
      }

      id = R.id.viewWaterQuality;
      LinearLayout viewWaterQuality = ViewBindings.findChildViewById(rootView, id);
      if (viewWaterQuality == null) {
        break missingId;
      }

      // Casting the root can throw ClassCastException after all four lookups succeed.
      return new DetailsInfoEditorBinding((InfoEditor) rootView, categorySelector, editCond, editPh,
          viewWaterQuality);
    }
    // Reports only the first missing id in lookup order, for example
    // com.belnovo.org:id/editCond.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the details_alert_editor layout, whose root is an AlertEditor view, and its single
 * required child, categorySelector. inflate builds the layout and hands the root to bind. bind
 * looks up categorySelector by id and throws if it is absent. getRoot() is typed as AlertEditor,
 * so callers reach that view without a cast.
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
import com.belnovo.org.modules.points.details.AlertEditor;

/**
 * Holds only two references. bind casts the root, so the layout's root element must be an
 * AlertEditor or binding fails with ClassCastException.
 */
public final class DetailsAlertEditorBinding implements ViewBinding {
  @NonNull
  private final AlertEditor rootView;

  @NonNull
  public final VSelectorSingle categorySelector;

  private DetailsAlertEditorBinding(@NonNull AlertEditor rootView,
      @NonNull VSelectorSingle categorySelector) {
    this.rootView = rootView;
    this.categorySelector = categorySelector;
  }

  @Override
  @NonNull
  public AlertEditor getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsAlertEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsAlertEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. With attachToParent true, parent must be non-null
    // for addView.
    View root = inflater.inflate(R.layout.details_alert_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsAlertEditorBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the only id the exception can name is categorySelector.
    missingId: {
      id = R.id.categorySelector;
      VSelectorSingle categorySelector = ViewBindings.findChildViewById(rootView, id);
      if (categorySelector == null) {
        break missingId;
      }

      return new DetailsAlertEditorBinding((AlertEditor) rootView, categorySelector);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the user-selector layout: the btnBack ImageView, the editSearch field and a RecyclerView
 * inside a FrameLayout root. inflate builds R.layout.d_user_selector and passes the root to bind.
 * bind finds the three children in that order and throws on the first one missing. viewFog is
 * taken from the root itself, so it needs no id lookup and cannot be reported missing.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

/**
 * Holds the views of R.layout.d_user_selector. viewFog is the root FrameLayout itself, so it
 * always equals getRoot().
 */
public final class DUserSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final EditText editSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout viewFog;

  private DUserSelectorBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull EditText editSearch, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout viewFog) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.editSearch = editSearch;
    this.recyclerView = recyclerView;
    this.viewFog = viewFog;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DUserSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached. The caller adds getRoot() to a container and supplies its layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DUserSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. Attaching is the addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.d_user_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DUserSelectorBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks here with id naming that view, so bind throws rather than returning a
    // partial binding.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.editSearch;
      EditText editSearch = ViewBindings.findChildViewById(rootView, id);
      if (editSearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This cast can only fail on type: a root that is not a FrameLayout throws
      // ClassCastException.
      FrameLayout viewFog = (FrameLayout) rootView;

      return new DUserSelectorBinding((FrameLayout) rootView, btnBack, editSearch, recyclerView,
          viewFog);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

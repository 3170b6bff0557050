/*
 * Holds typed references into the page_begin layout: a Button, an EditText, a GridView and two
 * TextViews under a LinearLayout root. The inflate overloads build the tree and delegate to bind,
 * which looks up the five ids in field order and builds the binding only when all resolve. Each
 * lookup is cast to its local's type, so a view of the wrong class fails with ClassCastException,
 * while an absent id ends in a NullPointerException naming it.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class PageBeginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSetWorkspace;

  @NonNull
  public final EditText editWorkspace;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final TextView txtLogout;

  @NonNull
  public final TextView txtVersion;

  private PageBeginBinding(@NonNull LinearLayout rootView, @NonNull Button btnSetWorkspace,
      @NonNull EditText editWorkspace, @NonNull GridView gridView, @NonNull TextView txtLogout,
      @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.btnSetWorkspace = btnSetWorkspace;
    this.editWorkspace = editWorkspace;
    this.gridView = gridView;
    this.txtLogout = txtLogout;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageBeginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageBeginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so root is the page_begin root itself and bind can cast it;
    // attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.page_begin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageBeginBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnSetWorkspace;
      // The generic lookup is cast to the declared local type, so a view with this id that is not
      // a Button throws ClassCastException rather than taking the missing-view path.
      Button btnSetWorkspace = ViewBindings.findChildViewById(rootView, id);
      if (btnSetWorkspace == null) {
        break missingId;
      }

      id = R.id.editWorkspace;
      EditText editWorkspace = ViewBindings.findChildViewById(rootView, id);
      if (editWorkspace == null) {
        break missingId;
      }

      id = R.id.gridView;
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.txtLogout;
      TextView txtLogout = ViewBindings.findChildViewById(rootView, id);
      if (txtLogout == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      return new PageBeginBinding((LinearLayout) rootView, btnSetWorkspace, editWorkspace, gridView,
          txtLogout, txtVersion);
    }
    // getResourceName gives the full package:type/entry name of the id that was kept when the
    // labelled block was left.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Resolves the sixteen views of the page_loading layout beneath its ConstraintLayout root: eight
 * TextViews, a Button, three RadioButtons, a RadioGroup and three LinearLayouts. The inflate
 * overloads create the tree unattached, optionally add it to a parent, and pass it to bind. bind
 * resolves every id in field order, each into a local of the field's type, and builds the binding
 * only once all are non-null. The first id that resolves to nothing is reported by name in a
 * NullPointerException. The binding keeps no other state; callers reach the views only through
 * these final fields and getRoot.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class PageLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a TextView, so only TextView behaviour is available through this field, while btnSync
   * below is typed as a Button.
   */
  @NonNull
  public final TextView btnLogout;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final TextView btnStop;

  @NonNull
  public final Button btnSync;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * The three radio buttons are held apart from rgrImageLoadType, and bind finds each from the
   * root by its own id, not through the group.
   */
  @NonNull
  public final RadioButton radioImgLazy;

  @NonNull
  public final RadioButton radioImgLoad;

  @NonNull
  public final RadioButton radioImgPreview;

  @NonNull
  public final RadioGroup rgrImageLoadType;

  @NonNull
  public final TextView txtAge;

  @NonNull
  public final TextView txtSyncLogs;

  @NonNull
  public final TextView txtSyncProgress;

  @NonNull
  public final TextView txtUserName;

  @NonNull
  public final TextView txtUserRole;

  @NonNull
  public final LinearLayout viewAge;

  @NonNull
  public final LinearLayout viewProgress;

  private PageLoadingBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnLogout,
      @NonNull TextView btnSkip, @NonNull TextView btnStop, @NonNull Button btnSync,
      @NonNull LinearLayout linearLayout, @NonNull RadioButton radioImgLazy,
      @NonNull RadioButton radioImgLoad, @NonNull RadioButton radioImgPreview,
      @NonNull RadioGroup rgrImageLoadType, @NonNull TextView txtAge, @NonNull TextView txtSyncLogs,
      @NonNull TextView txtSyncProgress, @NonNull TextView txtUserName,
      @NonNull TextView txtUserRole, @NonNull LinearLayout viewAge,
      @NonNull LinearLayout viewProgress) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.btnSkip = btnSkip;
    this.btnStop = btnStop;
    this.btnSync = btnSync;
    this.linearLayout = linearLayout;
    this.radioImgLazy = radioImgLazy;
    this.radioImgLoad = radioImgLoad;
    this.radioImgPreview = radioImgPreview;
    this.rgrImageLoadType = rgrImageLoadType;
    this.txtAge = txtAge;
    this.txtSyncLogs = txtSyncLogs;
    this.txtSyncProgress = txtSyncProgress;
    this.txtUserName = txtUserName;
    this.txtUserRole = txtUserRole;
    this.viewAge = viewAge;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater. The view is inflated unattached so the
    // returned root is the ConstraintLayout, then added by hand, which requires a non-null parent
    // when the flag is true.
    View root = inflater.inflate(R.layout.page_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnLogout;
      // The lookup searches beneath rootView and yields null for an absent id. Its result is cast
      // to TextView, so a different view class under this id throws ClassCastException here.
      TextView btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.btnSkip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.btnStop;
      TextView btnStop = ViewBindings.findChildViewById(rootView, id);
      if (btnStop == null) {
        break missingId;
      }

      id = R.id.btnSync;
      Button btnSync = ViewBindings.findChildViewById(rootView, id);
      if (btnSync == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      // This LinearLayout is a looked-up child, unlike the root, which bind casts to
      // ConstraintLayout.
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.radioImgLazy;
      RadioButton radioImgLazy = ViewBindings.findChildViewById(rootView, id);
      if (radioImgLazy == null) {
        break missingId;
      }

      id = R.id.radioImgLoad;
      RadioButton radioImgLoad = ViewBindings.findChildViewById(rootView, id);
      if (radioImgLoad == null) {
        break missingId;
      }

      id = R.id.radioImgPreview;
      RadioButton radioImgPreview = ViewBindings.findChildViewById(rootView, id);
      if (radioImgPreview == null) {
        break missingId;
      }

      id = R.id.rgrImageLoadType;
      RadioGroup rgrImageLoadType = ViewBindings.findChildViewById(rootView, id);
      if (rgrImageLoadType == null) {
        break missingId;
      }

      id = R.id.txtAge;
      TextView txtAge = ViewBindings.findChildViewById(rootView, id);
      if (txtAge == null) {
        break missingId;
      }

      id = R.id.txtSyncLogs;
      TextView txtSyncLogs = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncLogs == null) {
        break missingId;
      }

      id = R.id.txtSyncProgress;
      TextView txtSyncProgress = ViewBindings.findChildViewById(rootView, id);
      if (txtSyncProgress == null) {
        break missingId;
      }

      id = R.id.txtUserName;
      TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
      if (txtUserName == null) {
        break missingId;
      }

      id = R.id.txtUserRole;
      TextView txtUserRole = ViewBindings.findChildViewById(rootView, id);
      if (txtUserRole == null) {
        break missingId;
      }

      id = R.id.viewAge;
      LinearLayout viewAge = ViewBindings.findChildViewById(rootView, id);
      if (viewAge == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      LinearLayout viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast requires the page_loading root
      // to be a ConstraintLayout.
      return new PageLoadingBinding((ConstraintLayout) rootView, btnLogout, btnSkip, btnStop,
          btnSync, linearLayout, radioImgLazy, radioImgLoad, radioImgPreview, rgrImageLoadType,
          txtAge, txtSyncLogs, txtSyncProgress, txtUserName, txtUserRole, viewAge, viewProgress);
    }
    // Only the first missing id is reported. For example, if txtAge and viewAge are both absent,
    // the message names txtAge, since the block is left before viewAge is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

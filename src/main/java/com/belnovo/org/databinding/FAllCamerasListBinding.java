/*
 * Binds the f_all_cameras_list layout, whose root is a LinearLayout, to an object holding a back
 * button, a header text view and a nested image-list binding. inflate builds the tree and passes
 * the root to bind. bind looks up the children by id, wraps the image-list view in its own
 * binding, and exposes the root both through getRoot and as lstMain.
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

public final class FAllCamerasListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final VImageListBinding imageList;

  /**
   * The same object as the root; bind fills it by casting rootView, not by a lookup.
   */
  @NonNull
  public final LinearLayout lstMain;

  @NonNull
  public final TextView txtHeader;

  /**
   * Private; bind is the only caller.
   */
  private FAllCamerasListBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull VImageListBinding imageList, @NonNull LinearLayout lstMain,
      @NonNull TextView txtHeader) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.imageList = imageList;
    this.lstMain = lstMain;
    this.txtHeader = txtHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FAllCamerasListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root stays detached, with no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FAllCamerasListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the LinearLayout root is returned for bind; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.f_all_cameras_list, parent, false);
    // A true attachToParent requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FAllCamerasListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.imageList;
      View imageList = ViewBindings.findChildViewById(rootView, id);
      if (imageList == null) {
        break missingId;
      }
      // The nested bind runs before the txtHeader lookup, so anything it throws leaves this method
      // first.
      VImageListBinding binding_imageList = VImageListBinding.bind(imageList);

      // Cast, not looked up, so lstMain can never be the missing id; if the root is not a
      // LinearLayout, this throws ClassCastException before txtHeader is checked.
      LinearLayout lstMain = (LinearLayout) rootView;

      id = R.id.txtHeader;
      TextView txtHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtHeader == null) {
        break missingId;
      }

      return new FAllCamerasListBinding((LinearLayout) rootView, btnBack, binding_imageList,
          lstMain, txtHeader);
    }
    // id still holds the last id tried, never lstMain, because lstMain takes no lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

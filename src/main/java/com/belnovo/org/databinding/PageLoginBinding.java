/*
 * Gives typed, final references to the views of the page_login layout, so callers can reach them
 * without doing their own id lookups. Both inflate overloads create the layout and pass its root
 * to bind. bind finds each required child by id in a fixed order and throws on the first one that
 * is absent. The private constructor only stores what bind found. The layout's root must be a
 * ScrollView, because bind casts it and getRoot returns it with that type.
 */
package com.belnovo.org.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belnovo.org.R;

public final class PageLoginBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and handed out only through getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView btnClearWorkspace;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final EditText editLogin;

  @NonNull
  public final EditText editPassword;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout loginPanel;

  @NonNull
  public final TextView txtPrivacyPolicy;

  @NonNull
  public final TextView txtVersion;

  private PageLoginBinding(@NonNull ScrollView rootView, @NonNull ImageView btnClearWorkspace,
      @NonNull Button btnLogin, @NonNull EditText editLogin, @NonNull EditText editPassword,
      @NonNull ImageView imgLogo, @NonNull LinearLayout loginPanel,
      @NonNull TextView txtPrivacyPolicy, @NonNull TextView txtVersion) {
    this.rootView = rootView;
    this.btnClearWorkspace = btnClearWorkspace;
    this.btnLogin = btnLogin;
    this.editLogin = editLogin;
    this.editPassword = editPassword;
    this.imgLogo = imgLogo;
    this.loginPanel = loginPanel;
    this.txtPrivacyPolicy = txtPrivacyPolicy;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PageLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no LayoutParams from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only to build matching LayoutParams. Attaching is done by
    // hand below, so attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.page_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before every lookup so that, after a break, it still names the view that was not
      // found, which the message below resolves.
      id = R.id.btnClearWorkspace;
      ImageView btnClearWorkspace = ViewBindings.findChildViewById(rootView, id);
      if (btnClearWorkspace == null) {
        break missingId;
      }

      id = R.id.btnLogin;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.editLogin;
      EditText editLogin = ViewBindings.findChildViewById(rootView, id);
      if (editLogin == null) {
        break missingId;
      }

      id = R.id.editPassword;
      EditText editPassword = ViewBindings.findChildViewById(rootView, id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.loginPanel;
      LinearLayout loginPanel = ViewBindings.findChildViewById(rootView, id);
      if (loginPanel == null) {
        break missingId;
      }

      id = R.id.txtPrivacyPolicy;
      TextView txtPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (txtPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if the
      // root is not a ScrollView.
      return new PageLoginBinding((ScrollView) rootView, btnClearWorkspace, btnLogin, editLogin,
          editPassword, imgLogo, loginPanel, txtPrivacyPolicy, txtVersion);
    }
    // getResourceName turns the numeric id into its full resource name, so if txtVersion is absent
    // the message names that view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_library_auth layout to a holder with typed fields for its ConstraintLayout
 * root. The fields cover three TextInputEditText inputs, a login Button, and several TextViews.
 * Callers inflate through the inflate overloads, which end in bind, or call bind on a view they
 * already have. bind checks each required child in a fixed order and throws a NullPointerException
 * naming the first absent id. Otherwise it passes every found view, plus the root, to the private
 * constructor.
 */
package uk.ac.mitedor.myliverpool.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import uk.ac.mitedor.myliverpool.library.R;

public final class FragmentLibraryAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonCommunity;

  /**
   * This holds the root itself, cast to ConstraintLayout, not a child looked up by id, so it is
   * the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout frameLayout2;

  @NonNull
  public final TextView hallCrown;

  @NonNull
  public final Button libraryLoginButton;

  @NonNull
  public final TextInputEditText studentIdText;

  @NonNull
  public final TextInputEditText studentNameText;

  @NonNull
  public final TextInputEditText studentPinText;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  private FragmentLibraryAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonCommunity, @NonNull ConstraintLayout frameLayout2,
      @NonNull TextView hallCrown, @NonNull Button libraryLoginButton,
      @NonNull TextInputEditText studentIdText, @NonNull TextInputEditText studentNameText,
      @NonNull TextInputEditText studentPinText, @NonNull TextView textView10,
      @NonNull TextView textView11, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView7, @NonNull TextView textView8) {
    this.rootView = rootView;
    this.buttonCommunity = buttonCommunity;
    this.frameLayout2 = frameLayout2;
    this.hallCrown = hallCrown;
    this.libraryLoginButton = libraryLoginButton;
    this.studentIdText = studentIdText;
    this.studentNameText = studentNameText;
    this.studentPinText = studentPinText;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView7 = textView7;
    this.textView8 = textView8;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so inflate returns the layout root and bind can find children
    // under it. Adding to the parent is done separately, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_library_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryAuthBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are absent. For
      // example, if both hallCrown and textView8 are missing, hallCrown is named because it is
      // checked first.
      id = R.id.buttonCommunity;
      // The lookup result is cast to the declared type on assignment. A view with this id but a
      // different class throws ClassCastException rather than the missing-view exception.
      TextView buttonCommunity = ViewBindings.findChildViewById(rootView, id);
      if (buttonCommunity == null) {
        break missingId;
      }

      // The root is cast only after the first lookup. So when buttonCommunity is absent, the
      // missing-view exception wins. Otherwise, a root that is not a ConstraintLayout throws
      // ClassCastException here, before any later lookup.
      ConstraintLayout frameLayout2 = (ConstraintLayout) rootView;

      id = R.id.hallCrown;
      TextView hallCrown = ViewBindings.findChildViewById(rootView, id);
      if (hallCrown == null) {
        break missingId;
      }

      id = R.id.libraryLoginButton;
      Button libraryLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (libraryLoginButton == null) {
        break missingId;
      }

      id = R.id.studentIdText;
      TextInputEditText studentIdText = ViewBindings.findChildViewById(rootView, id);
      if (studentIdText == null) {
        break missingId;
      }

      id = R.id.studentNameText;
      TextInputEditText studentNameText = ViewBindings.findChildViewById(rootView, id);
      if (studentNameText == null) {
        break missingId;
      }

      id = R.id.studentPinText;
      // The PIN input is bound like the other text inputs. bind reads no text from it and sets no
      // behaviour on it.
      TextInputEditText studentPinText = ViewBindings.findChildViewById(rootView, id);
      if (studentPinText == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      // The root is cast again for the rootView argument, so rootView and frameLayout2 end up as
      // the same object.
      return new FragmentLibraryAuthBinding((ConstraintLayout) rootView, buttonCommunity,
          frameLayout2, hallCrown, libraryLoginButton, studentIdText, studentNameText,
          studentPinText, textView10, textView11, textView4, textView5, textView7, textView8);
    }
    // This is reached only by break, with id left at the failed lookup. For example, a missing
    // textView7 yields a message ending in its resource name, such as package:id/textView7.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the onboard_page_layout layout: a root ConstraintLayout
 * holding three ImageViews, a LottieAnimationView and three TextViews. The inflate overloads
 * create the tree and pass it to bind. bind resolves the seven children by id in a fixed order,
 * from dot1 to onboardTitle. It returns a complete binding only when every lookup succeeds, and
 * otherwise throws NullPointerException with the resource name of the first id that was not found.
 */
package uk.ac.mitedor.myliverpool.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import uk.ac.mitedor.myliverpool.events.R;

public final class OnboardPageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dot1;

  @NonNull
  public final ImageView dot2;

  @NonNull
  public final ImageView dot3;

  @NonNull
  public final LottieAnimationView onboardAnim;

  @NonNull
  public final TextView onboardBody;

  @NonNull
  public final TextView onboardButton;

  @NonNull
  public final TextView onboardTitle;

  private OnboardPageLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView dot1,
      @NonNull ImageView dot2, @NonNull ImageView dot3,
      @NonNull LottieAnimationView onboardAnim, @NonNull TextView onboardBody,
      @NonNull TextView onboardButton, @NonNull TextView onboardTitle) {
    this.rootView = rootView;
    this.dot1 = dot1;
    this.dot2 = dot2;
    this.dot3 = dot3;
    this.onboardAnim = onboardAnim;
    this.onboardBody = onboardBody;
    this.onboardButton = onboardButton;
    this.onboardTitle = onboardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes no parent and does not attach, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true, addView does it, and a
    // null parent then causes NullPointerException.
    View root = inflater.inflate(R.layout.onboard_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardPageLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The seven lookups stop at the first null, and the id variable keeps that child's id for the
    // message. For example, if dot3 and onboardBody are both missing, the exception names dot3,
    // and onboardAnim and later children are never searched.
    missingId: {
      id = R.id.dot1;
      ImageView dot1 = ViewBindings.findChildViewById(rootView, id);
      if (dot1 == null) {
        break missingId;
      }

      id = R.id.dot2;
      ImageView dot2 = ViewBindings.findChildViewById(rootView, id);
      if (dot2 == null) {
        break missingId;
      }

      id = R.id.dot3;
      ImageView dot3 = ViewBindings.findChildViewById(rootView, id);
      if (dot3 == null) {
        break missingId;
      }

      id = R.id.onboardAnim;
      // The result is typed by this declaration, so a view with this id that is not a
      // LottieAnimationView throws ClassCastException instead of being reported as missing.
      LottieAnimationView onboardAnim = ViewBindings.findChildViewById(rootView, id);
      if (onboardAnim == null) {
        break missingId;
      }

      id = R.id.onboardBody;
      TextView onboardBody = ViewBindings.findChildViewById(rootView, id);
      if (onboardBody == null) {
        break missingId;
      }

      id = R.id.onboardButton;
      TextView onboardButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardButton == null) {
        break missingId;
      }

      id = R.id.onboardTitle;
      TextView onboardTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardTitle == null) {
        break missingId;
      }

      // This line is reached only when all seven children are non-null. If the root is not a
      // ConstraintLayout, the cast throws ClassCastException.
      return new OnboardPageLayoutBinding((ConstraintLayout) rootView, dot1, dot2, dot3, onboardAnim,
          onboardBody, onboardButton, onboardTitle);
    }
    // This is reached only by a break, so id always names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the fragment_events_onboarding layout: a root
 * ConstraintLayout and the ComposeView it holds. Both inflate overloads end in bind, which looks
 * up the ComposeView under the root and casts the root. bind returns a complete binding or throws.
 * The field frameLayout and getRoot refer to the same root object.
 */
package uk.ac.mitedor.myliverpool.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.ac.mitedor.myliverpool.events.R;

public final class FragmentEventsOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView eventOnboardCompose;

  @NonNull
  public final ConstraintLayout frameLayout;

  private FragmentEventsOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView eventOnboardCompose, @NonNull ConstraintLayout frameLayout) {
    this.rootView = rootView;
    this.eventOnboardCompose = eventOnboardCompose;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // This passes a null parent, so the returned root is not attached to anything and the caller
    // must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView gives the same result as attaching during
    // inflation. With a null parent and attachToParent true, this throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_events_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsOnboardingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // When the lookup under the root comes back null, the break leads to the code after this
    // block, which reports the failed id by resource name in a NullPointerException. If the root
    // is not a ConstraintLayout, the cast throws ClassCastException.
    missingId: {
      id = R.id.eventOnboardCompose;
      ComposeView eventOnboardCompose = ViewBindings.findChildViewById(rootView, id);
      if (eventOnboardCompose == null) {
        break missingId;
      }

      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      return new FragmentEventsOnboardingBinding((ConstraintLayout) rootView, eventOnboardCompose,
          frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the fragment_events_view_event layout: a root
 * ConstraintLayout, exposed both as getRoot and as frameLayout3, and one ComposeView. The inflate
 * overloads create the view tree and delegate to bind. bind either returns a binding with both
 * views set or throws an exception that names the missing id.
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

public final class FragmentEventsViewEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout frameLayout3;

  @NonNull
  public final ComposeView viewEventCompose;

  private FragmentEventsViewEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout3, @NonNull ComposeView viewEventCompose) {
    this.rootView = rootView;
    this.frameLayout3 = frameLayout3;
    this.viewEventCompose = viewEventCompose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsViewEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsViewEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. When attachToParent is true, the root is added by
    // addView instead, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_events_view_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsViewEventBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Here the root is cast before the ComposeView lookup. A root of the wrong type therefore
      // fails with ClassCastException before any missing-view check can run.
      ConstraintLayout frameLayout3 = (ConstraintLayout) rootView;

      id = R.id.viewEventCompose;
      ComposeView viewEventCompose = ViewBindings.findChildViewById(rootView, id);
      if (viewEventCompose == null) {
        break missingId;
      }

      return new FragmentEventsViewEventBinding((ConstraintLayout) rootView, frameLayout3,
          viewEventCompose);
    }
    // Only the ComposeView lookup can reach this point, so id is always viewEventCompose when this
    // exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

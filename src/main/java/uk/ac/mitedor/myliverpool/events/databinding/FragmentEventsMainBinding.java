/*
 * Gives typed access to the views of the fragment_events_main layout: a root ConstraintLayout and
 * one ComposeView inside it. The inflate methods build the view tree and pass it to bind, and bind
 * can also be called on a tree that already exists. bind either returns a binding with every field
 * set or throws, so a binding is never partly filled. getRoot and mainRoot return the same
 * ConstraintLayout.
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

public final class FragmentEventsMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView eventsMainCompose;

  @NonNull
  public final ConstraintLayout mainRoot;

  private FragmentEventsMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView eventsMainCompose, @NonNull ConstraintLayout mainRoot) {
    this.rootView = rootView;
    this.eventsMainCompose = eventsMainCompose;
    this.mainRoot = mainRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the parent only supplies layout parameters and
    // attaching is left to addView below. If attachToParent is true and parent is null, that
    // addView call throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_events_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If the ComposeView lookup returns null, the break jumps past this block with id still
    // holding the failed id, and its resource name goes into the exception message. A root that is
    // not a ConstraintLayout fails the cast with ClassCastException instead.
    missingId: {
      id = R.id.eventsMainCompose;
      ComposeView eventsMainCompose = ViewBindings.findChildViewById(rootView, id);
      if (eventsMainCompose == null) {
        break missingId;
      }

      ConstraintLayout mainRoot = (ConstraintLayout) rootView;

      return new FragmentEventsMainBinding((ConstraintLayout) rootView, eventsMainCompose,
          mainRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

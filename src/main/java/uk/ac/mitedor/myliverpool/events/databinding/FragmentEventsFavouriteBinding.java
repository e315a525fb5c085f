package uk.ac.mitedor.myliverpool.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.ac.mitedor.myliverpool.events.R;

/**
 * Typed handle to fragment_events_favourite: a FrameLayout root holding one ComposeView.
 */
public final class FragmentEventsFavouriteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView eventsFavouriteList;

  private FragmentEventsFavouriteBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView eventsFavouriteList) {
    this.rootView = rootView;
    this.eventsFavouriteList = eventsFavouriteList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventsFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventsFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root takes its layout params from parent; it is added below
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_events_favourite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventsFavouriteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id first, so a break out of this block reports the first
    // missing view in field order.
    missingId: {
      id = R.id.events_favourite_list;
      ComposeView eventsFavouriteList = ViewBindings.findChildViewById(rootView, id);
      if (eventsFavouriteList == null) {
        break missingId;
      }

      return new FragmentEventsFavouriteBinding((FrameLayout) rootView, eventsFavouriteList);
    }
    // Reached only when a required child is missing; the resource name makes the exception
    // point at the layout id that is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

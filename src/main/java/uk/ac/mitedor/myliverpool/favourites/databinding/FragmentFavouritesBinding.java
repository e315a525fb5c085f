/*
 * Binds the fragment_favourites layout, whose ConstraintLayout root holds a TabLayout and a
 * ViewPager2, to typed fields. The inflate overloads inflate the layout and hand its root to bind.
 * bind looks up each required child by id in a fixed order and throws a NullPointerException
 * naming the first one that is absent. If all are found, it builds a holder in which every field
 * is non-null.
 */
package uk.ac.mitedor.myliverpool.favourites.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import uk.ac.mitedor.myliverpool.favourites.R;

public final class FragmentFavouritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout favouriteTabs;

  @NonNull
  public final ViewPager2 favouritesPager;

  /**
   * This is the same object as the root view. bind assigns the cast root to it instead of looking
   * up a child.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  private FragmentFavouritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout favouriteTabs, @NonNull ViewPager2 favouritesPager,
      @NonNull ConstraintLayout frameLayout) {
    this.rootView = rootView;
    this.favouriteTabs = favouriteTabs;
    this.favouritesPager = favouritesPager;
    this.frameLayout = frameLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavouritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favourites, parent, false);
    // Inflating with attach set to false and adding the view here means bind always gets the
    // layout root, whichever flag is passed. A true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavouritesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.favouriteTabs;
      // The generic result is cast to TabLayout on assignment, so a view with this id of another
      // type throws ClassCastException instead of reaching the null check.
      TabLayout favouriteTabs = ViewBindings.findChildViewById(rootView, id);
      if (favouriteTabs == null) {
        break missingId;
      }

      id = R.id.favouritesPager;
      ViewPager2 favouritesPager = ViewBindings.findChildViewById(rootView, id);
      if (favouritesPager == null) {
        break missingId;
      }

      ConstraintLayout frameLayout = (ConstraintLayout) rootView;

      return new FragmentFavouritesBinding((ConstraintLayout) rootView, favouriteTabs,
          favouritesPager, frameLayout);
    }
    // This line is reached only through a break, and id still holds the lookup that failed. For
    // example, a missing pager leaves R.id.favouritesPager in id, and the message ends with its
    // resource name in the package:id/favouritesPager form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

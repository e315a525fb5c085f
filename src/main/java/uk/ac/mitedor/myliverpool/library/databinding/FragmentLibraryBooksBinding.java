/*
 * Binds the fragment_library_books layout, a ConstraintLayout root holding a TabLayout, a Spinner
 * and a TextView, to typed fields. The inflate overloads inflate the layout and delegate to bind.
 * bind checks that root's type, finds the three children by id in order, and either builds the
 * holder or throws a NullPointerException naming the first missing id.
 */
package uk.ac.mitedor.myliverpool.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import uk.ac.mitedor.myliverpool.library.R;

public final class FragmentLibraryBooksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This holds the root view itself, not a child, so it is identical to what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout frameLayout4;

  @NonNull
  public final TabLayout libraryPageTabs;

  @NonNull
  public final Spinner sortSpinner;

  @NonNull
  public final TextView textView24;

  private FragmentLibraryBooksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout frameLayout4, @NonNull TabLayout libraryPageTabs,
      @NonNull Spinner sortSpinner, @NonNull TextView textView24) {
    this.rootView = rootView;
    this.frameLayout4 = frameLayout4;
    this.libraryPageTabs = libraryPageTabs;
    this.sortSpinner = sortSpinner;
    this.textView24 = textView24;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBooksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryBooksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout params from the parent and
    // still returns the layout root for bind. Attaching follows only when the flag is true, and
    // then the parent must not be null.
    View root = inflater.inflate(R.layout.fragment_library_books, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBooksBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // This cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any child is checked.
      ConstraintLayout frameLayout4 = (ConstraintLayout) rootView;

      id = R.id.libraryPageTabs;
      TabLayout libraryPageTabs = ViewBindings.findChildViewById(rootView, id);
      if (libraryPageTabs == null) {
        break missingId;
      }

      id = R.id.sortSpinner;
      // The generic lookup result is cast to Spinner on assignment. A view with this id of another
      // class therefore throws ClassCastException rather than being treated as missing.
      Spinner sortSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sortSpinner == null) {
        break missingId;
      }

      id = R.id.textView24;
      TextView textView24 = ViewBindings.findChildViewById(rootView, id);
      if (textView24 == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView argument, so rootView and frameLayout4
      // refer to one object.
      return new FragmentLibraryBooksBinding((ConstraintLayout) rootView, frameLayout4,
          libraryPageTabs, sortSpinner, textView24);
    }
    // Control arrives here only through break, and id still names the failed lookup. For example,
    // a missing sortSpinner gives a message ending in the package:id/sortSpinner form of its
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_library_home layout, whose root is a SwipeRefreshLayout, to typed fields. The
 * fields cover TextViews, ImageView dividers, nested ConstraintLayouts, a constraint Group, and
 * two ComposeViews. The inflate overloads inflate the layout and delegate to bind, and bind can
 * also take an already inflated view. bind runs 25 child lookups in a fixed order and casts the
 * root once partway through. It throws a NullPointerException naming the first absent id, and
 * otherwise builds a holder in which all 26 public fields are non-null.
 */
package uk.ac.mitedor.myliverpool.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.ac.mitedor.myliverpool.library.R;

public final class FragmentLibraryHomeBinding implements ViewBinding {
  /**
   * The root returned by getRoot. The public swipeToRefresh field refers to this same object.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * A ConstraintLayout Group, which is found by id like any other child. bind only locates it and
   * sets none of the views it references.
   */
  @NonNull
  public final Group barcodeRequired;

  @NonNull
  public final TextView bookStudySpace;

  @NonNull
  public final TextView booksLink;

  @NonNull
  public final ConstraintLayout contactLayout;

  @NonNull
  public final ImageView divider1;

  @NonNull
  public final ImageView divider2;

  @NonNull
  public final ImageView divider3;

  @NonNull
  public final ImageView divider4;

  @NonNull
  public final ImageView divider5;

  @NonNull
  public final ConstraintLayout eventsContainer;

  /**
   * A ComposeView that hosts Compose content. bind only finds it and sets no content on it.
   */
  @NonNull
  public final ComposeView faqLayout;

  /**
   * Unlike the field of the same name in FragmentFavouritesBinding, this frameLayout is a child
   * found by id, not the root.
   */
  @NonNull
  public final ConstraintLayout frameLayout;

  @NonNull
  public final TextView libChatButton;

  /**
   * This is the second ComposeView in the layout. Like faqLayout, it is located here but no
   * content is set on it.
   */
  @NonNull
  public final ComposeView libraryEventsComposeView;

  @NonNull
  public final ImageView qrImage;

  @NonNull
  public final ConstraintLayout renewBooks;

  @NonNull
  public final TextView smsLink;

  @NonNull
  public final ConstraintLayout studySpace;

  /**
   * This is the root cast to SwipeRefreshLayout, not a looked-up child. It is therefore identical
   * to rootView and to the value getRoot returns.
   */
  @NonNull
  public final SwipeRefreshLayout swipeToRefresh;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView6;

  /**
   * The parameters arrive in the same order as the fields, which is why bind's argument list must
   * keep that order. A swapped pair of same-typed views, such as two TextViews, would compile and
   * bind the wrong widgets.
   */
  private FragmentLibraryHomeBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull Group barcodeRequired, @NonNull TextView bookStudySpace, @NonNull TextView booksLink,
      @NonNull ConstraintLayout contactLayout, @NonNull ImageView divider1,
      @NonNull ImageView divider2, @NonNull ImageView divider3, @NonNull ImageView divider4,
      @NonNull ImageView divider5, @NonNull ConstraintLayout eventsContainer,
      @NonNull ComposeView faqLayout, @NonNull ConstraintLayout frameLayout,
      @NonNull TextView libChatButton, @NonNull ComposeView libraryEventsComposeView,
      @NonNull ImageView qrImage, @NonNull ConstraintLayout renewBooks, @NonNull TextView smsLink,
      @NonNull ConstraintLayout studySpace, @NonNull SwipeRefreshLayout swipeToRefresh,
      @NonNull TextView textView13, @NonNull TextView textView14, @NonNull TextView textView19,
      @NonNull TextView textView20, @NonNull TextView textView22, @NonNull TextView textView3,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.barcodeRequired = barcodeRequired;
    this.bookStudySpace = bookStudySpace;
    this.booksLink = booksLink;
    this.contactLayout = contactLayout;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.eventsContainer = eventsContainer;
    this.faqLayout = faqLayout;
    this.frameLayout = frameLayout;
    this.libChatButton = libChatButton;
    this.libraryEventsComposeView = libraryEventsComposeView;
    this.qrImage = qrImage;
    this.renewBooks = renewBooks;
    this.smsLink = smsLink;
    this.studySpace = studySpace;
    this.swipeToRefresh = swipeToRefresh;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView19 = textView19;
    this.textView20 = textView20;
    this.textView22 = textView22;
    this.textView3 = textView3;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLibraryHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time, so the call returns the layout root for bind. When
    // the flag is true, the root is then added to the parent, which must be non-null.
    View root = inflater.inflate(R.layout.fragment_library_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Lookups run in the order shown. If divider3 and textView6 are both absent, divider3 is
    // reported because it is checked first.
    missingId: {
      id = R.id.barcodeRequired;
      // The generic result is cast to Group on assignment. A view with this id of another class
      // throws ClassCastException instead of reaching the null check.
      Group barcodeRequired = ViewBindings.findChildViewById(rootView, id);
      if (barcodeRequired == null) {
        break missingId;
      }

      id = R.id.bookStudySpace;
      TextView bookStudySpace = ViewBindings.findChildViewById(rootView, id);
      if (bookStudySpace == null) {
        break missingId;
      }

      id = R.id.booksLink;
      TextView booksLink = ViewBindings.findChildViewById(rootView, id);
      if (booksLink == null) {
        break missingId;
      }

      id = R.id.contactLayout;
      ConstraintLayout contactLayout = ViewBindings.findChildViewById(rootView, id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.divider1;
      ImageView divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      ImageView divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      ImageView divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      ImageView divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      ImageView divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.eventsContainer;
      ConstraintLayout eventsContainer = ViewBindings.findChildViewById(rootView, id);
      if (eventsContainer == null) {
        break missingId;
      }

      id = R.id.faqLayout;
      ComposeView faqLayout = ViewBindings.findChildViewById(rootView, id);
      if (faqLayout == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      // This lookup searches under the root for a child with this id. Here, frameLayout is not the
      // root, so the root cannot satisfy the lookup itself.
      ConstraintLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.libChatButton;
      TextView libChatButton = ViewBindings.findChildViewById(rootView, id);
      if (libChatButton == null) {
        break missingId;
      }

      id = R.id.libraryEventsComposeView;
      ComposeView libraryEventsComposeView = ViewBindings.findChildViewById(rootView, id);
      if (libraryEventsComposeView == null) {
        break missingId;
      }

      id = R.id.qrImage;
      ImageView qrImage = ViewBindings.findChildViewById(rootView, id);
      if (qrImage == null) {
        break missingId;
      }

      id = R.id.renewBooks;
      ConstraintLayout renewBooks = ViewBindings.findChildViewById(rootView, id);
      if (renewBooks == null) {
        break missingId;
      }

      id = R.id.smsLink;
      TextView smsLink = ViewBindings.findChildViewById(rootView, id);
      if (smsLink == null) {
        break missingId;
      }

      id = R.id.studySpace;
      ConstraintLayout studySpace = ViewBindings.findChildViewById(rootView, id);
      if (studySpace == null) {
        break missingId;
      }

      // The root is cast here, after the 18 lookups above it. So a root that is not a
      // SwipeRefreshLayout throws ClassCastException only once those 18 lookups have all
      // succeeded, and before the 7 TextView lookups below.
      SwipeRefreshLayout swipeToRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.textView13;
      TextView textView13 = ViewBindings.findChildViewById(rootView, id);
      if (textView13 == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = ViewBindings.findChildViewById(rootView, id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView22;
      TextView textView22 = ViewBindings.findChildViewById(rootView, id);
      if (textView22 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView6;
      // This is the last of the 25 lookups. Reaching the return below means that every required
      // child was found.
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The root is cast again for the first argument, so rootView and swipeToRefresh hold the
      // same object. The remaining arguments follow the constructor's parameter order exactly.
      return new FragmentLibraryHomeBinding((SwipeRefreshLayout) rootView, barcodeRequired,
          bookStudySpace, booksLink, contactLayout, divider1, divider2, divider3, divider4,
          divider5, eventsContainer, faqLayout, frameLayout, libChatButton,
          libraryEventsComposeView, qrImage, renewBooks, smsLink, studySpace, swipeToRefresh,
          textView13, textView14, textView19, textView20, textView22, textView3, textView6);
    }
    // This line runs only after a break, and id keeps the value of the lookup that failed. For
    // example, a missing qrImage gives a message ending in its resource name, such as
    // package:id/qrImage.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

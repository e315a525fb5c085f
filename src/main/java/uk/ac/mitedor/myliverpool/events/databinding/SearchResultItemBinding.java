/*
 * Binds the search result row layout, which holds both an event card and an FAQ entry, to typed
 * fields so each part can be filled without repeated view lookups. Both inflate overloads build
 * the tree and go through bind. bind looks up ten child views in a fixed order and constructs the
 * binding only when all of them are present. An instance keeps no other state and only exposes the
 * views it was built with.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.ac.mitedor.myliverpool.events.R;

public final class SearchResultItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView eventBg;

  @NonNull
  public final ImageView eventCompulsory;

  @NonNull
  public final TextView eventDate;

  @NonNull
  public final ConstraintLayout eventLayout;

  @NonNull
  public final ImageView eventSep;

  @NonNull
  public final TextView eventTime;

  /**
   * Group is a ConstraintLayout helper whose visibility setting is applied to the views it
   * references.
   */
  @NonNull
  public final Group eventTimeAndDate;

  @NonNull
  public final TextView eventTitle;

  @NonNull
  public final ConstraintLayout faqLayout;

  @NonNull
  public final TextView faqTitle;

  private SearchResultItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView eventBg,
      @NonNull ImageView eventCompulsory, @NonNull TextView eventDate,
      @NonNull ConstraintLayout eventLayout, @NonNull ImageView eventSep,
      @NonNull TextView eventTime, @NonNull Group eventTimeAndDate, @NonNull TextView eventTitle,
      @NonNull ConstraintLayout faqLayout, @NonNull TextView faqTitle) {
    this.rootView = rootView;
    this.eventBg = eventBg;
    this.eventCompulsory = eventCompulsory;
    this.eventDate = eventDate;
    this.eventLayout = eventLayout;
    this.eventSep = eventSep;
    this.eventTime = eventTime;
    this.eventTimeAndDate = eventTimeAndDate;
    this.eventTitle = eventTitle;
    this.faqLayout = faqLayout;
    this.faqTitle = faqTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent provide layout params without adding the
    // view; the explicit addView below does the attaching, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.search_result_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a row view inflated anywhere, but the root must be a ConstraintLayout or the cast in
   * the constructor call throws ClassCastException.
   */
  @NonNull
  public static SearchResultItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    // id is reassigned before each lookup, so when a break leaves the block it still holds the id
    // of the first missing view, which the error then names. For example, if eventDate is absent,
    // eventBg and eventCompulsory are found, id becomes R.id.eventDate, and the exception reports
    // that resource name.
    missingId: {
      id = R.id.eventBg;
      ImageView eventBg = ViewBindings.findChildViewById(rootView, id);
      if (eventBg == null) {
        break missingId;
      }

      id = R.id.eventCompulsory;
      ImageView eventCompulsory = ViewBindings.findChildViewById(rootView, id);
      if (eventCompulsory == null) {
        break missingId;
      }

      id = R.id.eventDate;
      TextView eventDate = ViewBindings.findChildViewById(rootView, id);
      if (eventDate == null) {
        break missingId;
      }

      id = R.id.eventLayout;
      ConstraintLayout eventLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventLayout == null) {
        break missingId;
      }

      id = R.id.eventSep;
      ImageView eventSep = ViewBindings.findChildViewById(rootView, id);
      if (eventSep == null) {
        break missingId;
      }

      id = R.id.eventTime;
      TextView eventTime = ViewBindings.findChildViewById(rootView, id);
      if (eventTime == null) {
        break missingId;
      }

      id = R.id.eventTimeAndDate;
      Group eventTimeAndDate = ViewBindings.findChildViewById(rootView, id);
      if (eventTimeAndDate == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      TextView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.faqLayout;
      ConstraintLayout faqLayout = ViewBindings.findChildViewById(rootView, id);
      if (faqLayout == null) {
        break missingId;
      }

      id = R.id.faqTitle;
      TextView faqTitle = ViewBindings.findChildViewById(rootView, id);
      if (faqTitle == null) {
        break missingId;
      }

      return new SearchResultItemBinding((ConstraintLayout) rootView, eventBg, eventCompulsory,
          eventDate, eventLayout, eventSep, eventTime, eventTimeAndDate, eventTitle, faqLayout,
          faqTitle);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message;
    // only the first missing view is reported, even if later ones are absent too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

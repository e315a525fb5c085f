/*
 * Binds the sub-category row layout, exposing its container, label text and checkbox image as
 * typed fields. Both inflate overloads go through bind, which checks the three children in a fixed
 * order and builds the instance only when all of them exist. After that the binding only hands
 * those references back, with getRoot returning the view that was passed to bind.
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

import uk.ac.mitedor.myliverpool.events.R;

public final class SubCategoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout renewBooks;

  @NonNull
  public final TextView subCategory;

  @NonNull
  public final ImageView subCheckbox;

  /**
   * Private so instances come only from bind, which has already checked that every field is
   * non-null.
   */
  private SubCategoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout renewBooks, @NonNull TextView subCategory,
      @NonNull ImageView subCheckbox) {
    this.rootView = rootView;
    this.renewBooks = renewBooks;
    this.subCategory = subCategory;
    this.subCheckbox = subCheckbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubCategoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubCategoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent contributes layout params only; attaching happens through
    // addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sub_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubCategoryItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block to the error below.
    int id;
    // Each failed lookup jumps past the return with id still set to that view's id. For example,
    // if subCheckbox is missing, renewBooks and subCategory are found, and the error names the
    // subCheckbox resource.
    missingId: {
      id = R.id.renewBooks;
      ConstraintLayout renewBooks = ViewBindings.findChildViewById(rootView, id);
      if (renewBooks == null) {
        break missingId;
      }

      id = R.id.subCategory;
      TextView subCategory = ViewBindings.findChildViewById(rootView, id);
      if (subCategory == null) {
        break missingId;
      }

      id = R.id.subCheckbox;
      ImageView subCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (subCheckbox == null) {
        break missingId;
      }

      return new SubCategoryItemBinding((ConstraintLayout) rootView, renewBooks, subCategory,
          subCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the live_chat_button layout: a root ConstraintLayout and
 * three TextViews found under it. inflate creates the tree and passes it to bind. bind looks up
 * each TextView in a fixed order and stops at the first one that is missing. The result is either
 * a binding with all four references set or an exception naming the id that failed.
 */
package uk.ac.mitedor.myliverpool.events.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.ac.mitedor.myliverpool.events.R;

public final class LiveChatButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView25;

  private LiveChatButtonBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textView11,
      @NonNull TextView textView20, @NonNull TextView textView25) {
    this.rootView = rootView;
    this.textView11 = textView11;
    this.textView20 = textView20;
    this.textView25 = textView25;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveChatButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveChatButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with false. Attaching happens through addView, which throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.live_chat_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveChatButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run in the order textView11, textView20, textView25, and the first null one
    // breaks out. For example, if both textView20 and textView25 are absent, the message names
    // only textView20, because id was last set to it.
    missingId: {
      id = R.id.textView11;
      // The lookup's type is inferred from this declaration, so a view with this id that is not a
      // TextView throws ClassCastException here instead of being reported as missing.
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.textView25;
      TextView textView25 = ViewBindings.findChildViewById(rootView, id);
      if (textView25 == null) {
        break missingId;
      }

      // This cast is reached only after all three children are found. A root of another type then
      // throws ClassCastException.
      return new LiveChatButtonBinding((ConstraintLayout) rootView, textView11, textView20,
          textView25);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

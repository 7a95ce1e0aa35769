/*
 * Keeps its items in an ArrayList, in the order they were added, and turns the item at a position
 * into a TextView; getView refills a TextView passed back to it rather than making a new one.
 */
package android.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Makes a view for each item of a list: by default, a text view that shows the item's toString. */
public class ArrayAdapter<T> {
  private final Context mContext;
  private final List<T> mObjects = new ArrayList<>();

  /** resource names a layout for the rows; there are no layouts here, so rows are text views. */
  public ArrayAdapter(Context context, int resource) {
    mContext = context;
  }

  /** For the host, which makes its loaded subclasses with no arguments. */
  protected ArrayAdapter() {
    this(null, 0);
  }

  /** The host's per-instance hook; a linked subclass fills its own data here. */
  protected void $$robo$init() {}

  public Context getContext() {
    return mContext;
  }

  public void addAll(Collection<? extends T> collection) {
    mObjects.addAll(collection);
  }

  public void clear() {
    mObjects.clear();
  }

  public int getCount() {
    return mObjects.size();
  }

  /**
   * Throws IndexOutOfBoundsException for a position outside 0 to getCount() - 1.
   */
  public T getItem(int position) {
    return mObjects.get(position);
  }

  /** The view for the item at position; convertView, where it is a view made before, is used again. */
  public View getView(int position, View convertView, ViewGroup parent) {
    // A convertView of any other type is dropped and a new TextView is made with mContext, which
    // is null after the no-argument constructor.
    TextView view = convertView instanceof TextView text ? text : new TextView(mContext);
    // String.valueOf writes a null item as the text null, where calling toString on it would
    // throw.
    view.setText(String.valueOf(getItem(position)));
    return view;
  }
}

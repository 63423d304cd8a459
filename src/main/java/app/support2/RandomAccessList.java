/*
 * A List-backed wrapped collection that also declares RandomAccess; the constructor passes its
 * four arguments to WrappedCollection unchanged.
 */
package app.support2;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessList extends WrappedCollection implements RandomAccess {
  public RandomAccessList(
      LoadException owner, Object key, List delegate, WrappedCollection ancestorEntry) {
    super(owner, key, delegate, ancestorEntry);
  }
}

/*
 * An abstract set that passes removeAll to SetSupport.removeAllImpl and rejects a null collection
 * in retainAll before deferring to AbstractSet.
 */
package app.support2;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Objects;

public abstract class FilteredSet extends AbstractSet {
  @Override
  public boolean removeAll(Collection collection) {
    return SetSupport.removeAllImpl(this, collection);
  }

  @Override
  public boolean retainAll(Collection collection) {
    Objects.requireNonNull(collection);
    return super.retainAll(collection);
  }
}

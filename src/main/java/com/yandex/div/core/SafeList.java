/*
 * List that tolerates changes while it is being iterated: add ignores nulls and duplicates, and
 * remove or clear only null out slots while any iterator is open. Each SafeIterator raises
 * iterationDepth when it is created and lowers it once when it runs out, and the null slots are
 * compacted when the depth reaches zero. An iterator reads only the slots that existed when it was
 * created, so items added during a pass are not visited by that pass.
 */
package com.yandex.div.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

// Removals during iteration leave null slots that are compacted when the last iterator finishes.
public final class SafeList<E> implements Iterable<E> {

  public final ArrayList items = new ArrayList();
  public int iterationDepth;
  public boolean hasNullSlots;

  /**
   * Duplicates are detected with contains, which uses equals, so adding an equal element twice
   * keeps one copy; each add scans the whole list.
   */
  public final void add(Object slot) {
    if (slot != null) {
      ArrayList items = this.items;
      if (!items.contains(slot)) {
        items.add(slot);
      }
    }
  }

  public final void remove(Object slot) {
    if (slot != null) {
      ArrayList items = this.items;
      int index = items.indexOf(slot);
      if (index != -1) {
        // With no iterator open the element is removed at once; otherwise shifting later elements
        // would move them under an open iterator's index and cause one to be skipped.
        if (this.iterationDepth == 0) {
          items.remove(index);
        } else {
          this.hasNullSlots = true;
          items.set(index, null);
        }
      }
    }
  }

  public final void clear() {
    ArrayList items = this.items;
    if (this.iterationDepth == 0) {
      items.clear();
    } else {
      int size = items.size();
      // The flag is set only if there were slots to null; clearing an empty list leaves it
      // unchanged.
      this.hasNullSlots = (size != 0) | this.hasNullSlots;

      for (int i = 0; i < size; i++) {
        items.set(i, null);
      }
    }
  }

  @Override
  public final Iterator<E> iterator() {
    return new SafeIterator();
  }

  public final class SafeIterator implements Iterator {

    public final int snapshotSize;
    public int index;
    /**
     * released stops depth from being lowered twice when both hasNext and next reach the end.
     */
    public boolean released;

    public SafeIterator() {
      SafeList.this.iterationDepth++;
      this.snapshotSize = SafeList.this.items.size();
    }

    public final void release() {
      if (!this.released) {
        this.released = true;
        SafeList<E> list = SafeList.this;
        // An iterator abandoned before it reaches the end never releases, so depth stays above
        // zero and later removals keep leaving null slots instead of shrinking the list.
        int depth = list.iterationDepth - 1;
        list.iterationDepth = depth;
        if (depth <= 0 && list.hasNullSlots) {
          list.hasNullSlots = false;
          ArrayList items = list.items;

          // Walking backward keeps the indices of unvisited slots valid during removal; for
          // example, [a, null, b, null] loses index 3 and then index 1, leaving [a, b].
          for (int i = items.size() - 1; i >= 0; --i) {
            if (items.get(i) == null) {
              items.remove(i);
            }
          }
        }
      }
    }

    @Override
    public final boolean hasNext() {
      int i = this.index;
      // hasNext skips null slots without moving index; next repeats the same skip before it reads.
      while (i < this.snapshotSize && SafeList.this.items.get(i) == null) {
        i++;
      }

      // Example: with snapshotSize 3 and items [a, null, null] after a is returned, i goes from 1
      // to 3, the result is false and the iterator releases.
      boolean hasNext = i < this.snapshotSize;
      if (!hasNext) {
        this.release();
      }
      return hasNext;
    }

    @Override
    public final E next() {
      while (this.index < this.snapshotSize && SafeList.this.items.get(this.index) == null) {
        this.index++;
      }
      int i = this.index;
      if (i >= this.snapshotSize) {
        this.release();
        throw new NoSuchElementException();
      } else {
        this.index = i + 1;
        return (E) SafeList.this.items.get(i);
      }
    }

    @Override
    public final void remove() {
      // Removal goes through SafeList.remove instead, which only nulls the slot while iteration is
      // in progress.
      throw new UnsupportedOperationException();
    }
  }
}

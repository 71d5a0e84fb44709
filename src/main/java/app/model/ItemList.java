/*
 * Holds raw elements in an ArrayList whose Object-based lookups reject anything that is not an
 * Item before delegating.
 */
package app.model;

import core.Item;

import java.util.ArrayList;

public final class ItemList extends ArrayList implements ItemCollection {
    @Override
    public final boolean contains(final Object obj) {
        // null fails instanceof, so contains(null) is false even if a null element was added.
        if (!(obj instanceof Item)) {
            return false;
        }
        return super.contains((Item) obj);
    }

    @Override
    public final int indexOf(final Object obj) {
        if (!(obj instanceof Item)) {
            return -1;
        }
        return super.indexOf((Item) obj);
    }

    @Override
    public final int lastIndexOf(final Object obj) {
        if (!(obj instanceof Item)) {
            return -1;
        }
        return super.lastIndexOf((Item) obj);
    }

    /**
     * Only the Object overload is narrowed; removal by int index is inherited unchanged.
     */
    @Override
    public final boolean remove(final Object obj) {
        if (!(obj instanceof Item)) {
            return false;
        }
        return super.remove((Item) obj);
    }

    public ItemList(int size) {
        super(size);
    }
}

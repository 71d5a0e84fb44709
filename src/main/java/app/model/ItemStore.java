/*
 * Declares operations over handles, paths, keys, slots, edges, tokens and item collections,
 * returning items, wrappers, summaries, labels and flags. The interface holds no state and fixes
 * no call order of its own, so every result and side effect comes from the implementing class.
 * ItemCollection is the set type shared by handleItems, countItems and itemAt. Direction values
 * come from parseDirection and slotDirection.
 */
package app.model;

import core.Entry;
import core.HandleRef;
import core.Item;
import core.Label;
import core.PathLabel;
import core.PathView;
import core.Summary;
import core.Wrapper;
import resources.Resource;
import support.Lines;
import support.Trace2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public interface ItemStore {
    /**
     * The handle list is a raw ArrayList, so its element type is not checked at compile time.
     */
    Entry buildPath(ArrayList handles);

    void flushPath(Path path);

    Item itemFromResource(Resource resource);

    /**
     * The int position selects within the handle's items; its valid range is set by the
     * implementation.
     */
    Item handleItemAt(Handle handle, int position);

    Handle cloneHandle(Handle source);

    void releaseHandle(Handle handle);

    Wrapper pathView(Path path);

    ItemCollection handleItems(Handle handle);

    Direction parseDirection(Item item);

    int countItems(ItemCollection set);

    Summary handleSummary(Handle handle);

    int keyIndex(Key key);

    Slot slotAt(Key key, int slot);

    Direction slotDirection(Slot slot);

    boolean slotAccepts(Slot slot, Key key);

    Path nextPath(Path currentPath);

    Summary summarizePath(Path path);

    boolean isPathEmpty(Path path);

    boolean isPathClosed(Path path);

    Lines linesOf(Handle handle);

    boolean isHandleOpen(Handle handle);

    Wrapper handleWrapper(Handle handle);

    boolean isItemVisible(Item item);

    boolean isPathOpen(Path path);

    boolean isKeyPending(Key key);

    PathLabel pathLabel(Path path);

    Wrapper groupWrapper(Group group);

    boolean keysMatch(Key keyA, Key keyB);

    Wrapper unwrapToken(Token token);

    Label tokenLabel(Token token);

    Item itemAt(ItemCollection set, int position);

    Wrapper wrapToken(Token token);

    /**
     * The boolean is passed through to the implementation, which decides its effect on the
     * wrapper.
     */
    Wrapper wrapHandle(Handle handle, boolean wrap);

    int pathLength(Path path);

    boolean isHandleReady(Handle handle);

    void removeHandle(Handle handle);

    boolean isKeyReady(Key key);

    boolean hasHandle(Handle handle);

    Entry edgeItem(Edge edge);

    boolean isHandleReleased(Handle handle);

    boolean isEdgeValid(Edge edge);

    void bindKey(Handle handle, Key key);

    /**
     * keyItems and keyValues return raw List and Collection types, so callers must cast the
     * elements themselves.
     */
    List keyItems(Key keys);

    boolean isKeyEnabled(Key key);

    boolean isKeyFree(Key key);

    boolean isEdgeDirected(Edge edge);

    boolean isHandleLocked(Handle handle);

    Wrapper pathWrapper(Path path);

    boolean isKeyBound(Key key);

    boolean isKeyValid(Key key);

    HandleRef handleRef(Handle handle);

    boolean acceptsItem(Entry entry);

    Collection handleValues(Handle handle);

    /**
     * Compares two handles by whatever notion of sameness the implementation chooses, not
     * necessarily reference equality.
     */
    boolean sameHandle(Handle first, Handle second);

    Collection keyValues(Key keys);

    Item pathItemAt(Path path, int position);

    Entry pathItem(Path path);

    Trace2 traceEdge(Edge edge);

    Entry describeItem(Item item);

    Wrapper pathHolder(Path path);

    PathView resolvePath(Path path);

    Span spanOfEdge(Edge edge);

    List listSegments(Path path);

    boolean isKeyActive(Key key);

    Edge edgeOf(Handle handle);
}

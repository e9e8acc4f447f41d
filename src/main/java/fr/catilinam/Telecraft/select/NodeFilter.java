package main.java.fr.catilinam.Telecraft.select;

import org.jsoup.nodes.Node;

/**
 * A {@code NodeFilter} may be used with {@link NodeTraversor} to select or filter a DOM.
 * @see NodeTraversor
 */
public interface NodeFilter {
    /**
     * This is the decision a filter returns for each node. CONTINUE goes on normally,
     * SKIP_CHILDREN skips the node's descendants, SKIP_ENTIRELY skips the node and its subtree,
     * REMOVE drops the node, and STOP ends the traversal.
     */
    enum FilterResult {
        CONTINUE, SKIP_CHILDREN, SKIP_ENTIRELY, REMOVE, STOP
    }

    /**
     * Callback for when a node is first visited.
     * @param node the current node being processed.
     * @param depth the depth of the node, relative to the root node. E.g., the root node has depth 0, and a child node
     *              of that will have depth 1.
     * @return Filter decision
     */
    FilterResult head(Node node, int depth);

    /**
     * Callback for when a node is last visited, after all of its descendants have been visited.
     * @param node the current node being processed.
     * @param depth the depth of the node, relative to the root node. E.g., the root node has depth 0, and a child node
     *              of that will have depth 1.
     * @return Filter decision
     */
    FilterResult tail(Node node, int depth);
}

package main.java.fr.catilinam.Telecraft.select;

import org.jsoup.nodes.Node;

/**
 * Node visitor interface. Provide two methods that will be called during the traversing of a DOM tree. This allows a
 * clear separation between the traversing mechanism and the actual work being done during the visit.
 * <p>
 * To use: implement this interface, and then pass it to a {@link NodeTraversor} along with a root node.
 * </p>
 */
public interface NodeVisitor {

    /**
     * Callback for when a node is first visited.
     *
     * @param node the node being visited.
     * @param depth the depth of the node, relative to the root node. E.g., the root node has depth 0, and a child node
     * of that will have depth 1.
     */
    void head(Node node, int depth);

    /**
     * Callback for when a node is last visited, after all of its descendants have been visited.
     *
     * @param node the node being visited.
     * @param depth the depth of the node, relative to the root node. E.g., the root node has depth 0, and a child node
     * of that will have depth 1.
     */
    void tail(Node node, int depth);
}

package main.java.fr.catilinam.Telecraft.nodes;

import org.jsoup.nodes.Attribute;

/**
 * A boolean HTML attribute (such as <code>checked</code> or <code>multiple</code>).
 */
public class BooleanAttribute extends Attribute {
    /**
     * Construct a boolean attribute from trusted pre-sanitized data.
     * @param key attribute key
     */
    public BooleanAttribute(String key) {
        // A boolean attribute has no value, only a key, so null is passed as the value.
        super(key, null);
    }

    @Override
    protected boolean isBooleanAttribute() {
        // Marks this attribute as boolean, so it is handled by its key alone.
        return true;
    }
}

// Stand-in for the Bukkit API (no registry here serves it): how a value is kept as a primitive in
// a persistent data container.
package org.bukkit.persistence;

public interface PersistentDataType<T, Z> {
    PersistentDataType<Integer, Integer> INTEGER = new PrimitivePersistentDataType<>(Integer.class);
    PersistentDataType<Double, Double> DOUBLE = new PrimitivePersistentDataType<>(Double.class);
    PersistentDataType<String, String> STRING = new PrimitivePersistentDataType<>(String.class);

    Class<T> getPrimitiveType();
    Class<Z> getComplexType();
    T toPrimitive(Z complex, PersistentDataAdapterContext context);
    Z fromPrimitive(T primitive, PersistentDataAdapterContext context);

    /** A primitive kept as it is. */
    class PrimitivePersistentDataType<T> implements PersistentDataType<T, T> {
        private final Class<T> type;

        private PrimitivePersistentDataType(Class<T> type) { this.type = type; }

        public Class<T> getPrimitiveType() { return type; }
        public Class<T> getComplexType() { return type; }
        public T toPrimitive(T complex, PersistentDataAdapterContext context) { return complex; }
        public T fromPrimitive(T primitive, PersistentDataAdapterContext context) { return primitive; }
    }
}

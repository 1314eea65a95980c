/*
 * Each get call on the standard interface goes straight to the wrapped j$ supplier, and its result
 * is returned unchanged.
 */
package unnamed;

import java.util.function.Supplier;

/**
 * Adapter that implements java.util.function.Supplier in terms of j$.util.function.Supplier.
 */
public final class SupplierAdapter implements Supplier {

    /**
     * A null argument returns null rather than an adapter, so callers must allow for a null
     * result.
     */
    public static Supplier wrap(j$.util.function.Supplier supplier) {
        if (supplier == null) return null;
        return new SupplierAdapter(supplier);
    }

    final j$.util.function.Supplier delegate;

    private SupplierAdapter(j$.util.function.Supplier delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}

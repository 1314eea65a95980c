// Stand-in for Android's desugared Java library (desugar_jdk_libs, served only by Google's repository): a supplier.
package j$.util.function;

/** Supplies a value. */
public interface Supplier<T> {
    T get();
}

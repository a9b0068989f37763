// Stand-in for Forge 47's LazyOptional (stubs/, not shipped): a value resolved once, on first use.
package net.minecraftforge.common.util;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public final class LazyOptional<T> {
    private static final LazyOptional<Object> EMPTY = new LazyOptional<>(null);

    private final Supplier<T> supplier;
    private Optional<T> resolved;

    private LazyOptional(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    public static <T> LazyOptional<T> of(Supplier<T> supplier) {
        return new LazyOptional<>(supplier);
    }

    @SuppressWarnings("unchecked")
    public static <T> LazyOptional<T> empty() {
        return (LazyOptional<T>) EMPTY;
    }

    @SuppressWarnings("unchecked")
    public <X> LazyOptional<X> cast() {
        return (LazyOptional<X>) this;
    }

    private Optional<T> resolve() {
        // A null from the supplier makes this stub empty, where Forge throws
        // IllegalStateException, and nothing here can invalidate a value once resolved.
        if (resolved == null) resolved = supplier == null ? Optional.empty() : Optional.ofNullable(supplier.get());
        return resolved;
    }

    public boolean isPresent() {
        return resolve().isPresent();
    }

    public void ifPresent(Consumer<? super T> consumer) {
        resolve().ifPresent(consumer);
    }

    public Optional<T> filter(Predicate<? super T> predicate) {
        return resolve().filter(predicate);
    }

    public <U> LazyOptional<U> map(Function<? super T, ? extends U> mapper) {
        return isPresent() ? of(() -> mapper.apply(resolve().get())) : empty();
    }

    public T orElse(T other) {
        return resolve().orElse(other);
    }
}

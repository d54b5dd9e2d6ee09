/*
 * Declares one abstract method, get(), which takes no arguments and returns a T, so a lambda or
 * method reference can implement it.
 */
package app.function;

import annotations.ApiMarker;

@ApiMarker
public interface Supplier<T> {
	@ApiMarker
	T get();
}

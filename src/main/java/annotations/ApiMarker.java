package annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks a type or method as part of the public API. */
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface ApiMarker {
}

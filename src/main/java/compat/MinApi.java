package compat;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** The lowest Android API level the marked method needs. */
@Target(ElementType.METHOD)
public @interface MinApi {
	int api();
}

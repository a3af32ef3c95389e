// Stand-in for the maker's library net.veldetia.api (not the real library): written from the plug-in's calls alone.
// Names a command argument; defaultValue fills it when missing, wildcard takes the rest of the line.
package net.veldetia.api.command.data.parameter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
public @interface Param {
    String name();

    String defaultValue() default "";

    boolean wildcard() default false;
}

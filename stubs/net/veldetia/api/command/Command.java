// Stand-in for the maker's library net.veldetia.api (not the real library): written from the plug-in's calls alone.
// Marks a static method as a command; a name may hold spaces ("arena create").
package net.veldetia.api.command;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Command {
    String[] names();

    String permission() default "";

    boolean async() default false;

    String description() default "";
}

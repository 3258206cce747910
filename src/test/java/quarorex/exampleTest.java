/*
 * Checks the `example` class from Java: that `main` prints one greeting per argument to the
 * thread-bound output, and that `toString` and `main` forward to Vars in the quarorex.example
 * namespace, using a default or throwing when those Vars are unbound.
 */
package quarorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import org.junit.Test;

public class exampleTest {

    @Test
    public void mainGreetsEachNameInOrder() {
        StringWriter out = new StringWriter();
        // Binding RT.OUT to the StringWriter captures what `main` prints, and the finally block
        // pops it even if `main` throws.
        Var.pushThreadBindings(RT.map(RT.OUT, out));
        try {
            example.main(new String[] {"Ada", "Grace Hopper"});
        } finally {
            Var.popThreadBindings();
        }
        // `String.format` turns each %n into the platform line separator.
        assertEquals(String.format("Hello, Ada!%nHello, Grace Hopper!%n"), out.toString());
    }

    @Test
    public void objectMethodsAndMainDelegateOnlyWhenBound() {
        example ex = new example();
        Var toString = Var.internPrivate("quarorex.example", "-toString");
        // While -toString has no root, `toString` falls back to the Object-style class@hex-hash
        // text.
        assertEquals("quarorex.example@" + Integer.toHexString(ex.hashCode()), ex.toString());
        // `constantly` returns a function that yields "bound" for any arguments.
        toString.bindRoot(RT.var("clojure.core", "constantly").invoke("bound"));
        try {
            assertEquals("bound", ex.toString());
        } finally {
            toString.unbindRoot();
        }
        Var main = Var.internPrivate("quarorex.example", "-main");
        // The root is saved so the finally block can restore -main for later tests.
        Object root = main.getRawRoot();
        main.unbindRoot();
        try {
            UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class,
                    () -> example.main(new String[0]));
            assertEquals("quarorex.example/-main not defined", e.getMessage());
        } finally {
            main.bindRoot(root);
        }
    }
}

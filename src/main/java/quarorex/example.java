/*
 * Forwards equals, toString, hashCode, clone and main to Clojure functions in quarorex.example,
 * whose code is loaded once when the class initialises. The Vars are read on every call, so
 * redefining a function takes effect immediately.
 */
package quarorex;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Util;
import clojure.lang.Var;

// Delegates to functions in the quarorex.example namespace, falling back to Object's behaviour when they are unbound.
public class example {

    /**
     * internPrivate creates the Var if it is absent, so these fields are never null and isBound
     * chooses the path.
     */
    private static final Var mainVar = Var.internPrivate("quarorex.example", "-main");

	private static final Var equalsVar = Var.internPrivate("quarorex.example",
            "-equals");
	private static final Var toStringVar = Var.internPrivate(
            "quarorex.example", "-toString");
	private static final Var hashCodeVar = Var.internPrivate(
            "quarorex.example", "-hashCode");
	private static final Var cloneVar = Var.internPrivate("quarorex.example",
            "-clone");

    static {
        try {
            // A failure to load is rethrown unchecked, so class initialisation fails.
            Util.loadWithClass("/quarorex/example", example.class);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    @Override
    public boolean equals(Object obj) {
        IFn fn = (IFn) (equalsVar.isBound() ? equalsVar.get() : null);
        if (fn != null) {
            return ((Boolean) fn.invoke(this, obj)).booleanValue();
        }
        return super.equals(obj);
    }

    @Override
    public String toString() {
        IFn fn = (IFn) (toStringVar.isBound() ? toStringVar.get() : null);
        if (fn != null) {
            return (String) fn.invoke(this);
        }
        return super.toString();
    }

    @Override
    public int hashCode() {
        IFn fn = (IFn) (hashCodeVar.isBound() ? hashCodeVar.get() : null);
        if (fn != null) {
            return ((Number) fn.invoke(this)).intValue();
        }
        return super.hashCode();
    }

    @Override
    public Object clone() {
		try {
			IFn fn = (IFn) (cloneVar.isBound() ? cloneVar.get() : null);
			// This class does not implement Cloneable, so super.clone throws
			// CloneNotSupportedException, which rethrow passes on undeclared.
			return (fn != null) ? fn.invoke(this) : super.clone();
		} catch (Throwable e) {
			throw rethrow(e);
		}
    }

    public static void main(final String[] args) {
        IFn fn = (IFn) (mainVar.isBound() ? mainVar.get() : null);
        if (fn == null) {
            throw new UnsupportedOperationException("quarorex.example/-main not defined");
        }
        // An empty array yields a null seq, so -main receives no arguments.
        fn.applyTo(RT.seq(args));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex)
            throws T {
        // The cast to T is erased, so the original exception is thrown unwrapped; the return type
        // only lets callers write throw rethrow(e).
        throw (T) ex;
    }
}

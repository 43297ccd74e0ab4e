// Stand-in for the IDE's pair of two objects.
package oracle.javatools.util;

public final class Tuple<A, B> {

    private final A object1;
    private final B object2;

    public Tuple(A object1, B object2) {
        this.object1 = object1;
        this.object2 = object2;
    }

    public A object1() {
        return object1;
    }

    public B object2() {
        return object2;
    }
}

// Stand-in for androidx.collection.CircularIntArray with its fields public, as ListTagHandler
// manipulates them directly: elements (an int[] of power-of-two size), head, tail, capacityBitmask.
package collection;

public final class CircularIntArray {
    public Object elements;
    public int head;
    public int tail;
    public int capacityBitmask;
}

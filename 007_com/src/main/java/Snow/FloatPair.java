/*
 * A mutable pair of float coordinates, x and y, with no behavior.
 */
package Snow;

class FloatPair {
    float x;
    float y;
}

/*
 * Holds mixed double and int values and defines no behaviour of its own.
 */
package Snow;

class Measures {
    double width;
    int x;
    int y;
    double dx;
    double dy;
    double scale;
    double ratio;
    int count;
    int index;
}

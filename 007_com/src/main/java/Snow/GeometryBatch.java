/*
 * Holds an id, a count, float x and y values and an array of patches.
 */
package Snow;

class GeometryBatch {
   int id;
   int count;
   float x;
   float y;
   Patch[] patches;
}

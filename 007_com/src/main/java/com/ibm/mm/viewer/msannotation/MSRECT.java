/*
 * Stores a rectangle as long left, top, right and bottom edges plus a PRECT reference of the same
 * type. The no-argument constructor sets PRECT to null. The constructors that take coordinates, a
 * source rectangle, or point and size pairs assign no fields, so their edges stay at 0.
 */
package com.ibm.mm.viewer.msannotation;

public class MSRECT {

    long left;
    long top;
    long right;
    long bottom;
    MSRECT PRECT;

    public MSRECT()    {
        PRECT = null; new MSPOINT(); }

    public MSRECT(int l, int t, int r, int b) {

    }

    public MSRECT(MSRECT srcRect) {

    }

    public MSRECT (MSPOINT point, MSSIZE size) {

    }

    public MSRECT (MSPOINT topLeft, MSPOINT bottomRight) {

    }

    /**
     * Returns 0 whatever the edge values are; Height does the same.
     */
    public int Width() {
        return 0;
    }

    public int Height() {
        return 0;
    }

    private void SwapLeftRight() {

    }

    private static void SwapLeftRight(MSRECT lpRect) {

    }

    private boolean IsRectEmpty () {
        return true;
    }

    private boolean IsRectNull () {
        return true;
    }

    /**
     * The private checks IsRectEmpty, IsRectNull, PtInRect and EqualRect return true for any
     * input.
     */
    private boolean PtInRect (MSPOINT point) {
        return true;
    }

    private void SetRect(int x1, int y1, int x2, int y2) {

    }

    private void SetRect(MSPOINT topLeft, MSPOINT bottomRight) {

    }

    private void SetRectEmpty () {

    }

    private void CopyRect (MSRECT lpSrcRect) {

    }

    private boolean EqualRect (MSRECT lpRect) {
        return true;
    }

    private void InflateRect ( int x, int y ) {

    }

    private void InflateRect ( MSSIZE size ) {

    }

    private void InflateRect ( MSRECT lpRect ) {

    }

    private void InflateRect ( int l, int t, int r, int b ) {

    }

    private void DeflateRect( int x, int y ) {

    }

    private void DeflateRect( MSSIZE size) {

    }

    private void DeflateRect (MSRECT lpRect) {

    }

    private void DeflateRect (int l, int t, int r, int b) {

    }

    private void OffsetRect ( int x, int y ) {

    }

    private void OffsetRect ( MSSIZE size ) {

    }

    private void OffsetRect ( MSPOINT point ) {

    }

    private void NormalizeRect ( ) {

    }

    /**
     * IntersectRect, UnionRect and SubtractRect return true and change no fields.
     */
    private boolean IntersectRect ( MSRECT lpRect1, MSRECT lpRect2 ) {

        return true;
    }

    private boolean UnionRect ( MSRECT lpRect1, MSRECT lpRect2 ) {

        return true;
    }

    private boolean SubtractRect (MSRECT lpRectSrc1, MSRECT lpRectSrc2) {

        return true;
    }
}

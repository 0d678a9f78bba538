package Snow;

/**
 * Holder only; nothing here checks that start, end and step agree.
 */
class Range {
    int start;
    int end;
    int step;
}
